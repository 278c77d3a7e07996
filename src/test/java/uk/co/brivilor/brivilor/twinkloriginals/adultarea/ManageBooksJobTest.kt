/*
 * Checks that blocking a book on a child's edit screen removes it from that child's library.
 * Starting in the library with both sample books, the test goes through the adult area's Manage
 * Profiles and the profile at position 1 to that child's book management screen. There one tap
 * dims the free book, and leaving with Yes applies the change. The toolbar then backs out to the
 * profile list, and reopening the same profile shows only the paid book. bookView finds a book's
 * cell by its index among the library's book cells.
 */
package uk.co.brivilor.brivilor.twinkloriginals.adultarea

import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import uk.co.brivilor.brivilor.twinkloriginals.AppHarness
import uk.co.brivilor.brivilor.twinkloriginals.MainActivity
import uk.co.brivilor.brivilor.twinkloriginals.R
import uk.co.brivilor.brivilor.twinkloriginals.adultarea.AdultApp.alertMessage
import uk.co.brivilor.brivilor.twinkloriginals.library.LibraryTestApp
import uk.co.brivilor.brivilor.twinkloriginals.library.LibraryTestApp.FREE_BOOK
import uk.co.brivilor.brivilor.twinkloriginals.library.LibraryTestApp.PAID_BOOK
import uk.co.brivilor.brivilor.twinkloriginals.library.LibraryTestApp.bookCells
import uk.co.brivilor.brivilor.twinkloriginals.library.LibraryTestApp.click

/** Blocking a book for one child from the child's edit screen. */
@RunWith(RobolectricTestRunner::class)
class ManageBooksJobTest {

    @Test
    fun aBookBlockedForAChildLeavesItsLibrary() {
        val activity = LibraryTestApp.childLibrary(subscriber = true)
        // Both sample books are in the library before anything is blocked.
        assertEquals(setOf(FREE_BOOK, PAID_BOOK), bookCells(activity).toSet())
        click(activity) { it.id == R.id.back_imageButton_Toolbar }
        AdultApp.openAdultArea(activity)
        AdultApp.tap(AdultApp.current(activity).requireView(), "Manage\nProfiles")
        LibraryTestApp.tapCell(activity, R.id.recyclerView, 1)
        assertEquals("profileEditController", AppHarness.screen(activity))
        // The manage container on the profile edit screen opens the child's book management
        // screen.
        click(activity) { it.id == R.id.manage_container }
        assertEquals("childLibraryController", AppHarness.screen(activity))

        // a tap greys the book out; leaving asks to apply the changes
        val book = bookView(activity, FREE_BOOK)
        book.performClick()
        AppHarness.idle(1000)
        // A pending block shows as half alpha on the book's colour image.
        assertEquals(0.5f, book.findViewById<android.view.View>(R.id.colour_ImageView).alpha)
        click(activity) { it.id == R.id.back_imageButton_Toolbar }
        assertEquals("Are you sure you want to apply all changes?", alertMessage(activity))
        AdultApp.tap(AdultApp.alert(activity)!!.requireView(), "Yes")
        AppHarness.idle(1500)
        assertEquals("profileEditController", AppHarness.screen(activity))

        // the child's own library no longer offers it
        repeat(3) { click(activity) { it.id == R.id.imageButton_Toolbar } }
        assertEquals("profileListingController", AppHarness.screen(activity))
        LibraryTestApp.tapCell(activity, R.id.recyclerView, 1)
        assertEquals(listOf(PAID_BOOK), bookCells(activity))
    }

    /**
     * Finds a book's cell by its index in bookCells; the !! fails if that row is not bound.
     */
    private fun bookView(activity: MainActivity, uuid: String) =
        activity.findViewById<RecyclerView>(R.id.contentRecyclerView).let { grid ->
            grid.findViewHolderForAdapterPosition(bookCells(activity).indexOf(uuid))!!.itemView
        }
}
