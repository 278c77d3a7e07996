/*
 * Solves the jigsaw cut from "The Red Ball" by dragging pieces from the tray onto their places.
 * dragAndDrop presses a piece and then sends the window the start, location, drop and end drag
 * events at the target's centre. Each piece and its place share an Int tag. A piece that lands on
 * its own place leaves the tray and makes that place opaque. Once all sixteen are placed, the
 * completion screen shows and the child's book data records the puzzle as done.
 */
package uk.co.brivilor.brivilor.twinkloriginals.activities

import android.view.View
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import uk.co.brivilor.brivilor.twinkloriginals.AppHarness
import uk.co.brivilor.brivilor.twinkloriginals.R
import uk.co.brivilor.brivilor.twinkloriginals.library.LibraryTestApp
import uk.co.brivilor.brivilor.twinkloriginals.library.LibraryTestApp.FREE_BOOK
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.gameControllers.jigsaw.JigsawGameController
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.gameControllers.jigsaw.TargetPiece

// The jigsaw cut from "The Red Ball"'s picture (a 5-7 book: 4x4 with the hint shown).
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class JigsawJobTest {
    @Test
    fun piecesSnapOntoTheirPlacesAndThePuzzleCompletes() {
        val activity = ActivitiesTestApp.open("Jigsaw", "jigsawGameController")
        val jigsaw = LibraryTestApp.currentFragment(activity) as JigsawGameController
        // Polls until the tray holds all sixteen pieces, since reading it earlier could find
        // fewer.
        LibraryTestApp.until { jigsaw.binding.recyclerView.childCount == 16 }
        val tray = jigsaw.binding.recyclerView
        // Sorting by the Int tag makes targets[i] the place for piece i.
        val targets = LibraryTestApp.findAll(jigsaw.binding.outsidelayout) { it is TargetPiece }.sortedBy { it.tag as Int }
        assertEquals(16, targets.size)
        // Every place is invisible until its piece lands.
        assertTrue(targets.all { it.alpha == 0f })

        // the hint: shown at launch at 25%, the slider sets its opacity, the eye hides it
        assertTrue(jigsaw.binding.sliderRelativeLayout.isShown)
        assertEquals(0.25f, jigsaw.binding.puzzleImageView.alpha)
        jigsaw.binding.opacitySeekbar.progress = 60
        // Worked: seekbar progress 60 gives alpha 0.6, that is, progress divided by 100.
        assertEquals(0.6f, jigsaw.binding.puzzleImageView.alpha)
        jigsaw.binding.puzzleToggleButtonToolbar.performClick(); AppHarness.idle(200)
        assertEquals(View.INVISIBLE, jigsaw.binding.sliderRelativeLayout.visibility)
        assertEquals(0f, jigsaw.binding.puzzleImageView.alpha)

        // Finds the tray piece with this tag. single() fails if that piece has already left the
        // tray.
        fun cell(tag: Int) = (0 until tray.childCount).map { tray.getChildAt(it) }.single { it.tag == tag }
        // a piece dropped on another's place stays in the tray
        ActivitiesTestApp.dragAndDrop(activity, cell(5), targets[6])
        // A wrong drop removes nothing from the tray, and the place it was dropped on stays
        // invisible.
        assertEquals(16, tray.childCount)
        assertEquals(0f, targets[6].alpha)

        for (tag in 0 until 16) {
            ActivitiesTestApp.dragAndDrop(activity, cell(tag), targets[tag])
            // Each right drop takes one piece out of the tray: after the piece tagged t, 15 - t
            // remain. After the last drop, the test waits for the completion screen instead of
            // counting the tray.
            if (tag < 15) assertEquals(15 - tag, tray.childCount)
            // The place turns fully opaque once its own piece lands on it.
            assertEquals(1f, targets[tag].alpha)
        }
        LibraryTestApp.waitFor(activity, "activityCompletionController")
        assertEquals("You completed the jigsaw.", activity.findViewById<TextView>(R.id.titleLabel).text.toString())
        // The result is stored in the signed-in child's data for this book.
        assertTrue(LibraryTestApp.child().userDataForBook(FREE_BOOK)!!.hasCompletedPuzzle)
    }
}
