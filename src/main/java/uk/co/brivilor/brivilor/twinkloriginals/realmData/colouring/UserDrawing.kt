/*
 * Realm model for a saved drawing. Each new instance gets a random UUID string as its primary key,
 * and every other field starts out null.
 */
package uk.co.brivilor.brivilor.twinkloriginals.realmData.colouring

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import java.util.Date
import java.util.UUID

open class UserDrawing: RealmObject() {
    @PrimaryKey
    var identifier: String = UUID.randomUUID().toString()

    var linkedBookUUID: String? = null

    var creationDate: Date? = null

    var canvasData: String? = null

    var childUserIdentifier: String? = null
}
