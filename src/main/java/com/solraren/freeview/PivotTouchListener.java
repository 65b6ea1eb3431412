/*
 * Turns a drag into live rotation of a Rotate3DView. Each move changes the angle by the drag
 * distance, with a full width or height of the touched view counted as 180 degrees. That change is
 * added to baseAngle, and the view is asked to turn from the old angle to the new one. yPivot
 * reads horizontal motion and xPivot reads vertical motion. Release settles the view back to 0 or
 * finishes the turn. frontView, backView, pivot and view must be set before touches arrive, since
 * onTouch uses them.
 */
package com.solraren.freeview;

import android.view.MotionEvent;
import android.view.View;

final class PivotTouchListener
    implements android.view.View.OnTouchListener
{
    /**
     * Angle reached after the last move event, carried into the next one.
     */
    float baseAngle;
    float currentAngle;
    float deltaAngle;
    float deltaX;
    float deltaY;
    float downX;
    float downY;
    View frontView;
    View backView;
    Pivot pivot;
    Rotate3DView view;

    @Override
    public final boolean onTouch(View view, MotionEvent motionevent)
    {
        switch(motionevent.getAction())
        {
        // Records the start coordinate on the drag axis only.
        case MotionEvent.ACTION_DOWN:
            if(pivot == Pivot.yPivot)
                downX = motionevent.getX();
            else
            if(pivot == Pivot.xPivot)
                downY = motionevent.getY();
            break;

        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            // Below 90 degrees the view settles back to 0. Beyond that it
            // completes the turn, e.g. released at 120 it runs from 300 to 360.
            if(Math.abs(baseAngle) < 90F)
                this.view.startRotation(0, baseAngle, 0.0F);
            else
            if(baseAngle > 0.0F)
                this.view.startRotation(1, baseAngle + 180F, 360F);
            else
                this.view.startRotation(1, baseAngle - 180F, -360F);
            downX = 0.0F;
            baseAngle = 0.0F;
            currentAngle = 0.0F;
            deltaX = 0.0F;
            deltaAngle = 0.0F;
            break;

        case MotionEvent.ACTION_MOVE:
            if(pivot == Pivot.yPivot)
            {
                deltaX = motionevent.getX() - downX;
                // For example, a 100 px drag on a 400 px wide view gives 45 degrees.
                deltaAngle = deltaX / (float)view.getWidth() * 180F;
            } else
            if(pivot == Pivot.xPivot)
            {
                // Reversed so that an upward drag gives a positive angle.
                deltaY = downY - motionevent.getY();
                deltaAngle = deltaY / (float)view.getHeight() * 180F;
            }
            currentAngle = baseAngle + deltaAngle;
            if(Math.abs(currentAngle) > 90F)
            {
                frontView.setVisibility(View.INVISIBLE);
                backView.setVisibility(View.VISIBLE);
                if(baseAngle > 0.0F)
                    this.view.startRotation(0, baseAngle + 180F, currentAngle + 180F);
                else
                    this.view.startRotation(0, baseAngle - 180F, currentAngle - 180F);
            } else
            {
                frontView.setVisibility(View.VISIBLE);
                backView.setVisibility(View.INVISIBLE);
                this.view.startRotation(0, baseAngle, currentAngle);
            }
            // Moving the start point to this event makes the next delta count only the new motion.
            if(pivot == Pivot.yPivot)
                downX = motionevent.getX();
            else
            if(pivot == Pivot.xPivot)
                downY = motionevent.getY();
            baseAngle = currentAngle;
            break;
        }
        // Returning true consumes the gesture, so the later move and up events reach this
        // listener.
        return true;
    }
}
