/*
 * Runs each library job end to end on the app, started into a child's library by LibraryTestApp,
 * then checks the screens, the stored Realm records and the files on disk. The two catalogue
 * books, FREE_BOOK and PAID_BOOK, come from the harness server. Views are found by searching the
 * activity's view tree and are driven by clicks, filter taps and action taps, with waits for
 * asynchronous work.
 */
package uk.co.brivilor.brivilor.twinkloriginals.library

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import io.realm.Realm
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import uk.co.brivilor.brivilor.twinkloriginals.AppHarness
import uk.co.brivilor.brivilor.twinkloriginals.globalContext
import uk.co.brivilor.brivilor.twinkloriginals.R
import uk.co.brivilor.brivilor.twinkloriginals.library.LibraryTestApp.FREE_BOOK
import uk.co.brivilor.brivilor.twinkloriginals.library.LibraryTestApp.PAID_BOOK
import uk.co.brivilor.brivilor.twinkloriginals.library.LibraryTestApp.book
import uk.co.brivilor.brivilor.twinkloriginals.library.LibraryTestApp.bookCells
import uk.co.brivilor.brivilor.twinkloriginals.library.LibraryTestApp.child
import uk.co.brivilor.brivilor.twinkloriginals.library.LibraryTestApp.noResultsShown
import uk.co.brivilor.brivilor.twinkloriginals.library.LibraryTestApp.find
import uk.co.brivilor.brivilor.twinkloriginals.library.LibraryTestApp.tapAction
import uk.co.brivilor.brivilor.twinkloriginals.library.LibraryTestApp.tapFilter
import uk.co.brivilor.brivilor.twinkloriginals.realmData.users.ConfigSetup
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.readingViewControllers.bookPreviewController.BookPreviewController
import java.io.File

// One test per library job, each through the running app. Each job
// has its own class: a class runs in a fresh JVM, and the app's globals (globalContext, DataStore,
// Config) live as long as the JVM.

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LibraryCatalogueAtStartTest {
    @Test
    fun startFetchesStoresTheCatalogueAndUpdatesTheCovers() {
        LibraryTestApp.childLibrary()   // by then the start (or, if it ran before the network was up, the library) fetched
        // The free book's title came from the fetched catalogue.
        assertEquals("The Red Ball", book(FREE_BOOK).bookName)
        // The paid book is not downloaded yet, so its version is still only pending.
        assertEquals("1.0", book(PAID_BOOK).tempContentVersion)
        // the server's covers version was stored (the start has "1")
        assertFalse(Realm.getDefaultInstance().where(ConfigSetup::class.java).findFirst()!!.bookCoversVersion == "1")
        // Both covers were unpacked into PreviewImages, named after the lowercased UUID.
        listOf(FREE_BOOK, PAID_BOOK).forEach {
            assertTrue(File(globalContext.filesDir, "PreviewImages/pi_actual_${it.lowercase()}.png").isFile)
        }
    }
}

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LibraryPullToRefreshTest {
    @Test
    fun pullToRefreshReplacesABookWhoseVersionChanged() {
        val activity = LibraryTestApp.childLibrary()
        // as if an older version of the free book had been downloaded
        val folder = File(globalContext.filesDir, "AssetsStorage/$FREE_BOOK").apply { mkdirs(); File(this, "b1.png").writeText("old") }
        // Marked downloaded at 0.9, older than the catalogue's 1.0.
        Realm.getDefaultInstance().executeTransaction { book(FREE_BOOK).apply { contentVersion = "0.9"; isDownloaded = true } }
        // The listener is read by reflection from SwipeRefreshLayout's private mListener field and
        // called directly.
        val refresh = find(activity) { it is SwipeRefreshLayout } as SwipeRefreshLayout   // pulled down: its listener runs
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(refresh)
            as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // The refresh completes asynchronously, so the test waits for the reset.
        LibraryTestApp.until { !book(FREE_BOOK).isDownloaded }
        assertFalse(book(FREE_BOOK).isDownloaded)
        assertEquals("1.0", book(FREE_BOOK).tempContentVersion)
        // The stale folder is deleted.
        assertFalse(folder.exists())
        // The spinner stops once the refresh is done.
        assertFalse(refresh.isRefreshing)
    }
}

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LibraryBrowseTest {
    @Test
    fun theLibraryShowsTheBooksAndATapOpensThePreview() {
        val activity = LibraryTestApp.childLibrary()
        assertEquals(listOf(PAID_BOOK, FREE_BOOK), bookCells(activity))   // sortOrder, highest first
        LibraryTestApp.openPreview(activity, FREE_BOOK)
        // The preview shows the description sent in the catalogue.
        assertEquals("A free two-page sample book: a red ball and a green box.",
            (find(activity) { it.id == R.id.previewDescriptionTextView } as TextView).text.toString())
    }
}

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LibraryFiltersTest {
    @Test
    fun filtersNarrowTheLibrary() {
        val activity = LibraryTestApp.childLibrary(subscriber = true)
        // Neither catalogue book is for ages 0-3, so the grid is empty and the no-results view
        // shows.
        tapFilter(activity, "0-3")
        assertEquals(emptyList<String>(), bookCells(activity))
        assertTrue(noResultsShown(activity))
        // Choosing a genre drops the age limit, so both books show.
        tapFilter(activity, "Listen & Follow")
        assertEquals(listOf(PAID_BOOK, FREE_BOOK), bookCells(activity))
        // Nothing has been downloaded yet.
        tapFilter(activity, "Downloaded")
        assertEquals(emptyList<String>(), bookCells(activity))
        // Nothing has been saved yet.
        tapFilter(activity, "Favourites")
        assertEquals(emptyList<String>(), bookCells(activity))
        tapFilter(activity, "5-7")
        assertEquals(listOf(PAID_BOOK, FREE_BOOK), bookCells(activity))
        LibraryTestApp.openPreview(activity, FREE_BOOK)
        // Saving on the preview adds the book to the child's favourites.
        tapAction(activity, "Save")
        LibraryTestApp.click(activity) { it.id == R.id.back_imageButton_Toolbar }
        // Back on the library screen.
        LibraryTestApp.waitFor(activity, "childLibraryController")
        tapFilter(activity, "Favourites")
        // Favourites now lists only the saved book.
        assertEquals(listOf(FREE_BOOK), bookCells(activity))
    }
}

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LibrarySearchTest {
    @Test
    fun searchFindsBooksByTagAndShowsNoResults() {
        val activity = LibraryTestApp.childLibrary()
        // Opens the search field from the toolbar.
        LibraryTestApp.click(activity) { it.id == R.id.search_imageButton_Toolbar }
        val search = find(activity) { it.id == R.id.searchView } as SearchView
        // Matches a search tag regardless of case; the idle lets the query's handling run.
        search.setQuery("COLOURS", false); AppHarness.idle(500)
        assertEquals(listOf(FREE_BOOK), bookCells(activity))
        // No book has this tag.
        search.setQuery("dinosaurs", false); AppHarness.idle(500)
        assertEquals(emptyList<String>(), bookCells(activity))
        assertTrue(noResultsShown(activity))
        // Closing the search restores the full grid.
        LibraryTestApp.click(activity) { it.id == androidx.appcompat.R.id.search_close_btn }
        assertEquals(listOf(PAID_BOOK, FREE_BOOK), bookCells(activity))
    }
}

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LibraryRegionMenuTest {
    @Test
    fun theRegionMenuSwitchesTheLibraryLanguage() {
        val activity = LibraryTestApp.childLibrary()
        LibraryTestApp.click(activity) { it.id == R.id.flagImageView_Toolbar }
        LibraryTestApp.tapCell(activity, R.id.optionsRecyclerView, 2)   // Wales
        // The choice is stored on the child as its base language, 2 for Wales.
        assertEquals(2, child().baseLanguage)
        // Neither book is in Welsh.
        assertEquals(emptyList<String>(), bookCells(activity))
        LibraryTestApp.click(activity) { it.id == R.id.flagImageView_Toolbar }
        LibraryTestApp.tapCell(activity, R.id.optionsRecyclerView, 0)   // English
        // 0 for English brings both books back.
        assertEquals(0, child().baseLanguage)
        assertEquals(2, bookCells(activity).size)
    }
}

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LibraryPreviewTest {
    @Test
    fun thePreviewListsTheBooksActivitiesAndShowsStatisticsToASubscriber() {
        val activity = LibraryTestApp.childLibrary(subscriber = true)
        LibraryTestApp.openPreview(activity, PAID_BOOK)
        // The paid book's actions in display order.
        assertEquals(listOf("Read", "Listen & Follow", "Audio Book", "Save", "Word Search", "Jigsaw", "Quiz"), LibraryTestApp.actions(activity))
        // The statistics are a child fragment in the preview's rewards container.
        val stats = LibraryTestApp.currentFragment(activity)!!.childFragmentManager.findFragmentById(R.id.rewardsContainer)
        assertNotNull(stats)
        tapAction(activity, "Jigsaw")                        // a subscriber is not sent to the gate: the book downloads
        // The longer wait allows for the download before the jigsaw opens.
        LibraryTestApp.waitFor(activity, "jigsawGameController", 20_000)
    }
}

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LibraryOnDemandDownloadTest {
    @Test
    fun readDownloadsTheBookWithProgressAndUnpacksItForTheReader() {
        val activity = LibraryTestApp.childLibrary()
        LibraryTestApp.openPreview(activity, FREE_BOOK)
        val preview = LibraryTestApp.currentFragment(activity) as BookPreviewController
        val progress = mutableListOf<Int>()
        // Records every progress value the preview's view model posts.
        preview.viewModel.downloadProgress.observeForever { progress.add(it) }
        // idle = false, so the overlay can be checked before the download runs.
        tapAction(activity, "Read", idle = false)
        assertTrue(activity.findViewById<View>(R.id.loading_linear_layout).isShown)   // the downloading overlay
        LibraryTestApp.waitFor(activity, "readingController", 20_000)
        // The last value may arrive after the reader has opened.
        LibraryTestApp.until { progress.lastOrNull() == 100 }
        // After the starting 0, every value lies between 5 and 100, and more than one value
        // arrived.
        assertTrue(progress.toString(), progress.size > 1 && progress.drop(1).all { it in 5..100 })   // after the initial 0
        assertTrue(book(FREE_BOOK).isDownloaded)
        val folder = File(globalContext.filesDir, "AssetsStorage/$FREE_BOOK")
        // The page images were unpacked into the book's folder; names starting with col are left
        // out of the check.
        assertEquals(listOf("a0.png", "b1.png", "b2.png", "c0.png"), folder.list()!!.filter { it.endsWith(".png") && !it.startsWith("col") }.sorted())
        // The zip is removed after unpacking.
        assertFalse(File(globalContext.filesDir, "AssetsStorage/$FREE_BOOK.zip").exists())
    }
}

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LibraryFavouritesTest {
    @Test
    fun saveAndUnsaveAFavourite() {
        val activity = LibraryTestApp.childLibrary()
        LibraryTestApp.openPreview(activity, FREE_BOOK)
        val heart = find(activity) { it.id == R.id.favouriteImageView_Toolbar }
        tapAction(activity, "Save")
        // Saving stores the UUID in the child's favourites.
        assertEquals(listOf(FREE_BOOK), child().favoritedBookUUIDs)
        // The toolbar heart is fully opaque while saved and half transparent otherwise.
        assertEquals(1.0f, heart.alpha)
        tapAction(activity, "Unsave")
        assertEquals(emptyList<String>(), child().favoritedBookUUIDs)
        assertEquals(0.5f, heart.alpha)
        tapAction(activity, "Save")   // the cell reads Save again
        assertEquals(listOf(FREE_BOOK), child().favoritedBookUUIDs)
    }
}

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LibraryUpsellTest {
    @Test
    fun aLockedActivityTakesAGuestToTheParentalGate() {
        val activity = LibraryTestApp.childLibrary()
        LibraryTestApp.openPreview(activity, PAID_BOOK)
        tapAction(activity, "Jigsaw")
        LibraryTestApp.waitFor(activity, "parentalGateController")
        // The gate receives its destination through the fragment's arguments.
        val args = LibraryTestApp.currentFragment(activity)!!.requireArguments()
        assertEquals("tryMode", args.getString("parentalGateDestination"))
    }
}
