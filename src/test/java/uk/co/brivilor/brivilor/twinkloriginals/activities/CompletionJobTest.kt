/*
 * Plays the quiz of "The Red Ball" twice and checks the completion screen each time. The first
 * round has a wrong answer and the second has all answers right. shows() identifies a drawable by
 * its resource's shared constant state rather than by its pixels. confettiPixels draws the
 * confetti view into a bitmap and counts the pixels that are not fully transparent. The second
 * round also checks the row of activities still to do, and that tapping one of them opens it.
 */
package uk.co.brivilor.brivilor.twinkloriginals.activities

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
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

// The completion screen after the quiz of "The Red Ball".
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CompletionJobTest {
    /**
     * Drawables loaded from the same resource share one ConstantState, so equal states mean the
     * ImageView shows that resource.
     */
    private fun shows(view: ImageView, drawable: Int) =
        view.drawable.constantState == view.context.getDrawable(drawable)!!.constantState

    /**
     * Counts the pixels of the confetti view that are not fully transparent. Any count above zero
     * means particles were drawn.
     */
    private fun confettiPixels(activity: MainActivity): Int {
        val konfetti = activity.findViewById<View>(R.id.konfettiView)
        val bitmap = Bitmap.createBitmap(konfetti.width, konfetti.height, Bitmap.Config.ARGB_8888)
        konfetti.draw(Canvas(bitmap))
        return IntArray(bitmap.width * bitmap.height).also { bitmap.getPixels(it, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height) }
            .count { Color.alpha(it) != 0 }
    }

    @Test
    fun aMedalConfettiPlayAgainAndTheActivitiesStillToDo() {
        val activity = ActivitiesTestApp.open("Quiz", "quizController")
        // "Green" is wrong, so one of the two answers misses.
        ActivitiesTestApp.playQuiz(activity, "Green", "The box")
        val medal = activity.findViewById<ImageView>(R.id.medalImageView)
        assertTrue(shows(medal, R.drawable.originals_app_mascot))   // a wrong answer: the mascot, no awards to gain
        assertEquals("Good Effort", activity.findViewById<TextView>(R.id.headerLabel).text.toString())
        assertFalse(activity.findViewById<View>(R.id.gainMoreAwardsLabel).isShown)
        // Returns to the preview so the quiz can be played again from its action menu.
        activity.findViewById<View>(R.id.library_button).performClick()
        LibraryTestApp.waitFor(activity, "bookPreviewController"); AppHarness.idle(1500)

        LibraryTestApp.tapAction(activity, "Quiz")
        // Both answers are right this time, so the ribbon medal replaces the mascot.
        ActivitiesTestApp.playQuiz(activity, "Red", "The box")
        assertTrue(shows(activity.findViewById(R.id.medalImageView), R.drawable.quiz_medal_ribbon))
        assertTrue(activity.findViewById<View>(R.id.play_again_button).isShown)
        // Gives the confetti time to start drawing before its pixels are counted.
        AppHarness.idle(500)
        assertTrue(confettiPixels(activity) > 0)
        // the activities not yet done: jigsaw, word search, reading and colouring (the book has its page)
        val todo = activity.findViewById<LinearLayout>(R.id.rewardsContainer)
        // Reads each row entry's icon in child order, so the order of the expected list matters.
        val icons = (0 until todo.childCount).map { todo.getChildAt(it).findViewById<ImageView>(R.id.rewardsImageView) }
        val expected = listOf(R.drawable.book_menu_jigsaw_icon, R.drawable.book_menu_wordsearch_icon, R.drawable.book_menu_reading_icon, R.drawable.book_menu_colouring_icon)
        assertEquals(expected.size, icons.size)
        expected.zip(icons).forEach { (drawable, icon) -> assertTrue(shows(icon, drawable)) }
        // Child 1 is the word-search icon, and tapping it opens that game.
        todo.getChildAt(1).performClick()
        LibraryTestApp.waitFor(activity, "wordSearchController")
    }
}
