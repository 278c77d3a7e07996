/*
 * Holds a quiz JSON string for Quiz to hand to Gson.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.gameControllers.quiz.models

data class QuizData(
    var quizData: String?
)
