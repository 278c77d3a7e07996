package uk.co.brivilor.brivilor.twinkloriginals.activities

import android.graphics.Paint
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import uk.co.brivilor.brivilor.twinkloriginals.AppHarness
import uk.co.brivilor.brivilor.twinkloriginals.R
import uk.co.brivilor.brivilor.twinkloriginals.library.LibraryTestApp
import uk.co.brivilor.brivilor.twinkloriginals.library.LibraryTestApp.FREE_BOOK
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.gameControllers.wordSearch.LetterCell
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.gameControllers.wordSearch.WordSearchController

// Job 44: the word search of "The Red Ball" (a 5-7 book: 8x8, easy, words left to right), found by dragging.
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WordSearchJobTest {
    @Test
    fun wordsArePlacedFoundByDraggingAndTheGameCompletes() {
        val activity = ActivitiesTestApp.open("Word Search", "wordSearchController")
        val game = LibraryTestApp.currentFragment(activity) as WordSearchController
        val cells = LibraryTestApp.findAll(game.binding.wordsGrid) { it is LetterCell }.map { it as LetterCell }.sortedBy { it.index }
        assertEquals(64, cells.size)
        val rows = cells.chunked(8).map { row -> row.joinToString("") { it.text } }
        val bank = LibraryTestApp.findAll(game.binding.wordBank) { it is TextView }.map { it as TextView }
        assertEquals(setOf("ball", "box", "red", "green"), bank.map { it.text.toString() }.toSet())

        // a drag over letters that are no word finds nothing
        ActivitiesTestApp.drag(cells[0], cells[0].width / 2f, cells[0].height / 2f, 2f * cells[0].width, 0f, 12)
        if (rows[0].take(3) !in bank.map { it.text }) assertTrue(cells.none { it.found })

        for (entry in bank) {
            val word = entry.text.toString()
            // each place the word reads left to right in a row (fill letters may spell it by chance too)
            val places = rows.withIndex().flatMap { (r, text) -> Regex("(?=$word)").findAll(text).map { r * 8 + it.range.first }.toList() }
            assertTrue("$word is not in $rows", places.isNotEmpty())
            for (start in places) {
                val first = cells[start]
                val span = cells[start + word.length - 1].left - first.left
                ActivitiesTestApp.drag(first, first.width / 2f, first.height / 2f, span.toFloat(), 0f, word.length * 4)
                if (first.found) break
            }
            assertTrue("$word not found", first(cells, places).found)
            assertTrue(entry.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG != 0)
            if (entry != bank.last()) assertFalse(LibraryTestApp.child().userDataForBook(FREE_BOOK)!!.hasCompletedWordSearch)
        }
        LibraryTestApp.waitFor(activity, "activityCompletionController")
        assertEquals("You completed the wordsearch.", activity.findViewById<TextView>(R.id.titleLabel).text.toString())
        assertTrue(LibraryTestApp.child().userDataForBook(FREE_BOOK)!!.hasCompletedWordSearch)
    }

    private fun first(cells: List<LetterCell>, places: List<Int>) = places.map { cells[it] }.firstOrNull { it.found } ?: cells[places[0]]
}
