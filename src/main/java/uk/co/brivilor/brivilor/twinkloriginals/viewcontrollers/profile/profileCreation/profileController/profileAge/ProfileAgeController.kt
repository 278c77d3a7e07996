/*
 * Drives the age step of child-profile creation: the user picks an age from a grid, the child is
 * saved, then the avatar is animated and the screen moves to the profile listing. The child and
 * the theme colour arrive through navigation arguments. Selection, animation progress and
 * navigation flags live in ProfileAgeViewModel, so they outlive view recreation. Navigation is
 * signalled only through shouldNavigate, whose observer resets the flags before navigating. If the
 * view is rebuilt while an animation is under way, onViewCreated skips the grid and replays a
 * short quick-load animation that ends in navigation.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.profile.profileCreation.profileController.profileAge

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
import android.widget.RelativeLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewbinding.ViewBinding

import com.google.android.material.imageview.ShapeableImageView

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import uk.co.brivilor.brivilor.twinkloriginals.MainActivity
import uk.co.brivilor.brivilor.twinkloriginals.R
import uk.co.brivilor.brivilor.twinkloriginals.builder.Builder
import uk.co.brivilor.brivilor.twinkloriginals.builder.isLandscape
import uk.co.brivilor.brivilor.twinkloriginals.builder.isSmallScreenPhone
import uk.co.brivilor.brivilor.twinkloriginals.builder.isSmallScreenTablet
import uk.co.brivilor.brivilor.twinkloriginals.builder.isTablet
import uk.co.brivilor.brivilor.twinkloriginals.databinding.AvatarAgeBinding
import uk.co.brivilor.brivilor.twinkloriginals.databinding.AvatarAgeCellBinding
import uk.co.brivilor.brivilor.twinkloriginals.realmData.users.ChildUserParceable
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.profile.profileCreation.profileController.Displayable
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.profile.profileCreation.profileController.ProfileCreationBaseViewController
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.profile.profileCreation.profileController.profileColour.ProfileColourControllerArgs
import uk.co.brivilor.brivilor.twinkloriginals.views.Scaler
import uk.co.brivilor.brivilor.twinkloriginals.views.adjustSize
import uk.co.brivilor.brivilor.twinkloriginals.views.adjustSizeForTablets
import uk.co.brivilor.brivilor.twinkloriginals.views.delay
import uk.co.brivilor.brivilor.twinkloriginals.views.safeNavigate
import uk.co.brivilor.brivilor.twinkloriginals.views.shake
import uk.co.brivilor.brivilor.twinkloriginals.views.spin
import uk.co.brivilor.brivilor.twinkloriginals.views.adapters.GenericSelectionAdapter

/**
 * Acts as the grid's click listener and as a Scaler for the toolbar title; the base class supplies
 * blur, page indicator, dismiss and saving.
 */
class ProfileAgeController: ProfileCreationBaseViewController(), GenericSelectionAdapter.OnItemClickListener, Scaler {
    /**
     * Holds the centring and scaling animation so onDestroy can cancel it if it is still running.
     */
    private var animatorSet: AnimatorSet? = null
    private val viewModel: ProfileAgeViewModel by viewModels()
    private val args: ProfileColourControllerArgs by navArgs()
    /**
     * Kept so a rebuilt view can strip listeners from an older stroke animation before starting a
     * new one.
     */
    var strokeAnimator: ValueAnimator? = null

    lateinit var binding: AvatarAgeBinding

    lateinit var selectionAdapter: GenericSelectionAdapter<AgeRepresentable>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        binding = AvatarAgeBinding.inflate(
            inflater
        )

        // Highlights section 3 of the shared creation progress indicator.
        this.setupPageIndicator(
            context = requireContext(),
            sectionToHighlight = 3,
            container = binding.customProgressIndicator)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        titleScaler(binding.textViewToolbar)

        this.setupBlur(
            blurView = binding.blurView,
            rootView = binding.root,
            isShowingDialog = (requireActivity() as MainActivity).viewModel.isShowingDialog,
            lifecycleOwner =  viewLifecycleOwner)

        // The view model keeps the child from the arguments; setupViews, the cells and onItemClick
        // all read its theme colour through the view model.
        viewModel.childUser = args.childUserParceable
        setupViews(viewModel.childUser!!)

        // onAnimationStart sets the state to animating, and the view model survives recreation, so
        // a rebuilt view reaches the else branch and never builds the grid.
        if (viewModel.profileAnimatingState == ProfileAnimatingState.preAnimation) {
            selectionAdapter = GenericSelectionAdapter(AgeRepresentable::class.java, this)
            setupAdapter(selectionAdapter)
        } else {
            // Posted so the view is laid out before the quick-load animation reads its size and
            // position.
            binding.profileImageView.post {
                viewModel.profileAnimatingState = ProfileAnimatingState.preAnimation
                strokeAnimator?.removeAllListeners()
                strokeAnimator?.removeAllUpdateListeners()
                strokeAnimator = null
                // The completion sets willNavigate, so a still-running full animation whose end
                // listener fires later returns without starting its stroke phase.
                animateProfileImage(quickLoad = true) {
                    viewModel.willNavigate = true
                    viewModel.profileAnimatingState = ProfileAnimatingState.preAnimation
                    viewModel.shouldNavigate.value = true
                }
            }
        }

        // profileListingFunction must be set here or earlier, because the observer below unwraps
        // it with !!.
        this.arguments?.getString("profileListingFunction")?.let {
            this.viewModel.profileListingFunction = it
        }

        // The flag is cleared before navigating, so an observer attached to a rebuilt view, which
        // gets the latest value, does not navigate a second time.
        viewModel.shouldNavigate.observe(viewLifecycleOwner) {
            if (it) {
                viewModel.shouldNavigate.value = false
                viewModel.willNavigate = false
                val action = ProfileAgeControllerDirections.actionProfileAgeControllerToProfileListingController()
                action.profileListingFunction = viewModel.profileListingFunction!!
                safeNavigate(action)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (this.animatorSet != null) {
            if (this.animatorSet!!.isRunning) {
                this.animatorSet!!.removeAllListeners()
                this.animatorSet!!.cancel()
            }
        }
        viewModel.willNavigate = false
    }

    private fun setupViews(childUser: ChildUserParceable) {
        binding.imageButtonToolbar.setOnClickListener {
            dismiss(binding.root)
        }

        // Color.parseColor throws IllegalArgumentException if themeColorHex is not a valid colour
        // string.
        binding.profileImageView.setBackground(ColorDrawable(Color.parseColor(childUser.themeColorHex)))
        binding.profileImageView.setImageDrawable(childUser.avatarImage)

        // Without a chosen age the grid shakes and nothing is saved.
        binding.nextButton.setOnClickListener {
            if (validate()) {
                // Disabled first so repeated taps cannot save the child or start the animation
                // twice.
                binding.nextButton.isEnabled = false
                viewModel.onAgeChosen()
                // The save runs on a background dispatcher; once it reports back, the avatar
                // animation runs, and its end sets shouldNavigate.
                viewModel.viewModelScope.launch(Dispatchers.Default) {
                    saveChildToDatabase(viewModel.childUser!!) {
                        animateProfileImage {
                            viewModel.shouldNavigate.value = true
                        }
                    }
                }
            } else {
                binding.recyclerView.shake()
            }
        }

        binding.cancelButton.setOnClickListener {
            dismiss(binding.root)
        }

        // Only tablets and small phones resize the avatar; other devices keep the size from the
        // layout.
        if (Builder.Device.isTablet() || Builder.Device.isSmallScreenPhone()) {
            val imageViewLayoutParams = binding.profileImageView.layoutParams as ConstraintLayout.LayoutParams

            // Small phones and landscape small tablets use 125; other landscape tablets use 250;
            // portrait tablets use a quarter of the screen width, for example 1600 px / 4 = 400.
            // Each value is passed through adjustSize.
            imageViewLayoutParams.width = (if (Builder.Device.isSmallScreenPhone() || (Builder.Device.isSmallScreenTablet() && Builder.Device.isLandscape())) {
                adjustSize(125f).first.toFloat()
            } else if (Builder.Device.isTablet()) {
                val displayMetrics = DisplayMetrics()
                requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)
                val deviceWidth = resources.displayMetrics.widthPixels / 4
                if (Builder.Device.isLandscape()) {
                    adjustSize(250f).first.toFloat()
                } else {
                    adjustSize(deviceWidth.toFloat()).first.toFloat()
                }
            } else {
                250f
            }).toInt()
            // The height copies the width, so the avatar stays square.
            imageViewLayoutParams.height = imageViewLayoutParams.width

            // Only portrait tablets that are not small get larger button text and button sizes;
            // both buttons get the same size triple.
            if (Builder.Device.isTablet() && !Builder.Device.isLandscape() && !Builder.Device.isSmallScreenTablet()) {
                binding.nextButton.setTextSize(20f)
                binding.cancelButton.setTextSize(20f)

                val cancelButtonLayoutParams = binding.cancelButton.layoutParams as RelativeLayout.LayoutParams
                val cancelButtonSize = adjustSizeForTablets(Pair(150f, 60f), Pair(150f, 60f), Pair(115f, 40f))
                cancelButtonLayoutParams.width = cancelButtonSize.first.toInt()
                cancelButtonLayoutParams.height = cancelButtonSize.second.toInt()

                val nextButtonLayoutParams = binding.nextButton.layoutParams as RelativeLayout.LayoutParams
                val nextButtonSize = adjustSizeForTablets(Pair(150f, 60f), Pair(150f, 60f), Pair(115f, 40f))
                nextButtonLayoutParams.width = nextButtonSize.first.toInt()
                nextButtonLayoutParams.height = nextButtonSize.second.toInt()
            }
        }
    }

    /**
     * Generic over Displayable so the shared selection adapter can be reused; the column count
     * comes from the view model.
     */
    private fun <T: Displayable> setupAdapter(selectionAdapter: GenericSelectionAdapter<T>) {
        binding.recyclerView.layoutManager = GridLayoutManager(requireContext(), viewModel.getRowItems())
        binding.recyclerView.adapter = selectionAdapter

        // Runs for each bound cell; it sizes the cell for tablets and re-highlights the stored
        // age, so the selection survives recycling and a rebuilt grid.
        selectionAdapter.configure = { binding, profileAge ->
            binding as AvatarAgeCellBinding
            if (Builder.Device.isTablet()) {
                val constraintSet = ConstraintSet()
                constraintSet.clone(binding.root)
                // Clears only the bottom constraint of the cell's buttonsContainer, leaving its
                // other anchors in place.
                constraintSet.clear(R.id.buttonsContainer, ConstraintSet.BOTTOM)
                constraintSet.applyTo(binding.root)

                val colorImageView = binding.colourImageView
                val colorImageSize = adjustSizeForTablets(Pair(150f, 150f), Pair(100f, 100f), Pair(80f, 80f))
                colorImageView.layoutParams.width = colorImageSize.first.toInt()
                // The first value of the pair is used for both width and height, so the swatch
                // stays square.
                colorImageView.layoutParams.height = colorImageSize.first.toInt()

                binding.ageTextView.textSize = 30f
            }

            this@ProfileAgeController.viewModel.chosenAge?.let {
                if(it == profileAge) {
                    // Recording the highlighted view lets clearLastSelectedView reset it when
                    // another age is tapped.
                    this@ProfileAgeController.viewModel.lastSelected = binding.colourImageView
                    binding.colourImageView.setBackground(ColorDrawable(Color.parseColor(this@ProfileAgeController.viewModel.childUser!!.themeColorHex)))
                }
            }
        }

        // The view model's list is cast to the adapter's element type; with AgeRepresentable as T
        // this matches the adapter built in onViewCreated.
        @Suppress("UNCHECKED_CAST")
        selectionAdapter.submitList(viewModel.objects as MutableList<T>)
    }

    /**
     * Both paths first hide everything except the avatar and re-anchor it to the parent's top and
     * bottom, which centres it vertically; the completion runs on the main dispatcher after a 600
     * ms pause.
     */
    private fun animateProfileImage(quickLoad: Boolean = false, completion: () -> Unit) {
        binding.toolbarLayout.visibility = View.GONE
        binding.customProgressIndicator.visibility = View.GONE
        binding.recyclerView.visibility = View.GONE
        binding.buttonsContainer.visibility = View.GONE

        val constraintSet = ConstraintSet()
        constraintSet.clone(binding.root)
        // The old top anchor is cleared before both parent edges are connected; otherwise the
        // avatar would keep its former top link.
        constraintSet.clear(R.id.profile_ImageView, ConstraintSet.TOP)
        constraintSet.connect(R.id.profile_ImageView, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
        constraintSet.connect(R.id.profile_ImageView, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
        constraintSet.applyTo(binding.root)

        // Posted so the layout from the new constraints has run before x, y, width and height are
        // read.
        binding.profileImageView.post {
            // Quick load skips the movement and jumps straight to a 1.2 scale, then draws the
            // stroke.
            if (quickLoad) {
                viewModel.profileAnimatingState = ProfileAnimatingState.animating
                binding.profileImageView.scaleX = 1.2f
                binding.profileImageView.scaleY = 1.2f
                animateStrokeWidth(binding.profileImageView) {
                    // Only the callback that still finds the state animating moves it to completed
                    // and schedules the completion; any later callbacks do nothing.
                    if (viewModel.profileAnimatingState == ProfileAnimatingState.animating) {
                        viewModel.profileAnimatingState = ProfileAnimatingState.completed
                        delay(600) {
                            viewModel.viewModelScope.launch(Dispatchers.Main) {
                                completion()
                            }
                        }
                    }
                }
            } else {
                // Obtain the screen dimensions and center the profile image
                val rootView = binding.profileImageView.rootView
                val screenWidth = rootView.width
                val screenHeight = rootView.height
                // The offset moves the avatar's centre to the centre of the root, for example 1080
                // / 2 - (100 + 300 / 2) = 290 px to the right.
                val targetX = (screenWidth / 2) - (binding.profileImageView.x + binding.profileImageView.width / 2)
                val targetY = (screenHeight / 2) - (binding.profileImageView.y + binding.profileImageView.height / 2)

                // Define the animations
                val animatorX = ObjectAnimator.ofFloat(binding.profileImageView, "translationX", targetX)
                val animatorY = ObjectAnimator.ofFloat(binding.profileImageView, "translationY", targetY)
                val animatorScaleX = ObjectAnimator.ofFloat(binding.profileImageView, "scaleX", 2.0f) // Adjust the scale factor as needed
                val animatorScaleY = ObjectAnimator.ofFloat(binding.profileImageView, "scaleY", 2.0f) // Adjust the scale factor as needed

                // Combine the animations into an AnimatorSet
                animatorSet = AnimatorSet()
                // In landscape the avatar only grows in place; in portrait it also moves to the
                // centre of the screen.
                if (Builder.Device.isLandscape()) {
                    animatorSet!!.playTogether(animatorScaleX, animatorScaleY)
                } else {
                    animatorSet!!.playTogether(animatorX, animatorY, animatorScaleX, animatorScaleY)
                }
                // Movement and scaling share one 2500 ms duration and end together.
                animatorSet!!.duration = 2500L

                // Add an animator listener to detect when the animation ends
                animatorSet!!.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(p0: Animator) {
                        // Recording animating in the view model is what makes a rebuilt view take
                        // the quick-load path.
                        viewModel.profileAnimatingState = ProfileAnimatingState.animating
                    }

                    override fun onAnimationEnd(p0: Animator) {
                        // Once a quick-load run has set willNavigate, the stroke phase and the
                        // completion are skipped here.
                        if (viewModel.willNavigate) {
                            return
                        }
                        animateStrokeWidth(binding.profileImageView) {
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

                    override fun onAnimationCancel(p0: Animator) {
                    }

                    override fun onAnimationRepeat(p0: Animator) {
                    }
                })

                // Start the animations
                animatorSet!!.start()
            }
        }
    }

    /**
     * Animates the white outline from 0 to the adjusted width of 4 over 500 ms, then calls the
     * completion.
     */
    private fun animateStrokeWidth(imageView: ShapeableImageView, completion: () -> Unit) {
        val startWidth = 0f
        // Both branches give the same adjusted value.
        val endWidth = if (Builder.Device.isLandscape()) adjustSize(4f).first.toFloat() else adjustSize(4f).first.toFloat()

        imageView.strokeColor = ColorStateList.valueOf(Color.WHITE)

        // Create an animator for the stroke width
        val animator = ObjectAnimator.ofFloat(startWidth, endWidth).apply {
            duration = 500L // Adjust the duration as needed

            addUpdateListener { animation ->
                val value = animation.animatedValue as Float
                imageView.strokeWidth = value

                // Check if the animation has ended
                animation.addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        completion()
                    }
                })
            }
        }

        // Start the animation
        animator.start()
        // Stored so a rebuilt view can remove this animator's listeners before replaying.
        this.strokeAnimator = animator
    }

    /**
     * Selecting an age is the only requirement; it gates the next button.
     */
    fun validate(): Boolean {
        return viewModel.chosenAge != null
    }

    /**
     * Clicks on items that are not AgeRepresentable are ignored.
     */
    override fun <T> onItemClick(binding: ViewBinding, value: T, position: Int) {
        if (value is AgeRepresentable) {
            this@ProfileAgeController.viewModel.chosenAge = value

            // The previous highlight is cleared before this cell is recorded; otherwise the new
            // highlight would be cleared instead.
            this@ProfileAgeController.viewModel.clearLastSelectedView()
            // Spins the tapped cell.
            binding.root.spin()

            (binding as AvatarAgeCellBinding).colourImageView.setBackground(ColorDrawable(Color.parseColor(this@ProfileAgeController.viewModel.childUser!!.themeColorHex)))
            // Recorded so a later tap or a rebind can find and reset this highlight.
            this@ProfileAgeController.viewModel.lastSelected = binding.colourImageView
        }
    }
}
