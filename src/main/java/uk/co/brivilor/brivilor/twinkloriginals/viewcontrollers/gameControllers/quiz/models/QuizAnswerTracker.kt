package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.gameControllers.quiz.models

/**
 * Tracks the answer the user gave at a given index path.
 **/
data class QuizAnswerTracker(var indexPath: Int,
                             var answer: String)
