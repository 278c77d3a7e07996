/*
 * Builds standalone buttons and image views in code, with styling defaults taken from Builder and
 * FontScheme. Each builder gives its view a freshly generated id and applies colour, padding and
 * size, plus a white border where that option exists. It then calls removeSelf on the view and
 * finally passes it to the optional action callback along with the hasHaptics flag. The two
 * extension functions swap a view's shape appearance for one whose corners all share one size.
 */
package uk.co.brivilor.brivilor.twinkloriginals.helpers

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageButton
import androidx.core.graphics.drawable.DrawableCompat
import com.google.android.material.button.MaterialButton
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.google.android.material.imageview.ShapeableImageView
import uk.co.brivilor.brivilor.twinkloriginals.R
import uk.co.brivilor.brivilor.twinkloriginals.builder.Builder
import uk.co.brivilor.brivilor.twinkloriginals.builder.FontScheme
import uk.co.brivilor.brivilor.twinkloriginals.builder.black
import uk.co.brivilor.brivilor.twinkloriginals.builder.brivilorHeaderBlue
import uk.co.brivilor.brivilor.twinkloriginals.views.adjustSize
import uk.co.brivilor.brivilor.twinkloriginals.views.removeSelf

/**
 * The default size of -2 by -2 is WRAP_CONTENT in both directions.
 */
fun buildGenericButton(
    context: Context,
    buttonText: String,
    font: Typeface = FontScheme.font(FontScheme.fredokaOne).typeface,
    fontSize: Float = Builder.FontSize.medium.size,
    colour: Int = Builder.ColorScheme.brivilorHeaderBlue,
    textColour: Int = Builder.ColorScheme.black,
    hasBorder: Boolean = false,
    padding: IntArray = intArrayOf(10, 10, 10, 12),
    buttonSize: Pair<Int, Int> = Pair(-2, -2),
    hasHaptics: Boolean = false,
    action: (((View), Boolean) -> Unit)? = null
): MaterialButton {
    val button = MaterialButton(context)
    button.id = View.generateViewId()
    button.text = buttonText
    button.typeface = font
    button.textSize = fontSize
    button.isAllCaps = false
    button.setTextColor(textColour)

    // The tint goes on the wrapped background drawable, so colour fills the button's background,
    // not its text.
    val viewCompatDrawable = DrawableCompat.wrap(button.background)

    DrawableCompat.setTint(viewCompatDrawable, colour)

    if (hasBorder) {
        // The stroke width is the first value of adjustSize(2f), truncated to an Int.
        button.strokeWidth = adjustSize(2f).first.toInt()
        button.strokeColor = ColorStateList.valueOf(Color.WHITE)
    }

    // Padding must hold at least four entries, in the order left, top, right, bottom; a shorter
    // array throws ArrayIndexOutOfBoundsException.
    button.setPadding(padding[0], padding[1], padding[2], padding[3])

    button.layoutParams = LinearLayout.LayoutParams(buttonSize.first, buttonSize.second)

    button.setCornerRadius(60)

    button.removeSelf()

    // The action runs last, so a callback that adds listeners sees the fully styled button.
    action?.invoke(button, hasHaptics)

    return button
}

/**
 * buttonSize takes any pair of Numbers; a non-numeric element throws ClassCastException at the
 * cast below.
 */
fun buildGenericImageView(
    context: Context,
    colour: Int = Builder.ColorScheme.brivilorHeaderBlue,
    hasBorder: Boolean = false,
    padding: IntArray = intArrayOf(10, 10, 10, 20),
    contentPadding: IntArray = intArrayOf(17, 17, 17, 17),
    buttonSize: Pair<*, *> = Pair(-2, -2),
    hasHaptics: Boolean = false,
    action: (((View), Boolean) -> Unit)? = null
): ShapeableImageView {
    val button = ShapeableImageView(context)

    button.id = View.generateViewId()

    button.elevation = 5f

    button.setBackgroundColor(colour)

    if (hasBorder) {
        // This width is used as given (2f), with no adjustSize scaling as in the text button.
        button.strokeWidth = 2f
        button.strokeColor = ColorStateList.valueOf(Color.WHITE)
    }

    button.setPadding(padding[0], padding[1], padding[2], padding[3])

    button.setContentPadding(contentPadding[0], contentPadding[1], contentPadding[2], contentPadding[3])

    // The params start as WRAP_CONTENT and are then overwritten with buttonSize, for example
    // Pair(48, 48.5f) gives 48 by 48.
    button.layoutParams = RelativeLayout.LayoutParams(-2, -2)
    val params = button.layoutParams
    params.width  = (buttonSize.first as Number).toInt()
    params.height = (buttonSize.second as Number).toInt()

    // 50f sets the same corner size on all four corners.
    button.setShapeApperance(50f)

    button.removeSelf()

    action?.invoke(button, hasHaptics)

    return button
}

fun ShapeableImageView.setShapeApperance(radius: Float) {
    this.apply {
        shapeAppearanceModel = shapeAppearanceModel
            .toBuilder()
            .setAllCornerSizes(radius)
            .build()
    }
}

fun ExtendedFloatingActionButton.setShapeAppearance(radius: Float) {
    shapeAppearanceModel = shapeAppearanceModel
        .toBuilder()
        .setAllCornerSizes(radius)
        .build()
}

/**
 * The action parameter has no default, so callers must pass it, even if only as null.
 */
fun buildGenericImageButton(
    context: Context,
    image: Int,
    colour: Int = Builder.ColorScheme.brivilorHeaderBlue,
    hasBorder: Boolean = false,
    padding: IntArray = intArrayOf(16, 0, 16, 0),
    buttonSize: Pair<Int, Int> = Pair(40, 40),
    hasHaptics: Boolean = false,
    isCircular: Boolean = false,
    action: (((View), Boolean) -> Unit)?
): AppCompatImageButton {
    val inflater: LayoutInflater = LayoutInflater.from(context)
    // The inflated layout holds both button variants, and isCircular picks which id is looked up.
    val button = inflater.inflate(R.layout.builder_button, null, false)
        .findViewById<AppCompatImageButton>(if (isCircular) R.id.generic_circular_button else R.id.generic_imagebutton)

    button.id = View.generateViewId()
    button.setImageResource(image)

    val viewCompatDrawable = DrawableCompat.wrap(button.background)

    DrawableCompat.setTint(viewCompatDrawable, colour)

    button.setPadding(padding[0], padding[1], padding[2], padding[3])

    button.layoutParams = LinearLayout.LayoutParams(buttonSize.first, buttonSize.second)

    // CENTER_CROP fills the button with the image and crops whatever overflows.
    button.scaleType = ImageView.ScaleType.CENTER_CROP

    button.removeSelf()

    action?.invoke(button, hasHaptics)

    return button
}
