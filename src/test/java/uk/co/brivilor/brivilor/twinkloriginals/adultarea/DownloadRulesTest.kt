/*
 * Checks the download screen's refusals and filters. It checks the age and language filters, the
 * alerts shown when there is no connection, the No answer of the download-all prompt, and the
 * adult area's note when other downloads are still queued. The test changes the global Config
 * state (connection flag, download queue) partway through, and later steps depend on it. The
 * connection flag is set back to true before the confirmation steps, because those steps need a
 * connection.
 */
package uk.co.brivilor.brivilor.twinkloriginals.adultarea

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import uk.co.brivilor.brivilor.twinkloriginals.AppHarness
import uk.co.brivilor.brivilor.twinkloriginals.MainActivity
import uk.co.brivilor.brivilor.twinkloriginals.R
import uk.co.brivilor.brivilor.twinkloriginals.adultarea.AdultApp.alertMessage
import uk.co.brivilor.brivilor.twinkloriginals.bookStructure.OriginalsBookParser
import uk.co.brivilor.brivilor.twinkloriginals.helpers.Config
import uk.co.brivilor.brivilor.twinkloriginals.library.LibraryTestApp
import uk.co.brivilor.brivilor.twinkloriginals.library.LibraryTestApp.FREE_BOOK
import uk.co.brivilor.brivilor.twinkloriginals.library.LibraryTestApp.PAID_BOOK
import uk.co.brivilor.brivilor.twinkloriginals.library.LibraryTestApp.book
import uk.co.brivilor.brivilor.twinkloriginals.library.LibraryTestApp.click

/** The download screen's rules: category and region filters, offline refusals, No, and the adult area's note while books still download. */
@RunWith(RobolectricTestRunner::class)
class DownloadRulesTest {

    /**
     * Lists the ids the grid's adapter holds, or nothing while the no-results panel is visible, so
     * an empty filter result reads as an empty list.
     */
    private fun shown(activity: MainActivity): List<String> =
        ((activity.findViewById<RecyclerView>(R.id.contentRecyclerView).adapter as ListAdapter<*, *>).currentList.map { (it as OriginalsBookParser).bookUUID })
            .takeIf { activity.findViewById<View>(R.id.noResultsRelativeLayout).visibility != View.VISIBLE } ?: emptyList()

    /**
     * Taps the named button on the open alert, then idles so the dialog is gone before the next
     * step. The !! fails if no alert is showing.
     */
    private fun dismiss(activity: MainActivity, button: String) {
        AdultApp.tap(AdultApp.alert(activity)!!.requireView(), button)
        AppHarness.idle(500)
    }

    @Test
    fun filtersOfflineRefusalsNoAndTheDownloadingNote() {
        val activity = LibraryTestApp.childLibrary(subscriber = true)
        click(activity) { it.id == R.id.back_imageButton_Toolbar }
        AdultApp.openAdultArea(activity)
        AdultApp.tap(AdultApp.current(activity).requireView(), "Download\nBooks")

        // the samples are English books for ages 5-7
        LibraryTestApp.tapFilter(activity, "0-3")
        // With no books left on the Available tab, the screen shows this message.
        assertEquals(emptyList<String>(), shown(activity))
        assertEquals("All available books downloaded.", activity.findViewById<TextView>(R.id.noResultsTextView).text.toString())
        LibraryTestApp.tapFilter(activity, "5-7")
        assertEquals(setOf(FREE_BOOK, PAID_BOOK), shown(activity).toSet())
        // Collects the language badges in order, skipping the Space views that sit between them.
        val badges = activity.findViewById<ViewGroup>(R.id.languageLinearLayout).let { row -> (0 until row.childCount).map(row::getChildAt).filter { it !is android.widget.Space } }
        // Only the first badge is at full opacity; the other two are at half alpha.
        assertEquals(listOf(1f, 0.5f, 0.5f), badges.map { it.alpha })
        badges[2].performClick()
        AppHarness.idle(1000)
        // Choosing the third language leaves no books, since the samples are English. Tapping the
        // first badge brings them back for the steps that follow.
        assertEquals(emptyList<String>(), shown(activity))
        badges[0].performClick()
        AppHarness.idle(1000)

        // offline: neither one book nor the category is fetched
        Config.hasInternetConnection.value = false
        val cell = activity.findViewById<RecyclerView>(R.id.contentRecyclerView).findViewHolderForAdapterPosition(0)!!.itemView
        cell.performClick()
        AppHarness.idle(500)
        assertEquals("Please make sure you are connected to the internet to download this book.", alertMessage(activity))
        // The cell's download icon is still visible, showing the refused download did not start.
        assertEquals(View.VISIBLE, cell.findViewById<View>(R.id.download_ImageView).visibility)
        dismiss(activity, "Dismiss")
        click(activity) { it.id == R.id.downloadImageView_Toolbar }
        assertEquals("Please make sure you are connected to the internet to download all books.", alertMessage(activity))
        dismiss(activity, "Dismiss")
        Config.hasInternetConnection.value = true

        // No leaves everything as it was
        click(activity) { it.id == R.id.downloadImageView_Toolbar }
        // The category is named 5-7 because the age filter chosen earlier is still on.
        assertEquals("Are you sure you want to download all books in the 5-7 Category?", alertMessage(activity))
        dismiss(activity, "No")
        AppHarness.idle(2500)
        assertEquals("downloadController", AppHarness.screen(activity))
        // After No, neither book has been downloaded and the screen has not moved.
        assertEquals(false, book(FREE_BOOK).isDownloaded || book(PAID_BOOK).isDownloaded)

        // Yes while another book is still coming down: the adult area says the books are being downloaded
        Config.uuidsToDownload.add("A-BOOK-STILL-DOWNLOADING")
        click(activity) { it.id == R.id.downloadImageView_Toolbar }
        dismiss(activity, "Yes")
        AppHarness.idle(2500)
        assertEquals("adultAreaController", AppHarness.screen(activity))
        assertEquals("Your books are being downloaded.", alertMessage(activity))
    }
}
