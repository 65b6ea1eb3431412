/*
 * Names the axis a Rotate3DAnimation turns about: x, y or z.
 */
package com.solraren.freeview;

public enum Pivot
{
    xPivot, yPivot, zPivot;
}
