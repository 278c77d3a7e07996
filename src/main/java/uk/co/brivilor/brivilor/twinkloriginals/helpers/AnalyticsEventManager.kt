/*
 * Turns app events and in-app activities into lowercase, underscore-separated names for logging.
 * The Events enum gives each case a fixed text name through eventName. Its companion reduces an
 * ActivityCompletionAction, a BookProperties value or any other object to a short activity label.
 * The error methods use that label and print a line to standard output.
 */
package uk.co.brivilor.brivilor.twinkloriginals.helpers

import android.content.Context
import android.os.Bundle
import uk.co.brivilor.brivilor.twinkloriginals.bookStructure.bookStructs.BookProperties
import uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.gameControllers.activityCompletion.ActivityCompletionAction

class AnalyticsEventManager(val context: Context) {

    enum class Events{
        bookOpened, bookReadToCompletion, jigsawCompleted,
        jigsawOpened, profileCreated, profileEdited,
        wordsearchOpened, wordsearchCompleted, quizOpened,
        quizCompleted, booksManaged, helpPressed,
        tryModeSelected, supContentDownloaded, librarySearch,
        errorWithActivity, errorWithSetup;

        /**
         * Worked out on each read by an exhaustive when, so a new case needs its string here or
         * compilation fails. Names do not always follow the case name: helpPressed gives
         * "settings_help_pressed", and wordsearchOpened gives "word_search_opened".
         */
        val eventName: String get(){
            return when(this){
                Events.bookOpened -> "book_opened"
                Events.bookReadToCompletion -> "book_read_to_completion"
                Events.jigsawCompleted -> "jigsaw_completed"
                Events.jigsawOpened -> "jigsaw_opened"
                Events.profileCreated -> "profile_created"
                Events.profileEdited -> "profile_edited"
                Events.wordsearchOpened -> "word_search_opened"
                Events.wordsearchCompleted -> "word_search_completed"
                Events.quizOpened -> "quiz_opened"
                Events.quizCompleted -> "quiz_completed"
                Events.booksManaged -> "books_managed"
                Events.helpPressed -> "settings_help_pressed"
                Events.tryModeSelected -> "try_mode_selected"
                Events.supContentDownloaded -> "sup_content_downloaded"
                Events.librarySearch -> "library_search"
                Events.errorWithActivity -> "error_with_activity"
                Events.errorWithSetup -> "error_with_setup"
            }
        }



        companion object{
            /**
             * Takes Any and picks a branch by runtime type, so different types can share a label.
             * For example, both ActivityCompletionAction.puzzle and BookProperties.hasJigsaw give
             * "puzzle", while any unrelated object gives "misc".
             */
            fun retrieveActivityName(activity: Any): String{
                return when(activity){
                    is ActivityCompletionAction -> {
                        // Values not listed here fall back to their enum name in lowercase.
                        when (activity) {
                            ActivityCompletionAction.quiz -> "quiz"
                            ActivityCompletionAction.wordSearch -> "wordsearch"
                            ActivityCompletionAction.puzzle -> "puzzle"
                            ActivityCompletionAction.book -> "read"
                            else -> activity.name.lowercase()
                        }
                    }
                    is BookProperties ->{
                        // This when yields a value with no else, so it must cover every
                        // BookProperties value; a new value there breaks compilation until it gets
                        // a label.
                        when(activity){
                            BookProperties.hasQuiz -> "quiz"
                            BookProperties.hasJigsaw -> "puzzle"
                            BookProperties.hasWordSearch -> "wordsearch"
                            BookProperties.read -> "read"
                            BookProperties.save -> "save"
                            BookProperties.hasListenAndFollow -> "listen_and_follow"
                            BookProperties.hasFullAudio -> "audio_book"
                            BookProperties.hasColoringPage -> "coloring_page"
                        }
                    }
                    else -> "misc"
                }
            }
        }
    }

    fun errorWithActivity(activity: Any, uuid: String){
        val activityName = Events.retrieveActivityName(activity)
        // The key is the activity label and the value keeps only the first five characters of the
        // uuid, so "abcdef12" becomes "uuid_abcde"; a shorter uuid is kept whole.
        val params = Bundle().putString(activityName, "uuid_${uuid.take(5)}")
        // Unlike the bundle value, the printed line shows the full uuid.
        println("Logged errorWithActivity event: Activity: $activityName and Book UUID: $uuid")
    }

    fun errorWithSetup(){
        val params = Bundle()
        println("Logging Error with Setup Event")
    }

}
