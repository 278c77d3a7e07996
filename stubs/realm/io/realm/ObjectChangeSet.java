/*
 * Stand-in for Realm Java (io.realm), written from this app's calls only; it is not Realm's code.
 * Realm is native code that cannot load on a desktop JVM, so the app's models live in an in-memory store.
 */
package io.realm;

/** What a transaction did to a watched object. */
public final class ObjectChangeSet {
    private final boolean deleted;

    ObjectChangeSet(boolean deleted) {
        this.deleted = deleted;
    }

    public boolean isDeleted() {
        return deleted;
    }
}
