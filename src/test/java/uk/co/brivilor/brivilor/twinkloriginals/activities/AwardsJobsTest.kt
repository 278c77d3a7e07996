/*
 * Plays "The Red Ball" through a subscriber's child library so that the signed-in child gains the
 * quiz award. The tests then check which medals show as gained on two screens: the book preview's
 * award list and the profile pop-up's progress list. They also follow the alerts those medals
 * open. A medal counts as gained when centreColour, the most common colour across its drawn middle
 * row, equals GOLD. ProgressPerChildTest adds a second child before playing, and then reads Realm
 * to check that the award is stored only on the child who played.
 */
package uk.co.brivilor.brivilor.twinkloriginals.activities

import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import io.realm.Realm
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import uk.co.brivilor.brivilor.twinkloriginals.AppHarness
import uk.co.brivilor.brivilor.twinkloriginals.MainActivity
import uk.co.brivilor.brivilor.twinkloriginals.R
import uk.co.brivilor.brivilor.twinkloriginals.library.LibraryTestApp
import uk.co.brivilor.brivilor.twinkloriginals.library.LibraryTestApp.FREE_BOOK
import uk.co.brivilor.brivilor.twinkloriginals.realmData.users.ChildUser

// Awards and the child pop-up (progress side): the quiz award of "The Red Ball", gained by one child, shown in
// the preview's statistics, the "how to gain" alerts and the library pop-up's "My Progress".

private val GOLD = Color.parseColor("#FFC107")   // *_medal_gold: gained; *_medal: still to gain (grey)

/**
 * Answers both questions right, so the quiz award is gained. It then returns to the preview and
 * waits long enough for its award list to draw.
 */
private fun quizAwardGained(): MainActivity {
    val activity = ActivitiesTestApp.open("Quiz", "quizController")
    ActivitiesTestApp.playQuiz(activity, "Red", "The box")
    activity.findViewById<View>(R.id.library_button).performClick()
    LibraryTestApp.waitFor(activity, "bookPreviewController"); AppHarness.idle(1500)
    return activity
}

/**
 * Matches on the view's whole text, so "Dismiss" does not also match a longer label that contains
 * it.
 */
private fun tapText(activity: MainActivity, text: String) = LibraryTestApp.click(activity) { it is TextView && it.text.toString() == text }

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AwardsHowToGainTest {
    @Test
    fun thePreviewShowsTheAwardsAndTheirHowToGainAlertsLaunchTheActivity() {
        val activity = quizAwardGained()
        val awards = ActivitiesTestApp.cells(activity.findViewById<View>(R.id.rewardsContainer).findViewById(R.id.awardsRecyclerView))
        assertEquals(5, awards.size)   // reading, jigsaw, word search, quiz, colouring
        // Only index 3, the quiz, is gold. The other four still show their grey medal.
        assertEquals(listOf(false, false, false, true, false), awards.map { ActivitiesTestApp.centreColour(it.findViewById(R.id.awards_ImageView)) == GOLD })

        // A gained award's alert only informs. Dismissing it leaves the preview showing.
        awards[3].performClick(); AppHarness.idle(1500)
        assertEquals(listOf("Quiz Award", "Fab! You've completed the quiz.", "Dismiss"), ActivitiesTestApp.dialogTexts(activity))
        tapText(activity, "Dismiss")
        assertEquals("bookPreviewController", AppHarness.screen(activity))

        // Index 1 is the puzzle. Its alert, for an award not yet gained, offers a button that
        // opens the jigsaw.
        awards[1].performClick(); AppHarness.idle(1500)
        assertEquals(listOf("Puzzle Award", "Complete the jigsaw to gain the award.", "Back", "Jigsaw"), ActivitiesTestApp.dialogTexts(activity))
        tapText(activity, "Jigsaw")
        LibraryTestApp.waitFor(activity, "jigsawGameController")
    }
}

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ProgressPerChildTest {
    @Test
    fun awardsAreStoredPerChildAndMyProgressShowsThem() {
        val activity = LibraryTestApp.childLibrary(subscriber = true)
        // The second child is added before the quiz is played, so both children exist when the
        // award is stored.
        ActivitiesTestApp.addChild("Sam")
        LibraryTestApp.openPreview(activity, FREE_BOOK)
        LibraryTestApp.tapAction(activity, "Quiz")
        LibraryTestApp.waitFor(activity, "quizController", 20_000); AppHarness.idle(1000)
        ActivitiesTestApp.playQuiz(activity, "Red", "The box")
        // Children are keyed by name, so each test child's name must be unique.
        val children = Realm.getDefaultInstance().where(ChildUser::class.java).findAll().associateBy { it.name }
        // The child the library was opened for has the quiz marked done.
        assertTrue(children["Robin"]!!.userDataForBook(FREE_BOOK)!!.hasCompletedQuiz)
        assertFalse(children["Sam"]!!.userDataForBook(FREE_BOOK)!!.hasCompletedQuiz)
        // The second child has no progress trackers at all, not even for this book.
        assertTrue(children["Sam"]!!.availableProgressTrackers.isEmpty())

        activity.findViewById<View>(R.id.library_button).performClick()
        LibraryTestApp.waitFor(activity, "bookPreviewController"); AppHarness.idle(1500)
        // Goes back from the preview to the child library, where the toolbar's profile image opens
        // the pop-up. Its award icon then leads to My Progress.
        LibraryTestApp.click(activity) { it.id == R.id.back_imageButton_Toolbar }
        LibraryTestApp.waitFor(activity, "childLibraryController"); AppHarness.idle(1000)
        LibraryTestApp.click(activity) { it.id == R.id.profileImageView_Toolbar }
        LibraryTestApp.click(activity) { it.id == R.id.award_ImageView }
        assertEquals("My Progress", (LibraryTestApp.find(activity) { it.id == R.id.headerTextView } as TextView).text.toString())
        val books = ActivitiesTestApp.cells(LibraryTestApp.find(activity) { it.id == R.id.recyclerView } as RecyclerView)
        // Only the one book that has been played is listed.
        assertEquals(1, books.size)
        val medals = ActivitiesTestApp.cells(books[0].findViewById(R.id.awardsRecyclerView))
        // This list shows four medals, against five in the preview, and only the quiz one is gold.
        assertEquals(listOf(false, false, false, true), medals.map { ActivitiesTestApp.centreColour(it.findViewById(R.id.awards_ImageView)) == GOLD })

        medals[3].findViewById<View>(R.id.awards_ImageView).performClick(); AppHarness.idle(1500)
        // Here the alert closes with "Got it!" instead of "Dismiss".
        assertEquals(listOf("Quiz Award", "Fab! You've completed the quiz.", "Got it!"), ActivitiesTestApp.dialogTexts(activity))
        tapText(activity, "Got it!")
        // Tapping the listed book's cover opens its preview.
        books[0].findViewById<View>(R.id.book_cover_ImageView).performClick(); AppHarness.idle(1500)
        LibraryTestApp.waitFor(activity, "bookPreviewController")
    }
}
