/*
 * Holds the state for the activity-completion screen: it takes a payload, keeps its child and book
 * IDs, and looks up the child in Realm to supply the theme colour, the avatar and the activities
 * still open for the book. One Realm instance opened at construction serves every lookup, so the
 * child-based properties and rewardProperties must be read on the creating thread and not after
 * onCleared closes it. rewardProperties combines the stored per-book progress with the payload's
 * completion type so that the activity just finished is left out.
 */
package uk.co.brivilor.brivilor.twinkloriginals.viewcontrollers.gameControllers.activityCompletion

import android.graphics.drawable.Drawable

import androidx.annotation.ColorInt
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import io.realm.Realm

import uk.co.brivilor.brivilor.twinkloriginals.bookStructure.bookStructs.BookProperties
import uk.co.brivilor.brivilor.twinkloriginals.builder.Builder
import uk.co.brivilor.brivilor.twinkloriginals.builder.avatarURL
import uk.co.brivilor.brivilor.twinkloriginals.builder.brivilorDarkOrchid
import uk.co.brivilor.brivilor.twinkloriginals.fileManagement.FilesManager
import uk.co.brivilor.brivilor.twinkloriginals.helpers.AnalyticsEventManager
import uk.co.brivilor.brivilor.twinkloriginals.realmData.users.ChildUser

class ActivityCompletionViewModel
(
        activityCompletionPayload: ActivityCompletionPayload
): ViewModel() {
    var activityCompletionPayload: ActivityCompletionPayload
    var shouldShowConfetti: Boolean
    lateinit var analyticsEventManager: AnalyticsEventManager

    private var childManagedObjectID: String? = null
    private var bookUUID: String? = null
    // One Realm instance for the view model's life, closed in onCleared.
    private val realm: Realm = Realm.getDefaultInstance()

    // Each read runs a fresh query by identifier, so avatarImage, which reads it twice, queries
    // Realm twice; the result is null when no child matches.
    var childUser: ChildUser? = null
        get() = realm.where(ChildUser::class.java)
                .equalTo("identifier", childManagedObjectID)
                .findFirst()

    var isShowingDialog = MutableLiveData<Boolean>(false)

    // Falls back to Builder.ColorScheme.brivilorDarkOrchid when no child is found.
    val themeColour: Int
        @ColorInt get() = childUser?.themeColour ?: Builder.ColorScheme.brivilorDarkOrchid

    val avatarImage: Drawable?
        get() = if (childUser != null) {
            Builder.avatarURL(childUser!!.avatarIdentifier)
        } else {
            Builder.avatarURL(31)
        }

    init {
        this.activityCompletionPayload = activityCompletionPayload
        // Confetti starts enabled for every completion, and nothing in this class turns it off.
        this.shouldShowConfetti = true
        this.childManagedObjectID = activityCompletionPayload.childManagedObjectID
        this.bookUUID = activityCompletionPayload.bookUUID
    }

    override fun onCleared() {
        realm.close()
        super.onCleared()
    }

    val rewardProperties: List<BookProperties>?
        get() {
            // Returns null when there is no book ID or no stored data for this child and book.
            val bookUUID = bookUUID ?: return null
            val childUser = childUser
            val userBookData = (if (childUser != null) childUser.userDataForBook(bookUUID) else null) ?: return null

            val result = ArrayList<BookProperties>()

            // Each check adds an activity the child has not finished; quiz and word search also
            // need the book to allow them, and colouring also needs a colouring file for the book.
            if (userBookData.hasCompletedPuzzle == false) {
                result.add(BookProperties.hasJigsaw)
            }

            if (userBookData.hasCompletedQuiz == false && userBookData.allowsQuiz) {
                result.add(BookProperties.hasQuiz)
            }

            if (userBookData.hasCompletedWordSearch == false && userBookData.allowsWordSearch) {
                result.add(BookProperties.hasWordSearch)
            }

            if (userBookData.hasCompletedBook == false) {
                result.add(BookProperties.read)
            }

            val bookUUID2 = this.bookUUID
            if (bookUUID2 != null && userBookData.hasCompletedColouring == false
                    && FilesManager.colouringURLForBook(bookUUID2, false) != null) {
                result.add(BookProperties.hasColoringPage)
            }

            // This check runs before the just-finished activity is dropped. If that activity was
            // the only one left, the list is checked again after it is dropped.
            if (result.isEmpty()) {
                return null
            }

            // Drop the activity that has just been completed
            when (activityCompletionPayload.activityCompletionType) {
                ActivityCompletionType.Book -> result.removeAll { it == BookProperties.read }
                is ActivityCompletionType.Quiz -> result.removeAll { it == BookProperties.hasQuiz }
                ActivityCompletionType.puzzle -> result.removeAll { it == BookProperties.hasJigsaw }
                ActivityCompletionType.wordSearch -> result.removeAll { it == BookProperties.hasWordSearch }
                ActivityCompletionType.Colouring -> result.removeAll { it == BookProperties.hasColoringPage }
            }
            return if (result.isEmpty()) null else result
        }
}
