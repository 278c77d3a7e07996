/*
 * Forwards every touch to a ScaleGestureDetector, whose listener multiplies a running scale and
 * rebuilds the image matrix from it. The image is therefore drawn through that matrix rather than
 * fitted to the view.
 */
package uk.co.brivilor.brivilor.twinkloriginals.views

import android.content.Context
import android.graphics.Matrix
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.widget.ImageView
import com.google.android.material.imageview.ShapeableImageView

// Image view that can be pinch-zoomed around the gesture's focus point
class ScalableImageView(context: Context, attrs: AttributeSet? = null) : ShapeableImageView(context, attrs) {

    private val matrix = Matrix()
    private var scale = 1f
    private val scaleDetector = ScaleGestureDetector(context, ScaleListener())

    init {
        imageMatrix = matrix
        scaleType = ImageView.ScaleType.MATRIX
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        scaleDetector.onTouchEvent(event)
        // Returning true claims every touch event, so the view keeps receiving the rest of each
        // gesture.
        return true
    }

    private inner class ScaleListener : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            var scaleFactor = detector.scaleFactor
            scale *= scaleFactor

            // For example 2.8 × 1.2 = 3.36 is clamped to 3; setScale then replaces the whole
            // matrix, using only the latest focus point.
            scale = scale.coerceIn(0.5f, 3f)

            matrix.setScale(scale, scale, detector.focusX, detector.focusY)
            imageMatrix = matrix
            return true
        }
    }
}
