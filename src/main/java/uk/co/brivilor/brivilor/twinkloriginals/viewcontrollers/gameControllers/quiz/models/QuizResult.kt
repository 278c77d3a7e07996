/*
 * Scores a list of answers; an empty list counts as all correct and shows 0/0.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.gameControllers.quiz.models

data class QuizResult(
    var answers: List<QuizAnswer>
) {
    val numberCorrect
      get() = answers.count { it.isCorrect }

    val numberIncorrect
      get() = answers.count { !it.isCorrect }

    val didGetAllCorrect
      get() = numberCorrect == answers.size

    val scoreString
        get() = "$numberCorrect/${answers.size}"
}
