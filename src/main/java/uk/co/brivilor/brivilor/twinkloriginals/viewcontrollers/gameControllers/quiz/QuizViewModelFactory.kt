/*
 * Builds a QuizViewModel from the stored quiz and theme colour whenever the ViewModelProvider asks
 * for one.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.gameControllers.quiz

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.gameControllers.quiz.models.Quiz

class QuizViewModelFactory(
    var quiz: Quiz,
    var themeColour: String
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The cast to T is unchecked because the same QuizViewModel is returned whatever
        // modelClass requests.
        @Suppress("UNCHECKED_CAST")
        return QuizViewModel(quiz, themeColour) as T
    }
}
