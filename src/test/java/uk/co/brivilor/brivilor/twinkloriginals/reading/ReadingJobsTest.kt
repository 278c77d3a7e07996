/*
 * Tests reading a book through the running app: turning pages, saving and resuming progress,
 * landscape spreads, the chapters drawer, narration, the paywall on a paid book and the award for
 * finishing. Each test opens a child library from LibraryTestApp and downloads FREE_BOOK or
 * PAID_BOOK. It then acts through ReadingTestApp's taps and swipes and reads back the page title.
 * The title is the main check: the first page is "Intro", then "n of 6" for the paid book or "n of
 * 2" for the free one, and "a/b of 6" for a landscape spread.
 */
package uk.co.brivilor.brivilor.twinkloriginals.reading

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.media3.common.Player
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import uk.co.brivilor.brivilor.twinkloriginals.AppHarness
import uk.co.brivilor.brivilor.twinkloriginals.R
import uk.co.brivilor.brivilor.twinkloriginals.library.LibraryTestApp
import uk.co.brivilor.brivilor.twinkloriginals.library.LibraryTestApp.FREE_BOOK
import uk.co.brivilor.brivilor.twinkloriginals.library.LibraryTestApp.PAID_BOOK
import uk.co.brivilor.brivilor.twinkloriginals.library.LibraryTestApp.child
import uk.co.brivilor.brivilor.twinkloriginals.library.LibraryTestApp.tapAction
import uk.co.brivilor.brivilor.twinkloriginals.library.LibraryTestApp.until
import uk.co.brivilor.brivilor.twinkloriginals.library.LibraryTestApp.waitFor
import uk.co.brivilor.brivilor.twinkloriginals.reading.ReadingTestApp.page
import uk.co.brivilor.brivilor.twinkloriginals.reading.ReadingTestApp.reader
import uk.co.brivilor.brivilor.twinkloriginals.reading.ReadingTestApp.shown
import uk.co.brivilor.brivilor.twinkloriginals.reading.ReadingTestApp.tapId
import uk.co.brivilor.brivilor.twinkloriginals.reading.ReadingTestApp.tapText
import uk.co.brivilor.brivilor.twinkloriginals.reading.ReadingTestApp.title
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.readingViewControllers.readingController.chapterController.ChapterController

// One test per reading job, each through the running app. A class runs in a fresh
// JVM, so each job has its own.

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ReadingPagesTurnAndResumeTest {
    @Test
    fun pagesTurnProgressIsSavedTheChildResumesAndLandscapeShowsSpreads() {
        // A subscriber, so the paid book does not lock after page four.
        var activity = LibraryTestApp.childLibrary(subscriber = true)
        LibraryTestApp.downloadedBook(activity, PAID_BOOK)
        assertEquals("Intro", title(activity))
        activity.findViewById<TextView>(R.id.titleTextView).let { assertTrue(it.width >= it.paint.measureText("Intro")) }   // the pill shows it whole
        // There is no previous arrow on the first page.
        assertFalse(shown(activity, R.id.previous_ImageView))
        // Two taps from Intro: "1 of 6", then "2 of 6".
        repeat(2) { tapId(activity, R.id.next_ImageView) }
        assertEquals("2 of 6", title(activity))
        // Swiping left turns forward.
        ReadingTestApp.swipe(activity, toLeft = true)
        assertEquals("3 of 6", title(activity))
        // A swipe back and then forward returns to the same page.
        ReadingTestApp.swipe(activity, toLeft = false)
        ReadingTestApp.swipe(activity, toLeft = true)
        assertEquals("3 of 6", title(activity))
        // 3 of 7 is 42.86 per cent, and the bar holds 42, so the fraction is cut off rather than
        // rounded.
        assertEquals(42, activity.findViewById<ProgressBar>(R.id.linearProgressIndicator).progress)   // 3 of 7
        ReadingTestApp.exit(activity)
        // Index 3 counts Intro as 0, so it is page "3 of 6".
        assertEquals(3f, child().currentPageIndexForBook(PAID_BOOK))   // saved on leaving
        // Reopening the book offers to resume.
        tapAction(activity, "Read")
        tapText(activity, "Yes")   // "Continue from where you left off?"
        assertEquals("3 of 6", title(activity))
        // Rotating makes a new activity, so the variable is replaced.
        activity = ReadingTestApp.rotateToLandscape(activity)
        // Landscape shows two pages at once, and the title names both.
        assertEquals("3/4 of 6", title(activity))
        assertTrue(page(activity).findViewById<View>(R.id.page_right).isShown)
        // One tap turns a whole spread: from 3/4 to 5/6.
        tapId(activity, R.id.next_ImageView)
        assertEquals("5/6 of 6", title(activity))
        assertFalse(page(activity).findViewById<View>(R.id.overlay_constraint_Layout).isShown)   // a subscriber reads on
        assertTrue(shown(activity, R.id.next_ImageView))
    }
}

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ReadingChaptersTest {
    @Test
    fun theChaptersDrawerListsTheChaptersAndJumpsToOne() {
        val activity = LibraryTestApp.childLibrary(subscriber = true)
        LibraryTestApp.downloadedBook(activity, PAID_BOOK)
        // The paid book has no chapters yet, so the drawer button is hidden.
        assertFalse(shown(activity, R.id.chapterButton_Toolbar))
        ReadingTestApp.exit(activity)
        // Chapters are added while the book is closed, so reopening it picks them up.
        ReadingTestApp.addChapters(PAID_BOOK)
        tapAction(activity, "Read")
        ReadingTestApp.openChapters(activity)
        // The drawer's list is a ChapterController child of the reader; single() fails if there is
        // none or more than one.
        val chapters = reader(activity).childFragmentManager.fragments.filterIsInstance<ChapterController>().single()
        val list = chapters.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // Every cell must be bound on screen, or the !! fails.
        val cells = (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
        assertEquals(listOf("Ch1 Circle", "Ch2 Star"), cells.map { it.findViewById<android.widget.TextView>(R.id.chapterIndexTextView).text.toString() })
        // The chapters start on pages 1 and 5.
        assertEquals(listOf("1", "5"), cells.map { it.findViewById<android.widget.TextView>(R.id.pageTextView).text.toString() })
        // Chapter index 1 starts on page 5.
        ReadingTestApp.tapChapter(activity, 1)
        assertEquals("5 of 6", title(activity))
        // The drawer closes after the jump.
        assertFalse(shown(activity, R.id.drawerLayout))
    }
}

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ReadingNarrationTest {
    @Test
    fun narrationPlaysEachPageAndTurnsItAndTheMenuSwitchesAutoTurnAndListening() {
        // No subscription is needed, because the free book is read in full anyway.
        val activity = LibraryTestApp.childLibrary()
        LibraryTestApp.downloadedBook(activity, FREE_BOOK)
        ReadingTestApp.exit(activity)
        // listen records, for each page up to "End", the title and what the player queued.
        val heard = ReadingTestApp.listen(activity, lastPage = "End")
        val prompt = R.raw.page_turn_prompt
        // The Intro plays the empty-page sound; each numbered page queues its own recording and
        // then the page-turn prompt.
        assertEquals(listOf("Intro: ${R.raw.auto_turn_empty_page}", "1 of 2: b1.mp3, $prompt", "2 of 2: b2.mp3, $prompt"), heard)
        assertNull(reader(activity).player)   // nothing to say on the back cover
        // Auto-turn off: the page's narration plays to its end and the page stays
        tapId(activity, R.id.settingsButton_Toolbar)
        // This switch turns auto-turn off.
        LibraryTestApp.click(activity) { it.id == R.id.side_menu_switch }
        tapId(activity, R.id.closeButton)
        // Going back to "2 of 2" from the back cover starts its narration again.
        tapId(activity, R.id.previous_ImageView)
        // Waits for the whole queue to finish.
        until { reader(activity).player?.playbackState == Player.STATE_ENDED }
        assertEquals("b2.mp3, $prompt", ReadingTestApp.queued(reader(activity)))
        // A further second shows that the page does not turn once narration ends.
        AppHarness.idle(1000)
        assertEquals("2 of 2", title(activity))
        // Listen off: the player goes and the pages stay silent
        tapId(activity, R.id.settingsButton_Toolbar)
        // Tapping "Listen" in the menu switches narration off.
        tapText(activity, "Listen")
        tapId(activity, R.id.closeButton)
        assertNull(reader(activity).player)
        assertFalse(shown(activity, R.id.playerView))
        // Turning a page with Listen off makes no new player.
        tapId(activity, R.id.previous_ImageView)
        assertEquals("1 of 2", title(activity))
        assertNull(reader(activity).player)
    }
}

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ReadingPaywallTest {
    @Test
    fun withoutAccessThePaidBookLocksAfterPageFourAndOffersSignInOrSubscribe() {
        // No subscription, so the paid book locks.
        val activity = LibraryTestApp.childLibrary()
        LibraryTestApp.downloadedBook(activity, PAID_BOOK)
        ReadingTestApp.exit(activity)
        ReadingTestApp.addChapters(PAID_BOOK)
        tapAction(activity, "Read")
        // a chapter past the lock is refused, one before it is taken
        ReadingTestApp.openChapters(activity)
        // Chapter 1 starts on page 5, past the lock, so the jump is refused.
        ReadingTestApp.tapChapter(activity, 1)
        assertEquals("Intro", title(activity))   // the contents page the drawer opened on
        ReadingTestApp.openChapters(activity)
        // Chapter 0 starts on page 1, before the lock.
        ReadingTestApp.tapChapter(activity, 0)
        assertEquals("1 of 6", title(activity))
        // Four turns: from "1 of 6" to "5 of 6".
        repeat(4) { tapId(activity, R.id.next_ImageView) }
        assertEquals("5 of 6", title(activity))
        // The locked page shows its overlay and hides the next arrow.
        assertTrue(page(activity).findViewById<View>(R.id.overlay_constraint_Layout).isShown)
        assertFalse(shown(activity, R.id.next_ImageView))
        // Swiping does not get past the lock either.
        ReadingTestApp.swipe(activity, toLeft = true)
        assertEquals("5 of 6", title(activity))
        // narration turns the pages up to the lock and stops there
        ReadingTestApp.exit(activity)
        // Narration runs from the start and stops when "5 of 6" is reached.
        val heard = ReadingTestApp.listen(activity, lastPage = "5 of 6")
        // The last page narrated is page 4, so page 5 is never queued.
        assertEquals("4 of 6: b4.mp3, ${R.raw.page_turn_prompt}", heard.last())
        AppHarness.idle(2000)
        // After a further wait the page is still the locked one, and no player is kept.
        assertEquals("5 of 6", title(activity))
        assertNull(reader(activity).player)
        assertTrue(page(activity).findViewById<View>(R.id.sign_in_button).isShown)
        // Subscribing first passes through the parental gate, which is given "tryMode" as where to
        // go next.
        page(activity).findViewById<View>(R.id.subscribe_button).performClick(); AppHarness.idle(1500)
        assertEquals("parentalGateController", AppHarness.screen(activity))
        assertEquals("tryMode", LibraryTestApp.currentFragment(activity)!!.requireArguments().getString("parentalGateDestination"))
    }
}

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ReadingAwardTest {
    @Test
    fun aFreeBookReadsToTheEndAndFinishingItGivesTheReadingAward() {
        val activity = LibraryTestApp.childLibrary()
        LibraryTestApp.downloadedBook(activity, FREE_BOOK)
        // Three turns from Intro: "1 of 2", "2 of 2", then "End".
        repeat(3) { tapId(activity, R.id.next_ImageView) }
        assertEquals("End", title(activity))
        // Turning past the back cover finishes the book.
        tapId(activity, R.id.next_ImageView)
        waitFor(activity, "activityCompletionController")
        assertEquals("You finished reading the book.", (LibraryTestApp.find(activity) { it.id == R.id.titleLabel } as android.widget.TextView).text.toString())
        // The completion is stored on the child.
        assertTrue(child().hasCompletedBook(FREE_BOOK))
    }
}
