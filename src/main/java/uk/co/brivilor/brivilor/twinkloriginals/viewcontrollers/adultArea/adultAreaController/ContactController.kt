/*
 * A feedback screen: three text fields are sent through the support view model, and on success an
 * overlay shows and the screen closes after three seconds; a failure or no connection shows an
 * alert instead. setup wires the buttons, the tap-to-focus scroll areas, tablet sizing, the linked
 * help text and a layout listener that moves a guideline when the soft keyboard opens. Field
 * drafts are copied into viewModel in onDestroy and read back in onResume, and
 * viewModel.isShowingDialog tracks whether an alert is up. onCreateView must run before onResume,
 * setup and onDestroy, since all of them use binding.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.adultArea.adultAreaController

import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import uk.co.brivilor.brivilor.twinkloriginals.R
import uk.co.brivilor.brivilor.twinkloriginals.builder.Builder
import uk.co.brivilor.brivilor.twinkloriginals.builder.midSeaGreen
import uk.co.brivilor.brivilor.twinkloriginals.builder.isLandscape
import uk.co.brivilor.brivilor.twinkloriginals.builder.isTablet
import uk.co.brivilor.brivilor.twinkloriginals.databinding.ContactControllerBinding
import uk.co.brivilor.brivilor.twinkloriginals.helpers.Config
import uk.co.brivilor.brivilor.twinkloriginals.helpers.ElapsedClick
import uk.co.brivilor.brivilor.twinkloriginals.brivilorApiPurchasePackage.supportAPI.SupportMessageController
import uk.co.brivilor.brivilor.twinkloriginals.brivilorApiPurchasePackage.supportAPI.model.BrivilorSupportViewModel
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.BaseViewController
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.alertcontrollers.AlertController
import uk.co.brivilor.brivilor.twinkloriginals.views.Scaler
import uk.co.brivilor.brivilor.twinkloriginals.views.adjustSize
import uk.co.brivilor.brivilor.twinkloriginals.views.showKeyboard
import uk.co.brivilor.brivilor.twinkloriginals.views.vibrate
import kotlin.math.abs

/**
 * lastClickTime is the state the ElapsedClick interface asks for; canClick guards the send button
 * with it.
 */
class ContactController : BaseViewController(), Scaler,
    ElapsedClick {
    /**
     * Assigned in onCreateView and never cleared, so onDestroy can still read the last inflated
     * view; reading it before onCreateView throws.
     */
    lateinit var binding: ContactControllerBinding

    override var lastClickTime: Long = 0L

    /**
     * Holds the three draft strings and the isShowingDialog flag.
     */
    val viewModel: ContactControllerViewModel by viewModels()

    val supportViewModel: BrivilorSupportViewModel by viewModels()

    /**
     * Read once when the fragment is constructed and not updated afterwards.
     */
    var isLandscape: Boolean = Builder.Device.isLandscape()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ContactControllerBinding.inflate(inflater)

        titleScaler(binding.textViewToolbar)
        setupBlur(
            binding.blurView,
            binding.root as ViewGroup,
            viewModel.isShowingDialog,
            viewLifecycleOwner
        )
        // Must come after binding is assigned, because setup reads many of its views.
        setup()

        return binding.root
    }

    override fun onResume() {
        super.onResume()

        // Restores drafts saved in onDestroy, once: they are cleared after use. The fields are null
        // before the first save, so a fresh screen keeps its layout text.
        viewModel.whatDoYouLikeText?.let { binding.whatDoYouLikeEditText.setText(it) }
        viewModel.howToImproveText?.let { binding.weImproveEditText.setText(it) }
        viewModel.getInTouchText?.let { binding.getInTouchEditText.setText(it) }
        viewModel.whatDoYouLikeText = null
        viewModel.howToImproveText = null
        viewModel.getInTouchText = null
    }

    private fun setup() {
        binding.imageButtonToolbar.setOnClickListener { findNavController().popBackStack() }

        // canClick drops taps that come too soon after the last one, and the send runs in the
        // view's lifecycle scope, so destroying the view cancels a send still in progress.
        binding.sendButton.setOnClickListener {
            if (canClick()) {
                viewLifecycleOwner.lifecycleScope.launch { sendFeedback() }
            }
        }

        // A touch anywhere in the scroll area focuses the field inside it and opens the keyboard;
        // returning false lets the scroll view still handle the touch and scroll.
        binding.weImproveScrollView.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                binding.weImproveEditText.requestFocus()
                // Set here; the layout listener sets it back to false once the keyboard is judged
                // hidden.
                Config.keyboardStatusIsActive = true
                v.showKeyboard(binding.weImproveEditText)
            }
            false
        }

        binding.whatDoYouLikeScrollView.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                binding.whatDoYouLikeEditText.requestFocus()
                Config.keyboardStatusIsActive = true
                v.showKeyboard(binding.whatDoYouLikeEditText)
            }
            false
        }

        // On tablets only, the image grows to 175 and each card to 150, both passed through
        // adjustSize, and the titles and text get larger sp sizes.
        if (Builder.Device.isTablet()) {
            val imageLayout = binding.imageView.layoutParams as LinearLayout.LayoutParams
            imageLayout.width = adjustSize(175f).first.toInt()
            imageLayout.height = adjustSize(175f).first.toInt()

            val whatDoYouLikeLayout =
                binding.whatDoYouLikeCardView.layoutParams as LinearLayout.LayoutParams
            whatDoYouLikeLayout.height = adjustSize(150f).first.toInt()
            binding.whatDoYouLikeMessageTitle.setTextSize(22f)

            val weImproveLayout = binding.weImproveCardView.layoutParams as LinearLayout.LayoutParams
            weImproveLayout.height = adjustSize(150f).first.toInt()
            binding.weImproveMessageTitle.setTextSize(22f)

            val getInTouchLayout =
                binding.getInTouchCardView.layoutParams as LinearLayout.LayoutParams
            getInTouchLayout.height = adjustSize(150f).first.toInt()
            binding.getInTouchMessageTitle.setTextSize(22f)

            binding.messageTextView.setTextSize(20f)
            binding.alternativelyMessageTextView.setTextSize(20f)
            binding.sendButton.setTextSize(20f)
        }

        highlightLinkInText()

        // Runs on every layout pass. Example: a 2000 px root whose visible frame ends at 1200
        // gives keypadHeight 800, which is at least 300, so the guideline moves to abs(1 - 0.4) =
        // 0.6. An end at 1900 gives 100, so the keyboard counts as hidden and the guideline goes
        // back to 1.
        binding.root.viewTreeObserver.addOnGlobalLayoutListener {
            val displayMetrics = Rect()
            binding.root.getWindowVisibleDisplayFrame(displayMetrics)
            val windowHeight = binding.root.height
            val keypadHeight = windowHeight - displayMetrics.bottom
            val keypadHeightPercentage = abs(1 - (keypadHeight.toFloat() / windowHeight))

            // Less than 15% of the screen covered means the keyboard is considered hidden.
            if (keypadHeight < (windowHeight * 0.15)) {
                adjustGuideLine()
                Config.keyboardStatusIsActive = false
            } else {
                adjustGuideLine(adjustToKeyboard = true, keypadHeightPercentage)
            }
        }
    }

    /**
     * The defaults hide the spacer and put the guideline back at 100% of the height.
     */
    private fun adjustGuideLine(
        adjustToKeyboard: Boolean = false,
        percentageOfScreen: Float = 1f
    ) {
        // Set before the early return so the spacer follows the keyboard state even when the
        // guideline stays put.
        binding.spacer.visibility = if (adjustToKeyboard) View.VISIBLE else View.GONE
        // applyTo lays the screen out again, which calls this from the layout listener: apply only a change.
        if ((binding.guidelineMiddle.layoutParams as ConstraintLayout.LayoutParams).guidePercent == percentageOfScreen) return

        // Cloning copies the current constraints, so only the guideline percentage differs when
        // the set is applied.
        val constraintSet = ConstraintSet()
        val constraintLayout: ConstraintLayout = binding.root
        constraintSet.clone(constraintLayout)
        constraintSet.setGuidelinePercent(binding.guidelineMiddle.id, percentageOfScreen)

        constraintSet.applyTo(constraintLayout)
    }

    private suspend fun sendFeedback() {
        // A null value counts as offline, the same as false.
        if (Config.hasInternetConnection.value != true) {
            launchError(supportViewModel.connectivityMessage)
            return
        }

        // lifecycleScope runs on the main dispatcher, so the EditText reads here stay on the UI
        // thread.
        val response = withContext(viewLifecycleOwner.lifecycleScope.coroutineContext) {
            val whatDoYouLike = binding.whatDoYouLikeEditText.text.toString()
            val weImprove = binding.weImproveEditText.text.toString()
            val getInTouch = binding.getInTouchEditText.text.toString()

            supportViewModel.sendFeedback(whatDoYouLike, weImprove, getInTouch)
        }

        // Any 2xx status counts as sent.
        if (response in 200..299) {
            binding.feedbackSubmittedOverlay.visibility = View.VISIBLE

            launchSuccess {
                context?.let { vibrate(it) }
                findNavController().popBackStack()
            }
        } else if (response == SupportMessageController.ERROR_CODE) {
            launchError(supportViewModel.errorMessage)
        }
    }

    /**
     * Runs function after 3000 ms in the view's lifecycle scope. If the view is destroyed first,
     * the coroutine is cancelled and function never runs.
     */
    private fun launchSuccess(function: () -> Unit) {
        viewLifecycleOwner.lifecycleScope.launch {
            delay(3000L)
            function()
        }
    }

    /**
     * When isDialogSafe returns false, no alert is shown and the message is dropped.
     */
    private fun launchError(message: String) {
        if (isDialogSafe(parentFragmentManager)) {
            // Set only when the alert shows. It drives the blur passed to setupBlur, and the
            // alert's button clears it.
            viewModel.isShowingDialog.value = true
            showAlert(
                parentManager = parentFragmentManager,
                message = message,
                leftButtonConfiguration = AlertController.AlertButtonConfiguration(
                    getString(R.string.got_it),
                    textColor = Color.WHITE,
                    backgroundColor = Builder.ColorScheme.midSeaGreen
                ),
                completion = { viewModel.isShowingDialog.value = false }
            )
        }
    }

    private fun highlightLinkInText() {
        val text = requireContext().resources
            .getString(R.string.twinklcares_short_message)
        // The string resource must contain "BrivilorCares". Otherwise indexOf returns -1 and the
        // substring call throws.
        val startIndex = text.indexOf("BrivilorCares")
        // The matched word itself.
        val textToHighlight = text.substring(startIndex, startIndex + "BrivilorCares".length)
        // Wraps the matched word in a coloured anchor to the help centre, which Html.fromHtml
        // turns into a link span.
        val highlightedText = "<font color='#66C18C'>" +
                "<a href=\"https://helpdesk.example/hc/en-gb/categories/apps\">" +
                textToHighlight +
                "</a>" +
                "</font>"
        // replace swaps every occurrence of the word, so each one becomes a link.
        val modifiedText = text.replace(textToHighlight, highlightedText)
        binding.alternativelyMessageTextView.text = Html
            .fromHtml(modifiedText, Html.FROM_HTML_MODE_LEGACY)
        // Without LinkMovementMethod the link span would show, but tapping it would not open the
        // link.
        binding.alternativelyMessageTextView.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun onDestroy() {
        super.onDestroy()
        // These reads see the final text of the fields, since binding still points at the last
        // inflated view.
        viewModel.whatDoYouLikeText = binding.whatDoYouLikeEditText.text.toString()
        viewModel.howToImproveText = binding.weImproveEditText.text.toString()
        viewModel.getInTouchText = binding.getInTouchEditText.text.toString()
    }
}
