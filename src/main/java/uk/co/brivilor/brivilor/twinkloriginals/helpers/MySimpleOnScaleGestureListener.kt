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

        // The change is multiplied: a scaleFactor of 1.1 grows the scale by a tenth.
        factor *= detector.scaleFactor
        imageViewToScale.scaleX = factor
        imageViewToScale.scaleY = factor
        return true
    }
}
