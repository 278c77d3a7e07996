package uk.co.brivilor.brivilor.twinkloriginals.views

import android.graphics.Matrix
import android.view.ScaleGestureDetector
import android.widget.ImageView
import kotlin.math.max
import kotlin.math.min

/**
 * The matrix is changed in place and shared with whoever passed it.
 */
class ScaleListener(
    var scaleFactor: Float,
    var matrix: Matrix,
    val imageView: ImageView,
) : ScaleGestureDetector.SimpleOnScaleGestureListener() {
    override fun onScale(detector: ScaleGestureDetector): Boolean {
        val previousFactor = scaleFactor
        scaleFactor *= detector.scaleFactor

        // Set min and max scale values
        scaleFactor = max(0.1f, min(scaleFactor, 10.0f))

        // postScale applies only the change in the clamped running factor. Steps of 1.1 then
        // 1.1 leave the matrix at 1.21.
        matrix.postScale(
            scaleFactor / previousFactor, scaleFactor / previousFactor,
            imageView.width / 2f, imageView.height / 2f,
        )
        imageView.imageMatrix = matrix
        return true
    }
}
