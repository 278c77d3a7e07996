/*
 * Pairs a question with the user's answer and marks it correct only when the answer equals
 * correctAnswer exactly, including case.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.gameControllers.quiz.models

data class QuizAnswer(
        var quizQuestion: QuizQuestion,
        var userAnswer: String?)
{
    var question: String = quizQuestion.question
    var actualAnswer: String? = quizQuestion.correctAnswer
    var isCorrect = false

    init {
        isCorrect = userAnswer == actualAnswer
    }

}
