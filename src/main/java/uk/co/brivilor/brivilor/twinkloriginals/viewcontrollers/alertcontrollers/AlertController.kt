package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.alertcontrollers

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Parcelable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Space

import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels

import com.google.android.material.button.MaterialButton

import kotlinx.parcelize.Parcelize

import uk.co.brivilor.brivilor.twinkloriginals.globalContext
import uk.co.brivilor.brivilor.twinkloriginals.builder.Builder
import uk.co.brivilor.brivilor.twinkloriginals.builder.circularMascotImage
import uk.co.brivilor.brivilor.twinkloriginals.builder.isLandscape
import uk.co.brivilor.brivilor.twinkloriginals.builder.isSmallScreenPhone
import uk.co.brivilor.brivilor.twinkloriginals.databinding.AlertControllerBinding
import uk.co.brivilor.brivilor.twinkloriginals.helpers.SwipeListener
import uk.co.brivilor.brivilor.twinkloriginals.views.adjustSize
import uk.co.brivilor.brivilor.twinkloriginals.views.showConfetti

/**
 * The view controller used to handle all types of dialogs nested within the onboarding process; the dialog supports:
 * buttons, texts, images and confetti views. The alert type can be configured by passing in the alert configuration,
 * detailing the buttons, text to show and text color, etc.
 *
 * The alert image can be configured using the `alertImage` parameter. If `null`, the controller will default to the
 * rounded brivilor mascot image, otherwise, a resource (drawable file) is expected; the resource will be converted to the
 * image.
 *
 * If the user swipes the dialog, the listener is notified and the dialog is dismissed. If the user presses any of the
 * two buttons (if present) the callback will be called with the appropriate action; if no buttons are present,
 * tapping the dialog calls the callback with the dismissed action. It is up to the caller to respond to these actions
 * appropriately.
 */
class AlertController() : DialogFragment() {
    companion object {
        const val TAG = "AlertController"

        /**
         * With no explicit left button, the alert shows a single "Dismiss" button in green with
         * white text.
         */
        fun instantiate(alertImage: Int ?= null, header: String = "Message From Brivilor", message: String,
                        leftButtonConfiguration: AlertButtonConfiguration = AlertButtonConfiguration("Dismiss", Color.WHITE, Color.GREEN),
                        rightButtonConfiguration: AlertButtonConfiguration ?= null, showsConfetti: Boolean,
                        completion: (action: Action) -> Unit): AlertController {
            // Compile the configuration.
            val configuration = AlertConfiguration(alertImage, header, message, leftButtonConfiguration,
                rightButtonConfiguration)
            return AlertController(configuration, showsConfetti, completion)
        }
    }

    enum class Action {
        left, right, dismissed
    }

    /**
     * The listener used to send a callback when the dialog is dismissed.
     */
    private var listener: Dialoglistener?  = null

    /**
     * View-binding instance.
     */
    private var _binding: AlertControllerBinding ?= null
    /**
     * Throws IllegalStateException when read before onCreateView or after onDestroyView.
     */
    private val binding get() = checkNotNull(_binding)

    private var leftButton: MaterialButton?= null
    private var rightButton: MaterialButton?= null

    /**
     * The configuration associated with this alert.
     */
    private var alertConfiguration: AlertConfiguration?= null

    /**
     * The view model associated with this controller.
     */
    val viewModel: AlertViewModel by viewModels { AlertViewModelFactory(alertConfiguration,
        backgroundToSet, showsConfetti, completion) }

    /**
     * The action fired by the button. This is set when the button is pressed.
     */
    private var action = Action.left

    /**
     * Evaluated once when the instance is constructed; rotation does not update it.
     */
    val isLandscape = Builder.Device.isLandscape()

    /**
     * The swipe listener whose swipe callback closes this dialog.
     */
    private var swipeListener: SwipeListener?= null

    /**
     * The parent that the alert is being shown on top of; when set, it is used as the listener.
     */
    private var parent: Dialoglistener?= null

    /**
     * The drawable to set for the current alert, taken from the configuration's alert image or, failing that, the
     * rounded mascot image.
     */
    private var backgroundToSet: Drawable ?= null

    /**
     * A boolean flag used to determine whether confetti should be showed.
     */
    private var showsConfetti = false

    /**
     * The completion callback used to send the current action to be used.
     */
    private var completion: ((action: Action) -> Unit) ?= null

    /**
     * Fragment recreation uses the no-argument constructor, so these fields are only populated for
     * the instance built here. The view model carries them over; a recreated instance reads them
     * back from it.
     */
    constructor(alertConfiguration: AlertConfiguration, showsConfetti: Boolean = false, completion: (action: Action) -> Unit): this() {
        // Get the background.
        val background = alertConfiguration.alertImage?.let {
            // Resources come from globalContext because the fragment is not attached yet and
            // requireContext() would throw. An unresolvable resource id falls back to the mascot
            // image, as a null alertImage does.
            ResourcesCompat.getDrawable(globalContext.resources, it, null) ?: Builder.circularMascotImage()
        } ?: Builder.circularMascotImage()
        backgroundToSet = background
        this.showsConfetti = showsConfetti
        this.alertConfiguration = alertConfiguration
        this.completion = completion
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = AlertControllerBinding.inflate(inflater, container, false)

        // This is the first touch of viewModel, which creates it from the constructor fields
        // before onViewCreated copies anything over.
        configureUI()

        // Set the data and the cancel-able property.
        setData()
        // Back presses and outside taps do not dismiss the dialog. It closes only through a
        // button, a tap on the root when there are no buttons, or a swipe.
        isCancelable = false

        return binding.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A listener is taken only if the host context implements Dialoglistener; otherwise it
        // stays unset until setListener or setParent.
        if (context is Dialoglistener)
            listener = context
    }

    override fun onDetach() {
        super.onDetach()
    }

    /**
     * The listener is cleared after notifying, so a repeated call notifies nobody. dismiss() runs
     * only while the dialog is showing.
     */
    fun dismissDialog() {
        listener?.onDialogDismissed()
        listener = null
        if (dialog != null && dialog!!.isShowing)
            dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Set the data in the view model.
        if (viewModel.completion == null)
            viewModel.completion = completion
        if (viewModel.alertConfiguration == null)
            viewModel.alertConfiguration = alertConfiguration
        if (viewModel.backgroundToSet == null)
            viewModel.backgroundToSet = backgroundToSet
        if (alertConfiguration != null)
            viewModel.showsConfetti = showsConfetti

        // Set the parent.
        if (parent != null)
            this.listener = parent

        // A recreated instance has no swipeListener; the swipe callback kept in the view model
        // shows that the alert closes on a swipe.
        if (swipeListener == null && viewModel.swipeListener != null)
            swipeListener = SwipeListener()
        if (swipeListener != null)
            viewModel.swipeListener = { close() }
        swipeListener?.setSwipeCallback {
                close()
            }
        view.setOnTouchListener(swipeListener)
    }

    override fun onStart() {
        super.onStart()

        // Set the background to transparent when the dialog is loaded.
        if (dialog != null) {
            // A transparent window leaves only the inflated layout visible. Width wraps the
            // content and height fills the screen.
            dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialog?.window?.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Releases the view hierarchy, since the fragment can outlive its view.
        _binding = null
    }

    /**
     * Every close path, including button taps, calls swiped() before onDialogDismissed().
     */
    fun close() {
        listener?.swiped()
        dismissDialog()
    }

    fun getListener(): Dialoglistener? {
        return listener
    }

    fun setListener(listener: Dialoglistener?) {
        this.listener = listener
    }

    fun getAlertConfiguration(): AlertConfiguration? {
        return alertConfiguration
    }

    fun setAlertConfiguration(alertConfiguration: AlertConfiguration?) {
        this.alertConfiguration = alertConfiguration
    }

    fun getAction(): Action {
        return action
    }

    fun setAction(action: Action) {
        this.action = action
    }

    fun getSwipeListener(): SwipeListener? {
        return swipeListener
    }

    fun setSwipeListener(swipeListener: SwipeListener?) {
        this.swipeListener = swipeListener
    }

    fun getParent(): Dialoglistener? {
        return parent
    }

    fun setParent(parent: Dialoglistener?) {
        this.parent = parent
    }

    private fun setData() {
        // Set the image.
        binding.headerImageView.apply {
            setBackgroundColor(Color.WHITE)
            setImageDrawable(viewModel.backgroundToSet)

            // If the current device is a small-screen phone, ensure to scale down the rounded image and the text,
            // respectively.
            if (Builder.Device.isSmallScreenPhone()) {
                val layoutParams = layoutParams
                // The same value is used for width and height, so the image stays square.
                val size = adjustSize(60f).first.toInt()
                layoutParams.width = size
                layoutParams.height = size
                // The TextView textSize setter takes scaled pixels.
                this@AlertController.binding.messageTextView.textSize = 14f
            }
        }

        // Set the text(s).
        binding.headerTextView.text = viewModel.alertConfiguration?.header ?: "Message From Brivilor"
        binding.messageTextView.text = viewModel.alertConfiguration?.message ?: ""
    }

    private fun configureUI() {
        // Configure the confetti view.
        if (viewModel.showsConfetti) {
            showConfetti(binding.konfettiView)
        }

        // Configure the buttons next.
        configureButtons()
    }

    /**
     * Configures the buttons described by the alert configuration. The buttons are determined through the
     * button-configurations that have been passed in, and are added to the bottom container of the view.
     */
    private fun configureButtons() {
        viewModel.alertConfiguration?.run {
            // If there are no buttons, tapping anywhere on the dialog dismisses it.
            if (numberOfButtons == 0) {
                binding.root.setOnClickListener {
                    // The action is stored before the callback runs, so getAction() already
                    // reflects it inside the callback.
                    action = Action.dismissed
                    viewModel.completion?.invoke(action)
                    close()
                }
            }
            // Get the buttons' container.
            val buttonsContainer = binding.buttonsContainer
            binding.run {
                val leftButtonConfiguration = leftButtonConfiguration
                val rightButtonConfiguration = rightButtonConfiguration

                // Check for the first button.
                if (leftButtonConfiguration != null) {
                    leftButton = Builder.buildCapsuleButton(requireContext(), leftButtonConfiguration.backgroundColor,
                        leftButtonConfiguration.text, leftButtonConfiguration.textColor) { button, _ ->
                        button.setOnClickListener {
                            action = Action.left
                            viewModel.completion?.invoke(action)
                            close()
                        }
                    }

                    buttonsContainer.addView(leftButton)
                }

                // Check for the second button.
                if (rightButtonConfiguration != null) {
                    // A 50-pixel spacer goes in only before the right button, keeping a lone left
                    // button flush.
                    val space = Space(requireContext())
                    space.minimumWidth = 50
                    buttonsContainer.addView(space)

                    rightButton = Builder.buildCapsuleButton(requireContext(), rightButtonConfiguration.backgroundColor,
                        rightButtonConfiguration.text, rightButtonConfiguration.textColor) {
                        button, _ ->

                        button.setOnClickListener {
                            action = Action.right
                            viewModel.completion?.invoke(action)
                            close()
                        }
                    }
                    // Padding is in raw pixels, not dp.
                    rightButton?.setPadding(24, 24, 24, 24)
                    rightButton?.gravity = Gravity.CENTER
                    buttonsContainer.addView(rightButton)
                }
            }
        }
    }

    /**
     * Parcelable so a configuration can be stored in a Bundle.
     */
    @Parcelize
    data class AlertConfiguration(var alertImage: Int?, var header: String, var message: String, var leftButtonConfiguration: AlertButtonConfiguration?,
                                  var rightButtonConfiguration: AlertButtonConfiguration?): Parcelable {
        /**
         * Gets the number of buttons to display inside this configuration. A return value of 0 means that no buttons are
         * to be displayed.
         */
        val numberOfButtons: Int
            get() {
                // Examples: both null gives 0, one set gives 1, both set gives 2.
                return if (leftButtonConfiguration == null && rightButtonConfiguration == null) {
                    0
                } else if (leftButtonConfiguration != null && rightButtonConfiguration == null) {
                    1
                } else if (rightButtonConfiguration != null && leftButtonConfiguration == null) {
                    1
                } else {
                    2
                }
            }
    }

    @Parcelize
    data class AlertButtonConfiguration(var text: String, var textColor: Int, var backgroundColor: Int, var image: Int ?= null): Parcelable
}
