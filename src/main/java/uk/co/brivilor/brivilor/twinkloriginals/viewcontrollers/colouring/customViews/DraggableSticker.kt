/*
 * Places one image sticker inside a ZoomLayout and lets the user drag it, and scale and rotate it
 * by a corner handle, recording each change for undo and redo. Construction builds the 200 px
 * image, then the delete and resize handles sized from its layout params, then the touch
 * listeners, in that order. Both gestures share stickerProperties: at touch-down its current
 * transform is copied into previous, and while moving the current transform is updated. On release
 * the properties are serialised with Gson into UserActionDataCache. Undo and redo take a stored
 * StickerProperties and either remove the view or reapply one of its transforms through
 * applyTransform.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.colouring.customViews

import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.RectF
import android.graphics.drawable.ShapeDrawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.DrawableRes

import com.google.android.material.imageview.ShapeableImageView
import com.google.gson.Gson

import kotlin.math.atan2
import kotlin.math.hypot
import kotlin.math.max

import uk.co.brivilor.brivilor.twinkloriginals.R
import uk.co.brivilor.brivilor.twinkloriginals.builder.BrivilorSwatchProvider
import uk.co.brivilor.brivilor.twinkloriginals.helpers.roundTo
import uk.co.brivilor.brivilor.twinkloriginals.helpers.zoomHelpers.ZoomLayout
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.colouring.UserActionDataCache
import uk.co.brivilor.brivilor.twinkloriginals.views.delay
import uk.co.brivilor.brivilor.twinkloriginals.views.removeSelf

// A sticker that can be dragged, scaled and rotated, with delete and resize handles
class DraggableSticker @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    var isFromCache : Boolean = false
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Assigned in setupSticker; setupCorners reads its layoutParams, so it must exist before the
     * handles are built.
     */
    lateinit var stickerToPlace : ShapeableImageView
    private lateinit var deleteImageView: ImageView
    private lateinit var resizeImageView: ImageView

    /**
     * Raw screen coordinates of the previous touch event, used to turn each move into a delta; at
     * construction they are still 0 and seed the first transform's position.
     */
    private var lastX = 0f
    private var lastY = 0f
    /**
     * Two active ACTION_DOWNs no more than 300 ms apart fire onDoubleTap.
     */
    private var lastTapTime: Long = 0
    private val DOUBLE_TAP_THRESHOLD = 300L
    /**
     * Angle of the touch around the sticker centre; it is reset after every move so rotation is
     * applied in small increments.
     */
    private var initialAngle: Float = 0f
    private var initialScaleX = 1f
    private var initialScaleY = 1f
    /**
     * Distance from the centre at handle touch-down; later distances are divided by it to give the
     * scale factor.
     */
    private var initialDistance: Float = 0f
    /**
     * Holds the id, index, action and a previous/current transform pair; every gesture mutates
     * this one object before it is serialised.
     */
    var stickerProperties: StickerProperties? = null

    /**
     * Copy of the current transform taken at each touch-down and stored as previous, so undoing a
     * move can restore it.
     */
    var originalStickerProperties: StickerTransform? = null
    private var originalWidth : Float = 0f
    private var originalHeight : Float = 0f
    var lastSelected : ((View)->Unit)? = null
    var isActive : Boolean = false
    /**
     * Counts inactive touches. The first tap raises it to 1 on down and 2 on up, which sets
     * isActive; the next gesture's up then finds it at 2 or more and clears isActive again.
     */
    var touchCounter = 0
    var deleteOnClick : (()->Unit)? = null
    var clearRedoStack : (()->Unit)? = null
    /**
     * Read when setupSticker builds stickerProperties during init, so that object captures the
     * default 0.
     */
    var clickedIndex = 0
    /**
     * Declared without a value and assigned in init.
     */
    var onDoubleTap : (()->Unit)?

    val displayMetrics = context.resources.displayMetrics
    /**
     * Upper bound for the scaled sticker width.
     */
    val screenWidth = displayMetrics.widthPixels

    /**
     * When false, the container's touch listener returns false for every event; the resize
     * handle's listener does not check it.
     */
    var canStickerBeSelected = true

    val dashPaint = Paint().apply {
        style = Paint.Style.STROKE
        color = BrivilorSwatchProvider.ColorPalette.swatch86.asColour
        strokeWidth = 5f
        pathEffect = DashPathEffect(floatArrayOf(8f, 10f), 0f) // Define the dash pattern
    }
    /**
     * Draws a dashed rounded rectangle over its own bounds; it is the image's background while the
     * outline is shown.
     */
    val dashedDrawable = object : ShapeDrawable() {
        override fun draw(canvas: Canvas) {
            val bounds = bounds
            canvas.drawRoundRect(
                RectF(0f, 0f, bounds.width().toFloat(), bounds.height().toFloat()),
                10f, 10f, dashPaint
            )
        }
    }

    /**
     * setupCorners must run after setupSticker, because the handle margins come from the image's
     * layout params.
     */
    init {
        setPadding(0,0,0,0)
        setupSticker()
        setupCorners()
        setupTouchListener()
        // Mirrors the whole container vertically, so handles laid out at the bottom appear at the
        // top; calculateAngle undoes this for touch angles.
        rotationX = 180f
        clipChildren=false

        // Does the same as the delete handle: detach, notify, then record a remove.
        onDoubleTap = {
            removeSelf()
            this.deleteOnClick?.invoke()
            deleteSticker()
        }
    }

    fun setImage(@DrawableRes drawable : Int) {
        stickerToPlace.setImageResource(drawable)
    }

    /**
     * Hides both handles and removes the dashed background, or shows them again.
     */
    fun hideOutline(shouldHide: Boolean) {
        deleteImageView.visibility = if (shouldHide) INVISIBLE else View.VISIBLE
        resizeImageView.visibility = if (shouldHide) INVISIBLE else View.VISIBLE
        stickerToPlace.background = if (!shouldHide) dashedDrawable else null
    }
    fun setupSticker() {
        id = View.generateViewId()
        stickerToPlace = ShapeableImageView(context)
        stickerToPlace.id = View.generateViewId()
        stickerToPlace.layoutParams = LayoutParams(
            LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT
        ).apply {
            // Fixed 200 × 200 px image with 25 px side margins, so it spans x 25 to 225 and the 50
            // px handles at x 0 and x 200 straddle its corners.
            width = (200F).toInt()
            height = (200F).toInt()
            leftMargin = 25
            rightMargin = 25
            topMargin = 0
            bottomMargin = 0
        }

        // Flipped again so the image content reads upright inside the flipped container.
        stickerToPlace.rotationX = 180f
        originalWidth = 200f
        originalHeight = 200f
        stickerToPlace.background = dashedDrawable
        // First record: action add, previous null, current built from the initial values (angle 0,
        // scale 1, position 0,0).
        stickerProperties = StickerProperties(stickerToPlace.id,clickedIndex, StickerAction.add, Trackable(null, StickerTransform(initialAngle,initialScaleX,lastX,lastY)))
        visibility = View.INVISIBLE
        // When restoring from cache, the image is added 250 ms later rather than at once.
        delay(if (isFromCache) 250 else 0){
            addView(stickerToPlace)
        }
    }


    private fun setupCorners() {
        deleteImageView = ImageView(context).apply {
            id = View.generateViewId()
            setImageResource(R.drawable.sticker_delete)
        }
        val deleteParams = LayoutParams(50, 50).apply {
            leftMargin = 0
            // 200 − 25 = 175, so the handle straddles the image's bottom edge.
            topMargin = stickerToPlace.layoutParams.height - 25
        }
        deleteImageView.layoutParams = deleteParams
        deleteImageView.setOnClickListener {
            removeSelf()
            this.deleteOnClick?.invoke()
            deleteSticker()
        }
        addView(deleteImageView)
        resizeImageView = ImageView(context).apply {
            id = generateViewId()
            setImageResource(R.drawable.sticker_resize)
        }
        val resizeParams = LayoutParams(50, 50).apply {
            leftMargin = stickerToPlace.layoutParams.width
            topMargin = stickerToPlace.layoutParams.height - 25
        }
        resizeImageView.layoutParams = resizeParams
        addView(resizeImageView)
        // Raises the handles so they draw above the image.
        deleteImageView.translationZ = 30f
        resizeImageView.translationZ = 30f
    }


    private fun setupTouchListener() {
        setOnTouchListener { view, event ->
            val parentView = (view.parent as? ZoomLayout)
            if (!canStickerBeSelected) {
                return@setOnTouchListener false
            }

            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    if (isActive) {
                        // Snapshots the transform so previous holds the state before this gesture.
                        originalStickerProperties = stickerProperties?.transform?.current?.copy()
                        stickerProperties?.transform?.previous  = originalStickerProperties
                        lastX = event.rawX
                        lastY = event.rawY
                        hideOutline(false)
                        val tapTime = System.currentTimeMillis()
                        if (tapTime - lastTapTime <= DOUBLE_TAP_THRESHOLD) {
                            onDoubleTap?.invoke()
                        }
                        lastTapTime = tapTime
                    } else {
                        println("Caught by inactive")
                        touchCounter++
                    }
                    // Runs on every touch-down, active or not.
                    lastSelected?.invoke(this)
                    true

                }

                MotionEvent.ACTION_MOVE -> {
                    hideOutline(false)
                    if (isActive) {
                        parentView?.let { parentView ->
                            val currentScale = FloatArray(9).also { parentView.scaleMatrix.getValues(it) }[0]
                            val dX = (event.rawX - lastX) / currentScale
                            val dY = (event.rawY - lastY) / currentScale

                            var newX = view.x + dX
                            var newY = view.y + dY

                            val parent = view.parent as? ViewGroup
                            parent?.let {
                                val parentWidth = it.width
                                val parentHeight = it.height

                                // Each axis is bounded separately, so a move off one edge still
                                // applies along the other axis. With a parent 1000 wide and a view
                                // 250 wide, newX 760 gives 1010 and is rejected.
                                if (newX >= 0 && newX + view.width <= parentWidth) {
                                    view.x = newX
                                    stickerProperties?.let{
                                        if (it.transform.current == null){
                                            it.transform.current = StickerTransform()
                                        }
                                        it.transform.current!!.rawX = newX.roundTo(1)
                                    }

                                }
                                if (newY >= 0 && newY + view.height <= parentHeight) {
                                    view.y = newY
                                    stickerProperties?.let{
                                        if (it.transform.current == null){
                                            it.transform.current = StickerTransform()
                                        }
                                        it.transform.current!!.rawY = newY.roundTo(1)
                                    }
                                }
                                // The reference point advances even when a move was rejected, so
                                // the rejected distance is dropped rather than carried over.
                                lastX = event.rawX
                                lastY = event.rawY
                            }
                        }
                    }
                    true
                }
                MotionEvent.ACTION_UP -> {
                    if (isActive) {
                        println(stickerProperties)
                        // Invokes clearRedoStack before recording the gesture as a move.
                        clearRedoStack?.invoke()
                        stickerUpdated(StickerAction.move)
                        // Compares against 2 so the next gesture's up deactivates the sticker
                        // again, as traced at touchCounter.
                        if (touchCounter >= 2) {
                            isActive = false
                        }
                    } else {
                        isActive = true
                        touchCounter++
                    }
                    true
                }
                else -> false
            }
        }
        // The resize handle scales and rotates the container around its on-screen centre.
        resizeImageView.setOnTouchListener(object : OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        originalStickerProperties = stickerProperties?.transform?.current?.copy()
                        stickerProperties?.transform?.previous  = originalStickerProperties
                        lastX = event.rawX
                        lastY = event.rawY
                        // Scale is computed relative to these values, not to the previous move.
                        initialScaleX = scaleX
                        initialScaleY = scaleY
                        initialAngle = calculateAngle(this@DraggableSticker, lastX, lastY)
                        initialDistance = calculateDistance(this@DraggableSticker, lastX, lastY)
                        return true
                    }

                    MotionEvent.ACTION_MOVE -> {
                        val distance = calculateDistance(this@DraggableSticker, event.rawX, event.rawY)
                        // For example, a touch-down 100 px from the centre that is now 150 px away
                        // gives a factor of 1.5, so a scale of 1 becomes 1.5.
                        val scaleFactor = distance / initialDistance

                        var newScaleX = initialScaleX * scaleFactor
                        var newScaleY = initialScaleY * scaleFactor

                        // Scale never drops below 1, so the sticker cannot shrink below its built
                        // size.
                        newScaleX = max(newScaleX, 1f)
                        newScaleY = max(newScaleY, 1f)
                        // should we reassign these
                        val newWidth = stickerToPlace.width * newScaleX

                        // While the image is unmeasured its width is 0, so the product is 0 and
                        // scaling is skipped. On a 1080 px screen a 200 px image can reach a scale
                        // of 5.4.
                        if (newWidth > 100f && newWidth <= screenWidth) {
                            this@DraggableSticker.scaleX = newScaleX.roundTo(1)
                            this@DraggableSticker.scaleY = newScaleY.roundTo(1)
                            stickerProperties?.let{
                                if (it.transform.current == null){
                                    it.transform.current = StickerTransform()
                                }
                                // Only one scale is stored, because both axes are always set to
                                // the same factor.
                                it.transform.current!!.scale = this@DraggableSticker.scaleX
                            }
                        }
                        // ROTATION
                        val currentAngle = calculateAngle(this@DraggableSticker, event.rawX, event.rawY)
                        // Wraps the delta into [-180, 180). With initialAngle −170 and
                        // currentAngle 170: (340 + 540) % 360 − 180 = −20, a small turn rather
                        // than 340°.
                        val angleDelta = (currentAngle - initialAngle + 540) % 360 - 180
                        this@DraggableSticker.rotation += angleDelta
                        // Resetting the reference makes each delta incremental.
                        initialAngle = currentAngle
                        lastX = event.rawX
                        lastY = event.rawY
                        stickerProperties?.let {
                            if (it.transform.current == null){
                                it.transform.current = StickerTransform()
                            }
                            it.transform.current!!.rotation = rotation.roundTo(1)
                        }
                        return true
                    }
                    MotionEvent.ACTION_UP -> {
                        clearRedoStack?.invoke()
                        // Rotation and scale are also recorded with the move action.
                        stickerUpdated(StickerAction.move)
                        return true
                    }
                    else -> return false
                }
            }
        })
    }

    /**
     * Returns false when the view was removed or when there is no current transform to apply, and
     * true after applying the current transform.
     */
    fun redo(data : StickerProperties) : Boolean {
        println("redo")
        if (data.action == StickerAction.remove) {
            println("Action was remove so remove view and return ")
            removeSelf()
            return false
        }
        data.transform.current?.let {
            applyTransform(it)
            invalidate()
            return true
        }

        return false
    }
    /**
     * A remove is undone by reapplying its current transform, an add by detaching the view, and a
     * move by reapplying previous. Returns true only when a transform was applied.
     */
    fun undo(data: StickerProperties): Boolean {
        println("undo")

        when (data.action) {
            StickerAction.remove -> {
                println("Undo a remove")
                data.transform.current?.let {
                    println("current exists so apply transform $it")
                    applyTransform(it)
                    return true
                }
            }
            StickerAction.add -> {
                println("Action was add so remove view and return ")
                removeSelf()
                return false
            }
            StickerAction.move -> {
                data.transform.previous?.let {
                    println("previus exists so apply transfrom $it")
                    applyTransform(it)
                    return true
                }
            }
        }

        return false
    }
    /**
     * Marks the record as removed and stores it keyed by the bare id, unlike stickerUpdated's
     * action-prefixed key.
     */
    private fun deleteSticker() {
        stickerProperties?.let { staleData ->
            staleData.action = StickerAction.remove
            // While the redo stack is non-empty, previous and current are swapped before saving.
            if (UserActionDataCache.redoStack.isNotEmpty()) {
                val staleRestingTransform = staleData.transform.previous
                staleData.transform.previous = staleData.transform.current
                staleData.transform.current = staleRestingTransform
            }
            val jsonData = Gson().toJson(staleData)
            UserActionDataCache.addToCache(UserActionData(UserActionDataType.sticker ,jsonData, staleData.id.toString()))
        }
        println("deleted: $stickerProperties")
    }

    fun stickerUpdated(action : StickerAction) {
        stickerProperties?.let { staleData ->
            staleData.action = action
        }

        val jsonData = Gson().toJson(stickerProperties)
        // For example, a move of sticker 12345 is keyed "move_12345".
        val stickerId = "${action.name}_${stickerProperties?.id}"
        addOrUpdateSticker(UserActionData(UserActionDataType.sticker ,jsonData, stickerId))
    }




    private fun addOrUpdateSticker(userActionData: UserActionData) {


        println("UAD to add: $userActionData")
        UserActionDataCache.addToCache(userActionData)

    }
    /**
     * Runs posted to the view's message queue, after work already queued there. The single stored
     * scale is applied to both axes.
     */
    fun applyTransform(transform: StickerTransform){
        post {
            println("Before: $scaleX,$scaleY,$x,$y,$rotation")
            this@DraggableSticker.x = transform.rawX
            this@DraggableSticker.y = transform.rawY
            this@DraggableSticker.scaleX = transform.scale
            this@DraggableSticker.scaleY = transform.scale
            this@DraggableSticker.rotation = transform.rotation
            stickerToPlace.invalidate()
            invalidate()
            println("After: $scaleX,$scaleY,$x,$y,$rotation")
        }
    }
    /**
     * Straight-line distance in screen pixels between the raw touch and the sticker centre.
     */
    private fun calculateDistance(view: View, x: Float, y: Float): Float {
        val centre = centreOnScreen(view)
        return hypot(
            (x - centre.x).toDouble(),
            (y - centre.y).toDouble()
        ).toFloat()
    }

    // The view's centre in screen coordinates, so it can be compared with raw touch positions.
    private fun centreOnScreen(view: View): PointF {
        // If the parent is not a View, the origin stays at 0,0.
        val origin = IntArray(2)
        (view.parent as? View)?.getLocationOnScreen(origin)
        // The zoom layout draws its children through scaleMatrix, which scales and pans.
        val centre = floatArrayOf(view.x + view.width / 2f, view.y + view.height / 2f)
        (view.parent as? ZoomLayout)?.scaleMatrix?.mapPoints(centre)
        // Adds the parent's screen position to the centre mapped through the zoom matrix.
        return PointF(origin[0] + centre[0], origin[1] + centre[1])
    }

    /**
     * Returns degrees in the range −180 to 180, measured from the positive x axis around the
     * centre.
     */
    private fun calculateAngle(view: View, x: Float, y: Float): Float {
        val centre = centreOnScreen(view)
        val centerX = centre.x
        val centerY = centre.y
        // For example, with centreY 500 a touch at y 400 becomes 600.
        val yCorrected = if (view.rotationX == 180f) 2 * centerY - y else y  // Adjust Y for rotationX
        return atan2(
             (yCorrected - centerY).toDouble(),
            (x - centerX).toDouble()
        ).toFloat() * (180 / Math.PI).toFloat()
    }
}
