package com.solraren.freeview;

/**
 * Called from Rotate3DAnimation on each drawn frame. It only reads the flip listener.
 */
final class RotationEndCallback implements RotationCallback
{
    final Rotate3DView view;

    private RotationEndCallback(Rotate3DView rotate3dview)
    {
        view = rotate3dview;
    }

    RotationEndCallback(Rotate3DView rotate3dview, byte byte0)
    {
        this(rotate3dview);
    }

    @Override
    public final void onRotationEnd()
    {
        if(view.flipListener != null)
        {
        	FlipListener fliplistener = view.flipListener;
        }
    }
}
