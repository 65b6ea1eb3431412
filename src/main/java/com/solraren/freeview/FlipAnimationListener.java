package com.solraren.freeview;

import android.view.animation.Animation;

/**
 * Mode 1 follows a first half-turn and posts the second half for the face in index. Mode 2 follows
 * a second half and only reads the rotate listener.
 */
final class FlipAnimationListener
    implements android.view.animation.Animation.AnimationListener
{

    final Rotate3DView view;
    private int mode;
    private int index;

    private FlipAnimationListener(Rotate3DView rotate3dview)
    {
        view = rotate3dview;
        mode = 0;
        index = 0;
        mode = 2;
    }

    /**
     * The byte argument is ignored and only selects this overload. It gives mode 2.
     */
    FlipAnimationListener(Rotate3DView rotate3dview, byte byte0)
    {
        this(rotate3dview);
    }

    private FlipAnimationListener(Rotate3DView rotate3dview, int i)
    {
        view = rotate3dview;
        mode = 0;
        index = 0;
        index = i;
        mode = 1;
    }

    /**
     * The byte argument is ignored. It gives mode 1 with the face index i.
     */
    FlipAnimationListener(Rotate3DView rotate3dview, int i, byte byte0)
    {
        this(rotate3dview, i);
    }

    @Override
    public final void onAnimationEnd(Animation animation)
    {
        // Posted so the second half starts on a later pass of the UI thread, outside this end
        // callback.
        if(mode == 1)
            view.post(new FlipRunnable(view, index));
        else
        if(mode == 2 && view.rotateListener != null)
        {
            RotateListener rotatelistener = view.rotateListener;
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation)
    {
    }

    @Override
    public final void onAnimationStart(Animation animation)
    {
        if(mode == 1)
        {
            if(view.rotateListener != null)
            {
            	RotateListener rotateListener = view.rotateListener;
            }
        } else
        if(mode == 2 && view.rotateListener != null)
        {
        	RotateListener rotateListener = view.rotateListener;
        }
    }
}
