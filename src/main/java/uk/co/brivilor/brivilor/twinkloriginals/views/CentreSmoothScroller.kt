/*
 * Smoothly scrolls to position with a CenterSmoothScroller; the cast throws unless the layout
 * manager is a LinearLayoutManager or a subclass.
 */
package uk.co.brivilor.brivilor.twinkloriginals.views

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

fun RecyclerView.scrollToPositionWithOffset(position: Int) {
    val layoutManager = this.layoutManager as LinearLayoutManager
    val smoothScroller = CenterSmoothScroller(context)
    smoothScroller.targetPosition = position
    layoutManager.startSmoothScroll(smoothScroller)
}
