/*
 * Builds a parental-gate view: a question label above a grid of two rows of five tappable number
 * cells, backed by a view model chosen from the gate type. Construction runs init, which picks the
 * model, adds the label, builds the grid and then asks the model for a question. Each tap parses
 * the cell's text as an Int and passes it to the model. The host later calls checkAnswer, which
 * reports the model's pass state and, on failure, resets the model and shows a new question.
 */
package uk.co.brivilor.brivilor.twinkloriginals.brivilorParentalGate.classes

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Constraints
import androidx.core.content.res.ResourcesCompat
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.textview.MaterialTextView
import uk.co.brivilor.brivilor.twinkloriginals.R
import uk.co.brivilor.brivilor.twinkloriginals.builder.Builder
import uk.co.brivilor.brivilor.twinkloriginals.builder.isSmallScreenPhone
import uk.co.brivilor.brivilor.twinkloriginals.builder.isTablet
import uk.co.brivilor.brivilor.twinkloriginals.brivilorParentalGate.protocols.ParentGateModelStructurable
import uk.co.brivilor.brivilor.twinkloriginals.brivilorParentalGate.structs.ButtonFormatData
import uk.co.brivilor.brivilor.twinkloriginals.brivilorParentalGate.structs.FontFormat
import uk.co.brivilor.brivilor.twinkloriginals.brivilorParentalGate.structs.GateType
import uk.co.brivilor.brivilor.twinkloriginals.brivilorParentalGate.structs.ParentalGateSettings
import uk.co.brivilor.brivilor.twinkloriginals.views.adjustSize
import uk.co.brivilor.brivilor.twinkloriginals.views.scaleUpDown

/**
 * Default arguments build a numbers gate. Each default font lookup uses !!, so construction throws
 * if R.font.originals resolves to null.
 */
class ParentGateView(
    val currentContext: Context,
    gateType: GateType = GateType.numbers,
    settings: ParentalGateSettings = ParentalGateSettings(
        FontFormat(
            ResourcesCompat.getFont(
                currentContext,
                R.font.originals
            )!!, Color.WHITE
        ),
        ButtonFormatData(
            ResourcesCompat.getFont(
                currentContext,
                R.font.originals
            )!!,
            backgroundColor = Color.parseColor("#0FB2A8"),
            textColor = Color.WHITE,
            allowsShadow = true,
            borderColor = Color.WHITE,
            borderWidth = 2f,
            highlightColor = Color.parseColor("#215653"),
            text = ""
        )
    )
) : LinearLayoutCompat(currentContext) {

    // region - Properties

    private var viewModel: ParentGateModelStructurable? = null
    val gateType: GateType = gateType
    val settings: ParentalGateSettings = settings

    // endregion

    // region - Views

    private val mainStackView by lazy {
        // Vertical column that holds both button rows. It is created lazily, on its first access
        // when generatePinArea adds it.
        generatedStackView(false).apply {
            gravity = Gravity.CENTER_HORIZONTAL
        }
    }

    private val questionLabel by lazy {
        // Text size is 26 only on a tablet that is not a small-screen phone, otherwise 24. The
        // padding adds 10 px above the text and 5 px below it.
        generatedLabel(
            "", settings.questionFormat,
            if (Builder.Device.isSmallScreenPhone() || !Builder.Device.isTablet()) 24f else 26f,
            intArrayOf(0, 10, 0, 5)
        )
    }

    // endregion

    // region - Lifecycle

    init {
        this.orientation = VERTICAL
        this.gravity = Gravity.CENTER
        this.setBackgroundColor(Color.TRANSPARENT)
        // The when covers every GateType and both branches assign a model, so viewModel is set
        // before generateHeader runs and its let block executes.
        viewModel = when (gateType) {
            GateType.numbers -> ParentGateNumberViewModel()
            GateType.multiplication -> ParentGateMultiplicationViewModel()
        }
        generateHeader()
    }

    // endregion

    // region - UI

    private fun generateHeader() {
        viewModel?.let {
            this.addView(questionLabel)
            // The label is added before the grid so the question sits above it. The question text
            // is set only after the grid is built.
            generatePinArea()
            questionLabel.text = it.randomQuestion()
        }

    }

    /**
     * Builds two rows of five number buttons (1-5 and 6-10).
     */
    private fun generatePinArea() {
        this.addView(mainStackView)
        val list = (1..2).map { it }
        // The multiplication model offers its own ten answers; the number gate shows 1 to 10.
        val options = if (gateType == GateType.multiplication) viewModel?.buttonAnswers() else null
        for (loop in list) {
            generatedStackView(true).apply {
                gravity = Gravity.CENTER
                layoutParams
                // These calls clear the padding of the gate view itself, not the padding of the
                // row being built.
                this@ParentGateView.setPadding(0, 0, 0, 0)
                this@ParentGateView.setPaddingRelative(0, 0, 0, 0)
                mainStackView.addView(this)
                (1..5).map {
                    val view = LayoutInflater.from(context)
                        .inflate(R.layout.parental_gate_number, null)
                    val viewToTap = view.findViewById<ConstraintLayout>(R.id.root_layout_parental_gate_cell)
                    viewToTap.layoutParams = Constraints.LayoutParams(
                        Constraints.LayoutParams.WRAP_CONTENT,
                        Constraints.LayoutParams.WRAP_CONTENT
                    )
                    val colourView = view.findViewById<ShapeableImageView>(R.id.colour_ImageView)
                    // Cell image size before adjustSize is 65 on small-screen phones, 90 on
                    // tablets and 75 otherwise. The small-screen check wins if both checks hold.
                    val dimension: Float = if (Builder.Device.isSmallScreenPhone()) 65f
                    else {
                        if (Builder.Device.isTablet()) 90f else 75f
                    }
                    colourView.apply {
                        val size = adjustSize(dimension, dimension)
                        layoutParams = ConstraintLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        ).apply {
                            // The pair from adjustSize supplies the width first and the height
                            // second, each truncated to whole pixels.
                            width = size.first.toInt()
                            height = size.second.toInt()
                        }
                    }
                    val maxContrastTextView = view.findViewById<MaterialTextView>(R.id.age_TextView)
                    // The cell index is (loop - 1) * 5 + it - 1, which runs from 0 to 9. For
                    // example, row 2, cell 3 reads options[7], or shows 8 when there are no
                    // options. When options are present, the list needs at least ten entries.
                    maxContrastTextView.text = options?.get((loop - 1) * 5 + it - 1) ?: if (loop == 1) it.toString() else (it + 5).toString()
                    maxContrastTextView.textSize =
                        if (Builder.Device.isTablet()) 26f else 24f
                    maxContrastTextView.typeface = settings.pinFormat.font

                    maxContrastTextView.setTextColor(Color.WHITE)

                    // A tap records the cell's current text as an answer and plays the scale
                    // animation on the tapped cell.
                    viewToTap.setOnClickListener { tapped ->
                        addAnswer(maxContrastTextView)
                        tapped.scaleUpDown()
                    }
                    addView(view)
                }
            }
        }
    }

    // endregion

    // region - Answers

    private fun addAnswer(materialTextView: MaterialTextView) {
        viewModel?.let { vm ->
            val value = materialTextView.text.toString()
            // toInt throws NumberFormatException for non-numeric text, so every button label must
            // be a plain integer.
            vm.addAnswer(value.toInt())
        }
    }

    /**
     * Reports the model's pass state to the caller. On failure, didPass(false) runs first, then
     * the model is reset and a fresh question replaces the label text.
     */
    fun checkAnswer(didPass: (Boolean) -> Unit) {
        viewModel?.let { vm ->
            if (vm.didPassChallenge) {
                didPass(true)
            } else {
                didPass(false)
                vm.reset()
                questionLabel.text = vm.randomQuestion()
            }
        }
    }

    // endregion

    // region - Stack

    fun generatedStackView(isHorizontal: Boolean): LinearLayoutCompat {
        // Both dimensions wrap their content, so each row sizes itself to its cells.
        val stack = LinearLayoutCompat(currentContext).apply {
            this.orientation = if (isHorizontal) LinearLayoutCompat.HORIZONTAL else LinearLayoutCompat.VERTICAL
            this.layoutParams = LinearLayoutCompat.LayoutParams(
                LinearLayoutCompat.LayoutParams.WRAP_CONTENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT
            )
        }
        return stack
    }

    // endregion

    // region - Label

    fun generatedLabel(
        text: String,
        fontFormat: FontFormat,
        textSize: Float = 18f,
        padding: IntArray = intArrayOf(0, 20, 0, 20)
    ) =
        TextView(currentContext).apply {
            this.textAlignment = View.TEXT_ALIGNMENT_CENTER
            this.text = text
            this.typeface = fontFormat.font
            this.textSize = textSize
            // The text colour comes from the format's backgroundColor field. textSize is in scaled
            // pixels, and the padding entries are left, top, right and bottom in pixels.
            this.setTextColor(fontFormat.backgroundColor)
            this.setPadding(padding[0], padding[1], padding[2], padding[3])
        }
    // endregion

}
