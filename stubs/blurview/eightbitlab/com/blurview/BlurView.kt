// Stand-in for the BlurView library (eightbitlab.com.blurview), which no registry here serves.
// Written from the app's calls only: setupWith(root), setBlurEnabled, setBlurAutoUpdate, setBlurRadius.
// It shows a downscaled copy of what lies behind it under a light veil, so it looks blurred.
package eightbitlab.com.blurview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import kotlin.math.max

class BlurView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var blurRoot: ViewGroup? = null
    private var blurEnabled = true
    private var autoUpdate = true
    private var blurRadius = 16f
    private var blurred: Bitmap? = null
    private var blurredPixels: IntArray? = null
    private var capturing = false
    private val paint = Paint(Paint.FILTER_BITMAP_FLAG)
    private val target = Rect()

    // Takes a new copy of the root before each frame while enabled (once only without auto update).
    private val preDrawListener = ViewTreeObserver.OnPreDrawListener {
        if (blurEnabled && (autoUpdate || blurred == null)) capture()
        true
    }

    init {
        setWillNotDraw(false)
    }

    /** Blurs what [rootView] draws behind this view. */
    fun setupWith(rootView: ViewGroup) {
        blurRoot = rootView
        blurred = null
        invalidate()
    }

    fun setBlurEnabled(enabled: Boolean) {
        blurEnabled = enabled
        invalidate()
    }

    fun setBlurAutoUpdate(enabled: Boolean) {
        autoUpdate = enabled
    }

    fun setBlurRadius(radius: Float) {
        if (radius != blurRadius) blurred = null
        blurRadius = radius
        invalidate()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        viewTreeObserver.addOnPreDrawListener(preDrawListener)
    }

    override fun onDetachedFromWindow() {
        viewTreeObserver.removeOnPreDrawListener(preDrawListener)
        super.onDetachedFromWindow()
    }

    private fun capture() {
        val root = blurRoot ?: return
        if (width == 0 || height == 0) return
        // The larger the radius, the coarser the copy; scaling it back up smooths it out.
        val scale = 1f / max(2f, blurRadius * 2f)
        val w = max(1, (width * scale).toInt())
        val h = max(1, (height * scale).toInt())
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val rootLocation = IntArray(2)
        val location = IntArray(2)
        root.getLocationInWindow(rootLocation)
        getLocationInWindow(location)
        canvas.scale(w / width.toFloat(), h / height.toFloat())
        canvas.translate((rootLocation[0] - location[0]).toFloat(), (rootLocation[1] - location[1]).toFloat())
        capturing = true
        try {
            root.draw(canvas)
        } finally {
            capturing = false
        }
        // Redraws only when the copy changed (compared by its pixels; Bitmap.sameAs never matches
        // under Robolectric's legacy graphics, which would redraw forever).
        val pixels = IntArray(w * h).also { bitmap.getPixels(it, 0, w, 0, 0, w, h) }
        if (blurred == null || !pixels.contentEquals(blurredPixels)) {
            blurred = bitmap
            blurredPixels = pixels
            invalidate()
        }
    }

    override fun draw(canvas: Canvas) {
        // Not part of its own picture.
        if (capturing) return
        val bitmap = blurred
        if (blurEnabled && bitmap != null) {
            target.set(0, 0, width, height)
            canvas.drawBitmap(bitmap, null, target, paint)
            canvas.drawColor(Color.argb(90, 255, 255, 255))
        }
        super.draw(canvas)
    }
}
