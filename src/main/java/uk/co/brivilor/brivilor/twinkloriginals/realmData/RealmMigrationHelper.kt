/*
 * Realm migration that makes no schema changes; every instance equals every other and shares the
 * class's hash code, so any two are interchangeable.
 */
package uk.co.brivilor.brivilor.twinkloriginals.realmData

import io.realm.DynamicRealm
import io.realm.RealmMigration

class RealmMigrationHelper(): RealmMigration {

    override fun migrate(realm: DynamicRealm, oldVersion: Long, newVersion: Long) {
        // No schema migrations
    }

    override fun hashCode(): Int {
        return RealmMigrationHelper::class.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        other ?: return false
        return other is RealmMigrationHelper
    }
}
