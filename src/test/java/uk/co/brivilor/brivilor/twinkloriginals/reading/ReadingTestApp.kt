package uk.co.brivilor.brivilor.twinkloriginals.reading

import android.app.Activity
import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import uk.co.brivilor.brivilor.twinkloriginals.AppHarness
import uk.co.brivilor.brivilor.twinkloriginals.MainActivity
import uk.co.brivilor.brivilor.twinkloriginals.R
import uk.co.brivilor.brivilor.twinkloriginals.globalContext
import uk.co.brivilor.brivilor.twinkloriginals.helpers.zoomHelpers.ZoomLayout
import uk.co.brivilor.brivilor.twinkloriginals.library.LibraryTestApp
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.readingViewControllers.readingController.ReadingController
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.readingViewControllers.readingController.ReadingViewModel
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.readingViewControllers.readingController.chapterController.ChapterController
import java.io.File

/** Reads what the reading screen shows and turns its pages as a child does (arrows, swipes, alerts). */
object ReadingTestApp {
    fun reader(activity: MainActivity) = LibraryTestApp.currentFragment(activity) as ReadingController

    fun title(activity: MainActivity) = activity.findViewById<TextView>(R.id.titleTextView).text.toString()
    fun shown(activity: MainActivity, id: Int) = activity.findViewById<View>(id).isShown

    fun tapId(activity: MainActivity, id: Int) = LibraryTestApp.click(activity) { it.id == id }
    /** Taps the shown text through the view that takes the tap (the text itself or its cell). */
    fun tapText(activity: MainActivity, text: String) {
        var v = LibraryTestApp.find(activity) { it is TextView && it.text.toString() == text }
        while (!v.hasOnClickListeners() && v.parent is View) v = v.parent as View
        v.performClick()
        AppHarness.idle(1500)
    }

    /**
     * From the preview, taps Listen & Follow and notes what the narration plays while the pages
     * turn, as "page title: queued audio" while the player is set to play, until the page titled [lastPage] shows.
     */
    fun listen(activity: MainActivity, lastPage: String): List<String> {
        LibraryTestApp.tapAction(activity, "Listen & Follow", idle = false)
        val heard = mutableListOf<String>()
        LibraryTestApp.until(20_000) {
            val reader = LibraryTestApp.currentFragment(activity) as? ReadingController ?: return@until false
            val now = "${title(activity)}: ${queued(reader)}"
            if (reader.player?.playWhenReady == true && heard.lastOrNull() != now) heard.add(now)
            title(activity) == lastPage
        }
        return heard
    }

    /** The audio files the reader's player has queued for the page(s) it shows. */
    fun queued(reader: ReadingController) =
        ViewModelProvider(reader)[ReadingViewModel::class.java].playerItems.joinToString { it.localConfiguration!!.uri.lastPathSegment!! }

    /** Opens the chapters drawer. */
    fun openChapters(activity: MainActivity) {
        tapId(activity, R.id.chapterButton_Toolbar)
        frames(activity)
    }

    /** Taps the chapter drawer's [position]th chapter, and lets the drawer slide shut. */
    fun tapChapter(activity: MainActivity, position: Int) {
        val chapters = reader(activity).childFragmentManager.fragments.filterIsInstance<ChapterController>().single()
        val list = chapters.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        frames(activity)
    }

    /** Draws the window frame by frame for about a second, as the display does while views animate. */
    fun frames(activity: MainActivity) {
        val root = activity.window.decorView
        val canvas = Canvas(Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888))
        repeat(30) { root.draw(canvas); AppHarness.idle(40) }
        AppHarness.idle(500)
    }

    /** The page the reader shows (every cell binds the current page). */
    fun page(activity: MainActivity): View = activity.findViewById<RecyclerView>(R.id.recyclerView).getChildAt(0)

    /** A quick horizontal fling across the page. */
    fun swipe(activity: MainActivity, toLeft: Boolean) {
        val zoom = page(activity).findViewById<ZoomLayout>(R.id.zoomLayout)
        val (from, to) = if (toLeft) 300f to 40f else 40f to 300f
        val t = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN to from, MotionEvent.ACTION_MOVE to (from + to) / 2, MotionEvent.ACTION_UP to to)
            .forEachIndexed { i, (action, x) -> zoom.dispatchTouchEvent(MotionEvent.obtain(t, t + 10L * i, action, x, 200f, 0)) }
        AppHarness.idle(800)
    }

    /** The toolbar's back button, then "Yes": back on the book's preview. */
    fun exit(activity: MainActivity) {
        tapId(activity, R.id.imageButton_Toolbar)
        tapText(activity, "Yes")
        LibraryTestApp.waitFor(activity, "bookPreviewController")
    }

    /** Gives the downloaded book a contents page and two chapter headers: b1 "Circle" and b5 "Star". */
    fun addChapters(uuid: String) {
        val dir = File(globalContext.filesDir, "AssetsStorage/$uuid")
        File(dir, "a0.png").copyTo(File(dir, "a1-con.png"))
        for ((n, name) in listOf(1 to "Circle", 5 to "Star")) for (ext in listOf("png", "mp3"))
            File(dir, "b$n.$ext").renameTo(File(dir, "b$n-ch-$name.$ext"))
    }

    /** Turns the screen to landscape as the device does: new configuration, activity recreated. */
    fun rotateToLandscape(activity: MainActivity): MainActivity {
        var created: MainActivity? = null
        val app = RuntimeEnvironment.getApplication()
        val callbacks = object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(a: Activity, b: Bundle?) { if (a is MainActivity) created = a }
            override fun onActivityStarted(a: Activity) {}
            override fun onActivityResumed(a: Activity) {}
            override fun onActivityPaused(a: Activity) {}
            override fun onActivityStopped(a: Activity) {}
            override fun onActivitySaveInstanceState(a: Activity, b: Bundle) {}
            override fun onActivityDestroyed(a: Activity) {}
        }
        app.registerActivityLifecycleCallbacks(callbacks)
        RuntimeEnvironment.setQualifiers("w891dp-h411dp-land")
        activity.recreate()
        AppHarness.idle(1500)
        app.unregisterActivityLifecycleCallbacks(callbacks)
        return created!!
    }
}
