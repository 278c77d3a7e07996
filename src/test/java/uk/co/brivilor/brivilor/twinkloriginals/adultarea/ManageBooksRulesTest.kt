/*
 * Checks the rules for managing a child's books. It tests the bulk button, a tap that unblocks one
 * book, No discarding changes, and saved blocks being shown again. Each test step compares two
 * things: what the screen dims (dimmed, read from cell alphas) and what is stored on the child
 * (blocked, read from bookStatusTrackers). Together they separate pending edits from saved ones.
 * Each pass enters the management screen through manage and leaves through leave, which answers
 * the apply prompt and expects to return to the profile edit screen.
 */
package uk.co.brivilor.brivilor.twinkloriginals.adultarea

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import uk.co.brivilor.brivilor.twinkloriginals.AppHarness
import uk.co.brivilor.brivilor.twinkloriginals.MainActivity
import uk.co.brivilor.brivilor.twinkloriginals.R
import uk.co.brivilor.brivilor.twinkloriginals.library.LibraryTestApp
import uk.co.brivilor.brivilor.twinkloriginals.library.LibraryTestApp.FREE_BOOK
import uk.co.brivilor.brivilor.twinkloriginals.library.LibraryTestApp.PAID_BOOK
import uk.co.brivilor.brivilor.twinkloriginals.library.LibraryTestApp.bookCells
import uk.co.brivilor.brivilor.twinkloriginals.library.LibraryTestApp.child
import uk.co.brivilor.brivilor.twinkloriginals.library.LibraryTestApp.click

/** The rules of managing a child's books: block or unblock a whole category, a second tap, No keeps nothing, saved blocks come back dimmed. */
@RunWith(RobolectricTestRunner::class)
class ManageBooksRulesTest {

    /**
     * Lists the ids whose colour image is at exactly 0.5 alpha. The cell list is read again for
     * every id, and the !! fails if a cell is not bound.
     */
    private fun dimmed(activity: MainActivity) = bookCells(activity).filter { uuid ->
        activity.findViewById<RecyclerView>(R.id.contentRecyclerView).findViewHolderForAdapterPosition(bookCells(activity).indexOf(uuid))!!
            .itemView.findViewById<View>(R.id.colour_ImageView).alpha == 0.5f
    }.toSet()

    /**
     * The bulk button's text flips between Block all and Unblock all, depending on whether every
     * book is blocked.
     */
    private fun bulk(activity: MainActivity) = activity.findViewById<TextView>(R.id.block_all_books_button)

    private fun manage(activity: MainActivity) {
        click(activity) { it.id == R.id.manage_container }
        assertEquals("childLibraryController", AppHarness.screen(activity))
    }

    /**
     * Backs out, answers the apply-changes alert, and expects the profile edit screen for either
     * answer.
     */
    private fun leave(activity: MainActivity, answer: String) {
        click(activity) { it.id == R.id.back_imageButton_Toolbar }
        AdultApp.tap(AdultApp.alert(activity)!!.requireView(), answer)
        AppHarness.idle(1500)
        assertEquals("profileEditController", AppHarness.screen(activity))
    }

    /**
     * Reads the saved blocks from the stored child rather than from the screen; the !! fails if
     * the child has no trackers.
     */
    private fun blocked() = child().bookStatusTrackers!!.filter { it.isBlocked }.map { it.linkedBookUUID }.toSet()

    @Test
    fun blockAllASecondTapNoAndUnblockAll() {
        val activity = LibraryTestApp.childLibrary(subscriber = true)
        click(activity) { it.id == R.id.back_imageButton_Toolbar }
        AdultApp.openAdultArea(activity)
        AdultApp.tap(AdultApp.current(activity).requireView(), "Manage\nProfiles")
        LibraryTestApp.tapCell(activity, R.id.recyclerView, 1)
        manage(activity)

        assertEquals("Block all books in this Category", bulk(activity).text)
        bulk(activity).performClick()
        AppHarness.idle(1000)
        // Blocking all dims both books and flips the button to Unblock all.
        assertEquals(setOf(FREE_BOOK, PAID_BOOK), dimmed(activity))
        assertEquals("Unblock all books in this Category", bulk(activity).text)
        // Tapping one dimmed book unblocks it. Since not every book is now blocked, the button
        // goes back to Block all.
        LibraryTestApp.tapCell(activity, R.id.contentRecyclerView, bookCells(activity).indexOf(FREE_BOOK))
        assertEquals(setOf(PAID_BOOK), dimmed(activity))
        assertEquals("Block all books in this Category", bulk(activity).text)
        leave(activity, "No")
        // Answering No discards the pending blocks, so nothing is saved.
        assertEquals(emptySet<String>(), blocked())

        manage(activity)
        bulk(activity).performClick()
        AppHarness.idle(1000)
        leave(activity, "Yes")
        // Answering Yes saves both blocks on the child.
        assertEquals(setOf(FREE_BOOK, PAID_BOOK), blocked())

        manage(activity)
        // Reopening shows the saved blocks as dimmed, with the button already reading Unblock all.
        assertEquals(setOf(FREE_BOOK, PAID_BOOK), dimmed(activity))
        assertEquals("Unblock all books in this Category", bulk(activity).text)
        bulk(activity).performClick()
        AppHarness.idle(1000)
        assertEquals(emptySet<String>(), dimmed(activity))
        leave(activity, "Yes")
        // Unblocking all and answering Yes clears every saved block.
        assertEquals(emptySet<String>(), blocked())
    }
}
