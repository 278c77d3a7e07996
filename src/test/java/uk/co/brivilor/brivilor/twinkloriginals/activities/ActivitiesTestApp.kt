package uk.co.brivilor.brivilor.twinkloriginals.activities

import android.os.SystemClock
import android.view.DragEvent
import android.view.MotionEvent
import android.view.View
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.robolectric.shadows.DragEventBuilder
import uk.co.brivilor.brivilor.twinkloriginals.realmData.users.ChildUser
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.gameControllers.quiz.QuizController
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

    /**
     * A finger put down on [piece] and lifted over [over]: the app starts a drag from its touch
     * listener, and the test does what the system's drag framework would, sending the window the
     * drag's start, the drop at [over]'s centre and the end.
     */
    fun dragAndDrop(activity: MainActivity, piece: View, over: View) {
        val down = SystemClock.uptimeMillis()
        MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, piece.width / 2f, piece.height / 2f, 0).also { piece.dispatchTouchEvent(it) }
        val at = IntArray(2).also { over.getLocationInWindow(it) }
        val window = activity.window.decorView
        fun send(action: Int) = window.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(action).setLocalState(piece)
            .setX(at[0] + over.width / 2f).setY(at[1] + over.height / 2f).setResult(action == DragEvent.ACTION_DRAG_ENDED).build())
        send(DragEvent.ACTION_DRAG_STARTED)
        send(DragEvent.ACTION_DRAG_LOCATION)
        send(DragEvent.ACTION_DROP)
        send(DragEvent.ACTION_DRAG_ENDED)
        AppHarness.idle(300)
    }

    /** Answers the showing quiz of "The Red Ball" ([first] then [second]; "Red" and "The box" are right) and checks it. */
    fun playQuiz(activity: MainActivity, first: String, second: String) {
        val quiz = LibraryTestApp.currentFragment(activity) as QuizController
        val answers = with(quiz.binding) { listOf(radioButtonAnswer1, radioButtonAnswer2, radioButtonAnswer3, radioButtonAnswer4) }
        answers.single { it.text == first }.performClick()
        quiz.binding.nextImageView.performClick(); AppHarness.idle(200)
        answers.single { it.text == second }.performClick()
        quiz.binding.checkButton.performClick()
        LibraryTestApp.waitFor(activity, "activityCompletionController")
        AppHarness.idle(1000)
    }

    /** The colour at the middle of [view] as drawn. */
    fun centreColour(view: View): Int {
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap.getPixel(view.width / 2, view.height / 2)
    }

    /** The texts the newest dialog shows. */
    fun dialogTexts(activity: MainActivity): List<String> =
        LibraryTestApp.findAll(LibraryTestApp.find(activity) { it is android.widget.TextView }.rootView) { it is android.widget.TextView }
            .map { (it as android.widget.TextView).text.toString() }.filter { it.isNotEmpty() }

    /** The items of [list] as shown, scrolled into view one by one. */
    fun cells(list: RecyclerView): List<View> = (0 until list.adapter!!.itemCount).map {
        list.scrollToPosition(it); AppHarness.idle(100); list.findViewHolderForAdapterPosition(it)!!.itemView
    }

    /** Adds a second child, [name], to the signed-in account, as profile creation stores one. */
    fun addChild(name: String) {
        var done = false
        GlobalScope.launch(Dispatchers.Default) {
            val root = LibraryTestApp.child().rootUser!!
            root.addToChildUsers(ChildUser().apply { this.name = name; ageRange = 6; themeColorHex = "#EE342E"; linkedRootAccountID = root.identifier; rootUser = root }) {}
            done = true
        }
        LibraryTestApp.until { done }
    }
}
