package com.solraren.freeview;

/**
 * Called from Rotate3DAnimation on each drawn frame. It does nothing.
 */
final class RotationEndCallback implements RotationCallback
{
    final Rotate3DView view;

    RotationEndCallback(Rotate3DView rotate3dview)
    {
        view = rotate3dview;
    }

    @Override
    public final void onRotationEnd()
    {
    }
}
