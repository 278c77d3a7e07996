/*
 * Stand-in for Realm Java (io.realm), written from this app's calls only; it is not Realm's code.
 * Realm is native code that cannot load on a desktop JVM, so the app's models live in an in-memory store.
 */
package io.realm;

import java.util.AbstractList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * An ordered list held by a model field. Objects added to a stored object's list are stored when the
 * transaction commits.
 */
public class RealmList<E> extends AbstractList<E> {
    private final List<E> items = new CopyOnWriteArrayList<>();

    public RealmList() {
    }

    @Override
    public E get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public E set(int index, E element) {
        return items.set(index, element);
    }

    @Override
    public void add(int index, E element) {
        items.add(index, element);
    }

    @Override
    public E remove(int index) {
        return items.remove(index);
    }
}
