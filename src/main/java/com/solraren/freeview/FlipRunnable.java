/*
 * Runs the second half of a flip, posted by FlipAnimationListener once the first half-turn ends.
 * It swaps which child of the Rotate3DView is visible and focused. It then turns the view from
 * ±270 to ±360 degrees about its centre, with the camera depth shrinking from zDepth back to 0.
 * Position 0 reveals the back and 1 the front. The turn is grouped with the view's
 * frontAnimationSet and backAnimation when they are set.
 */
package com.solraren.freeview;

import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;

final class FlipRunnable
    implements Runnable
{
    final Rotate3DView view;
    private final int position;

    public FlipRunnable(Rotate3DView rotate3dview, int i)
    {
        view = rotate3dview;
        position = i;
    }

    @Override
    public final void run()
    {
        float centerX = view.getWidth() / 2.0F;
        float centerY = view.getHeight() / 2.0F;
        Rotate3DAnimation rotate3danimation = null;
        switch(position)
        {
        case 0:
            view.frontView.setVisibility(View.GONE);
            view.backView.setVisibility(View.VISIBLE);
            view.backView.requestFocus();
            // The first half of showBack ends at 90. 270 is the same angle as -90, so the back
            // face starts edge-on and turns to face the viewer at 360. zoomIn false brings the
            // depth back to 0.
            rotate3danimation = new Rotate3DAnimation(view.pivot, 270F, 360F, centerX, centerY, view.zDepth, false);
            break;

        case 1:
            view.frontView.setVisibility(View.VISIBLE);
            view.backView.setVisibility(View.GONE);
            view.frontView.requestFocus();
            // This mirrors case 0 for showFront, which ends its first half at -90.
            rotate3danimation = new Rotate3DAnimation(view.pivot, -270F, -360F, centerX, centerY, view.zDepth, false);
            break;
        }

        // Each half takes half the total, so 300 ms from setDuration gives 150 ms here.
        rotate3danimation.setDuration(view.duration / 2L);
        rotate3danimation.setFillAfter(true);
        rotate3danimation.setInterpolator(new DecelerateInterpolator());
        // The mode 2 listener does nothing at the end, so the flip stops after this half.
        rotate3danimation.setAnimationListener(new FlipAnimationListener(view));
        rotate3danimation.setListener(new RotationEndCallback(view));
        // false lets each child keep its own interpolator, so the rotation decelerates as set
        // above.
        AnimationSet animationset = new AnimationSet(false);
        animationset.addAnimation(rotate3danimation);
        if(view.frontAnimationSet != null)
            animationset.addAnimation(view.frontAnimationSet);
        if(view.backAnimation != null)
            animationset.addAnimation(view.backAnimation);
        view.startAnimation(animationset);
    }
}
