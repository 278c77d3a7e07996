/*
 * Runs the book preview screen: it reads the child and book from the navigation arguments into the
 * view model, then draws the toolbar, cover, description, favourite state, an action menu and, for
 * ultimate users, a statistics panel. A chosen action enters through loadActivity, which downloads
 * the book first when it is neither downloaded nor bundled. Otherwise handleBookProperty applies
 * the download and up-sell gates and builds navigation directions. These directions are not
 * followed directly; they are posted to viewModel.shouldNavigate as a Triple, and the observer set
 * up in onCreateView resets the value and navigates. Download progress, dialog state and the
 * loading overlay are kept in view model fields and LiveData, so they outlive rotation and are
 * restored when the view is recreated. The "hasRotated" and "bookPreviewData" bundle keys carry
 * this state between onSaveInstanceState and the next creation.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.readingViewControllers.bookPreviewController

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

import uk.co.brivilor.brivilor.twinkloriginals.MainActivity
import uk.co.brivilor.brivilor.twinkloriginals.R
import uk.co.brivilor.brivilor.twinkloriginals.bookStructure.OriginalsBookParser
import uk.co.brivilor.brivilor.twinkloriginals.bookStructure.bookStructs.Book
import uk.co.brivilor.brivilor.twinkloriginals.bookStructure.bookStructs.BookProperties
import uk.co.brivilor.brivilor.twinkloriginals.bookStructure.bookStructs.BookType
import uk.co.brivilor.brivilor.twinkloriginals.bookStructure.bookStructs.OriginalsAward
import uk.co.brivilor.brivilor.twinkloriginals.bookStructure.bookStructs.OriginalsAwardIconType
import uk.co.brivilor.brivilor.twinkloriginals.builder.Builder
import uk.co.brivilor.brivilor.twinkloriginals.builder.midSeaGreen
import uk.co.brivilor.brivilor.twinkloriginals.builder.brivilorDarkOrchid
import uk.co.brivilor.brivilor.twinkloriginals.builder.isTablet
import uk.co.brivilor.brivilor.twinkloriginals.databinding.BookPreviewControllerBinding
import uk.co.brivilor.brivilor.twinkloriginals.helpers.AnalyticsEventManager
import uk.co.brivilor.brivilor.twinkloriginals.helpers.Config
import uk.co.brivilor.brivilor.twinkloriginals.helpers.ElapsedClick
import uk.co.brivilor.brivilor.twinkloriginals.brivilorApiPurchasePackage.sources.appManagerModule.AppManager
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.BaseViewController
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.alertcontrollers.AlertController
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.alertcontrollers.Dialoglistener
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.gameControllers.jigsaw.PuzzlePayload
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.readingViewControllers.audiobookController.StartingPoint
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.readingViewControllers.bookPreviewController.views.BookPreviewStatisticsView
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.readingViewControllers.bookPreviewController.views.BookPreviewStatisticsView.BookPreviewData
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.readingViewControllers.libraryController.ChildLibraryControllerArgs
import uk.co.brivilor.brivilor.twinkloriginals.views.Scaler
import uk.co.brivilor.brivilor.twinkloriginals.views.GlideImageLoaderByResourceID
import uk.co.brivilor.brivilor.twinkloriginals.views.GlideImageLoaderByResourceIDWithRoundedCorners
import uk.co.brivilor.brivilor.twinkloriginals.views.adjustSize
import uk.co.brivilor.brivilor.twinkloriginals.views.adjustSizeForTablets
import uk.co.brivilor.brivilor.twinkloriginals.views.safeNavigate

/**
 * Extends BaseViewController and implements Scaler, Dialoglistener and ElapsedClick, which is why
 * it overrides lastClickTime, swiped and onDialogDismissed.
 */
class BookPreviewController: BaseViewController(), Scaler, Dialoglistener, ElapsedClick {

    /**
     * Assigned anew in each onCreateView; any helper that touches the views, such as
     * shouldShowLoadingLayout or updateFavouritesButton, throws
     * UninitializedPropertyAccessException if it is called before the first inflation.
     */
    private lateinit var binding: BookPreviewControllerBinding

    // ViewModels.
    internal val viewModel: BookPreviewModel by viewModels()

    // Bundles
    private val args: ChildLibraryControllerArgs by navArgs()

    // Models
    val rootNavigationController by lazy {
        (requireActivity() as MainActivity).viewModel.rootNavigationController!!
    }
    /**
     * Lazy, so it holds whichever parser the view model had at first access and does not see later
     * reassignments; it is read only after onCreateView has copied the parser from the arguments.
     */
    val book: OriginalsBookParser? by lazy { viewModel.originalsBookParser }
    /**
     * Filled from the root navigation controller in onCreateView, then overridden in onViewCreated
     * by the saved bundle when there is one; onSaveInstanceState writes it back, and
     * updateFavouritesButton keeps its favourite flag in step with the toolbar icon.
     */
    var bookPreviewData: BookPreviewData? = null

    /**
     * Starts at 0, so the first click is measured against the epoch.
     */
    override var lastClickTime: Long = 0

    // region Lifecycle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with startPostponedEnterTransition in onViewCreated; if that call were removed,
        // the enter transition would stay held back.
        postponeEnterTransition()
    }

    @SuppressLint("SetTextI18n")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated binding
        binding = BookPreviewControllerBinding.inflate(inflater)
        (activity as? MainActivity)?.setOrientationUnspecified()
        // Setup
        viewModel.childUserParceable = args.childUserParceable!!
        // Both arguments are force-unwrapped, so reaching this screen without a child or a book
        // throws here. These assignments must come before setup() and the observers, which all
        // read these view model fields.
        viewModel.originalsBookParser = args.originalsBookParser!!
        // The view model survives rotation, so a download still in progress keeps the screen
        // locked; with no download running, any earlier lock is released.
        if (!viewModel.isDownloading) {
            viewModel.isScreenLocked = false
        }
        titleScaler(binding.textViewToolbar)
        // Registers the current child and book with the root controller before its cached preview
        // data is copied below.
        rootNavigationController.setCurrentChildManagedObjectID(viewModel.childUserParceable.identifier)
        rootNavigationController.setCurrentBook(viewModel.originalsBookParser)
        (requireActivity() as MainActivity).viewModel.childManagedObjectID = viewModel.childUserParceable.identifier
        // Must run before instantiateBookPreviewStatisticsView at the end of this method, which
        // force-unwraps bookPreviewData for ultimate users.
        rootNavigationController.bookPreviewData?.let {
            this.bookPreviewData = it
        }
        // Setup
        context?.let { viewModel.analyticsEventManager = AnalyticsEventManager(it) }
        // The Triple carries (directions, property, isActivity). LiveData redelivers its last
        // value to each new observer, so every path writes the neutral value (null, read, false)
        // before it acts; otherwise returning to this screen would navigate again. Example:
        // loadQuiz posts (quizDirections, hasQuiz, true), this resets the value, hides the
        // overlay, casts to the quiz action and navigates.
        viewModel.shouldNavigate.observe(viewLifecycleOwner) { action ->

            if (action.third) {
                // The reset comes before navigation, so the neutral value is stored even if
                // safeNavigate leaves the screen.
                viewModel.shouldNavigate.value = Triple(null, BookProperties.read, false)
                shouldShowLoadingLayout(false)
                // A flagged value without directions or a property is consumed by the reset and
                // goes no further.
                if (action.first == null || action.second == null) return@observe
                // Each cast depends on the producer pairing the property with the matching
                // directions type, for example loadReadingController with read or
                // hasListenAndFollow; a mismatched pair would throw ClassCastException.
                when (action.second) {
                    BookProperties.read,
                    BookProperties.hasListenAndFollow -> {
                        safeNavigate(
                            action.first as BookPreviewControllerDirections.ActionBookPreviewControllerToReadingController
                        )
                    }

                    BookProperties.hasJigsaw -> {
                        safeNavigate(
                            action.first as BookPreviewControllerDirections.ActionBookPreviewControllerToJigsawGameController
                        )
                    }

                    BookProperties.hasQuiz -> {
                        safeNavigate(
                            action.first as BookPreviewControllerDirections.ActionBookPreviewControllerToQuizController
                        )
                    }

                    BookProperties.hasFullAudio -> {
                        safeNavigate(
                            action.first as BookPreviewControllerDirections.ActionBookPreviewControllerToAudioBookController
                        )
                    }

                    BookProperties.hasWordSearch -> {
                        safeNavigate(
                            action.first as BookPreviewControllerDirections.ActionBookPreviewControllerToWordSearchController
                        )
                    }

                    BookProperties.hasColoringPage -> {
                        safeNavigate(
                            action.first as BookPreviewControllerDirections.ActionBookPreviewControllerToColouringViewController
                        )
                    }

                    else -> {}
                }
            } else {
                // A false flag with a null property is the parental gate request from
                // handleBookProperty. The neutral reset value also arrives here, but its property
                // is read rather than null, so it does nothing.
                if (action.second == null) {
                    viewModel.shouldNavigate.value = Triple(null, BookProperties.read, false)
                    action.first?.let {
                        safeNavigate(it as BookPreviewControllerDirections.ActionBookPreviewControllerToParentalGateController)
                    }
                }
            }
        }
        // Render
        setup()
        // observers
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            // Collection runs in the view lifecycle scope, so it lives as long as the view, not
            // the ViewModel.
            viewModel.downloadChannel.receiveAsFlow().collect(DownloadEventCollector(this@BookPreviewController))
        }
        // Whenever isShowingDialog changes, the cover is loaded again with 25-unit rounded
        // corners. Once the drawable is ready, the loading layout width is set to half the
        // intrinsic width plus half the intrinsic height; for a 400×600 drawable that is 200 + 300
        // = 500.
        viewModel.isShowingDialog.observe(viewLifecycleOwner) { shouldShowLoading ->
            if (shouldShowLoading) {
                GlideImageLoaderByResourceIDWithRoundedCorners(
                    binding.root,
                    viewModel.originalsBookParser.getPreviewImageDrawableActual(),
                    binding.bookImageView as ImageView,
                    false,
                    cornerRadius = 25.0f,
                    drawableReady = { resource: Drawable, imageView: ImageView, centerCrop: RectF ->
                        val dimension = ((resource.intrinsicWidth / 2) + (resource.intrinsicHeight / 2))
                        if (book!!.bookType != BookType.pictureBookKS1.type) {
                            // Books whose type is not pictureBookKS1 get an 18-point loading
                            // label; pictureBookKS1 keeps the size from the layout.
                            binding.loadingTextView.textSize = 18f
                        }
                        val linearLayoutParams = binding.loadingLinearLayout.layoutParams
                        linearLayoutParams.width = dimension // manual image size for rotating progress bar.
                    })
            } else {
                GlideImageLoaderByResourceIDWithRoundedCorners(
                    binding.root,
                    viewModel.originalsBookParser.getPreviewImageDrawableActual(),
                    binding.bookImageView as ImageView,
                    false,
                    cornerRadius = 25.0f,
                    drawableReady = { resource: Drawable, imageView: ImageView, centerCrop: RectF ->
                        val dimension = ((resource.intrinsicWidth / 2) + (resource.intrinsicHeight / 2))
                        if (book!!.bookType != BookType.pictureBookKS1.type) {
                            binding.loadingTextView.textSize = 18f
                        }
                        val linearLayoutParams = binding.loadingLinearLayout.layoutParams
                        linearLayoutParams.width = dimension // manual image size for rotating progress bar.
                    })
            }
        }
        // Only present when onSaveInstanceState saw a visible dialog. Setting isShowingDialog
        // fires the observer above, and the key is then removed from the bundle.
        if (savedInstanceState?.getBoolean("hasRotated", false) == true) {
            viewModel.isShowingDialog.value = true // This will reinstate the dimmed view if the user has rotated.
            savedInstanceState.remove("hasRotated")
        }
        // isPresentingLoading lives in the view model and is written by shouldShowLoadingLayout,
        // so the overlay that was showing before recreation is shown again.
        if (viewModel.isPresentingLoading) {
            shouldShowLoadingLayout(true)
        }
        if (Builder.Device.isTablet()) {
            configureForTablet()
        }
        // Runs last so that bookPreviewData has already been copied from the root controller.
        instantiateBookPreviewStatisticsView()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The saved bundle takes priority over the root controller's copy, so the favourite state
        // toggled on this screen survives rotation.
        val bookPreviewData = savedInstanceState?.getParcelable<BookPreviewData>("bookPreviewData") ?: rootNavigationController.bookPreviewData
        bookPreviewData?.let {
            this.bookPreviewData = it
            // Force-unwraps userBookData. Calling updateFavouritesButton with the stored flag
            // writes the same value back and sets the icon to match.
            updateFavouritesButton(it.userBookData!!.isFavorited) // Update book state to favourited.
        }
        // Uses replace, so recreating the view swaps the menu fragment instead of stacking a
        // second one.
        instantiateBookActionController()
        // Only when neither the bundle nor the root controller supplied preview data does the
        // favourite state come from the root controller's own flag.
        if (bookPreviewData == null) updateFavouritesButton(rootNavigationController.getBookIsFavorited()) // Update book state to favourited.
        startPostponedEnterTransition()
        // Handled once per true value: the flag is cleared before the alert, so redelivery on the
        // next view does not show the alert again.
        viewModel.shouldShowDownloadError.observe(viewLifecycleOwner) {
            if (it) {
                viewModel.shouldShowDownloadError.value = false
                showDownloadError()
            }
        }
        // download observers
        viewModel.downloadProgress.observe(viewLifecycleOwner) { percentage ->
            binding.loadingTextView.visibility = View.VISIBLE
            // For example, a percentage of 42 shows "Downloading:" with "42%" on the next line.
            val text = "Downloading:\n$percentage%"
            binding.loadingTextView.text = text
        }
        // True hides the overlay and clears the dialog flag. False brings both back only while a
        // download is still in progress.
        viewModel.shouldHideDownloadProgress.observe(viewLifecycleOwner) { shouldHide ->
            if (shouldHide) {
                viewModel.isShowingDialog.value = false
                shouldShowLoadingLayout(false)
            } else {
                if (viewModel.isDownloading) {
                    viewModel.isShowingDialog.value = true
                    shouldShowLoadingLayout(true)
                }
            }
        }
        // Error observers
        Config.shouldAlertToDownloadError.observe(viewLifecycleOwner) { shouldAlertToDownloadError ->
            if (shouldAlertToDownloadError.first == true) {
                // The first value of the Pair asks for the alert; the second chooses the message.
                // The Pair is reset before the safety check, so an alert that cannot be shown
                // right now is dropped rather than retried.
                Config.shouldAlertToDownloadError.value = Pair(false, false) // Reset
                println("Show show shouldAlertToDownloadError alert")
                val fm: FragmentManager = parentFragmentManager
                if (isDialogSafe(fm)) {
                    val mainActivity = requireActivity() as MainActivity
                    // Uses the activity's dialog flag rather than this screen's, and the
                    // completion clears it after any button action.
                    mainActivity.viewModel.isShowingDialog.value = true
                    val message = if (shouldAlertToDownloadError.second)
                        "Error retrieving data to configure library."
                    else
                        "Error downloading book."
                    // With the second value true, the library configuration message is shown;
                    // otherwise the book download message is shown.
                    showAlert(
                        parentManager = fm,
                        message = message,
                        completion = { action ->
                            mainActivity.viewModel.isShowingDialog.value = false
                        }
                    )
                }
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saved even when null. onViewCreated reads this key first and falls back to the root
        // controller only when it gives nothing.
        outState.putParcelable(
            "bookPreviewData",
            bookPreviewData
        ) // Creates a copy of our current book preview data object to reference later.
        // Only a visible dialog is recorded; onCreateView reads the key to dim the view again.
        if (viewModel.isShowingDialog.value == true) {
            outState.putBoolean("hasRotated", true) // Marks that the dialog was showing when the state was saved.
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // onDestroy also runs on configuration changes while the view model lives on, so this flag
        // is cleared on rotation as well as on leaving the screen.
        viewModel.currentlyDownloading = false
    }

    // endregion

    // region Source of truth

    /**
     * Adjust layout for tablet.
     */
    private fun configureForTablet() {
        // adjust imageView size
        val bookImageViewLayoutParams = binding.bookImageView.layoutParams
        // Only the first component of the result is used, for both width and height, so the cover
        // view is always square on tablets.
        val imageSize = adjustSizeForTablets(
            Pair(600f, 600f),
            Pair(500f, 500f),
            Pair(300f, 300f),
        )
        bookImageViewLayoutParams.apply {
            width = imageSize.first.toInt()
            height = imageSize.first.toInt()
        }
    }

    /**
     * Bound to control ui.
     */
    private fun setup() {
        // The toolbar takes the colour of the current child's theme.
        binding.toolbarRelativeLayout.setBackgroundColor(viewModel.childUserParceable.themeColour)
        binding.backImageButtonToolbar.setOnClickListener {
            val mainActivity = requireActivity() as MainActivity
            // When the app was entered through the main activity, back goes to that child's
            // library explicitly; from any other starting point it simply pops the back stack.
            if (mainActivity.viewModel.startingPoint == StartingPoint.mainActivity) {
                val libraryDirection =
                    BookPreviewControllerDirections.actionGlobalChildLibraryController(viewModel.childUserParceable)
                safeNavigate(
                    libraryDirection
                )
            } else {
                findNavController().popBackStack()
            }
        }
        binding.previewDescriptionTextView.text = viewModel.originalsBookParser.previewDescription
        modifyTitle(binding)
        if (Builder.Device.isTablet()) {
            binding.previewDescriptionCardView.layoutParams.height =
                adjustSize(200f).first.toInt() // To adjust text height for tablet
        }
        // Show the downloaded mark when the book is available offline.
        if (viewModel.originalsBookParser.isDownloaded == 1 || viewModel.originalsBookParser.isBundledInApp == 1) {
            // A checkmark marks a book that needs no download, under the same test that
            // loadActivity and loadBook use to skip downloading.
            GlideImageLoaderByResourceID(
                binding.root,
                R.drawable.checkmark_icloud,
                binding.downloadImageViewToolbar as ImageView,
                false
            )
        }
        if (this@BookPreviewController.book!!.bookType != BookType.pictureBookKS1.type) {
            val constraintSet = ConstraintSet()
            constraintSet.clone(binding.root)
        }
        // The overlay follows the view model's download state on every render, so a download in
        // progress after rotation keeps its overlay.
        shouldShowLoadingLayout(viewModel.isDownloading)
    }

    // Configure the title to allow size adjustment for tablet and not for mobile.
    fun modifyTitle(binding: BookPreviewControllerBinding) {
        // On phones this does nothing, so the toolbar title and description size come from the
        // layout and titleScaler.
        if (Builder.Device.isTablet()) {
            binding.textViewToolbar.setText(viewModel.originalsBookParser.bookName)
            binding.previewDescriptionTextView.textSize = 16f
            binding.textViewToolbar.isSelected = true
        }
    }

    /**
     * Instantiate and render book action menu controller
     */
    private fun instantiateBookActionController() {
        // The menu lists only the properties the parser reports as available for this book.
        val bookActionController = BookActionMenuController.newInstance(
            viewModel.originalsBookParser.getAvailableBookPreviewMenuProperties(),
            BookActionControllerLayout.full
        )
        childFragmentManager
            .beginTransaction()
            .replace(binding.bookActionMenuContainer.id, bookActionController).commit()
    }

    private fun instantiateBookPreviewStatisticsView() {
        // Non-ultimate users get no statistics panel, so bookPreviewData is never force-unwrapped
        // for them.
        if (!AppManager.shared.isUltimateUser) {
            return
        }

        // Precondition for ultimate users: bookPreviewData must already be set, otherwise this
        // throws before the check below runs.
        val viewController = BookPreviewStatisticsView.newInstance(
            bookPreviewData =  bookPreviewData!!,
            hasColouringContentAvailable =  book?.getHasColouringContentAvailable() ?: false,
        )
        // The panel is attached only when user book data exists; the second test holds whenever
        // book is non-null.
        val canLoadViewIntoBookPreview = bookPreviewData!!.userBookData != null
                && book?.getHasColouringContentAvailable() != null
        if (canLoadViewIntoBookPreview) {
            childFragmentManager
                .beginTransaction()
                .replace(binding.rewardsContainer.id, viewController).commit()
        }
    }

    /**
     * Load activity based on a book property.
     *
     * @param bookProperty book property
     */
    fun loadActivity(bookProperty: BookProperties) {
        // Entry point for menu and award actions. The save action never overwrites
        // userSelectedAction and never starts a download. Example: a quiz on a book that is
        // neither downloaded nor bundled dims the view, locks the screen, shows the overlay and
        // downloads, without calling handleBookProperty.
        val book = book ?: return
        if (bookProperty != BookProperties.save) viewModel.userSelectedAction = bookProperty
        val dwnldRequired = (book.isDownloaded != 1) && (book.isBundledInApp != 1)

        if (dwnldRequired && (bookProperty != BookProperties.save)) {
            // Posted through the view model scope on Main, so the flag changes after this method
            // returns, not at once.
            viewModel.viewModelScope.launch(Dispatchers.Main) {
                viewModel.isShowingDialog.value = true
            }
            viewModel.isScreenLocked = true
            shouldShowLoadingLayout(true)
            this.downloadBook(book)
            return
        }

        this.handleBookProperty(bookProperty)
    }

    /**
     * The gates run in order: a running download blocks everything except save; the up-sell gate
     * then sends non-read, non-save actions to the parental gate; only after that is the action
     * recorded and dispatched.
     */
    fun handleBookProperty(bookProperty: BookProperties) {

        if (bookProperty != BookProperties.save) viewModel.userSelectedAction = bookProperty

        val isReadMode = bookProperty == BookProperties.read || bookProperty == BookProperties.hasListenAndFollow
        val isSavedBook = bookProperty == BookProperties.save

        if (viewModel.isDownloading && !isSavedBook) return

        // True only for users who are not ultimate and books not marked free; see
        // shouldShowUpSell.
        val shouldShowUpSell = this.shouldShowUpSell()

        if (shouldShowUpSell && !isReadMode && !isSavedBook) {

            // A null property with a false flag sends this to the parental gate branch of the
            // shouldNavigate observer, with destination "tryMode".
            val directions = BookPreviewControllerDirections.actionBookPreviewControllerToParentalGateController().apply {
                setParentalGateDestination("tryMode")
            }

            viewModel.isShowingDialog.value = false
            viewModel.shouldNavigate.value = Triple(directions, null, false)
            return
        }

        // Recorded only once the action has passed both gates.
        Config.lastSelectedActivity = bookProperty.cellText

        when (bookProperty) {
            BookProperties.read,
            BookProperties.hasListenAndFollow -> {
                if (!viewModel.isDownloading) viewModel.isScreenLocked = false
                // A lock left from a finished download is released first; a lock held by a running
                // download keeps the book from opening.
                if (!viewModel.isScreenLocked) loadBook(this.book!!, bookProperty) else println("Book is Downloading")
            }

            BookProperties.hasFullAudio -> loadAudioBook(this.book!!, bookProperty)
            // The quiz opens only when the parser returns a quiz; otherwise the quiz error message
            // is shown.
            BookProperties.hasQuiz -> if (this.book?.getQuiz() != null) loadQuiz() else showActivityError(bookProperty)
            BookProperties.hasJigsaw -> this.book?.getPuzzlePayload()?.let(::loadJigsaw) ?: showActivityError(bookProperty)
            // When the book has no word search, nothing happens and no error is shown.
            BookProperties.hasWordSearch -> this.book?.wordSearch?.let(::loadWordSearch)
            BookProperties.hasColoringPage -> if (this.book?.getHasColouringContentAvailable() == true) {
                loadColouring()
            } else {
                showActivityError(bookProperty)
            }

            // Favouriting goes through the view model, and its callback result drives the toolbar
            // icon.
            BookProperties.save -> viewModel.saveBookToFavourites(rootNavigationController) { updateFavouritesButton(it) }
        }

    }

    /**
     * Present unsuccessful error to user
     *
     * @param bookProperty
     */
    fun showActivityError(bookProperty: BookProperties) {
        // Hides the overlay before the alert, so a download or loading state does not stay on
        // screen behind it.
        shouldShowLoadingLayout(false)
        val message = when (bookProperty) {
            BookProperties.read, BookProperties.hasListenAndFollow -> "Sorry this book appears to be missing some pages.\n\nWhilst we are searching for them please try another activity."
            BookProperties.hasWordSearch -> "Sorry this wordsearch appears to be missing some words.\n\nWhilst we are searching for them please try another activity."
            BookProperties.hasJigsaw -> "Sorry this jigsaw appears to be missing some pieces.\n\nWhilst we are searching for them please try another activity."
            BookProperties.hasQuiz -> "Sorry this quiz appears to be missing some questions.\n\nWhilst we are searching for them please try another activity."
            else -> "Sorry this activity cannot be loaded at this time."
        }
        // This alert is attached to the child fragment manager, while the download and
        // connectivity alerts use the parent fragment manager.
        val fm: FragmentManager = childFragmentManager
        if (isDialogSafe(fm)) {
            viewModel.isShowingDialog.value = true
            showAlert(
                parentManager = fm,
                message = message,
                rightButtonConfiguration = AlertController.AlertButtonConfiguration(
                    text = "Dismiss",
                    textColor = Color.WHITE,
                    backgroundColor = Builder.ColorScheme.midSeaGreen,
                ),
                leftButtonConfiguration = null,
                completion = { action -> viewModel.isShowingDialog.value = false }
            )
        }
    }

    /**
     * Update ui button based on favorite status.
     *
     * @param isFavourited true or false
     */
    private fun updateFavouritesButton(isFavourited: Boolean) {
        // Writes the flag into bookPreviewData so the saved instance state carries it. Favourited
        // gives a white tint at full opacity; not favourited gives a light grey multiply tint at
        // half opacity.
        val imageView = binding.favouriteImageViewToolbar

        bookPreviewData?.userBookData?.isFavorited = isFavourited
        if (isFavourited) {
            with(imageView) {
                alpha = 1.0f
                setColorFilter(ContextCompat.getColor(context, R.color.white), PorterDuff.Mode.SRC_IN)
            }
        } else {
            with(imageView) {
                alpha = 0.5f
                setColorFilter(ContextCompat.getColor(context, R.color.light_grey), PorterDuff.Mode.MULTIPLY)
            }
        }
    }

    /**
     * Load a book based on the book, downloading it first when needed.
     *
     * @param book
     * @param action
     */
    private fun loadBook(
        book: OriginalsBookParser,
        action: BookProperties
    ) {
        // A local book goes straight to the reader; otherwise this takes the same dim, lock,
        // overlay and download path as loadActivity.
        if (book.isDownloaded == 1 || book.isBundledInApp == 1) {
            loadReadingController(book.readableBook(), action)
            return
        }
        viewModel.viewModelScope.launch(Dispatchers.Main) {
            viewModel.isShowingDialog.value = true
        }
        viewModel.isScreenLocked = true
        shouldShowLoadingLayout(true)
        downloadBook(book)
    }

    private fun loadAudioBook(
        book: OriginalsBookParser,
        action: BookProperties
    ) {
        if (book.isDownloaded == 1 || book.isBundledInApp == 1) {
            // Even with local content, the audio controller opens only when the view model reports
            // audio content; otherwise the error for this action is shown.
            if (viewModel.hasAudioBookContentAvailable) {
                println("hasAudioBookContentAvailable proceed to audio controller")
                val directions = BookPreviewControllerDirections.actionBookPreviewControllerToAudioBookController(
                    viewModel.originalsBookParser,
                    "bookPreview",
                    viewModel.childUserParceable
                )
                viewModel.shouldNavigate.value = Triple(directions, action, true)
            } else {
                showActivityError(action)
            }
            return
        }
        viewModel.viewModelScope.launch(Dispatchers.Main) {
            viewModel.isShowingDialog.value = true
        }
        viewModel.isScreenLocked = true
        shouldShowLoadingLayout(true)
        downloadBook(book)
    }

    /**
     * Initialise to start download process.
     *
     * @param book
     */
    fun downloadBook(book: OriginalsBookParser) {
        // Force-unwraps the connectivity LiveData, so it must already hold a value. percent is
        // captured by the progress callback and persists across its calls, acting as the last
        // reported value.
        val hasInternetConnection = Config.hasInternetConnection.value!!
        if (hasInternetConnection) {
            var percent = 0
            viewModel.viewModelScope.launch {
                viewModel.downloadBook(book.bookUUID, requireContext())
                { currentPercent, status ->
                    if (status == UpdateUIStatus.paused) {
                        // A paused status hides the progress bar on the main thread, and
                        // nothing further is done for that callback.
                        viewModel.viewModelScope.launch(Dispatchers.Main) {
                            HideDownloadProgressAction(this@BookPreviewController).run()
                        }
                        // A paused status ends this callback call without touching percent.
                        return@downloadBook
                    }
                    // Example, starting from percent 0: (0, ongoing) is dropped because it is not
                    // above 0; (15, ongoing) stores 15 and posts it; a repeated (15, ongoing) is
                    // dropped as unchanged; any status other than ongoing is dropped. The "> 100"
                    // test checks the previously stored value.
                    val noProgress = (status != UpdateUIStatus.ongoing) || (percent == currentPercent) || (percent > 100) || (currentPercent <= 0)
                    if (noProgress) return@downloadBook
                    percent = currentPercent

                    viewModel.viewModelScope.launch(Dispatchers.Main) {
                        // The UI update is posted to Main because the callback may run on another
                        // thread.
                        ShowDownloadProgressAction(this@BookPreviewController, currentPercent).run()
                    }
                }
            }
        } else {
            // With no connection, the overlay is hidden and only the connectivity alert is shown;
            // no download is started.
            shouldShowLoadingLayout(false)
            showConnectivityError()
        }
    }

    /**
     * Load reader
     *
     * @param book
     * @param action
     */
    private fun loadReadingController(book: Book?, action: BookProperties) {
        // The same flag is passed for both reader arguments, so listen-and-follow sets both and
        // plain reading clears both.
        val hasReadToMe = action == BookProperties.hasListenAndFollow
        if (book != null) {
            val directions = BookPreviewControllerDirections.actionBookPreviewControllerToReadingController(
                book,
                viewModel.childUserParceable.identifier,
                hasReadToMe,
                hasReadToMe
            )

            // The true flag makes the shouldNavigate observer cast these directions to the reading
            // action.
            viewModel.shouldNavigate.value = Triple(directions, action, true)
            return
        }
        // A book that cannot be made readable clears the dimming and shows the missing-pages
        // message for read and listen-and-follow.
        viewModel.isShowingDialog.value = false
        showActivityError(action)
    }

    /**
     * Returns true only when the user is not ultimate and the book's isFree is not 1; a null book
     * counts as not free.
     */
    private fun shouldShowUpSell(): Boolean {
        if (AppManager.shared.isUltimateUser) return false

        val freeBook = book?.isFree == 1
        if (freeBook) return false

        return !AppManager.shared.isUltimateUser
    }

    /**
     * Load quiz controller.
     */
    private fun loadQuiz() {
        // Force-unwraps quizData, which handleBookProperty reaches only after getQuiz returned
        // non-null.
        try {
            val identifier = viewModel.childUserParceable.identifier
            val quizData = viewModel.originalsBookParser.quizData!!
            val directions = BookPreviewControllerDirections.actionBookPreviewControllerToQuizController(
                identifier,
                quizData
            )
            // The dialog flag is cleared before posting, so the dimmed cover is undone as the
            // screen navigates away.
            viewModel.isShowingDialog.value = false
            viewModel.shouldNavigate.value = Triple(directions, BookProperties.hasQuiz, true)
        } catch (error: Exception) {

        }
    }

    /**
     * Load colouring controller
     */
    private fun loadColouring() {
        try {
            // The colouring screen is identified by the child and the book UUID, not by a payload.
            val directions = BookPreviewControllerDirections.actionBookPreviewControllerToColouringViewController(
                viewModel.childUserParceable.identifier,
                viewModel.originalsBookParser.bookUUID
            )

            viewModel.isShowingDialog.value = false
            viewModel.shouldNavigate.value = Triple(directions, BookProperties.hasColoringPage, true)
        } catch (error: Exception) {

        }
    }

    /**
     * Load jigsaw controller.
     */
    private fun loadJigsaw(puzzlePayload: PuzzlePayload) {
        try {
            // The puzzle payload comes from the book's getPuzzlePayload via handleBookProperty.
            val directions = BookPreviewControllerDirections.actionBookPreviewControllerToJigsawGameController(
                viewModel.childUserParceable.identifier,
                puzzlePayload
            )

            viewModel.isShowingDialog.value = false
            viewModel.shouldNavigate.value = Triple(directions, BookProperties.hasJigsaw, true)
        } catch (error: Exception) {

        }
    }

    /**
     * Load word search controller.
     */
    private fun loadWordSearch(wordSearchString: String) {
        try {
            val currentChild = viewModel.childUserParceable.identifier
            // Grid size and difficulty are passed to the word search screen as strings.
            val gridSize = book!!.asWordSearchGridSize().toString()
            val difficulty = book!!.asWordSearchDifficulty().toString()
            val directions = BookPreviewControllerDirections.actionBookPreviewControllerToWordSearchController(
                currentChild,
                wordSearchString,
                gridSize,
                difficulty
            )
            viewModel.isShowingDialog.value = false
            viewModel.shouldNavigate.value = Triple(directions, BookProperties.hasWordSearch, true)
        } catch (error: Exception) {

        }
    }

    public override fun onDestroyView() {
        super.onDestroyView()
        // Clears the dim flag so the next view starts undimmed, and returns the library category
        // item under "libraryMenuItemRequest" to whichever screen listens for that result.
        viewModel.isShowingDialog.value = false
        setFragmentResult("libraryMenuItemRequest", bundleOf("libraryMenuItemBundle" to args.libraryCategoryItem))
    }

    // endregion

    // region Dialogs

    /**
     * Present breakdown of how to users can get the originals award.
     */
    fun showHowToGain(originalsAward: OriginalsAward, fragmentManager: FragmentManager) {

        // Does nothing without user book data. Example: an incomplete quiz award gives ("Quiz",
        // false), so the icon is notAwarded, the right button reads "Quiz", and the alert cannot
        // be swiped away. A completed award gives (null, true), with only a "Dismiss" button and a
        // swipeable alert.
        val userBookData = bookPreviewData?.userBookData ?: return
        val (todoString, completed) = when (originalsAward) {
            OriginalsAward.reading -> if (userBookData.hasCompletedBook) null to true else "Read Book" to false
            OriginalsAward.quiz -> if (userBookData.hasCompletedQuiz) null to true else "Quiz" to false
            OriginalsAward.puzzle -> if (userBookData.hasCompletedPuzzle) null to true else "Jigsaw" to false
            OriginalsAward.wordsearch -> if (userBookData.hasCompletedWordSearch) null to true else "Wordsearch" to false
            OriginalsAward.colouring -> if (userBookData.hasCompletedColouring) null to true else "Colouring" to false
        }

        val iconType = if (completed) {
            OriginalsAwardIconType.awarded
        } else {
            OriginalsAwardIconType.notAwarded
        }

        val guide = originalsAward.originalsAwardHowToGuide(completed, iconType)

        val leftButtonConfiguration = if (todoString != null) AlertController.AlertButtonConfiguration(
            text = todoString,
            textColor = Color.WHITE,
            backgroundColor = Builder.ColorScheme.midSeaGreen,
            image = R.drawable.chevron_right_circle_fill,
        ) else null

        // With a task left, the left button reads "Back" in orchid with a check icon. When the
        // award is done, it reads "Dismiss" in green with no icon.
        val rightButtonTitle = todoString?.let { "Back" } ?: "Dismiss"
        val rightButtonColor = todoString?.let { Builder.ColorScheme.brivilorDarkOrchid } ?: Builder.ColorScheme.midSeaGreen
        val rightButtonIcon = todoString?.let { R.drawable.round_check_circle_24 }

        val fm: FragmentManager = fragmentManager
        if (isDialogSafe(fm)) {
            viewModel.isShowingDialog.value = true
            showAlert(
                parentManager = fm,
                header = guide.title,
                alertImage = guide.iconImage,
                message = guide.message,
                leftButtonConfiguration = AlertController.AlertButtonConfiguration(
                    text = rightButtonTitle,
                    textColor = Color.WHITE,
                    backgroundColor = rightButtonColor,
                    image = rightButtonIcon,
                ),
                rightButtonConfiguration = leftButtonConfiguration,
                isSwipeableClosable = completed,
                completion = { action ->
                    when (action) {
                        // The left action only clears the dim flag. The right action passes the
                        // award's matching property to loadActivity, which downloads the book
                        // first when it is not local.
                        AlertController.Action.left -> viewModel.isShowingDialog.value = false

                        AlertController.Action.right -> {
                            when (originalsAward) {
                                OriginalsAward.reading -> loadActivity(BookProperties.read)
                                OriginalsAward.quiz -> loadActivity(BookProperties.hasQuiz)
                                OriginalsAward.puzzle -> loadActivity(BookProperties.hasJigsaw)
                                OriginalsAward.wordsearch -> loadActivity(BookProperties.hasWordSearch)
                                OriginalsAward.colouring -> loadActivity(BookProperties.hasColoringPage)
                            }
                        }

                        else -> {}
                    }
                },
                parent = this@BookPreviewController
            )
        }
    }

    fun showDownloadError(passedFragmentManager: FragmentManager? = null) {
        // Unlocks the screen and dims the view before the safety check, so both changes apply even
        // if the alert cannot be shown.
        viewModel.isScreenLocked = false
        viewModel.isShowingDialog.value = true
        val fm: FragmentManager = parentFragmentManager
        if (isDialogSafe(fm)) {
            showAlert(
                parentManager = fm,
                message = "Sorry an error has occurred downloading this book.\n\nPlease try again at a later time.\n\nIf this persists please report this issue.",
                rightButtonConfiguration = AlertController.AlertButtonConfiguration(
                    text = "Dismiss",
                    textColor = Color.WHITE,
                    backgroundColor = Builder.ColorScheme.midSeaGreen,
                ),
                leftButtonConfiguration = null,
                completion = { action ->
                    viewModel.isShowingDialog.value = false
                    shouldShowLoadingLayout(false)
                }
            )
        }
    }

    fun showConnectivityError() {
        val fm: FragmentManager = parentFragmentManager
        if (isDialogSafe(fm)) {
            // Dims the view only when the alert can actually be shown; its completion undoes the
            // dimming.
            viewModel.isShowingDialog.value = true
            showAlert(
                parentManager = fm,
                message = "Please make sure you are connected to the internet to download this book.",
                rightButtonConfiguration = AlertController.AlertButtonConfiguration(
                    text = "Dismiss",
                    textColor = Color.WHITE,
                    backgroundColor = Builder.ColorScheme.midSeaGreen,
                ),
                leftButtonConfiguration = null,
                completion = { action -> viewModel.isShowingDialog.value = false }
            )
        }
    }

    // endregion

    fun shouldShowLoadingLayout(shouldShow: Boolean) {
        // INVISIBLE keeps the overlay's layout space. The value is also stored in
        // isPresentingLoading so that onCreateView can restore the overlay after recreation.
        binding.loadingLinearLayout.visibility = when (shouldShow) {
            true -> View.VISIBLE
            else -> View.INVISIBLE
        }
        viewModel.isPresentingLoading = shouldShow
    }

    override fun swiped() {
        // A swipe-close hides the overlay and clears the dim flag, matching what the alert
        // completions do.
        shouldShowLoadingLayout(false)
        viewModel.isShowingDialog.value = false
    }

    /**
     * Nothing is done on dismissal; each alert's completion resets the state.
     */
    override fun onDialogDismissed() {
    }
}
