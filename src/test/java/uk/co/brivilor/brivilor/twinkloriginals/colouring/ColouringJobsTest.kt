package uk.co.brivilor.brivilor.twinkloriginals.colouring

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.realm.Realm
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowMediaPlayer
import uk.co.brivilor.brivilor.twinkloriginals.AppHarness
import uk.co.brivilor.brivilor.twinkloriginals.MainActivity
import uk.co.brivilor.brivilor.twinkloriginals.R
import uk.co.brivilor.brivilor.twinkloriginals.builder.BrivilorSwatchProvider.ColorPalette
import uk.co.brivilor.brivilor.twinkloriginals.library.LibraryTestApp
import uk.co.brivilor.brivilor.twinkloriginals.library.LibraryTestApp.FREE_BOOK
import uk.co.brivilor.brivilor.twinkloriginals.realmData.colouring.UserDrawing
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.colouring.ColouringViewController
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.colouring.UserActionDataCache
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.colouring.customViews.DraggableSticker
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.colouring.customViews.UserActionData
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.colouring.customViews.UserActionDataType

// Colouring through the running app: a subscribed parent's child downloads the free book, opens its
// colouring page from the preview, draws, fills, undoes and saves; opening it again replays the
// saved drawing behind the continue prompt; a sticker and three more lines make the five actions
// whose save earns the colouring reward; Play Again restores it all and Start Again wipes it.

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ColouringDrawSaveAndRewardTest {
    @Test
    fun drawFillUndoSaveThenContinueAndEarnTheReward() {
        // the device plays the continue prompt: a second of audio
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
        val activity = LibraryTestApp.childLibrary(subscriber = true)
        LibraryTestApp.downloadedBook(activity, FREE_BOOK)
        activity.onBackPressedDispatcher.onBackPressed(); AppHarness.idle()
        LibraryTestApp.waitFor(activity, "bookPreviewController")
        var page = openColouring(activity)
        val w = page.drawing.width; val h = page.drawing.height
        val inside = w / 2 to h / 2                   // the page's circle is centred on the canvas
        val outside = w / 2 to h / 10
        assertEquals(Color.WHITE, page.pixel(inside))

        // big brush, orange: a line across the top
        page.tool(2); page.colour(ColorPalette.darkOrange.ordinal)
        page.stroke(w / 5 to h / 10, w / 2 to h / 10, 4 * w / 5 to h / 10)
        assertEquals(ColorPalette.darkOrange.asColour, page.pixel(outside))
        // flood fill, green, inside the circle: the circle fills, the line and the outside stay
        page.tool(3); page.colour(ColorPalette.brivilorLimeGreen.ordinal)
        page.stroke(inside)
        assertEquals(ColorPalette.brivilorLimeGreen.asColour, page.pixel(inside))
        assertEquals(Color.WHITE, page.pixel(w / 2 to h / 5))
        assertEquals(ColorPalette.darkOrange.asColour, page.pixel(outside))
        assertTrue(page.enabled(R.id.undoButton_Toolbar)); assertFalse(page.enabled(R.id.redoButton_Toolbar))
        // undo takes the fill back, the line stays; redo is offered
        page.tap(R.id.undoButton_Toolbar)
        assertEquals(Color.WHITE, page.pixel(inside))
        assertEquals(ColorPalette.darkOrange.asColour, page.pixel(outside))
        assertTrue(page.enabled(R.id.redoButton_Toolbar))

        // save: one action is under the reward threshold, so back to the preview
        page.tap(R.id.saveButton_Toolbar)
        LibraryTestApp.waitFor(activity, "bookPreviewController")
        assertEquals(listOf(UserActionDataType.drawing), savedActions().map { it.userActionDataType })
        val saved = Realm.getDefaultInstance().where(UserDrawing::class.java).findAll().single()
        assertEquals(FREE_BOOK, saved.linkedBookUUID)
        assertEquals(LibraryTestApp.child().identifier, saved.childUserIdentifier)
        assertFalse(LibraryTestApp.child().hasCompletedColouring(FREE_BOOK))

        // open it again: the saved line is redrawn, the prompt plays and then asks to continue
        page = openColouring(activity)
        assertEquals(ColorPalette.darkOrange.asColour, page.pixel(outside))
        assertEquals(Color.WHITE, page.pixel(inside))
        answerPrompt(activity, "Continue")
        assertEquals(ColorPalette.darkOrange.asColour, page.pixel(outside))
        assertEquals(1, UserActionDataCache.cache.size)
        assertTrue(page.enabled(R.id.saveButton_Toolbar))

        // sticker mode: a double tap resets a zoom; a sticker from the list goes on the page
        page.tool(5)
        page.zoom.setScale(3f); page.doubleTap(w / 10 to h / 10)
        assertEquals(1f, page.zoom.scale)
        page.colour(0)
        assertEquals(1, page.stickers().size)
        page.tap(R.id.undoButton_Toolbar); assertEquals(0, page.stickers().size)
        page.tap(R.id.redoButton_Toolbar); assertEquals(1, page.stickers().size)
        // pencil: three more lines make five actions, and saving now earns the colouring reward
        page.tool(0)
        for (i in 7..9) page.stroke(w / 5 to h * i / 10, 4 * w / 5 to h * i / 10)
        page.tap(R.id.saveButton_Toolbar)
        LibraryTestApp.waitFor(activity, "activityCompletionController")
        assertEquals(listOf(UserActionDataType.drawing, UserActionDataType.sticker) + List(3) { UserActionDataType.drawing },
            savedActions().map { it.userActionDataType })
        assertTrue(LibraryTestApp.child().hasCompletedColouring(FREE_BOOK))

        // play again: the line and the sticker come back; Start Again wipes them
        LibraryTestApp.click(activity) { it.id == R.id.play_again_button }
        LibraryTestApp.waitFor(activity, "colouringViewController")
        AppHarness.idle(2500)
        page = ColouringPage(activity, LibraryTestApp.currentFragment(activity) as ColouringViewController)
        assertEquals(ColorPalette.darkOrange.asColour, page.pixel(outside))
        assertEquals(1, page.stickers().size)
        answerPrompt(activity, "Start Again")
        assertEquals(Color.WHITE, page.pixel(outside))
        assertEquals(0, page.stickers().size)
        assertTrue(UserActionDataCache.cache.isEmpty())
        assertFalse(page.enabled(R.id.saveButton_Toolbar))
    }

    private fun savedActions(): List<UserActionData> = Gson().fromJson(
        Realm.getDefaultInstance().where(UserDrawing::class.java).findAll().single().canvasData,
        object : TypeToken<List<UserActionData>>() {}.type)

    private fun answerPrompt(activity: MainActivity, answer: String) {
        val button = { LibraryTestApp.find(activity) { it is TextView && it.text.toString().trim() == answer } }
        LibraryTestApp.until { runCatching(button).isSuccess }
        assertEquals("Continue your fab artwork?", (LibraryTestApp.find(activity) { it.id == R.id.messageTextView } as TextView).text)
        button().performClick(); AppHarness.idle()
    }

    private fun openColouring(activity: MainActivity): ColouringPage {
        LibraryTestApp.tapAction(activity, "Colouring")
        LibraryTestApp.waitFor(activity, "colouringViewController")
        AppHarness.idle(2500)   // the page is laid out, faded in and any saved drawing restored
        return ColouringPage(activity, LibraryTestApp.currentFragment(activity) as ColouringViewController)
    }
}

/** The colouring screen as a child uses it: palette and tool taps, finger strokes, the toolbar. */
internal class ColouringPage(private val activity: MainActivity, controller: ColouringViewController) {
    val drawing: View = controller.binding.drawingView!!
    val zoom = controller.binding.zoomLayout

    fun colour(index: Int) = LibraryTestApp.tapCell(activity, R.id.coloursRecyclerView, index)
    fun tool(index: Int) = LibraryTestApp.tapCell(activity, R.id.toolsRecyclerView, index)
    fun enabled(id: Int) = activity.findViewById<View>(id).isEnabled

    fun tap(id: Int) {
        val button = activity.findViewById<View>(id)
        check(button.isEnabled) { "${button.contentDescription} is disabled" }
        button.performClick(); AppHarness.idle()
    }

    /** One finger through the zoom layout (as the window hands it on): down, moves, up. */
    fun stroke(vararg points: Pair<Int, Int>) {
        val time = SystemClock.uptimeMillis()
        fun send(action: Int, p: Pair<Int, Int>) =
            zoom.dispatchTouchEvent(MotionEvent.obtain(time, SystemClock.uptimeMillis(), action, p.first.toFloat(), p.second.toFloat(), 0))
        send(MotionEvent.ACTION_DOWN, points.first())
        points.forEach { send(MotionEvent.ACTION_MOVE, it) }
        send(MotionEvent.ACTION_UP, points.last())
        AppHarness.idle(300)
    }

    /** Two quick taps in one place. */
    fun doubleTap(p: Pair<Int, Int>) {
        val t = SystemClock.uptimeMillis()
        listOf(0L to MotionEvent.ACTION_DOWN, 20L to MotionEvent.ACTION_UP, 120L to MotionEvent.ACTION_DOWN, 140L to MotionEvent.ACTION_UP).forEach { (dt, action) ->
            zoom.dispatchTouchEvent(MotionEvent.obtain(t + dt, t + dt, action, p.first.toFloat(), p.second.toFloat(), 0))
        }
        AppHarness.idle(300)
    }

    fun stickers() = (0 until zoom.childCount).map { zoom.getChildAt(it) }.filterIsInstance<DraggableSticker>()

    /** The colour the drawing view shows at a point (page, fills and strokes, as drawn). */
    fun pixel(p: Pair<Int, Int>): Int {
        val bitmap = Bitmap.createBitmap(drawing.width, drawing.height, Bitmap.Config.ARGB_8888)
        drawing.draw(Canvas(bitmap))
        return bitmap.getPixel(p.first, p.second)
    }
}
