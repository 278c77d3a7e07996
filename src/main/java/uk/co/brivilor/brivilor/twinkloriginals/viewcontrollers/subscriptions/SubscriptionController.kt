/*
 * Shows a subscription offer, lets the user buy or restore a subscription, and leaves the screen
 * once the purchase is confirmed. onCreateView asks the view model for products and fills the card
 * through setupPricingUI. setupPricingUI runs again whenever product loading completes, and
 * whenever connectivity returns products are fetched again. A purchase or restore records
 * lastSubscriptionAction, shows a processing overlay and hands its result to handleResult.
 * handleResult then either refreshes customer information and sets shouldNavigateAway, which
 * onViewCreated turns into navigation, or shows an alert. Flags shared through the view model
 * (lastSubscriptionAction, isActionBeingProcessed, isShowingDialog) outlive the view, so a
 * recreated screen can resume an action that was still running.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.subscriptions

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import uk.co.brivilor.brivilor.androidbase.brivilorApiPurchasePackage.webAPI.extensions.WebHelpers
import uk.co.brivilor.brivilor.twinkloriginals.FeatureFlags
import uk.co.brivilor.brivilor.twinkloriginals.R
import uk.co.brivilor.brivilor.twinkloriginals.dataStoreHelper
import uk.co.brivilor.brivilor.twinkloriginals.builder.Builder
import uk.co.brivilor.brivilor.twinkloriginals.builder.circularMascotImage
import uk.co.brivilor.brivilor.twinkloriginals.builder.isLandscape
import uk.co.brivilor.brivilor.twinkloriginals.builder.isTablet
import uk.co.brivilor.brivilor.twinkloriginals.dataStore.DataStoreConstants
import uk.co.brivilor.brivilor.twinkloriginals.databinding.FragmentSubscriptionBinding
import uk.co.brivilor.brivilor.twinkloriginals.helpers.Config
import uk.co.brivilor.brivilor.twinkloriginals.helpers.ElapsedClick
import uk.co.brivilor.brivilor.twinkloriginals.helpers.Helpers
import uk.co.brivilor.brivilor.twinkloriginals.realmData.RealmManager
import uk.co.brivilor.brivilor.twinkloriginals.brivilorApiPurchasePackage.sources.appManagerModule.AppManager
import uk.co.brivilor.brivilor.twinkloriginals.brivilorApiPurchasePackage.sources.purchaseModule.errors.RevenueCatError
import uk.co.brivilor.brivilor.twinkloriginals.brivilorApiPurchasePackage.sources.purchaseModule.productProvider.models.ProductInformation
import uk.co.brivilor.brivilor.twinkloriginals.brivilorApiPurchasePackage.sources.purchaseModule.subscriptionClient.LoadingState
import uk.co.brivilor.brivilor.twinkloriginals.brivilorApiPurchasePackage.sources.purchaseModule.subscriptionClient.SubscriptionAction
import uk.co.brivilor.brivilor.twinkloriginals.brivilorApiPurchasePackage.sources.purchaseModule.subscriptionClient.SubscriptionClient
import uk.co.brivilor.brivilor.twinkloriginals.brivilorApiPurchasePackage.sources.purchaseModule.subscriptionClient.SubscriptionViewModelFactory
import uk.co.brivilor.brivilor.twinkloriginals.brivilorApiPurchasePackage.sources.purchaseModule.subscriptionProvider.protocols.termsAndConditions.TermsAndConditionsURLType
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.BaseViewController
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.alertcontrollers.Dialoglistener
import uk.co.brivilor.brivilor.twinkloriginals.views.Scaler
import uk.co.brivilor.brivilor.twinkloriginals.views.adjustSize
import uk.co.brivilor.brivilor.twinkloriginals.views.safeNavigate

// The purpose of this class is to show the UI/UX for purchasing or restoring a subscription
class SubscriptionController(): BaseViewController(), Scaler, ElapsedClick, Dialoglistener {

    /**
     * Assigned in onCreateView, so the helpers that touch it must not run before that.
     */
    private lateinit var binding: FragmentSubscriptionBinding

    private var didLayout = false
    /**
     * When true, setupPricingUI skips the product check and fills the card from testingModePrice
     * and testingModeLongText instead of product data.
     */
    private var isTestingMode = false
    var featureFlags: FeatureFlags

    var testingModeLongText = """
        Your ${WebHelpers.getAppName()} monthly subscription will automatically renew at the end of each month, and your credit card will be charged through your Google Play account. You can disable auto-renewal at any time from your Google Play account settings, but refunds will not be provided for any unused portion of the term. Your subscription automatically renews unless you disable it in your Google Play Store account settings at least 24 hours before the end of the billing period.
    """.trimIndent()

    var testingModePrice = "£47.61"

    override var lastClickTime: Long = 0

    /**
     * Views that are disabled and dimmed together by setInteractive; the list is rebuilt on every
     * setupPricingUI call, so repeated calls do not add duplicates.
     */
    private var interactables: MutableList<View> = mutableListOf<View>()

    /**
     * The factory reads three providers from the shared subscription manager with !!, so the
     * manager and all three providers must exist by the time onCreateView first reads viewModel,
     * or it throws.
     */
    val viewModel: SubscriptionClient by viewModels {
        SubscriptionViewModelFactory(
            AppManager.shared.subscriptionManager?.productProvider!!,
            AppManager.shared.subscriptionManager?.userProvider!!,
            AppManager.shared.subscriptionManager?.purchaseManager!!)
    }

    init {
        featureFlags = FeatureFlags(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        didLayout = true
        binding = FragmentSubscriptionBinding.inflate(inflater)

        // The first setupPricingUI call below usually finds no products yet;
        // observePurchaseInformation redraws the card once this fetch completes.
        viewModel.fetchProducts()

        titleScaler( binding.textViewToolbar )

        setupBlur(
            binding.blurView,
            binding.root as ViewGroup,
            viewModel.isShowingDialog,
            viewLifecycleOwner
        )

        setupPricingUI(binding)
        observePurchaseInformation()

        // A lost connection shows the network overlay and a regained one hides it, but only while
        // no purchase or restore is pending, so the processing overlay is never replaced; products
        // are refetched on every report of a live connection.
        Config.hasInternetConnection.observe(viewLifecycleOwner) { hasInternetConnection ->

            val userIsNavigatingAway = viewModel.lastSubscriptionAction == null

            if (userIsNavigatingAway) {
                showLoadingOverlay(
                    shouldShow = !hasInternetConnection,
                    isActionBeingProcessed = false
                )
            }

            if (hasInternetConnection) {
                viewModel.fetchProducts()
            }
        }

        // Check if we have something saved in our bundle...
        if (savedInstanceState != null) {

            // Check if it's because of a rotation or not ...
            val hasRotated: Boolean = savedInstanceState.getBoolean("hasRotated", false)

            // onSaveInstanceState writes this flag on every save, so any recreation from saved
            // state takes this path. lastSubscriptionAction survives because the view model
            // outlives the fragment's view.
            if (hasRotated) {
                // Re-attach this controller as the alert listener if none is set
                if (alertController?.getListener() == null) {
                    alertController?.setListener(this)
                }

                // If a restore or purchase was in progress before the rotation, show the ui and run it again.
                when (viewModel.lastSubscriptionAction) {
                    // Restarting the action resets lastSubscriptionAction to the same value and
                    // shows the processing overlay again.
                    SubscriptionAction.restore -> {
                        showLoadingOverlay(shouldShow = true, isActionBeingProcessed = true)
                        restorePurchases()
                    }
                    SubscriptionAction.purchase -> {
                        showLoadingOverlay(shouldShow = true, isActionBeingProcessed = true)
                        purchaseSubscription(requireActivity())
                    }
                    null -> { }
                }

                // Removed so that this saved state cannot make a later pass restart the same
                // action again.
                savedInstanceState.remove("hasRotated")
            }
        }


        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.shouldNavigateAway.observe(viewLifecycleOwner) { it ->
            if (it) {
                safeNavigate(R.id.action_subscriptionController_to_profileListingController)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Read back in onCreateView to tell a recreated screen that an interrupted purchase or
        // restore should be restarted.
        outState.putBoolean("hasRotated", true)
    }

    /**
     * Safe to call repeatedly. Listeners and sizes are reassigned and interactables is rebuilt
     * each time, and everything after the empty-products check waits until products have loaded.
     */
    private fun setupPricingUI(binding: FragmentSubscriptionBinding) {

        binding.imageButtonToolbar.setOnClickListener {
            dismissController()
        }

        // Default tags will be used as a way to handle our Terms of Service links
        binding.termsButton.tag = 0

        binding.termsButton.isClickable = true
        binding.termsButton.setOnClickListener {
            handleTermsAndConditions(binding.termsButton)
        }

        binding.privacyButton.tag = 1
        binding.privacyButton.isClickable = true
        binding.privacyButton.setOnClickListener {
            handleTermsAndConditions(binding.privacyButton)
        }

        interactables = mutableListOf()
        interactables.add(binding.termsButton)
        interactables.add(binding.privacyButton)
        interactables.add(binding.restoreButton)
        interactables.add(binding.subscribeButton)
        interactables.add(binding.textStackView)
        interactables.add(binding.priceLabel)
        interactables.add(binding.termsTextView)


        if (!isTestingMode) {
            // With an empty product list the method stops here, before the price, the terms text
            // and the subscribe and restore listeners are set. Those buttons stay inert until a
            // completed load calls this again.
            if (viewModel.availableProducts.value?.isEmpty() == true) { return }
        }

        val products = viewModel.availableProducts.value!!

        binding.loadingImageView.background = ColorDrawable(Color.WHITE)
        binding.loadingImageView.setImageDrawable(Builder.circularMascotImage())

        binding.termsLoader.isInvisible = true

        if (isTestingMode) {
            binding.priceLabel.text = testingModePrice
            binding.termsTextView.text = testingModeLongText
        } else {

            // Only the first product is shown, and purchaseSubscription buys the same first
            // product.
            val localizedProduct = products.first()
            // Either the feature flag or the product's own eligibility allows the trial prefix,
            // but a prefix is only built when freeTrialMessageText is non-null.
            val hasDisplayableFreeTrialInformation =
                featureFlags.showsFreeTrialInfo || localizedProduct.isEligibleForTrial

            // Example: a trial message "7 days free" and a pricing text "£4.99/month" give the
            // label "7 days free then £4.99/month". Without a trial message the label is just the
            // pricing text. setIsEligibleForTrial is called only when a message exists.
            val price = if (hasDisplayableFreeTrialInformation) {
                localizedProduct.freeTrialMessageText?.let {
                    localizedProduct.setIsEligibleForTrial()
                    it + " then "
                } ?: ""
            }
            else {
                ""
            }

            binding.priceLabel.text = price + localizedProduct.pricingDisplayText

            val text = localizedProduct.subscriptionMessage

            binding.termsTextView.text = text
        }

        binding.subscribeButton.tag = 0
        binding.subscribeButton.setOnClickListener {
            // canClick comes from ElapsedClick, which keeps lastClickTime. The action starts
            // before the overlay is shown, and the overlay sets isActionBeingProcessed.
            if (canClick()) {
                purchaseSubscription(requireActivity())
                showLoadingOverlay(shouldShow = true, isActionBeingProcessed = true)
            }
        }

        binding.restoreButton.setOnClickListener {
            if (canClick()) {
                restorePurchases()
                showLoadingOverlay(shouldShow = true, isActionBeingProcessed = true)
            }
        }

        // Tablet-only resizing: the card's width and height come from the first component of
        // adjustSize applied to 450 by 500 in landscape or 450 by 450 in portrait, and each icon
        // uses adjustSize(35F) for both sides.
        if (Builder.Device.isTablet()) {
            binding.thirdPointRelLay.isVisible = true

            val materialCardArgs = if (Builder.Device.isLandscape()) {
                Pair(
                    450F,
                    500F
                )

            } else {
                Pair(
                    450F,
                    450F
                )

            }

            (binding.materialCardView.layoutParams as ConstraintLayout.LayoutParams).apply {

                val newSizeCard = adjustSize(materialCardArgs.first)
                val heightMaterialCard =
                    adjustSize(materialCardArgs.second).first

                this.width = newSizeCard.first.toInt()
                this.height = heightMaterialCard.toInt()
            }

            binding.subPointOne.textSize = 26F
            binding.subPointTwo.textSize = 26F
            binding.subPointThree.textSize = 26F

            binding.accessImageView.layoutParams.apply {

                val newSizeImages =
                    adjustSize(35F)
                this.width = newSizeImages.first.toInt()
                this.height = newSizeImages.first.toInt()
            }

            binding.trackImageView.layoutParams.apply {

                val newSizeImages =
                    adjustSize(35F)

                this.width = newSizeImages.first.toInt()
                this.height = newSizeImages.first.toInt()
            }

            binding.favouriteImageView.layoutParams.apply {

                val newSizeImages =
                    adjustSize(35F)

                this.width = newSizeImages.first.toInt()
                this.height = newSizeImages.first.toInt()
            }

            binding.privacyButton.textSize = 24F
            binding.termsButton.textSize = 24F

            binding.termsScrollView.layoutParams.apply {

                val heightTermsScroll =
                    adjustSize(120F)

                this.height = heightTermsScroll.first.toInt()
            }

            if (Builder.Device.isLandscape() && !Builder.Device.isTablet()) {
                (binding.termsHolder.layoutParams as RelativeLayout.LayoutParams).apply {
                    this.removeRule((RelativeLayout.BELOW)) }
            }
        }

        // Returning true consumes the touch, so the terms text cannot be scrolled while
        // isActionBeingProcessed is set. That also covers the network overlay, because
        // setInteractive sets the flag for every shown overlay.
        binding.termsScrollView.setOnTouchListener { _, _ ->
            val actionBeingProcessed = viewModel.isActionBeingProcessed

            actionBeingProcessed
        }
    }

    /**
     * Two shown modes. With isActionBeingProcessed false it is the network state: the card is
     * dimmed, price and terms text are cleared and the connection label and network loader appear.
     * With true it is the processing state: the text is kept and only the process loading layout
     * is visible. Cleared text is refilled only by setupPricingUI.
     */
    private fun showLoadingOverlay(shouldShow: Boolean = true, isActionBeingProcessed: Boolean = false) {

        if (shouldShow) {
            binding.loadingIndicatorOverlay.visibility = View.VISIBLE

            binding.materialCardView.isClickable = false

            if (!isActionBeingProcessed) {
                binding.materialCardView.alpha = 0.95f
                binding.termsTextView.text = ""
                binding.priceLabel.text = ""
            }

            binding.connectionLabel.isInvisible = isActionBeingProcessed
            binding.processLoadingLayout.isInvisible  = !isActionBeingProcessed

            binding.networkOverlayLoader.isInvisible = isActionBeingProcessed

            setInteractive(false, true)
        } else {
            binding.loadingIndicatorOverlay.visibility = View.INVISIBLE
            binding.materialCardView.alpha = 1.0f
            binding.processLoadingLayout.isInvisible = true
            setInteractive(true, false)
        }
    }

    /**
     * Keeps the view model's isActionBeingProcessed the inverse of interactivity, and that flag
     * gates the terms scroll view's touch handling; dimmed views go to alpha 0.2 and restored
     * views back to 1.0.
     */
    private fun setInteractive(interactive: Boolean, shouldReduceAlpha: Boolean) {
        viewModel.isActionBeingProcessed = !interactive
        for (view in interactables) {
            view.isEnabled = interactive
            if (shouldReduceAlpha) {
                view.alpha = 0.2f
            } else {
                view.alpha = 1.0f
            }
        }
    }

    private fun handleTermsAndConditions(view: View) {
        // Tags are assigned in setupPricingUI: termsButton is 0 and privacyButton is 1.
        val url = if (view.tag == 0) {
            AppManager.shared.subscriptionManager!!.termsAndConditionsData.urlFor(TermsAndConditionsURLType.terms)
        } else {
            AppManager.shared.subscriptionManager!!.termsAndConditionsData.urlFor(TermsAndConditionsURLType.privacy)
        }

        launch(requireActivity(), url)
    }

    private fun launch(activity: Activity, string: String) {
        Helpers.launchURL(activity, string)
    }

    /**
     * popBackStack returns false when the destination is not on the back stack. The screen first
     * returns to readingController and then to adultAreaController, each kept on top. Failing
     * both, it pops parentalGateController itself as well.
     */
    private fun dismissController() {
        if (!findNavController().popBackStack(R.id.readingController, false)) {
            if (!findNavController().popBackStack(R.id.adultAreaController, false)) {
                findNavController().popBackStack(R.id.parentalGateController, true)
            }
        }
    }

    /**
     * Each completed product load redraws the pricing card, which also fills the price and terms
     * text that the network overlay cleared.
     */
    private fun observePurchaseInformation() {
        viewModel.productLoadingState.observe(viewLifecycleOwner) { state ->

            if (state == LoadingState.Completed) {
                setupPricingUI(binding)
            }
        }
    }


    private fun purchaseSubscription(activity: Activity) {
        val products: List<ProductInformation>? = viewModel.availableProducts.value

        // Resolves to the first loaded product or null; with no product nothing is started and
        // lastSubscriptionAction is left unchanged.
        listOf(products?.firstOrNull())
            .filterNotNull()
            .firstOrNull()
            ?.let { productInformation ->
                viewModel.lastSubscriptionAction = SubscriptionAction.purchase

                // The Pair's first element is always false here and handleResult never reads it;
                // only the success or failure of the inner Result decides the branch.
                viewModel.purchasePackage(activity, productInformation) { result ->
                    val exception = result.exceptionOrNull()

                    if (exception == null) {
                        handleResult(Pair(false, Result.success(null)), false)
                    }
                    else {
                        handleResult(Pair(false, Result.failure(exception)), false)
                    }
                }
            }
    }

    private fun restorePurchases() {
        viewModel.lastSubscriptionAction = SubscriptionAction.restore
        // lastSubscriptionAction is set before the call so that a recreated screen, in
        // onCreateView, can restart the restore if the view goes away while it runs.
        viewModel.restorePurchases { result ->
            val exception = result.exceptionOrNull()

            if (exception == null) {
                handleResult(Pair(false, Result.success(null)), isRestore = true)
            }
            else {
                handleResult(Pair(false, Result.failure(exception)), isRestore = true)
            }
        }
    }

    private fun handleResult(result: Pair<Boolean, Result<RevenueCatError.RevenueCatThrowable?>>?, isRestore: Boolean = false) {

        // Runs on GlobalScope, detached from this screen's lifecycle and not awaited, on every
        // result including failures. When no logged-in user identifier is stored it asks
        // RealmManager to create or assign a try account.
        GlobalScope.async {
            val profileObjectId = dataStoreHelper.getFirstPreference(DataStoreConstants.LOGGED_IN_USER_IDENTIFIER_KEY, null)
            if (profileObjectId == null) {
                RealmManager.shared.createOrAssignTryAccount { _ -> }
            }
        }

        if (result != null) {

            // Clearing the pending action lets the connectivity observer manage the overlay again
            // and stops a recreated screen from rerunning the action.
            viewModel.lastSubscriptionAction = null

            val errorResult = result.second.exceptionOrNull()
            if (errorResult == null) {

                val customerInfoResult: RevenueCatError.RevenueCatThrowable? = result.second.getOrNull()

                // We assume that we have come back from an asynchronous operation, therefore, we should reset.
                viewModel.lastSubscriptionAction = null
                // The processing overlay stays up while customer information refreshes.
                showLoadingOverlay(shouldShow = true, isActionBeingProcessed = true)

                // Refresh the customer information and navigate away once it is available
                viewModel.viewModelScope.launch {
                    try {
                        val customerInfo = withContext(Dispatchers.IO) { AppManager.shared.subscriptionManager?.userProvider?.getCustomerInformation(true) }
                        if (customerInfo != null) {
                            viewModel.shouldNavigateAway.value = true
                        }
                    } catch (e: RevenueCatError.RevenueCatThrowable) {
                        print(e.error.message())
                    } catch (e: Exception) {
                        print(e)
                    }
                }
            } else {
                showLoadingOverlay(false, false)
                // The message comes from the RevenueCat error object, the custom message or the
                // plain exception message, depending on the error type; a null message shows no
                // alert.
                val uwError: String? = if (errorResult is RevenueCatError.RevenueCatThrowable) {
                    errorResult.error.message()
                } else if (errorResult is RevenueCatError.RevenueCatCustomThrowable) {
                    errorResult.customMessage
                } else {
                    errorResult.message
                }

                uwError?.let {
                    view?.let {
                        // The alert needs a live view and a dialog-safe child fragment manager.
                        // isShowingDialog is the LiveData given to setupBlur, and it is set before
                        // the alert shows and cleared in the completion.
                        if (isDialogSafe(childFragmentManager)) {
                            viewModel.isShowingDialog.value = true
                            showAlert(
                                parentManager = childFragmentManager,
                                message = uwError,
                                completion = { _ ->
                                    if (viewModel.isShowingDialog.value == true) { viewModel.isShowingDialog.value = false }
                                },
                                parent = this)
                        }
                    }
                }
            }
        }
        else {
            // Reached only when handleResult is given a null result, which neither
            // purchaseSubscription nor restorePurchases passes; the screen unlocks and navigates
            // away without checking customer information.
            viewModel.lastSubscriptionAction = null

            showLoadingOverlay(false, false)
            println("handleResult: RevenueCatErrorAlias is null, so navigate.")
            viewModel.shouldNavigateAway.value = true
        }
    }

    /**
     * Both dialog callbacks clear isShowingDialog, the LiveData given to setupBlur, so dismissing
     * the alert either way resets it.
     */
    override fun onDialogDismissed() {
        viewModel.isShowingDialog.value = false
    }

    override fun swiped() {
        viewModel.isShowingDialog.value = false

    }

}
