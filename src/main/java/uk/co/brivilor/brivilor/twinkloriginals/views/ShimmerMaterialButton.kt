/*
 * Draws a moving diagonal highlight over a MaterialButton, clipped to the button's rounded
 * corners. After the view is laid out, one gradient twice the view's size is created. A
 * view-property animation then repeatedly writes its 0-to-1 fraction into animatedValue and
 * invalidates, and onDraw shifts the gradient by that fraction. Each 1500 ms sweep is followed by
 * a 3500 ms pause before the next one starts.
 */
package uk.co.brivilor.brivilor.twinkloriginals.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import com.google.android.material.button.MaterialButton

/**
 * A material button which shows a continuously animating shimmer effect.
 */

class ShimmerMaterialButton
@JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
        MaterialButton(context, attrs, defStyle) {

    private val paint = Paint()
    private val matrix = Matrix()
    private val path = Path()
    private val rectF = RectF()
    private var gradient: LinearGradient? = null
    private var animatedValue: Float = 0f

    init {
        paint.style = Paint.Style.FILL
        startShimmer()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Rebuilds the clip path so the shimmer follows the new bounds and the current corner
        // radius.
        updatePath()
    }

    private fun startShimmer() {
        // Posted so that width and height are known. The gradient is built only here and is not
        // rebuilt if the size changes later.
        post {
            gradient = LinearGradient(0f, 0f, 2 * width.toFloat(), 2 * height.toFloat(), intArrayOf(0, -1, 0), floatArrayOf(0f, 0.5f, 1f), Shader.TileMode.CLAMP)
            paint.shader = gradient
            animateShimmer()
        }
    }

    private fun animateShimmer() {
        // The end action schedules this method again, so sweeps keep repeating with no stop
        // condition in this class.
        animate().setDuration(1500L).setInterpolator(LinearInterpolator()).
        setUpdateListener {
            animatedValue = it.animatedFraction
            invalidate()
        }.withEndAction { postDelayed({ animateShimmer() }, 3500L) }.start()
    }

    private fun updatePath() {
        rectF.set(0f, 0f, width.toFloat(), height.toFloat())
        path.reset()
        path.addRoundRect(rectF, cornerRadius.toFloat(), cornerRadius.toFloat(), Path.Direction.CW)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        gradient?.let {
            // With width 200 and height 80 at fraction 0.5, the gradient moves by (100, 40), so
            // its midpoint goes from (200, 80) to (300, 120).
            matrix.setTranslate(width * animatedValue, height * animatedValue)
            it.setLocalMatrix(matrix)
            // Saving and restoring stops the rounded clip from affecting any later drawing on this
            // canvas.
            val saveCount = canvas.save()
            canvas.clipPath(path)
            canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)
            canvas.restoreToCount(saveCount)
        }
    }
}
