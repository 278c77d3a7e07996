package uk.co.brivilor.brivilor.twinkloriginals.helpers

import android.view.ScaleGestureDetector
import android.view.View

/** Scales a view with pinch gestures. */
class MySimpleOnScaleGestureListener(var imageViewToScale: View) : ScaleGestureDetector.SimpleOnScaleGestureListener() {

    var factor: Float = 0f

    override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {

        // Each gesture restarts at scale 1, so earlier zoom is not kept.
        factor = 1f
        return true
    }

    override fun onScale(detector: ScaleGestureDetector): Boolean {

        // The change is added, not multiplied: a scaleFactor of 1.1 adds 0.1.
        factor += detector.scaleFactor-1
        imageViewToScale.scaleX = factor
        imageViewToScale.scaleY = factor
        return true
    }
}
