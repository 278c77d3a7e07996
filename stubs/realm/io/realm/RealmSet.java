/*
 * Stand-in for Realm Java (io.realm), written from this app's calls only; it is not Realm's code.
 * Realm is native code that cannot load on a desktop JVM, so the app's models live in an in-memory store.
 */
package io.realm;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * A set held by a model field, iterated in insertion order. Objects added to a stored object's set are
 * stored when the transaction commits.
 */
public class RealmSet<E> extends AbstractSet<E> {
    private final Set<E> items = new CopyOnWriteArraySet<>();

    public RealmSet() {
    }

    @Override
    public Iterator<E> iterator() {
        Iterator<E> snapshot = items.iterator();
        return new Iterator<E>() {
            private E last;

            @Override
            public boolean hasNext() {
                return snapshot.hasNext();
            }

            @Override
            public E next() {
                last = snapshot.next();
                return last;
            }

            @Override
            public void remove() {
                items.remove(last);
            }
        };
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public boolean add(E element) {
        return items.add(element);
    }

    @Override
    public boolean remove(Object element) {
        return items.remove(element);
    }

    @Override
    public boolean contains(Object element) {
        return items.contains(element);
    }
}
