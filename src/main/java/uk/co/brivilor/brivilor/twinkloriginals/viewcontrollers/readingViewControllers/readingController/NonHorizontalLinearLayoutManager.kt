/*
 * A LinearLayoutManager for a RecyclerView that never scrolls sideways.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.readingViewControllers.readingController

import android.content.Context

import androidx.recyclerview.widget.LinearLayoutManager

class NonHorizontalLinearLayoutManager(context: Context?): LinearLayoutManager(context)
{
    /**
     * Returning false blocks horizontal scrolling whatever orientation the manager has.
     */
    override fun canScrollHorizontally(): Boolean = false
}
