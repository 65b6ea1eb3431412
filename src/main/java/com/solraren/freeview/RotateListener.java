/*
 * Declares an interface with no methods. Rotate3DView keeps a field of this type.
 */
package com.solraren.freeview;

public interface RotateListener
{
}
