/*
 * Runs a 2-second linear animation whose fraction, stored in animatedValue, drives onDraw to slide
 * a gradient-filled rectangle across the card. It then waits 3.5 seconds and starts again. The
 * gradient is built in a posted task, so width and height are read after construction rather than
 * as the zeros they are then.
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
import android.view.animation.LinearInterpolator
import androidx.cardview.widget.CardView

// Card view that sweeps a shimmer gradient across itself, repeating after a pause
class ShimmerCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : CardView(context, attrs, defStyle) {

    private val paint = Paint()
    private val linePaint = Paint()
    private var animatedValue = 0f
    private var gradient: LinearGradient? = null
    private val gradientMatrix = Matrix()


    init {
        paint.style = Paint.Style.FILL
        linePaint.style = Paint.Style.STROKE
        linePaint.color = Color.RED
        linePaint.strokeWidth = 5f

        startShimmer()
    }

    private fun startShimmer() {
        post {
            // The gradient spans twice the view diagonally with white at its midpoint. For a
            // 100×50 card the white band starts at (0,0) and, after translation, ends at
            // (100,50).
            gradient = LinearGradient(
                0f, 0f, (width * 2).toFloat(), (height * 2).toFloat(),
                intArrayOf(Color.TRANSPARENT, Color.WHITE, Color.TRANSPARENT),
                floatArrayOf(0f, 0.5f, 1f),
                Shader.TileMode.CLAMP,
            )
            paint.shader = gradient

            animateShimmer()
        }
    }

    private fun animateShimmer() {
        // No property changes are requested, so the animator serves only as a 2-second clock for
        // animatedFraction and invalidate.
        animate()
            .setDuration(2000L)
            .setInterpolator(LinearInterpolator())
            .setUpdateListener { animation ->
                animatedValue = animation.animatedFraction
                invalidate()
            }
            .withEndAction {

                    // Each sweep schedules the next 3.5 seconds after it ends, giving a 5.5-second
                    // cycle.
                    postDelayed({ animateShimmer() }, 3500L)

            }
            .start()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        gradient?.let {
            // Offsets move from (-width, -height) to (0, 0); for a 100×50 card, fraction 0.5 gives
            // dx -50 and dy -25.
            val dx = width * animatedValue - width
            val dy = height * animatedValue - height
            gradientMatrix.setTranslate(dx, dy)
            it.setLocalMatrix(gradientMatrix)
            // Drawn after super.onDraw and before child views are dispatched, so the shimmer
            // covers the card's own drawing but not its children.
            canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)

        }

    }
}
