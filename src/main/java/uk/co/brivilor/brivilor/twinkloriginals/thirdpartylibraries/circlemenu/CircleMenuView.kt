package uk.co.brivilor.brivilor.twinkloriginals.thirdpartylibraries.circlemenu

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.floatingactionbutton.FloatingActionButton
import uk.co.brivilor.brivilor.twinkloriginals.databinding.CircleMenuBinding
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.sin

/**
 * A round menu. The main button in the centre opens a ring of buttons around it; clicking one of them
 * sweeps the ring effect around the circle, closes the ring and reports the button's index.
 * For the colour type, colours are colour values; for the age type they are colour resource ids and
 * each button shows its label from ages.
 */
class CircleMenuView(
    context: Context,
    icons: List<Int>,
    colours: List<Int>,
    private val type: CircleMenuType,
    ages: ArrayList<String>?
) : FrameLayout(context) {

    enum class CircleMenuType { colour, age }

    open class EventListener {
        open fun onMenuOpenAnimationStart(view: CircleMenuView) {}
        open fun onMenuOpenAnimationEnd(view: CircleMenuView) {}
        open fun onMenuCloseAnimationStart(view: CircleMenuView) {}
        open fun onMenuCloseAnimationEnd(view: CircleMenuView) {}
        open fun onButtonClickAnimationStart(view: CircleMenuView, index: Int) {}
        open fun onButtonClickAnimationEnd(view: CircleMenuView, index: Int) {}
    }

    private val binding = CircleMenuBinding.inflate(LayoutInflater.from(context), this)
    val mMenuButton: FloatingActionButton = binding.circleMenuMainButton
    var headerTextView: TextView? = binding.headerTextView

    private val buttons = ArrayList<TextView>()
    private val buttonColours = colours.map { if (type == CircleMenuType.age) ContextCompat.getColor(context, it) else it }
    private var listener: EventListener? = null
    private var isOpened = false
    private var isAnimating = false

    private val density = resources.displayMetrics.density
    private val buttonSize = (48 * density).toInt()
    // The ring is wide enough for the buttons to sit side by side with a little space between them.
    private val distance = max(100 * density, colours.size * buttonSize * 1.3f / (2 * PI.toFloat()))
    private val durationOpen = 500L
    private val durationClose = 500L
    private val durationRing = 600L

    init {
        val ringSize = (2 * distance + buttonSize).toInt()
        val headerSpace = (48 * density).toInt()
        minimumWidth = ringSize
        minimumHeight = ringSize + 2 * headerSpace
        binding.ringView.layoutParams = LayoutParams(ringSize, ringSize, Gravity.CENTER)
        binding.ringView.setStrokeWidth(buttonSize.toFloat())
        binding.ringView.visibility = INVISIBLE
        mMenuButton.layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER)
        headerTextView?.layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.CENTER_HORIZONTAL)

        buttonColours.forEachIndexed { index, colour ->
            val button = TextView(context).apply {
                layoutParams = LayoutParams(buttonSize, buttonSize, Gravity.CENTER)
                gravity = Gravity.CENTER
                text = ages?.getOrNull(index)
                setTextColor(Color.WHITE)
                background = GradientDrawable().apply {
                    shape = GradientDrawable.OVAL
                    setColor(colour)
                }
                icons.getOrNull(index)?.let { foreground = ContextCompat.getDrawable(context, it) }
                visibility = INVISIBLE
                setOnClickListener { onButtonClick(index) }
            }
            buttons.add(button)
            addView(button)
        }
        mMenuButton.bringToFront()
        mMenuButton.setOnClickListener {
            if (!isAnimating) {
                if (isOpened) close {} else open()
            }
        }
    }

    fun setEventListener(listener: EventListener) {
        this.listener = listener
    }

    private fun angleOf(index: Int) = -90.0 + 360.0 * index / buttons.size

    // Buttons at [fraction] of their way out from the centre to the circle.
    private fun spread(fraction: Float) {
        buttons.forEachIndexed { index, button ->
            val angle = Math.toRadians(angleOf(index))
            button.translationX = (distance * fraction * cos(angle)).toFloat()
            button.translationY = (distance * fraction * sin(angle)).toFloat()
            button.alpha = fraction
            button.scaleX = fraction
            button.scaleY = fraction
        }
    }

    private fun open() {
        buttons.forEach { it.visibility = VISIBLE }
        listener?.onMenuOpenAnimationStart(this)
        animate(0f, 1f, durationOpen, ::spread) {
            isOpened = true
            listener?.onMenuOpenAnimationEnd(this)
        }
    }

    private fun close(then: () -> Unit) {
        listener?.onMenuCloseAnimationStart(this)
        animate(1f, 0f, durationClose, ::spread) {
            buttons.forEach { it.visibility = INVISIBLE }
            isOpened = false
            listener?.onMenuCloseAnimationEnd(this)
            then()
        }
    }

    private fun onButtonClick(index: Int) {
        if (isAnimating || !isOpened) return
        listener?.onButtonClickAnimationStart(this, index)
        val ring = binding.ringView
        ring.setStrokeColor(buttonColours[index])
        ring.startAngle = angleOf(index).toFloat()
        ring.angle = 0f
        ring.visibility = VISIBLE
        animate(0f, 360f, durationRing, { ring.angle = it }) {
            ring.visibility = INVISIBLE
            close { listener?.onButtonClickAnimationEnd(this, index) }
        }
    }

    private fun animate(from: Float, to: Float, length: Long, update: (Float) -> Unit, end: () -> Unit) {
        isAnimating = true
        ValueAnimator.ofFloat(from, to).apply {
            duration = length
            addUpdateListener { update(it.animatedValue as Float) }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    isAnimating = false
                    end()
                }
            })
            start()
        }
    }
}
