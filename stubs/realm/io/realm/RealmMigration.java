/*
 * Stand-in for Realm Java (io.realm), written from this app's calls only; it is not Realm's code.
 * Realm is native code that cannot load on a desktop JVM, so the app's models live in an in-memory store.
 */
package io.realm;

/** Moves stored data from one schema version to the next. */
public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
