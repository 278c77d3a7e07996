package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.profile.profileCreation.profileController.avatar

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewbinding.ViewBinding
import uk.co.brivilor.brivilor.twinkloriginals.MainActivity
import uk.co.brivilor.brivilor.twinkloriginals.R
import uk.co.brivilor.brivilor.twinkloriginals.builder.Builder
import uk.co.brivilor.brivilor.twinkloriginals.builder.isSmallScreenTablet
import uk.co.brivilor.brivilor.twinkloriginals.builder.isTablet
import uk.co.brivilor.brivilor.twinkloriginals.databinding.SelectionControllerBinding
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.profile.profileCreation.profileController.Displayable
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.profile.profileCreation.profileController.ProfileCreationBaseViewController
import uk.co.brivilor.brivilor.twinkloriginals.views.Scaler
import uk.co.brivilor.brivilor.twinkloriginals.views.fadeIn
import uk.co.brivilor.brivilor.twinkloriginals.views.safeNavigate
import uk.co.brivilor.brivilor.twinkloriginals.views.adapters.GenericSelectionAdapter
import uk.co.brivilor.brivilor.twinkloriginals.views.menuBars.optionsMenus.OptionsMenu
import uk.co.brivilor.brivilor.twinkloriginals.views.menuBars.optionsMenus.OptionsMenuCompletion
import uk.co.brivilor.brivilor.twinkloriginals.views.menuBars.optionsMenus.OptionsMenuDismiss
import uk.co.brivilor.brivilor.twinkloriginals.views.menuBars.optionsMenus.OptionsType

/**
 * Profile creation step in which the user chooses an avatar.
 *
 * Before the avatar grid is shown, the user is asked once to select their region. Selecting an
 * avatar stores it through [AvatarSelectionModel] and navigates on to the profile name step.
 *
 * Blurring is applied to the screen while a dialog is showing. The user can dismiss the View
 * Controller with the toolbar button.
 *
 * Associated resources:
 * - the layout relies on [SelectionControllerBinding] and the items are presented through a
 *  [GenericSelectionAdapter] in a grid.
 * - page indicator, blur and dismiss behaviour come from [ProfileCreationBaseViewController].
 * - state is kept in the dedicated ViewModel [AvatarSelectionModel].
 */
class AvatarSelectionController: ProfileCreationBaseViewController(), GenericSelectionAdapter.OnItemClickListener,
    Scaler {

    private val viewModel: AvatarSelectionModel by viewModels()
    private var selectionAdapter: GenericSelectionAdapter<Avatar>? = null
    lateinit var binding: SelectionControllerBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = SelectionControllerBinding.inflate(inflater)
        titleScaler(binding.textViewToolbar)
        // Kept in a field as well as passed to setup, so setup receives a non-null adapter.
        selectionAdapter = GenericSelectionAdapter(Avatar::class.java, this)
        setup(selectionAdapter!!, binding)
        setupPageIndicator(requireContext(), sectionToHighlight = 0, container = binding.customProgressIndicator)
        // The blur follows the activity's dialog flag and is tied to viewLifecycleOwner, so it
        // stops observing when this view is destroyed.
        setupBlur(binding.blurView, binding.root as ViewGroup, (requireActivity() as MainActivity).viewModel.isShowingDialog, viewLifecycleOwner)
        return binding.root
    }


    // POP-UP ROUTINE (REGION SELECTION)

    /**
     * Presents the region selection [OptionsMenu] the first time it is called, fading in the
     * avatar grid behind it. On later calls the avatar grid is simply made visible again.
     *
     * While the menu is showing, the activity's dialog flag is set so the screen gets blurred; it
     * is cleared again once a region is chosen or the menu is dismissed.
     */
    private fun initiateLanguagePopUp() {
        // The flag lives in the ViewModel, so a recreated view skips the pop-up and only shows the
        // grid.
        if (!viewModel.presentedRegionDialog) {
                fadeIn(binding.recyclerView, 500, 500, null)
                viewModel.presentedRegionDialog = true
                val tabs = requireActivity() as MainActivity
                // Set before the menu is shown so the screen is blurred while the menu is up.
                tabs.viewModel.isShowingDialog.value = true
                val menu = OptionsMenu.instantiate(OptionsType.regionSelection, getString(R.string.select_your_region),
                    null, R.drawable.profileavatar31, viewModel.childUser.themeColour, null, null, true)

                // The dialog flag is cleared before the chosen language is handed on.
                menu.completion = OptionsMenuCompletion { data, character ->
                    tabs.viewModel.isShowingDialog.value = false
                    processLanguageSelection(data.language)
                }

                // Without this, closing the menu without a choice would leave the dialog flag set
                // and the screen blurred.
                menu.dismissAction = OptionsMenuDismiss { tabs.viewModel.isShowingDialog.value = false }
                val parent = this.parentFragmentManager

                // A failure to show is only logged, so view creation carries on.
                try {
                    menu.show(parent, "OptionsMenu")
                } catch (e: Exception) {
                    Log.e("DialogFragmentError", "Tried to show Dialog but error occurred.", e)
                }
        } else binding.recyclerView.visibility = View.VISIBLE
    }

    /**
     * Passes the language chosen in the [OptionsMenu] on to the view model.
     *
     * @param bookLanguage internal integer format as to determine what language the host app is
     * referencing.
     */
    fun processLanguageSelection(bookLanguage: Int) = viewModel.onLanguageSelected(bookLanguage)

    /**
     * Reads the optional profile listing function from the arguments, shows the region pop-up and
     * navigates to the profile name step once an avatar has been selected.
     *
     * @param view the root view of this AvatarSelectionController.
     * @param savedInstanceState previously saved state, if any.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The argument is optional; when it is absent the ViewModel keeps its current value.
        arguments?.let { args ->
            val profileListingFunction = args.getString("profileListingFunction")
            profileListingFunction?.let {
                viewModel.profileListingFunction = it
            }
        }
        initiateLanguagePopUp()
        // Only a true value navigates; false is ignored.
        viewModel.shouldNavigate.observe(viewLifecycleOwner) {
            if (!it) return@observe
            else {
                val profile = AvatarSelectionControllerDirections.actionAvatarSelectionControllerToProfileNameController2(viewModel.childUser)
                // Falls back to "users" when no listing function was given.
                profile.profileListingFunction = "${viewModel.profileListingFunction ?: "users"}"
                viewModel.shouldNavigate.value = false
                safeNavigate(profile)
            }
        }
    }

    /**
     * Sets up the avatar grid, the toolbar dismiss button and hands the displayables to the
     * adapter. On larger tablets the grid gets an extra start margin.
     *
     * @param selectionAdapter adapter presenting the selectable items.
     * @param binding view binding of this View Controller's layout.
     * @see ProfileCreationBaseViewController
     * @see SelectionControllerBinding
     * @see GenericSelectionAdapter
     */
    private fun <T: Displayable> setup(selectionAdapter: GenericSelectionAdapter<T>, binding: SelectionControllerBinding) {
        with(binding) {
            // The column count comes from viewModel.rowItems.
            recyclerView.layoutManager = GridLayoutManager(requireContext(), viewModel.getRowItems())
            recyclerView.adapter = selectionAdapter
            val params = recyclerView.layoutParams as ConstraintLayout.LayoutParams
            // Only large tablets get the extra margin; marginStart is in pixels, not dp.
            if (Builder.Device.isTablet() && !Builder.Device.isSmallScreenTablet()) {
                params.marginStart = 50
            }

            imageButtonToolbar.setOnClickListener { dismiss(root) }
            // Unchecked: every item in displayables must be a T, here Avatar, or binding fails at
            // runtime.
            @Suppress("UNCHECKED_CAST")
            selectionAdapter.submitList(viewModel.displayables as MutableList<T>)
        }
    }

    override fun <T> onItemClick(binding: ViewBinding, value: T, position: Int) {
        // Only Avatar items act on a click; other types are ignored.
        when (value) {
            is Avatar -> {
                // The choice is stored before shouldNavigate fires, because the observer builds
                // the directions from viewModel.childUser.
                viewModel.onAvatarSelected(value)
                viewModel.shouldNavigate.value = true
            }
            else -> {}
        }
    }
}
