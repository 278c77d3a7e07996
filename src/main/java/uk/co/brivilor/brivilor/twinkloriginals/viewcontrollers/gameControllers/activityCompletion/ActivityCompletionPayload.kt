/*
 * Builds the message and medal image shown when an activity ends, choosing them once in init from
 * the completion type; the child and book IDs are carried through untouched for the view model to
 * read.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.gameControllers.activityCompletion

import androidx.annotation.DrawableRes

import uk.co.brivilor.brivilor.twinkloriginals.R

data class ActivityCompletionPayload(
        var childManagedObjectID: String?,
        var bookUUID: String?,
        var activityCompletionType: ActivityCompletionType
) {

    /**
     * Always set by init because the when below covers all five completion types, but it is not
     * recomputed if activityCompletionType is reassigned later.
     */
    lateinit var title: String
    var subTitle: String? = null
    @DrawableRes
    var image: Int = 0

    init {
        // Binding the property to a local lets the Quiz branch smart-cast, which a mutable
        // property would not allow.
        when (val activityCompletionType = activityCompletionType) {
            ActivityCompletionType.Book -> {
                title = "You finished reading the book."
                image = R.drawable.reading_medal_ribbon
            }
            is ActivityCompletionType.Quiz -> {
                // A quiz that is not fully complete gets the mascot and a retry prompt instead of
                // a medal, e.g. score "3/5" gives "You scored: 3/5. Why not try again?".
                if (!activityCompletionType.allComplete) {
                    title = "You scored: ${activityCompletionType.score}. Why not try again?"
                    subTitle = "Answer all the questions correctly to gain the award."
                    image = R.drawable.originals_app_mascot
                } else {
                    title = "You completed the quiz."
                    subTitle = "Your score: ${activityCompletionType.score}"
                    image = R.drawable.quiz_medal_ribbon
                }
            }
            ActivityCompletionType.puzzle -> {
                title = "You completed the jigsaw."
                image = R.drawable.puzzle_medal_ribbon
            }
            ActivityCompletionType.wordSearch -> {
                title = "You completed the wordsearch."
                image = R.drawable.wordsearch_medal_ribbon
            }
            ActivityCompletionType.Colouring -> {
                title = "What lovely colouring."
                image = R.drawable.colouring_medal_ribbon
            }
        }
    }
}
