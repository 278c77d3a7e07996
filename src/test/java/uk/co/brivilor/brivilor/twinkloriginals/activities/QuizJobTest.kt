/*
 * Plays a book's quiz through the running app under Robolectric. It opens the quiz screen and
 * checks the question and its four options. It then plays the quiz twice, first with one wrong
 * answer and then with every answer right. After each round it checks the completion screen's
 * score text and the child's stored quiz-completed flag for the free book. The second round can
 * only start after the first round's play-again button is tapped and the quiz screen has been
 * waited for again.
 */
package uk.co.brivilor.brivilor.twinkloriginals.activities

import android.widget.RadioButton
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
import uk.co.brivilor.brivilor.twinkloriginals.library.LibraryTestApp.FREE_BOOK
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.gameControllers.quiz.QuizController

// The quiz of "The Red Ball" (its quizData, first answer right), played through the app.
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class QuizJobTest {
    /**
     * Looks the id up across the activity's whole view tree rather than through a fragment
     * binding, so it also reaches the labels of the completion screen that follows the quiz.
     */
    private fun text(activity: MainActivity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    @Test
    fun wrongAndRightAnswersAreToldApartAndTheScoreIsKept() {
        val activity = ActivitiesTestApp.open("Quiz", "quizController")
        val quiz = LibraryTestApp.currentFragment(activity) as QuizController
        assertEquals("What colour is the ball?", quiz.binding.quizTitleTextView.text.toString())
        assertEquals(setOf("Red", "Green", "Blue", "Yellow"),
            LibraryTestApp.findAll(quiz.binding.radioGroup) { it is RadioButton }.map { (it as RadioButton).text.toString() }.toSet())
        quiz.binding.radioButtonAnswer1.performClick()
        assertFalse(quiz.binding.checkButton.isShown)   // "Check" waits for every answer

        // The assertions show that Red is right for the first question and The ball is wrong for
        // the second. That gives a score of 1 of 2, and hasCompletedQuiz stays false. The 2/2
        // round below is the one that sets the flag.
        ActivitiesTestApp.playQuiz(activity, "Red", "The ball")
        assertEquals("Good Effort", text(activity, R.id.headerLabel))
        assertEquals("You scored: 1/2. Why not try again?", text(activity, R.id.titleLabel))
        assertFalse(LibraryTestApp.child().userDataForBook(FREE_BOOK)!!.hasCompletedQuiz)

        activity.findViewById<TextView>(R.id.play_again_button).performClick()
        // Waits until the quiz screen is current again, then lets the main looper run 500 ms more,
        // so the answers are not tapped on a screen that is still being built.
        LibraryTestApp.waitFor(activity, "quizController"); AppHarness.idle(500)
        ActivitiesTestApp.playQuiz(activity, "Red", "The box")
        assertEquals("You completed the quiz.", text(activity, R.id.titleLabel))
        assertEquals("Your score: 2/2", text(activity, R.id.subtitleLabel))
        assertTrue(LibraryTestApp.child().userDataForBook(FREE_BOOK)!!.hasCompletedQuiz)
    }
}
