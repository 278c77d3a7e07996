package uk.co.brivilor.brivilor.twinkloriginals.thirdpartylibraries.circlemenu

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

// The ring the circle menu sweeps around its buttons when one of them is clicked
class RingEffectView(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    private val bounds = RectF()

    /** Where the sweep begins, in degrees (0 is three o'clock, clockwise). */
    var startAngle = 0f

    /** How far the ring is drawn from startAngle, in degrees. */
    var angle = 0f
        set(value) {
            field = value
            invalidate()
        }

    fun setStrokeColor(colour: Int) {
        paint.color = colour
    }

    fun setStrokeWidth(width: Float) {
        paint.strokeWidth = width
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The stroke is centred on the circle, so the circle is inset by half its width.
        val inset = paint.strokeWidth / 2
        bounds.set(inset, inset, width - inset, height - inset)
        canvas.drawArc(bounds, startAngle, angle, false, paint)
    }
}
