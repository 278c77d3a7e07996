/*
 * Opens the word search directly through the navigation controller, with the arguments the
 * completion screen passes. These are a comma-separated word list, the child's identifier, a
 * difficulty and a grid size, all given as strings. The test checks that the 10x10 grid is filled
 * with 100 single lower-case letters. It checks that the bank keeps only words that could be
 * placed. It checks that every placed word runs across or down, with at least one running down.
 */
package uk.co.brivilor.brivilor.twinkloriginals.activities

import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import uk.co.brivilor.brivilor.twinkloriginals.AppHarness
import uk.co.brivilor.brivilor.twinkloriginals.R
import uk.co.brivilor.brivilor.twinkloriginals.library.LibraryTestApp
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.gameControllers.wordSearch.LetterCell
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.gameControllers.wordSearch.WordSearchController

// The word search of a 7-11 book: 10x10, medium (across and down), opened with the arguments the
// completion screen passes.
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WordSearchRulesTest {
    @Test
    fun aMediumGridPlacesWordsAcrossAndDownAndDropsThoseThatCannotFit() {
        val activity = LibraryTestApp.childLibrary(subscriber = true)
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_main) as NavHostFragment
        // hippopotamus has 12 letters and cannot fit a row or column of 10 cells, and "sea lion"
        // contains a space. Both are expected to be absent from the bank.
        host.navController.navigate(R.id.wordSearchController, bundleOf("wordSearchString" to "lion,tiger,zebra,monkey,panda,hippopotamus,sea lion",
            "childManagedObjectID" to LibraryTestApp.child().identifier, "difficulty" to "medium", "gridSize" to "10"))
        AppHarness.idle(1500)
        val game = LibraryTestApp.currentFragment(activity) as WordSearchController
        val cells = LibraryTestApp.findAll(game.binding.wordsGrid) { it is LetterCell }.map { it as LetterCell }.sortedBy { it.index }
        assertEquals(100, cells.size)
        assertTrue(cells.all { it.text.length == 1 && it.text[0] in 'a'..'z' })
        // too long for the grid, or two words: left out; the rest placed, each at least once
        val bank = LibraryTestApp.findAll(game.binding.wordBank) { it is TextView }.map { (it as TextView).text.toString() }
        // containsAll accepts any non-empty subset of the five short words, so the test tolerates
        // placement dropping more than the two that can never fit.
        assertTrue(bank.isNotEmpty() && setOf("lion", "tiger", "zebra", "monkey", "panda").containsAll(bank))

        // Each bank word must be found in a grid of width 10; the non-null pair gives its first
        // and last cells.
        val places = bank.map { word -> ActivitiesTestApp.find(cells, 10, word).also { assertNotNull("$word not found", it) }!! }
        // placement turns between across and down after each try
        assertTrue(places.any { (first, last) -> first.column == last.column })
        // Ends sharing a row mean the word runs across, and ends sharing a column mean it runs
        // down. A diagonal word would fail this check.
        assertTrue(places.all { (first, last) -> first.row == last.row || first.column == last.column })
        // Waits for the completion screen, so the test only ends once the game has been completed.
        LibraryTestApp.waitFor(activity, "activityCompletionController")
    }
}
