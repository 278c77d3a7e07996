/*
 * Follows a subscribed parent who blocks one book for two children at once. A second child is
 * added, Manage Books is chosen in the adult area, and both children are selected on the profile
 * listing. The free book is then tapped in the shared library, and the changes are confirmed. The
 * test reads every child from Realm to check that each has exactly that book blocked. It then
 * opens a child's library to see only the paid book left.
 */
package uk.co.brivilor.brivilor.twinkloriginals.adultarea

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import io.realm.Realm
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import uk.co.brivilor.brivilor.twinkloriginals.AppHarness
import uk.co.brivilor.brivilor.twinkloriginals.R
import uk.co.brivilor.brivilor.twinkloriginals.adultarea.AdultApp.alertMessage
import uk.co.brivilor.brivilor.twinkloriginals.library.LibraryTestApp
import uk.co.brivilor.brivilor.twinkloriginals.library.LibraryTestApp.FREE_BOOK
import uk.co.brivilor.brivilor.twinkloriginals.library.LibraryTestApp.PAID_BOOK
import uk.co.brivilor.brivilor.twinkloriginals.library.LibraryTestApp.bookCells
import uk.co.brivilor.brivilor.twinkloriginals.library.LibraryTestApp.click
import uk.co.brivilor.brivilor.twinkloriginals.realmData.users.ChildUser

/** Blocking a book for several children at once from the adult area. */
@RunWith(RobolectricTestRunner::class)
class BatchManageBooksJobTest {

    @Test
    fun aBookBlockedForTwoChildrenLeavesBothLibraries() {
        val activity = LibraryTestApp.childLibrary(subscriber = true)
        // childLibrary already created one child, and this adds a second, so there are two
        // children to select.
        AdultApp.addChild("Ada")
        click(activity) { it.id == R.id.back_imageButton_Toolbar }
        AdultApp.openAdultArea(activity)
        AdultApp.tap(AdultApp.current(activity).requireView(), "Manage\nBooks")
        assertEquals("profileListingController", AppHarness.screen(activity))
        val continueButton = activity.findViewById<View>(R.id.continue_to_manage_books)
        // The continue button starts hidden. Tapping rows 0 and 1 selects both children and lets
        // continue open the shared library.
        assertEquals(View.GONE, continueButton.visibility)
        LibraryTestApp.tapCell(activity, R.id.recyclerView, 0)
        LibraryTestApp.tapCell(activity, R.id.recyclerView, 1)
        continueButton.performClick()
        AppHarness.idle(1500)
        assertEquals("childLibraryController", AppHarness.screen(activity))

        val grid = activity.findViewById<RecyclerView>(R.id.contentRecyclerView)
        // The free book's adapter position is its index in the library's cell list. Tapping it
        // marks it, and the change is applied once the back button's confirmation is answered Yes.
        grid.findViewHolderForAdapterPosition(bookCells(activity).indexOf(FREE_BOOK))!!.itemView.performClick()
        AppHarness.idle(1000)
        click(activity) { it.id == R.id.back_imageButton_Toolbar }
        assertEquals("Are you sure you want to apply all changes?", alertMessage(activity))
        AdultApp.tap(AdultApp.alert(activity)!!.requireView(), "Yes")
        AppHarness.idle(1500)

        // Maps each child's name to the UUIDs of its blocked status trackers. Both children must
        // hold the free book and nothing else.
        val blocked = Realm.getDefaultInstance().where(ChildUser::class.java).findAll()
            .associate { child -> child.name to child.bookStatusTrackers!!.filter { it.isBlocked }.map { it.linkedBookUUID } }
        assertEquals(mapOf("Robin" to listOf(FREE_BOOK), "Ada" to listOf(FREE_BOOK)), blocked)
        // back to the children's own profile listing; either child's library leaves the book out
        repeat(3) { if (activity.findViewById<View>(R.id.settingsButton_Toolbar)?.visibility != View.VISIBLE) click(activity) { it.id == R.id.imageButton_Toolbar } }
        // Row 2 of that listing opens a child's library, which must now show only the paid book.
        LibraryTestApp.tapCell(activity, R.id.recyclerView, 2)
        assertEquals(listOf(PAID_BOOK), bookCells(activity))
    }
}
