/*
 * An Animation that turns its target about one axis with android.graphics.Camera, while moving it
 * along z either out to depth or back from it. On each frame, applyTransformation interpolates the
 * angle, builds the camera matrix and shifts it so that the turn centres on (pivotX, pivotY). It
 * then calls the RotationCallback if one is set. The Camera is created in initialize, which the
 * framework calls before any frame is applied.
 */
package com.solraren.freeview;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class Rotate3DAnimation extends Animation
{
    private final float depth;
    private final float fromDegrees;
    private final float toDegrees;
    private final float pivotX;
    private final float pivotY;
    private final boolean zoomIn;
    private Camera camera;
    private RotationCallback listener;
    private Pivot pivot;

    public Rotate3DAnimation(Pivot pivot, float fromDegrees, float toDegrees, float pivotX, float pivotY, float depth, boolean zoomIn)
    {
        // A null pivot falls back to turning about x.
        this.pivot = Pivot.xPivot;
        if(pivot != null)
            this.pivot = pivot;
        this.fromDegrees = fromDegrees;
        this.toDegrees = toDegrees;
        this.pivotX = pivotX;
        this.pivotY = pivotY;
        this.depth = depth;
        this.zoomIn = zoomIn;
    }

    public final void setListener(RotationCallback rotationcallback)
    {
        listener = rotationcallback;
    }

    @Override
    protected final void applyTransformation(float interpolatedTime, Transformation transformation)
    {
        // Linear angle, e.g. from 0 to 90 at interpolatedTime = 0.5 gives 45.
        float degrees = fromDegrees + (toDegrees - fromDegrees) * interpolatedTime;
        Matrix matrix = transformation.getMatrix();
        // save and restore undo this frame's translate and rotate, so the camera does not build up
        // changes across frames.
        camera.save();
        // zoomIn moves z from 0 out to depth. Otherwise z returns from depth to 0, so the two
        // halves meet at depth. e.g. depth 500 at interpolatedTime = 0.25 gives 125 against 375.
        if(zoomIn)
            camera.translate(0.0F, 0.0F, depth * interpolatedTime);
        else
            camera.translate(0.0F, 0.0F, depth * (1.0F - interpolatedTime));
        switch(pivot)
        {
        case xPivot:
            camera.rotateX(degrees);
            break;

        case yPivot:
            camera.rotateY(degrees);
            break;

        case zPivot:
            camera.rotateZ(degrees);
            break;
        }
        camera.getMatrix(matrix);
        camera.restore();
        // Moving the centre to the origin before the camera transform, then back after it, makes
        // the rotation happen about (pivotX, pivotY) rather than the top-left corner.
        matrix.preTranslate(-pivotX, -pivotY);
        matrix.postTranslate(pivotX, pivotY);
        // This runs on every applied frame, not only the last one.
        if(listener != null)
            listener.onRotationEnd();
    }

    @Override
    public final void initialize(int i, int j, int k, int l)
    {
        super.initialize(i, j, k, l);
        // Each initialize gets a fresh Camera.
        camera = new Camera();
    }
}
