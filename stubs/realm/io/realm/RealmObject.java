/*
 * Stand-in for Realm Java (io.realm), written from this app's calls only; it is not Realm's code.
 * Realm is native code that cannot load on a desktop JVM, so the app's models live in an in-memory store.
 */
package io.realm;

/**
 * Base class of the app's models. An object is managed once it is stored in the realm (inserted, or
 * added to a stored object's field or collection), and stays so until it is deleted.
 */
public abstract class RealmObject {
    transient boolean managed;
    transient boolean deleted;

    public final boolean isManaged() {
        return managed;
    }

    public Realm getRealm() {
        return Realm.getDefaultInstance();
    }

    /** Removes this object from the realm; links to it are dropped when the transaction commits. */
    public void deleteFromRealm() {
        RealmStore.current.delete(this);
    }

    /** The listener runs on this thread after each transaction that changes or deletes this object. */
    public final <E extends RealmObject> void addChangeListener(RealmObjectChangeListener<E> listener) {
        RealmStore.current.watch(this, listener);
    }

    public final void removeAllChangeListeners() {
        RealmStore.current.unwatch(this);
    }
}
