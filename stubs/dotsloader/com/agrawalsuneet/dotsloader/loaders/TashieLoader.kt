// Stand-in for the dotsloader library (com.agrawalsuneet.dotsloader), which no registry here serves.
// Written from the app's calls only: a row of dots that grow and shrink in turn after startLoading().
package com.agrawalsuneet.dotsloader.loaders

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.SystemClock
import android.util.AttributeSet
import android.view.View
import kotlin.math.abs
import kotlin.math.min

class TashieLoader @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val dots = 5
    private val cycleMillis = 1200L
    private val dotRadius = 5f * resources.displayMetrics.density
    private val dotGap = 4f * resources.displayMetrics.density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.rgb(0x3D, 0x7C, 0xC9) }
    private var startedAt = -1L

    fun startLoading() {
        if (startedAt < 0) startedAt = SystemClock.uptimeMillis()
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val w = (dots * 2 * dotRadius + (dots - 1) * dotGap).toInt() + paddingLeft + paddingRight
        val h = (2 * dotRadius).toInt() + paddingTop + paddingBottom
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val loading = startedAt >= 0
        // Which dot is full size now; before startLoading() all are.
        val phase = ((SystemClock.uptimeMillis() - startedAt) % cycleMillis) * dots / cycleMillis.toFloat()
        val total = dots * 2 * dotRadius + (dots - 1) * dotGap
        val left = (width - total) / 2 + dotRadius
        val radius = min(dotRadius, height / 2f)
        for (i in 0 until dots) {
            val scale = if (loading) 1f - min(1f, abs(phase - i)) * 0.6f else 1f
            canvas.drawCircle(left + i * (2 * dotRadius + dotGap), height / 2f, radius * scale, paint)
        }
        // Next frame only while shown: a hidden loader is not drawn, so it stops asking.
        if (loading) postInvalidateOnAnimation()
    }
}
