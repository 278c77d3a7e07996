/*
 * Drives a real DrawingView over a 200x200 test page with synthetic touch events, then reads
 * results back by rendering the view into a bitmap. Every assertion is either a pixel colour or
 * the state of the UserActionDataCache history. That cache is a process-wide singleton that the
 * view writes to and that loadDrawing replays from, so a second view built over the same page can
 * redraw what the first one recorded. Each test therefore starts from emptied undo and redo
 * stacks. The cache's flags are read only after the main looper has been idled.
 */
package uk.co.brivilor.brivilor.twinkloriginals.colouring

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Looper
import android.view.MotionEvent
import android.widget.FrameLayout
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import uk.co.brivilor.brivilor.twinkloriginals.AppHarness
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.colouring.ColouringViewModel
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.colouring.FloodFillData
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.colouring.UserActionDataCache
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.colouring.customViews.BrushSize
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.colouring.customViews.DraggableSticker
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.colouring.customViews.DrawingView
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.colouring.customViews.StickerAction
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.colouring.customViews.StickerProperties
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.colouring.customViews.UserActionDataType

// The drawing rules the colouring job rests on, on the real DrawingView: what a fill may cover, what undo and
// redo rebuild, what the eraser clears, what a saved drawing restores and what a save leaves out.

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ColouringRulesTest {
    @get:Rule val settled = AppHarness.Settled()

    /**
     * Opaque colours distinct from the page's white, black and greys, so one pixel read tells
     * which action painted it.
     */
    private val red = Color.rgb(238, 48, 47)
    private val green = Color.rgb(127, 195, 73)
    private val blue = Color.rgb(0, 123, 179)
    /**
     * A getter, so each use fetches the application Robolectric set up for the running test.
     */
    private val context get() = RuntimeEnvironment.getApplication()

    @Before
    fun emptyHistory() {
        // Both stacks outlive a single test, so they are emptied here, and the looper is idled so
        // any queued main-thread work runs before the test starts.
        UserActionDataCache.clearCache(); UserActionDataCache.clearRedoStack(); idle()
    }

    @Test
    fun aFillStaysInsideDarkOutlinesAndATapOnAnOutlineRecordsNothing() {
        val view = drawingView()
        // Fill mode and colour are set before the touch, whose point becomes the fill's seed.
        view.setFloodFillMode(true); view.setColour(green)
        view.touch(100f to 100f)
        // (130,100) is 30 px from the centre, inside the ring, whose stroke spans radii 47 to 53,
        // so the fill must reach it.
        assertEquals(green, view.pixel(100, 100)); assertEquals(green, view.pixel(130, 100))
        assertEquals(Color.BLACK, view.pixel(150, 100))          // the dark grey ring became an outline
        // The corner lies outside the ring, so white here shows the inner fill did not leak.
        assertEquals(Color.WHITE, view.pixel(5, 5))
        // The one history entry holds the seed point and colour as JSON, which Gson parses back
        // for the comparison.
        assertEquals(FloodFillData(100, 100, green), Gson().fromJson(UserActionDataCache.cache.single().data, FloodFillData::class.java))

        view.touch(150f to 100f)                                  // on the ring
        view.touch(250f to 100f)                                  // off the page
        // Neither tap added an entry: a seed on the outline, or beyond the 200 px page, records no
        // fill.
        assertEquals(1, UserActionDataCache.cache.size)

        // outside: reaches the edges and crosses the light grey line, which is fillable
        view.setColour(red); view.touch(5f to 5f)
        // (0,0), (199,199) and (0,199) are corners; (5,30) lies below the grey line at y=20 and
        // (100,20) lies on it, so the fill must have crossed that 3 px line.
        listOf(0 to 0, 199 to 199, 0 to 199, 5 to 30, 100 to 20).forEach { (x, y) -> assertEquals("$x,$y", red, view.pixel(x, y)) }
        // Coming from outside, the fill also stops at the ring, leaving the inner green and the
        // black outline as they were.
        assertEquals(green, view.pixel(100, 100))
        assertEquals(Color.BLACK, view.pixel(150, 100))
    }

    @Test
    fun undoRebuildsOnlyTheUndoneLayerRedoReplaysItAndANewStrokeEndsRedo() {
        val view = drawingView()
        // History entry 1 is a red stroke along y=10, clear of the ring.
        view.setColour(red); view.touch(20f to 10f, 180f to 10f)
        view.setFloodFillMode(true); view.setColour(green); view.touch(100f to 100f)
        // Entry 3 is a blue stroke along y=190, below the ring.
        view.setFloodFillMode(false); view.setColour(blue); view.touch(20f to 190f, 180f to 190f)

        view.undo {}
        // Only the last layer goes; the fill and the first stroke still show.
        assertEquals(Color.WHITE, view.pixel(100, 190)); assertEquals(green, view.pixel(100, 100)); assertEquals(red, view.pixel(100, 10))
        view.undo {}
        assertEquals(Color.WHITE, view.pixel(100, 100)); assertEquals(red, view.pixel(100, 10))
        // One entry remains, and the two undone ones wait on the redo stack with the most recent
        // undo on top, which is why the redo below brings back the fill and not the stroke.
        assertEquals(1, UserActionDataCache.cache.size); assertEquals(2, UserActionDataCache.redoStack.size)
        view.redo {}
        assertEquals(green, view.pixel(100, 100)); assertEquals(Color.WHITE, view.pixel(100, 190))
        // The looper is idled first so any queued updates to the flags have run before they are
        // read.
        idle(); assertEquals(true, UserActionDataCache.canUndo.value); assertEquals(true, UserActionDataCache.canRedo.value)

        // A new stroke (still blue, with fill mode off) must drop the one remaining redo entry.
        view.touch(20f to 190f, 180f to 190f)
        assertTrue(UserActionDataCache.redoStack.isEmpty())
        // The history now holds three entries: the red stroke, the fill and the new stroke.
        repeat(3) { view.undo {} }
        // the last undo empties the history and its layer
        assertEquals(Color.WHITE, view.pixel(100, 10)); assertEquals(Color.WHITE, view.pixel(100, 100))
        idle(); assertEquals(false, UserActionDataCache.canUndo.value); assertEquals(false, UserActionDataCache.canSave.value)
        // All three undone entries are redoable again; the blue stroke dropped by the new stroke
        // does not come back.
        assertEquals(3, UserActionDataCache.redoStack.size)
    }

    @Test
    fun aColourOrBrushChosenMidStrokeTakesEffectFromTheNextStroke() {
        val view = drawingView()
        view.setColour(red)
        // Down and move in red with no up yet, so the stroke is still open when the settings
        // change.
        view.down(20f, 10f); view.move(180f, 10f)
        view.setColour(blue); view.setStrokeWidth(BrushSize.large)
        // The open stroke is finished only after the colour and width have changed.
        view.up(180f, 10f)
        assertEquals(red, view.pixel(100, 10)); assertEquals(Color.WHITE, view.pixel(100, 17))   // 10 px wide
        // The next stroke picks up blue and the large brush.
        view.touch(20f to 190f, 180f to 190f)
        assertEquals(blue, view.pixel(100, 190)); assertEquals(blue, view.pixel(100, 178))     // 30 px wide
    }

    @Test
    fun theEraserClearsStrokesNotFillsAndASavedDrawingIsRestoredAsItWas() {
        val view = drawingView()
        // Entry 1 is a green fill inside the ring.
        view.setFloodFillMode(true); view.setColour(green); view.touch(100f to 100f)
        view.setFloodFillMode(false); view.setColour(red); view.setStrokeWidth(BrushSize.large)
        // Entry 2 is a wide red stroke across the ring at y=100, from x=20 to x=180.
        view.touch(20f to 100f, 180f to 100f)
        // Entry 3 is the eraser over the middle 80 px of that stroke.
        view.setEraserMode(true); view.touch(60f to 100f, 140f to 100f)
        assertEquals(green, view.pixel(100, 100))                 // the stroke is gone, the fill shows
        assertEquals(red, view.pixel(30, 100))                    // beyond the eraser
        // Adding a sticker records a fourth entry.
        val sticker = DraggableSticker(context).apply { stickerUpdated(StickerAction.add) }
        // The eraser pass is recorded as a drawing entry, the same type as the brush stroke.
        assertEquals(listOf(UserActionDataType.floodfill, UserActionDataType.drawing, UserActionDataType.drawing, UserActionDataType.sticker),
            UserActionDataCache.cache.map { it.userActionDataType })

        // a new view given the same history draws the same picture, then hands on the sticker
        val restored = drawingView()
        val stickers = mutableListOf<StickerProperties>()
        var done = false
        // loadDrawing replays the shared history into the fresh view. Sticker entries go to the
        // first callback instead of being drawn, and the second callback is checked further down.
        restored.loadDrawing({ stickers.add(it) }) { done = true }
        // The sticker handed over is the one that was added, matched by id.
        assertEquals(listOf(sticker.stickerProperties!!.id), stickers.map { it.id })
        // Spot checks inside the erased span, on the ring under the stroke, beyond the ring and
        // above it must all match the live view.
        listOf(100 to 100, 30 to 100, 150 to 100, 100 to 10, 170 to 100).forEach { (x, y) -> assertEquals("$x,$y", view.pixel(x, y), restored.pixel(x, y)) }
        assertEquals(green, restored.pixel(100, 100)); assertEquals(red, restored.pixel(30, 100))
        // the same picture, but for the eraser's soft edge (the live eraser went over it more than once)
        val before = view.pixels(); val after = restored.pixels()
        // Fewer than 200 of the 40,000 pixels may differ, which is under 0.5%.
        assertTrue(before.indices.count { before[it] != after[it] } < 200)
        // The finish callback does not run synchronously; it fires only once a second of
        // main-looper time has passed.
        assertFalse(done); shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)); assertTrue(done)
    }

    @Test
    fun aSaveLeavesOutStickersNoLongerOnThePage() {
        // A plain FrameLayout serves as the page; the kept sticker stays among its children while
        // the deleted one is taken out by the double tap.
        val page = FrameLayout(context)
        val kept = DraggableSticker(context).also { page.addView(it) }
        val deleted = DraggableSticker(context).also { page.addView(it) }
        // A stroke on a throwaway view gives the one drawing entry.
        drawingView().touch(20f to 10f, 180f to 10f)
        kept.stickerUpdated(StickerAction.add)
        deleted.stickerUpdated(StickerAction.add)
        deleted.onDoubleTap!!.invoke()                            // a double tap deletes it from the page
        // Four entries: the stroke, two sticker adds and one more from the double tap.
        assertEquals(4, UserActionDataCache.cache.size)

        // The pruning is given the page; the deleted sticker's add entry and the entry its double
        // tap produced are both expected to go.
        ColouringViewModel(null, "book").removeReferenceToDeletedStickers(page) {}
        assertEquals(listOf(UserActionDataType.drawing, UserActionDataType.sticker), UserActionDataCache.cache.map { it.userActionDataType })
        // The surviving sticker entry is identified by the add_ prefix followed by the kept
        // sticker's id.
        assertEquals("add_${kept.stickerProperties!!.id}", UserActionDataCache.cache.last().identifier)
    }

    // --- a 200x200 page: a dark grey ring (outline) and a light grey line (fillable) on white

    private fun drawingView(): DrawingView {
        val page = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)
        Canvas(page).apply {
            drawColor(Color.WHITE)
            // The 6 px stroke centred on radius 50 paints dark grey over radii 47 to 53 around
            // (100,100).
            drawCircle(100f, 100f, 50f, Paint().apply { style = Paint.Style.STROKE; strokeWidth = 6f; color = Color.rgb(48, 48, 48) })
            // A 3 px light grey line across the full width at y=20, above the ring's top edge at
            // y=47.
            drawLine(0f, 20f, 200f, 20f, Paint().apply { strokeWidth = 3f; color = Color.rgb(160, 160, 160) })
        }
        // layout gives the view a 200x200 size without attaching it to a window; setBitmap
        // receives the page and its size as a pair.
        return DrawingView(context, null).apply { layout(0, 0, 200, 200); setBitmap(page, 200 to 200) }
    }

    /**
     * Runs everything queued on the main looper.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Synthetic single-pointer events with zero down and event times, passed straight to
     * onTouchEvent.
     */
    private fun DrawingView.event(action: Int, x: Float, y: Float) = onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0))
    private fun DrawingView.down(x: Float, y: Float) = event(MotionEvent.ACTION_DOWN, x, y)
    private fun DrawingView.move(x: Float, y: Float) = event(MotionEvent.ACTION_MOVE, x, y)
    private fun DrawingView.up(x: Float, y: Float) = event(MotionEvent.ACTION_UP, x, y)

    /** One finger: down at the first point, through each point, up at the last. */
    private fun DrawingView.touch(vararg points: Pair<Float, Float>) {
        // A move is sent at every point, the first one included, so a two-point touch gives down,
        // move, move, up. An empty argument list throws from first().
        down(points.first().first, points.first().second)
        points.forEach { move(it.first, it.second) }
        up(points.last().first, points.last().second)
    }

    private fun DrawingView.pixels(): IntArray {
        val bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)
        // Renders the view as it draws itself, so every layer is included rather than only the
        // page bitmap.
        draw(Canvas(bitmap))
        // Row-major with a stride of 200.
        return IntArray(200 * 200).also { bitmap.getPixels(it, 0, 200, 0, 0, 200, 200) }
    }

    /**
     * Index y*200+x, so (100,10) is 2100; each call renders the whole view again.
     */
    private fun DrawingView.pixel(x: Int, y: Int) = pixels()[y * 200 + x]
}
