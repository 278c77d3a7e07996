/*
 * Renders an interactive colouring page as two stacked bitmaps: a thresholded black-and-white fill
 * layer that flood fills recolour, and a transparent stroke layer that freehand drawing and
 * erasing paint into, with the in-progress stroke drawn live on top. Touch input builds a Path
 * plus a list of PathCommand records, and on release each finished stroke or fill is serialised to
 * JSON and pushed onto UserActionDataCache. Undo and loadDrawing rebuild the raster layers by
 * clearing them and replaying cached entries, because a single stroke cannot be lifted back out of
 * a bitmap. setBitmap must run before any drawing, because it creates the layers, their canvases
 * and the CanvasConfig.canvasSize value that clearCanvas later reuses.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.colouring.customViews

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Point
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import androidx.lifecycle.MutableLiveData

import com.google.gson.Gson

import java.util.LinkedList
import java.util.Queue

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import uk.co.brivilor.brivilor.twinkloriginals.builder.BrivilorSwatchProvider
import uk.co.brivilor.brivilor.twinkloriginals.helpers.isEven
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.colouring.CanvasConfig
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.colouring.FloodFillData
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.colouring.UserActionDataCache
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.colouring.helpers.PathCommand
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.colouring.helpers.PathCommandType
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.colouring.helpers.commandsToPath
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.colouring.helpers.parseDataToFloodFillData
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.colouring.helpers.parseDataToPathCommandsList
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.colouring.helpers.parseDataToStickerProperties
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.colouring.helpers.savePathToJson
import uk.co.brivilor.brivilor.twinkloriginals.views.delay

/**
 * Stickers are never drawn by this view; sticker entries are only handed back through the
 * stickerParsing callbacks of loadDrawing, undo and redo.
 */
class DrawingView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    /**
     * Untouched copy of the thresholded page, used by clearCanvas to restore the fill layer.
     */
    private var colouringPageBitmap: Bitmap? = null
    /**
     * Fill layer: starts as the thresholded page, is recoloured in place by flood fills, and is
     * drawn first in onDraw.
     */
    private var fillBitmap: Bitmap? = null
    /**
     * Stroke layer, transparent when created, holding committed strokes above the fill layer;
     * erasing clears its pixels so the fill layer shows through.
     */
    private var drawBitmap: Bitmap? = null
    /**
     * These canvases are bound to fillBitmap and drawBitmap and must be recreated whenever those
     * bitmaps are replaced, or drawing would go into the discarded bitmaps.
     */
    private var fillCanvas: Canvas? = null
    private var pathCanvas: Canvas? = null
    /**
     * The stroke under the finger; it is reset on every down and up, and its isEmpty state tells
     * the setters below whether a stroke is in progress.
     */
    private val currentPath: Path = Path()
    private var currentStrokeWidth: Float = 10f
    private var currentColour: Int = BrivilorSwatchProvider.ColorPalette.richBlack.asColour
    /**
     * A colour or width picked mid-stroke is parked here and applied by applyTempChanges when the
     * finger lifts, so a stroke never changes colour or width halfway.
     */
    private var tempColour: Int? = null
    private var tempStroke: Float? = null
    private var isFloodFillMode = false
    private var isEraserMode = false
    private var lastUserActionType: UserActionDataType ?= null
    private val paint = Paint().apply {
        color = currentColour
        isAntiAlias = true
        style = Paint.Style.STROKE
        strokeJoin = Paint.Join.ROUND
        strokeCap = Paint.Cap.ROUND
        strokeWidth = currentStrokeWidth
    }
    /**
     * CLEAR mode wipes destination pixels to transparent. Its colour, Color.TRANSPARENT, is 0,
     * which is what erase PathCommands record, and parseData uses colour 0 to choose a clearing
     * paint on replay.
     */
    val erasePaint = Paint().apply {
        style = Paint.Style.STROKE
        strokeJoin = Paint.Join.ROUND
        strokeCap = Paint.Cap.ROUND
        strokeWidth = currentStrokeWidth
        color = Color.TRANSPARENT
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }
    /**
     * Checked on every touch only once it has been assigned; while it returns true, all touches
     * are consumed and ignored.
     */
    lateinit var interactionBlocked: () -> Boolean
    var isStickerMode: MutableLiveData<Boolean> = MutableLiveData(false)
    /**
     * Holds commands for the current stroke only; it is cleared on each ACTION_DOWN and serialised
     * with savePathToJson on release.
     */
    var pathCommandList: MutableList<PathCommand> = mutableListOf()

    fun setBitmap(bitmap: Bitmap, size: Pair<Int, Int>) {
        // getScaledBitmap already returns exactly size.first by size.second, so both centring
        // offsets below come to 0 and the copy lands at the origin.
        val resizedBitmap = getScaledBitmap(bitmap, size.first, size.second)
        val centredBitmap = Bitmap.createBitmap(size.first, size.second, Bitmap.Config.ARGB_8888)
        Canvas(centredBitmap).drawBitmap(
            resizedBitmap,
            ((size.first - resizedBitmap.width) / 2).toFloat(),
            ((size.second - resizedBitmap.height) / 2).toFloat(),
            null
        )
        val blackAndWhiteBitmap = centredBitmap.copy(Bitmap.Config.ARGB_8888, true)

        // Reduce the page to pure white fillable areas and pure black outlines
        for (x in 0 until blackAndWhiteBitmap.width) {
            for (y in 0 until blackAndWhiteBitmap.height) {

                // brightness reads only the red channel. Worked: red 100 gives 255-100=155, which
                // is under 200, so the pixel becomes white; red 40 gives 215, so it becomes black.
                // In effect, any red value above 55 becomes white.
                if (255 - brightness(blackAndWhiteBitmap.getPixel(x, y)) < 200) {
                    blackAndWhiteBitmap.setPixel(x, y, Color.WHITE)
                } else {
                    blackAndWhiteBitmap.setPixel(x, y, Color.BLACK)
                }

            }
        }

        // fillBitmap takes the thresholded bitmap itself, while colouringPageBitmap gets a
        // separate mutable copy, so later fills never alter the source that resets use.
        drawBitmap = Bitmap.createBitmap(size.first, size.second, Bitmap.Config.ARGB_8888)
        fillBitmap = blackAndWhiteBitmap
        colouringPageBitmap = blackAndWhiteBitmap.copy(Bitmap.Config.ARGB_8888, true)

        // Stored so clearCanvas can recreate the stroke layer at the same size.
        CanvasConfig.canvasSize = size

        drawBitmap?.let { pathCanvas = Canvas(it) }
        fillBitmap?.let { fillCanvas = Canvas(it) }
        invalidate()
    }

    private fun getScaledBitmap(bitmap: Bitmap, targetWidth: Int, targetHeight: Int): Bitmap {
        // Fits the source inside the target while keeping its aspect ratio, letterboxed on white.
        // Worked: 1000x500 into 800x800 gives a ratio of 2, which is above 1, so the source scales
        // to 800x400 and is drawn 200 pixels down.
        val aspectRatio = bitmap.width.toFloat() / bitmap.height
        val (scaledWidth, scaledHeight) = if (aspectRatio > targetWidth.toFloat() / targetHeight) {
            targetWidth to (targetWidth / aspectRatio).toInt()
        } else {
            (targetHeight * aspectRatio).toInt() to targetHeight
        }

        val scaledBitmap = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true)
        val finalBitmap = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(finalBitmap)

        canvas.drawColor(Color.WHITE)
        canvas.drawBitmap(scaledBitmap, (targetWidth - scaledWidth) / 2f, (targetHeight - scaledHeight) / 2f, null)

        return finalBitmap
    }

    /**
     * Layers are drawn as fill, then strokes, then the live path. The live path is hidden while
     * erasing, because eraseAtPoint already applies to the stroke layer, and also whenever the
     * sticker mode value is not false.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        fillBitmap?.let { canvas.drawBitmap(it, 0f, 0f, null) }
        drawBitmap?.let { canvas.drawBitmap(it, 0f, 0f, null) }
        if (!isEraserMode && isStickerMode.value == false) {
            canvas.drawPath(currentPath, paint)
        }
    }

    /**
     * While a stroke is in progress, the new colour is deferred to tempColour instead of being
     * applied.
     */
    fun setColour(color: Int) {
        if (currentPath.isEmpty) {
            currentColour = color
            paint.color = currentColour
        } else {
            tempColour = color
        }

    }

    fun setStrokeWidth(brushSize: BrushSize) {
        if (currentPath.isEmpty) {
            currentStrokeWidth = brushSize.size
            paint.strokeWidth = currentStrokeWidth
            erasePaint.strokeWidth = currentStrokeWidth
        } else {
            tempStroke = brushSize.size
        }

    }

    /**
     * Returns true for every event so the view keeps receiving the rest of the gesture.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {

        if (::interactionBlocked.isInitialized && interactionBlocked()) {
            return true
        }
        var x = event.x
        var y = event.y
        val pointers = event.pointerCount

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {

                println("pointers $pointers")

                // A down reported with a pointer count for which isEven holds is ignored before
                // any state changes.
                if (pointers.isEven()){
                    return true
                }

                pathCommandList.clear()
                currentPath.reset()
                if (isEraserMode) {
                    currentPath.reset()
                    currentPath.moveTo(x, y)
                    // Erase commands store erasePaint.color, which is transparent, so replay
                    // recognises them by colour 0.
                    pathCommandList.add(PathCommand(PathCommandType.ERASE_MOVE_TO, mutableListOf(x, y), erasePaint.color, currentStrokeWidth))
                } else if (!isFloodFillMode) {
                    if (pointers < 2) {
                        pathCommandList.clear()
                        currentPath.reset()
                        currentPath.moveTo(x, y)
                        pathCommandList.add(PathCommand(PathCommandType.MOVE_TO, mutableListOf(x, y), currentColour, currentStrokeWidth))

                    }
                } else {
                    // Flood fill mode builds no path here; the fill happens at ACTION_UP, using
                    // the release position.
                    pathCommandList.clear()
                    currentPath.reset()
                }
            }
            MotionEvent.ACTION_MOVE -> {
                if (pointers < 2) {
                    // Eraser moves are applied to the stroke layer immediately, while pen moves
                    // only extend the live path, which is committed at ACTION_UP.
                    if (isEraserMode) {
                        eraseAtPoint(x, y)
                    } else if (!isFloodFillMode) {
                        currentPath.lineTo(x, y)
                        pathCommandList.add(PathCommand(PathCommandType.LINE_TO, mutableListOf(x, y), currentColour, currentStrokeWidth))
                    }
                }

                // The eraser branch already invalidates inside eraseAtPoint.
                if (!isEraserMode) invalidate()
            }
            MotionEvent.ACTION_UP -> {
                // Any release clears the redo history, even a tap that changes nothing.
                clearRedoStack()

                if (isEraserMode) {
                    // The stroke layer was already cleared along the path during the moves; this
                    // repeats the clear over the full path, and the erase is cached as a drawing
                    // entry just like a pen stroke.
                    pathCanvas?.drawPath(currentPath, erasePaint)
                    val pathJson: String = savePathToJson(pathCommandList)
                    UserActionDataCache.addToCache(UserActionData(UserActionDataType.drawing, pathJson))
                } else if (isFloodFillMode) {
                    fillBitmap?.let {
                        // A release outside the bitmap returns at once: nothing is cached, and the
                        // path reset and deferred changes further down are skipped.
                        if (y < 0 || x < 0 || y >= it.height || x >= it.width) {
                            return true
                        }

                        val px = x.toInt()
                        val py = y.toInt()

                        val targetColor: Int = it.getPixel(px, py)
                        // Black outline pixels are never used as a seed. Only the tapped point and
                        // colour are cached, and replay re-runs the fill from that seed.
                        if (targetColor != Color.BLACK) {
                            floodFill(it, Point(px, py), targetColor, currentColour)

                            val data = FloodFillData(px, py, currentColour)
                            val json = Gson().toJson(data)
                            UserActionDataCache.addToCache(UserActionData(UserActionDataType.floodfill, json))
                            println(UserActionDataCache.cache)
                            invalidate()
                        }
                    }
                }

                // Commits a pen stroke: a copy of paint with the current colour and width is drawn
                // into the stroke layer, and the command list is cached. In eraser mode both
                // guarded lines are skipped, because the eraser branch above has already drawn and
                // cached.
                if (!isFloodFillMode && isStickerMode.value == false && pointers < 2) {
                    var paintToUse: Paint = Paint(paint)
                    paintToUse.strokeWidth = currentStrokeWidth
                    paintToUse.color = currentColour

                    if (isEraserMode) paintToUse = erasePaint

                    val pathJson: String = savePathToJson(pathCommandList)

                    if (!isEraserMode) UserActionDataCache.addToCache(UserActionData(UserActionDataType.drawing, pathJson))
                    if (!isEraserMode) pathCanvas?.drawPath(currentPath, paintToUse)
                }

                // Resetting the path marks the stroke as finished, so setColour, setStrokeWidth
                // and setEraserMode act immediately again; any deferred values are then applied.
                currentPath.reset()
                applyTempChanges()
                invalidate()
            }
        }
        return true
    }

    /**
     * The path grows over the whole gesture and is redrawn in full with CLEAR on each move, so
     * earlier segments are cleared again; each point is also logged for replay.
     */
    private fun eraseAtPoint(x: Float, y: Float) {
        currentPath.lineTo(x, y)
        pathCanvas?.drawPath(currentPath, erasePaint)

        pathCommandList.add(PathCommand(PathCommandType.ERASE_LINE_TO, mutableListOf(x, y), erasePaint.color, currentStrokeWidth))
        invalidate()
    }

    /**
     * Each deferred value is applied only if one was set, then nulled so it is not applied twice.
     */
    private fun applyTempChanges() {
        tempColour?.let {
            currentColour = it
            paint.color = currentColour
        }
        tempColour = null

        tempStroke?.let {
            currentStrokeWidth = it
            paint.strokeWidth = currentStrokeWidth
            erasePaint.strokeWidth = currentStrokeWidth
        }
        tempStroke = null
    }

    /**
     * Ignored mid-stroke, so a single stroke never switches between pen and eraser.
     */
    fun setEraserMode(isEraser: Boolean) {
        if (!currentPath.isEmpty) return

        isEraserMode = isEraser
        if (isEraserMode) {
            erasePaint.strokeWidth = currentStrokeWidth
        } else {
            paint.xfermode = null
            paint.color = currentColour
        }
    }

    /**
     * Restores rich black and the small brush; clearCanvas calls it when shouldRefreshBrush is
     * set.
     */
    private fun resetToDefaultColour() {
        currentColour = BrivilorSwatchProvider.ColorPalette.richBlack.asColour
        currentStrokeWidth = BrushSize.small.size
        paint.color = currentColour
        paint.strokeWidth = currentStrokeWidth
    }

    /**
     * Each flag resets one part: colouring restores the fill layer from the pristine page, drawing
     * recreates an empty stroke layer at CanvasConfig.canvasSize, and brush restores the default
     * colour and width. The cache itself is left as it is, which undo relies on to replay what
     * remains.
     */
    fun clearCanvas(
        shouldRefreshColouring: Boolean = true,
        shouldRefreshDrawing: Boolean = true,
        shouldRefreshBrush: Boolean = true
    ) {
        currentPath.reset()
        if (shouldRefreshDrawing) {
            drawBitmap?.eraseColor(Color.TRANSPARENT)
        }

        if (shouldRefreshColouring) {
            fillBitmap = colouringPageBitmap?.copy(Bitmap.Config.ARGB_8888, true)
        }

        if (shouldRefreshDrawing) {
            drawBitmap = Bitmap.createBitmap(
                CanvasConfig.canvasSize.first,
                CanvasConfig.canvasSize.second,
                Bitmap.Config.ARGB_8888
            )
            drawBitmap?.eraseColor(Color.TRANSPARENT)
        }

        // New bitmaps need new canvases; without this, later drawing would land in the replaced
        // bitmaps.
        if (shouldRefreshColouring) fillBitmap?.let {
            fillCanvas = Canvas(it)
        }
        if (shouldRefreshDrawing) drawBitmap?.let {
            pathCanvas = Canvas(it)
        }
        invalidate()
        UserActionDataCache.configureUndoRedoStates()

        if (shouldRefreshBrush) resetToDefaultColour()
    }

    fun clearStacks() {
        UserActionDataCache.clearCache()
        clearRedoStack()
    }

    fun clearRedoStack() {
        UserActionDataCache.clearRedoStack()
    }

    /**
     * Replays every cached entry in order onto the current layers, collecting stickers and handing
     * them to stickerParsing only after all strokes and fills are drawn. complete is scheduled
     * through delay(1000). On an empty cache nothing happens, and complete is not called.
     */
    fun loadDrawing(stickerParsing: (StickerProperties) -> Unit, complete: () -> Unit) {
        if (UserActionDataCache.cache.isNotEmpty()) {
            val stickers: MutableList<StickerProperties> = mutableListOf()

            UserActionDataCache.cache.forEach {
                parseDataForRestore(
                    it,
                    RestoreAction.restore,
                    stickerParsing = { sticker -> stickers.add(sticker) })
            }

            stickers.map {
                println("Sticker: ${it.id}")
                stickerParsing(it)
            }

            invalidate()

            delay(1000) {
                complete()
            }
        }
    }

    /**
     * The layers are raster, so undo rebuilds instead of subtracting: the affected layer is
     * cleared and the remaining entries of the same type are replayed in order. This works because
     * strokes and fills live on separate layers, so one type never needs the other replayed.
     */
    fun undo(stickerParsing: (StickerProperties) -> Unit) {
        if (UserActionDataCache.cache.isNotEmpty()) {
            val lastUserActionData = UserActionDataCache.removeLatestFromCache()
            UserActionDataCache.addToRedoStack(lastUserActionData)

            // When the undone entry was the last one, there is nothing to replay, so only the
            // matching layer is cleared, chosen from the redo stack's last element.
            if (UserActionDataCache.cache.isEmpty() && lastUserActionData.userActionDataType != UserActionDataType.sticker) {
                if (UserActionDataCache.redoStack.lastElement().userActionDataType ==UserActionDataType.drawing) {
                    clearCanvas(shouldRefreshColouring = false, shouldRefreshDrawing = true, shouldRefreshBrush = false)
                } else if (UserActionDataCache.redoStack.lastElement().userActionDataType ==UserActionDataType.floodfill) {
                    clearCanvas(shouldRefreshColouring = true, shouldRefreshDrawing = false, shouldRefreshBrush = false)
                }
            } else {
                when (lastUserActionData.userActionDataType) {
                    UserActionDataType.drawing -> {
                        clearCanvas(shouldRefreshColouring = false, shouldRefreshBrush = false)
                        UserActionDataCache.cache.filter { it.userActionDataType == UserActionDataType.drawing }.map {
                            parseData(it, RestoreAction.undo, stickerParsing = stickerParsing)
                        }
                    }
                    UserActionDataType.sticker -> {
                        // Sticker undo only passes the sticker to stickerParsing with
                        // RestoreAction.undo; removing it is left to that callback.
                        parseData(lastUserActionData, RestoreAction.undo, stickerParsing = stickerParsing)
                    }
                    UserActionDataType.floodfill -> {
                        clearCanvas(shouldRefreshColouring = true, shouldRefreshDrawing = false, shouldRefreshBrush = false)
                        UserActionDataCache.cache.filter { it.userActionDataType == UserActionDataType.floodfill }.map {
                            parseData(it, RestoreAction.undo, stickerParsing = stickerParsing)
                        }
                    }
                }
            }
            invalidate()
        }
    }

    /**
     * Moves the newest redo entry back onto the cache and applies just that entry on top of the
     * current layers, since adding an action needs no clearing.
     */
    fun redo(stickerParsing: (StickerProperties) -> Unit) {
        if (UserActionDataCache.redoStack.isNotEmpty()) {
            val latest = UserActionDataCache.removeLatestFromRedoStack()

            UserActionDataCache.addToCache(latest)
            parseData(latest, RestoreAction.redo, stickerParsing = stickerParsing)

            invalidate()
        }
    }

    fun setStickerMode(isSticker: Boolean) {
        isStickerMode.value = isSticker
    }

    fun setFloodFillMode(isFloodFill: Boolean) {
        isFloodFillMode = isFloodFill
    }

    /**
     * Runs the fill on a copy on Dispatchers.IO and writes the resulting pixel array back on the
     * main thread. A new CoroutineScope is created on every call.
     */
    fun performFloodFill(x: Int, y: Int, currentColor: Int) {
        fillBitmap?.let {
            val targetColor: Int = it.getPixel(x, y)
            if (targetColor != Color.BLACK) {

                // Fill a copy off the main thread, then write the result back on the main thread
                CoroutineScope(Dispatchers.IO).launch {

                    val tempFillBitmap: Bitmap = it.copy(Bitmap.Config.ARGB_8888, true)
                    val newFillPixels = floodFillWithDoubleBuffering(tempFillBitmap, Point(x, y), targetColor, currentColor)
                    withContext(Dispatchers.Main) {
                        it.setPixels(newFillPixels, 0, it.width, 0, 0, it.width, it.height)
                        invalidate()
                    }
                }
            }
        }
    }

    /**
     * Returns the filled pixel array without writing it to any bitmap; performFloodFill copies it
     * back.
     */
    private fun floodFillWithDoubleBuffering(tempBitmap: Bitmap, point: Point, targetColor: Int, replacementColor: Int): IntArray {
        val width = tempBitmap.width
        val height = tempBitmap.height
        val pixels = IntArray(width * height)
        tempBitmap.getPixels(pixels, 0, width, 0, 0, width, height)

        // Needed for the loop to end: if the colours match, filled pixels would still equal
        // targetColor and the same spans would be queued again forever.
        if (targetColor == replacementColor) return pixels

        val queue: Queue<Point> = LinkedList()
        queue.add(point)

        // Scanline fill: walk to the left edge of each span, then fill rightwards queueing new spans above and below
        while (queue.isNotEmpty()) {
            val point = queue.poll()
            // poll cannot return null here, because the loop checks that the queue is not empty
            // first.
            var x = point!!.x
            val y = point.y

            while (x > 0 && pixels[y * width + (x - 1)] == targetColor) x--

            var spanAbove = false
            var spanBelow = false

            while (x < width && pixels[y * width + x] == targetColor) {
                pixels[y * width + x] = replacementColor

                // spanAbove and spanBelow queue one seed for each run of matching pixels in the
                // neighbouring row. A flag is set on the first matching pixel and cleared when the
                // run breaks, so a separate run further right gets its own seed. Worked: filling
                // row 3 from x=2 to 8, with row 2 matching at x=3-4 and x=7, queues (3,2) and
                // (7,2).
                if (!spanAbove && y > 0 && pixels[(y - 1) * width + x] == targetColor) {
                    queue.add(Point(x, y - 1))
                    spanAbove = true
                } else if (spanAbove && y > 0 && pixels[(y - 1) * width + x] != targetColor) {
                    spanAbove = false
                }

                if (!spanBelow && y < height - 1 && pixels[(y + 1) * width + x] == targetColor) {
                    queue.add(Point(x, y + 1))
                    spanBelow = true
                } else if (spanBelow && y < height - 1 && pixels[(y + 1) * width + x] != targetColor) {
                    spanBelow = false
                }

                x++
            }
        }
        return pixels
    }

    /**
     * Uses the same scanline fill as floodFillWithDoubleBuffering, but runs synchronously and
     * writes straight into bitmap. It serves taps and cached-fill replay, where the next steps
     * expect the bitmap to be updated already.
     */
    private fun floodFill(bitmap: Bitmap, point: Point, targetColor: Int, replacementColor: Int) {
        val width = bitmap.width
        val height = bitmap.height

        if (targetColor == replacementColor) {
            println("target color is the same as the replacement color, no need to proceed")
            return
        }

        val pixels = IntArray(width * height)
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height)

        val queue: Queue<Point> = LinkedList()
        queue.add(Point(point.x, point.y))

        while (queue.isNotEmpty()) {
            val point = queue.poll()
            var x = point!!.x
            val y = point.y

            while (x > 0 && pixels[y * width + (x - 1)] == targetColor) x--

            var spanAbove = false
            var spanBelow = false

            while (x < width && pixels[y * width + x] == targetColor) {
                pixels[y * width + x] = replacementColor
                if (!spanAbove && y > 0 && pixels[(y - 1) * width + x] == targetColor) {
                    queue.add(Point(x, y - 1))
                    spanAbove = true
                } else if (spanAbove && y > 0 && pixels[(y - 1) * width + x] != targetColor) {
                    spanAbove = false
                }

                if (!spanBelow && y < height - 1 && pixels[(y + 1) * width + x] == targetColor) {
                    queue.add(Point(x, y + 1))
                    spanBelow = true
                } else if (spanBelow && y < height - 1 && pixels[(y + 1) * width + x] != targetColor) {
                    spanBelow = false
                }

                x++
            }
        }

        // The whole array is written back once, after the queue empties.
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height)
    }



    /**
     * Replays one cached entry. A drawing entry becomes a Path through commandsToPath and is drawn
     * onto the stroke layer, with colour 0 marking an erase stroke. A sticker entry reaches
     * stickerParsing only for undo and redo. A flood fill re-runs from the stored seed with the
     * stored colour.
     */
    private fun parseData(userActionData: UserActionData, restoreAction: RestoreAction, stickerParsing: (StickerProperties) -> Unit) {
        val dataType: UserActionDataType = userActionData.userActionDataType
        val data: String = userActionData.data

        println("Parsing datatype: ${userActionData.userActionDataType}")

        lastUserActionType = userActionData.userActionDataType
        when (dataType) {
            UserActionDataType.drawing -> {
                val pathCommands = parseDataToPathCommandsList(data)
                val (path, colour, strokeWidth) = commandsToPath(pathCommands)

                var tempPaint: Paint

                // 0 is the colour erase commands record, so such strokes are replayed with a
                // clearing paint that matches erasePaint.
                if (colour == 0) {
                    tempPaint = Paint().apply {
                        style = Paint.Style.STROKE
                        strokeJoin = Paint.Join.ROUND
                        strokeCap = Paint.Cap.ROUND
                        this.strokeWidth = strokeWidth
                        color = Color.TRANSPARENT
                        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
                    }
                } else {
                    tempPaint = Paint().apply {
                        color = colour
                        isAntiAlias = true
                        style = Paint.Style.STROKE
                        strokeJoin = Paint.Join.ROUND
                        strokeCap = Paint.Cap.ROUND
                        this.strokeWidth = strokeWidth

                    }
                }
                pathCanvas?.drawPath(path, tempPaint)

                invalidate()
            }
            UserActionDataType.sticker -> {
                val sticker = parseDataToStickerProperties(data)

                if (restoreAction != RestoreAction.restore) {
                    stickerParsing(sticker)

                    invalidate()
                }
            }
            UserActionDataType.floodfill -> {
                val floodFillData = parseDataToFloodFillData(data)
                fillBitmap?.let {

                    // This return exits parseData itself, because let is inline; a seed at or
                    // below the bottom edge is skipped.
                    if (floodFillData.y >= it.height) return

                    val targetColor: Int = it.getPixel(floodFillData.x, floodFillData.y)
                    // As with a tap, a seed that now sits on a black outline is skipped; otherwise
                    // the fill repeats from the stored seed over whatever colour is there now.
                    if (targetColor != Color.BLACK) {
                        floodFill(it, Point(floodFillData.x, floodFillData.y), targetColor, floodFillData.colour)
                    }
                }
            }
        }
    }

    /**
     * Same replay as parseData, except that sticker entries always go to stickerParsing;
     * loadDrawing uses it to collect stickers while it rebuilds the layers.
     */
    private fun parseDataForRestore(userActionData: UserActionData, restoreAction: RestoreAction, stickerParsing: (StickerProperties) -> Unit) {
        val dataType: UserActionDataType = userActionData.userActionDataType
        val data: String = userActionData.data

        println("Parsing datatype: ${userActionData.userActionDataType}")

        lastUserActionType = userActionData.userActionDataType
        when (dataType) {
            UserActionDataType.drawing -> {
                val pathCommands = parseDataToPathCommandsList(data)
                val (path, colour, strokeWidth) = commandsToPath(pathCommands)

                var tempPaint: Paint

                if (colour == 0) {
                    tempPaint = Paint().apply {
                        style = Paint.Style.STROKE
                        strokeJoin = Paint.Join.ROUND
                        strokeCap = Paint.Cap.ROUND
                        this.strokeWidth = strokeWidth
                        color = Color.TRANSPARENT
                        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
                    }
                } else {
                    tempPaint = Paint().apply {
                        color = colour
                        isAntiAlias = true
                        style = Paint.Style.STROKE
                        strokeJoin = Paint.Join.ROUND
                        strokeCap = Paint.Cap.ROUND
                        this.strokeWidth = strokeWidth

                    }
                }
                pathCanvas?.drawPath(path, tempPaint)

                invalidate()
            }
            UserActionDataType.sticker -> {
                val sticker = parseDataToStickerProperties(data)
                stickerParsing(sticker)
            }
            UserActionDataType.floodfill -> {
                val floodFillData = parseDataToFloodFillData(data)
                fillBitmap?.let {

                    if (floodFillData.y >= it.height) return

                    val targetColor: Int = it.getPixel(floodFillData.x, floodFillData.y)
                    if (targetColor != Color.BLACK) {
                        floodFill(it, Point(floodFillData.x, floodFillData.y), targetColor, floodFillData.colour)
                    }
                }
            }
        }
    }

    /**
     * Extracts bits 16 to 23 of the ARGB int, the red channel, as a value from 0 to 255.
     */
    private fun brightness(colour: Int): Int {
        return (colour shr 16) and 0xFF
    }
}
