package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.readingViewControllers.readingController

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.graphics.ColorUtils
import androidx.core.view.GravityCompat
import androidx.core.view.isVisible
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.ConcatenatingMediaSource2
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.viewbinding.ViewBinding
import uk.co.brivilor.brivilor.twinkloriginals.MainActivity
import uk.co.brivilor.brivilor.twinkloriginals.R
import uk.co.brivilor.brivilor.twinkloriginals.audiostructs.AudioAssetType
import uk.co.brivilor.brivilor.twinkloriginals.audiostructs.PageAudio
import uk.co.brivilor.brivilor.twinkloriginals.bookStructure.ChapterData
import uk.co.brivilor.brivilor.twinkloriginals.bookStructure.OriginalsBookParser
import uk.co.brivilor.brivilor.twinkloriginals.bookStructure.bookStructs.Book
import uk.co.brivilor.brivilor.twinkloriginals.bookStructure.bookStructs.BookProgress
import uk.co.brivilor.brivilor.twinkloriginals.bookStructure.bookStructs.BookType
import uk.co.brivilor.brivilor.twinkloriginals.bookStructure.pageStructs.Page
import uk.co.brivilor.brivilor.twinkloriginals.bookStructure.pageStructs.PageGroup
import uk.co.brivilor.brivilor.twinkloriginals.bookStructure.pageStructs.PageType
import uk.co.brivilor.brivilor.twinkloriginals.builder.Builder
import uk.co.brivilor.brivilor.twinkloriginals.builder.backgroundURL
import uk.co.brivilor.brivilor.twinkloriginals.builder.brivilorDarkSteelBlue
import uk.co.brivilor.brivilor.twinkloriginals.builder.brivilorRoseRed
import uk.co.brivilor.brivilor.twinkloriginals.builder.midSeaGreen
import uk.co.brivilor.brivilor.twinkloriginals.builder.isLandscape
import uk.co.brivilor.brivilor.twinkloriginals.builder.isTablet
import uk.co.brivilor.brivilor.twinkloriginals.databinding.ReadingControllerBinding
import uk.co.brivilor.brivilor.twinkloriginals.databinding.ReadingPageCellBinding
import uk.co.brivilor.brivilor.twinkloriginals.helpers.Config
import uk.co.brivilor.brivilor.twinkloriginals.helpers.ElapsedClick
import uk.co.brivilor.brivilor.twinkloriginals.helpers.isEven
import uk.co.brivilor.brivilor.twinkloriginals.helpers.isOdd
import uk.co.brivilor.brivilor.twinkloriginals.helpers.SwipeAction
import uk.co.brivilor.brivilor.twinkloriginals.realmData.originalsBookEntity.OriginalsBook
import uk.co.brivilor.brivilor.twinkloriginals.brivilorApiPurchasePackage.sources.appManagerModule.AppManager
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.BaseViewController
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.alertcontrollers.AlertController
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.gameControllers.activityCompletion.ActivityCompletionType
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.readingViewControllers.bookPreviewController.BookPreviewControllerArgs
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.readingViewControllers.readingController.bookProcessor.BookProcessorViewModel
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.readingViewControllers.readingController.chapterController.ChapterController
import uk.co.brivilor.brivilor.twinkloriginals.views.GlideClear
import uk.co.brivilor.brivilor.twinkloriginals.views.GlideImageLoaderByAssetPathWithRequestListener
import uk.co.brivilor.brivilor.twinkloriginals.views.adjustSize
import uk.co.brivilor.brivilor.twinkloriginals.views.adjustSizeForTablets
import uk.co.brivilor.brivilor.twinkloriginals.views.fadeIn
import uk.co.brivilor.brivilor.twinkloriginals.views.safeNavigate
import uk.co.brivilor.brivilor.twinkloriginals.views.adapters.GenericSelectionAdapter
import uk.co.brivilor.brivilor.twinkloriginals.views.readingsSettingsMenu.ReadingSideMenu
import uk.co.brivilor.brivilor.twinkloriginals.views.readingsSettingsMenu.ReadingSideMenuCompletion
import uk.co.brivilor.brivilor.twinkloriginals.views.readingsSettingsMenu.ReadingSideMenuItem
import uk.co.brivilor.brivilor.twinkloriginals.views.readingsSettingsMenu.ReadingSideMenuItemType
import uk.co.brivilor.brivilor.twinkloriginals.views.readingsSettingsMenu.UserInBookSettings

/**
 * Represents the core reading experience.
 *
 * This screen provides:
 * * The ability to turn pages, by button or swipe.
 * * Automatic audio playing for the book pages, with optional auto turning.
 * * Zoomable page layouts.
 * * A chapter menu to allow chapter navigation, using `DrawerLayout`.
 * * A `ReadingSideMenu` for settings, such as turning off audio.
 * * A paywall overlay for locked pages.
 */
class ReadingController : BaseViewController(), GenericSelectionAdapter.OnItemClickListener, DrawerLayout.DrawerListener, ElapsedClick {

    /**
     * TAG labels the Config.showDebug messages written while the audio playlist is built.
     */
    companion object { val TAG = "ReadingController" }

    /**
     * Taken from the navigation arguments in onCreateView; it must be set before viewModel is
     * first read, because the view model factory dereferences it with !!.
     */
    var book: Book? = null
    /**
     * Set from the navigation arguments in onCreateView and preferred by the view model factory
     * over args.childManagedObjectID.
     */
    var childID: String? = null
    /**
     * Click timestamp required by the ElapsedClick interface, whose canClick checks throttle the
     * settings and exit buttons.
     */
    override var lastClickTime = 0L
    /**
     * Looked up from the stored OriginalsBook in onCreateView; assetDirectoryPrefix and the audio
     * sequence builders read it with !!, so they throw when the book argument was null and this
     * stayed unset.
     */
    var originalsBookParser: OriginalsBookParser? = null
    /**
     * Created on demand by initExoPlayer and set back to null by releasePlayer, so every call site
     * reaches it through safe calls.
     */
    var player: ExoPlayer? = null
    /**
     * Only the latest listener is kept so playAudio can detach it before attaching a new one;
     * without the removal each rebuilt playlist would add another listener and one track end could
     * call nextPage several times.
     */
    private var playerListener: Player.Listener? = null
    /**
     * Recreated by every configureUI call, that is each time the view is created; its per-cell
     * bind routine is installed by populateBookPagesAndMenuData.
     */
    private lateinit var readingAdapter: GenericSelectionAdapter<ReadDisplayable>
    lateinit var readingControllerBinding: ReadingControllerBinding
    /**
     * The settings menu most recently opened from the toolbar; a new instance is built on every
     * press.
     */
    var readingSideMenu: ReadingSideMenu? = null
    val args: BookPreviewControllerArgs by navArgs()
    /**
     * Created lazily on first access, so the factory reads childID and book at that moment;
     * onCreateView assigns both before configureUI first touches viewModel, and that order must be
     * kept.
     */
    private val viewModel: ReadingViewModel by viewModels {
        ReadingViewModelFactory(childID ?: args.childManagedObjectID, book!!)
    }
    /**
     * Holds the in-book audio settings and whether the continue prompt has been shown; both are
     * also written to the saved state bundle so they survive recreation.
     */
    private val bookProcessorViewModel: BookProcessorViewModel by viewModels()
    val assetDirectoryPrefix: String by lazy {
        if (originalsBookParser!!.isBundledInApp == 1) {
            "file:///android_asset/"
        } else {
            ""
        }
    }
    /**
     * True until the first page list is submitted; the paywall buttons set it back before leaving,
     * so the new adapter built by the next configureUI receives the list through submitList rather
     * than only a notifyDataSetChanged on an empty adapter.
     */
    var isInitialSetup: Boolean = true

    /**
     * Steps run in a fixed order: settings restored, book and parser resolved, UI configured, blur
     * and continue prompt set up, then toolbar elevation, player visibility and title width
     * applied.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        readingControllerBinding = ReadingControllerBinding.inflate(inflater)

        // With a saved bundle the audio and auto turn choices made in the settings menu are
        // restored; on first creation audio comes from the arguments and auto turn always starts
        // on.
        savedInstanceState?.let { bundle ->
            bookProcessorViewModel.userInBookSettings = UserInBookSettings(
                allowsAudio = bundle.getBoolean("allowsAudio"),
                allowsAutoTurn = bundle.getBoolean("allowsAutoTurn")
            )
        } ?: run {
            bookProcessorViewModel.userInBookSettings = UserInBookSettings(
                allowsAudio = args.allowsAudio,
                allowsAutoTurn = true
            )
        }

        // Must precede configureUI, because the view model factory reached from there dereferences
        // book with !!.
        book = args.book

        // existingOriginalsBook is dereferenced with !!, so a book missing from the local store
        // throws here; with a null book argument the parser stays null.
        book?.let { book ->
            originalsBookParser =
                OriginalsBook.existingOriginalsBook(book.bookUUID)!!.toOriginalsBookParser()
        }

        // Throws when the navigation argument is null.
        childID = args.childManagedObjectID!!

        // Creates the page adapter and every toolbar handler and submits the page list before the
        // blur, prompt and observers are set up.
        configureUI(parentFragmentManager, findNavController())
        observeModel()

        // The blur view is handed isShowingDialog, the state that the settings menu and the alerts
        // set to true while they are open and back to false afterwards.
        setupBlur(
            blurView = readingControllerBinding.blurView,
            rootView = readingControllerBinding.root as ViewGroup,
            isShowingDialog = viewModel.isShowingDialog,
            lifecycleOwner = viewLifecycleOwner
        )

        // On first creation there is no bundle, so null is passed and viewWillAppear treats it as
        // true, allowing the continue prompt; after recreation the saved flag is passed instead.
        viewWillAppear(
            shownContinueFromLastViewPage = savedInstanceState?.getBoolean("shownContinueFromLastViewPage"),
            fragmentManager = parentFragmentManager,
            navController = findNavController()
        )

        // Set to true by the exit alert's left button; the screen releases the orientation lock
        // and pops back to bookPreviewController, keeping that destination on the stack because
        // inclusive is false.
        viewModel.shouldNavigateAway.observe(viewLifecycleOwner) { boolean ->
            if (boolean) {
                (activity as? MainActivity)?.setOrientationUnspecified()
                findNavController().popBackStack(R.id.bookPreviewController, false)
            }
        }

        // translationZ and elevation both take the first value returned by adjustSize: 150 on API
        // 28 or lower, 50 on newer versions.
        when (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            true -> {
                readingControllerBinding.toolbarLayout.translationZ = adjustSize(150f).first
                readingControllerBinding.toolbarLayout.elevation = adjustSize(150f).first
            }
            else -> {
                readingControllerBinding.toolbarLayout.translationZ = adjustSize(50f).first
                readingControllerBinding.toolbarLayout.elevation = adjustSize(50f).first
            }
        }

        // INVISIBLE rather than GONE when audio is off, so the player view keeps its space in the
        // layout.
        readingControllerBinding.playerView.visibility =
        if (bookProcessorViewModel.userInBookSettings.allowsAudio) View.VISIBLE else View.INVISIBLE

        adjustPageContainer()

        // Marks that the controller has been recreated after a configuration change, such as a rotation.
        if (savedInstanceState != null && savedInstanceState.getBoolean("configurationChanged", false)) {
            // Read by the settings menu: while true its close button hides the title, and its
            // dismiss handler clears the flag instead of revealing the title. Because
            // onSaveInstanceState always stores true, any restore from a bundle sets this.
            viewModel.hasBeenRotated = true
        }

        return readingControllerBinding.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Keeps the display awake for the whole reading session; onDestroyView clears it again.
        view.keepScreenOn = true
    }

    /** Configures the background image of the reading container, from the child user's background. */
    private fun configureBackground() {
        listOf(viewModel.childUser?.backgroundImageIdentifier).forEach { imageIdentifier ->
            imageIdentifier?.let { identifier ->
                val imagePath = Builder.backgroundURL(identifier)
                readingControllerBinding.blurView.isVisible = false
                readingControllerBinding.readingControllerInnerCl.setBackgroundResource(imagePath)
            }
        }
    }

    /**
     * Resizes the reading title container, depending on the orientation.
     */
    private fun adjustPageContainer() {
        // The title container is 160 wide in landscape and 140 in portrait, before adjustSize
        // scaling; the first value of the returned pair is used.
        val containerSize = when (Builder.Device.isLandscape()) {
            true -> {
                adjustSize(160f)
            }
            false -> {
                adjustSize(140f)
            }
        }

        // The cast requires the title container's parent to be a RelativeLayout, otherwise a
        // ClassCastException is thrown.
        readingControllerBinding.readingTitleContainer.layoutParams.let { layoutParams ->
            (layoutParams as RelativeLayout.LayoutParams).width =
                containerSize.first.toInt()
        }
    }

    override fun onPause() {
        super.onPause()

        // Saves reading progress each time the fragment pauses; the empty callback means nothing
        // waits on the result.
        viewModel.saveBookProgress {
            // Saved.
        }
    }

    override fun onStop() {
        super.onStop()
        // Audio stops whenever the screen is no longer visible, but the player object is kept; it
        // is released only in onDestroy.
        pausePlayer()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The four keys written here are exactly the ones onCreateView and viewWillAppear read
        // back; configurationChanged is always stored as true.
        bookProcessorViewModel.apply {
            outState.putBoolean("shownContinueFromLastViewPage", shownContinueFromLastViewPage)
            outState.putBoolean("allowsAudio", userInBookSettings.allowsAudio)
            outState.putBoolean("allowsAutoTurn", userInBookSettings.allowsAutoTurn)
            outState.putBoolean("configurationChanged", true)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Clears Glide loads bound under the root view before the view hierarchy is dropped.
        GlideClear(readingControllerBinding.root)
        view?.keepScreenOn = false
    }

    override fun onDestroy() {
        super.onDestroy()

        // Releasing in onDestroy lets the player outlive a view recreation; initExoPlayer reuses a
        // non-null player and attaches it to the new PlayerView.
        releasePlayer()
    }

    /**
     * The method which prepares the UI.
     *
     * Depending on the parameter `shownContinueFromLastViewPage` and the current instance state, it will show the adequate menu prompt.
     */
    fun viewWillAppear(
        shownContinueFromLastViewPage: Boolean?,
        fragmentManager: FragmentManager,
        navController: NavController
    ) {

        // Interaction starts unlocked on each appearance; configureLock locks it again when a
        // bound page lies past the readable limit.
        viewModel.isInteractionLocked = false
        configureSubscriptionDependentUI()

        // Null, as on first creation, counts as allowed.
        val shownContinueFromLast = shownContinueFromLastViewPage ?: true

        // The prompt appears only when all four hold: not yet shown for this view model, allowed
        // by the saved state, requested by the view model, and the user is ultimate or the book is
        // free. Otherwise only the orientation check runs; the alert handlers run that check after
        // an answer.
        when {
            !bookProcessorViewModel.shownContinueFromLastViewPage
                    && shownContinueFromLast
                    && viewModel.shouldShowContinueFromLastViewPage()
                    && (AppManager.shared.isUltimateUser || viewModel.book.isFree) -> {
                // Posting defers the alert until the root view's message queue runs it, after
                // onCreateView has returned; the flag set inside is saved with the instance state,
                // so the prompt is not repeated after recreation.
                readingControllerBinding.root.post(Runnable {
                    bookProcessorViewModel.shownContinueFromLastViewPage = true

                    showAlert(
                        function = Function.continueAlert,
                        fragmentManager = fragmentManager,
                        navController = navController
                    )
                })
            }
            else -> checkOrientation()
        }
    }


    /**
     * Switches to landscape orientation for puzzled books, if not already in landscape.
     */
    fun checkOrientation() {
        // Reads the current book type from the activity's view model rather than from this
        // screen's book.
        val activity = (activity as? MainActivity)
            activity?.viewModel?.let { mainActivityViewModel ->
                // set orientation
                val type = mainActivityViewModel.currentBook?.bookType
                // Only puzzled books force landscape, and only when the device is not already in
                // landscape; every other book keeps the current orientation.
                if (type == BookType.puzzled.type && !Builder.Device.isLandscape()) {
                    (activity as? MainActivity)?.setOrientationLandscape(true)
                }
            }
    }

    /**
     * Sets up the page adapter, the toolbar buttons, and the settings and chapter menus.
     */
    private fun configureUI(parentFragmentManager: FragmentManager, navController: NavController) {

        // The adapter binds ReadDisplayable items and reports clicks to onItemClick, which does
        // nothing here.
        readingAdapter = GenericSelectionAdapter(ReadDisplayable::class.java, this)

        // Bindings.
        readingControllerBinding.apply {
            viewModel.apply {
                // The chapter button is shown only for books with chapters.
                chapterButtonToolbar.isVisible = book.hasChapters
                // A settings press pauses audio, hides the title, marks a dialog as showing and
                // disables the button until the menu's didDismiss runs.
                settingsButtonToolbar.setOnClickListener { button ->
                    if (canClick()) {

                        pausePlayer()

                        // Retracts the title while the menu is open; didDismiss toggles it back
                        // through settingsTitleToggle.
                        if (!viewModel.isReadingTitleRetracted) {
                            settingsTitleToggle()
                        }

                        viewModel.isShowingDialog.value = true
                        // Prevents a second menu from opening before didDismiss re-enables the
                        // button.
                        button.isEnabled = false

                        // The below conditions are used for determining if audio should be re-played or not.
                        var otherItemSelected = false
                        // Both flags are captured by the completion and didDismiss closures below:
                        // the completion writes them and didDismiss reads them to choose between
                        // rebuilding the pages and simply resuming playback.
                        var settingsUnchanged = true

                        val onCompletion = ReadingSideMenuCompletion { readingSideMenuItem, _, userInBookSettings ->

                            val item = readingSideMenuItem as ReadingSideMenuItem

                            // Compared before the new settings are stored on the next line;
                            // swapping these two steps would always yield true. Example: audio
                            // switched from on to off gives false.
                            settingsUnchanged = bookProcessorViewModel.userInBookSettings.allowsAudio == userInBookSettings.allowsAudio
                                    && bookProcessorViewModel.userInBookSettings.allowsAutoTurn == userInBookSettings.allowsAutoTurn

                            bookProcessorViewModel.userInBookSettings = userInBookSettings

                            when (item.type) {
                                // Choosing listen restarts page audio from position zero using the
                                // new settings; any other item only sets otherItemSelected.
                                ReadingSideMenuItemType.listen -> { // Only add media it if it is the listen button that has been selected.

                                    player?.seekTo(0)

                                    // Configure playlist with audio controller queue.
                                    viewModel.resumeAudio(
                                        userInBookSettings = bookProcessorViewModel.userInBookSettings,
                                        readingController = this@ReadingController,
                                        completion = { pages, shouldPlay, isLandscape ->
                                            playAudioFor(
                                                pages = pages,
                                                isLandscape = isLandscape,
                                                shouldPlay = shouldPlay
                                            )
                                        }
                                    )
                                }
                                else -> {
                                    otherItemSelected = true
                                }
                            }

                            // The player view is shown only while audio is allowed and the page is
                            // not behind the paywall.
                            readingControllerBinding.playerView.visibility =
                                when (!userInBookSettings.allowsAudio
                                        || viewModel.isInteractionLocked) {
                                    true -> View.INVISIBLE
                                    else -> View.VISIBLE
                                }
                        }

                        // Built from the current settings and the book's available menu
                        // properties, with the same completion that is assigned again below.
                        readingSideMenu =
                            ReadingSideMenu.instantiate(bookProcessorViewModel.userInBookSettings,
                                book.availableReadingMenuProperties,
                                onCompletion)

                        // A close button mechanism, that can be triggered on rotation to prompt the title to display again.
                        readingSideMenu?.closeButtonPressed = {
                            if (viewModel.hasBeenRotated) {
                                toggleTitle(SwipeAction.up)
                            }
                        }

                        readingSideMenu?.completion = onCompletion

                        // show commits a fragment transaction, which throws once the fragment
                        // manager has saved its state; the error is logged and the menu does not
                        // appear.
                        childFragmentManager.let { fragmentManager ->
                            try {
                                readingSideMenu?.show(fragmentManager, ReadingSideMenu.TAG)
                            } catch (exception: Exception) {
                                Log.e(
                                    "DialogFragmentError",
                                    "Tried to show Dialog but error occurred.",
                                    exception
                                )
                            }
                        }

                        // Pages are rebuilt through configurePageConstraints only when listen was
                        // chosen and a setting changed, which refetches audio; otherwise the
                        // paused audio resumes. The title is then revealed unless the screen was
                        // recreated, in which case hasBeenRotated is cleared instead.
                        readingSideMenu?.didDismiss = {
                            settingsTitleToggle()
                            button.isEnabled = true
                            viewModel.isShowingDialog.value = false
                            if (!otherItemSelected && !settingsUnchanged) {
                                configurePageConstraints()
                            } else {
                                resumePlayer()
                            }

                            if (isReadingTitleRetracted && !viewModel.hasBeenRotated) {
                                toggleTitle(SwipeAction.down)
                            } else if (viewModel.hasBeenRotated) {
                                viewModel.hasBeenRotated = false
                            }
                        }
                    }
                }

                // Books without audio have no settings menu button.
                if (!book.hasAudio) {
                    settingsButtonToolbar.isVisible = false
                }
                // Receives open and close events from the drawer itself, including edge swipes, so
                // chapter state follows the drawer and not only the button.
                drawerLayout.addDrawerListener(this@ReadingController)
                // With 0.1 the chapter drawer covers 90 percent of the screen width.
                setChapterMenuWidthOffSet(0.1f)

                // Ignored while the page is locked. With neither drawer open it marks chapters
                // open, hides the toolbar, shows and opens the end drawer, loads the chapters and
                // pauses audio; otherwise it closes the drawer and restores the toolbar.
                chapterButtonToolbar.setOnClickListener {
                    println("Somehow clicked")
                    if (!isInteractionLocked) {
                        if (!drawerLayout.isDrawerOpen(GravityCompat.END) && !drawerLayout.isDrawerOpen(
                                GravityCompat.START
                            )
                        ) {
                            this@ReadingController.viewModel.isChaptersOpen = true
                            readingControllerBinding.toolbarLayout.visibility = View.INVISIBLE
                            drawerLayout.visibility = View.VISIBLE
                            drawerLayout.openDrawer(GravityCompat.END)
                            // Besides adding the chapter list, this asks the view model to move to
                            // the chapter pages and rebinds them.
                            instantiateChapterController()

                            /**
                             * Pause the player when the chapter drawer menu
                             * is opened
                             */
                            if (this@ReadingController.viewModel.isChaptersOpen) {
                                // prepareAndPlay only consults isChaptersOpen when a playlist
                                // starts, so audio already playing has to be paused here.
                                pausePlayer()
                            }

                            println("!drawerLayout.isDrawerOpen(GravityCompat.END)")

                            // Disabled while the drawer is open; onDrawerClosed enables it again.
                            readingControllerBinding.chapterButtonToolbar.isEnabled = false
                            readingControllerBinding.chapterButtonToolbar.isClickable = false
                        } else {
                            this@ReadingController.viewModel.isChaptersOpen = false
                            readingControllerBinding.toolbarLayout.visibility = View.VISIBLE
                            drawerLayout.closeDrawer(GravityCompat.END)

                            readingControllerBinding.chapterButtonToolbar.isEnabled = true
                            readingControllerBinding.chapterButtonToolbar.isClickable = true

                            println("!drawerLayout.isDrawerOpen(GravityCompat.END) ELSE INSTEAD")
                        }
                    }

                }

                // Shows the exit alert, throttled through canClick with 1000.
                imageButtonToolbar.setOnClickListener {
                    if (this@ReadingController.canClick(1000)) {
                        showAlert(
                            function = Function.exitAlert,
                            fragmentManager = parentFragmentManager,
                            navController = navController
                        )
                    }
                }

                // Arrow buttons; the next arrow is hidden while locked by
                // configureSubscriptionDependentUI.
                previousImageView.setOnClickListener { previousPage() }
                nextImageView.setOnClickListener { nextPage() }

                // The reveal button brings back a hidden title.
                revealImageButtonToolbar.setOnClickListener {
                    toggleTitle(SwipeAction.down)
                }

                // Adapter.
                readingControllerBinding.apply {

                    // Horizontal scrolling is refused while the page is locked or the chapters are
                    // open, so swipes cannot move past the paywall or under the drawer.
                    val linearLayoutManager = object : LinearLayoutManager(requireContext()) {
                        override fun canScrollHorizontally(): Boolean {
                            return when (isInteractionLocked || isChaptersOpen) {
                                true -> false
                                else -> true
                            }
                        }
                    }.apply {
                        orientation = LinearLayoutManager.HORIZONTAL
                    }

                    recyclerView.layoutManager = linearLayoutManager
                    recyclerView.adapter = readingAdapter

                    // Snaps each fling to a single page cell.
                    PagerSnapHelper().attachToRecyclerView(recyclerView)
                }

                // Installs the bind routine and submits the page list.
                populateBookPagesAndMenuData()

            }
        }
    }

    /**
     * Moves to the previous page and refreshes the displayed content.
     * @see nextPage
     */
    private fun previousPage() {
        // The view model decides whether a previous page exists; the callback rebinds every cell.
        viewModel.gotoPreviousPage {
            configurePageConstraints()
            readingAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Moves to the next page and refreshes the displayed content.
     * Past the last page, the book completion is handled.
     * @see previousPage
     */
    private fun nextPage() {
        viewModel.apply {
            println("it.currentPageIndex.value!!: ${this@apply.currentPageIndex.value!!}")
            println("it.amountOfpages!!: ${this@apply.amountOfpages}")
            println("viewModel.objects.size - 1: ${(viewModel.objects.size - 1)}")

            gotoNextPage {
                // An index still inside objects rebinds, e.g. index 3 with 5 objects whose last
                // index is 4; any index past the last one, such as 5, reaches
                // handleBookCompletion, which both remaining branches call.
                if (this@apply.currentPageIndex.value!! <= viewModel.objects.size - 1) {
                    configurePageConstraints()
                    readingAdapter.notifyDataSetChanged()
                } else if (this@apply.currentPageIndex.value!! < (viewModel.objects.size - 1) && this@apply.currentPageIndex.value!! >= (amountOfpages)) {
                    println("handleBookCompletion called")

                    handleBookCompletion()
                } else {
                    println("handleBookCompletion called")

                    handleBookCompletion()
                }
            }
        }
    }

    /**
     * Sets all content for each available page.
     *
     * The content for each page is represented by [pageData], being an `Pair<PageGroup, BookProgress>`.
     */
    private fun setPageContent(pageData: Pair<PageGroup, BookProgress>, binding: ReadingPageCellBinding) {

        val viewModel = this@ReadingController.viewModel
        val assetDirectoryPrefix = this@ReadingController.assetDirectoryPrefix
        // In landscape with a visible right page the left image is aligned to its end edge so the
        // two halves meet in the middle; otherwise it is centred.
        val landscapeOrientationScaleType =
            when (Builder.Device.isLandscape()) {
                true -> ImageView.ScaleType.FIT_END
                false -> ImageView.ScaleType.FIT_CENTER
            }

        binding.apply {
            // The left image path is the asset prefix plus the left page's imageURL; completion
            // sets the loaded drawable on the view.
            GlideImageLoaderByAssetPathWithRequestListener(
                rootView = root,
                assetPath = assetDirectoryPrefix + pageData.first.leftPage.imageURL,
                imageView = pageLeft,
                scaleType = if (pageRight?.isVisible == true) {
                    landscapeOrientationScaleType
                } else {
                    ImageView.ScaleType.FIT_CENTER
                }, //The 1st page in landscape mode needs to FIT_END
                drawableReady = { drawable, imageView, visualisedRect ->

                },
                completion = { resource, imageView ->
                    // Bind the visual resource to the view.
                    imageView.setImageDrawable(resource)
                })

            // DST_ATOP with opaque white keeps the image colours and fills transparent pixels with
            // white.
            pageLeft.setColorFilter(Color.WHITE, PorterDuff.Mode.DST_ATOP)

            pageRight?.let {
                // Written by drawableReady and read later by completion, so the overlay is sized
                // from the measured right page.
                var width = 0
                var height = 0

                GlideImageLoaderByAssetPathWithRequestListener(
                    rootView = root,
                    assetPath = assetDirectoryPrefix + pageData.first.rightPage?.imageURL,
                    imageView = pageRight,
                    scaleType = ImageView.ScaleType.FIT_START,
                    drawableReady = { drawable, imageView, visualisedRect ->

                        // Convert to int and store.
                        val workingConstant = when (viewModel.book.type != BookType.pictureBookKS1.type) {
                            true -> 2
                            false -> 0
                        }
                        width = visualisedRect.right.toInt() + workingConstant
                        height = visualisedRect.bottom.toInt() + workingConstant

                        if (width > 1) {
                            // storedPageWidth and storedPageHeight only ever grow, keeping the
                            // largest page measured; values of 1 or less are ignored. They size
                            // the locked overlay in populateBookPagesAndMenuData.
                            if (width > viewModel.storedPageWidth) {
                                viewModel.storedPageWidth = width
                            }
                        }

                        if (height > 1) {
                            if (height > viewModel.storedPageHeight) {
                                viewModel.storedPageHeight = height
                            }
                        }

                        if (viewModel.book.type == BookType.pictureBookKS1.type) {
                            val dimens = adjustSizeForTablets(
                                600f to 600f,
                                550f to 550f,
                                400f to 400f
                            )
                            // On landscape tablets, KS1 pages give both halves the size picked by
                            // adjustSizeForTablets from its three pairs.
                            if (Builder.Device.isTablet() && Builder.Device.isLandscape()) {
                                pageLeft.layoutParams
                                    .also { layoutParams ->
                                        layoutParams.width = dimens.first.toInt()
                                        layoutParams.height = dimens.second.toInt()
                                    }

                                pageRight?.layoutParams
                                    ?.also { layoutParams ->
                                        layoutParams.width = dimens.first.toInt()
                                        layoutParams.height = dimens.second.toInt()
                                    }
                            }
                        }
                    },
                    completion = { resource, imageView ->

                        overlayContainer?.apply {
                            layoutParams?.apply {
                                // The overlay container is set one pixel larger than the measured
                                // page, e.g. 501 by 700 becomes 502 by 701; KS1 books on tablets
                                // instead use the first adjustSizeForTablets value for both sides.
                                // For KS1 books the +1 sizing also applies when the width is
                                // unchanged or still zero.
                                if (width > 0 && layoutParams.width != width) {

                                    if (Builder.Device.isTablet() && viewModel.book.type == BookType.pictureBookKS1.type) {
                                        adjustSizeForTablets(
                                            600f to 600f,
                                            550f to 550f,
                                            400f to 400f
                                        ).also { dimensions ->
                                            layoutParams.width = dimensions.first.toInt()
                                            layoutParams.height = dimensions.first.toInt()
                                        }

                                        println("tablet")
                                    } else {
                                        layoutParams.width = width + 1
                                        layoutParams.height = height + 1
                                        println("one")
                                    }
                                } else if (viewModel.book.type == BookType.pictureBookKS1.type) {
                                    layoutParams.width = width + 1
                                    layoutParams.height = height + 1
                                }
                            }
                        }

                        imageView.setImageDrawable(resource)
                    })

                // Same white fill for transparent pixels of the right page.
                it.setColorFilter(Color.WHITE, PorterDuff.Mode.DST_ATOP)
            }

            // The lock state is computed by configureLock after the overlay is positioned, and
            // configureOverlay then styles its content.
            overlayAdjustment(this) // Positions the paywall overlay against the right page.
            configureLock(pageData.second, this)
            configureOverlay(this)
        } //binding
    }

    /**
     * Resizes and positions the paywall overlay against the right page, in landscape.
     *
     * [binding] The page cell whose overlay is adjusted.
     */
    fun overlayAdjustment(binding: ReadingPageCellBinding) {

        // post waits until the right page has been laid out so its width and height are real;
        // cells without a right page skip this.
        binding.pageRight?.apply {
            post {

                // Novels on any device and non-KS1 books on tablets get an overlay of half the
                // right page's width and its full height; KS1 books change only the width. Both
                // apply in landscape only.
                if (viewModel.book.type == BookType.novel.type
                    || (viewModel.book.type != BookType.pictureBookKS1.type && Builder.Device.isTablet())) {
                    if (Builder.Device.isLandscape()) {
                        binding.overlayConstraintLayout.layoutParams.apply {
                            // Example: a right page 800 wide and 1000 high gives an overlay 400
                            // wide and 1000 high.
                            width = binding.pageRight.width / 2
                            height = binding.pageRight.height

                            val cs = ConstraintSet()

                            binding.innerConstraintLayout.apply {
                                cs.clone(this)

                                // A horizontal bias of 0.1 places the overlay close to the start
                                // side of innerConstraintLayout.
                                cs.setHorizontalBias(R.id.overlay_constraint_Layout, 0.1f);

                                cs.applyTo(this);
                            }
                        }
                    }
                } else if (viewModel.book.type == BookType.pictureBookKS1.type) {
                    if (Builder.Device.isLandscape()) {
                        binding.overlayConstraintLayout.layoutParams.apply {
                            width = binding.pageRight.width / 2
                        }

                        val cs = ConstraintSet()

                        binding.innerConstraintLayout.apply {
                            cs.clone(this)

                            cs.setHorizontalBias(R.id.overlay_constraint_Layout, 0.1f);

                            cs.applyTo(this);
                        }
                    }
                }
            }
        }
    }

    /**
     * Configures the premium message and image of the paywall overlay, prompting non-ultimate users to subscribe.
     *
     * Specific properties are dependent on the book type, orientation and device.
     */
    private fun configureOverlay(binding: ReadingPageCellBinding) {
        // Alpha 240 out of 255 leaves the overlay about 94 percent opaque over the page.
        binding.overlayConstraintLayout.setBackgroundColor(
            ColorUtils.setAlphaComponent(
                Builder.ColorScheme.brivilorDarkSteelBlue,
                240
            )
        )

        ConstraintSet().apply {
            clone(binding.overlayConstraintLayout)

            // In landscape the header image sits at vertical bias 0.15 for non-novels and 0.1 for
            // novels, and a landscape message text is used.
            if (Builder.Device.isLandscape()) {
                if (viewModel.book.type != BookType.novel.type) {
                    setVerticalBias(binding.headerImageView.id, 0.15f)
                } else {
                    setVerticalBias(binding.headerImageView.id, 0.1f)
                }

                binding.messageTextView.text =
                    getString(R.string.sign_in_or_subscribe_to_continue_reading_land)
            } else {
                binding.messageTextView.text = getString(R.string.sign_in_or_subscribe_to_continue_reading)
            }

            applyTo(binding.overlayConstraintLayout)
        }

        // Base text sizes for phones; tablets override them to 28 and 22 further down.
        binding.headerTextView.textSize = 20f
        binding.messageTextView.textSize = 14f

        // On phones the sign-in button is moved below the subscribe button and aligned to its
        // start, and the header image is 50 before scaling.
        if (!Builder.Device.isTablet()) {
            val params = binding.signInButton?.layoutParams as RelativeLayout.LayoutParams
            params.removeRule(RelativeLayout.END_OF)
            params.addRule(RelativeLayout.BELOW, binding.subscribeButton.id)
            params.addRule(RelativeLayout.ALIGN_START, binding.subscribeButton.id)

            binding.headerImageView.layoutParams.apply {
                width = adjustSize(50f).first.toInt()
                height = adjustSize(50f).first.toInt()
            }
        } else {
            binding.headerImageView.layoutParams.apply {
                // Tablets use the first value of the chosen pair for both width and height, so the
                // header image stays square.
                adjustSizeForTablets(
                    250f to 250f,
                    250f to 250f,
                    150f to 150f
                ).also { values ->
                    width = values.first.toInt()
                    height = values.first.toInt()
                }
            }

            binding.headerTextView.textSize = 28f
            binding.messageTextView.textSize = 22f
        }
    }

    /**
     * Applies the adequate swipe handling to the page's zoom layout.
     */
    private fun setSwipeListeners(binding: ReadingPageCellBinding) {

        /**
         * Applies adequate functionality for each [SwipeAction].
         *
         * * If [SwipeAction.left]:    Run [nextPage] provided interaction in un-locked.
         * * If [SwipeAction.right]:   Run [previousPage].
         * * If [SwipeAction.up]:      Run [toggleTitle].
         * * If [SwipeAction.down]:    Run [toggleTitle].
         * @see SwipeAction
         */
        fun processSwipeAction(action: SwipeAction) {
            // Left swipes turn forward only when unlocked, while right swipes always go back; up
            // and down both go to toggleTitle, which decides by direction.
            when(action) {
                SwipeAction.left -> {
                    if (!viewModel.isInteractionLocked) {
                        nextPage()
                    }
                }
                SwipeAction.right -> {
                    previousPage()
                }
                SwipeAction.up -> {
                    toggleTitle(action)
                }
                SwipeAction.down -> {
                    toggleTitle(action)
                }
            }
        }

        // The callback's argument is dereferenced with !!, so a null action throws.
        binding.zoomLayout.swipeCallback = { processSwipeAction(it!!) }
    }

    /**
     * Sets the width of the chapter menu.
     *
     * @param offset [Float] fraction of the screen width left uncovered when the end menu is open.
     */
    private fun setChapterMenuWidthOffSet(offset: Float) {

        val displayMetrics = DisplayMetrics()
        requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)

        val layoutParams =
            readingControllerBinding.navigationView.layoutParams as DrawerLayout.LayoutParams

        // Width is the screen width minus the offset share; e.g. 1080 pixels with 0.1 gives 1080 -
        // 108 = 972.
        val maxWidth = this@ReadingController.resources.displayMetrics.widthPixels - (offset * this@ReadingController.resources.displayMetrics.widthPixels)
        layoutParams.width = maxWidth.toInt()

        readingControllerBinding.navigationView.layoutParams = layoutParams
    }

    /** Saves the book progress and then hands the finished book over to the completion flow. */
    fun handleBookCompletion() {
        // Progress is saved first; the completion then runs on the UI thread whatever thread calls
        // it back, re-reads the parser from the local store and hands the book to
        // processCompletion with the child ID.
        viewModel.saveBookProgress {
            requireActivity().runOnUiThread {
                val book = this@ReadingController.book!!
                val originalsBookParser =
                    OriginalsBook.existingOriginalsBook(book.bookUUID)!!.toOriginalsBookParser()

                this@ReadingController.processCompletion(
                    viewModel = (requireActivity() as MainActivity).viewModel,
                    activityCompletionType = ActivityCompletionType.Book,
                    originalsBookParser = originalsBookParser,
                    passedChildManagedObjectID = viewModel.childUserManagedObjectID
                )
            }
        }
    }

    /** Observes pages for [ReadingViewModel]. */
    private fun observeModel() {
        viewModel.let {
            // nullify(true) releases the player and hides its view; false does nothing.
            it.nullify = { bool ->
                if (bool) {
                    releasePlayer()
                    readingControllerBinding.playerView.visibility = View.INVISIBLE
                }
            }

            // The previous arrow is hidden only on the first page, index 0.
            it.currentPageIndex.observe(viewLifecycleOwner) { index ->
                readingControllerBinding.previousImageView.visibility =
                    if (index != 0) View.VISIBLE else View.INVISIBLE
            }
        }

        // Lets the view model request a full rebind of the page cells.
        viewModel.reloadPageData = { configurePageConstraints() }
    }

    /**
     * Sets the progress of the top `AppBarLayout` progress bar.
     *
     * @param progress [Float] proportion of the book that has been read.
     */
    private fun updateProgressBar(progress: Float, shouldAnimate: Boolean = true) {
        // The fraction becomes a percentage truncated to an integer; e.g. 0.375 gives 37.
        readingControllerBinding.linearProgressIndicator.setProgress((progress * 100).toInt(), shouldAnimate)
    }

    /**
     * Hides or shows the title, depending on whether it is currently hidden.
     * This is specific for the [ReadingSideMenu].
     *
     * Relies on [toggleTitle].
     */
    private fun settingsTitleToggle() {
        // Hides the title when it is shown and reveals it when hidden, based on menuTitleHidden.
        if (!viewModel.menuTitleHidden) {
            toggleTitle(SwipeAction.up)
        } else {
            toggleTitle(SwipeAction.down)
        }
    }

    /**
     * Keeps the title hidden between page turns, when it has been hidden.
     */
    private fun quickToggleTitle() {
        println("quickToggleTitle")
        // Runs on every bind so a hidden title stays hidden after page turns: the container is
        // made invisible and moved up by 180, and the reveal button shown. Skipped while a title
        // animation is running.
        if (!viewModel.isAnimating) {
            if (viewModel.menuTitleHidden) {
                readingControllerBinding.readingTitleContainer.visibility = View.INVISIBLE
                readingControllerBinding.readingTitleContainer
                    .animate()
                    .translationY(-180f)
                    .setDuration(500)
                    .start()
                readingControllerBinding.revealImageButtonToolbar.visibility = View.VISIBLE
            } else {
                readingControllerBinding.revealImageButtonToolbar.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Depending on the `SwipeAction` passed, the code hides or reveals the title container, by animating its translation.
     *
     * @param swipeAction [SwipeAction]
     */
    private fun toggleTitle(swipeAction: SwipeAction) {
        println("toggleTitle called")
        // isAnimating blocks overlapping animations; it is set before each animation starts and
        // cleared in its end action.
        if (!viewModel.isAnimating) {
            when(swipeAction) {
                SwipeAction.up -> {
                    // Hiding only starts while the title is fully shown; menuTitleHidden is set at
                    // once, not at the end of the animation, so a repeated call is already
                    // refused.
                    if (!viewModel.isReadingTitleRetracted && !viewModel.menuTitleHidden) {

                        viewModel.isAnimating = true

                        readingControllerBinding.readingTitleContainer
                            .animate()
                            .translationY(-180f)
                            .setDuration(500)
                            .withStartAction {
                                viewModel.isReadingTitleRetracted = true
                            }
                            .withEndAction {
                                viewModel.isAnimating = false

                                fadeIn(readingControllerBinding.revealImageButtonToolbar, 500L, 600)
                            } //end animator
                            .start()

                        viewModel.menuTitleHidden = true
                    }
                }
                SwipeAction.down -> {
                    // Revealing only starts while the title is both retracted and hidden.
                    if (viewModel.isReadingTitleRetracted && viewModel.menuTitleHidden) {

                        viewModel.isAnimating = true
                        readingControllerBinding.revealImageButtonToolbar.visibility = View.INVISIBLE

                        readingControllerBinding.readingTitleContainer
                            .animate()
                            .translationY(0f).setDuration(500)
                            .withStartAction {
                                viewModel.isReadingTitleRetracted = false
                            }
                            .withEndAction {
                                readingControllerBinding.readingTitleContainer.visibility = View.VISIBLE
                                viewModel.isAnimating = false

                                readingControllerBinding.revealImageButtonToolbar.visibility = View.INVISIBLE
                            } //end animator
                            .start()

                        viewModel.menuTitleHidden = false
                        // The position is reset immediately and fadeIn makes the container appear
                        // while the animator runs.
                        readingControllerBinding.readingTitleContainer.y = 0f
                        readingControllerBinding.readingTitleContainer.translationY = 0f
                        fadeIn(readingControllerBinding.readingTitleContainer, 500L, 600)
                    }
                }
                else -> { }
            }
        }
    }

    /**
     * Sets up the chapter controller, if the book has chapter data.
     * The chapters of every chapter group are flattened into one list, and the [ChapterController]
     * is added as a `Fragment` into the chapter content container.
     */
    private fun instantiateChapterController() {

        /** Issuing a new instance of the page, which contains all necessary chapter data. */
        viewModel.book.chapterData?.flatMap { it.data }?.toMutableList()?.let { chapterData ->
                ChapterController.newInstance(chapterData = chapterData).also { controller ->
                    childFragmentManager.beginTransaction().replace(readingControllerBinding.chapterContent.id, controller).commit()
                }
            }

        // Configure the state.
        viewModel.gotoChapterPages(reload = {
            configurePageConstraints()
        })
    }

    /**
     * Moves to the starting page of the selected chapter and closes the chapter menu.
     * @param chapterData The selected chapter.
     */
    fun processChapterSelection(chapterData: ChapterData) {
        // Chapters are marked closed before the drawer finishes closing, so the player and
        // scrolling stop treating the drawer as open at once.
        viewModel.isChaptersOpen = false

        /** Do not move the player if the user is selecting a chapter other than the displayed chapters (1->4) */
        if (chapterData.startingPage >= 5 && !AppManager.shared.isUltimateUser && !viewModel.book.isFree) {
            // For non-ultimate users reading a paid book, a chapter starting at page 5 or later,
            // e.g. 7, only closes the drawer and leaves the current page unchanged.
            readingControllerBinding.drawerLayout.closeDrawer(GravityCompat.END)
        } else {

            // Otherwise the view model moves to the chapter's starting page and all cells are
            // rebound.
            viewModel.gotoChapterPageIndex(
                index = chapterData.startingPage,
                reload = { configurePageConstraints() }
            )

            readingControllerBinding.drawerLayout.closeDrawer(GravityCompat.END)
        }
    }

    /**
     * Ensures that each page is correctly populated with the correct data.
     */
    fun populateBookPagesAndMenuData() {
        // The bind routine ignores which item it receives and fills each cell from fetchPageData,
        // which returns the page group and progress for the view model's current state and
        // triggers playAudioFor through its completion.
        readingAdapter.configure = { viewBinding, item ->

            val item = item as ReadDisplayable
            val binding = viewBinding as ReadingPageCellBinding

            if (viewModel.isTablet) {
                // Tablets drop the spacer, when the cell layout has one.
                println("Hiding spacer")
                binding.spacer?.visibility = View.GONE
            }

            val pair = viewModel.fetchPageData(
                userInBookSettings = bookProcessorViewModel.userInBookSettings,
                completion = { pages, shouldPlay, isLandscape ->
                    playAudioFor(pages, isLandscape, shouldPlay)
                    readingControllerBinding.playerView.visibility =
                        if (bookProcessorViewModel.userInBookSettings.allowsAudio
                            && !viewModel.isInteractionLocked)
                        {
                            // The player view is visible only when audio is allowed, the page is
                            // unlocked and the page set should play.
                            when (shouldPlay) {
                                true -> View.VISIBLE
                                else -> View.INVISIBLE
                            }
                        } else {
                            View.INVISIBLE
                        }
                })

            when (viewModel.currentPageIndex.value) {
                // On index 0 only one page is shown; indexes at or past totalPages also hide the
                // right half.
                0 -> binding.pageRight?.visibility = View.GONE
                else -> binding.pageRight?.visibility = View.VISIBLE
            }

            if (viewModel.currentPageIndex.value!! >= viewModel.book.totalPages) {
                binding.pageRight?.visibility = View.GONE
            }

            setPageContent(pair, binding)

            readingControllerBinding.titleTextView.text = pair.second.textual
            updateProgressBar(pair.second.numerical)
            setSwipeListeners(binding)
            quickToggleTitle()
            binding.zoomLayout.scale = 1f
            binding.zoomLayout.addOnDoubleTapListener { layout, _ ->
                layout?.scale = 1f
                // Returning true consumes the double tap after the zoom is reset to 1.
                true
            }

            if (Builder.Device.isLandscape()) {
                // Both branches scale the page holder to 0.90 in landscape, whatever the book
                // type.
                when (viewModel.book.type == BookType.pictureBookKS1.type) {
                    false -> {
                        // Scale the entire puzzled page down to align the layout.
                        binding.pageHolder.scaleX = 0.90f
                        binding.pageHolder.scaleY = 0.90f
                    }
                    else -> {
                        // Scale the entire puzzled page down to align the layout.
                        binding.pageHolder.scaleX = 0.90f
                        binding.pageHolder.scaleY = 0.90f
                    }
                }
            }

            if (viewModel.isInteractionLocked) {
               // While locked, the overlay container takes the largest page size measured so far,
               // for every case except KS1 books on tablets.
               val params = binding.overlayContainer?.layoutParams

                // The nullable type check also accepts null, which let then skips.
                if (params is ConstraintLayout.LayoutParams?) {
                    params?.let { params ->
                        if (Builder.Device.isTablet() && viewModel.book.type != BookType.pictureBookKS1.type || !Builder.Device.isTablet()) {
                            params.width = viewModel.storedPageWidth
                            params.height = viewModel.storedPageHeight
                        }
                    }
                }
            }
        }

        // The first run submits the page list to the new adapter; later runs only rebind, since
        // the adapter already holds viewModel.objects.
        if (isInitialSetup) {
            readingAdapter.submitList(viewModel.objects)
            isInitialSetup = false
        } else {
            readingAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Refreshes the page content.
     */
    private fun configurePageConstraints() {
        // Every page change, chapter jump and settings change reaches a rebind through this
        // method.
        populateBookPagesAndMenuData()
    }

    /**
     * Based on the [Function] type, the code presents an `AlertController` with the adequate content.
     */
    fun showAlert(function: Function, fragmentManager: FragmentManager, navController: NavController) {

        val pair = configurationForFunction(function)

        /** Whether the alert asks to continue from the last viewed page. */
        val isContinueAlert = function == Function.continueAlert

        /** Clean up any usages of the audio. */
        viewModel.isShowingDialog.value = true
        // Audio is paused and isShowingDialog raised before the alert, which the blur setup is
        // given.
        pausePlayer()

        // The alert is shown only when isDialogSafe allows it for this fragment manager.
        if (isDialogSafe(fragmentManager)) {
            showAlert(
                parentManager = fragmentManager,
                message = if (isContinueAlert) "Continue from where you left off?" else "Are you sure you want to exit?",
                leftButtonConfiguration = pair.first,
                rightButtonConfiguration = pair.second,
                completion = { action ->
                when (action) {
                    // Left is Yes for both alerts: on the continue alert it resumes from the last
                    // viewed page, scrolls the recycler to that index and checks orientation.
                    AlertController.Action.left -> {
                        if (isContinueAlert) {
                            viewModel.apply {
                                this@apply.shouldContinueFromLastViewedPage(true)

                                readingControllerBinding.recyclerView.layoutManager?.scrollToPosition(this@apply.currentPageIndex.value!!)

                                checkOrientation()
                            }
                        } else {
                            // Both branches set shouldNavigateAway, so the observer in
                            // onCreateView performs the pop whether or not a previous back stack
                            // entry exists.
                            val previousBackStackEntry = navController.previousBackStackEntry
                            val nextId = previousBackStackEntry?.destination?.id
                            nextId?.let { value ->
                                viewModel.shouldNavigateAway.value = true
                            } ?: run { viewModel.shouldNavigateAway.value = true }
                        }
                    }
                    // Right is Restart on the continue alert and starts from the beginning; on the
                    // exit alert it only closes the dialog.
                    AlertController.Action.right -> {
                        if (isContinueAlert) {
                            viewModel.shouldContinueFromLastViewedPage(false)
                            checkOrientation()
                        }
                    }
                    // Dismissing does nothing further; isShowingDialog is cleared after every
                    // action.
                    AlertController.Action.dismissed -> { }
                }

                viewModel.isShowingDialog.value = false
            })
        }
    }

    /**
     * Configures the dual Pairs needed for each alert.
     *  A [Function.continueAlert] will present specific configurations on both buttons,
     *  whereas a [Function.exitAlert] will display in a specific, different way.
     *
     * @param [Function] A distinct function type which adheres to specific parameters.
     * @return a Paired [AlertController.AlertButtonConfiguration].
     * @see Function
     */
    private fun configurationForFunction(function: Function): Pair<AlertController.AlertButtonConfiguration, AlertController.AlertButtonConfiguration> {

        // Continue gets Yes in green with a play icon and Restart in red with a backward icon;
        // exit gets Yes in red and No in green, without icons.
        return when(function) {
            Function.continueAlert -> {
                Pair(
                    AlertController.AlertButtonConfiguration(
                        "Yes",
                        -1,
                        Builder.ColorScheme.midSeaGreen,
                        R.drawable.ic_baseline_play_arrow_24
                    ),
                    AlertController.AlertButtonConfiguration(
                        "Restart",
                        -1,
                        Builder.ColorScheme.brivilorRoseRed,
                        R.drawable.backward_fill_24
                    )
                )
            }
            Function.exitAlert -> {
                Pair(
                    AlertController.AlertButtonConfiguration(
                        text = "Yes",
                        textColor = -1,
                        backgroundColor = Builder.ColorScheme.brivilorRoseRed
                    ),
                    AlertController.AlertButtonConfiguration(
                        text = "No",
                        textColor = -1,
                        backgroundColor = Builder.ColorScheme.midSeaGreen
                    )
                )
            }
        }
    }

    /**
     * Navigates to the login screen, clearing the back stack up to the start destination.
     */
    fun logoutClearingBackStack() {
        // Popping up to the graph's start destination inclusively empties the back stack, so login
        // becomes the only entry and back leaves the app's flow rather than returning here.
        val loginFragmentDestinationID = R.id.loginFragment

        val navController = findNavController()
        val navOptions = NavOptions.Builder()
            .setPopUpTo(navController.graph.startDestinationId, true)
            .build()

        (activity as? MainActivity)?.setOrientationUnspecified()

        navController.navigate(loginFragmentDestinationID, null, navOptions)
    }

    /**
     * Locks the UI and shows the paywall for pages beyond the readable limit, unless the user is an ultimate user or the book is free.
     *
     * @param bookProgress Its readable page determines whether the paywall is displayed and the user interaction is locked down.
     * @see ReadingViewModel
     * @see configureSubscriptionDependentUI
     */
    fun configureLock(bookProgress: BookProgress, binding: ReadingPageCellBinding) {
        // Ultimate users are never locked, and no overlay handlers or lock state are set for them.
        if (AppManager.shared.isUltimateUser) return

        // Sign-in sets isInitialSetup again before leaving so a rebuilt screen submits its list,
        // then navigates to login clearing the back stack.
        binding.signInButton.setOnClickListener {
            this@ReadingController.let { strongControllerRef ->
                strongControllerRef.isInitialSetup = true
                strongControllerRef.logoutClearingBackStack()
            }
        }

        binding.subscribeButton.setOnClickListener {
            this@ReadingController.let { strongControllerRef ->
                strongControllerRef.isInitialSetup = true // Always ensure that it is switched on before leaving
                val direction = ReadingControllerDirections.actionReadingControllerToParentalGateController()
                // The parental gate is told its destination with the string tryMode.
                direction.setParentalGateDestination("tryMode")
                (activity as? MainActivity)?.setOrientationUnspecified()
                strongControllerRef.safeNavigate(direction)
            }
        }

        // Locked when the readable page exceeds 4 for a paid book; e.g. readablePage 5 locks, 4
        // does not.
        viewModel.isInteractionLocked = bookProgress.readablePage > 4 && !viewModel.book.isFree

        when (viewModel.isInteractionLocked) {
            true -> {
                // Zoom is reset and disabled so the overlay stays aligned with the page.
                binding.zoomLayout.scale = 1f
                binding.zoomLayout.allowZoom = false
                binding.zoomLayout.allowScale = false

                if (Builder.Device.isLandscape()) {
                    overlayAdjustment(binding)
                    binding.overlayConstraintLayout.visibility = View.VISIBLE
                } else {
                    // In portrait the overlay is shown after the left page's pending layout, once
                    // the cell has been measured.
                    binding.pageLeft.post {
                        binding.overlayConstraintLayout.visibility = View.VISIBLE
                    }
                }
                // Audio stops and its controls hide on a locked page.
                player?.pause()
                readingControllerBinding.playerView.visibility = View.INVISIBLE
            }
            false -> {
                // The player view returns only when audio is allowed.
                readingControllerBinding.playerView.visibility =
                    if (!bookProcessorViewModel.userInBookSettings.allowsAudio || viewModel.isInteractionLocked) View.INVISIBLE else View.VISIBLE
                binding.overlayConstraintLayout.visibility = View.INVISIBLE
                binding.zoomLayout.allowZoom = true
                binding.zoomLayout.allowScale = true
            }
        }

        // Updates the toolbar arrow and player for the new lock state.
        configureSubscriptionDependentUI()
    }

    private fun configureSubscriptionDependentUI() {
        // The next arrow disappears while locked, so the only ways forward are the paywall
        // buttons.
        readingControllerBinding.nextImageView.isVisible = viewModel.isInteractionLocked.not()

        // Locked pages pause audio; unlocked pages show the player view when audio is allowed.
        if (viewModel.isInteractionLocked) {
            player?.pause()
            readingControllerBinding.playerView.visibility = View.INVISIBLE
        } else {
            readingControllerBinding.playerView.visibility =
                if (!bookProcessorViewModel.userInBookSettings.allowsAudio || viewModel.isInteractionLocked)
                    View.INVISIBLE else View.VISIBLE
        }
    }

    override fun <T> onItemClick(binding: ViewBinding, value: T, position: Int) {}

    /**
     * Keeps chapter state and the toolbar in step with the drawer, whether it was opened by the
     * button or by a swipe.
     */
    override fun onDrawerOpened(drawerView: View) {
        readingControllerBinding.drawerLayout.visibility = View.VISIBLE
        readingControllerBinding.toolbarLayout.visibility = View.INVISIBLE
        readingControllerBinding.chapterButtonToolbar.isEnabled = false
        readingControllerBinding.chapterButtonToolbar.isClickable = false
        println("onDrawerOpened")

        viewModel.isChaptersOpen = true
    }

    override fun onDrawerClosed(drawerView: View) {
        // The drawer layout is hidden entirely when closed; the chapter button makes it visible
        // again before opening.
        readingControllerBinding.drawerLayout.visibility = View.GONE
        readingControllerBinding.toolbarLayout.visibility = View.VISIBLE
        readingControllerBinding.chapterButtonToolbar.isEnabled = true
        readingControllerBinding.chapterButtonToolbar.isClickable = true

        viewModel.isChaptersOpen = false

        println("onDrawerClosed")
    }

    override fun onDrawerSlide(drawerView: View, slideOffset: Float) { }

    override fun onDrawerStateChanged(newState: Int) { }

    private fun addPlayerItem(mediaItem: MediaItem, pageAudio: PageAudio) {
        // Only the MediaItem is queued; pageAudio supplies the asset type and path for the debug
        // log.
        Config.showDebug(TAG, "addPlayerItem: Adding Media Item of type: ${pageAudio.assetType.name} with path ${pageAudio.path}")
        viewModel.playerItems.add(mediaItem)
    }

    /**
     * Generates the audio playlist for the current pages, and plays it if needed.
     *
     * With no pages, the empty delay audio is queued (twice in landscape).
     * With one page, [generateSequenceForSinglePage] is used; with two, [generateSequenceForDoublePage].
     *
     * @param pages The pages that are currently displayed.
     * @param isLandscape Whether the pages are displayed in landscape.
     * @param shouldPlay When off, the playlist is generated but not played.
     */
    fun playAudioFor(pages: List<Page>, isLandscape: Boolean, shouldPlay: Boolean = true) {
        // When either the empty delay or the turn prompt audio is missing, nothing is rebuilt and
        // the previous playlist is kept.
        val emptyDelay = viewModel.autoTurnEmptyDelay ?: return
        val turnPromptAudio = viewModel.pageTurnPrompt ?: return

        // Start a fresh.
        viewModel.playerItems.clear()

        /**
         * Adding the audio to the queue.
         * Either this is a single page or there are 2 pages for this cycle.
         */
        when (pages.isEmpty()) {
            /** Empty media, which is out of bounds. For the auto turn to stick. */
            true -> {
                // With no pages the empty delay is queued so playback still ends and can trigger
                // the auto turn; landscape queues it twice, one per page half.
                addPlayerItem(emptyDelay.mediaItem, emptyDelay)

                if (isLandscape) {
                    addPlayerItem(emptyDelay.mediaItem, emptyDelay)
                }
            }
            else -> {
                // One page uses the single page rules, two pages the double page rules; any other
                // count returns with the cleared, empty playlist and nothing played.
                when (pages.size) {
                    /** Default logic for single page. */
                    1 -> generateSequenceForSinglePage(pages, isLandscape, viewModel.playerItems)
                    /** Default logic for a page having a "double" page presence. */
                    2 -> generateSequenceForDoublePage(pages, isLandscape, viewModel.playerItems)
                    /** Common default. */
                    else -> return
                }
            }
        }

        // Show the count.
        Config.showDebug(TAG, "playAudioFor: Playlist count: ${viewModel.playerItems.count()}")

        // With shouldPlay false the playlist is built but the player is not touched.
        if (shouldPlay) {
            playAudio()
        }
    }

    /**
     * Queues the audio for a double page.
     *
     * The first page's audio is added, followed by the page turn prompt in portrait (unless it is the front cover).
     * In landscape, the last page's audio is added too (unless it is the front cover), followed by the page turn prompt unless it is the back cover.
     */
    private fun generateSequenceForDoublePage(pages: List<Page>, isLandscape: Boolean, playerItems: MutableList<MediaItem>) {
        // Nothing is queued when the turn prompt is missing.
        viewModel.pageTurnPrompt?.let { pageTurnPromptAudio ->

            // 1st Page
            pages.firstOrNull()?.let { firstPage ->
                val firstPagePageAudio = pageAudioFor(firstPage, originalsBookParser!!.isBundledInApp == 1)
                // The first page's audio is queued when it has an audio URL; in portrait a
                // non-front-cover page is followed by the turn prompt.
                firstPagePageAudio?.mediaItem?.let { mediaItem -> // 1st page

                    addPlayerItem(mediaItem, firstPagePageAudio)
                }

                // Add prompt.
                if (firstPage.pageType != PageType.frontCover) {
                    if (!isLandscape) {
                        addPlayerItem(pageTurnPromptAudio.mediaItem, pageTurnPromptAudio)
                    }
                }
            }

            // 2nd Page
            pages.lastOrNull()?.let { lastPage ->
                if (lastPage.pageType != PageType.frontCover && isLandscape) {

                    // In landscape the second page's audio follows, unless that page is the front
                    // cover; e.g. pages 2 and 3 with no covers give page 2 audio, page 3 audio,
                    // then the turn prompt.
                    val lastPagePageAudio = pageAudioFor(lastPage, originalsBookParser!!.isBundledInApp == 1)
                    lastPagePageAudio?.mediaItem?.let { mediaItem -> // 2nd page

                        addPlayerItem(mediaItem, lastPagePageAudio)
                    }

                    // Add prompt.
                    if (lastPage.pageType != PageType.backCover && isLandscape) {
                        // No prompt after the back cover, since there is no following page.
                        addPlayerItem(pageTurnPromptAudio.mediaItem, pageTurnPromptAudio)
                    }
                }
            }
        }
    }

    /**
     * Queues the audio for a single page.
     *
     * In landscape, an even page is preceded by the empty delay and an odd page is followed by the page turn prompt.
     * In portrait, only the page audio is queued.
     */
    private fun generateSequenceForSinglePage(pages: List<Page>, isLandscape: Boolean, playerItems: MutableList<MediaItem>) {
        // Returns with nothing queued when either the empty delay or the turn prompt is missing.
        val emptyDelay = viewModel.autoTurnEmptyDelay ?: return
        val turnPromptAudio = viewModel.pageTurnPrompt ?: return


        when(isLandscape) {
            true -> {
                val page = pages.firstOrNull() ?: return
                val pageAudio = pageAudioFor(page, originalsBookParser!!.isBundledInApp == 1)

                // In landscape, a page number for which isEven holds is preceded by the empty
                // delay, and one for which isOdd holds is followed by the turn prompt.
                if (page.number.isEven()) {
                    addPlayerItem(emptyDelay.mediaItem, emptyDelay)
                }
                pageAudio?.mediaItem?.let { addPlayerItem(it, pageAudio) }

                if (page.number.isOdd()) {
                    addPlayerItem(turnPromptAudio.mediaItem, turnPromptAudio)
                }
            }
            else -> {
                // In portrait only the page's own audio is queued, with no delay or prompt.
                pages.firstOrNull()?.let { page ->
                    val pageAudio = pageAudioFor(page, originalsBookParser!!.isBundledInApp == 1)
                    pageAudio?.mediaItem?.let { mediaItem -> addPlayerItem(mediaItem, pageAudio) }
                }
            }
        }
    }

    fun initExoPlayer() {
        // An existing player is reused, so repeated calls only reattach it to the current
        // PlayerView.
        if (player == null) {
            player  = ExoPlayer.Builder(requireContext()).build()
        }
        readingControllerBinding.playerView.player = player
        readingControllerBinding.playerView.apply {
            // The next, rewind and fast-forward controls are hidden on the player view.
            setShowNextButton(false)
            setShowRewindButton(false)
            setShowFastForwardButton(false)
        }
    }

    /** Performs the standardized preparation and playing information for ExoPlayer. */
    private fun prepareAndPlay() {
        // playWhenReady is only set when isShowingDialog is exactly false, so audio stays idle
        // while an alert or the settings menu is open, and it stays false while chapters are open.
        player?.prepare()
        if (viewModel.isShowingDialog.value == false) {
            player?.playWhenReady = viewModel.isChaptersOpen.not()
        }
    }

    /**
     * Builds a single concatenated media source from the queued player items and plays it with ExoPlayer.
     *
     * Pages are turned automatically when auto turn is allowed and the playlist moves on or ends.
     */
    private fun playAudio() {
        // Any failure while building or starting the playlist is printed and playback is skipped.
        try {
            val items = viewModel.playerItems
            initExoPlayer()

            // Generate the sources.
            val builder = ConcatenatingMediaSource2.Builder()
                .useDefaultMediaSourceFactory(requireContext())

            // Each queued item becomes its own media source, added in order to one concatenated
            // source.
            items.forEach { item ->
                val factory = DefaultMediaSourceFactory(requireContext())
                val source = factory.createMediaSource(item)

                // The second argument is the placeholder duration in milliseconds, used until the
                // real length of that source is known.
                builder.add(source, 10000)
            }

            val source = builder.build()

            // Replacing the media source drops whatever was playing before.
            player?.setMediaSource(source)
            prepareAndPlay()

            // The previous listener is removed before the new one is attached.
            playerListener?.let { player?.removeListener(it) }
            playerListener = object: Player.Listener {
                override fun onPlaybackStateChanged(playbackState: Int) {
                    super.onPlaybackStateChanged(playbackState)

                    // When the whole playlist ends, position is reset and the page turns if auto
                    // turn is allowed, the page is unlocked and chapters are closed.
                    if (playbackState == Player.STATE_ENDED) {

                        viewModel.position = 0

                        if (bookProcessorViewModel.userInBookSettings.allowsAutoTurn && !viewModel.isInteractionLocked && !viewModel.isChaptersOpen) {
                            nextPage()
                        }
                    }
                }

                override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
                    super.onMediaItemTransition(mediaItem, reason)
                    // Transitions turn the page only while position is above zero, under the same
                    // auto turn, lock and chapter conditions.
                    if (viewModel.position > 0 && bookProcessorViewModel.userInBookSettings.allowsAutoTurn && !viewModel.isInteractionLocked && !viewModel.isChaptersOpen) {
                        nextPage()
                    }
                }
            }.also { listener -> player?.addListener(listener) }

        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    /** Resumes the player, if there is one. */
    fun resumePlayer() {
        // No-op when no player exists.
        player?.play()
    }

    /** Action that guarantees the player will be paused, if needed. */
    fun pausePlayer() {
        player?.pause()
    }

    /** Releases the player and detaches it from the player view. */
    fun releasePlayer() {
        // The binding check is needed because releasePlayer can run when onCreateView never
        // inflated it, and reading an uninitialised lateinit property throws.
        player?.release()
        if (this::readingControllerBinding.isInitialized) {
            readingControllerBinding.playerView.player?.release()
            readingControllerBinding.playerView.player = null
        }
        // A later initExoPlayer call builds a fresh player.
        player = null
    }

    /**
     * Initialises the audio URL and type management container for a given page.
     *
     * The URL and asset type will be applied only if the URL itself is present internally inside the given Page object.
     * Otherwise, it will simply return null.
     *
     * @return An object containing the path and asset type.
     * @see PageAudio
     * @see AudioAssetType
     */
    private fun pageAudioFor(page: Page, isBundledInApp: Boolean): PageAudio? {
        // Pages without an audio URL return null. Bundled books use the bundled asset type and
        // others the dynamic type; both pass assetDirectoryPrefix.
        page.audioURL?.let { path ->
            return PageAudio.retrievePageAudio(
                assetType = if (isBundledInApp) {
                    AudioAssetType.bundledResource
                } else {
                    AudioAssetType.dynamicResource
                },
                asset = path,
                assetPrefix = this@ReadingController.assetDirectoryPrefix
            )
        } ?: return null
    }
}
