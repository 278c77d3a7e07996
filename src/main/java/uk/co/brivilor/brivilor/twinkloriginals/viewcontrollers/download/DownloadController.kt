/*
 * Shows the book download screen: a horizontal filter list, language badges, two tabs and one
 * content grid that switches between an "available" adapter and a "downloaded" adapter over the
 * same book list held in DownloadViewModel. onCreateView builds the adapters, installs the view
 * model's reload callback and starts observers on the view model and on Config, and later filter,
 * language or tab changes go back through the view model and return as a new sectionItemsList.
 * Taps arrive through onItemClick. On the available tab they record the cell in
 * viewModel.selectedBookBindingsMap, keyed by the upper-cased book UUID, and start
 * processBooksDownloading, which asks the view model for asset paths and hands them to
 * downloadBookPaths. That map is the shared record of downloads in flight: binding, removeItem and
 * downloadFailed all read it, and tab switching relies on viewModel.libraryMenuItem being set
 * before toggleContent runs.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.download

import android.graphics.Color
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Space
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.asFlow
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.google.android.material.card.MaterialCardView
import com.google.android.material.imageview.ShapeableImageView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.async
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.flow.receiveAsFlow
import uk.co.brivilor.brivilor.twinkloriginals.MainActivity
import uk.co.brivilor.brivilor.twinkloriginals.MainActivityViewModel
import uk.co.brivilor.brivilor.twinkloriginals.R
import uk.co.brivilor.brivilor.twinkloriginals.bookStructure.OriginalsBookParser
import uk.co.brivilor.brivilor.twinkloriginals.bookStructure.bookStructs.BookAgeRange
import uk.co.brivilor.brivilor.twinkloriginals.bookStructure.bookStructs.BookGenre
import uk.co.brivilor.brivilor.twinkloriginals.bookStructure.bookStructs.BookLanguage
import uk.co.brivilor.brivilor.twinkloriginals.bookStructure.bookStructs.BookType
import uk.co.brivilor.brivilor.twinkloriginals.builder.Builder
import uk.co.brivilor.brivilor.twinkloriginals.builder.black
import uk.co.brivilor.brivilor.twinkloriginals.builder.byteCountFormatterLong
import uk.co.brivilor.brivilor.twinkloriginals.builder.dateFormatter
import uk.co.brivilor.brivilor.twinkloriginals.builder.grey
import uk.co.brivilor.brivilor.twinkloriginals.builder.isExtraLargeScreenTablet
import uk.co.brivilor.brivilor.twinkloriginals.builder.isLandscape
import uk.co.brivilor.brivilor.twinkloriginals.builder.isSmallScreenPhone
import uk.co.brivilor.brivilor.twinkloriginals.builder.isTablet
import uk.co.brivilor.brivilor.twinkloriginals.builder.midSeaGreen
import uk.co.brivilor.brivilor.twinkloriginals.builder.brivilorDarkOrchid
import uk.co.brivilor.brivilor.twinkloriginals.builder.brivilorDarkSteelBlue
import uk.co.brivilor.brivilor.twinkloriginals.builder.brivilorHeaderBlue
import uk.co.brivilor.brivilor.twinkloriginals.builder.brivilorRoseRed
import uk.co.brivilor.brivilor.twinkloriginals.databinding.BookCellBinding
import uk.co.brivilor.brivilor.twinkloriginals.databinding.DownloadControllerBinding
import uk.co.brivilor.brivilor.twinkloriginals.databinding.DownloadedBookCellBinding
import uk.co.brivilor.brivilor.twinkloriginals.databinding.FilterButtonBinding
import uk.co.brivilor.brivilor.twinkloriginals.fileManagement.FilesManager
import uk.co.brivilor.brivilor.twinkloriginals.helpers.Config
import uk.co.brivilor.brivilor.twinkloriginals.helpers.Helpers
import uk.co.brivilor.brivilor.twinkloriginals.realmData.RealmManager
import uk.co.brivilor.brivilor.twinkloriginals.realmData.users.ChildUser
import uk.co.brivilor.brivilor.twinkloriginals.realmData.users.ChildUserParceable
import uk.co.brivilor.brivilor.twinkloriginals.brivilorApiPurchasePackage.sources.appManagerModule.AppManager
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.BaseViewController
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.alertcontrollers.AlertController
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.profile.profileCreation.profileController.Displayable
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.readingViewControllers.bookPreviewController.DownloadEventType
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.readingViewControllers.libraryController.structs.CategoryMenuType
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.readingViewControllers.libraryController.structs.LibraryCategoryMenuItem
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.readingViewControllers.libraryController.structs.UserLibraryFilter
import uk.co.brivilor.brivilor.twinkloriginals.views.adapters.GenericSelectionAdapter
import uk.co.brivilor.brivilor.twinkloriginals.views.adjustSize
import uk.co.brivilor.brivilor.twinkloriginals.views.adjustSizeForTablets
import uk.co.brivilor.brivilor.twinkloriginals.views.delay
import uk.co.brivilor.brivilor.twinkloriginals.views.GlideImageLoaderByResourceID
import uk.co.brivilor.brivilor.twinkloriginals.views.GlideImageLoaderByResourceIDWithRoundedCorners
import uk.co.brivilor.brivilor.twinkloriginals.views.safeNavigate
import uk.co.brivilor.brivilor.twinkloriginals.views.shake
import java.io.File
import kotlin.jvm.internal.Ref
import java.util.Date
import java.util.Locale

/**
 * Registered as the click listener of all three adapters, so filter cells, available book cells
 * and downloaded book cells all reach onItemClick and are told apart there by item and binding
 * type.
 */
class DownloadController : BaseViewController(), GenericSelectionAdapter.OnItemClickListener {

    private lateinit var binding: DownloadControllerBinding
    private lateinit var filterSelectionAdapter: GenericSelectionAdapter<LibraryCategoryMenuItem>
    /**
     * Gets the same list as downloadedBooksAdapter; its configure closure fills only cells for
     * books not yet downloaded while the Available tab is selected.
     */
    private lateinit var availableBooksAdapter: GenericSelectionAdapter<OriginalsBookParser>
    /**
     * Gets the same list as availableBooksAdapter; its configure closure fills only cells for
     * downloaded books while the Downloaded tab is selected.
     */
    private lateinit var downloadedBooksAdapter: GenericSelectionAdapter<OriginalsBookParser>

    // MainActivityViewModel state
    var mainActivityViewModel: MainActivityViewModel? = null
    /**
     * Scoped to this fragment, so filter, tab, scroll and download-in-flight state outlive a
     * recreated view.
     */
    val viewModel: DownloadViewModel by viewModels { DownloadViewModelFactory() }

    var isLandscape: Boolean = Builder.Device.isLandscape()
    /**
     * When true, onItemClick writes the tapped book's UUID into the downloaded tab's label.
     */
    private var testingMode: Boolean = false

    /**
     * Binds one available-book cell. The cell's position is read from its root tag as text and
     * becomes 0 when the tag is missing or not a number.
     */
    private val availableBookBindingConfiguration: (ViewBinding, Any) -> Unit = { binding, bindedItem ->
        if (bindedItem is OriginalsBookParser) {
            val position = binding.root.tag.toString().toIntOrNull() ?: 0
            val book = bindedItem

            // Cells for downloaded books, or any cell while the Downloaded tab is active, are left
            // untouched here.
            if (book.isDownloaded != 1 && !viewModel.isDownloadedSelected) {
                val bookCellBinding: BookCellBinding = binding as BookCellBinding
                // Ready for list, but position needs to update.
                if (viewModel.selectedBookBindingsMap.containsKey(book.bookUUID.uppercase(Locale.ROOT))) {
                    val oldPosition = viewModel.selectedBookBindingsMap[book.bookUUID.uppercase(Locale.ROOT)]!!
                    println("oldPosition is ${oldPosition.position}")
                    println("New Position is $position")
                    if (position != -1) {
                        viewModel.selectedBookBindingsMap[book.bookUUID.uppercase(Locale.ROOT)]!!.position = position
                    }
                }

                // Remove a banner left over from a previous binding
                val bannerTag = "bannerContainer"
                // Only a LinearLayout carrying the tag is removed, so a recycled cell does not
                // keep another book's banner.
                val existingBanner = bookCellBinding.bookCellRoot.findViewWithTag<View>(bannerTag) as? LinearLayout
                if (existingBanner != null) {
                    bookCellBinding.bookCellRoot.removeView(existingBanner)
                }

                bookCellBinding.downloadImageView.setImageResource(R.drawable.download)
                bookCellBinding.listenAndFollowImageView.visibility = if (book.isAudioBook == 1) View.VISIBLE else View.GONE
                bookCellBinding.fullAudiobookImageView.visibility = if (book.isFullAudioBook == 1) View.VISIBLE else View.GONE

                // A book counts as downloading while its upper-cased UUID is in the map, so a
                // recycled cell shows the dots instead of the download icon for as long as the
                // download runs.
                val isDownloadingBook = viewModel.selectedBookBindingsMap.containsKey(book.bookUUID.uppercase(Locale.ROOT))
                bookCellBinding.downloadingDots.visibility = if (isDownloadingBook) View.VISIBLE else View.GONE
                bookCellBinding.downloadImageView.visibility = if (isDownloadingBook) View.GONE else View.VISIBLE

                if (isDownloadingBook) {
                    bookCellBinding.downloadingDots.startLoading()
                }

                val newBook = book.isNew == 1
                // The free banner is never shown to an ultimate user, because for them freeBook is
                // false even on free books.
                val freeBook = book.isFree == 1 && !AppManager.shared.isUltimateUser

                // Free takes priority over New: a book that is both new and free for a
                // non-ultimate user gets the free text. The initial value is used only if neither
                // applies, and in that case no banner is built.
                var bannerText = getString(R.string.newText)

                if (newBook) { bannerText = getString(R.string.newText) }
                if (freeBook) { bannerText = getString(R.string.free) }

                // The cell's constraints are cloned, the biases are changed and then applied back.
                // For example, a novel with the listen icon showing gets listen at 0.2 and
                // download at 0.35, while a non-novel without it gets download at 0.
                val set = ConstraintSet()
                val constraintLayout = bookCellBinding.bookCellRoot

                set.clone(constraintLayout)

                if (book.bookType == BookType.novel.type) {
                    if (bookCellBinding.listenAndFollowImageView.visibility == View.GONE) {
                        set.setHorizontalBias(bookCellBinding.downloadImageView.id, 0.2f)
                    } else {
                        set.setHorizontalBias(bookCellBinding.listenAndFollowImageView.id, 0.2f)
                        set.setHorizontalBias(bookCellBinding.downloadImageView.id, 0.35f)
                    }
                } else {
                    if (bookCellBinding.listenAndFollowImageView.visibility == View.GONE) {
                        set.setHorizontalBias(bookCellBinding.downloadImageView.id, 0f)
                    } else {
                        set.setHorizontalBias(bookCellBinding.listenAndFollowImageView.id, 0f)
                        set.setHorizontalBias(bookCellBinding.downloadImageView.id, 0.1f)
                    }
                }

                // The badge container sits at the start only for pictureBookKS1 books; every other
                // type gets a 0.2 bias.
                if (book.bookType != BookType.pictureBookKS1.type) {
                    set.setHorizontalBias(bookCellBinding.badgeContainer.id, 0.2f)
                } else {
                    set.setHorizontalBias(bookCellBinding.badgeContainer.id, 0.0f)
                }

                set.applyTo(constraintLayout)

                bookCellBinding.colourImageView.alpha = 1F

                // While covers are being fetched, the cell is disabled and not clickable, so a
                // download cannot start from it.
                if (Config.isRetrievingBookCovers) {
                    bookCellBinding.downloadingAllDots.visibility = View.VISIBLE
                    bookCellBinding.downloadingAllDots.startLoading()

                    binding.root.isEnabled = false
                    binding.root.isClickable = false
                } else {
                    bookCellBinding.downloadingAllDots.visibility = View.INVISIBLE

                    binding.root.isEnabled = true
                    binding.root.isClickable = true
                }

                // This check runs after the one above and decides the dots' visibility on its own.
                // A cell with a cover shows no dots even while covers are being fetched, although
                // it stays disabled.
                if (book.getPreviewImageDrawableActual() == null) {
                    bookCellBinding.downloadingAllDots.visibility = View.VISIBLE
                    bookCellBinding.downloadingAllDots.startLoading()
                } else {
                    bookCellBinding.downloadingAllDots.visibility = View.INVISIBLE
                }

                // The banner is built only in drawableReady, after the cover has been loaded into
                // the image view, so it is placed against the loaded image.
                GlideImageLoaderByResourceIDWithRoundedCorners(
                    rootView = this@DownloadController.binding.root,
                    drawable = book.getPreviewImageDrawableActual(),
                    imageView = bookCellBinding.colourImageView,
                    cornerRadius = 25F,
                    drawableReady = { drawable, imageView, _ ->

                        if (newBook || freeBook) {
                            // The returned banner is made visible explicitly; cells that are
                            // neither new nor free hide any banner found by the tag instead.
                            val banner: View = Builder.buildBanner(
                                context = requireContext(),
                                imageView = imageView as View,
                                rootView = bookCellBinding.bookCellRoot as View,
                                bannerText = bannerText
                            )
                            banner.visibility = View.VISIBLE
                        } else { // Find and hide the existing banner
                            val hiddenBanner = bookCellBinding.bookCellRoot.findViewWithTag<View>(bannerTag) as? LinearLayout
                            hiddenBanner?.visibility = View.GONE
                        }
                    }
                )

                val recyclerView = this@DownloadController.binding.contentRecyclerView
                // Read at bind time, so the cover size depends on the list's current measured
                // width.
                val recyclerViewWidth = recyclerView.width

                // On tablets the square size comes from adjustSizeForTablets with the default,
                // large and small pairs given here; phones in landscape keep the layout's size.
                if (Builder.Device.isTablet()) {
                    val bookCellLayout = bookCellBinding.colourImageView.layoutParams as ConstraintLayout.LayoutParams

                    // Adjust Book Cell Sizes for Tablets
                    val (width, height) = adjustSizeForTablets(
                        200F to 200F,
                        largeTabletPair = 180F to 180F,
                        smallTabletPair = 180F to 180F
                    )

                    bookCellLayout.width = width.toInt()
                    bookCellLayout.height = height.toInt()
                } else {
                    // Adjust Book Cell Sizes for phones in portrait
                    if (!Builder.Device.isLandscape()) {
                        // Two columns on a phone in portrait: a 1080 px wide list gives (1080 / 2)
                        // - 100 = 440 px square covers. The cell's existing LayoutParams are
                        // resized in place.
                        val width = (recyclerViewWidth / 2) - 100
                        val params = bookCellBinding.colourImageView.layoutParams as ConstraintLayout.LayoutParams
                        params.width = width
                        params.height = width
                        bookCellBinding.colourImageView.layoutParams = params
                    }
                }
            }
        }
    }

    /**
     * Binds one downloaded-book cell with cover, age range, title, folder size and modification
     * date; cells for books that are not downloaded, or any cell on the Available tab, are
     * skipped.
     */
    private val downloadedBookBindingConfiguration: (ViewBinding, Any) -> Unit = { binding, bindedItem ->
        if (bindedItem is OriginalsBookParser) {
            val book = bindedItem
            if (book.isDownloaded == 1 && viewModel.isDownloadedSelected) {
                val bookCellBinding = binding as DownloadedBookCellBinding
                val position = bookCellBinding.root.tag.toString().toIntOrNull() ?: 0
                bookCellBinding.deleteImageView.visibility = View.VISIBLE
                bookCellBinding.levelTextView.visibility = View.VISIBLE

                GlideImageLoaderByResourceIDWithRoundedCorners(
                    rootView = binding.root,
                    drawable = book.getPreviewImageDrawableActual(),
                    imageView = bookCellBinding.colourImageView,
                    cornerRadius = 25F
                )

                val bookCellLayout = bookCellBinding.colourImageView.layoutParams as ConstraintLayout.LayoutParams
                val singleSize = 120F

                // Only small-screen phones resize the cover. Both dimensions take the first value
                // from adjustSize, so the cover stays square.
                if (Builder.Device.isSmallScreenPhone()) {
                    // Adjust Book Cell Sizes for Smaller Phones
                    val adjustedSize = adjustSize(singleSize,singleSize)
                    bookCellLayout.width = adjustedSize.first.toInt()
                    bookCellLayout.height = adjustedSize.first.toInt()
                }
                // The age range label comes from BookAgeRange.from applied to the book's
                // mainAgeRange value.
                val bookLevelText = "Age Range: ${BookAgeRange.from(book.mainAgeRange).displayText}"
                bookCellBinding.levelTextView.text = bookLevelText
                bookCellBinding.bookTitleTextView.text = book.bookName

                // The asset folder depends on whether the book is bundled in the app; when no path
                // is returned, the size and date views are not set.
                val directoryPath = FilesManager.assetDirectoryForBook(book.bookUUID, book.isBundledInApp == 1)
                if (directoryPath != null) {
                    val directory = File(directoryPath)

                    // The folder size arrives through the callback and is formatted as a long byte
                    // count.
                    Helpers.getFolderSize(directory) {
                        bookCellBinding.sizeTextView.text = "Book Size: ${Builder.FormatHelpers.byteCountFormatterLong(it.toLong())}"
                    }

                    // The folder's modification time is shown as the download date; java.io.File
                    // returns 0 when the folder does not exist.
                    val lastModified = directory.lastModified()
                    bookCellBinding.dateTextView.text = Builder.FormatHelpers.dateFormatter(Date(lastModified), false)
                }
            }
        }
    }

    /**
     * Binds one filter cell. It decides whether the cell shows its icon, its text or both, loads
     * the icon for the known filters, and highlights the cell that matches
     * viewModel.libraryMenuItem.
     */
    private val filterBindingConfiguration: (ViewBinding, Any) -> Unit = { binding, itemToBind ->
        val item: LibraryCategoryMenuItem = itemToBind as LibraryCategoryMenuItem
        val filterButtonBinding: FilterButtonBinding = binding as FilterButtonBinding

        // Shows the image or the text of a filter cell, or keeps both when bothVisible is set
        fun configureCellForUserFilter(
            cellBinding: FilterButtonBinding,
            controller: DownloadController,
            viewBinding: ViewBinding,
            showImage: Boolean,
            bothVisible: Boolean = false
        ) {
            // With bothVisible set, the visibilities from the layout are kept as they are.
            if (!bothVisible) {
                cellBinding.filterTextView.visibility = if (showImage) View.GONE else View.VISIBLE
                cellBinding.filterImageView.visibility = if (showImage) View.VISIBLE else View.GONE
            }

            // Icon-only cells get a fixed width from adjustSize(70F). A 0 width for the image
            // means it is sized by its constraints inside the ConstraintLayout.
            if (cellBinding.filterImageView.visibility == View.VISIBLE && cellBinding.filterTextView.visibility != View.VISIBLE) {
                cellBinding.filterRoot.layoutParams.width = adjustSize(70F).first.toInt()
                cellBinding.filterImageView.layoutParams.width = 0
            }

            // Cells showing both icon and text have the image's end constraint cleared and use a
            // 12 px start margin instead of 10.
            if (bothVisible) {
                controller.clearFilterImageViewConstraints(viewBinding as FilterButtonBinding, bothVisible)
                (cellBinding.innerConLayout.layoutParams as FrameLayout.LayoutParams).setMargins(12, 0, 10, 0)
            } else {
                (cellBinding.innerConLayout.layoutParams as FrameLayout.LayoutParams).setMargins(10, 0, 10, 0)
            }
        }

        when (item.menuType) {
            // The branches compare menuType with values built here, so a cell matches by equality
            // of the menu type and its filter or genre.
            CategoryMenuType.LibraryFilter(UserLibraryFilter.favorited) -> {
                configureCellForUserFilter(filterButtonBinding, this,binding,true,false)

                GlideImageLoaderByResourceID(
                    binding.root,
                    R.drawable.librarycell_favourited_icon,
                    filterButtonBinding.filterImageView,
                    false
                )
            }

            CategoryMenuType.LibraryFilter(UserLibraryFilter.progress) -> {
                configureCellForUserFilter(filterButtonBinding, this,binding,true,false)

                GlideImageLoaderByResourceID(
                    binding.root,
                    R.drawable.bookprogressicon,
                    filterButtonBinding.filterImageView,
                    false
                )
            }

            // The two audio genres keep both icon and text.
            CategoryMenuType.Genre(BookGenre.listenAndFollow) -> {
                configureCellForUserFilter(filterButtonBinding, this,binding,true,true)

                GlideImageLoaderByResourceID(
                    binding.root,
                    R.drawable.book_menu_listen_and_follow,
                    filterButtonBinding.filterImageView,
                    false
                )
            }

            CategoryMenuType.Genre(BookGenre.fullAudio) -> {
                configureCellForUserFilter(filterButtonBinding, this,binding,true,true)

                GlideImageLoaderByResourceID(
                    binding.root,
                    R.drawable.book_menu_audio_icon,
                    filterButtonBinding.filterImageView,
                    false
                )
            }

            // The downloaded genre's icon gets 4 px of content padding on every side.
            CategoryMenuType.Genre(BookGenre.downloaded) -> {
                configureCellForUserFilter(filterButtonBinding, this,binding,true,false)

                GlideImageLoaderByResourceID(
                    binding.root,
                    R.drawable.checkmark_icloud,
                    filterButtonBinding.filterImageView,
                    false
                )
                filterButtonBinding.filterImageView.setContentPadding(4, 4, 4, 4)
            }

            CategoryMenuType.Genre(BookGenre.notLive) -> {
                configureCellForUserFilter(filterButtonBinding, this,binding,false,false)
            }

            is CategoryMenuType.AgeRange -> {
                // Age range filters are text-only and get a fixed width from adjustSize(76F).
                configureCellForUserFilter(filterButtonBinding, this,binding,false,false)
                val width = adjustSize(76F).first
                filterButtonBinding.filterRoot.layoutParams.width = width.toInt()
            }
            else -> {
                configureCellForUserFilter(filterButtonBinding, this,binding,false,false)
            }
        }

        filterButtonBinding.filterTextView.text = item.displayText

        if (viewModel.libraryMenuItem == itemToBind) {
            viewModel.lastSelectedFilterBinding = filterButtonBinding
            viewModel.lastSelectedFilterItem = item

            if (filterButtonBinding.filterImageView.visibility == View.VISIBLE) {
                filterButtonBinding.filterRoot.setCardBackgroundColor(Builder.ColorScheme.brivilorDarkOrchid)
            }

            if (filterButtonBinding.filterTextView.visibility == View.VISIBLE) {
                filterButtonBinding.filterRoot.setCardBackgroundColor(Builder.ColorScheme.brivilorDarkOrchid)
            }
        }
        clearFilterImageViewConstraints(filterButtonBinding, false)
    }

    /**
     * Clears the end constraint of the filter image and, when both views show, centres the text
     * vertically. It does nothing unless the cell is text-only or bothVisible is passed.
     */
    private fun clearFilterImageViewConstraints(binding: FilterButtonBinding, bothVisible: Boolean = false) {
        val onlyTextVisible = binding.filterImageView.visibility == View.GONE && binding.filterTextView.visibility == View.VISIBLE
        if (!onlyTextVisible && !bothVisible) {
            return
        }

        val set = ConstraintSet()
        val innerConLayout = binding.innerConLayout
        set.clone(innerConLayout)
        set.clear(R.id.filterImageView, ConstraintSet.END)

        if (bothVisible) {
            set.setVerticalBias(binding.filterTextView.id, 0.5F)
        }

        set.applyTo(innerConLayout)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Set up view binding
        binding = DownloadControllerBinding.inflate(inflater)

        // Get view model
        mainActivityViewModel = (requireActivity() as MainActivity).viewModel

        // Receives the filter saved in onSaveInstanceState under the same request key, makes it
        // both the current and the last selected filter, and resets the search state in the view
        // model.
        setFragmentResultListener("libraryMenuItemRequest") { _, bundle ->
            (bundle.getParcelable<Parcelable>("libraryMenuItemBundle") as? LibraryCategoryMenuItem)?.also {
                viewModel.libraryMenuItem = it
                viewModel.lastSelectedFilterItem = it
                viewModel.performResetFromSearch()
            }
        }

        // Handle click events on cells
        val clickListener = this

        filterSelectionAdapter = GenericSelectionAdapter(
            LibraryCategoryMenuItem::class.java,
            this,
        )

        // Available book list
        availableBooksAdapter = GenericSelectionAdapter(
            OriginalsBookParser::class.java,
            clickListener
        )

        // Downloaded book list
        downloadedBooksAdapter = GenericSelectionAdapter(
            OriginalsBookParser::class.java,
            clickListener,
            0
        )

        // Load the current child user, if any
        val manageUID = (requireActivity() as MainActivity).viewModel.childManagedObjectID

        // The language filter uses the last chosen language first, then the child's base language,
        // then English. With no managed child, the user and the language filter are left as they
        // are.
        manageUID?.let {
            val user = ChildUser.existingChildUser(it)
            viewModel.childUser = user
            viewModel.bookLanguageFilter = viewModel.lastSelectedLanguage ?: BookLanguage.fromInt(viewModel.childUser?.baseLanguage ?: BookLanguage.english.language)
            viewModel.childUser?.let { reassignedUser ->
                viewModel.childUserParceable = ChildUserParceable.childUserToChildUserParceable(reassignedUser)
            }
        }

        // Of the reload callbacks, only reloadWithChangesAdapted does any work.
        viewModel.reload = {}
        viewModel.reloadWithChanges = {
        }

        // Pushes a new list to both adapters, updates the no-results view, and enables
        // download-all only when the list is non-empty and covers are not being fetched. It then
        // restores the last clicked position.
        viewModel.reloadWithChangesAdapted = {
            availableBooksAdapter.configure = availableBookBindingConfiguration
            availableBooksAdapter.submitList(it)
            downloadedBooksAdapter.configure = downloadedBookBindingConfiguration
            downloadedBooksAdapter.submitList(it)
            this.shouldShowNoResults(it.size)
            this.shouldShowDownloadAllButton(show = (it.isNotEmpty() && !Config.isRetrievingBookCovers))
            this.scrollIfNeeded()
        }

        // Books are loaded only when no filter has been selected yet, so a recreated view reuses
        // the view model's existing list.
        if (viewModel.lastSelectedFilterItem == null) {
            viewModel.populateBooks()
        }

        // Set up views
        this.setupContent(binding)
        binding.contentRecyclerView.disableRecyclerViewAnimations()
        this.setupFilter(requireActivity() as MainActivity, filterSelectionAdapter, binding)

        // Scrolls the filter list to the selected filter. The !! needs libraryMenuItem to be set
        // whenever menuItems is non-empty.
        if (this.binding.filterRecyclerView != null) {
            val filterRecyclerView = this.binding.filterRecyclerView as RecyclerView
            val layoutManager = filterRecyclerView.layoutManager
            if (layoutManager != null && viewModel.menuItems.isNotEmpty()) {
                // Check our selection, and see if it needs to be scrolled to
                when (val menuType = viewModel.libraryMenuItem!!.menuType) {
                    is CategoryMenuType.Genre -> {
                        // For genre filters, administrators are scrolled to the last item only
                        // when notLive is selected, and other users only when "all" is selected.
                        if (AppManager.shared.isBrivilorAdministrator) {
                            if (menuType.bookGenre == BookGenre.notLive) {
                                layoutManager.smoothScrollToPosition(filterRecyclerView, null, viewModel.menuItems.size - 1)
                            }
                        } else {
                            if (menuType.bookGenre == BookGenre.all) {
                                layoutManager.smoothScrollToPosition(filterRecyclerView, null, viewModel.menuItems.size - 1)
                            }
                        }
                    }

                    else -> {
                        // For other filter types, the index comes from the remembered filter
                        // cell's tag and is used only if it lies inside the adapter's item count.
                        viewModel.lastSelectedFilterBinding?.let {
                            var index = it.root.tag?.toString()?.toIntOrNull() ?: 0

                            val adapter = filterRecyclerView.adapter
                            if (adapter != null) {
                                if (index < adapter.itemCount && index >= 0) {
                                    layoutManager.smoothScrollToPosition(filterRecyclerView, null, index)
                                }
                            }
                        }
                    }
                }
            }
        }

        // Sort out tabs
        binding.downloadedTab.setOnClickListener { this.toggleContent(it as MaterialCardView) }
        // Both tabs go through toggleContent, which sets the tab flag and then refilters and
        // rebinds the list.
        binding.availableTab.setOnClickListener { this.toggleContent(it as MaterialCardView) }

        // Add default state

        when (viewModel.isDownloadedSelected) {
            // Restores the tab that was active before the view was recreated; this also runs the
            // first filter and setupContent.
            true -> {
                this.toggleContent(binding.downloadedTab)
            }

            false -> {
                this.toggleContent(binding.availableTab)
            }
        }

        // Add download button functionality
        binding.downloadImageViewToolbar.setOnClickListener {
            // Needs hasInternetConnection to hold a value already. When offline, an error alert is
            // shown instead of the confirmation.
            if (Config.hasInternetConnection.value!!) {
                this.showBooksDownloadingAlert()
            } else {
                this.showConnectivityError("Please make sure you are connected to the internet to download all books.")
            }
        }

        // Badges are added to the freshly inflated layout each time the view is created.
        this.populateLanguages()

        // The flag is reset before navigating, so coming back to this screen does not trigger the
        // navigation again.
        viewModel.shouldNavigateAway?.observe(viewLifecycleOwner) {
            if (it) {
                viewModel.shouldNavigateAway?.value = false
                val action = DownloadControllerDirections.actionDownloadControllerToAdultAreaController(true)
                safeNavigate(action)
            }
        }

        // Begin observers
        viewModel.shouldRefresh.observe(viewLifecycleOwner) { shouldRefresh ->
            if (shouldRefresh) {
                println("viewModel Should refresh in DownloadController")
                // On the Downloaded tab the whole tab is toggled again so that the list is
                // refiltered; on the Available tab only the existing rows are rebound.
                if (viewModel.isDownloadedSelected) {
                    println("viewModel.shouldRefresh: isDownloadedSelected")
                    toggleContent(binding.downloadedTab)
                } else {
                    println("viewModel.shouldRefresh: isAvailableSelected")
                    // Needs sectionItemsList to hold a value.
                    binding.contentRecyclerView.adapter?.notifyItemRangeChanged(0, viewModel.sectionItemsList.value!!.size)
                }
            }
        }

        // Both adapters always receive the list, but only the Available tab updates the no-results
        // view and rebinds the rows here.
        viewModel.sectionItemsList.observe(viewLifecycleOwner) { it ->
            println("In observatio")
            availableBooksAdapter.configure = availableBookBindingConfiguration
            availableBooksAdapter.submitList(it)
            downloadedBooksAdapter.configure = downloadedBookBindingConfiguration
            downloadedBooksAdapter.submitList(it)

            if (viewModel.isDownloadedSelected) {
                println("sectionItemsList observe: isDownloadedSelected")
            } else {
                println("viewModel.sectionItemsList: isAvailableSelected ${it.size}")
                this.shouldShowNoResults(it.size)
                binding.contentRecyclerView.adapter?.notifyItemRangeChanged(0, it.size)
            }
        }

        // Every change in connectivity checks whether the one-time library refresh should run.
        Config.hasInternetConnection.observe(viewLifecycleOwner) {
            this.validateContents()
        }

        Config.shouldRefresh.observe(viewLifecycleOwner) {
            // The cover part of the event is not used. An allBooks event toggles the current tab
            // again, and any other event type only rebinds the rows.
            val (cover, shouldRefresh, eventType) = it

            if (shouldRefresh) {
                when (eventType) {
                    DownloadEventType.allBooks -> {
                        when (viewModel.isDownloadedSelected) {
                            true -> {
                                println("Config.shouldRefresh: isDownloadedSelected")
                                toggleContent(binding.downloadedTab)
                            }

                            false -> {
                                println("Config.shouldRefresh: isAvailableSelected")
                                toggleContent(binding.availableTab)
                            }
                        }
                    }

                    else -> {
                        refreshBooks()
                    }
                }
            }
        }

        return binding.root
    }

    /**
     * Reads the current connectivity value once. The library is refreshed at most once per
     * Config.hasRefreshedLibraryData, and only while online and still on the first launch. Because
     * it runs in viewModelScope, it is not cancelled with the view.
     */
    private fun validateContents() {
        viewModel.viewModelScope.launch {
            val currentConnection = Helpers.collectOnce(Config.hasInternetConnection.asFlow())

            if (currentConnection && viewModel.isFirstLaunch && !Config.hasRefreshedLibraryData) {
                this@DownloadController.refreshData()

                Config.hasRefreshedLibraryData = true
            }
        }
    }

    /**
     * Posted to the list so that it runs after the new list has been applied. Index 0 counts as
     * nothing to restore, and an index beyond the item count is ignored.
     */
    private fun scrollIfNeeded() {
        // Scroll to the correct position if needed
        binding.contentRecyclerView.post {
            binding.contentRecyclerView.apply rvApply@ {
                this@rvApply.layoutManager?.also {
                    if (viewModel.indexOfLastClickedItem != 0 && this@rvApply.adapter != null) {
                        if (this@rvApply.adapter?.itemCount!! > viewModel.indexOfLastClickedItem) {
                            it.scrollToPosition(viewModel.indexOfLastClickedItem)
                        }
                    }
                }
            }
        }
    }

    /**
     * Covers are requested only when Realm reports books with missing images; for example, 3
     * missing images means shouldGetBookCovers is true.
     */
    private suspend fun refreshData() {
        val missingImages = RealmManager.shared.missingImages()

        println("Missing Images Count ${missingImages.size}")

        Helpers.fetchDataLibrary(
            shouldUpdate = true,
            shouldGetBookCovers = missingImages.isNotEmpty(),
            function = {
                println("Fetched Library")
            }
        )
    }

    /**
     * Rebinds every row without changing the list; sectionItemsList must hold a value.
     */
    fun refreshBooks() {
        binding.contentRecyclerView.adapter?.notifyItemRangeChanged(0, viewModel.sectionItemsList.value!!.size)
    }

    private fun RecyclerView.disableRecyclerViewAnimations() {
        itemAnimator = null
    }

    /**
     * The button is active only when show is true and the Available tab is selected. For example,
     * show true on the Downloaded tab leaves it disabled, not clickable and at 0.5 alpha.
     */
    private fun shouldShowDownloadAllButton(show: Boolean) {
        binding.downloadImageViewToolbar.isEnabled = show && !viewModel.isDownloadedSelected
        binding.downloadImageViewToolbar.isClickable = !(!show || viewModel.isDownloadedSelected)
        binding.downloadImageViewToolbar.alpha = if (show && !viewModel.isDownloadedSelected) { 1F } else { 0.5F }
    }

    /**
     * Removes a book row after its download and returns true when a row was removed and the
     * adapter was told. The book is found by list equality first, then by the position stored in
     * selectedBookBindingsMap.
     */
    fun removeItem(sectionedItem: OriginalsBookParser): Boolean {
        println("Looking for: ${sectionedItem.bookName}")

        var position = viewModel.sectionItemsList.value!!.indexOf(sectionedItem)
        println("Position found: $position")

        // Fallback lookup for when the list no longer holds an equal object; the stored position
        // is checked against the current list size before it is used.
        if (position == -1) {
            val retrievedPosition: Int = viewModel.selectedBookBindingsMap[sectionedItem.bookUUID.uppercase(Locale.ROOT)]?.position ?: -1
            position = retrievedPosition

            println("Found retrievedPosition: $retrievedPosition")

            val bookName: String? = viewModel.selectedBookBindingsMap[sectionedItem.bookUUID.uppercase(Locale.ROOT)]?.book?.bookName
            println("Found book name: $bookName")

            if (position >= 0 && position < viewModel.sectionItemsList.value!!.size) {
                viewModel.sectionItemsList.value!!.removeAt(position)
                println("Removed: ${sectionedItem.bookName} ")
                // On the Downloaded tab this path removes the item from the list but returns
                // false, without notifying the adapter or clearing the map entry.
                if (viewModel.isDownloadedSelected) {
                    return false

                } else {
                    binding.contentRecyclerView.adapter?.notifyItemRemoved(position)
                    // Assigning the same list back re-emits the LiveData, so the sectionItemsList
                    // observer runs with the shortened list.
                    viewModel.sectionItemsList.value = viewModel.sectionItemsList.value
                    viewModel.selectedBookBindingsMap.remove(sectionedItem.bookUUID.uppercase(Locale.ROOT))
                    return true
                }
            }
        }
        // Reached when indexOf found the book, or when the fallback position was out of range; in
        // the second case this check also fails and false is returned.
        if (position >= 0 && position < viewModel.sectionItemsList.value!!.size) {
            val removed = viewModel.sectionItemsList.value!!.removeAt(position)
            println("Removed: ${removed.bookName}")
            binding.contentRecyclerView.adapter?.notifyItemRemoved(position)
            viewModel.sectionItemsList.value = viewModel.sectionItemsList.value
            viewModel.selectedBookBindingsMap.remove(sectionedItem.bookUUID.uppercase(Locale.ROOT))
            return true
        }

        println("Here inside pos check")
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Every event on Config.downloadChannel goes to handleDownloadEvent. receiveAsFlow leaves
        // the channel open, so a recreated screen collects again.
        viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest cancels a handler that is still running when the next event arrives.
            // The scope follows the view's lifecycle, so collection stops when the view is
            // destroyed.
            Config.downloadChannel.receiveAsFlow().collectLatest { handleDownloadEvent(it) }
        }
    }

    // MARK: - Language Selection

    fun getLanguageBadge(): ShapeableImageView {
        // A square badge whose side comes from adjustSize(30F), with an 8 px bottom margin.
        val image = ShapeableImageView(requireContext())

        val width: Int = adjustSize(30F).first.toInt()

        val layoutParams = LinearLayoutCompat.LayoutParams(width, width)
        layoutParams.setMargins(0, 0, 0, 8)

        image.layoutParams = layoutParams

        return image
    }

    /**
     * Adds one badge per BookLanguage entry, each followed by a 16 px Space. Only the badge for
     * the current language filter starts at full alpha, and each badge is stored in languageBadges
     * so that later taps can dim the others.
     */
    private fun populateLanguages() {
        val languages = BookLanguage.entries.toMutableList()

        languages.forEach { language ->
            val languageBadge = getLanguageBadge()
            languageBadge.id = View.generateViewId()

            languageBadge.setImageResource(language.circularImage)

            languageBadge.setOnClickListener { languageBadgeClicked(it, language) }
            languageBadge.alpha = 1F.takeIf { language == viewModel.bookLanguageFilter } ?: 0.5F

            viewModel.languageBadges[language] = languageBadge

            binding.languageLinearLayout.addView(languageBadge)

            val space = Space(requireContext())
            space.minimumWidth = 16

            binding.languageLinearLayout.addView(space)
        }
    }

    private fun languageBadgeClicked(view: View, bookLanguage: BookLanguage) {
        // Tapping the language that is already selected does nothing.
        if (bookLanguage == viewModel.bookLanguageFilter) { return }

        view.alpha = 1F
        // The tapped badge is brightened, the view model handles the language change, and every
        // other stored badge is dimmed to 0.5.
        viewModel.bookLanguageSelected(bookLanguage)

        for (language in viewModel.languageBadges.keys) {
            if (language != bookLanguage) {
                val badge = viewModel.languageBadges[language]!!
                badge.alpha = 0.5F
            }
        }
    }

    // MARK: - Clicks and Handling

    fun downloadFailed(failedUUID: String? = null) {
        // The UUID must be in the upper-cased form used as the map key. The cell's download icon
        // comes back, its dots are hidden and it shakes, and the entry is removed so the cell no
        // longer counts as downloading. Null does nothing.
        failedUUID?.let {
            val uuid = it
            println("uuuid: $uuid")
            val selectedBook = viewModel.selectedBookBindingsMap[uuid]

            selectedBook?.binding?.downloadImageView?.visibility = View.VISIBLE
            selectedBook?.binding?.downloadingDots?.visibility = View.INVISIBLE

            selectedBook?.binding?.root?.shake()
            viewModel.selectedBookBindingsMap.remove(uuid)
        }
    }

    /**
     * Leaves the first-launch state only if connectivity reads true when checked.
     */
    private fun setFirstLaunch() {
        viewModel.viewModelScope.launch {
            val currentConnection = Helpers.collectOnce(Config.hasInternetConnection.asFlow())
            // Only leave the first launch state once connected
            if (currentConnection) {
                viewModel.isFirstLaunch = false
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        this.setFirstLaunch()

        // Passes the last selected filter to the listener registered in onCreateView, so a
        // recreated view restores it; the value may be null.
        setFragmentResult("libraryMenuItemRequest", bundleOf("libraryMenuItemBundle" to viewModel.lastSelectedFilterItem))
    }

    override fun <T> onItemClick(binding: ViewBinding, value: T, position: Int) {
        println("Click Registered: RecyclerViewItemClicked at pos $position")

        // All clicks are handled by recyclerViewItemClicked; the testing branch below only applies
        // to book items.
        recyclerViewItemClicked(binding, value, position)

        if (testingMode) {
            this.binding.downloadedTabTextView.text = (value as OriginalsBookParser).bookUUID
        }
    }

    /**
     * Colours the tapped tab grey and the other tab blue, and sets isDownloadedSelected before
     * tabSelectedAction reads it. A card matching neither tab changes no colours but still
     * refreshes.
     */
    private fun toggleContent(tabContainer: MaterialCardView) {
        when (tabContainer) {
            binding.downloadedTab -> {
                shouldShowDownloadAllButton(false)

                tabContainer.setCardBackgroundColor(Builder.ColorScheme.grey)
                binding.downloadedTabTextView.setTextColor(Builder.ColorScheme.black)

                binding.availableTab.setCardBackgroundColor(Builder.ColorScheme.brivilorHeaderBlue)
                binding.availableTabTextView.setTextColor(Color.WHITE)

                viewModel.isDownloadedSelected = true
            }
            binding.availableTab -> {
                shouldShowDownloadAllButton(show = !Config.isRetrievingBookCovers)

                tabContainer.setCardBackgroundColor(Builder.ColorScheme.grey)
                binding.availableTabTextView.setTextColor(Builder.ColorScheme.black)

                binding.downloadedTab.setCardBackgroundColor(Builder.ColorScheme.brivilorHeaderBlue)
                binding.downloadedTabTextView.setTextColor(Color.WHITE)

                viewModel.isDownloadedSelected = false
            }
        }

        this.tabSelectedAction(binding)
    }

    private fun tabSelectedAction(binding: DownloadControllerBinding) {
        // libraryMenuItem must be set. The filter is applied and the results refreshed before
        // setupContent chooses the adapter from the tab flag.
        viewModel.applyFilter(viewModel.libraryMenuItem!!)
        viewModel.refreshResults()

        // Set up views
        this.setupContent(binding)
    }

    /**
     * Puts the filter list in a one-row horizontal grid, gives it an extra 150 px start margin on
     * extra-large tablets in landscape, and wires the toolbar back button to pop the navigation
     * stack.
     */
    private fun <T : Displayable> setupFilter(activity: MainActivity, selectionAdapter: GenericSelectionAdapter<T>, binding: DownloadControllerBinding) {
        // Begin setting up filter
        setupBlur(binding.blurView, binding.root, viewModel.isShowingDialog, this.viewLifecycleOwner)

        // Setup filter button layout
        val layout: GridLayoutManager = GridLayoutManager(requireContext(), 1)
        layout.orientation = GridLayoutManager.HORIZONTAL

        if (Builder.Device.isExtraLargeScreenTablet() && Builder.Device.isLandscape()) {
            val params: LinearLayout.LayoutParams =
                binding.filterRecyclerView.layoutParams as LinearLayout.LayoutParams

            params.marginStart = 150
        }

        binding.filterRecyclerView.layoutManager = layout
        binding.filterRecyclerView.adapter = selectionAdapter
        binding.imageButtonToolbar.setOnClickListener { findNavController().popBackStack() }
        selectionAdapter.configure = filterBindingConfiguration

        // menuItems holds LibraryCategoryMenuItem values, so the cast only holds when T is that
        // type, as it is at the call in onCreateView.
        @Suppress("UNCHECKED_CAST")
        selectionAdapter.submitList(viewModel.menuItems as MutableList<T>)
    }

    /**
     * Creates a new grid with viewModel.rowItems columns on every call and attaches the adapter
     * for the current tab. Start margins are 150 on extra-large landscape tablets, 50 on
     * extra-large portrait tablets and 50 on other landscape tablets.
     */
    private fun setupContent(binding: DownloadControllerBinding) {
        binding.contentRecyclerView.layoutManager = GridLayoutManager(
            requireContext(),
            viewModel.rowItems
        )

        val adapter = if (viewModel.isDownloadedSelected) { downloadedBooksAdapter } else { availableBooksAdapter }
        binding.contentRecyclerView.adapter = adapter
        binding.contentRecyclerView.apply {
            val layoutParams: ConstraintLayout.LayoutParams = this.layoutParams as ConstraintLayout.LayoutParams

            if (Builder.Device.isTablet()) {
                if (Builder.Device.isExtraLargeScreenTablet()) {
                    layoutParams.marginStart = if (Builder.Device.isLandscape()) { 150 } else { 50 }
                } else if (Builder.Device.isLandscape()) {
                    layoutParams.marginStart = 50
                }
            }

            this.layoutManager?.also {
                // Scrolls back to the last clicked book if that index is non-zero and smaller than
                // the item count.
                if (viewModel.lastVisiblePosition != 0 && this@apply.adapter != null) {
                    if (this@apply.adapter?.itemCount!! > this@DownloadController.viewModel.lastVisiblePosition) {
                        it.smoothScrollToPosition(this@apply, null, this@DownloadController.viewModel.lastVisiblePosition)
                    }
                }
            }
        }
    }

    // Shows no results when the current activeBooks list is empty
    private fun shouldShowNoResults(count: Int) {
        // The message depends on the tab, and the panel appears only when the count is 0. On
        // tablets the text is 22 sp and the image is made square using the first value of
        // adjustSize(250F, 300F).
        binding.noResultsTextView.text = "No books downloaded in this Category.".takeIf { viewModel.isDownloadedSelected } ?: "All available books downloaded."
        binding.noResultsRelativeLayout.visibility = if (count == 0) View.VISIBLE else View.INVISIBLE

        if (Builder.Device.isTablet()) {
            binding.noResultsTextView.textSize = 22F

            val widthAndHeight = adjustSize(250F, 300F).first.toInt()
            val params = binding.noResultsImageView.layoutParams as RelativeLayout.LayoutParams

            if (Builder.Device.isTablet()) {
                params.height = widthAndHeight
                params.width = widthAndHeight
            }
        }
    }

    /**
     * Handles three kinds of tap: a filter cell, an available book cell, which starts a download,
     * and a downloaded book cell, which deletes the book.
     */
    private fun <T> recyclerViewItemClicked(binding: ViewBinding, value: T, position: Int) {
        if (value is LibraryCategoryMenuItem) {
            val filterButtonBinding: FilterButtonBinding = binding as FilterButtonBinding
            // Tapping the filter that is already selected does nothing. A new filter is
            // highlighted, the previous cell is set back to steel blue, and the stored click index
            // is reset before the view model applies the filter.
            if (viewModel.libraryMenuItem != value) { // Simple guard to ensure we don't run this code needlessly

                if (viewModel.lastSelectedFilterBinding != binding) { // Ensure we aren't highlighting the last tapped binding
                    if (filterButtonBinding.filterImageView.visibility == View.VISIBLE) {
                        filterButtonBinding.filterRoot.setCardBackgroundColor(Builder.ColorScheme.brivilorDarkOrchid)
                    }

                    if (filterButtonBinding.filterTextView.visibility == View.VISIBLE) {
                        filterButtonBinding.filterRoot.setCardBackgroundColor(Builder.ColorScheme.brivilorDarkOrchid)
                    }

                    // Set the previously selected filter as unselected
                    viewModel.lastSelectedFilterBinding?.filterRoot?.setCardBackgroundColor(Builder.ColorScheme.brivilorDarkSteelBlue)
                    viewModel.lastSelectedFilterBinding?.filterRoot?.setCardBackgroundColor(Builder.ColorScheme.brivilorDarkSteelBlue)
                    filterSelectionAdapter.selectedItemBinding = binding

                    viewModel.indexOfLastClickedItem = 0
                }

                viewModel.filterSelected(value, filterButtonBinding)
            }
        } else if (value is OriginalsBookParser) {
            if (binding is BookCellBinding) {
                // Config.uuidsToDownload is checked with the UUID's original case, while the
                // bindings map uses the upper-cased form.
                if (Config.uuidsToDownload.contains(value.bookUUID)) {
                    // Ignore and we are already downloading for this book.
                } else {
                    val bookBinding = binding

                    // Get the item for the particular cell clicked
                    if (bookBinding.root.tag != null) {
                        // The row index comes from the cell's root tag; a missing or non-numeric
                        // tag gives 0.
                        viewModel.indexOfLastClickedItem = bookBinding.root.tag.toString().toIntOrNull() ?: 0
                    } else {
                        viewModel.indexOfLastClickedItem = 0
                    }

                    println("Clicked index is: ${viewModel.indexOfLastClickedItem}")

                    println("Book Title: ${value.bookName}")
                    println("Book UUID: ${value.bookUUID}")
                    println("Book TU: ${value.getPreviewImageDrawableActual()}")

                    //Hide Download Image
                    binding.downloadImageView.visibility = View.GONE
                    binding.downloadingDots.visibility = View.VISIBLE

                    binding.downloadingDots.startLoading()

                    // From here on the cell counts as downloading. Binding, removeItem and
                    // downloadFailed find it under this upper-cased key.
                    viewModel.selectedBookBindingsMap[value.bookUUID.uppercase(Locale.ROOT)] = SelectedBook(bookBinding, viewModel.indexOfLastClickedItem, value)

                    println("clicked: map has: " + viewModel.selectedBookBindingsMap.keys.toMutableList().toString())

                    // Only a non-negative index is kept as the position to scroll back to.
                    if (viewModel.indexOfLastClickedItem != -1 && viewModel.indexOfLastClickedItem >= 0) {
                        viewModel.lastVisiblePosition = viewModel.indexOfLastClickedItem
                    }

                    // Passing a UUID makes processBooksDownloading treat this as a single-book
                    // download.
                    this.processBooksDownloading(true, value.bookUUID.uppercase(Locale.ROOT))
                }
            } else if (binding is DownloadedBookCellBinding) {
                // Delete the book from the downloaded tab
                viewModel.deleteBook(value.bookUUID) {
                    // Update the values as being removed from downloads
                    println("Book Deleted")
                    val sectionedItem = value
                    // After deletion the book is marked not downloaded and removed from both
                    // download records, so it can be downloaded again from the Available tab.
                    sectionedItem.isDownloaded = 0

                    viewModel.selectedBookBindingsMap.remove(sectionedItem.bookUUID.uppercase(Locale.ROOT))
                    Config.uuidsToDownload.remove(sectionedItem.bookUUID)

                    // Refresh the downloaded list
                    if (position != -1 && position >= 0) {
                        // Toggling the Downloaded tab again refilters the list without the deleted
                        // book, then scrolls near the deleted row's old position.
                        this.toggleContent(this@DownloadController.binding.downloadedTab)
                        this@DownloadController.binding.contentRecyclerView.layoutManager?.smoothScrollToPosition(this@DownloadController.binding.contentRecyclerView, null, position)
                    }
                }
            }
        }
    }

    /**
     * Asks for confirmation before downloading every book in the current filter, which is named in
     * the message or falls back to "All". Yes, the left button, starts the downloads and sets
     * shouldNavigateAway 2000 ms later; its observer then navigates to the adult area.
     * isShowingDialog stays true while the alert is open.
     */
    private fun showBooksDownloadingAlert() {
        val buttonConfigurations: Pair<AlertController.AlertButtonConfiguration, AlertController.AlertButtonConfiguration> = Pair(
            AlertController.AlertButtonConfiguration(
                text = "Yes",
                textColor = Color.WHITE,
                backgroundColor = Builder.ColorScheme.brivilorRoseRed
            ),

            AlertController.AlertButtonConfiguration(
                text = "No",
                textColor = Color.WHITE,
                backgroundColor = Builder.ColorScheme.midSeaGreen
            )
        )

        val currentSelectedMenuItem = viewModel.lastSelectedFilterItem ?: LibraryCategoryMenuItem("All", CategoryMenuType.Genre(BookGenre.all))

        // The alert is shown only when isDialogSafe allows it for the parent fragment manager;
        // otherwise the tap has no effect.
        if (isDialogSafe(this.parentFragmentManager)) {
            viewModel.isShowingDialog.value = true
            this.showAlert(
                parentManager = this.parentFragmentManager,
                message = "Are you sure you want to download all books in the ${currentSelectedMenuItem.displayText.trim()} Category?",
                leftButtonConfiguration = buttonConfigurations.first,
                rightButtonConfiguration = buttonConfigurations.second,
                completion = { action ->
                    when (action) {
                        AlertController.Action.left -> {
                            this.processBooksDownloading(true)
                            delay(2000L) {
                                viewModel.shouldNavigateAway.value = true
                            }
                        }

                        AlertController.Action.right -> { }

                        AlertController.Action.dismissed -> { }
                    }

                    viewModel.isShowingDialog.value = false
                }
            )
        }
    }

    //ASSETS NEEDED
    suspend fun processSingleAssetRequest(uuid: String): Deferred<List<Pair<String, String?>>> {
        println("Here: download controller processSingleAssetRequest")
        // Runs the view model's request in viewModelScope; the caller awaits the Deferred to get
        // the (uuid, path) pairs.
        return viewModel.viewModelScope.async {
            return@async viewModel.processSingleAssetRequest( uuid = uuid)
        }
    }

    suspend fun processAllAssetsRequest(uuids: MutableList<String>): Deferred<List<Pair<String, String?>>> {
        println("processAllAssetsRequest")
        // Same as the single request, but for a list of UUIDs.
        return viewModel.viewModelScope.async {
            return@async viewModel.processAllAssetsRequest(uuids = uuids)
        }
    }

    /**
     * Starts a download for one book when uuid is given, otherwise for every book in the current
     * list. When offline, it shows an error and resets the cell for a single book.
     */
    private fun processBooksDownloading(download: Boolean = true, uuid: String? = null) {
        val single = uuid !== null
        if (Config.hasInternetConnection.value!!) {
            if (download != false) {
                var uuids: String? = uuid
                var uuidsList: MutableList<String> = mutableListOf()

                // For all books, the UUIDs come from the current section list; a list without a
                // value ends the call before anything starts.
                if (!single) {
                    val items = viewModel.sectionItemsList.value
                    if (items != null) {
                        items.forEach { bookObject ->
                            uuidsList.add(bookObject.bookUUID)
                        }
                        uuids = uuidsList.joinToString(",")
                    } else {
                        return // Possible issue with loading, keep code from crashing
                    }
                }

                // The asset paths are fetched in viewModelScope and then handed to
                // downloadBookPaths on the main dispatcher. The single flag travels in a
                // BooleanRef.
                this.viewModel.viewModelScope.launch {
                    // Retrieve the (uuid, download path) pairs
                    val list = this@DownloadController.viewModel.viewModelScope.async {
                        return@async if (single) {
                            processSingleAssetRequest(uuids!!).await()
                        } else {
                            processAllAssetsRequest(uuidsList).await()
                        }
                    }.await()

                    this@DownloadController.viewModel.viewModelScope.launch(Dispatchers.Main) {
                        if (!single) {
                            // Download-all is flagged on the activity's view model before the
                            // paths are processed; single downloads leave the flag unchanged.
                            mainActivityViewModel?.isDownloadingAllBooks = true
                        }
                        downloadBookPaths(list, Ref.BooleanRef().apply { element = single })
                    }
                }
            } else {
                // Error - doesn't need to display
                println("All Books Downloading Cancelled.")
                // Only reachable when download is false, which clears the download-all flag.
                mainActivityViewModel?.isDownloadingAllBooks = false
            }
        } else {
            // A single-book failure passes no message, so showConnectivityError falls back to its
            // single-book text. downloadFailed(null) does nothing for download-all.
            this.showConnectivityError(message = if (uuid == null) { "Please make sure you are connected to the internet to download all books." } else { null })
            this.downloadFailed(uuid)
        }
    }

    // BOOK DOWNLOADING WARNINGS

    fun showConnectivityError(message: String? = null) {
        // Uses the single-book message unless another one is given; the alert appears only when
        // isDialogSafe allows it, and its single Dismiss button clears isShowingDialog.
        val alertMessage: String = message ?: "Please make sure you are connected to the internet to download this book."

        if (isDialogSafe(this.parentFragmentManager)) {
            viewModel.isShowingDialog.value = true

            this.showAlert(
                parentManager = this.parentFragmentManager,
                message = alertMessage,
                leftButtonConfiguration = AlertController.AlertButtonConfiguration(
                    text = "Dismiss",
                    textColor = Color.WHITE,
                    backgroundColor = Builder.ColorScheme.midSeaGreen
                ),
                rightButtonConfiguration = null,
                completion = { viewModel.isShowingDialog.value = false }
            )
        }
    }
}
