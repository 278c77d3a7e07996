/*
 * A settings screen for the adult area shows a set of setting cells and turns each tap into
 * navigation, opening a help link, or a sign-out confirmation. onCreateView builds a fresh view
 * model, carries over its "download alert shown" flag, and may show a one-time downloading alert.
 * onViewCreated observes the view model's settings list, and every emission runs setupUI (layout
 * manager, mascot image, per-cell sizing) before the list is submitted. Both alerts set the
 * activity view model's isShowingDialog to true while open and false on completion. Confirming
 * sign-out sets shouldNavigateAway, which the observer turns into a back-stack-clearing jump to
 * the login screen.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.adultArea.adultAreaController

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import uk.co.brivilor.brivilor.androidbase.brivilorApiPurchasePackage.webAPI.BrivilorServerController
import uk.co.brivilor.brivilor.twinkloriginals.MainActivity
import uk.co.brivilor.brivilor.twinkloriginals.MainActivityViewModel
import uk.co.brivilor.brivilor.twinkloriginals.R
import uk.co.brivilor.brivilor.twinkloriginals.builder.Builder
import uk.co.brivilor.brivilor.twinkloriginals.builder.circularMascotImage
import uk.co.brivilor.brivilor.twinkloriginals.builder.isExtraLargeScreenTablet
import uk.co.brivilor.brivilor.twinkloriginals.builder.isLandscape
import uk.co.brivilor.brivilor.twinkloriginals.builder.isLargeScreenTablet
import uk.co.brivilor.brivilor.twinkloriginals.builder.isSmallScreenTablet
import uk.co.brivilor.brivilor.twinkloriginals.builder.isTablet
import uk.co.brivilor.brivilor.twinkloriginals.builder.midSeaGreen
import uk.co.brivilor.brivilor.twinkloriginals.builder.standardMascotImage
import uk.co.brivilor.brivilor.twinkloriginals.builder.brivilorRoseRed
import uk.co.brivilor.brivilor.twinkloriginals.dataStore.DataStoreConstants
import uk.co.brivilor.brivilor.twinkloriginals.databinding.AdultAreaControllerBinding
import uk.co.brivilor.brivilor.twinkloriginals.databinding.AdultAreaSettingCellBinding
import uk.co.brivilor.brivilor.twinkloriginals.dataStoreHelper
import uk.co.brivilor.brivilor.twinkloriginals.helpers.AppRatingsManager
import uk.co.brivilor.brivilor.twinkloriginals.helpers.Config
import uk.co.brivilor.brivilor.twinkloriginals.helpers.ElapsedClick
import uk.co.brivilor.brivilor.twinkloriginals.helpers.Helpers
import uk.co.brivilor.brivilor.twinkloriginals.brivilorApiPurchasePackage.publicc.LoginManageable
import uk.co.brivilor.brivilor.twinkloriginals.brivilorApiPurchasePackage.publicc.LoginManageableInterface
import uk.co.brivilor.brivilor.twinkloriginals.brivilorApiPurchasePackage.sources.appManagerModule.AppManager
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.BaseViewController
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.alertcontrollers.AlertController
import uk.co.brivilor.brivilor.twinkloriginals.views.Scaler
import uk.co.brivilor.brivilor.twinkloriginals.views.GlideImageLoader
import uk.co.brivilor.brivilor.twinkloriginals.views.GlideImageLoaderT
import uk.co.brivilor.brivilor.twinkloriginals.views.adapters.GenericSelectionAdapter
import uk.co.brivilor.brivilor.twinkloriginals.views.adjustSize
import uk.co.brivilor.brivilor.twinkloriginals.views.adjustSizeForTablets
import uk.co.brivilor.brivilor.twinkloriginals.views.fadeIn
import uk.co.brivilor.brivilor.twinkloriginals.views.safeNavigate

/**
 * LoginManageableInterface calls are delegated to the loginManageable instance. Because the only
 * constructor parameter has a default, Kotlin also emits a no-argument constructor, which the
 * fragment framework needs when it recreates this class.
 */
class AdultAreaController(loginManageable : LoginManageable = LoginManageable()) : BaseViewController(), LoginManageableInterface by loginManageable, GenericSelectionAdapter.OnItemClickListener ,
    Scaler , ElapsedClick{

    lateinit var binding : AdultAreaControllerBinding
    /**
     * State required by ElapsedClick. The sign-out branch of onItemClick reads it through
     * canClick(1000L).
     */
    override var lastClickTime: Long = 0L
    /**
     * Assigned in onCreateView from the host activity; every use below goes through a safe call.
     */
    private var mainActivityViewModel : MainActivityViewModel? = null

    private lateinit var settingsAdapter: GenericSelectionAdapter<AdultAreaSetting>

    lateinit var viewModel : AdultAreaViewModel
    /**
     * Read once when the fragment instance is built. setupUI uses this field, while the cell
     * configure lambda calls Builder.Device.isTablet() again on every bind.
     */
    var isLandscape : Boolean = Builder.Device.isLandscape()
    var isTablet : Boolean = Builder.Device.isTablet()
    /**
     * Mirror of the view model flag that is written into the saved-state bundle. Because
     * onSaveInstanceState always puts a value, any recreated fragment has a non-null bundle, and
     * the download alert check in onCreateView is skipped.
     */
    var isProcessingDownloadAllPresented : Boolean = true

    /**
     * Lazily reads this screen's navigation arguments; only isProcessingDownloadAll is used.
     */
    private val downloadArgs : AdultAreaControllerArgs by navArgs()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = AdultAreaControllerBinding.inflate(inflater)
        // Read before viewModel is replaced below. On the first call the property is not
        // initialized, so this is false.
        val downloadAllPresented = ::viewModel.isInitialized && viewModel.isProcessingDownloadAllPresented
        this.viewModel = AdultAreaViewModel()
        viewModel.isProcessingDownloadAllPresented = downloadAllPresented
        // The cast throws if the host activity is not MainActivity.
        mainActivityViewModel = (requireActivity() as MainActivity).viewModel

        // Pops one entry until setupUI replaces this listener with one that pops back past
        // parentalGateController once the settings arrive.
        binding.imageButtonToolbar.setOnClickListener {
            findNavController().popBackStack()
        }

        // The adapter exists before any list or configure lambda; both are supplied later, from
        // the observer and from setupUI.
        settingsAdapter = GenericSelectionAdapter(AdultAreaSetting::class.java , this)

        titleScaler(binding.textViewToolbar)
        // The blur gets the activity's isShowingDialog live data, the same value that both alerts
        // below toggle.
        setupBlur(binding.blurView , binding.root ,  (requireActivity() as MainActivity).viewModel.isShowingDialog , viewLifecycleOwner)

        // The safe call makes this null only when there is no saved state, so the alert shows on
        // first creation and never again after recreation. The view model is rebuilt in every
        // onCreateView, but its flag is carried over, so a return from a pushed screen does not
        // show the alert again.
        if (downloadArgs.isProcessingDownloadAll && (savedInstanceState?.getBoolean("isProcessingDownloadAllPresented") == null)) {
            // With an empty Config.uuidsToDownload, no alert is shown and both flags stay false.
            // In that case a later onCreateView with queued downloads can still show the alert.
            if (viewModel.isProcessingDownloadAllPresented.not() && Config.uuidsToDownload.isNotEmpty()) {
                viewModel.isProcessingDownloadAllPresented = true
                isProcessingDownloadAllPresented = true
                downloadingBooksAlert()
            }
        }

        return binding.root
    }

    /**
     * Saves the field rather than the view model flag. The two are set together only in
     * onCreateView.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("isProcessingDownloadAllPresented", isProcessingDownloadAllPresented)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on every view creation, inside the fragment's lifecycleScope.
        AppRatingsManager.showRatingPrompt(requireActivity(), lifecycleScope)

        // The flag is reset before navigating. LiveData replays its latest value to new observers,
        // so a still-true value would trigger the logout jump again as soon as a new view observed
        // it.
        mainActivityViewModel?.shouldNavigateAway?.observe(viewLifecycleOwner) { navigateAway ->
            if (navigateAway) {
                mainActivityViewModel?.shouldNavigateAway?.value = false
                logoutClearingBackStack()
            }
        }


        // Each emission redoes setupUI in full, so the layout manager, adapter and image are
        // reset, then the list is submitted and the image fades in over 800 ms.
        viewModel.settingsObjects.observe(viewLifecycleOwner) {
            setupUI()
            settingsAdapter.submitList(it)
            fadeIn(binding.imageView, duration = 800) {}
        }
    }

    @SuppressLint("RestrictedApi")
    fun logoutClearingBackStack() {
        val navController = findNavController()
        navController.navigate(
            R.id.loginFragment,
            null,
            NavOptions.Builder()
                .setPopUpTo(
                    navController.graph.startDestinationId,
                    true
                ) // Clear the stack up to the start of the graph
                .build()
        )
    }

    private fun setupUI() {
        binding.imageButtonToolbar.setOnClickListener{
            findNavController().popBackStack(R.id.parentalGateController, true)
        }

        // In landscape the cells go in a horizontal scrolling row. In portrait viewModel.rowCount
        // is the grid's span count and scrolling is disabled both ways, so every cell must fit on
        // screen.
        binding.recyclerView.layoutManager = if (isLandscape) {
            LinearLayoutManager(requireContext()).apply {
                orientation = LinearLayoutManager.HORIZONTAL
            }
        } else {
            object : GridLayoutManager(this.requireContext(), viewModel.rowCount) {
                override fun canScrollVertically(): Boolean = false
                override fun canScrollHorizontally(): Boolean = false
            }
        }
        binding.recyclerView.adapter = this.settingsAdapter

        if (isLandscape) {
            binding.imageView.background = ColorDrawable(Color.WHITE)
            GlideImageLoader(binding.root, Builder.circularMascotImage(), binding.imageView)

            // Tablets request 250 by 250 and other devices 100 by 100. adjustSize is called twice
            // with the same arguments, once for each dimension.
            val viewWidth = if (isTablet) 250f else 100f
            val viewHeight = if (isTablet) 250f else 100f
            binding.imageView.layoutParams.width = adjustSize(viewWidth, viewHeight).first.toInt()
            binding.imageView.layoutParams.height = adjustSize(viewWidth, viewHeight).second.toInt()
        } else {
            GlideImageLoaderT(binding.root, Builder.standardMascotImage(), binding.imageView, false)
            // setupUI is called only from the settingsObjects observer. For example, 5 settings
            // take the odd branch and the image is narrowed to 0.8 horizontally only, while 6
            // settings clear the margins and scale both axes to 0.8.
            if (viewModel.settingsObjects.value!!.size % 2 != 0) {
                binding.imageView.scaleX = 0.8f
                binding.imageView.scaleY = 1f
            } else {
                (binding.imageView.layoutParams as ConstraintLayout.LayoutParams).apply {
                    setMargins(0, 0, 0, 0)
                    binding.imageView.scaleX = 0.8f
                    binding.imageView.scaleY = 0.8f
                }
            }
        }

        // The adapter uses this lambda to fill each cell with the setting's icon and text. Only
        // tablets resize the cell; other devices keep the sizes from the cell layout.
        settingsAdapter.configure = { binding, value ->
            val setting = value as AdultAreaSetting
            binding as AdultAreaSettingCellBinding
            binding.settingsImageView.setImageResource(setting.iconPath)
            binding.settingsTextView.text = setting.text

            if (Builder.Device.isTablet()) {
                // adjustSizeForTablets picks among three candidate sizes for the cell's root
                // layout: 150, 130 or 100 square.
                val rootConLayoutSize = adjustSizeForTablets(
                    Pair(150f, 150f),
                    Pair(130f, 130f),
                    Pair(100f, 100f)
                )

                // Icon candidates are 60, 50 or 40 square, picked the same way.
                val imageViewSize = adjustSizeForTablets(
                    Pair(60f, 60f),
                    Pair(50f, 50f),
                    Pair(40f, 40f)
                )

                // Extra-large tablets get 20, large 18 and small 14, and anything else falls back
                // to 20. TextView.textSize is in scaled pixels.
                val textViewSize =
                    if (Builder.Device.isExtraLargeScreenTablet()) {
                        20f
                    } else if (Builder.Device.isLargeScreenTablet()) {
                        18f
                    } else if (Builder.Device.isSmallScreenTablet()) {
                        14f
                    } else {
                        20f
                    }

                // Both branches set the same values. They differ only in the layout params cast,
                // which has to match the layout manager setupUI chose: plain RecyclerView params
                // under the linear layout, GridLayoutManager params under the grid.
                if (isLandscape) {
                    (binding.rootConLayout.layoutParams as RecyclerView.LayoutParams)
                        .apply {
                            width = rootConLayoutSize.first.toInt()
                            height = rootConLayoutSize.second.toInt()
                        }

                    (binding.settingsImageView.layoutParams as ConstraintLayout.LayoutParams)
                        .apply {
                            width = imageViewSize.first.toInt()
                            height = imageViewSize.second.toInt()
                        }

                    binding.settingsTextView.textSize = textViewSize
                } else {
                    (binding.rootConLayout.layoutParams as GridLayoutManager.LayoutParams)
                        .apply {
                            width = rootConLayoutSize.first.toInt()
                            height = rootConLayoutSize.second.toInt()
                        }

                    (binding.settingsImageView.layoutParams as ConstraintLayout.LayoutParams)
                        .apply {
                            width = imageViewSize.first.toInt()
                            height = imageViewSize.second.toInt()
                        }

                    binding.settingsTextView.textSize = textViewSize
                }
            }
        }

    }

    /**
     * Both profile options open the same profile listing screen and differ only in the function
     * string passed to it. Download, suggest and upgrade navigate by action id, and help opens
     * viewModel.helpURl.
     */
    override fun <T> onItemClick(binding: ViewBinding, value: T, position: Int) {
        when ((value as AdultAreaSetting).settingsType) {
            AdultAreaViewModel.SettingsType.manageProfiles -> {
                val action = AdultAreaControllerDirections.actionAdultAreaControllerToProfileListingController()
                action.profileListingFunction = "prepareForManageBooks"
                safeNavigate(action)
            }
            AdultAreaViewModel.SettingsType.manageBooks -> {
                val action = AdultAreaControllerDirections.actionAdultAreaControllerToProfileListingController()
                action.profileListingFunction = "batchManagingBooks"
                safeNavigate(action)
            }
            AdultAreaViewModel.SettingsType.downloadBooks -> {
                safeNavigate(R.id.action_adultAreaController_to_downloadController)
            }
            AdultAreaViewModel.SettingsType.suggestIdea -> {
                safeNavigate(R.id.action_adultAreaController_to_contactController)
            }
            AdultAreaViewModel.SettingsType.help -> {
                Helpers.launchURL(requireActivity(), viewModel.helpURl)
            }
            AdultAreaViewModel.SettingsType.signOut -> {
                // canClick(1000L) gates the sign-out confirmation, so a burst of taps does not
                // stack several confirmation dialogs.
                if (canClick(1000L)) { showAlert() }
            }

            AdultAreaViewModel.SettingsType.upgrade -> {
                safeNavigate(R.id.action_adultAreaController_to_tryController)
            }
        }
    }

    /**
     * Asks for confirmation with a red "Yes" on the left and a green "No" on the right. If
     * isDialogSafe is false, nothing is shown and isShowingDialog is left unchanged.
     */
    fun showAlert() {
        val (okButtonConfig, cancelButtonConfig) = Pair(
            AlertController.AlertButtonConfiguration("Yes", -1, Builder.ColorScheme.brivilorRoseRed),
            AlertController.AlertButtonConfiguration("No", -1, Builder.ColorScheme.midSeaGreen)
        )

        if (isDialogSafe(parentFragmentManager)) {
            mainActivityViewModel?.isShowingDialog?.value = true
            showAlert(
                parentManager = parentFragmentManager,
                message = "Are you sure you want to sign out?",
                leftButtonConfiguration = okButtonConfig,
                rightButtonConfiguration = cancelButtonConfig,
                completion = {
                    mainActivityViewModel?.isShowingDialog?.value = false
                    when (it) {
                        AlertController.Action.dismissed -> {}
                        AlertController.Action.left -> {
                            // The logout calls run in the background on Dispatchers.Default, while
                            // shouldNavigateAway is set right after the launch without waiting.
                            // Navigation to login and the logout work therefore proceed at the
                            // same time.
                            viewModel.viewModelScope.launch(Dispatchers.Default) {
                                BrivilorServerController.forceLogout()
                                AppManager.shared.logout()
                                dataStoreHelper.removePreference(DataStoreConstants.LOGGED_IN_USER_IDENTIFIER_KEY)
                            }
                            mainActivityViewModel?.shouldNavigateAway?.value = true
                        }
                        AlertController.Action.right -> {}
                    }
                }
            )
        }
    }


    /**
     * A single-button notice: the right configuration is null, so only the "got it" button is
     * passed.
     */
    fun downloadingBooksAlert() {
        val okButtonConfig = AlertController.AlertButtonConfiguration(getString(R.string.got_it), -1, Builder.ColorScheme.midSeaGreen)
        val (leftButtonConfig, rightButtonConfig) = Pair(okButtonConfig, null)

        if (isDialogSafe(parentFragmentManager)) {
            mainActivityViewModel?.isShowingDialog?.value = true
            showAlert(
                parentManager = parentFragmentManager,
                message = getString(R.string.yours_books_are_being_downloaded),
                leftButtonConfiguration = leftButtonConfig,
                rightButtonConfiguration = rightButtonConfig,
                completion = {
                    mainActivityViewModel?.isShowingDialog?.value = false
                    when (it) {
                        AlertController.Action.dismissed -> {}
                        AlertController.Action.left -> {
                            mainActivityViewModel?.isShowingDialog?.value = false
                            // Resubmits the current list, then notifyItemRangeChanged asks
                            // RecyclerView to rebind every cell even if the list is unchanged. For
                            // example, 6 settings rebind positions 0 through 5; an empty or null
                            // list skips the notify.
                            this@AdultAreaController.settingsAdapter.submitList(this@AdultAreaController.viewModel.settingsObjects.value)
                            this@AdultAreaController.viewModel.settingsObjects.value?.let { settingsObjects ->
                                if (settingsObjects.isNotEmpty()) {
                                    this@AdultAreaController.settingsAdapter.notifyItemRangeChanged(0, settingsObjects.size)
                                }
                            }
                        }
                        AlertController.Action.right -> {}
                    }
                }
            )
        }
    }

}
