/*
 * Shows the end-of-activity screen after a book, quiz, word search, jigsaw or colouring activity,
 * and routes the child's next choice to another screen. onCreateView reads the navigation
 * arguments into the book, the child ID and an ActivityCompletionPayload. It must build the
 * payload before anything touches viewModel, because the view model factory reads it. configureUI
 * then sets the images and sizes, and processElementsBasedOnActivity adjusts the labels, confetti
 * and reward buttons for the activity type. Every button goes through
 * didSelectActivityCompletionAction, which checks that the data it needs is present and either
 * navigates or calls showActivityError.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.gameControllers.activityCompletion

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController

import com.google.android.material.imageview.ShapeableImageView

import uk.co.brivilor.brivilor.twinkloriginals.MainActivity
import uk.co.brivilor.brivilor.twinkloriginals.R
import uk.co.brivilor.brivilor.twinkloriginals.bookStructure.OriginalsBookParser
import uk.co.brivilor.brivilor.twinkloriginals.builder.Builder
import uk.co.brivilor.brivilor.twinkloriginals.builder.BrivilorSwatchProvider
import uk.co.brivilor.brivilor.twinkloriginals.builder.midSeaGreen
import uk.co.brivilor.brivilor.twinkloriginals.builder.isLandscape
import uk.co.brivilor.brivilor.twinkloriginals.builder.isTablet
import uk.co.brivilor.brivilor.twinkloriginals.databinding.ActivityCompletionControllerBinding
import uk.co.brivilor.brivilor.twinkloriginals.globalContext
import uk.co.brivilor.brivilor.twinkloriginals.helpers.AnalyticsEventManager
import uk.co.brivilor.brivilor.twinkloriginals.helpers.AppRatingsManager
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.BaseViewController
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.alertcontrollers.AlertController
import uk.co.brivilor.brivilor.twinkloriginals.views.adjustSize
import uk.co.brivilor.brivilor.twinkloriginals.views.adjustSizeForTablets
import uk.co.brivilor.brivilor.twinkloriginals.views.safeNavigate
import uk.co.brivilor.brivilor.twinkloriginals.views.showConfetti

/**
 * All state is filled in during onCreateView, so the members below assume that onCreateView has
 * already run.
 */
class ActivityCompletionController : BaseViewController() {

    // Display
    lateinit var binding: ActivityCompletionControllerBinding
    /**
     * Evaluated once, when the fragment is constructed, not re-read on each layout pass.
     */
    val isTablet = Builder.Device.isTablet()
    lateinit var activityCompletionPayload: ActivityCompletionPayload
    /**
     * The factory lambda runs on first access, so activityCompletionPayload must be assigned
     * before then; otherwise the lateinit read throws UninitializedPropertyAccessException.
     */
    val viewModel: ActivityCompletionViewModel by viewModels { ActivityCompletionViewModelFactory(activityCompletionPayload) }
    // Data
    var book: OriginalsBookParser? = null
    /**
     * Read from the "childID" argument; every play-again branch and the quiz, puzzle, word search
     * and colouring actions need it to be non-null.
     */
    var childManagedObjectID: String? = null

    /**
     * Picks the message from the action, so callers pass the action that failed; playAgain is not
     * matched, so a failed replay gets the generic text. The alert appears only when isDialogSafe
     * allows it, and otherwise nothing is shown.
     */
    fun showActivityError(activityCompletionAction: ActivityCompletionAction) {
        val errorMessage = when (activityCompletionAction) {
            ActivityCompletionAction.quiz -> "Sorry this quiz appears to be missing some questions.\n\nWhilst we are searching for them please try another activity."
            ActivityCompletionAction.wordSearch -> "Sorry this wordsearch appears to be missing some words.\n\nWhilst we are searching for them please try another activity."
            ActivityCompletionAction.puzzle -> "Sorry this jigsaw appears to be missing some pieces.\n\nWhilst we are searching for them please try another activity."
            else -> "Sorry this activity cannot be loaded at this time."
        }
        // isShowingDialog is set true before the alert and back to false in its completion. It is
        // the same flag handed to setupBlur in onCreateView.
        parentFragmentManager.run {
            if (isDialogSafe(this)) {
                viewModel.isShowingDialog.value = true
                showAlert(
                    parentFragmentManager,
                    message = errorMessage,
                    leftButtonConfiguration = AlertController.AlertButtonConfiguration("Dismiss", -1, Builder.ColorScheme.midSeaGreen),
                    rightButtonConfiguration = null,
                    completion = {
                        viewModel.isShowingDialog.value = false
                    }
                )
            }
        }
    }

    /**
     * This is a var holding a lambda, and each click listener calls it through the property at tap
     * time, so assigning a new lambda changes the behaviour of buttons that already exist.
     */
    var didSelectActivityCompletionAction: (ActivityCompletionAction) -> Unit = {
        when (it) {
            // Play again switches on the payload's completion type, not on the action, so it
            // reopens the same kind of activity that just finished.
            ActivityCompletionAction.playAgain -> {
                when (activityCompletionPayload.activityCompletionType) {
                    ActivityCompletionType.Book -> {
                        val readableBook = book?.readableBook()
                        val childID = childManagedObjectID
                        if (readableBook != null && childID != null) {
                            // Passes readableBook.hasAudio as the third navigation argument, so
                            // the reading screen gets the audio flag from the same book object.
                            val action = ActivityCompletionControllerDirections.actionActivityCompletionControllerToReadingController(
                                readableBook, childID, readableBook.hasAudio
                            )

                            safeNavigate(action)
                        } else {
                            // it is playAgain here, so the generic "cannot be loaded" message is
                            // shown rather than the activity-specific one.
                            showActivityError(it)
                        }
                    }
                    ActivityCompletionType.wordSearch -> {
                        val childID = childManagedObjectID
                        if (book?.wordSearch != null && childID != null) {
                            // Difficulty and grid size are passed as strings built with toString
                            // on the book's word search settings.
                            val action = ActivityCompletionControllerDirections.actionActivityCompletionControllerToWordSearchController(
                                childID,
                                book?.wordSearch!!,
                                book?.asWordSearchDifficulty().toString(),
                                book?.asWordSearchGridSize().toString()
                            )

                            safeNavigate(action)
                        } else {
                            showActivityError(it)
                        }
                    }
                    is ActivityCompletionType.Quiz -> {
                        val childID = childManagedObjectID
                        if (book?.quizData != null && childID != null) {
                            val action = ActivityCompletionControllerDirections.actionActivityCompletionControllerToQuizController(
                                childID,
                                book?.quizData!!
                            )

                            safeNavigate(action)
                        } else {
                            showActivityError(it)
                        }
                    }
                    ActivityCompletionType.puzzle -> {
                        val childID = childManagedObjectID
                        if (book?.getPuzzlePayload() != null && childID != null) {
                            val action = ActivityCompletionControllerDirections.actionActivityCompletionControllerToJigsawGameController(
                                childID,
                                book?.getPuzzlePayload()!!
                            )

                            safeNavigate(action)
                        } else {
                            showActivityError(it)
                        }
                    }
                    ActivityCompletionType.Colouring -> {
                        val childID = childManagedObjectID
                        // Colouring is allowed only when hasColoringContent equals exactly 1; any
                        // other value shows the error. bookUUID is then asserted non-null.
                        if (book?.hasColoringContent == 1 && childID != null) {
                            val action = ActivityCompletionControllerDirections.actionActivityCompletionControllerToColouringViewController(
                                childID,
                                book?.bookUUID!!
                            )

                            safeNavigate(action)
                        } else {
                            showActivityError(it)
                        }
                    }
                    ActivityCompletionType.Colouring -> {
                        val bookCl = book
                        if (bookCl != null) {
                            val childID = childManagedObjectID
                            if (bookCl.getHasColouringContentAvailable() && childID != null) {
                                val action = ActivityCompletionControllerDirections.actionActivityCompletionControllerToColouringViewController(
                                    childID,
                                    bookCl.bookUUID
                                )

                                safeNavigate(action)
                            } else {
                                showActivityError(it)
                            }
                        }
                    }
                }
            }
            // With inclusive false, the back stack is popped down to bookPreviewController and
            // that destination stays visible.
            ActivityCompletionAction.library -> {
                findNavController().popBackStack(R.id.bookPreviewController, false)
            }
            // The certificate action is accepted but leads nowhere.
            ActivityCompletionAction.certificate -> {}
            ActivityCompletionAction.quiz -> {
                val childID = childManagedObjectID
                // The quiz route checks that quiz data and child are set. When either is missing,
                // it shows the activity error.
                if (book?.quizData != null && childID != null) {
                    // Quiz from book
                    val action = ActivityCompletionControllerDirections.actionActivityCompletionControllerToQuizController(
                        childID,
                        book?.quizData!!
                    )

                    safeNavigate(action)
                } else {
                    showActivityError(it)
                }
            }
            ActivityCompletionAction.puzzle -> {
                // Navigates by destination ID with a bundle instead of the generated directions,
                // so the keys "puzzlePayload" and "childManagedObjectID" must match the argument
                // names of the jigsaw destination.
                if (book?.getPuzzlePayload() != null && childManagedObjectID != null) {
                    val bundle = bundleOf(
                        "puzzlePayload" to book?.getPuzzlePayload(),
                        "childManagedObjectID" to childManagedObjectID
                    )

                    safeNavigate(
                        R.id.jigsawGameController,
                        bundle
                    )
                } else {
                    showActivityError(it)
                }
            }
            ActivityCompletionAction.wordSearch -> {
                // Word search from book
                if (book?.wordSearch != null && childManagedObjectID != null) {
                    val difficulty = book?.asWordSearchDifficulty()
                    val gridSize = book?.asWordSearchGridSize()

                    // Before navigating, the book is also stored on MainActivity's view model;
                    // onCreateView falls back to that same currentBook when no "book" argument
                    // arrives.
                    val bundle = bundleOf(
                        "wordSearchString" to book?.wordSearch,
                        "childManagedObjectID" to childManagedObjectID,
                        "difficulty" to difficulty.toString(),
                        "gridSize" to gridSize.toString(),
                    )

                    (requireActivity() as MainActivity).viewModel.currentBook = book

                    safeNavigate(
                        R.id.wordSearchController,
                        bundle
                    )
                } else {
                    showActivityError(it)
                }
            }
            ActivityCompletionAction.book -> {
                // Uses the view model's childUser identifier rather than childManagedObjectID;
                // when childUser is null the tap does nothing, and no error is shown.
                viewModel.childUser?.let { childUser ->
                    val readableBook = book?.readableBook()
                    if (readableBook != null) {
                        val action = ActivityCompletionControllerDirections.actionActivityCompletionControllerToReadingController(
                            readableBook, childUser.identifier, readableBook.hasAudio)
                        safeNavigate(action)
                    } else {
                        showActivityError(it)
                    }
                }
            }
            ActivityCompletionAction.colouring -> {
                val childID = childManagedObjectID
                // Same check as the colouring replay: exactly 1 in hasColoringContent plus a child
                // ID.
                if (book?.hasColoringContent == 1 && childID != null) {
                    val action = ActivityCompletionControllerDirections.actionActivityCompletionControllerToColouringViewController(
                        childID,
                        book?.bookUUID!!
                    )

                    safeNavigate(action)
                } else {
                    showActivityError(it)
                }
            }
        }
    }

    /**
     * Must run after onCreateView has set the binding, book and payload; it reads viewModel, which
     * builds it with the payload.
     */
    private fun configureUI() {
        with(binding) {
            contentContainer.background = BrivilorSwatchProvider.Gradient.blue

            // image is a drawable resource ID held in the payload; the tablet layout code below
            // compares it with originals_app_mascot.
            medalImageView.setImageResource(viewModel.activityCompletionPayload.image)

            profileImageView.background = ColorDrawable(viewModel.themeColour)
            profileImageView.setImageDrawable(viewModel.avatarImage)
            // If the app is loaded in landscape on any device, hide the profile image view
            profileImageView.visibility =
                if (Builder.Device.isLandscape()) View.GONE else View.VISIBLE

            // Buttons
            playAgainButton.setOnClickListener {
                didSelectActivityCompletionAction(ActivityCompletionAction.playAgain)
            }

            libraryButton.setOnClickListener {
                didSelectActivityCompletionAction(ActivityCompletionAction.library)
            }

            // Tablets
            if (isTablet) {
                // Tablet landscape: the medal starts at 450 on small tablets and 400 on large
                // ones. A non-mascot image moves it to the top (bias 0) and enlarges it to 550 or
                // 500, while the mascot stays at the bottom (bias 1) at the smaller size.
                if (Builder.Device.isLandscape()) {
                    val contraintLayout = ConstraintSet()
                    contraintLayout.clone(root)

                    // The size is a pair, and only .first and .second are used as width and height
                    // after conversion to Int.
                    var medalImageViewSize = adjustSizeForTablets(
                        smallTabletPair = 450f to 450f,
                        largeTabletPair = 400f to 400f
                    )

                    // Medal image view
                    if (viewModel.activityCompletionPayload.image == R.drawable.originals_app_mascot) {
                        contraintLayout.setVerticalBias(medalImageView.id, 1f)
                    } else {
                        contraintLayout.setVerticalBias(medalImageView.id, 0f)

                        medalImageViewSize = adjustSizeForTablets(
                            smallTabletPair = 550f to 550f,
                            largeTabletPair = 500f to 500f
                        )
                    }

                    // Content container has no bottom
                    contraintLayout.clear(R.id.contentContainer, ConstraintSet.BOTTOM)

                    // Apply the new constraints
                    contraintLayout.applyTo(root)

                    // Sizes are set after applyTo, which writes the cloned widths and heights back
                    // onto the children, so setting them earlier would be overwritten.
                    medalImageView.layoutParams.apply {
                        width = medalImageViewSize.first.toInt()
                        height = medalImageViewSize.second.toInt()
                    }

                    contentContainer.layoutParams.apply {
                        height = adjustSize(400f).first.toInt()
                    }
                } else {
                    // Tablet portrait: the medal uses 380 on small tablets and 330 on large ones.
                    // The mascot image gets a 245 profile image and bottom bias for the medal; any
                    // other image gets a 135 profile image with the medal's bias left unchanged.
                    val contraintLayout = ConstraintSet()
                    contraintLayout.clone(root)

                    var profileImageViewSize = 0f

                    // Medal image view
                    val medalImageViewSize = adjustSizeForTablets(
                        smallTabletPair = 380f to 380f,
                        largeTabletPair = 330f to 330f
                    )
                    // Both branches assign profileImageViewSize, so its initial 0f is never used
                    // for sizing.
                    if (viewModel.activityCompletionPayload.image == R.drawable.originals_app_mascot) {
                        profileImageViewSize = 245f
                        contraintLayout.setVerticalBias(medalImageView.id, 1f)
                    } else {
                        profileImageViewSize = 135f
                    }

                    // Content container has no top, button container off bottom
                    contraintLayout.clear(R.id.contentContainer, ConstraintSet.TOP)
                    // With the top constraint of the content container cleared, a bias of 1 pushes
                    // the buttons container to the bottom of its constraints.
                    contraintLayout.setVerticalBias(buttonsContainer.id, 1f)

                    // Apply the new constraints
                    contraintLayout.applyTo(root)

                    // Scale
                    medalImageView.layoutParams.apply {
                        width = medalImageViewSize.first.toInt()
                        height = medalImageViewSize.second.toInt()
                    }
                    // Profile width and height both come from the first value of the adjusted
                    // size, which keeps the profile image square.
                    val profileSize = adjustSize(profileImageViewSize).first.toInt()
                    profileImageView.layoutParams.apply {
                        width = profileSize
                        height = profileSize
                    }

                    contentContainer.layoutParams.apply {
                        height = adjustSize(500f).first.toInt()
                    }
                }
            }

            // Process the UI now more props are set
            processElementsBasedOnActivity()

            // Play again needs both a book and a child
            if (book == null || childManagedObjectID == null) {
                // Runs after processElementsBasedOnActivity, which has already removed this button
                // for the Book type. Removing a view that is no longer a child has no effect.
                buttonsContainer.removeView(playAgainButton)
            }
        }
    }

    /**
     * Called only from configureUI, after the tablet constraints have been applied.
     */
    private fun processElementsBasedOnActivity() {

        // Only an incomplete quiz sets this to false, and that hides the reward buttons below.
        var requiresTrophy = true
        val activityType = viewModel.activityCompletionPayload.activityCompletionType

        // An incomplete quiz gets a different header and confetti
        when (activityType) {
            ActivityCompletionType.Book -> {
                binding.buttonsContainer.removeView(binding.playAgainButton)
                requiresTrophy = true
            }
            ActivityCompletionType.wordSearch, ActivityCompletionType.puzzle, ActivityCompletionType.Colouring -> {
                requiresTrophy = true
            }
            is ActivityCompletionType.Quiz -> {
                // A quiz with allComplete keeps the layout's own header. Otherwise the header
                // becomes "Good Effort", confetti is requested and no trophy is given.
                if (activityType.allComplete) {
                    requiresTrophy = true
                } else {
                    viewModel.shouldShowConfetti = true
                    binding.headerLabel.text = "Good Effort"
                    requiresTrophy = false
                }
            }
        }

        // Title values
        binding.titleLabel.text =
            viewModel.activityCompletionPayload.title

        // Sub title values
        val subTitle = viewModel.activityCompletionPayload.subTitle
        // A null subtitle removes the label from mainContainer instead of hiding it, so it takes
        // no space in the layout.
        if (subTitle != null) {
            binding.subtitleLabel.apply {
                visibility = View.VISIBLE
                text = subTitle
            }
        } else {
            binding.mainContainer.removeView(binding.subtitleLabel)
        }

        // Confetti after removing views
        if (viewModel.shouldShowConfetti) {
            showConfetti(binding.konfettiView)
        }

        // Display any rewards
        val rewardProperties = viewModel.rewardProperties
        // Reward buttons need reward properties, a trophy-worthy result and a loaded book. If any
        // of these is missing, the "gain more awards" label is hidden and the rewards container
        // stays empty.
        if (rewardProperties != null && requiresTrophy && book != null) {

            // Tablets use 100 on small and 120 on large devices, and phones use adjustSize(70f);
            // only the first value of each pair is kept.
            val rewardButtonSize = if (isTablet) {
                adjustSizeForTablets(
                    smallTabletPair = 100f to 100f,
                    largeTabletPair = 120f to 120f
                ).first
            } else {
                adjustSize(70f).first
            }
            rewardButtonSize to rewardButtonSize

            val activityButtonWidth = adjustSize(5f).first
            val activityButtonMargin = adjustSize(10f).first

            // Now we have our values determined, make some buttons
            for (currentReward in rewardProperties) {
                // Each reward inflates a fresh circular button, loads its image from the app-wide
                // resources and appends it to rewardsContainer in list order. The !! throws if the
                // drawable cannot be loaded.
                val newActivityButton = LayoutInflater.from(context).inflate(R.layout.circular_activity_button, null, false)
                newActivityButton.findViewById<ShapeableImageView>(R.id.rewardsImageView).setImageDrawable(
                    ResourcesCompat.getDrawable(globalContext.resources, currentReward.image, null)!!
                )

                // Buttons tapped
                newActivityButton.setOnClickListener {
                    // The action is force-unwrapped when the button is tapped, not when it is
                    // built, so a reward without an action only fails on tap.
                    val action = currentReward.activityCompletionAction!!
                    didSelectActivityCompletionAction(action)
                }

                binding.rewardsContainer.addView(newActivityButton)
            }
        } else {
            // Covers every case where rewards are not shown, including an incomplete quiz.
            binding.gainMoreAwardsLabel.visibility = View.GONE
        }
    }

    /**
     * Steps run in this order: inflate the binding, read the arguments and build the payload,
     * configure the UI, then set the analytics manager and the blur. If the arguments are null,
     * the payload is never assigned, and configureUI fails on the first viewModel access.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ActivityCompletionControllerBinding.inflate(inflater)

        // The "book" argument is cast to OriginalsBookParser; if it is missing or of another type,
        // MainActivity's stored currentBook is used instead.
        arguments?.let { args ->
            book = args.getParcelable<Parcelable>("book") as? OriginalsBookParser
                ?: (requireActivity() as MainActivity).viewModel.currentBook
            childManagedObjectID = args.getString("childID")

            // The completion type is required: the !! below throws a NullPointerException when it
            // is absent.
            val activityCompletionType = args.getParcelable<ActivityCompletionType>("activityCompletionType")
            // The payload copies the child ID and the book's UUID, so both may be null here even
            // though the type is not.
            activityCompletionPayload = ActivityCompletionPayload(
                childManagedObjectID = childManagedObjectID,
                bookUUID = book?.bookUUID,
                activityCompletionType = activityCompletionType!!
            )
        }

        // Analytics is assigned only after this call returns, so nothing inside configureUI can
        // use the analytics manager.
        configureUI()

        // Analytics
        context?.let {
            // When the fragment has no context, no analytics manager is assigned.
            viewModel.analyticsEventManager = AnalyticsEventManager(it)
        }

        // Blur
        setupBlur(binding.blurView, binding.root, viewModel.isShowingDialog, viewLifecycleOwner)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The prompt is launched in the view model's scope, so work started there is tied to the
        // view model's lifetime rather than to this view.
        AppRatingsManager.showRatingPrompt(requireActivity(), viewModel.viewModelScope)
    }
}
