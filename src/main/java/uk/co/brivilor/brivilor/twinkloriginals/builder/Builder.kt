package uk.co.brivilor.brivilor.twinkloriginals.builder

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

import com.google.android.material.button.MaterialButton
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.textview.MaterialTextView

import uk.co.brivilor.brivilor.twinkloriginals.globalContext
import uk.co.brivilor.brivilor.twinkloriginals.R
import uk.co.brivilor.brivilor.twinkloriginals.helpers.buildGenericButton
import uk.co.brivilor.brivilor.twinkloriginals.helpers.buildGenericImageView
import uk.co.brivilor.brivilor.twinkloriginals.views.adjustSize

/**
 * A class that helps with dynamic construction of views.
 *
 * For example, the builder class can be used to build views that already have a predefined format
 * that can then be added to a container view
 */
sealed class Builder {

    /**
     * Options for color schemes within the app.
     * The colours themselves are provided as extensions on the companion.
     */
    sealed class ColorScheme {

        companion object
    }

    /**
     * Enum for different types of supported devices.
     */
    enum class Device {
        standardPhone, smallScreenPhone, smallScreenTablet, largeScreenTablet;

        companion object {
            // region Instance functions

            fun isDeviceTablet(): Boolean = isTablet()

            /**
             * Checks what size of screen the device has.
             *
             * @return Returns a string representing the type of screen the device has.
             */
            fun sizeType(): String = when {

                // The first match wins, so the order of these checks decides overlapping cases.
                // Each returned string equals the name of a Device constant.
                isSmallScreenPhone()   -> "smallScreenPhone"
                isSmallScreenTablet()  -> "smallScreenTablet"
                isLargeScreenTablet()  -> "largeScreenTablet"

                else                   -> "standardPhone"
            }

            // endregion
        }
    }

    /**
     * Helper class to assist with view formatting.
     */
    sealed class FormatHelpers {

        companion object
    }

    companion object {

        // region Instance functions

        /**
         * Instantiates the given view class with the global context and gives it a generated id.
         */
        fun <T : View> build(view: Class<T>): T {

            // Needs a public constructor that takes only a Context, or getConstructor throws
            // NoSuchMethodException. The view always gets globalContext, not a caller's context.
            val castView = view.getConstructor(Context::class.java).newInstance(globalContext)

            // A generated id is needed before the view can be the target of ConstraintSet
            // connections or be found by id.
            castView.id = View.generateViewId()

            return castView

        }

        /**
         * Builds a button for the view, configure the button to your liking!
         *
         * @param context     The view's Context. You'll need this as without a context, there's no view.
         * @param text        The text to display in the button.
         * @param textColor   The color of the text on the button
         * @param font        The custom font to use on the button
         * @param fontSize    The custom font size to use on the button.
         * @param hasBorder   Does the button have a border?
         * @param padding     Padding to use to determine the buttons dimensions.
         * @param buttonSize  The desired size of the batton.
         * @param hasHaptics  Whether the button should have haptic feedback triggered on click.
         * @param action      A callback function if the button is clicked
         */
        fun buildCapsuleButton(
            context:    Context,
            color:      Int         = ColorScheme.brivilorHeaderBlue,
            text:       String,
            textColor:  Int         = Color.WHITE,
            font:       Typeface    = FontScheme.font(FontScheme.brivilorBold).typeface,
            fontSize:   Float       = FontSize.medium.size,
            hasBorder:  Boolean     = false,
            padding:    IntArray    = IntArray(4) { 10 }.also { it[3] = 12 },
            buttonSize: Pair<Int, Int> = Pair(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT),
            hasHaptics: Boolean     = false,
            action:     ((View, Boolean) -> Unit)? = null
        ): MaterialButton = buildGenericButton(context, text, font, fontSize, color, textColor, hasBorder, padding, buttonSize, hasHaptics, action)

        /**
         * Builds a circular button for the view, configure the button to your liking!
         *
         * @param context                   The view's Context. You'll need this as without a context, there's no view.
         * @param color                     The color of the button
         * @param hasBorder                 Does the button have a border?
         * @param padding                   Padding to use to determine the buttons dimensions.
         * @param contentPadding            Padding to use to configure content within the padding.
         * @param buttonSize                The desired size of the batton.
         * @param hasHaptics                Whether the button should have haptic feedback triggered on click.
         * @param action                    A callback function if the button is clicked
         */
        fun buildCircularButton(
            context:        Context,
            color:          Int         = ColorScheme.brivilorHeaderBlue,
            hasBorder:      Boolean     = false,
            padding:        IntArray    = IntArray(4) { 20 },
            contentPadding: IntArray    = IntArray(4) { 17 },
            buttonSize:     Pair<*, *>  = Pair(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT),
            hasHaptics:     Boolean     = false,
            action:         ((View, Boolean) -> Unit)? = null
        ): ShapeableImageView = buildGenericImageView(context, color, hasBorder, padding, contentPadding, buttonSize, hasHaptics, action)

        /**
         * An configurable and easy way to build a text view programmatically.
         *
         * @param fontScheme    A [FontScheme], giving a hint as to which custom font to use.
         * @param fontSize      The desired [FontSize] of the label.
         * @param textColor     An integer representing the color of the text.
         * @param textAlignment An integer representing the text's gravity (see [Gravity]).
         * @param text          An optional string of text to use in the label.
         * @param heightAnchor  The height anchor of the text view. This is actually not needed,
         *                            however the view will fail to render with a size of 0
         * @return              The configured label.
         */
        fun buildTextView(
            fontScheme:    FontScheme = FontScheme.brivilorBold,
            fontSize:      FontSize   = FontSize.large,
            textColor:     Int        = ColorScheme.black,
            textAlignment: Int        = Gravity.CENTER_HORIZONTAL,
            text:          String     = "",
            heightAnchor:  Int        = 35
        ): TextView {

            return build(TextView::class.java).apply {

                val generatedId = View.generateViewId()

                id = generatedId

                val generatedFontStruct = FontScheme.font(fontScheme, fontSize)

                typeface    = generatedFontStruct.typeface
                gravity     = textAlignment
                setTextColor(textColor)
                // TextView's float textSize setter reads the value as sp, so FontSize.large gives
                // 16sp.
                textSize    = generatedFontStruct.fontSize.size
                setText(text)
                // Existing layout params are kept if present. The height is always forced to
                // heightAnchor pixels, for example 35 by default, so longer text can be clipped.
                layoutParams = (layoutParams ?: ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
                        .also { it.height = heightAnchor }

                // Only the originals scheme gets the 2px bottom padding.
                if (fontScheme == FontScheme.originals)
                    (setPadding(0, 0, 0, 2))

            }
        }

        /**
         * Builds a banner for the view.
         * (Should be called after the initialisation of the view as it wouldn't serve much itself)
         *
         * @param context        The view's Context. You'll need this as without a context, there's no view.
         * @param colour         The color of the banner (currently unused).
         * @param width          The desired width of the container the banner will be sitting inside
         * @param imageView      The image view that the banner will be attached to
         * @param rootView       The root view of the view that the banner will be within, which must be a [ConstraintLayout]
         * @param bannerText     The text to display on the banner
         * @return               The banner container, constrained to the image view and initially hidden (`View.GONE`).
         */
        fun buildBanner(
            context:   Context,
            colour:    Int  = ColorScheme.brivilorDarkSteelBlue,
            imageView: View,
            rootView:  View,
            bannerText: String,
            width:     Int  = 0
        ): LinearLayout {

            // Initialise the container.
            val containerView = LinearLayout(context).apply {

                id = View.generateViewId()
                // A width of 0 in a ConstraintLayout means match constraint. With the default, the
                // banner stretches between the image view's start and end edges.
                layoutParams = ConstraintLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT)
                // END gravity pushes the fixed-width text view to the far edge of a wider
                // container.
                gravity = Gravity.END
                orientation = LinearLayout.HORIZONTAL

                // The banner starts hidden, so the caller must make it visible.
                visibility = View.GONE
                tag = "bannerContainer"

                // Attach it to the imageView
                (rootView as ViewGroup).addView(this)
                // The container is added to rootView before the clone, so the cloned set has an
                // entry for it. rootView must be a ConstraintLayout. Otherwise this cast throws
                // after the banner has already been added.
                val set = ConstraintSet()

                set.clone((rootView as ConstraintLayout))

                // Pinning all four sides to the image view keeps the banner inside the image's
                // bounds.
                set.connect(id, ConstraintSet.START, imageView.id, ConstraintSet.START, 0)
                set.connect(id, ConstraintSet.END, imageView.id, ConstraintSet.END, 0)
                set.connect(id, ConstraintSet.TOP, imageView.id, ConstraintSet.TOP, 0)
                set.connect(id, ConstraintSet.BOTTOM, imageView.id, ConstraintSet.BOTTOM, 0)

                // A bias of 0 horizontally and 1 vertically sets the banner at the start edge and
                // bottom of the image when it is smaller than the space between the constraints.
                set.setHorizontalBias(id, 0f)
                set.setVerticalBias(id, 1f)

                set.applyTo((rootView as ConstraintLayout))

            }

            // Now initialises the textView inside the container
            val bannerTextView = MaterialTextView(context).apply {

                id               = View.generateViewId()

                val adjustedSize     = adjustSize(40f)
                // Only the first value from adjustSize(40f) is used, truncated to Int, as the
                // width.
                layoutParams     = LinearLayout.LayoutParams(adjustedSize.first.toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)

                setPadding(2, 2, 2, 2)
                setBackgroundResource(R.drawable.straight_banner)

                typeface         = FontScheme.font(FontScheme.originals, FontSize.medium).typeface

                text             = bannerText
                textAlignment    = View.TEXT_ALIGNMENT_CENTER
                setTextColor(Color.WHITE)

                // translationZ raises the text above views at lower elevation, so it draws over
                // them.
                translationZ     = 10F
                visibility       = View.VISIBLE
            }

            // The returned container is already attached to rootView.
            containerView.addView(bannerTextView)

            return containerView
        }

        /**
         * Builds a profile (page) indicator that has a bar which indicates at which page you are
         * when progressing through a book.
         *
         * @param context            The view's Context. You'll need this as without a context, there's no view.
         * @param colour             The color of the indicator
         * @param amountOfSections The amount of sections to divide the progress bar into.
         * @param sectionToHighlight  The section to highlight in the other colour.
         * @param container          The view's container
         */
        fun buildProfileIndicator(
            context:        Context,
            colour:         Int   = ColorScheme.brivilorDarkOrchid,
            amountOfSections: Int,
            sectionToHighlight: Int,
            container:      View
        ) {

            // Let's get rid of what was there prior before reinflating our cells.
            (container as ViewGroup).removeAllViews()

            // The container is cleared first, so repeated calls redraw the bar instead of adding
            // more cells. A count of 0 or less leaves it empty.
            for (i in 0 until amountOfSections)
            {
                val cell = View(context).apply {

                    // Width 0 with weight 1 splits the width equally. For example, 4 sections
                    // gives each cell 25%. This holds only when the container is a LinearLayout.
                    layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)

                    // sectionToHighlight is zero-based. A value outside 0 until amountOfSections
                    // leaves every cell white.
                    if (i == sectionToHighlight)
                    {
                        setBackgroundColor(colour)
                    }
                    else
                    {
                        setBackgroundColor(Color.WHITE)
                    }

                }

                container.addView(cell)

            }
        }

        /**
         * Builds a stack view for the views put into it. If you're modifying this in future,
         * keep it generic!
         *
         * @param isHorizontal If set to true, you should provide horizontally inflating views.
         * @param views        The given views.
         * @param spacing      Optional margins to put around the stackView.
         * @return             Your given UI built as a stackView!
         */
        fun buildStackView(isHorizontal: Boolean, views: List<View>, spacing: IntArray = IntArray(4) { 8 }): LinearLayout {

            return LinearLayout(globalContext).apply {

                id = View.generateViewId()

                // Views are added in list order. A view that already has a parent makes addView
                // throw IllegalStateException.
                views.takeIf { views.isNotEmpty() }?.forEach { addView(it) }

                orientation = if (isHorizontal) LinearLayout.HORIZONTAL else LinearLayout.VERTICAL
                // spacing needs at least 4 entries, read as left, top, right, bottom. A shorter
                // array throws ArrayIndexOutOfBoundsException.
                layoutParams = LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        .apply { setMargins(spacing[0], spacing[1], spacing[2], spacing[3]) }

            }
        }

        // endregion
    }

    /**
     * Font struct for the builder.
     *
     * @property typeface A valid custom [Typeface].
     * @property fontSize A valid [FontSize].
     */
    data class Font(val typeface: Typeface, val fontSize: FontSize)

    /**
     * Set of acceptable font sizes for font styles [FontScheme].
     *
     * @property size A valid [Float] representing the font size.
     */
    enum class FontSize(val size: Float) {
        /**
         * Sizes go up from xSmall to xxxLarge and are applied as sp through TextView.textSize.
         */
        xSmall(8F), small(10F), medium(13F), large(16F), xLarge(18F), xxLarge(22F), xxxLarge(26F)
    }

    sealed class Presenter {

        companion object
    }
}
