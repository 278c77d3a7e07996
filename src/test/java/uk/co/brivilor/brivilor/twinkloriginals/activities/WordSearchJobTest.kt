/*
 * Plays a book's word search in the app by dragging across grid cells. It checks that the grid
 * holds 64 cells and that the bank holds four words. It shows that a drag over three cells that
 * spell no bank word marks nothing found. It then finds each bank word in turn, checking that it
 * lies along one row and is struck through in the bank. The book's word-search flag turns true
 * only after the last word, and the completion screen follows.
 */
package uk.co.brivilor.brivilor.twinkloriginals.activities

import android.graphics.Paint
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import uk.co.brivilor.brivilor.twinkloriginals.R
import uk.co.brivilor.brivilor.twinkloriginals.library.LibraryTestApp
import uk.co.brivilor.brivilor.twinkloriginals.library.LibraryTestApp.FREE_BOOK
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.gameControllers.wordSearch.LetterCell
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.gameControllers.wordSearch.WordSearchController

// The word search of "The Red Ball" (a 5-7 book: 8x8, easy, words left to right), found by dragging.
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WordSearchJobTest {
    @Test
    fun wordsArePlacedFoundByDraggingAndTheGameCompletes() {
        val activity = ActivitiesTestApp.open("Word Search", "wordSearchController")
        val game = LibraryTestApp.currentFragment(activity) as WordSearchController
        // Sorting by index puts the cells in one fixed order, which the search helper below reads
        // using a row width of 8.
        val cells = LibraryTestApp.findAll(game.binding.wordsGrid) { it is LetterCell }.map { it as LetterCell }.sortedBy { it.index }
        assertEquals(64, cells.size)
        val bank = LibraryTestApp.findAll(game.binding.wordBank) { it is TextView }.map { it as TextView }
        assertEquals(setOf("ball", "box", "red", "green"), bank.map { it.text.toString() }.toSet())

        // a drag over letters that spell no word finds nothing
        val text = cells.take(3).joinToString("") { it.text }
        ActivitiesTestApp.swipe(cells[0], cells[2])
        // If the first three letters happen to spell a bank word, the drag may really find it, so
        // the no-cell-found check is made only when they don't.
        if (text !in bank.map { it.text }) assertTrue(cells.none { it.found })

        for (entry in bank) {
            val word = entry.text.toString()
            // The helper is given the grid width 8 and returns a pair of the word's first and last
            // cells, or null when the word is nowhere in the grid. The strike-through checked
            // below shows that the word now counts as found.
            val place = ActivitiesTestApp.find(cells, 8, word)
            assertNotNull("$word not found", place)
            assertEquals(place!!.first.row, place.second.row)   // easy: across only
            assertTrue(entry.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG != 0)
            // Every word except the last must leave the completion flag false, so only the final
            // find can set it.
            if (entry != bank.last()) assertFalse(LibraryTestApp.child().userDataForBook(FREE_BOOK)!!.hasCompletedWordSearch)
        }
        // Completion opens its own screen once the last word is struck. The title is read only
        // after that screen is current.
        LibraryTestApp.waitFor(activity, "activityCompletionController")
        assertEquals("You completed the wordsearch.", activity.findViewById<TextView>(R.id.titleLabel).text.toString())
        assertTrue(LibraryTestApp.child().userDataForBook(FREE_BOOK)!!.hasCompletedWordSearch)
    }
}
