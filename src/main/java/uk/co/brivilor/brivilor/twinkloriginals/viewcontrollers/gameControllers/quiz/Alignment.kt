package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.gameControllers.quiz

/**
 * Whether a question is aligned to the right with its respective answer, or left.
 */
enum class Alignment {
    left,
    right
}
