/*
 * Lets the user edit an existing child profile's avatar, theme colour, age range, region and name,
 * and then save, discard or delete it, or move on to managing that child's books. Navigation
 * arguments are copied into the fragment-scoped view model. There, childUser keeps the stored
 * values while childAvatar, childColor, childAge, childRegion and childName hold unsaved edits,
 * and applyUserData draws whichever applies. Each picker reports its chosen index through
 * viewModel.shouldProcess, whose observer calls processSelection to redraw the views and record
 * the edit. profileAction picks the message, button colours and outcome of the confirmation alert,
 * and shouldNavigateAway turning true pops the screen. isShowingDialog is set to true before every
 * dialog opens and back to false afterwards, and it feeds the blur set up in onCreateView.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.profile.profileEditing

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.graphics.toColorInt
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import uk.co.brivilor.brivilor.twinkloriginals.MainActivity
import uk.co.brivilor.brivilor.twinkloriginals.R
import uk.co.brivilor.brivilor.twinkloriginals.bookStructure.bookStructs.BookLanguage
import uk.co.brivilor.brivilor.twinkloriginals.builder.Builder
import uk.co.brivilor.brivilor.twinkloriginals.builder.buildImageFromResources
import uk.co.brivilor.brivilor.twinkloriginals.builder.isLandscape
import uk.co.brivilor.brivilor.twinkloriginals.builder.isSmallScreenPhone
import uk.co.brivilor.brivilor.twinkloriginals.builder.isSmallScreenTablet
import uk.co.brivilor.brivilor.twinkloriginals.builder.isTablet
import uk.co.brivilor.brivilor.twinkloriginals.builder.midSeaGreen
import uk.co.brivilor.brivilor.twinkloriginals.builder.brivilorRoseRed
import uk.co.brivilor.brivilor.twinkloriginals.databinding.ProfileEditControllerBinding
import uk.co.brivilor.brivilor.twinkloriginals.globalContext
import uk.co.brivilor.brivilor.twinkloriginals.helpers.ElapsedClick
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.BaseViewController
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.alertcontrollers.AlertController
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.profile.profileCreation.profileController.profileAge.AgeRepresentable
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.profile.profileListing.ProfileListingControllerArgs
import uk.co.brivilor.brivilor.twinkloriginals.views.Scaler
import uk.co.brivilor.brivilor.twinkloriginals.views.GlideImageLoader
import uk.co.brivilor.brivilor.twinkloriginals.views.GlideImageLoaderByResourceID
import uk.co.brivilor.brivilor.twinkloriginals.views.adjustSize
import uk.co.brivilor.brivilor.twinkloriginals.views.isContextInvalid
import uk.co.brivilor.brivilor.twinkloriginals.views.safeNavigate
import uk.co.brivilor.brivilor.twinkloriginals.views.menuBars.optionsMenus.OptionsMenu
import uk.co.brivilor.brivilor.twinkloriginals.views.menuBars.optionsMenus.OptionsMenuCompletion
import uk.co.brivilor.brivilor.twinkloriginals.views.menuBars.optionsMenus.OptionsMenuDismiss
import uk.co.brivilor.brivilor.twinkloriginals.views.menuBars.optionsMenus.OptionsType

/**
 * canClick, supplied by ElapsedClick, guards every button below; the age and colour pickers pass
 * 1500 where the other buttons use the default, and lastClickTime is the state it works with.
 */
class ProfileEditController : BaseViewController(), Scaler, ElapsedClick {

    /**
     * Scoped to this fragment by viewModels(), so it outlives configuration changes and keeps
     * pending edits, the picker type and the dialog flag across them.
     */
    internal val viewModel: ProfileEditViewModel by viewModels()

    private lateinit var binding: ProfileEditControllerBinding

    /**
     * Both values are read once, when the fragment object is created; the sizing code in
     * applyUserData calls Builder.Device.isLandscape() again at draw time instead of relying on
     * this field.
     */
    val isLandscape = Builder.Device.isLandscape()
    val isTablet = Builder.Device.isTablet()

    /**
     * Only profileListingFunction and childUserParceable are read, in onViewCreated, before setup
     * draws anything.
     */
    val args: ProfileListingControllerArgs by navArgs()
    /**
     * Set by dismiss and saveProfileData to save, and by deleteUser to delete, always before
     * showAlert runs; showAlert reads it for the message, the button colours and what Yes does.
     */
    private var profileAction = ProfileAction.save

    override var lastClickTime: Long = 0

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Inflate the layout for this fragment
        binding = ProfileEditControllerBinding.inflate(inflater)

        titleScaler(binding.textViewToolbar)

        // The blur is bound to viewModel.isShowingDialog for the view's lifetime, so every place
        // that opens a dialog sets it to true, and every completion, dismissal or failed show sets
        // it back to false.
        setupBlur(
            binding.blurView,
            binding.root as ViewGroup,
            viewModel.isShowingDialog,
            viewLifecycleOwner
        )

        // Pickers post Pair(true, Pair(binding, index)) here. The !! calls assume both inner
        // values are set whenever the flag is true, and processSelection then drops an index of
        // -1.
        viewModel.shouldProcess.observe(viewLifecycleOwner) {
            if (it.first)
                processSelection(it.second!!.first!!, it.second!!.second!!)
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Arguments are copied only when present, so a null argument leaves any value the view
        // model already holds.
        args.profileListingFunction?.let {
            viewModel.profileListingFunction = it
        }

        args.childUserParceable?.let {
            viewModel.childUser = it
        }

        // The cast throws ClassCastException unless the host is MainActivity; the alert callbacks
        // use it to post work to the UI thread.
        val activity = requireActivity() as MainActivity
        val navController = findNavController()
        setup(activity, navController)
    }

    /**
     * Draws the profile into the views and sizes them for the device, and does nothing when
     * childUser is null. It is called from setup and again before each picker or alert opens,
     * which redraws the current values beneath the dialog. With hasEditedProfile false, every
     * field comes from childUser; when it is true, each field uses its pending edit if one is set
     * and the stored value otherwise.
     */
    private fun applyUserData(binding: ProfileEditControllerBinding) {

        viewModel.childUser?.let { childUser ->

            binding.saveButton.text = "Save"

            if (viewModel.hasEditedProfile) {

                // A picked avatar replaces the stored avatarImage. For the name, a null childName
                // skips setText and leaves the edit text as it is.
                viewModel.childAvatar?.let { childAvatar ->
                    binding.profileImageView.setImageDrawable(
                        childAvatar.imageURL
                    )
                } ?: run {
                    binding.profileImageView.setImageDrawable(
                        childUser.avatarImage
                    )
                }

                viewModel.childName?.let { childName ->
                    binding.nameEdittext.setText(childName)
                }

                // The age shown is the picked age value, or else the stored ageRange, both
                // rendered through AgeRepresentable.
                viewModel.childAge?.let { childAge ->
                    binding.ageTextView.setText(
                        AgeRepresentable(childAge).displayable
                    )
                } ?: run {
                    binding.ageTextView.setText(
                        AgeRepresentable(childUser.ageRange).displayable
                    )
                }

                // childColor is a colour string that Color.parseColor must accept, for example
                // "#3366CC"; an unparseable value throws IllegalArgumentException here.
                viewModel.childColor?.let { childColor ->
                    binding.profileImageView.background = ColorDrawable(Color.parseColor(childColor))
                    binding.colourImageView.background = ColorDrawable(Color.parseColor(childColor))
                }

                // When no colour has been picked, both the avatar background and the colour swatch
                // fall back to the stored themeColour.
                if (viewModel.childColor == null) {
                    binding.profileImageView.background = ColorDrawable(childUser.themeColour)
                    binding.colourImageView.background = ColorDrawable(childUser.themeColour)
                }

                // The language image shows the picked region when there is one, otherwise the
                // stored base language; regionDisplayables is indexed by the region value.
                viewModel.childRegion?.let { childRegion ->

                    val region = viewModel.regionDisplayables[childRegion]

                    GlideImageLoaderByResourceID(
                        binding.root,
                        region.circularImage,
                        binding.languageColourImageView
                    )
                }

                // Without a picked region, the circular language image comes from the stored
                // baseLanguage, mapped through BookLanguage.fromInt.
                if (viewModel.childRegion == null) {
                    GlideImageLoaderByResourceID(
                        binding.root,
                        BookLanguage.fromInt(childUser.baseLanguage).circularImage,
                        binding.languageColourImageView
                    )
                }

            } else {

                // No edits yet, so every view shows the stored profile.
                binding.profileImageView.background =
                    ColorDrawable(childUser.themeColour)

                binding.profileImageView.setImageDrawable(
                    childUser.avatarImage
                )
                binding.nameEdittext.setText(childUser.name.toString())
                binding.colourImageView.background = ColorDrawable(childUser.themeColour)

                binding.ageTextView.setText(
                    AgeRepresentable(childUser.ageRange).displayable
                )

                GlideImageLoaderByResourceID(
                    binding.root,
                    BookLanguage.fromInt(childUser.baseLanguage).circularImage,
                    binding.languageColourImageView
                )
            }
            
            val displayMetrics = DisplayMetrics()
            requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)

            // These are the raw pixel sizes of the display; which one sizes the avatar depends on
            // orientation.
            val widthPixels: Int = resources.displayMetrics.widthPixels
            val heightPixels: Int = resources.displayMetrics.heightPixels

            // On tablets the avatar is a quarter of the height in landscape and a quarter of the
            // width in portrait, using integer division. For example, a 2560 x 1600 landscape
            // tablet gives 1600 / 4 = 400 before adjustSize. Phones in portrait match neither
            // branch and keep the layout's own sizes.
            if (isTablet) {

                val bannerSize: Int
                
                if (Builder.Device.isLandscape()) {
                    bannerSize = heightPixels / 4
                } else {
                    bannerSize = widthPixels / 4
                }

                var multiplier = 0F
                // Small-screen tablets shrink the banner by 50 before scaling, but only the
                // landscape branch below adds this offset.
                if (Builder.Device.isSmallScreenTablet()) multiplier = -50F

                (binding.profileImageView.layoutParams as ConstraintLayout.LayoutParams).apply {

                    if (Builder.Device.isLandscape()) {
                        // adjustSize returns a pair, and only its first value is used here, as the
                        // side length of a square avatar.
                        width =
                            adjustSize(bannerSize + multiplier).first.toInt()
                    } else {
                        width = adjustSize(bannerSize.toFloat()).first.toInt()
                    }

                    height = width
                }

                (binding.bgColourImageView.layoutParams as ConstraintLayout.LayoutParams).apply {
                    // Fixed base sizes of 100, and 90 for the colour swatch, go through
                    // adjustSize, and each view is made square by copying its width into its
                    // height.
                    width = adjustSize(100.toFloat()).first.toInt()
                    height = width
                }

                // setTextSize with a single Float argument takes scaled-pixel units.
                binding.ageTextView.setTextSize(30F)
                (binding.colourImageView.layoutParams as LinearLayout.LayoutParams).apply {
                    width = adjustSize(90.toFloat()).first.toInt()
                    height = width
                }
                (binding.languageColourImageView.layoutParams as ConstraintLayout.LayoutParams).apply {
                    width = adjustSize(100.toFloat()).first.toInt()
                    height = width
                }
                (binding.manageColourImageView.layoutParams as ConstraintLayout.LayoutParams).apply {
                    width = adjustSize(100.toFloat()).first.toInt()
                    height = width
                }

                binding.nameEdittext.setTextSize(20F)

                (binding.nameEdittext.layoutParams as ConstraintLayout.LayoutParams).apply {
                    // Reads the width just assigned to the avatar so that the name field matches
                    // it, which means this step must stay after the avatar block.
                    width = binding.profileImageView.layoutParams.width
                }

            } else if (Builder.Device.isLandscape()) {

                // On landscape phones the current constraints are cloned first, because applyTo
                // replaces the layout's constraints with this set, so only the two biases change.
                // A horizontal bias of 0.95 on small phones and 0.85 otherwise pushes the avatar
                // toward the end side, and the selection row sits slightly above centre at 0.45.
                val constraintSet = ConstraintSet()
                constraintSet.clone(binding.root)

                val bias = if (Builder.Device.isSmallScreenPhone()) 0.95F
                else 0.85F
                constraintSet.setHorizontalBias(binding.profileImageView.id, bias)
                constraintSet.setVerticalBias(binding.selectionContainer.id, 0.45F)

                constraintSet.applyTo(binding.root)

                val bannerSize : Float

                // Small phones use a fixed 150. Otherwise the inner landscape check repeats the
                // outer one, so the size is heightPixels / 4; for example, 1080 / 4 = 270.
                if (Builder.Device.isSmallScreenPhone())
                    bannerSize = 150F
                else {
                    if (Builder.Device.isLandscape()) {
                        bannerSize = (heightPixels / 4).toFloat()
                    } else {
                        bannerSize = (widthPixels / 4).toFloat()
                    }
                }

                (binding.profileImageView.layoutParams as ConstraintLayout.LayoutParams).apply {

                    if (isLandscape) {
                        width = adjustSize(bannerSize).first.toInt()
                    } else {
                        width = adjustSize(bannerSize).first.toInt()
                    }

                    // Both branches above compute the same width, and the avatar is kept square.
                    height = width
                }
            }
        }
    }

    /**
     * Writes the avatar index, colour hex and age range, each taken from the pending edit when set
     * and from the stored value otherwise. Name and region are not written, and nothing is written
     * when there is no childUser.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        viewModel.childUser?.let { childUser ->
            // Save necessary data here
            val idx = viewModel.childAvatar?.indexIdentifier ?: childUser.avatarIdentifier
            val clr = viewModel.childColor ?: childUser.themeColorHex
            val age = viewModel.childAge ?: childUser.ageRange
            outState.putInt("avatarImage", idx)
            outState.putString("themeColorHex", clr)
            outState.putInt("ageRange", age)
        }
    }

    /**
     * Order matters here: the observers are registered first, applyUserData then draws the
     * starting state, and only after that are the click listeners attached.
     */
    private fun setup(activity: MainActivity, navController: NavController) {

        // Each visual* observer redraws only once the matching pending value exists, so an initial
        // emission does not replace the stored values. The index is then forced with !! and used
        // to look up its displayable list.
        viewModel.visualAge.observe(viewLifecycleOwner) { age ->

            viewModel.childAge?.let {
                val representable = viewModel.ageDisplayables[age!!]
                binding.ageTextView.setText(representable.displayable)
            }
        }

        // The inner region shadows the observed index; the image is loaded by resource ID into the
        // language view.
        viewModel.visualRegion.observe(viewLifecycleOwner) { region ->
            viewModel.childRegion?.let {

                val region = viewModel.regionDisplayables[region!!]

                GlideImageLoaderByResourceID(
                    binding.root,
                    region.circularImage,
                    binding.languageColourImageView
                )
            }
        }

        // The picked colour is applied both as the swatch background and as the avatar backdrop,
        // the same as in processSelection.
        viewModel.visualColour.observe(viewLifecycleOwner) { colour ->
            viewModel.childColor?.let {
                val colour = viewModel.colours[colour!!]
                binding.colourImageView.setBackgroundColor(colour.asColour)
                binding.profileImageView.background = ColorDrawable(colour.asColour)
            }
        }

        viewModel.visualAvatar.observe(viewLifecycleOwner) { avatar ->
            viewModel.childAvatar?.let {
                val avatar = viewModel.avatarDisplayables[avatar!!]
                GlideImageLoader(
                    binding.root,
                    avatar.imageURL,
                    binding.profileImageView
                )
            }
        }

        // Any true value pops this screen. Saving, a confirmed delete and declining the save
        // prompt all set it.
        viewModel.shouldNavigateAway.observe(viewLifecycleOwner) {
            when (it) {
                true -> findNavController().popBackStack()
                else -> {}
            }
        }

        applyUserData(binding)

        // Cancel and the toolbar image button share dismiss, which asks for confirmation before
        // discarding edits.
        binding.cancelButton.setOnClickListener {

            if (this.canClick()) {
                dismiss(activity, navController)
            }
        }

        binding.imageButtonToolbar.setOnClickListener {

            if (this.canClick()) {
                dismiss(activity, navController)
            }
        }

        // Deleting always goes through the confirmation alert.
        binding.deleteButtonToolbar.setOnClickListener {

            if (canClick()) {
                deleteUser(activity, navController)
            }
        }

        binding.saveButton.setOnClickListener {
            if (canClick()) {
                saveProfileData()
            }
        }

        // The age picker builds three lists of equal length, one entry per item in
        // ageDisplayables: a transparent icon, the steel blue button colour and the label.
        binding.ageContainer.setOnClickListener {

            if (canClick(1500)) {

                applyUserData(binding)

                viewModel.pickerType = PickerType.ages

                viewModel.isShowingDialog.value = true

                // The completion receives the chosen index and routes it through shouldProcess
                // rather than calling processSelection directly.
                val completion: (Int) -> Unit = {
                    viewModel.shouldProcess.value = Pair(
                        true, Pair(binding, it)
                    )

                    viewModel.isShowingDialog.value = false

                }

                val transparent: MutableList<Int> =
                    IntArray(viewModel.ageDisplayables.size) { R.color.transparent }.toMutableList()
                val steelBlue: MutableList<Int> =
                    IntArray(viewModel.ageDisplayables.size) { R.color.brivilorDarkSteelBlue }.toMutableList()
                val buttons: MutableList<String> = (viewModel.ageDisplayables.map {
                    it.displayable
                }).toMutableList()

                // pickerType is also stored on the view model, so that processSelection knows
                // which list the returned index refers to.
                val pair = ProfileEditCircularMenuController.instanciate(
                    dismissAction = completion,
                    configuration = ProfileEditCircularMenuController.CircleMenuConfiguration(
                        colours = steelBlue,
                        icons = transparent,
                        displayables = buttons,
                        pickerType = viewModel.pickerType
                    )
                )

                // DialogFragment.show commits a fragment transaction, which throws
                // IllegalStateException after the host's state is saved. The failure is logged
                // instead of crashing, and isShowingDialog is cleared.
                try {
                    pair.show(parentFragmentManager, "ProfileEditCircularMenuController")
                } catch (e: Exception) {
                    Log.e("DialogFragmentError", "Tried to show Dialog but error occurred.", e)
                    viewModel.isShowingDialog.value = false
                }
            }
        }

        binding.languageContainer.setOnClickListener {

            if (canClick()) {

                applyUserData(binding)
                viewModel.pickerType = PickerType.region
                viewModel.isShowingDialog.value = true

                // The menu tint is the pending colour string parsed by toColorInt, or else the
                // stored themeColour, or else white; with no childUser, the menu image falls back
                // to profileavatar31.
                val colour = viewModel.childColor?.toColorInt()
                    ?: viewModel.childUser?.themeColour ?: Color.WHITE

                val menu = OptionsMenu.instantiate(
                    optionsType = OptionsType.regionSelection,
                    menuTitle = getString(R.string.select_your_region),
                    menuImage = Builder.buildImageFromResources("profileavatar${viewModel.childUser?.avatarIdentifier ?: 31}"),
                    menuImageColor = colour
                )

                // The chosen language value, not a list position, is posted as the index, so
                // regionDisplayables must be ordered by language value. The action argument is
                // ignored.
                menu.completion = OptionsMenuCompletion { bookLanguage, action ->
                    viewModel.isShowingDialog.value = false

                    viewModel.shouldProcess.value = Pair(
                        true, Pair(binding, bookLanguage.language)
                    )
                }

                // Dismissing without a choice only clears the dialog flag, and no selection is
                // processed.
                menu.dismissAction = OptionsMenuDismiss {
                    viewModel.isShowingDialog.value = false
                }

                try {
                    menu.show(parentFragmentManager, "OptionsMenu")
                } catch (e: Exception) {
                    Log.e("DialogFragmentError", "Tried to show Dialog but error occurred.", e)
                    viewModel.isShowingDialog.value = false
                }
            }
        }

        binding.profileImageView.setOnClickListener {

            if (canClick()) {

                applyUserData(binding)
                viewModel.pickerType = PickerType.avatar

                viewModel.isShowingDialog.value = true

                val completion: (Int) -> Unit = {
                    viewModel.shouldProcess.value = Pair(
                        true, Pair(binding, it)
                    )

                    viewModel.isShowingDialog.value = false

                }

                // Only the avatar list is passed; the colour and icon lists are not supplied for
                // this picker.
                val pair = ProfileEditCircularMenuController.instanciate(
                    dismissAction = completion,
                    configuration = ProfileEditCircularMenuController.CircleMenuConfiguration(
                        displayables = viewModel.avatarDisplayables as MutableList<Any>,
                        pickerType = viewModel.pickerType
                    )
                )

                try {
                    pair.show(parentFragmentManager, "ProfileEditCircularMenuController")
                } catch (e: Exception) {
                    Log.e("DialogFragmentError", "Tried to show Dialog but error occurred.", e)
                    viewModel.isShowingDialog.value = false
                }
            }
        }

        binding.colourImageView.setOnClickListener {

            if (canClick(1500)) {

                applyUserData(binding)
                viewModel.pickerType = PickerType.color

                viewModel.isShowingDialog.value = true

                val completion: (Int) -> Unit = {
                    viewModel.shouldProcess.value = Pair(
                        true, Pair(binding, it)
                    )

                    viewModel.isShowingDialog.value = false

                }

                // Each button is tinted with its entry's asColour over a transparent icon, and the
                // colour entries themselves serve as the displayables.
                val background: MutableList<Int> =
                    IntArray(viewModel.colours.size) { R.color.transparent }.toMutableList()
                val buttons: MutableList<Int> =
                    (viewModel.colours.map { it.asColour }).toMutableList()

                val pair = ProfileEditCircularMenuController.instanciate(
                    dismissAction = completion,
                    configuration = ProfileEditCircularMenuController.CircleMenuConfiguration(
                        colours = buttons,
                        icons = background,
                        displayables = viewModel.colours as MutableList<Any>,
                        pickerType = viewModel.pickerType
                    )
                )

                try {
                    pair.show(parentFragmentManager, "ProfileEditCircularMenuController")
                } catch (e: Exception) {
                    Log.e("DialogFragmentError", "Tried to show Dialog but error occurred.", e)
                    viewModel.isShowingDialog.value = false
                }
            }
        }

        // The visible-password variation combined with NO_SUGGESTIONS asks the keyboard not to
        // offer suggestions while the typed text stays readable.
        binding.nameEdittext.inputType =
            InputType.TYPE_CLASS_TEXT or
                    InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS or
                    InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD

        binding.nameEdittext.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Blank text and text equal to the stored name clear childName, so the stored name
            // is used in those cases.
            override fun afterTextChanged(s: Editable?) {
                // With a stored name of "Sam", typing "Sam" or "   " sets childName to null, while
                // "Sam " or "Samuel" is kept as typed, because the text is compared untrimmed.
                s?.let {
                    // Check if input is not blank and is different from the user's name
                    if (it.isNotEmpty() && !it.isBlank() && it.toString() != (viewModel.childUser?.name)) {
                        // Update the name field
                        viewModel.childName = it.toString()
                    } else {
                        viewModel.childName = null
                    }
                }
            }
        })

        // Navigates on with the user, setting profileListingFunction to "prepareForManageBooks"
        // and passing the unsaved avatar index, colour and region as strings, each null when
        // nothing was picked. The !! calls throw if no childUser was supplied.
        binding.manageContainer.setOnClickListener {

            if (canClick()) {

                val childUser = viewModel.childUser!!

                val action =
                    ProfileEditControllerDirections.actionProfileListingControllerToChildLibraryController(
                        childUser
                    )
                action.profileListingFunction = "prepareForManageBooks"
                action.selectUserManagedObjectIDs = viewModel.childUser!!.identifier
                action.tempChangedAvatar =
                    viewModel.childAvatar?.indexIdentifier?.toString()
                action.tempChangedColour = viewModel.childColor
                action.tempChangedRegion = viewModel.childRegion?.toString()

                safeNavigate(action)
            }
        }
    }

    private fun minimalisedLandscape() {
        if (!Builder.Device.isTablet() &&
            Builder.Device.isLandscape() &&
            binding.profileImageView.visibility == View.VISIBLE
        ) {

            val constraintSet = ConstraintSet()
            constraintSet.clone(binding.root)

            // Clear existing constraints for nameEditText and buttonsContainer
            constraintSet.clear(R.id.name_edittext, ConstraintSet.TOP)
            constraintSet.clear(R.id.name_edittext, ConstraintSet.START)
            constraintSet.clear(R.id.name_edittext, ConstraintSet.END)
            constraintSet.clear(R.id.buttonsContainer, ConstraintSet.START)
            constraintSet.clear(R.id.buttonsContainer, ConstraintSet.BOTTOM)

            // Constraint buttonsContainer to toolbarLayout's bottom and parent's end
            constraintSet.connect(
                R.id.buttonsContainer,
                ConstraintSet.TOP,
                R.id.toolbarLayout,
                ConstraintSet.BOTTOM
            )
            constraintSet.connect(
                R.id.buttonsContainer,
                ConstraintSet.END,
                ConstraintSet.PARENT_ID,
                ConstraintSet.END
            )

            // Constraint nameEdittext to toolbarLayout's bottom, parent's start and buttonsContainer's start
            constraintSet.connect(
                R.id.name_edittext,
                ConstraintSet.TOP,
                R.id.toolbarLayout,
                ConstraintSet.BOTTOM,
                32
            )
            constraintSet.connect(
                R.id.name_edittext,
                ConstraintSet.START,
                ConstraintSet.PARENT_ID,
                ConstraintSet.START,
                32
            )
            constraintSet.connect(
                R.id.name_edittext,
                ConstraintSet.END,
                R.id.buttonsContainer,
                ConstraintSet.START,
                32
            )

            constraintSet.setHorizontalBias(binding.buttonsContainer.id, 1F)

            // Apply the changes to the ConstraintLayout
            constraintSet.applyTo(binding.root)

            // Set the width of nameEdittext to 0dp to allow it to expand between its constraints
            (binding.nameEdittext.layoutParams as ConstraintLayout.LayoutParams).apply {
                width = 0
            }

            binding.profileImageView.visibility = View.GONE
            binding.selectionContainer.visibility = View.GONE
        }
    }

    private fun resetLandscape() {
        viewModel.nameClicked = false

        binding.profileImageView.visibility = View.VISIBLE
        binding.selectionContainer.visibility = View.VISIBLE

        val constraintSet = ConstraintSet()
        constraintSet.clone(binding.root)

        constraintSet.clear(R.id.name_edittext, ConstraintSet.TOP)
        constraintSet.clear(R.id.name_edittext, ConstraintSet.START)
        constraintSet.clear(R.id.name_edittext, ConstraintSet.END)
        constraintSet.clear(R.id.buttonsContainer, ConstraintSet.TOP)
        constraintSet.clear(R.id.buttonsContainer, ConstraintSet.END)

        constraintSet.connect(
            R.id.name_edittext,
            ConstraintSet.TOP,
            R.id.selectionContainer,
            ConstraintSet.BOTTOM,
            8
        )
        constraintSet.connect(
            R.id.name_edittext,
            ConstraintSet.START,
            ConstraintSet.PARENT_ID,
            ConstraintSet.START
        )
        constraintSet.connect(
            R.id.name_edittext,
            ConstraintSet.END,
            ConstraintSet.PARENT_ID,
            ConstraintSet.END
        )

        constraintSet.connect(
            R.id.buttonsContainer,
            ConstraintSet.TOP,
            R.id.name_edittext,
            ConstraintSet.BOTTOM
        )
        constraintSet.connect(
            R.id.buttonsContainer,
            ConstraintSet.START,
            R.id.name_edittext,
            ConstraintSet.START
        )
        constraintSet.connect(
            R.id.buttonsContainer,
            ConstraintSet.END,
            R.id.name_edittext,
            ConstraintSet.END
        )

        constraintSet.setHorizontalBias(binding.buttonsContainer.id, 0.5F)

        constraintSet.applyTo(binding.root)

        // Reset the width of nameEdittext to manage its size independently of constraints
        (binding.nameEdittext.layoutParams as ConstraintLayout.LayoutParams).apply {
            width = adjustSize(250.toFloat()).first.toInt()
        }
    }

    /**
     * Applies one picker result: it shows the result at once, stores the pending value on the view
     * model and publishes the index to the matching visual* LiveData, whose observer in setup
     * redraws the same views. An index of -1 means nothing was chosen and changes nothing.
     */
    fun processSelection(binding: ProfileEditControllerBinding, selectedIndex: Int) {

        if (selectedIndex == -1)
            return

        println("Picker Type: $viewModel.pickerType")

        when (viewModel.pickerType) {
            PickerType.avatar -> {
                val avatar = viewModel.avatarDisplayables[selectedIndex]

                // When the context is invalid the image load is skipped, but the pending avatar
                // and its index are still recorded.
                if (!requireContext().isContextInvalid()) {

                    GlideImageLoader(
                        globalContext,
                        avatar.imageURL,
                        binding.profileImageView
                    )
                }

                viewModel.childAvatar = avatar
                viewModel.visualAvatar.value = selectedIndex
            }
            PickerType.color -> {
                val color = viewModel.colours[selectedIndex]
                binding.colourImageView.setBackgroundColor(color.asColour)
                binding.profileImageView.background = ColorDrawable(color.asColour)
                // The colour's string form is stored, and it later goes through Color.parseColor
                // and toColorInt.
                viewModel.childColor = color.colour
                viewModel.visualColour.value = selectedIndex
            }
            PickerType.ages -> {
                val age = viewModel.ageDisplayables[selectedIndex]
                binding.ageTextView.setText(age.displayable)
                viewModel.childAge = age.value
                viewModel.visualAge.value = selectedIndex
            }
            PickerType.region -> {

                // selectedIndex here is the language value posted by the region menu, used
                // directly as a list index.
                val region = viewModel.regionDisplayables[selectedIndex]

                if (!requireContext().isContextInvalid()) {
                    GlideImageLoaderByResourceID(
                        this,
                        region.circularImage,
                        binding.languageColourImageView
                    )
                }

                viewModel.childRegion = region.language
                viewModel.visualRegion.value = selectedIndex
            }
        }
    }

    /**
     * On the cancel path, an edited profile prompts whether to save. Without edits, the screen
     * pops back to profileListingController with inclusive false, so that destination stays on the
     * stack.
     */
    private fun dismiss(activity: MainActivity, navController: NavController) {
        profileAction = ProfileAction.save

        if (viewModel.hasEditedProfile)
            showAlert(activity, navController)
        else
            navController.popBackStack(R.id.profileListingController, false)
    }

    /**
     * Without edits, nothing is saved and the screen simply closes. With edits, the save
     * completion switches to Dispatchers.Main before setting shouldNavigateAway, because
     * LiveData.setValue may only be called on the main thread.
     */
    private fun saveProfileData() {
        profileAction = ProfileAction.save

        if (viewModel.hasEditedProfile) {
            viewModel.save {
                viewModel.viewModelScope.launch(Dispatchers.Main) {
                    viewModel.shouldNavigateAway.value = true
                }
            }
        } else {
            viewModel.shouldNavigateAway.value = true
        }
    }

    private fun deleteUser(activity: MainActivity, navController: NavController) {
        profileAction = ProfileAction.delete

        showAlert(activity, navController)
    }

    /**
     * Tells processSelection which list the incoming index belongs to; it is set just before each
     * picker opens.
     */
    enum class PickerType {
        avatar,
        color,
        ages,
        region
    }

    /**
     * message is the alert text, and the chosen action also decides the button colours and what
     * Yes does.
     */
    enum class ProfileAction(val message: String) {
        save("Save Changes?"),
        delete("Delete Current User?")
    }

    /**
     * Redraws the views, then shows the confirmation for the current profileAction. For save, Yes
     * is sea green and No is rose red; for delete, the two colours swap.
     */
    fun showAlert(activity: MainActivity, navController: NavController) {

        applyUserData(binding)

        val buttonConfigs = Pair(
            AlertController.AlertButtonConfiguration(
                text = getString(R.string.yes),
                textColor = -1,
                backgroundColor = if (profileAction == ProfileAction.save) Builder.ColorScheme.midSeaGreen
                else Builder.ColorScheme.brivilorRoseRed
            ),
            AlertController.AlertButtonConfiguration(
                text = getString(R.string.no),
                textColor = -1,
                backgroundColor = if (profileAction == ProfileAction.save) Builder.ColorScheme.brivilorRoseRed
                else Builder.ColorScheme.midSeaGreen
            )
        )

        // If isDialogSafe returns false, no alert is shown and nothing else happens.
        if (isDialogSafe(parentFragmentManager)) {

            activity.runOnUiThread {
                viewModel.isShowingDialog.value = true
            }

            this.showAlert(
                parentFragmentManager,
                message = profileAction.message,
                leftButtonConfiguration = buttonConfigs.first,
                rightButtonConfiguration = buttonConfigs.second,
                completion = { action ->

                    activity.runOnUiThread {
                        viewModel.isShowingDialog.value = false
                    }

                    when (action) {

                        // Yes on save runs the normal save path. Yes on delete runs deleteUser on
                        // Dispatchers.Default and posts navigation back to the UI thread when that
                        // completes.
                        AlertController.Action.left -> {
                            if (profileAction == ProfileAction.save) {
                                saveProfileData()
                            } else {
                                viewModel.viewModelScope.launch(Dispatchers.Default) {
                                    viewModel.deleteUser {
                                        activity.runOnUiThread {
                                            viewModel.shouldNavigateAway.value = true
                                        }
                                    }
                                }
                            }
                        }

                        // No or dismissing: for save, the edits are discarded by leaving the
                        // screen; for delete, the user stays here.
                        AlertController.Action.right,
                        AlertController.Action.dismissed -> {
                            viewModel.isShowingDialog.value = false

                            if (profileAction == ProfileAction.save) {
                                activity.runOnUiThread {
                                    viewModel.shouldNavigateAway.value = true
                                }
                            }
                        }
                    }
                }
            )
        }
    }
}
