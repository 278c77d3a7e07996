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
        scaleFactor *= detector.scaleFactor

        // Set min and max scale values
        scaleFactor = max(0.1f, min(scaleFactor, 10.0f))

        // postScale compounds onto the existing matrix using the running factor. Steps of 1.1 then
        // 1.21 leave the matrix at 1.331.
        matrix.postScale(
            scaleFactor, scaleFactor,
            imageView.width / 2f, imageView.height / 2f,
        )
        imageView.imageMatrix = matrix
        return true
    }
}
