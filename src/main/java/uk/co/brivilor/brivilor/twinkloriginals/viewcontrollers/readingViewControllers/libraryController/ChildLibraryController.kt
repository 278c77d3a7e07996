/*
 * Shows a library of books as a grid under a horizontal strip of filter cells. The same screen
 * serves a child reading (users mode) and an adult blocking or unblocking books for one or more
 * children (the manage modes). onCreateView copies the navigation arguments into
 * LibraryCategoryProviderModel, builds both adapters and registers observers. The model then calls
 * back through reloadWithChanges, and bookBindingConfiguration lays out each book cell. Taps from
 * both lists reach onItemClick: filter items go to viewModel.filterSelected, and book items either
 * open a preview or toggle blocking. Selection, search text and the binding of each cell being
 * downloaded live on the view model, so they outlast the view, while Config LiveData events
 * trigger refreshes of single cells.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.readingViewControllers.libraryController

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Parcelable
import android.text.InputType
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.SearchView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import uk.co.brivilor.brivilor.twinkloriginals.MainActivity
import uk.co.brivilor.brivilor.twinkloriginals.R
import uk.co.brivilor.brivilor.twinkloriginals.globalContext
import uk.co.brivilor.brivilor.twinkloriginals.bookStructure.OriginalsBookParser
import uk.co.brivilor.brivilor.twinkloriginals.bookStructure.bookStructs.BookGenre
import uk.co.brivilor.brivilor.twinkloriginals.bookStructure.bookStructs.BookLanguage
import uk.co.brivilor.brivilor.twinkloriginals.bookStructure.bookStructs.BookType
import uk.co.brivilor.brivilor.twinkloriginals.bookStructure.bookStructs.OriginalsAward
import uk.co.brivilor.brivilor.twinkloriginals.bookStructure.bookStructs.OriginalsAwardIconType
import uk.co.brivilor.brivilor.twinkloriginals.builder.Builder
import uk.co.brivilor.brivilor.twinkloriginals.builder.avatarURL
import uk.co.brivilor.brivilor.twinkloriginals.builder.circularMascotImage
import uk.co.brivilor.brivilor.twinkloriginals.builder.midSeaGreen
import uk.co.brivilor.brivilor.twinkloriginals.builder.brivilorDarkOrchid
import uk.co.brivilor.brivilor.twinkloriginals.builder.brivilorDarkSteelBlue
import uk.co.brivilor.brivilor.twinkloriginals.builder.brivilorHeaderBlue
import uk.co.brivilor.brivilor.twinkloriginals.builder.brivilorRoseRed
import uk.co.brivilor.brivilor.twinkloriginals.builder.isExtraLargeScreenTablet
import uk.co.brivilor.brivilor.twinkloriginals.builder.isLandscape
import uk.co.brivilor.brivilor.twinkloriginals.builder.isTablet
import uk.co.brivilor.brivilor.twinkloriginals.databinding.BookCellBinding
import uk.co.brivilor.brivilor.twinkloriginals.databinding.FilterButtonBinding
import uk.co.brivilor.brivilor.twinkloriginals.databinding.FragmentChildLibraryControllerBinding
import uk.co.brivilor.brivilor.twinkloriginals.helpers.Config
import uk.co.brivilor.brivilor.twinkloriginals.helpers.ElapsedClick
import uk.co.brivilor.brivilor.twinkloriginals.helpers.Helpers
import uk.co.brivilor.brivilor.twinkloriginals.realmData.RealmManager
import uk.co.brivilor.brivilor.twinkloriginals.realmData.users.ChildUser
import uk.co.brivilor.brivilor.twinkloriginals.realmData.users.ChildUserParceable
import uk.co.brivilor.brivilor.twinkloriginals.realmData.users.UserBookData
import uk.co.brivilor.brivilor.twinkloriginals.brivilorApiPurchasePackage.sources.appManagerModule.AppManager
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.BaseViewController
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.RootNavigationController
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.alertcontrollers.AlertController
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.download.SelectedBook
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.profile.profileCreation.profileController.Displayable
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.profile.profileListing.ProfileListingControllerArgs
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.profile.profileListing.ProfileListingFunction
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.readingViewControllers.audiobookController.StartingPoint
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.readingViewControllers.libraryController.childLibraryPopUp.ChildLibraryPopUp
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.readingViewControllers.libraryController.childLibraryPopUp.ChildPopUpDismiss
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.readingViewControllers.libraryController.models.LibraryCategoryProviderModel
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.readingViewControllers.libraryController.models.ShouldNavigateAction
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.readingViewControllers.libraryController.structs.CategoryMenuType
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.readingViewControllers.libraryController.structs.FetchMode
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.readingViewControllers.libraryController.structs.LibraryCategoryMenuItem
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.readingViewControllers.libraryController.structs.UserLibraryFilter
import uk.co.brivilor.brivilor.twinkloriginals.views.GlideImageLoaderByResourceID
import uk.co.brivilor.brivilor.twinkloriginals.views.GlideImageLoaderByResourceIDWithRoundedCorners
import uk.co.brivilor.brivilor.twinkloriginals.views.Scaler
import uk.co.brivilor.brivilor.twinkloriginals.views.adapters.GenericSelectionAdapter
import uk.co.brivilor.brivilor.twinkloriginals.views.adjustSize
import uk.co.brivilor.brivilor.twinkloriginals.views.adjustSizeForTablets
import uk.co.brivilor.brivilor.twinkloriginals.views.adjustSizeForTabletsNoAdjustSize
import uk.co.brivilor.brivilor.twinkloriginals.views.keyboardIsVisible
import uk.co.brivilor.brivilor.twinkloriginals.views.hideKeyboard
import uk.co.brivilor.brivilor.twinkloriginals.views.isContextInvalid
import uk.co.brivilor.brivilor.twinkloriginals.views.menuBars.optionsMenus.OptionsMenu
import uk.co.brivilor.brivilor.twinkloriginals.views.menuBars.optionsMenus.OptionsMenuCompletion
import uk.co.brivilor.brivilor.twinkloriginals.views.menuBars.optionsMenus.OptionsMenuDismiss
import uk.co.brivilor.brivilor.twinkloriginals.views.menuBars.optionsMenus.OptionsType
import uk.co.brivilor.brivilor.twinkloriginals.views.safeNavigate
import uk.co.brivilor.brivilor.twinkloriginals.views.shake
import uk.co.brivilor.brivilor.twinkloriginals.views.showKeyboard

/**
 * Both adapters are built with this fragment as their listener, so one onItemClick receives taps
 * from filter cells and from book cells and tells them apart by the type of the value. The
 * ElapsedClick canClick calls throttle the toolbar buttons.
 */
class ChildLibraryController : BaseViewController(), GenericSelectionAdapter.OnItemClickListener, Scaler, ElapsedClick {
    /**
     * Assigned in onCreateView. The binding lambdas, updateItem, refreshData and the observers all
     * read it, so none of them may run before onCreateView has inflated the layout.
     */
    private lateinit var fragmentChildLibraryControllerBinding: FragmentChildLibraryControllerBinding

    /**
     * Created through viewModels(), so it outlives view recreation. This is why onCreateView
     * copies arguments into it only while its fields are still null.
     */
    val viewModel: LibraryCategoryProviderModel by viewModels()
    /**
     * Supplies profileListingFunction as a string, plus childUserParceable, the temporary theme
     * values and the comma-separated child ids that onCreateView reads.
     */
    private val args: ProfileListingControllerArgs by navArgs()

    /**
     * Both adapters are created in onCreateView. Their configure lambdas are installed later:
     * setupFilter installs the filter one, and the reloadWithChanges callback installs the book
     * one.
     */
    private lateinit var filterSelectionAdapter: GenericSelectionAdapter<LibraryCategoryMenuItem>
    private lateinit var bookAdapter: GenericSelectionAdapter<OriginalsBookParser>

    /**
     * Overrides the property ElapsedClick declares. It starts at 0, so the first click is compared
     * against 0.
     */
    override var lastClickTime: Long = 0

    /**
     * Binds one book cell, in two phases. The synchronous phase sizes the cover, sets icon,
     * progress and download-dot visibility, and registers cells that are downloading. The block
     * passed to the cover loader then adds the New/Free banner and repositions icons, progress bar
     * and badges with a ConstraintSet. The cell's root tag is parsed as its position and falls
     * back to 0.
     */
    private val bookBindingConfiguration: (binding: ViewBinding, ItemToBind: Any) -> Unit = { binding: ViewBinding, itemToBind: Any ->
        val book = itemToBind as OriginalsBookParser

        val viewBinder = (binding as BookCellBinding)
        val tag = viewBinder.root.tag.toString().toIntOrNull() ?: 0

        val clearLayout: LinearLayout? = viewBinder.bookCellRoot.findViewWithTag<View>("bannerContainer") as? LinearLayout
        clearLayout?.let {
            // Cells are recycled, so a banner added by an earlier bind is still attached. It is
            // removed here before a new one is built, otherwise banners would pile up on the same
            // cell.
            viewBinder.bookCellRoot.removeView(it)
        }

        val layoutParams = viewBinder.colourImageView.layoutParams as ConstraintLayout.LayoutParams
        val size: Pair<Float, Float>
        if (Builder.Device.isTablet()) {
            // Tablets take one of three fixed size pairs from adjustSizeForTablets. Phones size
            // the cover from the recycler or from adjustSize.
            size = adjustSizeForTablets(Pair(200f, 200f), Pair(180f, 180f), Pair(180f, 180f))
        } else {
            // The grid's current pixel width; in portrait each cover is derived from it.
            val width = fragmentChildLibraryControllerBinding.contentRecyclerView.width
            // Phones in landscape use a fixed 150×150 passed through adjustSize instead of the
            // recycler width.
            if (Builder.Device.isLandscape()) {
                size = adjustSize(150f, 150f)
            } else {
                // Portrait phones fit two covers per row. For example, a width of 1080 px gives
                // 1080 / 2 − 50 = 490 px for both the width and the height of the cover.
                val adjustedWidth = (width / 2) - 50 // adjust if necessary (if there is too much inbetween padding)
                size = Pair(adjustedWidth.toFloat(), adjustedWidth.toFloat())
            }
        }
        layoutParams.width = size.first.toInt()
        layoutParams.height = size.second.toInt()

        viewBinder.listenAndFollowImageView.visibility = if (book.isAudioBook == 1) View.VISIBLE else View.GONE
        viewBinder.fullAudiobookImageView.visibility = if (book.isFullAudioBook == 1) View.VISIBLE else View.GONE

        var shouldShowLinearProgressBar = false
        val downloadStatus = (book.isDownloaded == 1) || (book.isBundledInApp == 1)
        val downloadButtonVisibility = downloadStatus && (viewModel.profileListingFunction == ProfileListingFunction.users)

        if (viewModel.profileListingFunction == ProfileListingFunction.users) {
            // Progress and completion are only shown in users mode, once the view model holds a
            // child user and that child has data for this book's uuid.
            viewModel.childUser?.let { childUser ->
                childUser.userDataForBook(book.bookUUID)?.let { userBookData ->
                    viewBinder.completedImageView.visibility = if (userBookData.hasCompletedBook) View.VISIBLE else View.GONE

                    // progressInBook is a fraction scaled to a whole percentage. For example,
                    // 0.456 becomes 45.
                    val progressInBook = userBookData.progressInBook
                    if (progressInBook != null) {
                        val progress = (progressInBook * 100).toInt()
                        // A book with 0% progress or already completed gets an invisible bar
                        // rather than a gone one, so the layout keeps its space.
                        if (progress > 0 && !userBookData.hasCompletedBook) {
                            viewBinder.linearProgressIndicator.visibility = View.VISIBLE
                            viewBinder.linearProgressIndicator.setIndicatorColor(childUser.themeColour)
                            viewBinder.linearProgressIndicator.setProgressCompat(progress, false)
                            // Passed as isStraight to the cover loader below, so the cover's
                            // corners change when a progress bar sits under it.
                            shouldShowLinearProgressBar = true
                        } else {
                            // INVISIBLE rather than GONE keeps the bar's space, and the
                            // ConstraintSet below still constrains it.
                            viewBinder.linearProgressIndicator.visibility = View.INVISIBLE
                        }
                    }
                }
            }
        }

        val isBlocked = viewModel.isBookBlocked(book.bookUUID)

        viewBinder.downloadImageView.visibility = if (downloadButtonVisibility) View.VISIBLE else View.GONE

        val shouldShowNew = book.isNew == 1
        val isFree = book.isFree == 1 && AppManager.shared.isUltimateUser == false

        var finalMessage: String = getString(R.string.newText)
        if (shouldShowNew) {
            // The message defaults to the New text. Free overrides it, so a book that is both new
            // and free shows the Free text.
            finalMessage = getString(R.string.newText)
        }
        if (isFree) {
            finalMessage = getString(R.string.free)
        }

        // show the loading dots if the book is being downloaded
        if (Config.uuidsToDownload.contains(book.bookUUID)) {
            // Stored under book.bookUUID with the cell's tag as position, so updateItem can later
            // notify the right row. updateItem looks this map up with uuid.uppercase(), so it only
            // finds entries whose bookUUID is already upper case.
            viewModel.selectedBookBindingsMap[book.bookUUID] = SelectedBook(viewBinder, tag, book)
            viewBinder.downloadingAllDots.visibility = View.VISIBLE
            viewBinder.downloadingAllDots.startLoading()
            // A downloading cell is dimmed and made unclickable until a later bind finds its uuid
            // no longer in Config.uuidsToDownload.
            alphaChange(viewBinder, true)
            viewBinder.root.isEnabled = false
            viewBinder.root.isClickable = false
        } else {
            viewBinder.downloadingAllDots.visibility = View.INVISIBLE
            // Resets alpha and clickability, because the recycled cell may have been dimmed and
            // disabled by a previous downloading book.
            alphaChange(viewBinder, false)
            viewBinder.root.isEnabled = true
            viewBinder.root.isClickable = true
        }

        book.getPreviewImageDrawableActual()?.let {
            // This runs after the download check and overrides its dots state. A book with a cover
            // hides the dots even if it is downloading, and the badges are shown.
            viewBinder.downloadingAllDots.visibility = View.INVISIBLE
            viewBinder.badgeContainer.visibility = View.VISIBLE
        } ?: kotlin.run {
            // Without a cover drawable the cell shows loading dots and hides its badges, whatever
            // the download state.
            viewBinder.downloadingAllDots.visibility = View.VISIBLE
            viewBinder.downloadingAllDots.startLoading()
            viewBinder.badgeContainer.visibility = View.INVISIBLE
        }


        GlideImageLoaderByResourceIDWithRoundedCorners(
            fragmentChildLibraryControllerBinding.root,
            book.getPreviewImageDrawableActual(),
            viewBinder.colourImageView,
            false,
            cornerRadius = 15f,
            isStraight = shouldShowLinearProgressBar
        ) { dr, iv, outline ->
            val aInt = ((dr.intrinsicHeight) / 2).toInt()
            val bInt = ((dr.intrinsicWidth) / 2).toInt()
            val distance = (aInt + bInt) + 1

            // The banner is built around the cover image view and carries finalMessage. The
            // cleanup at the start of the bind and alphaChange both look it up by the tag
            // bannerContainer.
            val container = Builder.buildBanner(
                context = requireContext(),
                imageView = iv,
                rootView = viewBinder.bookCellRoot,
                bannerText = finalMessage
            )
            // The banner is visible only in users mode, when the book has a cover and is either
            // new or free for this user.
            container.visibility = if ((shouldShowNew || isFree) && book.getPreviewImageDrawableActual() != null && (viewModel.profileListingFunction == ProfileListingFunction.users)) View.VISIBLE else View.GONE

            // The cell's current constraints are copied, edited in the branches below and written
            // back in one applyTo call at the end.
            val set = ConstraintSet()
            set.clone(viewBinder.bookCellRoot)

            // Every type except KS1 picture books places its icons by horizontal bias and spans
            // the progress bar between two guidelines with a margin.
            if (book.bookType != BookType.pictureBookKS1.type) {
                if (viewBinder.listenAndFollowImageView.visibility == View.GONE) {
                    // With no listen-and-follow icon, the download icon takes the left slot at
                    // bias 0.2. Otherwise both icons are placed, at 0.2 and 0.35.
                    set.setHorizontalBias(viewBinder.downloadImageView.id, 0.2f)
                } else {
                    set.setHorizontalBias(viewBinder.listenAndFollowImageView.id, 0.2f)
                    set.setHorizontalBias(viewBinder.downloadImageView.id, 0.35f)
                }
                set.setHorizontalBias(viewBinder.completedImageView.id, 0.85f)


                // The margin depends on the book type: 2 for KS2 picture books, 5 for puzzled
                // books and 6 for every other type handled here.
                var modifyStartEndMargin = if (book.bookType == BookType.pictureBookKS2.type) {2} else {if (book.bookType == BookType.puzzled.type) {5} else {6}}

                // Only KS2 picture books and puzzled books move the guidelines. Other types keep
                // the guideline positions the layout file defines.
                if (book.bookType == BookType.pictureBookKS2.type) {
                    set.setGuidelinePercent(R.id.initial_constrain_guideline, 0.13F) // Start position of linear progress bar
                    set.setGuidelinePercent(R.id.end_constrain_guideline, 0.87F) // End position of linear progress bar
                }
                if (book.bookType == BookType.puzzled.type) {
                    set.setGuidelinePercent(R.id.initial_constrain_guideline, 0.16F) // Start position of linear progress bar
                    set.setGuidelinePercent(R.id.end_constrain_guideline, 0.84F) // End position of linear progress bar
                }

                // The progress bar's old horizontal anchors are cleared before it is reconnected
                // to the guidelines.
                set.clear(R.id.linearProgressIndicator, ConstraintSet.START)
                set.clear(R.id.linearProgressIndicator, ConstraintSet.END)
                set.connect(
                    R.id.linearProgressIndicator, ConstraintSet.START,
                    R.id.initial_constrain_guideline, ConstraintSet.START,
                    modifyStartEndMargin
                )
                set.connect(
                    R.id.linearProgressIndicator, ConstraintSet.END,
                    R.id.end_constrain_guideline, ConstraintSet.START,
                    modifyStartEndMargin
                )


                    // The banner is given a vertical bias of 0.98 while the progress bar shows,
                    // and is pinned to the bottom (bias 1) otherwise.
                    if (viewBinder.linearProgressIndicator.visibility == View.VISIBLE) {
                        set.setVerticalBias(container.id, 0.98f)
                        set.setVerticalBias(container.id, 0.98f)
                    } else {
                        set.setVerticalBias(container.id, 1F)
                        set.setVerticalBias(container.id, 1F)
                    }
            } else {
                // KS1 picture books get the same banner bias rule but anchor their icons to the
                // left edge.
                if (viewBinder.linearProgressIndicator.visibility == View.VISIBLE) {
                    set.setVerticalBias(container.id, 0.98f)
                    set.setVerticalBias(container.id, 0.98f)
                } else {
                    set.setVerticalBias(container.id, 1F)
                    set.setVerticalBias(container.id, 1F)
                }
                if (viewBinder.listenAndFollowImageView.visibility == View.GONE) {
                    // With no listen-and-follow icon, the download icon sits at bias 0. Otherwise
                    // the listen-and-follow, download and completed icons go to 0, 0.1 and 1.
                    set.setHorizontalBias(viewBinder.downloadImageView.id, 0.0f)
                } else {
                    set.setHorizontalBias(viewBinder.listenAndFollowImageView.id, 0.0f)
                    set.setHorizontalBias(viewBinder.downloadImageView.id, 0.1f)
                    set.setHorizontalBias(viewBinder.completedImageView!!.id, 1f)
                }
                // For KS1 books the progress bar spans exactly the cover image's width with no
                // margin, instead of the guidelines.
                set.clear(R.id.linearProgressIndicator, ConstraintSet.START)
                set.clear(R.id.linearProgressIndicator, ConstraintSet.END)
                set.connect(
                    R.id.linearProgressIndicator, ConstraintSet.START,
                    R.id.colour_ImageView, ConstraintSet.START,
                    0
                )
                set.connect(
                    R.id.linearProgressIndicator, ConstraintSet.END,
                    R.id.colour_ImageView, ConstraintSet.END,
                    0
                )
            }

            // Badges sit at bias 0.2 for every type except KS1 picture books, where they sit at 0.
            if (book.bookType != BookType.pictureBookKS1.type) {
                set.setHorizontalBias(viewBinder.badgeContainer.id, 0.2f)
            } else {
                set.setHorizontalBias(viewBinder.badgeContainer.id, 0.0f)
            }
            // Writes back all the edits made to the cloned constraint set.
            set.applyTo(viewBinder.bookCellRoot)

            // Repeats the blocked-state alpha now that the banner exists. The first call, made
            // before the image loaded, could only dim views that were already visible.
            alphaChange(viewBinder, isBlocked)
        }
    }

    /**
     * Binds one filter cell. It picks icon, text or both for the menu type, may mark the cell as
     * the default selection, and restores the highlight for the item the view model remembers as
     * selected.
     */
    private val filterBindingConfiguration: ((binding: ViewBinding, ItemToBind: Any) -> Unit) = { binding: ViewBinding, itemToBind: Any ->
        val item = itemToBind as LibraryCategoryMenuItem
        val viewBinder = (binding as FilterButtonBinding)

        // Shows either the image or the text of a filter cell (or both) and sizes the cell to match.
        fun configureCellForUserFilter(filterBinding: FilterButtonBinding, viewBinding: ViewBinding, controller: ChildLibraryController, showImage: Boolean, bothVisible: Boolean = false) {
            // When both are requested, visibility is left as inflated; otherwise exactly one of
            // icon and text is shown.
            if (!bothVisible) {
                filterBinding.filterTextView.visibility = if (showImage) View.GONE else View.VISIBLE
                filterBinding.filterImageView.visibility = if (showImage) View.VISIBLE else View.GONE
            }
            // Icon-only cells get a fixed width of adjustSize(70f). The image's width is set to 0
            // and its end is connected to the parent, so the icon stretches across the cell.
            if (filterBinding.filterImageView.visibility == View.VISIBLE && filterBinding.filterTextView.visibility != View.VISIBLE) {
                filterBinding.filterRoot.layoutParams.width = adjustSize(70f).first.toInt()
                filterBinding.filterImageView.layoutParams.width = 0
                val set = ConstraintSet()
                val innerConLayout = (viewBinding as FilterButtonBinding).innerConLayout
                set.clone(innerConLayout)
                set.connect(filterBinding.filterImageView.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0)
                set.applyTo(innerConLayout)
            }
            // Cells that show both icon and text drop the icon's end constraint and use a left
            // margin of 12 instead of 10.
            if (bothVisible) {
                controller.clearFilterImageViewConstraints(viewBinding as FilterButtonBinding, bothVisible)
                (filterBinding.innerConLayout.layoutParams as FrameLayout.LayoutParams).setMargins(12, 0, 10, 0)
            } else {
                (filterBinding.innerConLayout.layoutParams as FrameLayout.LayoutParams).setMargins(10, 0, 10, 0)
            }
        }

        when (item.menuType) {
            (CategoryMenuType.LibraryFilter(UserLibraryFilter.favorited)) -> {
                // The favourites and progress filters are icon-only cells.
                configureCellForUserFilter(viewBinder, binding, this, true)
                GlideImageLoaderByResourceID(viewBinder.root, R.drawable.librarycell_favourited_icon, viewBinder.filterImageView, false)
            }
            (CategoryMenuType.LibraryFilter(UserLibraryFilter.progress)) -> {
                configureCellForUserFilter(viewBinder, binding, this, true)
                GlideImageLoaderByResourceID(viewBinder.root, R.drawable.bookprogressicon, viewBinder.filterImageView, false)
            }
            (CategoryMenuType.Genre(BookGenre.all)) -> {
                // The All genre is a text-only cell.
                configureCellForUserFilter(viewBinder, binding, this, false)

                // In prepareForManageBooks mode with nothing selected yet, the All cell becomes
                // the selected cell and is highlighted.
                if (viewModel.profileListingFunction == ProfileListingFunction.prepareForManageBooks && viewModel.lastSelectedFilterItem == null) {
                    viewModel.lastSelectedFilterBinding = viewBinder
                    viewModel.lastSelectedFilterItem = item
                    viewBinder.filterRoot.setCardBackgroundColor(Builder.ColorScheme.brivilorDarkOrchid)
                }
            }
            (CategoryMenuType.Genre(BookGenre.listenAndFollow)) -> {
                // Listen-and-follow, full-audio and not-live cells show both icon and text.
                configureCellForUserFilter(viewBinder, binding, this, true, true)
                GlideImageLoaderByResourceID(viewBinder.root, R.drawable.book_menu_listen_and_follow, viewBinder.filterImageView, false)
            }
            (CategoryMenuType.Genre(BookGenre.fullAudio)) -> {
                configureCellForUserFilter(viewBinder, binding, this, true, true)
                GlideImageLoaderByResourceID(viewBinder.root, R.drawable.book_menu_audio_icon, viewBinder.filterImageView, false)
            }
            (CategoryMenuType.Genre(BookGenre.downloaded)) -> {
                // The downloaded icon also gets 4 px of content padding on each side.
                configureCellForUserFilter(viewBinder, binding, this, true)
                GlideImageLoaderByResourceID(viewBinder.root, R.drawable.checkmark_icloud, viewBinder.filterImageView, false)
                viewBinder.filterImageView.setContentPadding(4,4,4,4)
            }
            (CategoryMenuType.Genre(BookGenre.notLive)) -> {
                // Shows both an icon and text for the not-live genre.
                configureCellForUserFilter(viewBinder, binding, this, true, true)
                GlideImageLoaderByResourceID(viewBinder.root, R.drawable.tube, viewBinder.filterImageView, false)

                // Administrators with nothing selected yet start on the not-live cell, whatever
                // the listing mode.
                if (viewModel.isBrivilorAdministrator && (viewModel.lastSelectedFilterItem == null)) {
                    viewModel.lastSelectedFilterBinding = viewBinder
                    viewModel.lastSelectedFilterItem = item
                    viewBinder.filterRoot.setCardBackgroundColor(Builder.ColorScheme.brivilorDarkOrchid)
                }
            }
            is CategoryMenuType.AgeRange -> {

                // Age-range cells are text-only and use the same adjusted width of 70 as icon
                // cells.
                configureCellForUserFilter(viewBinder, binding, this, false)
                viewBinder.filterRoot.layoutParams.width = adjustSize(70f).first.toInt()
            }
            else -> {
                // Any other menu type is shown as a text-only cell.
                configureCellForUserFilter(viewBinder, binding, this, false)
            }
        }
        //update display text
        viewBinder.filterTextView.text = item.displayText

        clearFilterImageViewConstraints(viewBinder)

        // update selected items based on last clicked item from last time they viewed this page.
        viewModel.libraryMenuItem?.let { libraryMenuItem ->

            if (libraryMenuItem == itemToBind) {
                // The cell whose item equals the remembered libraryMenuItem is re-highlighted. It
                // is also recorded as the last selected binding, so the next selection can reset
                // its colour.
                viewModel.lastSelectedFilterBinding = viewBinder
                viewModel.lastSelectedFilterItem = item
                if (viewBinder.filterImageView.visibility == View.VISIBLE) {
                    viewBinder.filterRoot.setCardBackgroundColor(Builder.ColorScheme.brivilorDarkOrchid)
                }
                if (viewBinder.filterTextView.visibility == View.VISIBLE) {
                    viewBinder.filterRoot.setCardBackgroundColor(Builder.ColorScheme.brivilorDarkOrchid)
                }
            }
        }
    }

    /**
     * A blocked cell is drawn at alpha 0.5 and any other cell at 1. The banner, completed icon,
     * download icon and progress bar only change if they are visible at call time, so a hidden one
     * keeps whatever alpha it had before. The same dimming is used for cells that are downloading.
     */
    private fun alphaChange(binding: BookCellBinding, isBlocked: Boolean) {
        binding.colourImageView.alpha = if (isBlocked) 0.5f else 1f

        // The banner is found by tag because it is added to the cell at runtime rather than being
        // part of the binding.
        val banner: View? = binding.bookCellRoot.findViewWithTag("bannerContainer")
        val linearLayoutBanner: LinearLayout? = banner as? LinearLayout
        linearLayoutBanner?.let {
            if (linearLayoutBanner.visibility == View.VISIBLE) {
                linearLayoutBanner.alpha = if (isBlocked) 0.5f else 1f
            }
        }
        if (binding.completedImageView.visibility == View.VISIBLE) {
            binding.completedImageView.alpha = if (isBlocked) 0.5f else 1f
        }
        if (binding.downloadImageView.visibility == View.VISIBLE) {
            binding.downloadImageView.alpha = if (isBlocked) 0.5f else 1f
        }
        if (binding.linearProgressIndicator.visibility == View.VISIBLE) {
            binding.linearProgressIndicator.alpha = if (isBlocked) 0.5f else 1f
        }
    }

    /**
     * Sets the toolbar title from the menu type. Library filters and listen-and-follow use the
     * item's own display text, three genres use fixed titles, and everything else, including All
     * and the age ranges, shows Library.
     */
    private fun updateTitle(libraryCategoryMenuItem: LibraryCategoryMenuItem) {
        val title = when (libraryCategoryMenuItem.menuType) {
            is CategoryMenuType.LibraryFilter -> libraryCategoryMenuItem.displayText
            CategoryMenuType.Genre(BookGenre.listenAndFollow) -> libraryCategoryMenuItem.displayText
            CategoryMenuType.Genre(BookGenre.fullAudio) -> "Audio Book"
            CategoryMenuType.Genre(BookGenre.downloaded) -> "Downloaded"
            CategoryMenuType.Genre(BookGenre.notLive) -> "Testing"
            else -> "Library"
        }
        fragmentChildLibraryControllerBinding.textViewToolbar.text = title
    }

    /**
     * Refreshes the cell of the book with the given uuid once its content has been retrieved.
     * Returns true if the book's cell was found and updated.
     */
    fun updateItem(uuid: String): Boolean {
        // Debug output to standard out.
        println("Looking for book with uuid: $uuid")
        var found = false
        // The book-covers id means the cover batch has finished. The retrieving flag is cleared,
        // so book taps stop shaking, and every row is rebound so the new covers load.
        if (uuid == Config.BOOK_COVERS_ASSET_ID) {
            Config.isRetrievingBookCovers = false
            fragmentChildLibraryControllerBinding.contentRecyclerView.adapter?.notifyItemRangeChanged(0, viewModel.booksToDisplay.size)
        } else {
            val booksToDisplay = viewModel.booksToDisplay
            // The position is the cell tag captured when the cell was bound while downloading. It
            // is -1 when no such cell was registered.
            val position = viewModel.selectedBookBindingsMap[uuid.uppercase()]?.position ?: -1
            println("Found retrievedPosition: $position")
            val bookName = viewModel.selectedBookBindingsMap[uuid.uppercase()]?.book?.bookName
            println("Found book name: $bookName")
            // The bounds check guards against a stored position that no longer fits the current
            // list, for example after a filter change shrank it.
            if (position >= 0 && position < booksToDisplay.size) {
                val book = viewModel.selectedBookBindingsMap[uuid.uppercase()]?.book
                found = true
                // The book object in the map is flagged as downloaded before its row is rebound,
                // so the rebind shows the download icon.
                book?.isDownloaded = 1
                fragmentChildLibraryControllerBinding.contentRecyclerView.adapter?.notifyItemChanged(position)
                viewModel.booksToDisplay = booksToDisplay
            }
        }
        return found
    }

    /**
     * Has an effect only when bothVisible is true. It then drops the icon's end constraint and
     * centres the text vertically at bias 0.5.
     */
    private fun clearFilterImageViewConstraints(binding: FilterButtonBinding, bothVisible: Boolean = false) {
        val set = ConstraintSet()
        set.clone(binding.innerConLayout)
        if (bothVisible) {
            set.clear(R.id.filterImageView, ConstraintSet.END)
            set.setVerticalBias(binding.filterTextView.id, 0.5f)
            set.applyTo(binding.innerConLayout)
        }
    }

    /**
     * Requires the host activity to be MainActivity with its rootNavigationController already set.
     * The !! throws otherwise.
     */
    fun getRootNavigationController(): RootNavigationController {
        return (requireActivity() as MainActivity).viewModel.rootNavigationController!!
    }

    /**
     * The order here matters. Arguments are copied into the view model first, then the
     * fragment-result listener, adapters and reload callback are set up, and only then are books
     * populated and the lists wired. updateTitle at the end needs libraryMenuItem to be non-null
     * by then.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Clears any current book each time the view is created, so no book stays selected while
        // the library is shown.
        getRootNavigationController().clearCurrentBook()
        fragmentChildLibraryControllerBinding = FragmentChildLibraryControllerBinding.inflate(inflater)

        titleScaler(fragmentChildLibraryControllerBinding.textViewToolbar)

        // sets the profile listing function from the arguments.
        if (viewModel.profileListingFunction == null) {
            // valueOf throws IllegalArgumentException if the argument string is not an exact
            // ProfileListingFunction name.
            viewModel.profileListingFunction = ProfileListingFunction.valueOf(args.profileListingFunction)
        }

        // Initialise child user from argument
        if (viewModel.childUserParceable == null) {

            // Manage mode doesn't take a single child from the arguments; it derives one from
            // selectUserManagedObjectIDs below, and only when exactly one id is given.
            if (viewModel.profileListingFunction != ProfileListingFunction.prepareForManageBooks) {
                viewModel.childUserParceable = args.childUserParceable
            }
        }

        // Whichever child parcel is set, it loads the child user in the view model and records the
        // child's id on the root navigation controller.
        viewModel.childUserParceable?.let { childUserParcelable ->
            viewModel.initialiseChildUser(childUserParcelable.identifier)
            getRootNavigationController().setCurrentChildManagedObjectID(childUserParcelable.identifier)
        }

        // Parse args into list of childUserID's
        if (viewModel.profileListingFunction == ProfileListingFunction.prepareForManageBooks) {
            // The temporary theme values are parsed as they arrive. Color.parseColor throws
            // IllegalArgumentException on a malformed colour string, and the avatar and region
            // strings must parse as integers.
            args.tempChangedColour?.let {
                viewModel.themeChangedColour = Color.parseColor(it)
            }
            args.tempChangedAvatar?.let {
                viewModel.themeChangedAvatar = Builder.avatarURL(it.toInt())
            }
            args.tempChangedRegion?.let {
                viewModel.themeChangedRegion = BookLanguage.fromInt(it.toInt()).language
            }

            // Runs only the first time. The id list is split on commas and each piece has its
            // indentation trimmed, so "id1, id2" becomes ["id1", "id2"].
            if (viewModel.childIDsToManage == null) {
                val items = args.selectUserManagedObjectIDs?.trimIndent()?.split(",")
                val finallySelectedItems: MutableList<String> = mutableListOf()
                items?.let {
                    items.forEach {
                        finallySelectedItems.add(it.trimIndent())
                    }
                    viewModel.childIDsToManage = finallySelectedItems

                    // Exactly one id makes the screen behave like a single-child screen, with that
                    // child's parcel and avatar. Several ids show the circular mascot image
                    // instead.
                    if (finallySelectedItems.count() == 1) {
                        viewModel.initialiseChildUser(finallySelectedItems[0])?.let {
                            viewModel.childUserParceable = ChildUserParceable.childUserToChildUserParceable(it)
                            fragmentChildLibraryControllerBinding.profileImageViewToolbar.setImageDrawable(it.avatarImage)
                        }
                    } else {
                        fragmentChildLibraryControllerBinding.profileImageViewToolbar.setImageDrawable(Builder.circularMascotImage())
                    }
                    // Manage mode always fetches in adult mode, whatever the child ids.
                    viewModel.fetchMode = FetchMode.adult
                }
            }
        }

        // Pairs with setFragmentResult in onSaveInstanceState, which uses the same key on the
        // parent fragment manager. The saved menu item comes back here, becomes the current and
        // last-selected item, and search results are reset.
        setFragmentResultListener("libraryMenuItemRequest") { key, bundle ->
            // Restores the most recently selected menu item.
            val result: LibraryCategoryMenuItem? = bundle.getParcelable<Parcelable>("libraryMenuItemBundle") as? LibraryCategoryMenuItem
            // A missing or non-LibraryCategoryMenuItem parcel is ignored.
            result?.let { libraryMenuItem ->
                viewModel.libraryMenuItem = libraryMenuItem
                viewModel.lastSelectedFilterItem = libraryMenuItem
                viewModel.performResetFromSearch()
            }
        }

        // The class arguments tell the adapters which item type they hold, and this fragment
        // receives their clicks.
        filterSelectionAdapter = GenericSelectionAdapter(LibraryCategoryMenuItem::class.java, this)
        bookAdapter = GenericSelectionAdapter(OriginalsBookParser::class.java, this)

        // Clears the view model's plain reload callback; all list updates come through
        // reloadWithChanges.
        viewModel.reload = {}

        // Called by the view model whenever its book list changes. It re-installs the cell binder,
        // submits the list, rebinds every visible row, updates the empty-state UI, the flag and
        // the block-all button, and finally scrolls the grid back to the top.
        viewModel.reloadWithChanges = {

            bookAdapter.configure = bookBindingConfiguration
            bookAdapter.submitList(viewModel.booksToDisplay)
            bookAdapter.notifyItemRangeChanged(0, viewModel.booksToDisplay.size)

            shouldShowNoResults(viewModel.booksToDisplay.size == 0, false)

            setCountryImage(BookLanguage.fromInt(viewModel.bookLanguageFilter.language))
            blockAllButtonCheck()
            fun scrollToFirstElement() {
                fragmentChildLibraryControllerBinding.contentRecyclerView.layoutManager?.scrollToPosition(0)
            }
            scrollToFirstElement()
        }

        // Books are populated only while no filter item has been recorded. When a selection
        // already exists, the view model keeps the list it built earlier.
        if (viewModel.lastSelectedFilterItem == null) {
            viewModel.populateBooks()
        }

        // The filter strip is set up before the content grid, and both before the observers are
        // registered.
        setupFilter(
            requireActivity() as MainActivity,
            filterSelectionAdapter,
            fragmentChildLibraryControllerBinding
        )
        setupContent(bookAdapter, fragmentChildLibraryControllerBinding)

        val filterRecyclerView: RecyclerView? = fragmentChildLibraryControllerBinding.filterRecyclerView
        // Posted so it runs after the first layout pass, when the strip's layout manager and
        // adapter are in place, and scrolls the strip to the remembered selection.
        filterRecyclerView?.post {
            filterRecyclerView.let { recyclerView ->

                recyclerView.layoutManager?.let {
                    // The cast holds because setupFilter installs a GridLayoutManager, a subclass
                    // of LinearLayoutManager.
                    val linearLayoutManager = it as LinearLayoutManager

                    if (viewModel.getMenuItems().isNotEmpty()) {
                        viewModel.libraryMenuItem?.let { libraryMenuItem ->
                            var position = 0
                            when (libraryMenuItem.menuType) {
                                // library genre catalogue
                                is CategoryMenuType.Genre -> {
                                    // Genre selections go to the end of the strip: for
                                    // administrators in users mode only when not-live is selected,
                                    // and for everyone else when All is selected.
                                    if (AppManager.shared.isBrivilorAdministrator && (viewModel.profileListingFunction == ProfileListingFunction.users)) {
                                        if ((libraryMenuItem.menuType as CategoryMenuType.Genre).bookGenre == BookGenre.notLive) {
                                            val positon = viewModel.getMenuItems().size - 1
                                            linearLayoutManager.scrollToPosition(positon)
                                        }
                                    } else if ((libraryMenuItem.menuType as CategoryMenuType.Genre).bookGenre == BookGenre.all) {
                                        val positon = viewModel.getMenuItems().size - 1
                                        linearLayoutManager.scrollToPosition(positon)
                                    }
                                }
                                else -> {
                                    // For other menu types the position is the remembered cell's
                                    // tag. When no cell is remembered, an age range computes it as
                                    // its filterPosition plus 2 for ultimate users; for example,
                                    // filterPosition 3 gives 5.
                                    viewModel.lastSelectedFilterBinding?.let {
                                        if ((it).root.tag != null) {
                                            position = it.root.tag.toString().toIntOrNull() ?: 0
                                        }
                                    }?: kotlin.run {
                                        if (libraryMenuItem.menuType is CategoryMenuType.AgeRange) {
                                            position = (if (AppManager.shared.isUltimateUser) {
                                                2
                                            } else {
                                                0
                                            }) + ((libraryMenuItem.menuType as CategoryMenuType.AgeRange).bookAgeRange.filterPosition())
                                        }
                                        println()
                                    }

                                    recyclerView.adapter?.let { rowsProvided ->
                                        if (AppManager.shared.isBrivilorAdministrator && (viewModel.lastSelectedFilterBinding == null)) {
                                            if ((position >= 0) && (position < rowsProvided.itemCount)) {
                                                linearLayoutManager.scrollToPosition(viewModel.getMenuItems().lastIndex)
                                            }
                                        } else {
                                            if ((position >= 0) && (position < rowsProvided.itemCount)) {
                                                println("positon 3: $position")
                                                if ((position >= 0) && (position < rowsProvided.itemCount)) {
                                                    linearLayoutManager.scrollToPosition(position)
                                                }
                                                else {
                                                    linearLayoutManager.scrollToPosition(position)
                                                }
                                            }
                                        }

                                    }
                                }
                            }

                        }
                    }
                }
            }
        }

        // Each event is a pair of a uuid and a refresh flag. Only flagged events refresh, and the
        // book-covers id also clears the retrieving flag before updateItem handles the rest.
        Config.shouldRefresh.observe(viewLifecycleOwner, Observer {
            val uuidToLookFor: String = it.first
            val refreshData: Boolean = it.second


            // Check if we should refresh
            if (refreshData) {
                if (uuidToLookFor == Config.BOOK_COVERS_ASSET_ID) {
                    Config.isRetrievingBookCovers = false
                }


                println("Should refresh in Chilib for uuid: $uuidToLookFor")

                // Disable animations before refreshing
                disableRecyclerViewAnimations(fragmentChildLibraryControllerBinding.contentRecyclerView)

                updateItem(uuidToLookFor)

            }
        })

        // Pull-to-refresh is off while searching and is enabled again when searching stops.
        viewModel.isSearching.observe(viewLifecycleOwner, Observer {isSearching ->
            fragmentChildLibraryControllerBinding.swipeRefreshLayout.let { swipeRefreshLayout ->
                swipeRefreshLayout.isEnabled = !isSearching
            }
        })


        // Two kinds of event arrive here. shouldSave only starts saving on the Default dispatcher
        // and does not navigate. Otherwise the screen pops itself off the back stack on the UI
        // thread, which is how the back-button confirmation ends after it has saved.
        viewModel.shouldNavigateAction.observe(viewLifecycleOwner, Observer { shouldNavigateAction ->
            if (shouldNavigateAction.shouldNavigate) {
                if (shouldNavigateAction.shouldSave) {
                    viewModel.viewModelScope.launch(Dispatchers.Default) {
                        viewModel.saveAllData {}
                    }
                } else {
                    activity?.runOnUiThread {
                        val controller = findNavController()
                        Config.keyboardStatusIsActive = false
                        controller.popBackStack()
                    }
                }
            }
        })

        // Set when the child pop-up is dismissed, so the toolbar picks up any theme or avatar
        // change. childUser!! throws if no child user is loaded.
        viewModel.shouldUpdateChildUser.observe(viewLifecycleOwner, Observer {shouldUpdateChildUser ->
            if (shouldUpdateChildUser) {
                updateChanges(viewModel.childUser!!)
            }
        })


        // Throws if libraryMenuItem is still null here; it must have been set by populateBooks or
        // restored in the view model.
        updateTitle(viewModel.libraryMenuItem!!)
        // The flag starts from the view model's current language filter.
        setCountryImage(viewModel.bookLanguageFilter)

        return fragmentChildLibraryControllerBinding.root
    }


    /**
     * Reads connectivity once. Offline in users mode, it shows the fetch-books alert only once per
     * view model. Online, it runs refreshData on the first launch, and only if the library hasn't
     * been refreshed before; Config.hasRefreshedLibraryData is set afterwards so later calls skip
     * it.
     */
    private fun validateContents() {
        viewModel.viewModelScope.launch {
            val hasInternetConnection = Helpers.collectOnce(Config.hasInternetConnection.asFlow())

            if (!hasInternetConnection) {
                if ((viewModel.profileListingFunction == ProfileListingFunction.users) && (viewModel.fetchLatestMessageShown.not())) {
                    fetchBooksAlert()
                }
            } else {
                if (viewModel.isFirstLaunch && !Config.hasRefreshedLibraryData) {
                    refreshData()
                    Config.hasRefreshedLibraryData = true
                }
            }
        }
    }

    /**
     * Re-populates the books, then re-installs the grid's layout manager, adapter and margins.
     */
    private fun refreshBooks() {

        viewModel.populateBooks()

        setupContent(bookAdapter, fragmentChildLibraryControllerBinding)
    }

    /**
     * Only the two manage modes touch the button: it is hidden when the view model has no book
     * results and shown otherwise.
     */
    private fun blockAllButtonCheck() {
        if ((viewModel.profileListingFunction == ProfileListingFunction.prepareForManageBooks) || (viewModel.profileListingFunction == ProfileListingFunction.batchManagingBooks)) {
            fragmentChildLibraryControllerBinding.blockAllBooksButton.visibility = if (viewModel.bookResults.isEmpty()) View.GONE else View.VISIBLE
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Installs a change-set callback that ignores both of its arguments.
        viewModel.childUserWithChangeSet = { _, _ -> }


        // LiveData delivers the current value when observation starts, so validateContents runs
        // once on view creation and again on each connectivity change.
        Config.hasInternetConnection.observe(viewLifecycleOwner, Observer {
            validateContents()
        })

        // A one-shot event. The value is cleared to null before handling, so observing again, for
        // example on return from the preview, does not navigate a second time, and the null it
        // posts is ignored.
        viewModel.shouldProcessBookContent.observe(viewLifecycleOwner, Observer { bookParser ->

            bookParser?.let {

                // The event is cleared before handling so it isn't acted on again.
                viewModel.shouldProcessBookContent.value = null

                val mainActivity = (requireActivity() as MainActivity)
                processBookContent(mainActivity, it)
            }
        })

        // The pair holds whether to alert and whether the failure was cover retrieval. It is reset
        // to (false, false) first, so the alert shows once per event.
        Config.shouldAlertToDownloadError.observe(viewLifecycleOwner, Observer { (shouldAlert, isRetrievingBookCovers) ->

            if (shouldAlert) {
                Config.shouldAlertToDownloadError.value = Pair(false, false)
                println("Show show shouldAlertToDownloadError alert")
                // The alert shows only when isDialogSafe allows it. isShowingDialog is set on the
                // activity's view model here, not on this fragment's, and cleared in the
                // completion.
                if (isDialogSafe(parentFragmentManager)) {
                    val activity = (requireActivity() as MainActivity)
                    activity.viewModel.isShowingDialog.value = true
                    showAlert(
                        parentManager = parentFragmentManager,
                        message = if (isRetrievingBookCovers) "Error retrieving data to configure library." else "Error downloading book.",
                        completion = {
                        activity.viewModel.isShowingDialog.value = false
                    })
                }

            }
        })
    }

    /**
     * Hides the filter strip, expands and focuses the search view, and fills in the stored query.
     * shouldPerformImmediateSearch is handed to setQuery, so it also submits the query.
     */
    private fun showSearchView(shouldSearch: Boolean = true, shouldPerformImmediateSearch: Boolean = true) {
        fragmentChildLibraryControllerBinding.let { binding ->
            if (shouldSearch) {
                binding.filterRecyclerView.visibility = View.INVISIBLE
                binding.searchView.visibility = View.VISIBLE
                binding.searchView.requestFocus()
                binding.searchView.onActionViewExpanded()
                binding.searchView.setQuery(viewModel.enteredText, shouldPerformImmediateSearch)
            }
        }
    }

    /**
     * Rebuilds the search UI the view model remembers. isSearching.value!! requires that LiveData
     * to hold a value.
     */
    override fun onResume() {
        super.onResume()

        // When text was typed but the tracked text is now empty, the no-results state is shown and
        // the query is restored without submitting it. Otherwise the query is restored and
        // submitted.
        if ((viewModel.enteredText.length > 0) && (viewModel.isSearching.value!!)) {
            if (viewModel.enteredTextTracked.length == 0) {
                shouldShowNoResults(true)
                showSearchView(shouldSearch = true, shouldPerformImmediateSearch = false)
            } else {
                showSearchView(shouldSearch = true, shouldPerformImmediateSearch = true)
            }
        } else {

            // An empty query while searching, or the keyboard flag, reopens the bar with its close
            // button and hides the strip.
            if (((viewModel.enteredText.length == 0) && viewModel.isSearching.value!!) || Config.keyboardStatusIsActive) {
                fragmentChildLibraryControllerBinding.searchView.onActionViewExpanded() // opens up searchbar.
                fragmentChildLibraryControllerBinding.searchView.requestFocus()
                fragmentChildLibraryControllerBinding.searchView.visibility = View.VISIBLE

                val searchCloseButton: ImageView? = fragmentChildLibraryControllerBinding.searchView.findViewById(androidx.appcompat.R.id.search_close_btn)
                searchCloseButton?.visibility = View.VISIBLE

                fragmentChildLibraryControllerBinding.filterRecyclerView.visibility = View.INVISIBLE
                // Marks the keyboard as active again, since the search bar is now open.
                Config.keyboardStatusIsActive = true
            }
        }
    }


    /**
     * Sets up the toolbar, pull-to-refresh, the filter strip, search and the flag, profile and
     * back buttons. It ends by installing filterBindingConfiguration on the adapter and submitting
     * the view model's menu items, which are cast to the adapter's item type.
     */
    private fun <T: Displayable> setupFilter(activity: MainActivity, selectionAdapter: GenericSelectionAdapter<T>, binding: FragmentChildLibraryControllerBinding) {

        // Tapping the background areas listed here hides the keyboard.
        val views = listOf<View>(binding.root, binding.contentRecyclerView, binding.toolbarLayout, binding.toolbarRelativeLayout, binding.toolbar)
        views.forEach { view ->
            view.setOnClickListener {
                if (!listOf<Int>(binding.searchView.id, binding.searchImageButtonToolbar.id).contains(it.id)) {
                    it.hideKeyboard()
                }
            }
        }

        binding.toolbarRelativeLayout.setBackgroundColor(viewModel.getThemeColor())

        // Both manage modes title the toolbar Manage, fetch in adult mode and show the block-all
        // button with the view model's current label.
        if ((viewModel.profileListingFunction == ProfileListingFunction.prepareForManageBooks) || (viewModel.profileListingFunction == ProfileListingFunction.batchManagingBooks)) {
            binding.textViewToolbar.text = getString(R.string.manage)
            binding.toolbar.title = ""
            viewModel.fetchMode = FetchMode.adult

            blockAllButtonCheck()
            binding.blockAllBooksButton.text = viewModel.bulkButtonMessage

        }

        // Blocking all runs in the view model. Its callback then refreshes results and re-checks
        // blocked state for the uuids currently displayed, back on the UI thread.
        binding.blockAllBooksButton.setOnClickListener {
            viewModel.blockAllBooks {
                requireActivity().runOnUiThread {
                    viewModel.refreshResults()
                    viewModel.validateAllBlocked(viewModel.booksToDisplay.map { it.bookUUID }.toMutableList())
                }
            }
        }

        // Pull-to-refresh is enabled only in users mode.
        binding.swipeRefreshLayout.isEnabled = (viewModel.profileListingFunction == ProfileListingFunction.users)
        // 128 dp converted to pixels. For example, density 2.75 gives 352 px in landscape, and
        // portrait doubles it to 704 px.
        val distanceToTriggerSync = 128 * resources.displayMetrics.density // 128dp
        val modifiedDistanceToTriggerSync = if (Builder.Device.isLandscape()) {
            distanceToTriggerSync.toInt()
        } else {
            (distanceToTriggerSync*2f).toInt()
        }
        binding.swipeRefreshLayout.setDistanceToTriggerSync(modifiedDistanceToTriggerSync)
        binding.swipeRefreshLayout.setColorSchemeColors(Builder.ColorScheme.brivilorDarkSteelBlue, Builder.ColorScheme.brivilorHeaderBlue)
        // A refresh starts only when online. Offline, the spinner is stopped at once so it doesn't
        // keep spinning.
        binding.swipeRefreshLayout.setOnRefreshListener {
            viewModel.viewModelScope.launch {
                if (Helpers.collectOnce(Config.hasInternetConnection.asFlow())) {
                    refreshData()
                } else {
                    binding.swipeRefreshLayout.isRefreshing = false
                }
            }
        }
        // The block-all label tracks whether every book in the category is blocked, and the text
        // is stored on the view model so it can be reused.
        viewModel.isAllBlocked.observe(viewLifecycleOwner, Observer {
            val buttonMessage = if (it) "Unblock all books in this Category" else "Block all books in this Category"
            viewModel.bulkButtonMessage = buttonMessage
            binding.blockAllBooksButton.text = viewModel.bulkButtonMessage
        })

        // Binds the blur to the view model's isShowingDialog. Each time a dialog closes, a refresh
        // spinner still running is stopped.
        setupBlurCompletion(binding.blurView, binding.root,  viewModel.isShowingDialog, viewLifecycleOwner) { isShowingDialog ->
            if (isShowingDialog.not()) {
                if (fragmentChildLibraryControllerBinding.swipeRefreshLayout.isRefreshing == true) {
                    fragmentChildLibraryControllerBinding.swipeRefreshLayout.isRefreshing = false
                }
            }
        }

        binding.profileImageViewToolbar.background = ColorDrawable(Color.WHITE)

        fragmentChildLibraryControllerBinding.profileImageViewToolbar.setImageDrawable(viewModel.getChildProfileImage())
        // In landscape the profile image is resized to adjustSize(35f, 35f).
        if (Builder.Device.isLandscape()) {
            val factoredImageViewDimensions = adjustSize(35f, 35f)
            binding.profileImageViewToolbar.layoutParams.let { portraitLayoutParams ->
                portraitLayoutParams.width = factoredImageViewDimensions.first.toInt()
                portraitLayoutParams.height = factoredImageViewDimensions.second.toInt()
            }
        }

        val filterRecyclerView = binding.filterRecyclerView
        // A horizontal GridLayoutManager with one span lays the filters out as a single scrolling
        // row.
        val staggeredGridLayoutManager = GridLayoutManager(requireContext(), 1)
        staggeredGridLayoutManager.orientation = RecyclerView.HORIZONTAL
        // Extra-large tablets in landscape indent the strip by 150 px. The cast requires the
        // strip's parent to be a LinearLayout.
        if (Builder.Device.isExtraLargeScreenTablet() && Builder.Device.isLandscape()) {
            filterRecyclerView.layoutParams.let { layoutParams ->
                (layoutParams as LinearLayout.LayoutParams).marginStart = 150
            }
        }
        filterRecyclerView.layoutManager = staggeredGridLayoutManager
        filterRecyclerView.adapter = selectionAdapter

        // In prepareForManageBooks mode, going back first asks whether to apply the changes. Every
        // other mode goes back at once.
        binding.backImageButtonToolbar.setOnClickListener { backButton ->

            fun backActivity() {
                val controller = findNavController()
                Config.keyboardStatusIsActive = false
                val activity = requireActivity() as MainActivity
                // When the flow began in mainActivity, startingPoint is switched to bookPreview
                // and the stack is popped to the graph's start destination. Otherwise only this
                // screen is popped.
                if (activity.viewModel.startingPoint == StartingPoint.mainActivity) {
                    activity.viewModel.startingPoint = StartingPoint.bookPreview
                    controller.popBackStack(controller.graph.startDestinationId, false)
                } else {
                    controller.popBackStack()
                }
            }

            if (canClick()) {

                if (viewModel.profileListingFunction == ProfileListingFunction.prepareForManageBooks) {

                    if (isDialogSafe(parentFragmentManager)) {
                        viewModel.isShowingDialog.value = true
                        showAlert(
                            parentFragmentManager,
                            message = "Are you sure you want to apply all changes?",
                            leftButtonConfiguration = AlertController.AlertButtonConfiguration(
                                "Yes",
                                -1,
                                Builder.ColorScheme.midSeaGreen
                            ),
                            rightButtonConfiguration = AlertController.AlertButtonConfiguration(
                                "No",
                                -1,
                                Builder.ColorScheme.brivilorRoseRed
                            ),
                            completion = { action ->
                            when (action) {
                                // Yes saves everything on the Default dispatcher, then posts a
                                // navigate-without-save event on the UI thread. The observer in
                                // onCreateView then pops the screen.
                                AlertController.Action.left -> {
                                    viewModel.isShowingDialog.value = false
                                    viewModel.viewModelScope.launch(Dispatchers.Default) {
                                        viewModel.saveAllData {}
                                        activity.runOnUiThread {
                                            viewModel.shouldNavigateAction.value =
                                                ShouldNavigateAction(shouldNavigate = true, shouldSave = false)
                                        }
                                    }
                                }

                                // No leaves without saving, through the same navigate event.
                                AlertController.Action.right -> {
                                    viewModel.isShowingDialog.value = false
                                    viewModel.shouldNavigateAction.value =
                                        ShouldNavigateAction(shouldNavigate = true, shouldSave = false)
                                }

                                AlertController.Action.dismissed -> {
                                    // not used at this moment.
                                }
                            }
                        })
                    }
                } else {
                    backActivity()
                }
            }
        }

        // Only in users mode does tapping the profile image open the child pop-up. Its dismissal
        // triggers the shouldUpdateChildUser observer and clears the dialog flag.
        if (viewModel.profileListingFunction == ProfileListingFunction.users) {
            binding.profileImageViewToolbar.setOnClickListener {
                fun showPopUp() {
                    viewModel.isShowingDialog.value = true
                    // Falls back to building the parcel from childUser, whose !! throws when no
                    // child is loaded.
                    val currentChild = viewModel.childUserParceable ?: run {
                        val user = viewModel.childUser!!
                        ChildUserParceable.childUserToChildUserParceable(user)
                    }
                    val popUp = ChildLibraryPopUp.instantiate(currentChild).also {
                        it.baseViewController = this

                        it.dismissAction = ChildPopUpDismiss() {
                            viewModel.shouldUpdateChildUser.value = true
                            viewModel.isShowingDialog.value = false
                        }
                    }
                    val fragmentManager = parentFragmentManager
                    // If showing the pop-up throws, the error is logged and nothing else is done;
                    // isShowingDialog stays true.
                    try {
                        popUp.show(fragmentManager, "ChildLibraryPopUp")
                    } catch (e: Exception) {
                        Log.e("DialogFragmentError", "Tried to show Dialog but error occurred.", e)
                    }
                }

                // The pop-up opens only when canClick(1000) allows the click.
                if (canClick(1000)) {
                    showPopUp()
                }
            }

            // Users mode starts the flag at the child's language filter; the other modes start at
            // English.
            if (!requireContext().isContextInvalid()) {
                val circularImage = BookLanguage.fromInt(viewModel.bookLanguageFilter.language).circularImage
                GlideImageLoaderByResourceID(binding.root, circularImage, binding.flagImageViewToolbar)
            }
        }
        //at first it is default to English.
        else {
            if (!requireContext().isContextInvalid()) {
                val circularImage = BookLanguage.fromInt(BookLanguage.english.language).circularImage
                GlideImageLoaderByResourceID(binding.root, circularImage, binding.flagImageViewToolbar)
            }
        }
        // The flag button is visible in every mode.
        binding.flagImageViewToolbar.visibility = View.VISIBLE

        // Yes/No button styles for the region menu.
        val buttonConfiguration = Pair(
            first = AlertController.AlertButtonConfiguration(
                text = "Yes", textColor = -1, backgroundColor = Builder.ColorScheme.midSeaGreen
            ),
            second = AlertController.AlertButtonConfiguration(
                text = "No", textColor = -1, backgroundColor = Builder.ColorScheme.brivilorRoseRed
            )
        )

        // A tap first reloads the flag image: users and prepareForManageBooks show the current
        // filter, the other modes show English. Then the region menu opens.
        binding.flagImageViewToolbar.setOnClickListener {

            if (viewModel.profileListingFunction == ProfileListingFunction.users || viewModel.profileListingFunction == ProfileListingFunction.prepareForManageBooks) {
                val circularImage = BookLanguage.fromInt(viewModel.bookLanguageFilter.language).circularImage
                GlideImageLoaderByResourceID(binding.root, circularImage, binding.flagImageViewToolbar)
            } else {
                val circularImage = BookLanguage.fromInt(BookLanguage.english.language).circularImage
                GlideImageLoaderByResourceID(binding.root, circularImage, binding.flagImageViewToolbar)
            }

            fun showPopUp() {
                viewModel.isShowingDialog.value = true
                val options = OptionsMenu.instantiate(
                    optionsType = OptionsType.regionSelection,
                    menuTitle = getString(R.string.select_your_region),
                    menuImage = viewModel.childUser?.avatarIdentifier ?: 31,
                    menuImageColor = viewModel.getThemeColor(),
                    leftButtonConfiguration = buttonConfiguration.first,
                    rightButtonConfiguration = buttonConfiguration.second,
                ).also { options ->
                    options.completion = OptionsMenuCompletion() { bookLangSelection, action ->
                        viewModel.bookLanguageSelected(bookLangSelection)
                        // The chosen language becomes the filter, is saved for the current listing
                        // function (the !! requires it to be set) and updates the flag.
                        viewModel.saveSelectedRegion(bookLangSelection.language, viewModel.profileListingFunction!!)
                        setCountryImage(bookLangSelection)
                    }

                    // Dismissing the menu only clears the dialog flag.
                    options.dismissAction = OptionsMenuDismiss() {
                        viewModel.isShowingDialog.value = false
                    }
                }
                val fragmentManager = parentFragmentManager
                try {
                    // If showing the menu throws, the error is logged and the dialog flag stays
                    // set.
                    options.show(fragmentManager, "OptionsMenu")
                } catch (e: Exception) {
                    Log.e("DialogFragmentError", "Tried to show Dialog but error occurred.", e)
                }
            }

            // The menu opens only when canClick(1000) allows the click.
            if (canClick(1000)) {
                showPopUp()
            }
        }

        // Search text uses the no-suggestions flag with the visible-password variation.
        binding.searchView.inputType = InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
        // Looked up through AppCompat's id, so it can be null; the uses below check for that.
        val searchCloseButton = binding.searchView.findViewById<ImageView>(androidx.appcompat.R.id.search_close_btn)
        // The search button toggles. While searching it collapses the bar, shows the strip and
        // resets the results. Otherwise it opens the bar, hides the strip and shows the keyboard.
        binding.searchImageButtonToolbar.setOnClickListener {

            if (viewModel.isSearching.value!!) {
                binding.searchView.onActionViewCollapsed() // closes searchview.
                binding.searchView.requestFocus()
                binding.searchView.visibility = View.INVISIBLE
                binding.filterRecyclerView.visibility = View.VISIBLE

                viewModel.isSearching.value = false
                viewModel.performResetFromSearch()
            } else {
                binding.searchView.onActionViewExpanded() // opens up searchbar.
                binding.searchView.requestFocus()
                binding.searchView.visibility = View.VISIBLE
                if (searchCloseButton != null) {
                    searchCloseButton.visibility = View.VISIBLE
                }

                binding.filterRecyclerView.visibility = View.INVISIBLE
                Config.keyboardStatusIsActive = true

                it.showKeyboard(binding.root)
            }
        }

        // The close button ends the search entirely through stopSearch.
        if (searchCloseButton != null) {
            searchCloseButton.setOnClickListener {
                stopSearch()
            }
        }

        val searchEditText = binding.searchView.findViewById<EditText>(androidx.appcompat.R.id.search_src_text)
        // On Done: an empty tracked query acts like pressing close, and while no results are shown
        // it only hides the keyboard. Returning false otherwise leaves the action to default
        // handling.
        searchEditText.setOnEditorActionListener { view, i, _ ->
            if (i == EditorInfo.IME_ACTION_DONE) {

                if (viewModel.enteredTextTracked.length == 0) {
                    searchCloseButton?.performClick()
                    true
                } else if (viewModel.isShowingNoResultsUI) {
                    view.hideKeyboard()
                    true
                } else {
                    false
                }
            } else {
                false
            }
        }

        binding.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                // Returning true marks the submit as handled, so SearchView's default action is
                // skipped for a null query or one longer than 50 characters; a 51-character query
                // is swallowed. Shorter queries fall through to the default, since results already
                // follow every text change.
                return (query == null) || (query.length > 50)
            }

            // Each non-empty change searches at once and records the text as both entered and
            // tracked. Clearing the text keeps enteredText but empties enteredTextTracked, which
            // is what onResume and the Done handler check.
            override fun onQueryTextChange(newText: String?): Boolean {
                newText?.let { text ->
                    if (text.isNotEmpty()) {
                        viewModel.searchQuery.value = newText
                        viewModel.performSearch(newText)
                        viewModel.isSearching.value = true
                        viewModel.enteredText = newText
                        Config.keyboardStatusIsActive = true
                        viewModel.enteredTextTracked = newText
                    } else {
                        if (text.length == 0) {
                            viewModel.enteredTextTracked = ""

                            if (viewModel.isSearching.value!!) {
                                // Clearing the query while still searching shows the no-results
                                // state, which also hides the grid.
                                shouldShowNoResults(shouldShow = true)
                            }
                            searchCloseButton.visibility = View.VISIBLE
                        }
                    }
                }
                return true
            }
        })

        // The binder must be installed before submitList, because binding starts once the list is
        // submitted.
        selectionAdapter.configure = filterBindingConfiguration
        @Suppress("UNCHECKED_CAST")
        selectionAdapter.submitList(viewModel.getMenuItems() as MutableList<T>)

    }


    /**
     * Fetches library data from the server, and requests covers only when Realm reports missing
     * images. On completion it clears Glide's cache so new covers load, stops the spinner, and
     * re-applies the last filter, which needs both the remembered item and its cell binding.
     */
    suspend fun refreshData() {
        println("Is connected so pull on demand json")

        // Realm is asked which images are missing; an empty result skips fetching covers.
        val missingImages = RealmManager.shared.missingImages()

        println("Missing Images Count " + missingImages.size)
        Helpers.fetchDataLibrary(
            shouldUpdate = true,
            shouldGetBookCovers = missingImages.isNotEmpty(),
        ) {

            // Clearing the cache is skipped when the fragment no longer has a context.
            context?.let { Helpers.clearGlideCache(it) }
            fragmentChildLibraryControllerBinding.swipeRefreshLayout.isRefreshing = false
            viewModel.lastSelectedFilterItem?.let { lastSelectedLibraryItem ->
                viewModel.lastSelectedFilterBinding?.let { lastSelectedBinding ->
                    viewModel.filterSelected(value = lastSelectedLibraryItem, binding = lastSelectedBinding)
                }
            }
        }
    }

    fun stopSearch() {

        // Looked up through AppCompat's id and typed non-null, so it throws if the close button is
        // missing.
        val searchCloseButton: ImageView = fragmentChildLibraryControllerBinding.searchView.findViewById(androidx.appcompat.R.id.search_close_btn)

        searchCloseButton.hideKeyboard()
        fragmentChildLibraryControllerBinding.searchView.onActionViewCollapsed() // closes searchview.
        // Iconifying as well as collapsing returns the search view to its icon state, before it is
        // hidden.
        fragmentChildLibraryControllerBinding.searchView.isIconified = true
        fragmentChildLibraryControllerBinding.searchView.visibility = View.INVISIBLE
        fragmentChildLibraryControllerBinding.filterRecyclerView.visibility = View.VISIBLE

        // Resets the search state and the entered text, then restores the unfiltered results.
        viewModel.isSearching.value = false
        viewModel.enteredText = ""
        viewModel.performResetFromSearch()
    }

    private fun disableRecyclerViewAnimations(recyclerView: RecyclerView) {
        // A null animator removes item animations for this recycler until another animator is set.
        recyclerView.itemAnimator = null
    }

    /**
     * Applies the child's theme colour and avatar to the toolbar, then updates the view model's
     * child and parcel and refreshes the results, so the screen reflects changes made in the
     * pop-up.
     */
    private fun updateChanges(childUser: ChildUser) {
        fragmentChildLibraryControllerBinding.toolbarRelativeLayout.setBackgroundColor(childUser.themeColour)
        fragmentChildLibraryControllerBinding.profileImageViewToolbar.background = ColorDrawable(Color.WHITE)

        // The avatar is set only while the context is still valid.
        if (!requireContext().isContextInvalid()) {
            fragmentChildLibraryControllerBinding.profileImageViewToolbar.setImageDrawable(childUser.avatarImage)
        }
        viewModel.updateChildUserAndParceable(childUser)
        viewModel.refreshResults()
    }

    /**
     * Installs a vertical grid whose span count comes from viewModel.getRowItems(), and sets the
     * start margin. Extra-large tablets get 150 px in landscape and 50 in portrait, other tablets
     * get 50 only in landscape, and phones keep their existing margin.
     */
    private fun <T: Displayable> setupContent(selectionAdapter: GenericSelectionAdapter<T>, binding: FragmentChildLibraryControllerBinding) {
        val contentRecyclerView = binding.contentRecyclerView

        val staggeredGridLayoutManager = GridLayoutManager(requireContext(), viewModel.getRowItems())

        contentRecyclerView.layoutManager = staggeredGridLayoutManager
        contentRecyclerView.adapter = selectionAdapter

        // The cast requires the grid's parent to be a LinearLayout.
        val layoutparams = (contentRecyclerView.layoutParams as LinearLayout.LayoutParams)
        if (Builder.Device.isTablet()) {
            if (Builder.Device.isExtraLargeScreenTablet()) {
                layoutparams.marginStart =  if (Builder.Device.isLandscape()) {
                    150
                } else {
                    50
                }

            } else {
                if (Builder.Device.isLandscape()) {
                    layoutparams.marginStart = 50
                }
            }
        }
    }


    /**
     * Responds to touch events on the filter menu and on the book cells.
     * Hides the keyboard instead if it is currently shown.
     */
    override fun <T> onItemClick(binding: ViewBinding, value: T, position: Int) {

        val v = binding.root as View
        // While the keyboard is visible or Config says it is active, a tap only hides the
        // keyboard, so the first tap after typing never selects a filter or opens a book.
        if ((v?.keyboardIsVisible == true) || (Config.keyboardStatusIsActive)) {
            println("Click Registered: Hide Keyboard")
            (binding.root as View).hideKeyboard()
        } else {
            println("Click Registered: RecyclerViewItemClicked")
            recyclerViewItemClicked(binding, value)
        }
    }

    /*
    * Handles a click on either a filter cell or a book cell.
    * Will either update the selection within the filter recyclerview or
    * open / manage the corresponding book.
    */
    private fun <T> recyclerViewItemClicked(binding: ViewBinding, value: T) {
        // Filter taps go here and book taps go to the branch below; values of any other type are
        // ignored.
        if (value is LibraryCategoryMenuItem) {
            val libraryCategoryCell = (binding) as FilterButtonBinding
            val menuItem = value

            //if the selected genre is not the same
            if (viewModel.libraryMenuItem != menuItem) {

                //only update the selection if a different cell was clicked.
                if (viewModel.lastSelectedFilterBinding != binding) {


                    updateTitle(menuItem)

                    //highlight the most recently selected cell and reset the previously selected one.
                    if (libraryCategoryCell.filterImageView.visibility == View.VISIBLE) {
                        // The new cell is highlighted, whichever of icon or text it shows.
                        libraryCategoryCell.filterRoot.setCardBackgroundColor(Builder.ColorScheme.brivilorDarkOrchid)
                    }
                    if (libraryCategoryCell.filterTextView.visibility == View.VISIBLE) {
                        libraryCategoryCell.filterRoot.setCardBackgroundColor(Builder.ColorScheme.brivilorDarkOrchid)
                    }

                    // The previously selected cell goes back to the unselected steel blue.
                    if (viewModel.lastSelectedFilterBinding != null) {
                        viewModel.lastSelectedFilterBinding!!.filterRoot?.setCardBackgroundColor(
                            Builder.ColorScheme.brivilorDarkSteelBlue
                        )
                    }

                    if (viewModel.lastSelectedFilterBinding != null) {
                        viewModel.lastSelectedFilterBinding!!.filterRoot?.setCardBackgroundColor(
                            Builder.ColorScheme.brivilorDarkSteelBlue
                        )
                    }
                    filterSelectionAdapter.let {
                        it.selectedItemBinding = binding
                    }
                    // A new filter resets the remembered book index to 0.
                    viewModel.indexOfLastClickedItem = 0
                }

                //update viewmodel so it knows what was the most recently clicked button.
                viewModel.filterSelected(value, libraryCategoryCell)
            }
        } else
            if (value is OriginalsBookParser) {
                val libraryBookPreview = (binding) as BookCellBinding
                val bookClicked: OriginalsBookParser = value
                //sets the indexOfLastClickedItem of the most recent book clicked.
                if (libraryBookPreview.root.tag != null) {
                    // The remembered index comes from the cell tag and falls back to 0 when the
                    // tag is missing or not a number.
                    viewModel.indexOfLastClickedItem = libraryBookPreview.root.tag.toString().toIntOrNull() ?: 0
                } else {
                    viewModel.indexOfLastClickedItem = 0
                }

                // prepareForManageBooks toggles blocking, and users mode opens the book. In every
                // other mode, batchManagingBooks included, a book tap only records its index.
                if (viewModel.profileListingFunction == ProfileListingFunction.prepareForManageBooks) {
                    processBookManagement(bookClicked, libraryBookPreview)
                } else {
                    if (viewModel.profileListingFunction == ProfileListingFunction.users) {

                        // While covers are still being retrieved, a tapped book shakes and nothing
                        // else happens.
                        if (Config.isRetrievingBookCovers) {
                            libraryBookPreview.root.shake()
                            return
                        }

                        // Books still downloading can't be opened. For any other book the search
                        // is closed and the event is posted; the onViewCreated observer handles it
                        // and calls processBookContent.
                        if (!Config.uuidsToDownload.contains(bookClicked.bookUUID)) {
                            stopSearch()
                            Config.keyboardStatusIsActive = false
                            viewModel.shouldProcessBookContent.value = bookClicked
                        }
                    }
                }
            }
    }




    /**
     * Records the book on the activity and on its view model, then navigates to the book preview
     * with the child parcel and the current menu item. Both use !!, so both must be set.
     */
    fun processBookContent(activity: MainActivity, bookClicked: OriginalsBookParser) {

        activity.setCurrentBook(bookClicked)
        activity.viewModel.currentBook = bookClicked
        val action = ChildLibraryControllerDirections.actionChildLibraryControllerToBookPreviewController(
            viewModel.childUserParceable!!,
            bookClicked,
            viewModel.libraryMenuItem!!
        )

        Config.keyboardStatusIsActive = false
        this.safeNavigate(
            action
        )
    }

    /**
     * setBookEnabled toggles the book's blocked state, and its callback gets the new state to
     * apply as alpha. The all-blocked check then covers the displayed uuids, or the non-blocked
     * list when nothing is displayed, so the block-all label stays correct.
     */
    private fun processBookManagement(bookClicked: OriginalsBookParser, binding: BookCellBinding) {
        viewModel.viewModelScope.launch(Dispatchers.Main) {
            //disables or enables book
            viewModel.setBookEnabled(uuid = bookClicked.bookUUID) {
                alphaChange(binding, it)

                // collect the uuids of the books currently shown.
                (viewModel.booksToDisplay.isEmpty()).let {
                    val selectedBooks = if (it) {
                        viewModel.booksToDisplayNonBlocked.map { it.bookUUID }.toMutableList()
                    } else {
                        viewModel.booksToDisplay.map { it.bookUUID }.toMutableList()
                    }

                    // validateAllBlocked runs in a later pass on the main dispatcher.
                    viewModel.viewModelScope.launch(Dispatchers.Main) {
                        viewModel.validateAllBlocked(selectedBooks)
                    }
                }
            }
        }
    }

    /**
     * Decides the empty-state text and visibility. For example, searching with a cleared query
     * gives No search results, the panel and a hidden grid. Called from reloadWithChanges with
     * fromSearch false and not searching, it gives the category text, and the panel shows only if
     * getNoResults() is true.
     */
    private fun shouldShowNoResults(shouldShow: Boolean, fromSearch: Boolean = true) {

        viewModel.isShowingNoResultsUI = shouldShow
        fragmentChildLibraryControllerBinding.noResultsTextView.text = if (viewModel.isSearching.value!! || (shouldShow && fromSearch)) {
            "No search results"
        }  else {
            "No books available for this category"
        }

        // The view model's own no-results check wins. Otherwise shouldShow shows the panel only
        // while searching.
        fragmentChildLibraryControllerBinding.noResultsRelativeLayout.visibility = if (viewModel.getNoResults()) View.VISIBLE else if (shouldShow) {
            if (viewModel.isSearching.value!!) View.VISIBLE else View.INVISIBLE
        } else {
            View.INVISIBLE
        }
        // The grid is hidden only while searching with no results; outside search it is always
        // visible.
        fragmentChildLibraryControllerBinding.contentRecyclerView.visibility = if (viewModel.isSearching.value!!) if (viewModel.getNoResults() || shouldShow) View.INVISIBLE else View.VISIBLE else View.VISIBLE

        //modify UI for tablet
        if (Builder.Device.isTablet()) {
            // On tablets the text size comes from adjustSizeForTabletsNoAdjustSize, and the image
            // is made square using the first value of the chosen pair.
            var adjustedTextSize = adjustSizeForTabletsNoAdjustSize(Pair(36f, 36f), Pair(30f, 30f), Pair(36f, 36f))
            fragmentChildLibraryControllerBinding.noResultsTextView.textSize = adjustedTextSize.first

            var adjustedImageViewtSize = (fragmentChildLibraryControllerBinding.noResultsImageView.layoutParams as RelativeLayout.LayoutParams)
            if (Builder.Device.isTablet()) {
                adjustedImageViewtSize.apply {
                    val sizesTabletList = adjustSizeForTablets(Pair(550f, 550f), Pair(450f, 450f), Pair(350f, 350f))
                    width = sizesTabletList.first.toInt()
                    height = sizesTabletList.first.toInt()
                }
            }
        }
    }

    /**
     * Loads the language's circular flag through globalContext rather than a view, so it doesn't
     * depend on this fragment's context.
     */
    private fun setCountryImage(language: BookLanguage) {
        val flag = language.circularImage
        GlideImageLoaderByResourceID(globalContext, flag, fragmentChildLibraryControllerBinding.flagImageViewToolbar)
    }

    /**
     * Clears isFirstLaunch only when online at that moment, so an offline save keeps the
     * first-launch refresh pending for validateContents.
     */
    private fun setFirstLaunch() {
        viewModel.viewModelScope.launch {
            val hasInternetConnection = Helpers.collectOnce(Config.hasInternetConnection.asFlow())
            if (hasInternetConnection) {
                viewModel.isFirstLaunch = false
            }
        }
    }

    /**
     * Besides the super call, it updates the first-launch state and publishes the last selected
     * filter item under the key the listener in onCreateView waits for, which is how the selection
     * survives recreation.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        setFirstLaunch()
        setFragmentResult("libraryMenuItemRequest", bundleOf("libraryMenuItemBundle" to viewModel.lastSelectedFilterItem))
    }

    // Tag to show in the logcat
    companion object {
        /**
         * Used as the debug title in showHowToGain.
         */
        val TAG = "ChildLibraryController"
    }

    /**
     * Shows the award's how-to guide, with the awarded or not-awarded icon depending on
     * hasCompleted. completion runs after the alert is closed and the dialog flag is cleared; if
     * isDialogSafe refuses, nothing is shown and completion never runs.
     */
    fun showHowToGain(childFragmentManager: FragmentManager, hasCompleted: Boolean, userBookData: UserBookData, originalsAward: OriginalsAward, completion: () -> Unit) {
        Config.showDebug(title = TAG, message = "${originalsAward.name} Award clicked!!!")
        originalsAward.originalsAwardHowToGuide(isComplete = hasCompleted, if (hasCompleted) { OriginalsAwardIconType.awarded } else { OriginalsAwardIconType.notAwarded}).let {
            if (isDialogSafe(childFragmentManager)) {
                viewModel.isShowingDialog.value = true
                showAlert(
                    parentManager = childFragmentManager,
                    alertImage = it.iconImage,
                    header = it.title,
                    message = it.message,
                    leftButtonConfiguration = AlertController.AlertButtonConfiguration(
                        text = "Got it!",
                        textColor = -1,
                        Builder.ColorScheme.midSeaGreen
                    ),
                    completion = { action ->
                    viewModel.isShowingDialog.value = false
                    completion()
                })
            }
        }
    }

    /**
     * Marks the message as shown before checking isDialogSafe, so even when the alert can't be
     * shown it isn't tried again. Closing it stops the refresh spinner and clears the dialog flag.
     */
    fun fetchBooksAlert() {

        viewModel.fetchLatestMessageShown = true
        if (isDialogSafe(childFragmentManager)) {
            viewModel.isShowingDialog.value = true
            showAlert(
                parentManager = childFragmentManager,
                message = "Please connect to wifi to fetch our latest books",
                leftButtonConfiguration = AlertController.AlertButtonConfiguration(
                    text = "Dismiss",
                    textColor = -1,
                    backgroundColor = Builder.ColorScheme.midSeaGreen
                ),
                rightButtonConfiguration = null,
                completion = { action ->
                fragmentChildLibraryControllerBinding.swipeRefreshLayout.isRefreshing = false
                viewModel.isShowingDialog.value = false
            })
        }
    }

}
