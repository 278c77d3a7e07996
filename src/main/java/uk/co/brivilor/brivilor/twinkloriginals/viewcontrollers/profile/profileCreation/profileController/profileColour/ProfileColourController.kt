/*
 * Runs the profile-creation step where a theme colour is picked for a child profile. The fragment
 * inflates its layout, highlights section 2 of the progress indicator and attaches the blur, then
 * copies the child user from the navigation arguments into the view model. It shows the avatar
 * over the chosen colour, or white, and fills a grid adapter with the view model's colours. A cell
 * tap stores the colour and repaints the avatar background. Next navigates to the age step only
 * once a colour is chosen, and otherwise shakes the grid.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.profile.profileCreation.profileController.profileColour

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewbinding.ViewBinding
import uk.co.brivilor.brivilor.twinkloriginals.MainActivity
import uk.co.brivilor.brivilor.twinkloriginals.builder.Builder.Device
import uk.co.brivilor.brivilor.twinkloriginals.builder.isLandscape
import uk.co.brivilor.brivilor.twinkloriginals.builder.isSmallScreenPhone
import uk.co.brivilor.brivilor.twinkloriginals.builder.isSmallScreenTablet
import uk.co.brivilor.brivilor.twinkloriginals.builder.isTablet
import uk.co.brivilor.brivilor.twinkloriginals.databinding.AvatarColourCellBinding
import uk.co.brivilor.brivilor.twinkloriginals.databinding.AvatarThemeColourBinding
import uk.co.brivilor.brivilor.twinkloriginals.helpers.setShapeApperance
import uk.co.brivilor.brivilor.twinkloriginals.realmData.users.ChildUserParceable
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.profile.profileCreation.profileController.Displayable
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.profile.profileCreation.profileController.ProfileCreationBaseViewController
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.profile.profileCreation.profileController.profileName.ProfileNameControllerArgs
import uk.co.brivilor.brivilor.twinkloriginals.views.Scaler
import uk.co.brivilor.brivilor.twinkloriginals.views.adjustSize
import uk.co.brivilor.brivilor.twinkloriginals.views.adjustSizeForTablets
import uk.co.brivilor.brivilor.twinkloriginals.views.safeNavigate
import uk.co.brivilor.brivilor.twinkloriginals.views.shake
import uk.co.brivilor.brivilor.twinkloriginals.views.adapters.GenericSelectionAdapter

/**
 * Registers itself as the grid's click listener, so taps on colour cells arrive at onItemClick.
 */
class ProfileColourController : ProfileCreationBaseViewController(), GenericSelectionAdapter.OnItemClickListener, Scaler {
    /**
     * Assigned in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: AvatarThemeColourBinding

    private val viewModel: ProfileColourViewModel by viewModels()

    private val args: ProfileNameControllerArgs by navArgs()

    lateinit var selectionAdapter: GenericSelectionAdapter<ProfileColour>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = AvatarThemeColourBinding.inflate(inflater)
        // Section 2 is highlighted because this is the colour step of the creation flow.
        setupPageIndicator(requireContext(), sectionToHighlight = 2, container = binding.customProgressIndicator)
        setupBlur(binding.blurView, binding.root, (requireActivity() as MainActivity).viewModel.isShowingDialog, viewLifecycleOwner)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        titleScaler(binding.textViewToolbar)
        // The child user must reach the view model before setupViews, which dereferences it with
        // !! and throws if it is null.
        viewModel.childUser = args.childUserParceable
        setupViews(viewModel.childUser!!)
        // Built after setupViews, so the avatar is already drawn when the grid is filled.
        selectionAdapter = GenericSelectionAdapter(ProfileColour::class.java, this)
        setupAdapter(selectionAdapter)

        // Only overwrites the view model value when the argument exists. Next reads it with !!, so
        // it must be set here or earlier.
        arguments?.getString("profileListingFunction")?.let {
            viewModel.profileListingFunction = it
        }
    }

    private fun setupViews(value: ChildUserParceable) = with(binding) {

        println(value.name)
        println(value.avatarImage)
        println(value.avatarIdentifier)
        println(value.themeColorHex)

        imageButtonToolbar.setOnClickListener {
            dismiss(binding.root)
        }

        // The viewModels() delegate keeps chosenColour across configuration changes, so a
        // recreated view shows the earlier choice. Color.parseColor throws on a string it cannot
        // parse.
        if (viewModel.chosenColour != null) {
            profileImageView.background = ColorDrawable(Color.parseColor(viewModel.chosenColour!!))
        } else {
            profileImageView.background = ColorDrawable(Color.WHITE)
        }

        profileImageView.setImageDrawable(value.avatarImage)

        nextButton.setOnClickListener {
            if (validate()) {
                viewModel.onColourChosen()
                // Passes the same child user forward, after onColourChosen, so the age step
                // receives whatever that call applied.
                ProfileColourControllerDirections.actionProfileColourControllerToProfileAgeController(viewModel.childUser!!).apply {
                    profileListingFunction = viewModel.profileListingFunction!!
                    safeNavigate(this)
                }
            } else {
                binding.recyclerView.shake()
            }
        }

        cancelButton.setOnClickListener {
            dismiss(binding.root)
        }

        // Picks one square side for the avatar. A small phone, or a small tablet in landscape,
        // gets adjustSize(125f). Other tablets get adjustSize(250f) in landscape. In portrait they
        // get a quarter of the screen width, e.g. 1600 px wide gives 400, passed through
        // adjustSize.
        if (Device.isTablet() || Device.isSmallScreenPhone()) {
            val layoutParams = profileImageView.layoutParams as ConstraintLayout.LayoutParams

            val width = if (Device.isSmallScreenPhone()) {
                adjustSize(125f).first
            } else if (Device.isSmallScreenTablet() && Device.isLandscape()) {
                adjustSize(125f).first
            } else if (Device.isTablet()) {
                val displayMetrics = DisplayMetrics()
                requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)

                val width = resources.displayMetrics.widthPixels / 4
                if (Device.isLandscape()) {
                    (adjustSize(250f).first)
                } else {
                    (adjustSize(width.toFloat()).first.toInt()).toFloat()
                }
            } else {
                250f
            }
            // Width and height get the same value, which keeps the avatar square.
            layoutParams.width = width.toInt()
            layoutParams.height = width.toInt()

        }

    }

    /**
     * The span count comes from viewModel.getRowItems(). The configure lambda casts each cell
     * binding to AvatarColourCellBinding, so the adapter must be inflating that cell layout.
     */
    private fun <T: Displayable> setupAdapter(adapter: GenericSelectionAdapter<T>) {
        binding.recyclerView.apply {
            layoutManager = GridLayoutManager(requireContext(), viewModel.getRowItems().toInt())
            this.adapter = adapter
        }
        // Use the Generic Selection Adapter's configure function to setup the adapter:
        adapter.configure = { binder, value ->
            val itemBinding = (binder as AvatarColourCellBinding)

            itemBinding.colourImageView.setShapeApperance(20f)

            if (Device.isTablet()) {
                val layoutParams = itemBinding.colourImageView.layoutParams
                // Only the first value of the chosen pair is used, for both sides, so every cell
                // stays square.
                val size = adjustSizeForTablets(
                    Pair(150f, 150f),
                    Pair(100f, 100f),
                    Pair(70f, 70f)
                )
                layoutParams.width = size.first.toInt()
                layoutParams.height = size.first.toInt()

                // Tablets in portrait that are not small also get larger buttons. This runs inside
                // the per-cell lambda, so the same values are written again for every cell
                // configured.
                if (!Device.isLandscape() && !Device.isSmallScreenTablet()) {
                    binding.nextButton.textSize = 20f
                    binding.cancelButton.textSize = 20f

                    val params = binding.cancelButton.layoutParams as RelativeLayout.LayoutParams
                    val newSize = adjustSizeForTablets(
                        Pair(150f, 60f),
                        Pair(150f, 60f),
                        Pair(115f, 40f)
                    )
                    params.width = newSize.first.toInt()
                    params.height = newSize.second.toInt()

                    val params2 = binding.nextButton.layoutParams as RelativeLayout.LayoutParams
                    val newSize2 = adjustSizeForTablets(
                        Pair(150f, 60f),
                        Pair(150f, 60f),
                        Pair(115f, 40f)
                    )
                    params2.width = newSize2.first.toInt()
                    params2.height = newSize2.second.toInt()

                }
            }
        }
        // The cast assumes viewModel.colours holds ProfileColour items, which matches the only
        // call, made with GenericSelectionAdapter<ProfileColour>.
        @Suppress("UNCHECKED_CAST")
        adapter.submitList(viewModel.colours as MutableList<T>)
    }

    /**
     * True only after a cell tap, or a view-model value kept from before, has set chosenColour.
     */
    fun validate(): Boolean {
        return viewModel.chosenColour != null
    }

    /**
     * Values that are not ProfileColour are ignored. The field is reached through this.binding
     * because the binding parameter shadows it.
     */
    override fun <T> onItemClick(binding: ViewBinding, value: T, position: Int) {
        if (value !is ProfileColour) return
        viewModel.chosenColour = value.colour
        this.binding.profileImageView.background = ColorDrawable(Color.parseColor(viewModel.chosenColour))
    }
}
