package uk.co.brivilor.brivilor.twinkloriginals.activities

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.SystemClock
import android.view.DragEvent
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.robolectric.shadows.DragEventBuilder
import uk.co.brivilor.brivilor.twinkloriginals.AppHarness
import uk.co.brivilor.brivilor.twinkloriginals.MainActivity
import uk.co.brivilor.brivilor.twinkloriginals.library.LibraryTestApp
import uk.co.brivilor.brivilor.twinkloriginals.realmData.users.ChildUser
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.gameControllers.quiz.QuizController
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.gameControllers.wordSearch.LetterCell

/** Reaches a book's activities through the preview's action menu (the library helper signs in and opens the library). */
object ActivitiesTestApp {

    /** A subscriber's child library, then the free book's preview and its [action] (the book downloads first). */
    fun open(action: String, screen: String): MainActivity {
        val activity = LibraryTestApp.childLibrary(subscriber = true)
        LibraryTestApp.openPreview(activity, LibraryTestApp.FREE_BOOK)
        LibraryTestApp.tapAction(activity, action)
        LibraryTestApp.waitFor(activity, screen, 20_000)
        AppHarness.idle(1000)
        return activity
    }

    /**
     * A finger put down on the middle of [from] and moved in small steps towards [to], as a child
     * drags until [to] lights up, then lifted. The events go to [from], which takes the gesture.
     */
    fun swipe(from: View, to: View) {
        val a = IntArray(2).also { from.getLocationInWindow(it) }
        val b = IntArray(2).also { to.getLocationInWindow(it) }
        val (dx, dy) = (b[0] - a[0]).toFloat() to (b[1] - a[1]).toFloat()
        val steps = (maxOf(Math.abs(dx), Math.abs(dy)) / 2).toInt().coerceAtLeast(1)
        val (x, y) = from.width / 2f to from.height / 2f
        val before = to.background
        val down = SystemClock.uptimeMillis()
        fun send(action: Int, px: Float, py: Float) =
            MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, px, py, 0).also { from.dispatchTouchEvent(it); it.recycle() }
        send(MotionEvent.ACTION_DOWN, x, y)
        var i = 0
        while (i < steps + steps / 2 && to.background === before) { i++; send(MotionEvent.ACTION_MOVE, x + dx * i / steps, y + dy * i / steps) }
        send(MotionEvent.ACTION_UP, x + dx * i / steps, y + dy * i / steps)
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

    /** The colour that most of the middle row of [view] shows as drawn: a medal's, around its word. */
    fun centreColour(view: View): Int {
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return (0 until view.width).groupingBy { bitmap.getPixel(it, view.height / 2) }.eachCount().maxBy { it.value }.key
    }

    /** The texts the newest dialog shows. */
    fun dialogTexts(activity: MainActivity): List<String> =
        LibraryTestApp.findAll(LibraryTestApp.find(activity) { it is TextView }.rootView) { it is TextView }
            .map { (it as TextView).text.toString() }.filter { it.isNotEmpty() }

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

    /**
     * The places where [word] reads left to right in a row or top to bottom in a column of the
     * [size] x [size] grid of [cells] (fill letters may spell it by chance too), as (first, last) cells.
     */
    fun places(cells: List<LetterCell>, size: Int, word: String): List<Pair<LetterCell, LetterCell>> =
        (0 until size).flatMap { line ->
            val across = (0 until size).map { cells[line * size + it] }
            val down = (0 until size).map { cells[it * size + line] }
            listOf(across, down).flatMap { run ->
                val text = run.joinToString("") { it.text }
                Regex("(?=$word)").findAll(text).map { run[it.range.first] to run[it.range.first + word.length - 1] }.toList()
            }
        }

    /** Swipes over each place of [word] until the game takes one as found; that place, or null. */
    fun find(cells: List<LetterCell>, size: Int, word: String): Pair<LetterCell, LetterCell>? =
        places(cells, size, word).firstOrNull { (first, last) -> swipe(first, last); first.found && last.found }
}
