/*
 * Callback that Rotate3DAnimation invokes on every frame it applies.
 */
package com.solraren.freeview;

public interface RotationCallback
{

    public abstract void onRotationEnd();
}
