/*
 * Lists the follow-on actions offered after an activity ends, each with a display title: quiz and
 * library derive theirs from the case name through capitalized(), and the others use fixed text.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.gameControllers.activityCompletion

import uk.co.brivilor.brivilor.twinkloriginals.brivilorApiPurchasePackage.webAPI.extensions.capitalized

enum class ActivityCompletionAction {
    quiz,
    playAgain,
    library,
    wordSearch,
    puzzle,
    certificate,
    book,
    colouring;

    val title: String
        get() = when (this) {
            quiz, library -> name.capitalized()
            certificate -> "Certificate"
            puzzle -> "Jigsaw"
            book -> "Read"
            wordSearch -> "Word Search"
            colouring -> "Colouring"
            playAgain -> "Play Again"
        }
}
