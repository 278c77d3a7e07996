/*
 * Checks how the parser turns a book folder's file names into pages, chapters and audio, and how
 * ReadingViewModel turns those pages into spreads, gates narration, saves progress and resumes.
 * book() writes empty files under the app's files directory for one fixed id and parses them, so
 * each test describes a book only by its file names. spreads() records one line for the opening
 * spread and one for each time the model calls back after a turn. Screen qualifiers are set before
 * any model is built, and the progress test writes to Realm on a Default-dispatcher coroutine,
 * waiting for it before reading on the test thread.
 */
package uk.co.brivilor.brivilor.twinkloriginals.reading

import android.provider.Settings
import io.realm.Realm
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import uk.co.brivilor.brivilor.twinkloriginals.AppHarness
import uk.co.brivilor.brivilor.twinkloriginals.bookStructure.OriginalsBookParser
import uk.co.brivilor.brivilor.twinkloriginals.bookStructure.bookStructs.Book
import uk.co.brivilor.brivilor.twinkloriginals.bookStructure.pageStructs.PageType
import uk.co.brivilor.brivilor.twinkloriginals.globalContext
import uk.co.brivilor.brivilor.twinkloriginals.library.LibraryTestApp.until
import uk.co.brivilor.brivilor.twinkloriginals.realmData.RealmManager
import uk.co.brivilor.brivilor.twinkloriginals.realmData.users.ChildUser
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.readingViewControllers.readingController.ReadingViewModel
import uk.co.brivilor.brivilor.twinkloriginals.views.readingsSettingsMenu.UserInBookSettings
import java.io.File

/**
 * One id names the folder under AssetsStorage and the parsed book, so hasCompletedBook is checked
 * against the same value.
 */
private const val uuid = "5A5A5A5A5A5A5A5A5A5A5A5A5A5A5A5A"

/** A downloaded book of these files, as the reader gets it from its preview. */
private fun book(vararg files: String, free: Int = 0): Book {
    val dir = File(globalContext.filesDir, "AssetsStorage/$uuid")
    // Clearing the folder first leaves only the files passed in; without it the second book in
    // aBookWithMoreContentsPagesThanChaptersOrNoneStillOpens would still contain a2-con.png and
    // b1-ch-Circle.png.
    dir.deleteRecursively(); dir.mkdirs()
    files.forEach { File(dir, it).writeText("") }
    // Every flag is fixed except isFree, and readableBook()!! fails the test at once if the parser
    // yields no book.
    return OriginalsBookParser(uuid, author = 0, bookType = 0, genre = 0, hasColoringContent = 0, hasJigsaw = 0,
        hasThumbnailContent = 0, isAudioBook = 1, isFullAudioBook = 0, isBundledInApp = 0, isDownloaded = 1, isFree = free,
        isLive = 1, isNew = 0, language = 0, mainAgeRange = 2, previewDescription = "", quizData = null, sortOrder = 0,
        bookName = "Shapes", contentVersion = "1.0", wordSearch = null).readableBook()!!
}

/**
 * Front cover, four story pages and back cover: six pages at indices 0 to 5.
 */
private val fourPages = arrayOf("a0.png", "b1.png", "b2.png", "b3.png", "b4.png", "c0.png")

/** "left-right textual" of each spread the reader shows while [turn] turns the pages. */
private fun spreads(model: ReadingViewModel, turn: (ReadingViewModel, () -> Unit) -> Unit): List<String> {
    val shown = mutableListOf<String>()
    // Each call appends the current spread and progress, such as "1-2 1/2 of 4"; a missing right
    // page would print as "null".
    val look: () -> Unit = {
        val (group, progress) = model.fetchPageData(UserInBookSettings(false, true)) { _, _, _ -> }
        shown.add("${group.leftPage.number}-${group.rightPage?.number} ${progress.textual}")
    }
    // The first look records the opening spread, and turn passes look on as the navigation
    // callback, so each turn adds one entry.
    look(); turn(model, look)
    return shown
}

/** The rules the reading jobs rest on: page order and spreads, the narration lock, resuming, chapters. */
@RunWith(RobolectricTestRunner::class)
class ReadingRulesTest {
    @get:Rule val settled = AppHarness.Settled()

    @Before
    fun deviceId() {
        // a device has an ANDROID_ID; the access check reads it
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "5f1c0ffee0d1ce42")
    }

    @Test
    fun pagesAreOrderedByLetterThenNumberAndTypedByPlace() {
        // Eight files give five pages: coloring.png and audioBook1.mp3 become no page, and b2.mp3
        // attaches to page b2.
        val book = book("b10.png", "c0.png", "b2.png", "a0.png", "b1.png", "coloring.png", "b2.mp3", "audioBook1.mp3")
        // Numbers sort by value, so b10 follows b2, where plain string order would put it between
        // b1 and b2.
        assertEquals(listOf("a0", "b1", "b2", "b10", "c0"), book.pages.map { File(it.imageURL!!).nameWithoutExtension })
        assertEquals(listOf(PageType.frontCover, PageType.page, PageType.page, PageType.page, PageType.backCover), book.pages.map { it.pageType })
        assertEquals(listOf(null, null, "b2.mp3", null, null), book.pages.map { it.audioURL?.let { url -> File(url).name } })
        // Only the three b pages count as readable; the covers do not.
        assertEquals(3, book.countOfReadablePages)
        assertFalse(book.hasChapters)
    }

    @Test
    fun portraitShowsOnePageAtATime() {
        RuntimeEnvironment.setQualifiers("w411dp-h891dp-port")
        // Five turns forward from the cover reach the back cover, and one turn back returns to the
        // last story page.
        val shown = spreads(ReadingViewModel(null, book(*fourPages))) { m, look -> repeat(5) { m.gotoNextPage(look) }; m.gotoPreviousPage(look) }
        // In portrait the left and right numbers are the same page.
        assertEquals(listOf("0-0 Intro", "1-1 1 of 4", "2-2 2 of 4", "3-3 3 of 4", "4-4 4 of 4", "5-5 End", "4-4 4 of 4"), shown)
    }

    @Test
    fun withoutAccessNarrationStopsFromReadablePageFiveUnlessTheBookIsFree() {
        RuntimeEnvironment.setQualifiers("w411dp-h891dp-port")
        // Six story pages, each with a png and an mp3, sit between the covers.
        val files = arrayOf("a0.png", "c0.png") + (1..6).flatMap { listOf("b$it.png", "b$it.mp3") }
        for (free in listOf(0, 1)) {
            val model = ReadingViewModel(null, book(*files, free = free))
            val said = mutableListOf<String>()
            model.nullify = { if (it) said.add("stop") }
            // Index 4 is b4, the fourth story page, since index 0 is the cover.
            model.gotoChapterPageIndex(4) {}
            repeat(2) {
                model.fetchPageData(UserInBookSettings(true, true)) { pages, _, _ -> said.add(File(pages.first().audioURL!!).name) }
                model.gotoNextPage {}
            }
            // With isFree = 0 the fifth readable page stops narration instead of queuing b5.mp3;
            // with isFree = 1 both pages play.
            assertEquals(if (free == 1) listOf("b4.mp3", "b5.mp3") else listOf("b4.mp3", "stop"), said)
        }
    }

    @Test
    fun theContinuePromptComesOnlyForAnUnfinishedBookWithProgress() {
        RuntimeEnvironment.setQualifiers("w411dp-h891dp-port")
        var done = false
        // The test thread waits in until, which polls done, while the account and child are
        // created here.
        GlobalScope.launch(Dispatchers.Default) {
            RealmManager.shared.createOrAssignTryAccount {}
            val root = RealmManager.shared.existingRootUser()!!
            root.addToChildUsers(ChildUser().apply { name = "Robin"; linkedRootAccountID = root.identifier; rootUser = root }) {}
            done = true
        }
        until { done }
        // The child is read again from the default Realm on the test thread, so the test uses that
        // thread's copy.
        val child = Realm.getDefaultInstance().where(ChildUser::class.java).findFirst()!!
        val book = book(*fourPages)
        fun model(page: Int) = ReadingViewModel(child.identifier, book).apply { reloadPageData = {}; gotoChapterPageIndex(page) {} }
        // saveBookProgress returns a Job; waiting for it to complete lets the next model read the
        // saved progress.
        fun save(page: Int) = model(page).saveBookProgress {}.let { job -> until { job.isCompleted } }

        save(0)   // the cover is no progress
        assertFalse(model(0).shouldShowContinueFromLastViewPage())
        save(3)
        val resumed = model(0)
        // Saved page 3 is a story page, so a fresh model opened at the cover offers to continue.
        assertTrue(resumed.shouldShowContinueFromLastViewPage())
        resumed.shouldContinueFromLastViewedPage(true)
        assertEquals(3, resumed.currentPageIndex.value)
        resumed.shouldContinueFromLastViewedPage(false)
        assertEquals(0, resumed.currentPageIndex.value)
        save(6)   // past the back cover: finished
        // Index 6 is one past the back cover at 5, which marks the book completed for this child.
        assertTrue(child.hasCompletedBook(uuid))
        assertFalse(model(0).shouldShowContinueFromLastViewPage())
    }

    @Test
    fun contentsPagesShareTheChapterHeadersAndNumberThemFromTheFirstStoryPage() {
        // Two contents pages and chapter headers on b1, b3 and b5; a hyphen in a title reads as a
        // space, so "Big-Star" becomes "Big Star".
        val book = book("a0.png", "a1-con.png", "a2-con.png", "b1-ch-Circle.png", "b2.png", "b3-ch-Square.png", "b4.png", "b5-ch-Big-Star.png", "b6.png", "c0.png")
        val groups = book.chapterData!!
        assertEquals(listOf(1, 2), groups.map { it.pageIndex })
        // startingPage is the page index, so b1, after a0, a1 and a2, starts at 3; the first
        // contents page holds two chapters.
        assertEquals(listOf(listOf(1 to 3, 2 to 5), listOf(3 to 7)), groups.map { g -> g.data.map { it.chapterIndex to it.startingPage } })
        val cells = groups.flatMap { it.data }.map { it.getCellData() }
        // chapterStartPage counts from the first story page, so the indices 3, 5 and 7 become 1, 3
        // and 5.
        assertEquals(listOf("Ch1 Circle 1", "Ch2 Square 3", "Ch3 Big Star 5"), cells.map { "${it.chapterNumber} ${it.chapterTitle} ${it.chapterStartPage}" })
    }

    @Test
    fun aBookWithMoreContentsPagesThanChaptersOrNoneStillOpens() {
        val one = book("a0.png", "a1-con.png", "a2-con.png", "b1-ch-Circle.png", "b2.png", "c0.png")
        assertEquals(listOf(listOf(1), listOf()), one.chapterData!!.map { g -> g.data.map { it.chapterIndex } })
        val none = book("a0.png", "a1-con.png", "b1.png", "c0.png")
        // A contents page with no chapter headers still yields one empty group rather than a null
        // chapterData.
        assertEquals(listOf(listOf<Int>()), none.chapterData!!.map { g -> g.data.map { it.chapterIndex } })
    }
}

/** Landscape on its own: the app reads the orientation from the first application of the JVM. */
@RunWith(RobolectricTestRunner::class)
class ReadingSpreadRulesTest {
    @Test
    fun landscapeShowsSpreadsFromAnOddPageAndTheCoversAlone() {
        RuntimeEnvironment.setQualifiers("w891dp-h411dp-land")
        val shown = spreads(ReadingViewModel(null, book(*fourPages))) { m, look ->
            repeat(3) { m.gotoNextPage(look) }
            m.gotoPreviousPage(look)
            m.gotoChapterPageIndex(2, look)   // an even page opens the spread it ends
        }
        // Spreads pair an odd page with the next one, and the covers show alone as "0-0" and
        // "5-5".
        assertEquals(listOf("0-0 Intro", "1-2 1/2 of 4", "3-4 3/4 of 4", "5-5 End", "3-4 3/4 of 4", "1-2 1/2 of 4"), shown)
    }
}
