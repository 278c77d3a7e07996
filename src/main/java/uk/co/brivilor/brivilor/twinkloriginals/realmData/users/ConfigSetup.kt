/*
 * Realm-stored setup flags under a random UUID key: whether book JSON was added, and the
 * book-cover version, initially "1".
 */
package uk.co.brivilor.brivilor.twinkloriginals.realmData.users

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import java.util.UUID

open class ConfigSetup : RealmObject() {

    @PrimaryKey
    var uuid: String = UUID.randomUUID().toString()
    var hasAddedBookJSON: Boolean = false
    var bookCoversVersion: String = "1"

}
