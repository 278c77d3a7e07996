package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.colouring

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * LayoutManager which prevents horizontal scrolling within the RecyclerView.
 */
class ToolsLayoutManager(context: Context) : LinearLayoutManager(context) {
 /**
  * Always false, whatever orientation this manager is given.
  */
 override fun canScrollHorizontally() = false
}
