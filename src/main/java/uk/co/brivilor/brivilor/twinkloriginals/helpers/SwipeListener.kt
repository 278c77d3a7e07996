package uk.co.brivilor.brivilor.twinkloriginals.helpers

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import kotlin.math.abs

// Touch listener that turns a drag past the paging touch slop into a [SwipeAction] and runs the
// swipe callback; a shorter touch stays a click on the view.
class SwipeListener : View.OnTouchListener {

    private var swipeCallback: (() -> Unit)? = null
    private var downX = 0f
    private var downY = 0f

    // The last swipe reported, null until the first one.
    var swipeAction: SwipeAction? = null
        private set

    fun setSwipeCallback(callback: () -> Unit) {
        swipeCallback = callback
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
            }
            MotionEvent.ACTION_UP -> {
                val dx = event.x - downX
                val dy = event.y - downY
                val minDistance = ViewConfiguration.get(view.context).scaledPagingTouchSlop
                if (abs(dx) < minDistance && abs(dy) < minDistance) {
                    view.performClick()
                    return true
                }
                swipeAction = if (abs(dx) > abs(dy)) {
                    if (dx < 0) SwipeAction.left else SwipeAction.right
                } else {
                    if (dy < 0) SwipeAction.up else SwipeAction.down
                }
                swipeCallback?.invoke()
            }
        }
        return true
    }
}
