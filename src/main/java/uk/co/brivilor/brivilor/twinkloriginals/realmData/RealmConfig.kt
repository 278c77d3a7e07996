/*
 * Builds the Realm configuration that gets installed as the default, at schema version 1; each
 * read of realmConfig builds a fresh one.
 */
package uk.co.brivilor.brivilor.twinkloriginals.realmData

import io.realm.RealmConfiguration

class RealmConfig {

    companion object {
        private val realmVersion: Long = 1

        val realmConfig: RealmConfiguration get() {
            return RealmConfiguration.Builder()
                .schemaVersion(realmVersion)
                .build()
        }
    }
}
