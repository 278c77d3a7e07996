/*
 * Holds the page state of the reading screen for one book and one optional child user. The current
 * page index is LiveData. constructPageGroups turns it into a PageGroup of one page, or of a
 * two-page spread in landscape, and the progress helpers derive a numeric fraction, a readable
 * page number and a label from that group. The navigation methods move the index, update
 * locationInBook and call the caller's reload. fetchPageData or resumeAudio then rebuild the group
 * and pass its audio pages to a completion. Progress is read from and written to a ChildUser found
 * in Realm by identifier, and the lateinit callbacks must be assigned before the methods that
 * invoke them run.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.readingViewControllers.readingController

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.media3.common.MediaItem

import io.realm.Realm

import kotlin.math.max

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import uk.co.brivilor.brivilor.twinkloriginals.audiostructs.PageAudio
import uk.co.brivilor.brivilor.twinkloriginals.bookStructure.bookStructs.Book
import uk.co.brivilor.brivilor.twinkloriginals.bookStructure.bookStructs.BookProgress
import uk.co.brivilor.brivilor.twinkloriginals.bookStructure.bookStructs.LocationInBook
import uk.co.brivilor.brivilor.twinkloriginals.bookStructure.pageStructs.Page
import uk.co.brivilor.brivilor.twinkloriginals.bookStructure.pageStructs.PageGroup
import uk.co.brivilor.brivilor.twinkloriginals.bookStructure.pageStructs.PageType
import uk.co.brivilor.brivilor.twinkloriginals.builder.Builder
import uk.co.brivilor.brivilor.twinkloriginals.builder.isLandscape
import uk.co.brivilor.brivilor.twinkloriginals.builder.isTablet
import uk.co.brivilor.brivilor.twinkloriginals.helpers.asFloat
import uk.co.brivilor.brivilor.twinkloriginals.helpers.isEven
import uk.co.brivilor.brivilor.twinkloriginals.helpers.isFrontCover
import uk.co.brivilor.brivilor.twinkloriginals.realmData.users.ChildUser
import uk.co.brivilor.brivilor.twinkloriginals.brivilorApiPurchasePackage.sources.appManagerModule.AppManager
import uk.co.brivilor.brivilor.twinkloriginals.views.readingsSettingsMenu.UserInBookSettings

class ReadingViewModel(var childUserManagedObjectID: String?, var book: Book) : ViewModel() {
    val isTablet = Builder.Device.isTablet()
    /**
     * fetchPageData calls this with true when it stops audio reading: on a paid book past the
     * readable page limit for a user who is not an ultimate user, or on an ending page that has no
     * audio pages.
     */
    lateinit var nullify : (Boolean) -> Unit
    lateinit var reloadPageData: () -> Unit
    var shouldNavigateAway = MutableLiveData(false)
    var isShowingDialog = MutableLiveData(false)
    var position = 0
    var objects: List<ReadDisplayable> = mutableListOf()
    /**
     * This is initialised from the still-empty list, so it starts at 0; init then replaces it with
     * book.totalPages.
     */
    var amountOfpages = objects.count()
    /**
     * Most methods read this value with !!, so it must never be set to null; constructPageGroups
     * may also rewrite it in landscape.
     */
    val currentPageIndex = MutableLiveData(0)
    var autoTurnEmptyDelay = PageAudio.autoTurnEmptyDelay()
    var pageTurnPrompt = PageAudio.pageTurnPrompt()
    var playerItems = mutableListOf<MediaItem>()
    var locationInBook = LocationInBook.front
    /**
     * Only constructPageGroups sets lowestPageIndex and highestPageIndex, so navigation steps from
     * the group that was built last.
     */
    private var lowestPageIndex = 0
    var highestPageIndex = 0
    var isChaptersOpen = false
    var isAnimating = false
    var menuTitleHidden = false
    var isInteractionLocked = false
    var hasBeenRotated = false
    var isReadingTitleRetracted = false
    /**
     * This reads the same device check as isLandscape, so double-page spreads follow orientation.
     */
    val allowsDoublePageSpread: Boolean
        get() = Builder.Device.isLandscape()
    val isLandscape: Boolean
        get() = Builder.Device.isLandscape()
    /**
     * With the check readablePage + 1 > readablePageMax, readable page 4 still plays (5 > 5 is
     * false), while readable page 5 triggers nullify (6 > 5).
     */
    val readablePageMax = 5
    var storedPageHeight = 0
    var storedPageWidth = 0
    var canRead = true
    init {
        objects = book.readDisplayables
        amountOfpages = book.totalPages
    }

    /**
     * Each access opens the default Realm instance and queries it again; the result is null when
     * there is no ID or no matching user.
     */
    val childUser : ChildUser?
        get() {
            return childUserManagedObjectID?.let {
                Realm.getDefaultInstance().where(ChildUser::class.java).equalTo("identifier", it).findFirst()
            }
        }

    /**
     * This is the stored page index for this book, or 0 when there is no user or no stored value.
     */
    val existingProgress: Float
        get() {
            childUser?.currentPageIndexForBook(book.bookUUID)?.let { return it }
            return 0.0F
        }


    /**
     * The front cover and the page at index totalPages are shown alone even when spreads are
     * allowed.
     */
    val isSinglePageDisplayOnly : Boolean
        get() {
            return currentPageIndex.value!!.isFrontCover() || currentPageIndex.value == book.totalPages
        }


    /**
     * The single-page case sets low and high to the same index; a spread takes index and index +
     * 1. For example, in landscape index 4 becomes 3, giving pages 3 and 4.
     */
    private fun constructPageGroups(): PageGroup {
        // In landscape, a spread always starts on an odd page index.
        if (isLandscape) {
            // Index 0 is even, so it would become -1; max keeps it at 0.
            currentPageIndex.value = max(if (currentPageIndex.value!!.isEven()) currentPageIndex.value!! - 1 else currentPageIndex.value!!, 0)
        }
        val displayAsSinglePageController = if(allowsDoublePageSpread) isSinglePageDisplayOnly else true
        lowestPageIndex = currentPageIndex.value!!
        highestPageIndex = if (displayAsSinglePageController) currentPageIndex.value!! else currentPageIndex.value!! + 1

        // A chapter matches only when its pageIndex equals the side's index exactly; otherwise, or
        // when there is no chapterData, the value is null.
        val chapterLHS = book.chapterData?.firstOrNull { it.pageIndex == lowestPageIndex }
        val chapterRHS =  book.chapterData?.firstOrNull { it.pageIndex == highestPageIndex }

        // An index at or past the end uses the previous page. For example, with 10 pages, a high
        // index of 10 shows pages[9].
        return PageGroup(
            if (lowestPageIndex >= book.pages.size) book.pages[lowestPageIndex - 1] else book.pages[lowestPageIndex],
            if (highestPageIndex >= book.pages.size) book.pages[highestPageIndex - 1] else book.pages[highestPageIndex],
            chapterLHS,
            chapterRHS
        )
    }

    /**
     * When audio is allowed, this rebuilds the group and passes its audio pages with videoScrub
     * false and scrubForward set to the orientation; when audio is disallowed, it releases the
     * player.
     */
    fun resumeAudio(
        userInBookSettings: UserInBookSettings,
        readingController: ReadingController,
        completion: (pages: List<Page>, videoScrub: Boolean, scrubForward: Boolean) -> Unit
    ) {
        if (!book.hasAudio) return
        if (userInBookSettings.allowsAudio) {
            val pageGroup = constructPageGroups()
            val pages = pageGroup.audioPages()
            completion(pages.toMutableList(), false, isLandscape)
        } else {
            readingController.releasePlayer()
        }
    }

    /**
     * The group and its progress are always built and returned; audio pages reach the completion
     * only when the book has audio, audio is allowed and canRead is true, and then only if neither
     * gate below fires.
     */
    fun fetchPageData(userInBookSettings: UserInBookSettings, completion: (pages: MutableList<Page>, videoScrub: Boolean, scrubForward: Boolean) -> Unit): Pair<PageGroup, BookProgress> {

        val pageGroup = constructPageGroups()
        val progressInBook = bookProgress(pageGroup)

        if (book.hasAudio && userInBookSettings.allowsAudio) {
            val pages = pageGroup.audioPages()

            if (canRead) {
                when {
                    (!AppManager.shared.isUltimateUser && !book.isFree && progressInBook.readablePage + 1 > readablePageMax) ->
                        nullify(true)
                    (book.endingPageRange.contains(currentPageIndex.value!!) && pages.isEmpty()) ->
                        nullify(true)
                    else -> {
                        completion(pages.toMutableList(), true, isLandscape)
                    }
                }
            }
        }

        return Pair(pageGroup, progressInBook)
    }

    /**
     * The constructor receives the numeric, readable-page and textual progress in that order.
     */
    fun bookProgress(pageGroup: PageGroup): BookProgress {
        return BookProgress(
            numericalProgressInBook(pageGroup),
            readablePageProgressInBook(pageGroup),
            textualProgressInBook(pageGroup)
        )
    }

    /**
     * This is true only when a user exists, has not completed this book and has stored progress
     * above 0.
     */
    fun shouldShowContinueFromLastViewPage(): Boolean {
        val children = listOf(childUser) // Bit dumb constructing a list of 1 item..
        children.filterNotNull()
        childUser?.let {
            return (!it.hasCompletedBook(book.bookUUID) && existingProgress > 0)
        }

        return false
    }

    /**
     * For example, a landscape spread of pages numbered 3 and 4 in a 20-page book gives (3 + 4) /
     * 2 / 20 = 0.175; portrait uses the left page number alone.
     */
    private fun numericalProgressInBook(pageGroup: PageGroup): Float {
        val inProgressOrNot: Float = when {
            book.introPageRange.contains(currentPageIndex.value!!) -> 0f
            (book.endingPageRange.contains(
                currentPageIndex.value!!
            ) || currentPageIndex.value!! >= book.totalPages) -> 1f
            else -> {
                if (isLandscape) {
                    if (pageGroup.rightPage == null) {
                        1f
                    } else (pageGroup.leftPage.number.asFloat + pageGroup.rightPage!!.number.asFloat) / 2 / book.totalPages.asFloat
                } else pageGroup.leftPage.number.toFloat() / book.totalPages.asFloat
            }
        }
        return inProgressOrNot
    }

    private fun textualProgressInBook(pageGroup: PageGroup): String {
        // Page numbers are shifted by the intro page count. For example, with 2 intro pages, pages
        // 5 and 6 read "3/4 of N" in landscape and "3 of N" in portrait.
        val largestValue = pageGroup.rightPage?.number ?: pageGroup.leftPage.number
        val adjustedLowest = pageGroup.leftPage.number - book.countOfIntroPages
        val adjustedLargest = largestValue - book.countOfIntroPages

        return when {
            book.introPageRange.contains(currentPageIndex.value!!) -> PageType.introPage.displayText
            (book.endingPageRange.contains(currentPageIndex.value!!) || currentPageIndex.value!! >= book.totalPages) -> PageType.backPage.displayText
            else -> {
                if (isLandscape) {
                    if (pageGroup.rightPage == null) {
                        ""
                    } else "$adjustedLowest/$adjustedLargest of ${book.countOfReadablePages}"
                } else "$adjustedLowest of ${book.countOfReadablePages}"
            }
        }

    }

    /**
     * Landscape reports the larger adjusted number of the spread and portrait the left one; intro
     * and ending pages report 0.
     */
    private fun readablePageProgressInBook(pageGroup: PageGroup): Int {
        val largestValue = pageGroup.rightPage?.number ?: pageGroup.leftPage.number
        val adjustedLowest = pageGroup.leftPage.number - book.countOfIntroPages
        val adjustedLargest = largestValue - book.countOfIntroPages

        return when {
            book.introPageRange.contains(currentPageIndex.value!!) -> {
                0
            }
            book.endingPageRange.contains(currentPageIndex.value!!) -> {
                0
            }
            else -> {
                if (isLandscape) {
                    if (pageGroup.rightPage == null) {
                        0
                    } else adjustedLargest
                }
                else adjustedLowest
            }
        }
    }

    /**
     * Landscape steps back a whole spread of 2 pages and portrait steps back 1, both from the
     * lowest shown index and clamped at 0.
     */
    fun gotoPreviousPage(reload: () -> Unit) {

        if (currentPageIndex.value!! == 0) return

        currentPageIndex.value = when {
            isLandscape -> max(lowestPageIndex - 2, 0)
            else -> max(lowestPageIndex - 1, 0)
        }

        configureLocation()
        reload()
    }

    fun gotoNextPage(reload: () -> Unit) {

        if (currentPageIndex.value == book.totalPages + 1 ) return

        // The next page is one past the highest page shown. For example, after the spread 3–4 the
        // index becomes 5.
        currentPageIndex.value = highestPageIndex + 1

        configureLocation()
        reload()
    }

    /**
     * This jumps to the page index of the first chapterData entry; when chapterData is null,
     * nothing happens.
     */
    fun gotoChapterPages(reload: () -> Unit) {

        val pageIndexes = listOf(book.chapterData?.first()?.pageIndex)
        pageIndexes.filterNotNull()

        val pageIndex = pageIndexes.first()
        pageIndex?.let { gotoChapterPageIndex(it) { reload() } }
    }

    fun gotoChapterPageIndex(index: Int, reload: () -> Unit) {

        // In landscape an even index moves back to the odd index that starts its spread, so 6
        // becomes 5, matching constructPageGroups.
        currentPageIndex.value = when {
            (isLandscape && index.isEven()) -> index - 1
            else -> index
        }

        configureLocation()
        reload()
    }

    /**
     * Index 0 is the front, index totalPages is the end and every other index is the middle.
     */
    private fun configureLocation() {
        locationInBook = when {
            currentPageIndex.value!! == 0 -> LocationInBook.front
            currentPageIndex.value!! == book.totalPages -> LocationInBook.end
            else -> LocationInBook.middle
        }
    }


    /**
     * This runs on the Default dispatcher with its own Realm instance, which is closed on each
     * path after the user lookup.
     */
    fun saveBookProgress(completion: () -> Unit) : Job {
        return viewModelScope.launch(Dispatchers.Default) {

            //  Don't save pages before reading occurs
            if (currentPageIndex.value!! <= book.countOfIntroPages) return@launch

            val realm = Realm.getDefaultInstance()
            val childUser = realm.where(ChildUser::class.java)
                .equalTo("identifier", childUserManagedObjectID).findFirst()
            val users = listOf(childUser)
            users.filterNotNull()

            if (childUser == null) {
                realm.close()
                return@launch
            }

            // The index and the total page count are passed as floats, and the caller's completion
            // is forwarded to saveProgress.
            childUser.saveProgress(
                book.bookUUID,
                currentPageIndex.value!!.toFloat(),
                book.totalPages.toFloat()
            ) { completion() }
            realm.close()
        }
    }

    fun shouldContinueFromLastViewedPage(shouldContinue: Boolean) {
        canRead = true
        // The stored float progress is truncated to an Int page index; reloadPageData must already
        // be assigned.
        currentPageIndex.value = if (shouldContinue) existingProgress.toInt() else 0
        reloadPageData()
    }
}
