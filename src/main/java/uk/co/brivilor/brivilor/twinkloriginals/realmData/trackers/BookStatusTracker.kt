package uk.co.brivilor.brivilor.twinkloriginals.realmData.trackers

import io.realm.RealmObject
import uk.co.brivilor.brivilor.twinkloriginals.realmData.users.ChildUser

/**
 * Book status data model
 *
 * This model belongs to one child user
 */
open class BookStatusTracker : RealmObject() {

    // region Properties

    var isBlocked: Boolean = false
    var isFavorited: Boolean = false
    var linkedChildUser: ChildUser? = null
    /**
     * The book is matched by a UUID string rather than a Realm link, and this model declares no
     * primary key.
     */
    var linkedBookUUID: String? = null

    // endregion

}
