/*
 * Stores a parent user as a Realm object that links to its child users through a set, a list and a
 * list of child identifiers. The two suspend methods update all three together inside one awaited
 * transaction. Adding then runs a callback on the main dispatcher. Removing also deletes the child
 * record.
 */
package uk.co.brivilor.brivilor.twinkloriginals.realmData.users

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.RealmSet
import io.realm.annotations.PrimaryKey
import io.realm.kotlin.executeTransactionAwait
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.bson.types.ObjectId
import uk.co.brivilor.brivilor.twinkloriginals.realmData.toRealmList

open class RootUser: RealmObject() {

    /**
     * The primary key defaults to a fresh ObjectId hex string, so each new instance gets its own
     * key unless it is overwritten.
     */
    @PrimaryKey var identifier: String = ObjectId().toHexString()
    var appUserType: Int = 2
    var childUsers: RealmSet<ChildUser>? = RealmSet()
    var linkedChildUsers: RealmList<ChildUser> = childUsers!!.toRealmList()
    var linkedChildUserIdentifiers: RealmList<String> = RealmList()

    suspend fun addToChildUsers(childUser: ChildUser, function: () -> Unit) {

        try {
            // The ids and managed flags are read before the transaction so the block can load the
            // same records from the transaction's realm rather than using the caller's objects.
            val rootId = identifier
            val childId = childUser.identifier
            val childManaged = childUser.isManaged
            val rootManaged = isManaged
            getRealm().executeTransactionAwait(Dispatchers.Default) { realmTransaction ->
                val root = if (rootManaged) realmTransaction.where(RootUser::class.java).equalTo("identifier", rootId).findFirst()!! else this
                val child = if (childManaged) realmTransaction.where(ChildUser::class.java).equalTo("identifier", childId).findFirst()!! else childUser
                root.childUsers?.add(child)
                root.linkedChildUsers.add(child)

                // The identifier list is rebuilt on every add, ordered by child name. For example,
                // "Bea" (b1) and "Al" (a2) give [a2, b1].
                val sortedUsers = root.linkedChildUsers.sortedBy { it.name }
                val names = mutableListOf<String>()
                sortedUsers.forEach { user ->
                    user.identifier?.let { names.add(it) }
                }
                root.linkedChildUserIdentifiers = names.toRealmList()
            }.apply {
                // This runs only after the transaction completes. Exceptions from the transaction
                // or the callback are caught and printed below.
                withContext(Dispatchers.Main) {
                    function()
                }
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
            println("Failure to save user $Unit")
        }
    }

    suspend fun removeFromChildUsers(childUser: ChildUser, function: () -> Unit) {

        val rootId = identifier
        val childId = childUser.identifier
        val rootManaged = isManaged
        getRealm().executeTransactionAwait(Dispatchers.Default) { realmTransaction ->
            val root = if (rootManaged) realmTransaction.where(RootUser::class.java).equalTo("identifier", rootId).findFirst()!! else this
            // The child is always looked up in the realm, so it must already be stored, or the
            // non-null assertion throws.
            val child = realmTransaction.where(ChildUser::class.java).equalTo("identifier", childId).findFirst()!!
            root.childUsers?.remove(child)
            root.linkedChildUsers.remove(child)
            root.linkedChildUserIdentifiers.remove(childId)
            child.deleteFromRealm()
            // Here the callback runs inside the transaction block, and this method catches no
            // exceptions.
            function()
        }
    }
}
