/*
 * A FrameLayout holding a front child and a back child, and flipping between them in two
 * half-turns. showBack and showFront start the first half, from 0 to ±90, through startRotation.
 * Its FlipAnimationListener then posts a FlipRunnable, which swaps visibility and runs the second
 * half. FlipRunnable reads the package fields pivot, zDepth, duration, frontAnimationSet and
 * backAnimation directly. duration and zDepth stay 0 until setDuration and setZDepth set them to
 * 300 ms and 500, so before those calls each half lasts 0 ms and there is no depth change.
 */
package com.solraren.freeview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.FrameLayout;

public class Rotate3DView extends FrameLayout
{
    Pivot pivot;
    FlipListener flipListener = null;
    RotateListener rotateListener = null;
    View backView;
    Animation backAnimation = null;
    AnimationSet frontAnimationSet = null;
    View frontView;
    private PivotTouchListener touchListener = null;
    /**
     * Camera z distance reached at the middle of a flip, where the two halves meet.
     */
    float zDepth = 0.0F;
    long duration = 0L;
    private Animation entryAnimation = null;
    private AnimationSet exitAnimation = null;
    private PivotTouchListener secondaryTouchListener = null;
    private boolean disabled = false;
    private long lockedDuration = 0L;

    public Rotate3DView(Context context)
    {
        super(context);
        // Plain Views that are not added as children. They keep frontView and backView non-null
        // until setFrontView and setBackView supply real ones.
        frontView = new View(context);
        backView = new View(context);
        frontView.setVisibility(View.VISIBLE);
        backView.setVisibility(View.VISIBLE);
    }

    public Rotate3DView(Context context, AttributeSet attributeset)
    {
        super(context, attributeset);
        frontView = new View(context);
        backView = new View(context);
        frontView.setVisibility(View.VISIBLE);
        backView.setVisibility(View.VISIBLE);
    }

    public Rotate3DView(Context context, AttributeSet attributeset, int i)
    {
        super(context, attributeset, i);
    }

    /**
     * Starts the first half-turn from fromDegrees to toDegrees about the view centre. face names the
     * face shown afterwards: 0 is the back and 1 is the front. While disabled, no second half is
     * scheduled, depth stays at 0 and lockedDuration is used.
     */
    final void startRotation(int face, float fromDegrees, float toDegrees)
    {
        float centerX = getWidth() / 2.0F;
        float centerY = getHeight() / 2.0F;
        AnimationSet animationset = new AnimationSet(true);
        Rotate3DAnimation rotate3danimation;
        if(!disabled)
        {
            // zoomIn true moves the camera out toward zDepth over this half. FlipRunnable's half
            // then brings it back.
            rotate3danimation = new Rotate3DAnimation(pivot, fromDegrees, toDegrees, centerX, centerY, zDepth, true);
            rotate3danimation.setAnimationListener(new FlipAnimationListener(this, face));
            rotate3danimation.setListener(new RotationEndCallback(this));
            // Half of the total, so 300 ms gives 150 ms for this half.
            rotate3danimation.setDuration(duration / 2L);
            if(entryAnimation != null)
                animationset.addAnimation(entryAnimation);
            if(exitAnimation != null)
                animationset.addAnimation(exitAnimation);
        } else
        {
            // Depth 0 means no zoom while disabled, and no FlipAnimationListener is attached, so
            // no second half follows.
            rotate3danimation = new Rotate3DAnimation(pivot, fromDegrees, toDegrees, centerX, centerY, 0.0F, true);
            rotate3danimation.setDuration(lockedDuration);
        }
        // fillAfter holds the view at toDegrees after the half ends, keeping it edge-on at 90
        // until FlipRunnable starts.
        rotate3danimation.setFillAfter(true);
        rotate3danimation.setInterpolator(new AccelerateInterpolator());
        animationset.addAnimation(rotate3danimation);
        startAnimation(animationset);
    }

    public final void showFront()
    {
        if(!disabled)
        {
            // Stops any running animation so the new turn starts from a known state.
            clearAnimation();
            // -90 turns the other way from showBack. FlipRunnable case 1 continues this from -270
            // to -360.
            startRotation(1, 0.0F, -90F);
        }
    }

    public final void setBackView(View view)
    {
        if(view != null)
        {
            backView = view;
            // Each call adds the given view as another child of this layout.
            addView(backView);
            // The back starts hidden, so only the front shows until a flip.
            backView.setVisibility(View.INVISIBLE);
        } else
        {
            // On null, an error is logged and the current back view is kept.
            Log.e("Rotate3DView", "\u00e8\u00ae\u00be\u00e7\u00bd\u00ae\u00e7\u00bf\u00bb\u00e8\u00bd\u00ac3D\u00e8\u00a7\u2020\u00e5\u203a\u00be\u00e8\u0192\u0152\u00e9?\u00a2\u00e8\u00a7\u2020\u00e5\u203a\u00beView\u00e4\u00b8\u00baNull");
        }
    }

    public final void setPivot(Pivot pivot1) {
        pivot = pivot1;
    }

    public final void showBack()
    {
        if(!disabled)
        {
            clearAnimation();
            startRotation(0, 0.0F, 90F);
        }
    }

    public final void setFrontView(View view)
    {
        if(view != null)
        {
            frontView = view;
            addView(frontView);
            frontView.setVisibility(View.VISIBLE);
        } else
        {
            // On null, an error is logged and the current front view is kept.
            Log.e("Rotate3DView", "\u00e8\u00ae\u00be\u00e7\u00bd\u00ae\u00e7\u00bf\u00bb\u00e8\u00bd\u00ac3D\u00e8\u00a7\u2020\u00e5\u203a\u00be\u00e6\u00ad\u00a3\u00e9?\u00a2\u00e8\u00a7\u2020\u00e5\u203a\u00beView\u00e4\u00b8\u00baNull");
        }
    }

    public final void setDuration()
    {
        duration = 300L;
    }

    public final void setZDepth()
    {
        zDepth = 500F;
    }
}
