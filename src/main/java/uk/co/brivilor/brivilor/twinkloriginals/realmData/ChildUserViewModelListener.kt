/*
 * Forwards Realm changes on one ChildUser to the implementer's childUserWithChangeSet callback,
 * skipping deletions and any change that arrives without data.
 */
package uk.co.brivilor.brivilor.twinkloriginals.realmData

import io.realm.ObjectChangeSet
import io.realm.RealmObjectChangeListener
import uk.co.brivilor.brivilor.twinkloriginals.realmData.users.ChildUser

interface ChildUserViewModelListener {
    var childUserWithChangeSet: (ChildUser, ObjectChangeSet?) -> Unit

    fun addChildUserListener(childUser: ChildUser?) {
        // Clearing first means repeated calls leave at most one listener; a null user does
        // nothing.
        childUser?.removeAllChangeListeners()

        childUser?.addChangeListener(
            RealmObjectChangeListener<ChildUser> { objectChange, changeSet ->
                if (changeSet != null && objectChange != null && !changeSet.isDeleted) {
                    childUserWithChangeSet.invoke(objectChange, changeSet)
                }
            }
        )
    }
}
