/*
 * Fills a plain View with a moving diagonal highlight. After layout, a post creates a gradient
 * spanning twice the view's size. A repeating 2000 ms animation, followed by a 3500 ms pause, then
 * stores its fraction in animatedValue and invalidates so that onDraw can shift the gradient.
 * Unlike the button, this view does not clip the fill, so it covers the whole rectangle.
 */
package uk.co.brivilor.brivilor.twinkloriginals.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator

/*
A view which shows a continuously animating shimmer effect.
*/

class ShimmerView
@JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
        View(context, attrs, defStyle) {

    private val paint = Paint()
    private val linePaint = Paint()
    private val matrix = Matrix()
    private var gradient: LinearGradient? = null
    private var animatedValue: Float = 0f

    init {
        paint.style = Paint.Style.FILL
        linePaint.style = Paint.Style.STROKE
        linePaint.color = Color.RED
        linePaint.strokeWidth = 5f
        startShimmer()
    }

    private fun startShimmer() {
        post {
            // Colour stops at 0, 0.5 and 1 put the middle colour at the gradient's midpoint. CLAMP
            // extends the end colours beyond the gradient's span.
            gradient = LinearGradient(0f, 0f, 2 * width.toFloat(), 2 * height.toFloat(), intArrayOf(0, -1, 0), floatArrayOf(0f, 0.5f, 1f), Shader.TileMode.CLAMP)
            paint.shader = gradient
            animateShimmer()
        }
    }

    private fun animateShimmer() {
        // Each end action waits 3500 ms and then restarts, so one full cycle takes about 5500 ms.
        animate().setDuration(2000L).setInterpolator(LinearInterpolator())
                .setUpdateListener {
                    animatedValue = it.animatedFraction
                    invalidate()
                }.withEndAction { postDelayed({ animateShimmer() }, 3500L) }.start()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        gradient?.let {
            // At fraction 1 the gradient moves by the full width and height, so its start point
            // sits on the bottom-right corner.
            matrix.setTranslate(width * animatedValue, height * animatedValue)
            it.setLocalMatrix(matrix)
            canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)
        }
    }
}
