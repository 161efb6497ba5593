/*
 * Applies pinch gestures to the owning view's matrix and sets its touch mode while scaling. When
 * the gesture ends, it snaps the image back within bounds.
 */
package com.galnovan.phototext.ui;

import android.view.ScaleGestureDetector;

class ScaleListener implements ScaleGestureDetector.OnScaleGestureListener
{
    final ZoomableImageView owner;

    ScaleListener(ZoomableImageView owner)
    {
        this.owner = owner;
    }
    
    @Override
    public boolean onScale(ScaleGestureDetector detector)
    {
        float scaleFactor = detector.getScaleFactor();
        // Scales about the focus point, which stays fixed: a focus at (200,100) moves to the
        // origin, is scaled, and moves back.
        owner.matrix.postTranslate(-detector.getFocusX(), -detector.getFocusY());
        owner.matrix.postScale(scaleFactor, scaleFactor);
        owner.matrix.postTranslate(detector.getFocusX(), detector.getFocusY());
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector)
    {
        owner.touchMode = TouchMode.SCALING;
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector)
    {
        owner.touchMode = TouchMode.NONE;
        owner.fitToBounds();
    }
}
