/*
 * Stand-in for Realm Java (io.realm), written from this app's calls only; it is not Realm's code.
 * Realm is native code that cannot load on a desktop JVM, so the app's models live in an in-memory store.
 */
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The live answer to a query: after each change to the realm the query runs again, so the results
 * always show what is stored now.
 */
public class RealmResults<E> extends AbstractList<E> {
    private final RealmQuery<E> query;
    private List<E> rows;
    private long rowsVersion;

    RealmResults(RealmQuery<E> query) {
        this.query = query;
    }

    private synchronized List<E> rows() {
        long version = RealmStore.current.version;
        if (rows == null || rowsVersion != version) {
            rowsVersion = version;
            rows = query.run();
        }
        return rows;
    }

    @Override
    public E get(int index) {
        return rows().get(index);
    }

    @Override
    public int size() {
        return rows().size();
    }

    /** Iterates over the rows as they are now, so a later change does not disturb the loop. */
    @Override
    public Iterator<E> iterator() {
        return new ArrayList<>(rows()).iterator();
    }

    public boolean deleteAllFromRealm() {
        for (E row : new ArrayList<>(rows())) ((RealmObject) row).deleteFromRealm();
        return true;
    }

    /** The listener runs on this thread after each transaction that changes these results. */
    public void addChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        RealmStore.current.watch(this, listener);
    }
}
