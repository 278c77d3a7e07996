/*
 * Enumerates the features and actions a book can offer, and maps each one to its cell label, its
 * menu icon drawable and an optional ActivityCompletionAction. The three getters are exhaustive
 * over the constants. Because the type is a Parcelable enum, a property can be stored in a Bundle
 * or passed in Intent extras.
 */
package uk.co.brivilor.brivilor.twinkloriginals.bookStructure.bookStructs

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

import uk.co.brivilor.brivilor.twinkloriginals.R
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.gameControllers.activityCompletion.ActivityCompletionAction

/**
 * Possible properties of a book.
 */
@Parcelize
enum class BookProperties : Parcelable
{
    read,
    hasListenAndFollow,
    hasFullAudio,
    save,
    hasWordSearch,
    hasJigsaw,
    hasQuiz,
    hasColoringPage;

    /**
     * The text shown in the property's cell
     */
    val cellText: String
        get()
        {
            // This when has no else, and neither do the ones in image and
            // activityCompletionAction. Adding a constant therefore needs a branch in all three
            // before the code compiles.
            return when (this)
            {
                read -> "Read"
                hasListenAndFollow -> "Listen & Follow"
                hasFullAudio -> "Audio Book"
                save -> "Save"
                hasWordSearch -> "Word Search"
                hasJigsaw -> "Jigsaw"
                hasQuiz -> "Quiz"
                hasColoringPage -> "Colouring"
            }
        }

    /**
     * The image shown in the property's cell
     */
    val image: Int
        get()
        {
            return when (this)
            {
                read -> R.drawable.book_menu_reading_icon
                hasListenAndFollow -> R.drawable.book_menu_listen_and_follow
                hasFullAudio -> R.drawable.book_menu_audio_icon
                save -> R.drawable.book_menu_save_icon
                hasWordSearch -> R.drawable.book_menu_wordsearch_icon
                hasJigsaw -> R.drawable.book_menu_jigsaw_icon
                hasQuiz -> R.drawable.book_menu_quiz_icon
                hasColoringPage -> R.drawable.book_menu_colouring_icon
            }
        }

    /**
     * Corresponding activity completion action, or null if there is none
     */
    val activityCompletionAction: ActivityCompletionAction?
        get()
        {
            return when (this)
            {
                read -> ActivityCompletionAction.book
                // These three properties have no completion action, so callers receive null here
                // and must handle it.
                hasListenAndFollow, hasFullAudio, save -> null
                hasWordSearch -> ActivityCompletionAction.wordSearch
                hasJigsaw -> ActivityCompletionAction.puzzle
                hasQuiz -> ActivityCompletionAction.quiz
                hasColoringPage -> ActivityCompletionAction.colouring
            }
        }
}
