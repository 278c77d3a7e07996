/*
 * Starts a drag-and-drop of the touched view as soon as a finger goes down, passing that view as
 * the local state that drop targets receive.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.gameControllers.jigsaw

import android.content.ClipData
import android.view.MotionEvent
import android.view.View

class DragDropTouchListener: View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        if (event?.action == MotionEvent.ACTION_DOWN) {
            // The clip carries empty text, so the dragged view is found through the local state
            // instead.
            val data = ClipData.newPlainText("", "")
            val shadowBuilder = View.DragShadowBuilder(v)
            v?.startDragAndDrop(data, shadowBuilder, v, 0)
            return true
        } else {
            // Returning false for move, up and other events leaves them to other handlers.
            return false
        }
    }
}
