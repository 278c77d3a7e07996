package uk.co.brivilor.brivilor.twinkloriginals.activities

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import uk.co.brivilor.brivilor.twinkloriginals.AppHarness
import uk.co.brivilor.brivilor.twinkloriginals.MainActivity
import uk.co.brivilor.brivilor.twinkloriginals.library.LibraryTestApp

/** Reaches a book's activities through the preview's action menu (the library helper signs in and opens the library). */
object ActivitiesTestApp {

    /** A subscriber's child library, then [uuid]'s preview and its [action] (the book downloads first). */
    fun open(action: String, screen: String, uuid: String = LibraryTestApp.FREE_BOOK, age: Int = 6): MainActivity {
        val activity = LibraryTestApp.childLibrary(subscriber = true, age = age)
        LibraryTestApp.openPreview(activity, uuid)
        LibraryTestApp.tapAction(activity, action)
        LibraryTestApp.waitFor(activity, screen, 20_000)
        AppHarness.idle(1000)
        return activity
    }

    /** A finger put down on [view] at (x, y), moved in [steps] to (x + dx, y + dy) and lifted: the events the view gets. */
    fun drag(view: View, x: Float, y: Float, dx: Float, dy: Float, steps: Int = 6) {
        val down = SystemClock.uptimeMillis()
        fun send(action: Int, px: Float, py: Float) =
            MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, px, py, 0).also { view.dispatchTouchEvent(it); it.recycle() }
        send(MotionEvent.ACTION_DOWN, x, y)
        for (i in 1..steps) send(MotionEvent.ACTION_MOVE, x + dx * i / steps, y + dy * i / steps)
        send(MotionEvent.ACTION_UP, x + dx, y + dy)
        AppHarness.idle(300)
    }
}
