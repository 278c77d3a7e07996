/*
 * Realm-stored record of one child's progress in one book: per-activity completion flags, awarded
 * medal, page position and view date, linked to the book by UUID string and to its ChildUser by
 * reference.
 */
package uk.co.brivilor.brivilor.twinkloriginals.realmData.trackers

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import org.bson.types.ObjectId
import uk.co.brivilor.brivilor.twinkloriginals.realmData.users.ChildUser
import java.util.Date

/**
 * Book progress data model
 *
 * This model belongs to one child user
 */
open class BookProgressTracker : RealmObject() {

    // region Properties

    @PrimaryKey
    var identifier: String = ""
    var dateViewed: Date? = null
    var hasCompletedBook = false
    var hasCompletedPuzzle = false
    var hasCompletedQuiz = false
    var hasCompletedColouring = false
    var hasCompletedWordsearch = false
    var linkedBookUUID: String? = null
    var medalAwarded: Int = 0
    var progressIndex: Int = 0
    var numberOfPagesInBook: Int = 0
    var linkedChildUser: ChildUser? = null

    // endregion

    // region Initialiser

    init {
        // Each construction replaces the empty default key with a fresh ObjectId hex string.
        identifier = ObjectId().toHexString()
    }

    // endregion

}
