/*
 * Runs the profile-creation step where a child's name is typed in, then passes the child user on
 * to the colour step. The child user is taken from the navigation arguments and held in the view
 * model. onViewCreated wires the listeners and sizes the views for phone or tablet. The Next
 * button validates the text, hands it to the view model and navigates on with the child user and
 * the stored profileListingFunction. On phones and small tablets in landscape, focusing the field
 * calls minimalisedLandscape to compact the layout. Done, keyboard close or focus loss calls
 * resetLandscape to rebuild the stacked layout; both rewire the same constraint ids.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.profile.profileCreation.profileController.profileName

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import uk.co.brivilor.brivilor.twinkloriginals.MainActivity
import uk.co.brivilor.brivilor.twinkloriginals.R
import uk.co.brivilor.brivilor.twinkloriginals.builder.Builder
import uk.co.brivilor.brivilor.twinkloriginals.builder.isLandscape
import uk.co.brivilor.brivilor.twinkloriginals.builder.isSmallScreenTablet
import uk.co.brivilor.brivilor.twinkloriginals.builder.isTablet
import uk.co.brivilor.brivilor.twinkloriginals.databinding.AvatarNameBinding
import uk.co.brivilor.brivilor.twinkloriginals.helpers.Config
import uk.co.brivilor.brivilor.twinkloriginals.realmData.users.ChildUserParceable
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.profile.profileCreation.profileController.ProfileCreationBaseViewController
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.profile.profileCreation.profileController.avatar.AvatarSelectionControllerArgs
import uk.co.brivilor.brivilor.twinkloriginals.views.Scaler
import uk.co.brivilor.brivilor.twinkloriginals.views.adjustSize
import uk.co.brivilor.brivilor.twinkloriginals.views.adjustSizeForTablets
import uk.co.brivilor.brivilor.twinkloriginals.views.hideKeyboard
import uk.co.brivilor.brivilor.twinkloriginals.views.safeNavigate
import uk.co.brivilor.brivilor.twinkloriginals.views.shake

class ProfileNameController : ProfileCreationBaseViewController(), Scaler {

    lateinit var binding: AvatarNameBinding

    val TAG = "ProfileNameController"

    /**
     * Scoped to this fragment; it carries childUser and profileListingFunction between view setup
     * and the Next button.
     */
    private val viewModel: ProfileNameModel by viewModels()

    /**
     * Arguments are parsed with the avatar selection step's generated args class; only
     * childUserParceable is read from it.
     */
    val args: AvatarSelectionControllerArgs by navArgs()


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)

        binding = AvatarNameBinding.inflate(inflater)

        // Highlights section 1 of the creation progress indicator inside the binding's container.
        setupPageIndicator(requireContext(), sectionToHighlight = 1, container = binding.customProgressIndicator)

        return this.binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        titleScaler(binding.textViewToolbar)

        // Set on every view creation, before setupViews, which dereferences it with !! and throws
        // if it is null.
        viewModel.childUser = args.childUserParceable

        setupViews(viewModel.childUser!!)
        setupBlur(
            blurView = binding.blurView,
            rootView = binding.root,
            isShowingDialog = ((requireActivity() as MainActivity).viewModel.isShowingDialog),
            lifecycleOwner = viewLifecycleOwner
        )

        // Reads the raw argument separately and overwrites the view model only when the key is
        // present, so an absent key keeps any earlier value. The Next button dereferences it with
        // !!, so it must have been set by then.
        arguments?.apply {
            val toProfile = getString("profileListingFunction")
            if(toProfile != null) {
                viewModel.profileListingFunction = toProfile
            }
        }
    }

    /**
     * Wires the field, keyboard and button listeners, then sizes the image, field and buttons
     * according to device type and orientation.
     */
    private fun setupViews(childUser: ChildUserParceable) = binding.apply {

        imageButtonToolbar.setOnClickListener {
            dismiss(binding.root)
        }

        profileImageView.background = ColorDrawable(Color.WHITE)
        profileImageView.setImageDrawable(childUser.avatarImage)

        // Also reacts to clicks, because tapping a field that already has focus fires no focus
        // change.
        nameEdittext.setOnClickListener {
            minimalisedLandscape()
        }

        // Losing focus restores the layout only in landscape; portrait never compacts it.
        nameEdittext.setOnFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
                minimalisedLandscape()
            } else if(Builder.Device.isLandscape()) {
                resetLandscape()
            }
        }

        // Done hides the keyboard and returns true to consume the action; any other action returns
        // false and keeps its default handling.
        nameEdittext.setOnEditorActionListener { view, actionId, event ->
            when (actionId) {
                EditorInfo.IME_ACTION_DONE -> {
                    view.hideKeyboard()
                    if(Builder.Device.isLandscape()) resetLandscape()

                    return@setOnEditorActionListener true
                }
            }

            return@setOnEditorActionListener false
        }

        // Bound to the view lifecycle, so the observer on the shared Config live data is removed
        // when this view is destroyed.
        Config.keyboardClosedLiveData.observe(this@ProfileNameController.viewLifecycleOwner) { keyboardClosedEvent ->
            if(keyboardClosedEvent && Builder.Device.isLandscape()) {
                resetLandscape()
            }
        }

        nextButton.setOnClickListener {
            // Null means empty or whitespace-only input; otherwise the trimmed text, e.g. "  Sam "
            // becomes "Sam".
            val userInput = validate()


            if(userInput == null) {
                nameEdittext.shake()
            } else {
                // The name is handed to the view model before navigating, so the child user passed
                // on below carries whatever onNameInputted sets.
                viewModel.onNameInputted(userInput)

                safeNavigate(
                    ProfileNameControllerDirections
                        .actionProfileNameController2ToProfileColourController(viewModel.childUser!!)
                        .apply {
                            setProfileListingFunction(viewModel.profileListingFunction!!)
                        }
                )
            }
        }

        // On tablets the buttons container loses its bottom constraint, so it is no longer pinned
        // to the bottom of the layout.
        if (Builder.Device.isTablet()) {
            ConstraintSet().apply {
                val constraintLayout = binding.root

                clone(constraintLayout)
                clear(R.id.buttonsContainer, ConstraintSet.BOTTOM)

                applyTo(constraintLayout)
            }

            val displayMetrics = DisplayMetrics()
            requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)

            val screenWidth = resources.displayMetrics.widthPixels
            val screenHeight = resources.displayMetrics.heightPixels

            /************* Profile Icon Image *************/

            (profileImageView.layoutParams as ConstraintLayout.LayoutParams).apply {
                // A quarter of the shorter axis in each orientation, e.g. a portrait width of 1600
                // px gives 400. Only the portrait branch uses it.
                val sizeBaseLine = (if (Builder.Device.isLandscape()) screenHeight / 4 else screenWidth/4)

                val profileIconImageProportions = (if (Builder.Device.isLandscape()) {
                    adjustSizeForTablets(
                        Pair(250F, 250F),
                        Pair(250F, 250F),
                        Pair(125F, 125F)
                    )
                } else {
                    adjustSize(sizeBaseLine.toFloat())
                })

                // Both sides take the first value, so the image stays square.
                width = profileIconImageProportions.first.toInt()
                height = profileIconImageProportions.first.toInt()
            }

            /************* Name Editfield *************/

            (nameEdittext.layoutParams as ConstraintLayout.LayoutParams).apply {

                val nameEditTextProportions = (if (!Builder.Device.isLandscape()) {
                    adjustSizeForTablets(
                        Pair(320F, 60F), Pair(320F, 60F), Pair(250F, 40F)
                    )

                } else {
                    adjustSize(250F, 40F)
                })



                // Only portrait applies the computed size; landscape keeps the field size from the
                // layout.
                if (!Builder.Device.isLandscape()) {
                    width = nameEditTextProportions.first.toInt()
                    height = nameEditTextProportions.second.toInt()
                }
            }

            // Larger text, in sp, and button sizes apply only in portrait on tablets that are not
            // small-screen.
            if (!Builder.Device.isLandscape() && !Builder.Device.isSmallScreenTablet()) {
                nameEdittext.setTextSize(22F)

                /************* Next Buttons Bottom *************/

                nextButton.setTextSize(20F)
                cancelButton.setTextSize(20F)

                (cancelButton.layoutParams as RelativeLayout.LayoutParams).apply {
                    val cancelButtonSize = adjustSizeForTablets(
                        Pair(150F, 60F),
                        Pair(150F, 60F),
                        Pair(115F, 40F)
                    )

                    width = cancelButtonSize.first.toInt()
                    height = cancelButtonSize.second.toInt()
                }

                (nextButton.layoutParams as RelativeLayout.LayoutParams).apply {

                    val nextButtonSize = adjustSizeForTablets(
                        Pair(150F, 60F),
                        Pair(150F, 60F),
                        Pair(115F, 40F)
                    )

                    width = nextButtonSize.first.toInt()
                    height = nextButtonSize.second.toInt()
                }
            }

        } else {
            (profileImageView.layoutParams as ConstraintLayout.LayoutParams).apply {
                // Phones get a square image whose side comes from scaling 125 with adjustSize.
                width = adjustSize(125F).first.toInt()
                height = width
            }
        }

        // Cancel dismisses exactly as the toolbar button does.
        cancelButton.setOnClickListener {
            dismiss(binding.root)
        }
    }

    /**
     * Compacts the landscape layout: the profile image is hidden and the
     * name edit text and buttons are placed in one row below the page indicator.
     *
     * The nickname edit text expands in order to take up the free space
     */
    private fun minimalisedLandscape() = binding.apply {
        // The visibility check lets repeated clicks or focus events skip re-applying the
        // constraints once the image is hidden.
        if(((!Builder.Device.isTablet()) || Builder.Device.isSmallScreenTablet()) && Builder.Device.isLandscape() && profileImageView.isVisible) {
            ConstraintSet().apply {
                val constraintLayout = binding.root

                clone(constraintLayout)

                // Clears the field's old attachments so its new top, start and end constraints do
                // not conflict with the stacked ones.
                clear(R.id.name_edittext, ConstraintSet.TOP)
                clear(R.id.name_edittext, ConstraintSet.START)
                clear(R.id.name_edittext, ConstraintSet.END)

                clear(R.id.buttonsContainer, ConstraintSet.START)
                clear(R.id.buttonsContainer, ConstraintSet.BOTTOM)

                connect(R.id.buttonsContainer, ConstraintSet.TOP, R.id.customProgressIndicator, ConstraintSet.BOTTOM)
                connect(R.id.buttonsContainer, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)

                // Margins passed to connect are pixels, so the 32 px gaps look smaller on denser
                // screens.
                connect(R.id.name_edittext, ConstraintSet.TOP, R.id.customProgressIndicator, ConstraintSet.BOTTOM, 32)
                connect(R.id.name_edittext, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 32)
                connect(R.id.name_edittext, ConstraintSet.END, R.id.buttonsContainer, ConstraintSet.START, 32)

                // Bias 1 pushes the buttons to the end edge, leaving the field to stretch across
                // the space on their start side.
                setHorizontalBias(binding.buttonsContainer.id, 1F)

                applyTo(constraintLayout)
            }

            (nameEdittext.layoutParams as ConstraintLayout.LayoutParams).apply {
                // A width of 0 means match constraints, so the field fills the gap between the
                // start margin and the buttons.
                width = 0
            }

            profileImageView.isVisible = false
        }
    }

    /**
     * Runs whenever it is called, without checking whether the layout was compacted. It restacks
     * image, field and buttons vertically, with the field tied to the buttons' edges.
     */
    private fun resetLandscape() = binding.apply {
        profileImageView.isVisible = true

        ConstraintSet().apply {
            val constraintLayout = binding.root

            clone(constraintLayout)

            clear(R.id.name_edittext, ConstraintSet.TOP)
            clear(R.id.name_edittext, ConstraintSet.START)
            clear(R.id.name_edittext, ConstraintSet.END)

            clear(R.id.buttonsContainer, ConstraintSet.TOP)
            clear(R.id.buttonsContainer, ConstraintSet.END)

            connect(R.id.name_edittext, ConstraintSet.TOP, R.id.profile_ImageView, ConstraintSet.BOTTOM, 32)
            connect(R.id.buttonsContainer, ConstraintSet.TOP, R.id.name_edittext, ConstraintSet.BOTTOM)
            connect(R.id.buttonsContainer, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
            connect(R.id.buttonsContainer, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)

            connect(R.id.name_edittext, ConstraintSet.START, R.id.buttonsContainer, ConstraintSet.START)
            connect(R.id.name_edittext, ConstraintSet.END, R.id.buttonsContainer, ConstraintSet.END)

            // Bias 0.5 centres the buttons again between the parent's edges.
            setHorizontalBias(binding.buttonsContainer.id, 0.5F)

            applyTo(constraintLayout)
        }

        (binding.nameEdittext.layoutParams as ConstraintLayout.LayoutParams).apply {
            // Restores a fixed width from adjustSize(250), replacing the match-constraints width
            // set when compacting.
            width = adjustSize(250F).first.toInt()
        }
    }


    /**
     * isBlank already covers the empty case. The result is trimmed, so internal spaces are kept,
     * e.g. "Mary Ann" stays unchanged.
     */
    fun validate(): String? = binding.nameEdittext.text.toString().let {
        return@let if(it.isEmpty() || it.isBlank()) {
            null
        } else {
            it.trim()
        }
    }
}
