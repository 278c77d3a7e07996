package uk.co.brivilor.brivilor.twinkloriginals.helpers

/**
 * This is an interface which allows you to add "can click" functionality to
 * other items and add a variable that extends this interface:
 *
 * e.target = object: View.OnClickListener, ElapsedClick {
 *      override var lastClickTime: Long = 0
 *      override fun onClick(v: View) {
 *          if (!canClick()) {return}
 *          // Your functionality goes here.
 *      }
 * }
 */
interface ElapsedClick {
    var lastClickTime: Long
    /**
     * lastClickTime is updated even when a click is rejected, so steady tapping keeps blocking.
     * With taps at 0, 1000 and 2000 ms and a delay of 1500, the later two are refused.
     */
    fun canClick(delay: Long = 1500): Boolean {
        val current = System.currentTimeMillis()
        val elapsed = current - lastClickTime
        lastClickTime = current
        return elapsed > delay
    }
}
