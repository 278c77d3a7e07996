/*
 * Drives the download screen from start to finish. A subscribed child's library is left for the
 * adult area, and its Download Books tile opens downloadController, which lists the two sample
 * books. The single test downloads one book, then finds it on the Downloaded tab with its size. It
 * deletes that book, then downloads the whole category after a confirmation. Last, it checks that
 * backing out of the adult area returns to the download screen. Both helpers rely on the grid
 * adapter's order: shown reads the listed book ids, and cell finds a row by its index in that
 * list.
 */
package uk.co.brivilor.brivilor.twinkloriginals.adultarea

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import uk.co.brivilor.brivilor.twinkloriginals.AppHarness
import uk.co.brivilor.brivilor.twinkloriginals.MainActivity
import uk.co.brivilor.brivilor.twinkloriginals.R
import uk.co.brivilor.brivilor.twinkloriginals.adultarea.AdultApp.alertMessage
import uk.co.brivilor.brivilor.twinkloriginals.bookStructure.OriginalsBookParser
import uk.co.brivilor.brivilor.twinkloriginals.library.LibraryTestApp
import uk.co.brivilor.brivilor.twinkloriginals.library.LibraryTestApp.FREE_BOOK
import uk.co.brivilor.brivilor.twinkloriginals.library.LibraryTestApp.PAID_BOOK
import uk.co.brivilor.brivilor.twinkloriginals.library.LibraryTestApp.book
import uk.co.brivilor.brivilor.twinkloriginals.library.LibraryTestApp.click
import uk.co.brivilor.brivilor.twinkloriginals.library.LibraryTestApp.until

/** The download screen downloads one book or a whole category and deletes downloaded books. */
@RunWith(RobolectricTestRunner::class)
class DownloadJobTest {

    /**
     * Returns the adapter's book ids in order, or an empty list while the no-results panel is
     * visible, because the adapter can still hold a list the screen is not showing. The cast
     * assumes every item in the grid is an OriginalsBookParser.
     */
    private fun shown(activity: MainActivity): List<String> {
        val grid = activity.findViewById<RecyclerView>(R.id.contentRecyclerView)
        return (grid.adapter as ListAdapter<*, *>).currentList.map { (it as OriginalsBookParser).bookUUID }
            .takeIf { activity.findViewById<View>(R.id.noResultsRelativeLayout).visibility != View.VISIBLE } ?: emptyList()
    }

    /**
     * Looks up a book's row by its index in shown. A book that is not listed gives index -1, and a
     * row that is not bound has no view holder; either way the !! fails the test.
     */
    private fun cell(activity: MainActivity, uuid: String): View =
        activity.findViewById<RecyclerView>(R.id.contentRecyclerView).findViewHolderForAdapterPosition(shown(activity).indexOf(uuid))!!.itemView

    @Test
    fun downloadOneAndAllThenDeleteADownloadedBook() {
        // Starts in a subscribed child's library; the toolbar back button leaves it so the adult
        // area can be opened.
        val activity = LibraryTestApp.childLibrary(subscriber = true)
        click(activity) { it.id == R.id.back_imageButton_Toolbar }
        AdultApp.openAdultArea(activity)
        // The tile's label is matched with its line break, as it is written on the tile.
        AdultApp.tap(AdultApp.current(activity).requireView(), "Download\nBooks")
        assertEquals("downloadController", AppHarness.screen(activity))
        assertEquals(setOf(FREE_BOOK, PAID_BOOK), shown(activity).toSet())

        // one book: its cell shows dots while it downloads, then it moves to the Downloaded tab with its size
        cell(activity, FREE_BOOK).performClick()
        // Checked right after the click, with no idle between, so the dots are seen while the
        // download is still running.
        assertEquals(View.VISIBLE, cell(activity, FREE_BOOK).findViewById<View>(R.id.downloadingDots).visibility)
        // Polls the stored flag with a limit of 20_000. The idle that follows lets the Available
        // list drop the book before it is checked.
        until(20_000) { book(FREE_BOOK).isDownloaded }
        AppHarness.idle(1000)
        assertEquals(listOf(PAID_BOOK), shown(activity))
        click(activity) { it.id == R.id.downloadedTab }
        assertEquals(listOf(FREE_BOOK), shown(activity))
        val size = cell(activity, FREE_BOOK).findViewById<TextView>(R.id.sizeTextView).text.toString()
        // The size must start with a non-zero digit and end in a known unit. "Book Size: 1.2 MB"
        // passes; "Book Size: 0 KB" or an empty size fails.
        assertTrue(size, size.matches(Regex("Book Size: [1-9][0-9.,]* (bytes|KB|MB)")))

        // its delete icon deletes it
        cell(activity, FREE_BOOK).findViewById<View>(R.id.deleteImageView).performClick()
        AppHarness.idle(1500)
        // Deleting clears the stored flag, and the Downloaded tab falls back to its empty-category
        // message.
        assertEquals(false, book(FREE_BOOK).isDownloaded)
        assertEquals(emptyList<String>(), shown(activity))
        assertEquals("No books downloaded in this Category.", activity.findViewById<TextView>(R.id.noResultsTextView).text.toString())

        // the whole category: asked first, then back in the adult area while the books come down
        click(activity) { it.id == R.id.availableTab }
        // On the Available tab the toolbar's download icon asks about the whole current category,
        // which is named All here.
        click(activity) { it.id == R.id.downloadImageView_Toolbar }
        assertEquals("Are you sure you want to download all books in the All Category?", alertMessage(activity))
        AdultApp.tap(AdultApp.alert(activity)!!.requireView(), "Yes")
        // After Yes the screen returns to the adult area while the books keep downloading.
        AppHarness.idle(2500)
        assertEquals("adultAreaController", AppHarness.screen(activity))
        // Has a longer limit than the single download because both books must finish.
        until(30_000) { book(FREE_BOOK).isDownloaded && book(PAID_BOOK).isDownloaded }
        assertTrue(book(FREE_BOOK).isDownloaded && book(PAID_BOOK).isDownloaded)

        // back from the adult area, the download screen stays
        activity.onBackPressedDispatcher.onBackPressed()
        // Backing out of the adult area lands on downloadController, so the download screen stays
        // under it on the back stack.
        AppHarness.idle(2500)
        assertEquals("downloadController", AppHarness.screen(activity))
    }
}
