package com.solraren.freeview;

import android.view.animation.Animation;

/**
 * Mode 1 follows a first half-turn and posts the second half for the face in index. Mode 2 follows
 * a second half and does nothing.
 */
final class FlipAnimationListener
    implements android.view.animation.Animation.AnimationListener
{

    final Rotate3DView view;
    private int mode;
    private int index;

    /**
     * Gives mode 2.
     */
    FlipAnimationListener(Rotate3DView rotate3dview)
    {
        view = rotate3dview;
        mode = 2;
    }

    /**
     * Gives mode 1 with the face index i.
     */
    FlipAnimationListener(Rotate3DView rotate3dview, int i)
    {
        view = rotate3dview;
        index = i;
        mode = 1;
    }

    @Override
    public final void onAnimationEnd(Animation animation)
    {
        // Posted so the second half starts on a later pass of the UI thread, outside this end
        // callback.
        if(mode == 1)
            view.post(new FlipRunnable(view, index));
    }

    @Override
    public final void onAnimationRepeat(Animation animation)
    {
    }

    @Override
    public final void onAnimationStart(Animation animation)
    {
    }
}
