/*
 * Shows a parental gate that must be answered before moving on to one of three destinations.
 * onCreateView reads the destination name from the navigation arguments into the view model. It
 * then adds a ParentGateView and a styled check-answer button to the root layout. Tapping the
 * button runs validateAnswer, which asks the gate to check its answer. A correct answer navigates
 * to the chosen screen, and a wrong one shakes the button.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import com.google.android.material.button.MaterialButton

import uk.co.brivilor.brivilor.twinkloriginals.R
import uk.co.brivilor.brivilor.twinkloriginals.builder.Builder
import uk.co.brivilor.brivilor.twinkloriginals.builder.isTablet
import uk.co.brivilor.brivilor.twinkloriginals.builder.brivilorDarkOrchid
import uk.co.brivilor.brivilor.twinkloriginals.databinding.ParentGateBinding
import uk.co.brivilor.brivilor.twinkloriginals.brivilorParentalGate.ParentalGateViewModel
import uk.co.brivilor.brivilor.twinkloriginals.brivilorParentalGate.classes.ParentGateView
import uk.co.brivilor.brivilor.twinkloriginals.brivilorParentalGate.structs.ParentalGateDestination
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.readingViewControllers.bookPreviewController.BookPreviewControllerArgs
import uk.co.brivilor.brivilor.twinkloriginals.views.Scaler
import uk.co.brivilor.brivilor.twinkloriginals.views.adjustSize
import uk.co.brivilor.brivilor.twinkloriginals.views.shake

class ParentalGateController: BaseViewController(), Scaler {

    private val viewModel:ParentalGateViewModel by viewModels<ParentalGateViewModel>()
    /**
     * Set in onCreateView; while it is null, validateAnswer does nothing.
     */
    private var parentalGate:ParentGateView? = null
    // The button that is actually shown in the layout
    private var checkAnswerButton:Button? = null
    val TOP_ID = 3
    val BOTTOM_ID = 4

    /**
     * Only its parentalGateDestination string is read here, as the name of a
     * ParentalGateDestination constant.
     */
    private val args by navArgs<BookPreviewControllerArgs>()

    fun getCheckAnswerButton():Button{

        val materialButton = MaterialButton(requireContext())
        var layOutParams = LinearLayoutCompat.LayoutParams(
            LinearLayoutCompat.LayoutParams.WRAP_CONTENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT)
        layOutParams.setMargins(20,0,20,25)
        materialButton.layoutParams = layOutParams

        materialButton.text = getString(R.string.check_answer)

        materialButton.isAllCaps = false
        materialButton.cornerRadius = 60
        materialButton.setBackgroundColor(Builder.ColorScheme.brivilorDarkOrchid)

        val typeFace = ResourcesCompat.getFont(requireContext(),R.font.brivilor_bold)
        // getFont can return null; the non-null assertion makes a missing font throw instead of
        // falling back to a default typeface.
        materialButton.typeface = typeFace!!
        materialButton.textSize = when {
            Builder.Device.isTablet() -> 18f
            else -> 16f
        }
        materialButton.setTextColor(Color.WHITE)
        materialButton.setOnClickListener { validateAnswer() }

        // adjustSize returns a pair: first sets the left, top and right padding, and second sets
        // only the bottom.
        val padding = adjustSize(15F,17F)
        materialButton.setPadding(padding.first.toInt(), padding.first.toInt(), padding.first.toInt(), padding.second.toInt())
        materialButton.strokeWidth = adjustSize(2F).first.toInt()
        materialButton.strokeColor = ColorStateList.valueOf(Color.WHITE)

        return materialButton
    }

    private fun validateAnswer(){
        // The callback gets true for a correct answer and false otherwise.
        parentalGate?.checkAnswer {
            if(it){
                // Disabled before navigating so further taps can't start a second navigation from
                // this screen.
                checkAnswerButton?.isEnabled = false
                // Go on to the screen this gate was opened for
                val action  = when (viewModel.parentalGateDestination) {
                    ParentalGateDestination.settings -> ParentalGateControllerDirections.actionParentalGateControllerToAdultAreaController()
                    ParentalGateDestination.tryMode -> ParentalGateControllerDirections.actionParentalGateControllerToTryController()
                    ParentalGateDestination.subscription -> ParentalGateControllerDirections.actionParentalGateControllerToSubscriptionController()
                }
                findNavController().navigate(action)
            }else{
                // Re-enabled so the user can try again after a wrong answer.
                checkAnswerButton?.isEnabled = true
                checkAnswerButton?.shake()
                println("Failed")
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = ParentGateBinding.inflate(layoutInflater)
        // valueOf matches the constant name exactly and throws IllegalArgumentException for any
        // other string.
        viewModel.parentalGateDestination = ParentalGateDestination.valueOf(args.parentalGateDestination)
        parentalGate = ParentGateView(requireContext())
        // The gate is added before the button, so the button comes after it in rootLayout's child
        // order.
        binding.rootLayout.addView(parentalGate)
        val answerButton = getCheckAnswerButton()
        // Kept in a field so validateAnswer can enable, disable and shake it.
        checkAnswerButton = answerButton
        binding.rootLayout.addView(answerButton)
        // The toolbar button leaves without any check, going back to the previous screen.
        binding.imageButtonToolbar.setOnClickListener { findNavController().popBackStack() }

        if (Builder.Device.isTablet()) {
            binding.materialTextView.textSize = adjustSize(26f).first
           // On tablets this replaces only the left padding with 20 pixels and keeps the other
           // three sides set in getCheckAnswerButton.
           answerButton.setPadding(
               20,
               answerButton.paddingTop,
               answerButton.paddingRight,
               answerButton.paddingBottom
           )
        }

        titleScaler(binding.textViewToolbar)

        return binding.root
    }

}
