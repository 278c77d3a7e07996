/*
 * Shows the child profiles as a grid and handles a tap on a cell according to the mode held in
 * viewModel.profileListingFunction. In users mode the tapped avatar is animated into the middle of
 * the screen, and then the view model's shouldNavigate flag triggers navigation to the child
 * library. In prepareForManageBooks mode a tap opens the profile editor. In batchManagingBooks
 * mode taps toggle a selection set, and a continue button appears while the set is non-empty. A
 * cell whose childUser is null is drawn as a "create new" tile. Selection, animation phase and the
 * chosen profile live in the fragment-scoped view model, so they outlive view recreation. If the
 * view is rebuilt while profileAnimatingState is not preAnimation, setup replays a short animation
 * and then navigates, instead of building the grid.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.profile.profileListing

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewbinding.ViewBinding

import com.google.android.material.imageview.ShapeableImageView

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import uk.co.brivilor.brivilor.twinkloriginals.MainActivity
import uk.co.brivilor.brivilor.twinkloriginals.R
import uk.co.brivilor.brivilor.twinkloriginals.builder.Builder
import uk.co.brivilor.brivilor.twinkloriginals.builder.midSeaGreen
import uk.co.brivilor.brivilor.twinkloriginals.builder.isLandscape
import uk.co.brivilor.brivilor.twinkloriginals.builder.isSmallScreenPhone
import uk.co.brivilor.brivilor.twinkloriginals.builder.isTablet
import uk.co.brivilor.brivilor.twinkloriginals.databinding.ProfileListingCellBinding
import uk.co.brivilor.brivilor.twinkloriginals.databinding.ProfileListingControllerBinding
import uk.co.brivilor.brivilor.twinkloriginals.helpers.Config
import uk.co.brivilor.brivilor.twinkloriginals.realmData.users.ChildUserParceable
import uk.co.brivilor.brivilor.twinkloriginals.brivilorApiPurchasePackage.sources.appManagerModule.AppManager
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.BaseViewController
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.adultArea.adultAreaController.AdultAreaControllerArgs
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.alertcontrollers.AlertController
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.profile.profileCreation.profileController.ChildUserDisplayable
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.profile.profileCreation.profileController.Displayable
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.profile.profileCreation.profileController.profileAge.ProfileAnimatingState
import uk.co.brivilor.brivilor.twinkloriginals.views.Scaler
import uk.co.brivilor.brivilor.twinkloriginals.views.GlideImageLoader
import uk.co.brivilor.brivilor.twinkloriginals.views.adjustSize
import uk.co.brivilor.brivilor.twinkloriginals.views.adjustSizeForTablets
import uk.co.brivilor.brivilor.twinkloriginals.views.delay
import uk.co.brivilor.brivilor.twinkloriginals.views.fadeIn
import uk.co.brivilor.brivilor.twinkloriginals.views.safeNavigate
import uk.co.brivilor.brivilor.twinkloriginals.views.adapters.GenericSelectionAdapter

/**
 * Registers itself with GenericSelectionAdapter as the click listener, so every cell tap arrives
 * in onItemClick with that cell's binding, item and position.
 */
class ProfileListingController : BaseViewController(), GenericSelectionAdapter.OnItemClickListener, Scaler {
    /**
     * Assigned in onCreateView; any member that reads it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ProfileListingControllerBinding
    private lateinit var selectionAdapter: GenericSelectionAdapter<ChildUserDisplayable>
    /**
     * Assigned only by the non-quick path of animateProfileImage; onDestroy cancels it if it is
     * still running.
     */
    private var animatorSet: AnimatorSet? = null
    /**
     * Holds the most recent stroke animator so that setup's replay branch can strip its listeners
     * and drop it before starting a new one.
     */
    var strokeAnimator: ValueAnimator? = null

    /**
     * Scoped to this fragment rather than to its view, so the selection set, animation phase and
     * mode survive onDestroyView and are visible again in the next onCreateView.
     */
    private val viewModel: ProfileListingModel by viewModels()
    /**
     * Read once, when the fragment is constructed; the animation and sizing code below queries
     * Builder.Device.isLandscape() again at the time of use.
     */
    val isLandscape = Builder.Device.isLandscape()

    /**
     * Reads AdultAreaControllerArgs from this fragment's arguments bundle; its optional
     * profileListingFunction string selects the mode.
     */
    val args: AdultAreaControllerArgs by navArgs()
    /**
     * Returns resources.displayMetrics.widthPixels in pixels; the small-phone cell sizing uses it,
     * so a 1080 px wide portrait screen gives cells of 1080 / 3 - 60 = 300 px.
     */
    fun getScreenWidth(): Int {
        val displayMetrics = DisplayMetrics()
        requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)
        val width = resources.displayMetrics.widthPixels
        println("Width: ${width}")
        return width
    }
    /**
     * Height counterpart of getScreenWidth, used for cell sizing when a small phone is in
     * landscape.
     */
    fun getScreenHeight(): Int {
        val displayMetrics = DisplayMetrics()
        requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)
        val height = resources.displayMetrics.heightPixels
        println("Height: ${height}")
        return height
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The order below matters: the mode must be set before setup runs, because setup reads it
        // to configure the toolbar.
        binding = ProfileListingControllerBinding.inflate(
            inflater
        )

        // Passing this as the listener is what routes cell taps to onItemClick.
        selectionAdapter = GenericSelectionAdapter(ChildUserDisplayable::class.java, this)

        titleScaler(binding.textViewToolbar)
        setupBlur(
            binding.blurView,
            binding.root,
            viewModel.isShowingDialog,
            lifecycleOwner = viewLifecycleOwner
        )

        // Mode from the typed navigation args; valueOf throws IllegalArgumentException if the
        // string is not an exact enum constant name.
        args.profileListingFunction?.let {
            viewModel.profileListingFunction = ProfileListingFunction.valueOf(it)
        }

        // The raw "profileListingFunction" key is read second, so it overrides the typed args when
        // both are present; onItemClick passes this key to avatar selection in the same way.
        arguments?.getString("profileListingFunction")?.let {
            viewModel.profileListingFunction = ProfileListingFunction.valueOf(it)
        }

        // Called by the view model when its childUsers list changes; distinct() drops entries that
        // compare equal before the list is submitted, and the continue button is shown again if a
        // selection survived. The !! throws if selectedProfilesCount has never been given a value.
        viewModel.reload = {
            println("Reload called with user size: ${viewModel.childUsers.size}")
            val uniqueItems = viewModel.childUsers.distinct()
            selectionAdapter.submitList(uniqueItems)
            if (viewModel.selectedProfilesCount.value!! > 0) {
                binding.continueToManageBooks.visibility = View.VISIBLE
            }
        }
        // Starts the fetch only after reload is installed, so a result that arrives straight away
        // already has a callback to run.
        viewModel.fetchChildUsers()
        // Builds the grid, or replays the pending animation, and wires the toolbar and continue
        // button.
        setup(selectionAdapter, binding)

        // Resets the shared keyboard flag each time this screen builds its view.
        Config.keyboardStatusIsActive = false

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The select-all label appears only in batch mode; the mode was already fixed in
        // onCreateView.
        if (viewModel.profileListingFunction == ProfileListingFunction.batchManagingBooks) {
            binding.selectAllProfilesTextview.visibility = View.VISIBLE
        }

        // LiveData re-delivers its last value to a new observer, so the flag is reset to false
        // before navigating; without that, a recreated view would receive true again and navigate
        // a second time.
        viewModel.shouldNavigate.observe(viewLifecycleOwner) { shouldNavigate ->
            if (shouldNavigate) {
                viewModel.shouldNavigate.value = false
                // The profile chosen in onItemClick; childUser!! throws if that displayable has no
                // childUser.
                viewModel.lastSelectedChildUserDisplayable?.let {
                    val controller =
                        ProfileListingControllerDirections
                            .actionProfileListingControllerToChildLibraryController(
                                ChildUserParceable
                                    .childUserToChildUserParceable(
                                        it.childUser!!
                                    )
                            )
                    safeNavigate(controller)
                }

            }
        }
    }

    /**
     * Cancels the avatar animation if it is still running when the fragment is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        animatorSet?.let {
            if (it.isRunning) {
                it.cancel()
            }
        }
        // Clears the flag that makes the movement animation's end handler skip the stroke step, so
        // a later selection runs the full sequence.
        viewModel.willNavigate = false
    }

    /**
     * Hides the toolbar and grid and shows a single enlarged avatar. The quick path only snaps the
     * scale and draws the stroke; the normal path fades in, moves and scales over 2200 ms, then
     * draws the stroke. Both call completion after the stroke, through the view model's coroutine
     * scope.
     */
    private fun animateProfileImage(
        childUserDisplayable: ChildUserDisplayable,
        quickLoad: Boolean = false,
        completion: () -> Unit
    ) {
        binding.toolbarLayout.visibility = View.GONE
        binding.listingLinearLayout.visibility = View.GONE

        // Used by setup's replay branch: there is no fade and no movement, only an instant 1.2x
        // scale followed by the stroke animation.
        if (quickLoad) {
            binding.hiddenProfileImageView.visibility = View.VISIBLE
            childUserDisplayable.childUser?.let {
                binding.hiddenProfileImageView.setImageDrawable(it.avatarImage)
                binding.hiddenProfileImageView.background =
                    ColorDrawable(it.themeColour)

            }

            // Posted so the view is laid out before its scale and stroke are changed.
            binding.hiddenProfileImageView.post {
                viewModel.profileAnimatingState = ProfileAnimatingState.animating
                binding.hiddenProfileImageView.scaleX = 1.2f
                binding.hiddenProfileImageView.scaleY = 1.2f
                animateStrokeWidth(binding.hiddenProfileImageView){
                    // Only a callback that still sees the animating state schedules completion; it
                    // flips the state to completed, so later callbacks find completed and do
                    // nothing.
                    if (viewModel.profileAnimatingState == ProfileAnimatingState.animating) {
                        viewModel.profileAnimatingState = ProfileAnimatingState.completed
                        // Completion is launched on the main thread in viewModelScope, which is
                        // tied to the view model rather than to this view, after the 600 passed to
                        // delay.
                        delay(600) {
                            viewModel.viewModelScope.launch(Dispatchers.Main) {
                                completion()
                            }
                        }
                    }
                }
            }
        } else { fadeIn(
            binding.hiddenProfileImageView,
            delay = 0,
            duration = 600
        ) {

            // Avatar and theme colour are applied inside fadeIn's callback, before the movement
            // starts.
            childUserDisplayable.childUser?.let {
                binding.hiddenProfileImageView.setImageDrawable(it.avatarImage)
                binding.hiddenProfileImageView.background =
                    ColorDrawable(it.themeColour)

            }

            // Posted so that x, y, width and height reflect the finished layout before the offsets
            // are computed.
            binding.hiddenProfileImageView.post {
                // The root view's size is treated as the screen size for centring.
                val screenWidth = binding.hiddenProfileImageView.rootView.width
                val screenHeight = binding.hiddenProfileImageView.rootView.height

                // Offset that moves the view's centre to the root's centre. With a root 1080 px
                // wide, x = 100 and width = 200, the result is 540 - (100 + 100) = 340. The
                // integer halves round down.
                val targetX =
                    (screenWidth / 2) - (binding.hiddenProfileImageView.x + binding.hiddenProfileImageView.width / 2)
                val targetY =
                    (screenHeight / 2) - (binding.hiddenProfileImageView.y + binding.hiddenProfileImageView.height / 2)

                // Define the animation properties
                val animatorX = ObjectAnimator.ofFloat(
                    binding.hiddenProfileImageView,
                    "translationX",
                    targetX
                )
                // The vertical offset is computed the same way from the root's height and the
                // view's y.
                val animatorY = ObjectAnimator.ofFloat(
                    binding.hiddenProfileImageView,
                    "translationY",
                    targetY
                )

                // Both axes grow to 1.2x, the same scale the quick path sets directly.
                val scaleUpX =
                    ObjectAnimator.ofFloat(binding.hiddenProfileImageView, "scaleX", 1.2f)
                val scaleUpY =
                    ObjectAnimator.ofFloat(binding.hiddenProfileImageView, "scaleY", 1.2f)

                animatorSet = AnimatorSet()
                // In landscape the avatar only scales where it is; in portrait it also travels to
                // the centre.
                if (Builder.Device.isLandscape()) {
                    animatorSet!!.playTogether(scaleUpX, scaleUpY)
                } else {
                    animatorSet!!.playTogether(animatorX, animatorY, scaleUpX, scaleUpY)
                }
                // The duration applies to every animator in the set.
                animatorSet!!.duration = 2200 // Duration in milliseconds

                // Use an AnimatorListener to handle the onAnimationEnd event
                animatorSet!!.addListener(object :
                    android.animation.Animator.AnimatorListener {
                    // The end handler's stroke step needs this animating state to schedule
                    // completion.
                    override fun onAnimationStart(animation: android.animation.Animator) {
                        viewModel.profileAnimatingState =
                            ProfileAnimatingState.animating

                    }

                    // When willNavigate is set, the end handler stops before the stroke and
                    // completion, so no navigation is triggered from this animation.
                    override fun onAnimationEnd(animation: android.animation.Animator) {
                        if (viewModel.willNavigate) return

                        animateStrokeWidth(binding.hiddenProfileImageView){
                            if (viewModel.profileAnimatingState == ProfileAnimatingState.animating) {
                                viewModel.profileAnimatingState = ProfileAnimatingState.completed
                                delay(600) {
                                    viewModel.viewModelScope.launch(Dispatchers.Main) {
                                        completion()
                                    }
                                }
                            }
                        }
                    }

                    // Cancel and repeat events need no handling here.
                    override fun onAnimationCancel(animation: android.animation.Animator) {
                    }

                    override fun onAnimationRepeat(animation: android.animation.Animator) {
                    }
                })

                // Start the animation
                animatorSet!!.start()

            }
        }
        }


    }

    /**
     * Grows a white outline from 0 to adjustSize(6 in landscape, 8 otherwise).first over 500 ms,
     * updating strokeWidth on every frame, and calls completion from the animator's end callback.
     */
    fun animateStrokeWidth(imageView: ShapeableImageView, completion: () -> Unit) {
        val targetStrokeWidth = adjustSize(if (Builder.Device.isLandscape()) 6f else 8f).first

        val startStrokeWidth = 0f // Start from 0
        val whiteColor = Color.WHITE // Color (ARGB format)

        // Set the initial stroke color to white
        imageView.strokeColor = ColorStateList.valueOf(whiteColor)

        // Create a ValueAnimator for the animation
        val strokeWidthAnimator = ValueAnimator.ofFloat(startStrokeWidth, targetStrokeWidth)
        strokeWidthAnimator.duration = 500 // Half a second

        // Add an update listener to update the stroke width during the animation
        strokeWidthAnimator.addUpdateListener { animator ->
            val animatedValue = animator.animatedValue as Float
            imageView.strokeWidth = animatedValue
            animator.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    completion()
                }
            })
        }

        // Start the animation
        strokeWidthAnimator.start()
        // Kept so that setup can detach this animator's listeners before replaying.
        this.strokeAnimator = strokeWidthAnimator

    }

    /**
     * In the preAnimation state this builds the grid and its cell binder. In any other state it
     * skips the grid and replays the quick animation for the last chosen profile. It then wires
     * the toolbar, the continue button and the selection count observer.
     */
    private fun <T: Displayable> setup(selectionAdapter: GenericSelectionAdapter<T>, binding: ProfileListingControllerBinding) {
        if (viewModel.profileAnimatingState == ProfileAnimatingState.preAnimation) {
            binding.recyclerView.apply {
                // The number of columns comes from viewModel.getRowItems().
                layoutManager =
                    GridLayoutManager(requireContext(), viewModel.getRowItems())
            }

            // Runs for every bound cell, including recycled ones, so each branch sets the stroke,
            // padding and background again rather than relying on earlier values.
            selectionAdapter.configure = { binding: ViewBinding, itemToBind: Any ->
                val adapterBinding = binding as ProfileListingCellBinding
                val item = itemToBind as ChildUserDisplayable
                val childUser = item.childUser
                if (childUser != null) {
                    // The background resource is cleared before the avatar is loaded and the theme
                    // colour drawable is applied.
                    adapterBinding.profileImageView.setBackgroundResource(0)
                    GlideImageLoader(
                        adapterBinding.root,
                        childUser.avatarImage,
                        adapterBinding.profileImageView
                    )

                    // Color.parseColor throws IllegalArgumentException if themeColorHex is not a
                    // colour string it accepts.
                    val imageBackground = Color.parseColor(childUser.themeColorHex)
                    adapterBinding.profileImageView.background =
                        ColorDrawable(imageBackground)
                    item.childObjectID?.let {
                        // Selection is held in selectUserManagedObjectIDs, so a rebound or recycled
                        // cell gets its white stroke back.
                        if (viewModel.selectUserManagedObjectIDs.contains(it)) {
                            println("Found key")
                            adapterBinding.profileImageView.strokeColor =
                                ColorStateList.valueOf(Color.WHITE)
                            adapterBinding.profileImageView.strokeWidth =
                                adjustSize(2f, 2f).first
                        } else {
                            // This unselected width differs from the 0f set when a tap deselects,
                            // but the transparent colour hides the stroke in both cases.
                            adapterBinding.profileImageView.strokeColor =
                                ColorStateList.valueOf(Color.TRANSPARENT)
                            adapterBinding.profileImageView.strokeWidth = 2.5f
                        }
                    }

                    adapterBinding.profileTextView.text = childUser.name
                    // Posted after layout, this zeroes the content padding that a recycled "create
                    // new" cell may still carry.
                    adapterBinding.profileImageView.post {
                        adapterBinding.profileImageView.setContentPadding(0, 0, 0, 0)
                        adapterBinding.profileImageView.setContentPaddingRelative(0, 0, 0, 0)
                    }
                } else {

                    // A null childUser marks the "create new" tile: it is flat and transparent,
                    // with a plus icon and a white ring.
                    adapterBinding.profileCardView.setBackgroundColor(Color.TRANSPARENT)
                    adapterBinding.profileImageView.background =
                        ColorDrawable(Color.TRANSPARENT)
                    adapterBinding.profileCardView.cardElevation = 0f
                    adapterBinding.profileTextView.text = getString(R.string.create_new)
                    adapterBinding.profileImageView.setImageResource(
                        R.drawable.ic_round_add_24
                    )
                    // The same scaled padding is set in relative and absolute form, so the icon is
                    // inset on all four sides in either layout direction.
                    val padding = adjustSize(20f).first.toInt()
                    adapterBinding.profileImageView.setContentPaddingRelative(
                        padding,
                        padding,
                        padding,
                        padding
                    )
                    adapterBinding.profileImageView.setContentPadding(
                        padding,
                        padding,
                        padding,
                        padding
                    )
                    adapterBinding.profileImageView.strokeWidth = adjustSize(2f).first
                    adapterBinding.profileImageView.strokeColor =
                        ColorStateList.valueOf(Color.WHITE)
                }
                if (Builder.Device.isTablet()) {
                    adapterBinding.profileTextView.textSize = 18f
                }

                // set the size
                val layoutParams =
                    adapterBinding.profileImageView.layoutParams as FrameLayout.LayoutParams
                val radius: Float
                if (Builder.Device.isSmallScreenPhone()) {

                    // Small phones fit three cells across the shorter axis in use, less 60 px
                    // each. For example, a portrait screen 720 px wide gives 240 - 60 = 180 px
                    // square cells.
                    val dimension = if (Builder.Device.isLandscape()) {
                        (getScreenHeight() / 3).toFloat() - 60
                    } else {
                        (getScreenWidth() / 3).toFloat() - 60
                    }
                    layoutParams.width = dimension.toInt()
                    layoutParams.height = layoutParams.width
                } else if (Builder.Device.isTablet()) {
                    // Tablets take a fixed size by size class; only the first value of the pair is
                    // used, for both width and height.
                    val sizes = adjustSizeForTablets(
                        extraLargeTabletPair = Pair(150f, 150f),
                        largeTabletPair = Pair(120f, 120f),
                        smallTabletPair = Pair(100f, 100f)
                    )
                    layoutParams.width = sizes.first.toInt()
                    layoutParams.height = sizes.first.toInt()
                }
                layoutParams.marginEnd = if(Builder.Device.isTablet()) {
                    0
                } else {
                    2
                }
                radius = (adapterBinding.profileImageView.layoutParams.width / 2).toFloat()
                adapterBinding.profileCardView.radius = radius
            }
            // The adapter is attached only after configure is set, so no cell is bound without it.
            binding.recyclerView.adapter = selectionAdapter
        } else {
            // Reached when the view is rebuilt while an avatar animation was underway or finished.
            // The state is reset, the old stroke animator is detached, and the quick animation is
            // replayed. Its completion sets willNavigate and shouldNavigate, which the observer in
            // onViewCreated acts on.
            binding.hiddenProfileImageView.post {
                viewModel.profileAnimatingState = ProfileAnimatingState.preAnimation
                strokeAnimator?.removeAllListeners()
                strokeAnimator?.removeAllUpdateListeners()
                strokeAnimator = null
                viewModel.lastSelectedChildUserDisplayable?.let {
                    animateProfileImage(it, true) {
                        viewModel.willNavigate = true
                        viewModel.profileAnimatingState = ProfileAnimatingState.preAnimation

                        viewModel.shouldNavigate.value = true
                    }
                }
            }
        }

        // The back button pops to adultAreaController only in the two manage-books modes; in users
        // mode it does nothing.
        binding.imageButtonToolbar.setOnClickListener {
            if (viewModel.profileListingFunction == ProfileListingFunction.prepareForManageBooks || viewModel.profileListingFunction == ProfileListingFunction.batchManagingBooks) {
                findNavController().popBackStack(R.id.adultAreaController, false)
            }
        }
        // Settings are reached through the parental gate, with "settings" as the gate's
        // destination.
        binding.settingsButtonToolbar.setOnClickListener {
            val controller =
                ProfileListingControllerDirections.actionProfileListingControllerToParentalGateController()

            controller.parentalGateDestination =
                "settings"
            safeNavigate(
                controller
            )
        }

        // Only the two manage-books modes change the toolbar; users mode keeps the layout's
        // defaults.
        if (viewModel.profileListingFunction == ProfileListingFunction.prepareForManageBooks) {
            binding.imageButtonToolbar.visibility = View.VISIBLE
            binding.settingsButtonToolbar.visibility = View.INVISIBLE
            binding.textViewToolbar.text = "Manage Profiles"
        } else if (viewModel.profileListingFunction == ProfileListingFunction.batchManagingBooks) {
            binding.imageButtonToolbar.visibility = View.VISIBLE
            binding.settingsButtonToolbar.visibility = View.INVISIBLE
            binding.textViewToolbar.text = "Select Profiles"
        }

        // Sends the selected IDs to the child library as one string made by joinToString's default
        // ", " separator. It passes an empty ChildUserParceable and sets prepareForManageBooks as
        // the mode. The selection and the stored bindings are cleared before navigating.
        binding.continueToManageBooks.setOnClickListener {
            val controller =
                ProfileListingControllerDirections.actionProfileListingControllerToChildLibraryController(
                    ChildUserParceable()
                )
            controller.profileListingFunction = ProfileListingFunction.prepareForManageBooks.name
            controller.selectUserManagedObjectIDs = viewModel.selectUserManagedObjectIDs.joinToString()
            viewModel.resetChildObjectIdentifiers()
            viewModel.childBindingPairList = mutableMapOf()
            safeNavigate(controller)

        }



        // Keeps the continue button in step with the selection count that onItemClick publishes.
        viewModel.selectedProfilesCount.observe(viewLifecycleOwner) {
            if (it > 0) {
                binding.continueToManageBooks.visibility = View.VISIBLE
            } else {
                binding.continueToManageBooks.visibility = View.GONE
            }
        }
    }

    /**
     * The bindings stored during selection belong to the view being destroyed, so the map is
     * replaced with an empty one.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        viewModel.alertShown = true
        viewModel.childBindingPairList = mutableMapOf()
    }

    /**
     * The tapped value is cast to ChildUserDisplayable and the binding to
     * ProfileListingCellBinding; a value of any other type throws ClassCastException.
     */
    override fun <T> onItemClick(binding: ViewBinding, value: T, position: Int) {
        val childUserDisplayable = value as ChildUserDisplayable
        val childUser = childUserDisplayable.childUser
        println("Profile clicked!!! ${childUser?.name}")
        val viewBinding = binding as ProfileListingCellBinding
        // check subscription set up limit
        if (childUserDisplayable.childManagedObjectID == null) {
            // Users without the ultimate flag are capped: with 4 or more existing profiles they go
            // to the try screen, while with 3 they reach avatar selection.
            if (!AppManager.shared.isUltimateUser && viewModel.countOfActualChildUsers >= 4) {
               val controller =
                   ProfileListingControllerDirections.actionProfileListingControllerToTryController()
                safeNavigate(controller)
            } else {
                // Avatar selection receives the current mode under the same key that onCreateView
                // reads back.
                safeNavigate(
                    R.id.action_profileListingController_to_avatarSelectionController,
                    bundleOf(
                        Pair(
                            "profileListingFunction", viewModel.profileListingFunction.name
                        )
                    )
                )
            }
        } else {

            (requireActivity() as MainActivity)
                .viewModel.childManagedObjectID = value.childManagedObjectID
            // By this point the activity's view model already holds the tapped profile's ID, in
            // every mode.
            println("Set ${value.childManagedObjectID}")

            // if manage book mode
            if (viewModel.profileListingFunction == ProfileListingFunction.prepareForManageBooks) {
                // Edit mode opens the profile editor and returns at once; childUser!! throws if
                // the displayable has none.
                val controller =
                    ProfileListingControllerDirections.actionProfileListingControllerToProfileEditController(
                    ChildUserParceable
                    .childUserToChildUserParceable(childUser!!)
            )

                safeNavigate(
                    controller
                )
                return
            } else if (viewModel.profileListingFunction == ProfileListingFunction.users) {

                // Stored for the shouldNavigate observer and for setup's replay, which both need
                // the chosen profile.
                viewModel.lastSelectedChildUserDisplayable = childUserDisplayable
                Config.lastSelectedChildID = value.childManagedObjectID
                // Cleared so that the movement animation's end handler goes on to the stroke and
                // completion.
                viewModel.willNavigate = false

                // Completion puts the state back to preAnimation before raising shouldNavigate, so
                // returning to this screen builds the grid instead of replaying.
                animateProfileImage(childUserDisplayable) {
                    viewModel.profileAnimatingState = ProfileAnimatingState.preAnimation

                    viewModel.shouldNavigate.value = true
                }
            } else if (viewModel.profileListingFunction == ProfileListingFunction.batchManagingBooks) {
                // selecting mode
                value.childObjectID?.let { childUserObjectID ->
                    val selected = !viewModel.selectUserManagedObjectIDs.contains(childUserObjectID)
                    // Selection is keyed by childObjectID, not childManagedObjectID; a tapped item
                    // without one changes nothing.
                    val imageView = viewBinding.profileImageView
                    if (selected) {
                        viewModel.selectUserManagedObjectIDs.add(childUserObjectID)
                        imageView.strokeColor =
                            ColorStateList.valueOf(Color.WHITE)
                        imageView.strokeWidth = adjustSize(2f, 2f).first
                        // The tapped cell's binding is kept per selected ID until it is
                        // deselected, the selection is continued, or the view is destroyed.
                        viewModel.childBindingPairList[childUserObjectID] = binding
                    } else {
                        viewModel.selectUserManagedObjectIDs.remove(childUserObjectID)
                        viewModel.childBindingPairList.remove(childUserObjectID)
                        imageView.strokeColor =
                            ColorStateList.valueOf(Color.TRANSPARENT)
                        imageView.strokeWidth = 0f
                    }
                    // Publishing the new size drives the continue button's visibility through the
                    // observer set up in setup.
                    viewModel.selectedProfilesCount.value = viewModel.selectUserManagedObjectIDs.size
                }

            }
        }
    }

    /**
     * Returns without showing anything when isDialogSafe is false. Otherwise it sets
     * isShowingDialog, the LiveData handed to setupBlur, and shows a single "Got It" alert whose
     * completion clears the flag again.
     */
    fun showAlert() {
        if (!isDialogSafe(parentFragmentManager)) return
        viewModel.isShowingDialog.value = true

        showAlert(
            parentFragmentManager,
            message = "Select all the profiles\nyou wish to manage books for",
            leftButtonConfiguration = AlertController.AlertButtonConfiguration(
                text = "Got It",
                textColor = Color.WHITE,
                backgroundColor = Builder.ColorScheme.midSeaGreen
            ),
            rightButtonConfiguration = null,
            completion = {
                viewModel.isShowingDialog.value = false
            },
        )
    }
}
