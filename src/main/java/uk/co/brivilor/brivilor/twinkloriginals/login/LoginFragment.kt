/*
 * Runs the sign-in screen. It builds the sign-in and subscribe buttons in code, sends the typed
 * credentials to LoginViewModel, and moves on to the profile listing, the "Try" page or the
 * parental gate. A successful login only raises the view model's shouldLogIn flag; an observer
 * tied to the view lifecycle lowers the flag again and then navigates. Each alert shown here first
 * checks isDialogSafe, raises the activity's isShowingDialog flag and lowers it in its completion,
 * and setupBlur watches that flag to blur the screen. Observers on Config also react to
 * invalid-device and download failures.
 */
package uk.co.brivilor.brivilor.twinkloriginals.login

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import com.google.android.material.button.MaterialButton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import uk.co.brivilor.brivilor.androidbase.brivilorApiPurchasePackage.webAPI.errors.BrivilorAPIError
import uk.co.brivilor.brivilor.androidbase.brivilorApiPurchasePackage.webAPI.extensions.WebHelpers
import uk.co.brivilor.brivilor.twinkloriginals.MainActivity
import uk.co.brivilor.brivilor.twinkloriginals.R
import uk.co.brivilor.brivilor.twinkloriginals.builder.Builder
import uk.co.brivilor.brivilor.twinkloriginals.builder.FontScheme
import uk.co.brivilor.brivilor.twinkloriginals.builder.isLandscape
import uk.co.brivilor.brivilor.twinkloriginals.builder.isSmallScreenTablet
import uk.co.brivilor.brivilor.twinkloriginals.builder.isTablet
import uk.co.brivilor.brivilor.twinkloriginals.builder.midSeaGreen
import uk.co.brivilor.brivilor.twinkloriginals.builder.brivilorDarkSteelBlue
import uk.co.brivilor.brivilor.twinkloriginals.dataStore.DataStoreConstants
import uk.co.brivilor.brivilor.twinkloriginals.dataStoreHelper
import uk.co.brivilor.brivilor.twinkloriginals.databinding.FragmentLoginBinding
import uk.co.brivilor.brivilor.twinkloriginals.helpers.AnalyticsEventManager
import uk.co.brivilor.brivilor.twinkloriginals.helpers.Config
import uk.co.brivilor.brivilor.twinkloriginals.helpers.ElapsedClick
import uk.co.brivilor.brivilor.twinkloriginals.helpers.buildGenericButton
import uk.co.brivilor.brivilor.twinkloriginals.realmData.RealmManager
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.BaseViewController
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.alertcontrollers.AlertController
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.alertcontrollers.Dialoglistener
import uk.co.brivilor.brivilor.twinkloriginals.views.adjustSize
import uk.co.brivilor.brivilor.twinkloriginals.views.delay
import uk.co.brivilor.brivilor.twinkloriginals.views.safeNavigate
import uk.co.brivilor.brivilor.twinkloriginals.views.shake
import kotlin.system.exitProcess

/**
 * Implements ElapsedClick, whose canClick checks below throttle repeated taps, and Dialoglistener,
 * whose onDialogDismissed does nothing here.
 */
class LoginFragment: BaseViewController(), ElapsedClick, Dialoglistener {

    /**
     * Stays null until setupConstraints builds the buttons in onViewCreated, which is why the
     * click listeners are attached with safe calls after that step.
     */
    var buttonLogin: MaterialButton? = null
    var buttonSubscribe: MaterialButton? = null
    /**
     * Assigned in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentLoginBinding

    /**
     * Created in onViewCreated only when a context is available, so every use goes through a safe
     * call.
     */
    var analyticsEventManager: AnalyticsEventManager? = null
    /**
     * State required by ElapsedClick; the canClick calls in this class use it to decide whether a
     * tap came too soon after the last one.
     */
    override var lastClickTime: Long = 0

    /**
     * Scoped to this fragment and kept across configuration changes; it holds the shouldLogIn and
     * isShowingDialog flags used below.
     */
    private val viewModel: LoginViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without a parent container; the fragment attaches the returned root itself.
        binding = FragmentLoginBinding.inflate(inflater)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Blur is wired to two flags, this fragment's own dialog flag and the activity's, so a
        // dialog raised from either side blurs the screen.
        setupBlur(binding.blurView, binding.root, viewModel.isShowingDialog, viewLifecycleOwner) // Observing local fragment
        // Also observing for Main Activity dialogs
        setupBlur(binding.blurView, binding.root, (requireActivity() as MainActivity).viewModel.isShowingDialog, viewLifecycleOwner)

        // Must run before the listeners below, because it is what creates buttonLogin and
        // buttonSubscribe.
        setupConstraints()

        buttonLogin?.setOnClickListener {
            if (canClick()) {
                val mainActivity = (requireActivity() as MainActivity)
                // Any value other than true, including null before the first connectivity check,
                // is treated as offline and stops the login attempt.
                if (Config.hasInternetConnection.value != true) {
                    return@setOnClickListener showLoginErrorAlert(
                        activity = mainActivity,
                        message = Config.internetConnectionString
                    )
                }

                // The callback gets null on success or a BrivilorAPIError; the cases below decide
                // which field, if any, shakes after the alert closes.
                viewModel.login(
                    email = binding.usernameEdittext.text.toString(),
                    password = binding.passwordEdittext.text.toString()
                ) { brivilorAPIError: BrivilorAPIError? ->
                    if (brivilorAPIError != null) {
                        when(brivilorAPIError) {
                            BrivilorAPIError.notUltimateUser -> {
                                showLoginErrorAlert(
                                    activity = mainActivity,
                                    message = brivilorAPIError.message()
                                )
                            }
                            // Both password errors point the user at the password field, which
                            // shakes once the alert is dismissed.
                            BrivilorAPIError.passwordEmpty, BrivilorAPIError.passwordTooShort -> {
                                showLoginErrorAlert(
                                    activity = mainActivity,
                                    message = brivilorAPIError.message(),
                                    viewToShake = binding.passwordEdittext
                                )
                            }
                            BrivilorAPIError.userNameEmpty -> {
                                showLoginErrorAlert(
                                    activity = mainActivity,
                                    message = brivilorAPIError.message(),
                                    viewToShake = binding.usernameEdittext
                                )
                            }
                            else -> {
                                showLoginErrorAlert(
                                    activity = mainActivity,
                                    message = brivilorAPIError.message()
                                )
                            }
                        }
                    } else {
                        // Success does not navigate directly; it sets the LiveData flag that the
                        // shouldLogIn observer below acts on.
                        shouldLogIn()
                    }
                }
            }
        }

        binding.versionTextView.text = "Version ${WebHelpers.appVersion}"

        val mainActivity = (requireActivity() as MainActivity)
        binding.helpImageView.setOnClickListener {
            if (canClick(1000))
                showInfo(mainActivity)
        }

        binding.tryCardview.setOnClickListener {
            if (canClick(1000))  {
                // Runs on Dispatchers.Default so the datastore and Realm work stays off the main
                // thread; viewModelScope lets it outlive the current view.
                viewModel.viewModelScope.launch(Dispatchers.Default) {
                    // Uses null as the default, so no stored identifier means no logged-in user.
                    val customerIdentifier = dataStoreHelper.getFirstPreference(DataStoreConstants.LOGGED_IN_USER_IDENTIFIER_KEY, null) as String?
                    // Query Realm to check if the logged-in root user exists
                    val shouldShowWarning = customerIdentifier?.let { RealmManager.shared.existingRootUser(identifier = it) } == null
                    // Ensuring "Try" user exists and set the profile activity property
                    try {
                        // The callback may arrive off the main thread, so navigation is posted to
                        // the UI thread; requireActivity throws if the fragment is detached by
                        // then.
                        RealmManager.shared.createOrAssignTryAccount { identifier ->
                            // Creation successfull
                            requireActivity().runOnUiThread {
                                launchProfileListingScreen(!shouldShowWarning)
                            }
                        }
                    } catch (e: IllegalStateException) {
                        // Creation failed
                        delay(1000) {
                            // Both catch branches do the same thing: after delay(1000) the process
                            // exits, so a failed "Try" setup closes the app.
                            exitProcess(0)
                        }
                    } catch (e: Exception) {
                        delay(1000) {
                            exitProcess(0)
                        }
                    }
                }
            }
        }

        buttonSubscribe?.setOnClickListener {
            if (canClick(1000)) {
                // Go through the parental gate screen first
                val action = LoginFragmentDirections.actionLoginFragmentToParentalGateController()
                // The "subscription" argument is carried to the parental gate screen through the
                // generated directions.
                action.parentalGateDestination = "subscription"
                safeNavigate(action)
            }
        }

        setupBlur(binding.blurView, binding.root, (requireActivity() as MainActivity).viewModel.isShowingDialog, viewLifecycleOwner)

        // Applies the activity's current dialog state right away instead of waiting for a change;
        // the !! throws if that LiveData holds no value.
        this@LoginFragment.toggleBlur(binding.blurView, (requireActivity() as MainActivity).viewModel.isShowingDialog.value!!)

        setupTextWatchers()

        context?.let {
            analyticsEventManager = AnalyticsEventManager(it)
        }

        // The flag is reset before navigating, so the last value redelivered to a new view
        // lifecycle (for example after returning to this screen) does not navigate a second time.
        viewModel.shouldLogIn.observe(viewLifecycleOwner) { shouldLogIn ->
            if (shouldLogIn) {
                // Reset the login state
                viewModel.shouldLogIn.value = false
                // Navigate to profile controller
                safeNavigate(R.id.action_loginFragment_to_profileListingController)
            }
        }

        // Invalid device: log the error and close the app
        Config.shouldAlertToInvalidDeviceError.observe(viewLifecycleOwner) { shouldAlert ->
            if (shouldAlert) {
                // Reset first so the alert logic runs once per signal; it logs an analytics error
                // and then exits the process after delay(2000).
                Config.shouldAlertToInvalidDeviceError.value = false
                println("Show shouldAlertToInvalidDeviceError alert")
                analyticsEventManager?.errorWithSetup()
                delay(2000) {
                    exitProcess(0)
                }
            }
        }

        // Config download error - can't download the essentials required to run the app.
        Config.shouldAlertToDownloadError.observe(viewLifecycleOwner) { justId ->
            var shouldAlert = justId.first
            // The pair's first value triggers the alert and its second picks the message. For
            // example, (true, true) shows "Error retrieving data to configure library." and the
            // pair is then reset to (false, false).
            if (shouldAlert) {
                Config.shouldAlertToDownloadError.value = Pair(false, false)
                println("Show show shouldAlertToDownloadError alert")
                val mainActivity = (requireActivity() as MainActivity)
                val message = if(justId.second) "Error retrieving data to configure library." else "Error during download."
                // The alert is shown only when isDialogSafe allows it. Its completion lowers the
                // activity's dialog flag that is raised just before it is shown.
                if (isDialogSafe(parentFragmentManager)) {
                    mainActivity.viewModel.isShowingDialog.value = true
                    showAlert(
                        parentFragmentManager,
                        message = message,
                        completion = { _ ->
                            mainActivity.viewModel.isShowingDialog.value = false
                        })
                }
            }
        }
    }

    // Handle login error
    private fun showLoginErrorAlert(activity: MainActivity, message: String, viewToShake: View? = null) {
        // When a dialog cannot be shown, the method returns without raising the activity flag, so
        // nothing is left blurred.
        if (!isDialogSafe(parentFragmentManager)) return
        activity.viewModel.isShowingDialog.value = true
        showAlert(
            parentFragmentManager,
            message = message,
            completion = { _ ->
                if (viewToShake != null) {
                    // The shake runs only after the user dismisses the alert, drawing attention to
                    // the field that caused the error.
                    viewToShake.shake()
                }
                activity.viewModel.isShowingDialog.value = false
            }
        )
    }

    // Initial setup for screen
    private fun setupTextWatchers() {
        // Username TextWatcher - trim surrounding whitespace once a trailing space is typed
        binding.usernameEdittext.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }
            override fun afterTextChanged(s: Editable?) {
                // Runs only when the last character is a space. " bob " becomes "bob". Because
                // setText calls this watcher again with text that no longer ends in a space, or is
                // empty, the recursion stops. A space can therefore remain only when it is typed
                // in the middle of the text.
                if (s != null && s.isNotEmpty() && s.last() == ' ') {
                    // Trim and update the text
                    binding.usernameEdittext.setText(binding.usernameEdittext.text.trim().toString())
                    // setText moves the cursor to the start, so it is put back at the end of the
                    // trimmed text.
                    binding.usernameEdittext.setSelection(binding.usernameEdittext.text.length)
                }
            }
        })
    }

    /**
     * Creates both buttons, wraps them in a LinearLayout on tablets or a RelativeLayout on phones
     * placed under the password field, and then anchors the image view to that wrapper.
     */
    private fun setupConstraints() {
        val device = Builder.Device.isTablet()
        val isLandscape = Builder.Device.isLandscape()
        // adjustSize returns a width and height pair; the width of 0 here leaves the button's
        // width to the layout it is added to.
        var buttonWidthHeight = adjustSize(width = 0f, height = 53f)
        val fontSize = if (device) 18f else 17f
        buttonLogin = buildGenericButton(requireContext(), "sign in",
            FontScheme.font(FontScheme.brivilorBold).typeface, fontSize, Builder.ColorScheme.brivilorDarkSteelBlue, Color.WHITE, true,
            intArrayOf(10, 10, 10, 10), Pair(buttonWidthHeight.first.toInt(), buttonWidthHeight.second.toInt()))
        buttonSubscribe = buildGenericButton(requireContext(), "subscribe",
            FontScheme.font(FontScheme.brivilorBold).typeface, fontSize, Builder.ColorScheme.brivilorDarkSteelBlue, Color.WHITE, true,
            intArrayOf(10, 10, 10, 10), Pair(buttonWidthHeight.first.toInt(), buttonWidthHeight.second.toInt()))

        // Values are in setPadding order: left, top, right, bottom.
        val paddingScheme = intArrayOf(25, 0, 30, 5)
        if (Builder.Device.isSmallScreenTablet()) {
            buttonLogin?.setPadding(10, 10, 10, 10)
            buttonSubscribe?.setPadding(10, 10, 10, 10)
        } else {
            // Default
            buttonLogin?.setPadding(paddingScheme[0], paddingScheme[1], paddingScheme[2], paddingScheme[3])
            buttonSubscribe?.setPadding(paddingScheme[0], paddingScheme[1], paddingScheme[2], paddingScheme[3])
        }

        if (device) { // Tablets
            // Build and layout linear layout with two "Buttons" inside to arrange login button and subscribe button
            val linearLayout = LinearLayout(requireContext())
            linearLayout.id = View.generateViewId()
            binding.cardviewConstraintLayout.addView(linearLayout)

            // The cast works only because addView into the ConstraintLayout has already given the
            // view ConstraintLayout.LayoutParams; before addView, layoutParams is null.
            val linearLayoutConstraint = linearLayout.layoutParams as ConstraintLayout.LayoutParams
            // A width of 0 means match constraints, so the row spans from the start to the end of
            // the password field.
            linearLayoutConstraint.width = 0
            linearLayoutConstraint.height = ConstraintLayout.LayoutParams.WRAP_CONTENT
            linearLayoutConstraint.endToEnd = binding.passwordEdittext.id
            linearLayoutConstraint.startToStart = binding.passwordEdittext.id
            linearLayoutConstraint.topToBottom = binding.passwordEdittext.id
            linearLayout.setPadding(10, 10, 10, 10)
            // With a weight sum of 1 and each button weighted 0.5, each button takes half the row,
            // less the 20 px start margin on the subscribe button.
            linearLayout.weightSum = 1f

            linearLayout.addView(buttonLogin!!)
            linearLayout.addView(buttonSubscribe!!)

            // Button weight
            (buttonLogin?.layoutParams as? LinearLayout.LayoutParams)?.weight = 0.5f
            (buttonSubscribe?.layoutParams as? LinearLayout.LayoutParams)?.apply {
                this.weight = 0.5f
                this.setMargins(20, 0, 0, 0)
            }

            val imageViewConstraint = binding.imageView.layoutParams as ConstraintLayout.LayoutParams
            imageViewConstraint.width = 0
            imageViewConstraint.height = 0
            imageViewConstraint.bottomToTop = binding.versionTextView.id
            // In landscape the image view keeps its horizontal and top constraints from the XML
            // layout; only its size and bottom anchor change.
            if (!isLandscape) { // We only need to apply these constraints for portrait layout
                imageViewConstraint.endToEnd = linearLayout.id
                imageViewConstraint.startToStart = linearLayout.id
                imageViewConstraint.topToBottom = linearLayout.id
            }
            imageViewConstraint.topMargin = adjustSize(width = 25f).first.toInt()

            val logoImageViewConstraint = binding.logoImageView.layoutParams
            // buttonWidthHeight is reused here as scratch space for the logo size, replacing the
            // button size it held earlier.
            buttonWidthHeight = adjustSize(width = 500f, height = 200f)
            logoImageViewConstraint.width = buttonWidthHeight.first.toInt()
            logoImageViewConstraint.height = buttonWidthHeight.second.toInt()

            // Try card view constraint
            val tryCardViewConstraint = binding.tryCardview.layoutParams
            buttonWidthHeight = adjustSize(width = 90f, height = 110f)
            tryCardViewConstraint.width = buttonWidthHeight.first.toInt()
            tryCardViewConstraint.height = buttonWidthHeight.second.toInt()

            binding.tryTextview.textSize = 34f

            val tryImageViewViewConstraint = binding.tryImageView.layoutParams
            buttonWidthHeight = adjustSize(width = 50f, height = 50f)
            tryImageViewViewConstraint.width = buttonWidthHeight.first.toInt()
            tryImageViewViewConstraint.height = buttonWidthHeight.second.toInt()

            binding.versionTextView.textSize = 20f

        } else { // Phone
            // Build and layout relative layout with two "Buttons" inside to arrange login button and subscribe button
            val relativeLayout = RelativeLayout(requireContext())
            relativeLayout.id = View.generateViewId()
            binding.cardviewConstraintLayout.addView(relativeLayout)

            val relativeLayoutConstraint = relativeLayout.layoutParams as ConstraintLayout.LayoutParams
            relativeLayoutConstraint.apply {
                // RelativeLayout.LayoutParams.WRAP_CONTENT is the same constant as the
                // ConstraintLayout one, so the wrapper sizes itself to the two buttons.
                this.width = RelativeLayout.LayoutParams.WRAP_CONTENT
                this.height = RelativeLayout.LayoutParams.WRAP_CONTENT
                this.endToEnd = binding.passwordEdittext.id
                this.startToStart = binding.passwordEdittext.id
                this.topToBottom = binding.passwordEdittext.id
            }
            relativeLayout.setPadding(10, 10, 10, 10)

            relativeLayout.addView(buttonLogin!!)
            relativeLayout.addView(buttonSubscribe!!)
            (buttonLogin?.layoutParams as? RelativeLayout.LayoutParams)?.apply {
                val widthHeight = adjustSize(width = 125f, height = 63f)
                this.width = widthHeight.first.toInt()
                this.height = widthHeight.second.toInt()
            }
            // The corner radius comes from the same adjustSize scaling as the sizes, so the
            // rounding stays in proportion to the button.
            buttonLogin?.setCornerRadius(adjustSize(width = 65f).first.toInt())
            (buttonSubscribe?.layoutParams as? RelativeLayout.LayoutParams)?.apply {
                val widthHeight = adjustSize(width = 125f, height = 63f)
                this.width = widthHeight.first.toInt()
                this.height = widthHeight.second.toInt()
                this.setMargins(8, 0, 0, 0)
                // Places the subscribe button after the login button, 8 px apart; without this
                // rule RelativeLayout would draw both at the same spot.
                this.addRule(RelativeLayout.END_OF, buttonLogin!!.id)
            }
            buttonSubscribe?.setCornerRadius(adjustSize(width = 65f).first.toInt())

            val imageViewConstraint = binding.imageView.layoutParams as ConstraintLayout.LayoutParams
            imageViewConstraint.width = 0
            imageViewConstraint.height = 0
            imageViewConstraint.bottomToTop = binding.versionTextView.id
            if (!isLandscape) { // We only need to apply these constraints for portrait layout
                imageViewConstraint.endToEnd = relativeLayout.id
                imageViewConstraint.startToStart = relativeLayout.id
                imageViewConstraint.topToBottom = relativeLayout.id
            }
            imageViewConstraint.topMargin = adjustSize(width = 25f).first.toInt()
        }
    }

    // Go to the profile listing when true, otherwise to the "Try" profile page
    internal fun launchProfileListingScreen(shouldLaunch: Boolean) {
        // Called with true when a logged-in root user exists; otherwise the "Try" page opens
        // instead.
        if (shouldLaunch) {
            // Show the profile listing screen
            val action = LoginFragmentDirections.actionLoginFragmentToProfileListingController()
            // The "users" argument is passed to the profile listing screen through the generated
            // directions.
            action.profileListingFunction = "users"
            safeNavigate(action)

        } else {
            safeNavigate(R.id.action_loginFragment_to_tryController) // Go to "Try" profile page
        }
    }

    /**
     * Required by Dialoglistener; nothing needs to happen here when a dialog is dismissed.
     */
    override fun onDialogDismissed() {
    }

    /**
     * Changing this LiveData is what triggers navigation in the observer set up in onViewCreated.
     */
    private fun shouldLogIn() {
        viewModel.shouldLogIn.value = true
    }

    private fun showInfo(activity: MainActivity) {
        // Unlike the other alerts, this one uses childFragmentManager and passes this fragment as
        // the parent.
        if (!isDialogSafe(childFragmentManager)) return
        activity.viewModel.isShowingDialog.value = true
        val buttonConfiguration = AlertController.AlertButtonConfiguration(
            text = "Dismiss",
            textColor = Color.WHITE,
            backgroundColor = Builder.ColorScheme.midSeaGreen
        )
        // The completion lowers the activity flag only while it is still true, so it never writes
        // a redundant false.
        showAlert(
            childFragmentManager,
            message = "Gain full access to the entire app by, " + 
                    "either:\n\n"+
            "\u2022signing in with a paid Brivilor Subscription.\n" +
                    "\u2022signing in with a child’s Learner Log-in.\n" +
                    "\u2022purchasing an in-app subscription.\n\n" +
                    "For help and more info, contact us.",
            leftButtonConfiguration = buttonConfiguration,
            completion = { _ ->
                if (activity.viewModel.isShowingDialog.value==true)
                    activity.viewModel.isShowingDialog.value = false
            },
            parent = this
        )
    }

    //region AlertShowable Delegated Methods
    override fun swiped() {
        (activity as? MainActivity)?.viewModel?.isShowingDialog?.value = false
        // A swipe can dismiss a dialog without its completion running, so both the activity flag
        // and this fragment's flag are lowered to clear the blur.
        viewModel.isShowingDialog.value = false
    }
    //endregion AlertShowable Delegated Methods
}
