/*
 * Stand-in for Realm Java (io.realm), written from this app's calls only; it is not Realm's code.
 * Realm is native code that cannot load on a desktop JVM, so the app's models live in an in-memory store.
 */
package io.realm;

import android.os.Handler;
import android.os.Looper;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.ReentrantLock;

/**
 * The objects of one realm, kept in memory. Stored ("managed") objects are the model instances
 * themselves, so every holder sees a committed change. One write transaction runs at a time.
 */
final class RealmStore {
    /** The store the app works on; {@link Realm#init} starts a new, empty one. */
    static volatile RealmStore current = new RealmStore();

    /** Runs executeTransactionAsync blocks, one after another, off the caller's thread. */
    static final ExecutorService WRITER = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "realm-writer");
        thread.setDaemon(true);
        return thread;
    });

    private static final Map<Class<?>, List<Field>> FIELDS = new ConcurrentHashMap<>();

    private final ReentrantLock writeLock = new ReentrantLock();
    private final Map<Class<?>, List<RealmObject>> tables = new LinkedHashMap<>();
    /** Listeners per watched object or results, each with the handler of the thread that added it. */
    private final Map<Object, List<Object[]>> watchers = new IdentityHashMap<>();
    /** What each watched object or results looked like when the transaction began. */
    private final Map<Object, List<Object>> before = new IdentityHashMap<>();
    /** Raised on every change to what is stored, so live results know to run their query again. */
    volatile long version;

    // region Objects

    synchronized List<RealmObject> all(Class<?> type) {
        List<RealmObject> table = tables.get(type);
        return table == null ? new ArrayList<>() : new ArrayList<>(table);
    }

    /**
     * Stores an unmanaged object and the unmanaged objects it links to. An object whose primary key is
     * already stored is copied onto the stored one, which is returned instead.
     */
    RealmObject adopt(RealmObject object, Map<RealmObject, RealmObject> seen) {
        if (object.managed || object.deleted) return object;
        RealmObject done = seen.get(object);
        if (done != null) return done;
        RealmObject existing = null;
        Field key = primaryKey(object.getClass());
        if (key != null) {
            Object keyValue = read(key, object);
            for (RealmObject stored : all(object.getClass())) {
                if (Objects.equals(read(key, stored), keyValue)) existing = stored;
            }
        }
        if (existing != null) {
            seen.put(object, existing);
            for (Field field : fields(object.getClass())) write(field, existing, read(field, object));
            link(existing, seen);
            return existing;
        }
        seen.put(object, object);
        object.managed = true;
        synchronized (this) {
            tables.computeIfAbsent(object.getClass(), type -> new ArrayList<>()).add(object);
            version++;
        }
        link(object, seen);
        return object;
    }

    /** Stores what a stored object newly links to and drops its links to deleted objects. */
    @SuppressWarnings("unchecked")
    private void link(RealmObject object, Map<RealmObject, RealmObject> seen) {
        for (Field field : fields(object.getClass())) {
            Object value = read(field, object);
            if (value instanceof RealmObject) {
                RealmObject target = (RealmObject) value;
                RealmObject stored = target.deleted ? null : adopt(target, seen);
                if (stored != target) write(field, object, stored);
            } else if (value instanceof RealmList || value instanceof RealmSet) {
                Collection<Object> collection = (Collection<Object>) value;
                List<Object> items = new ArrayList<>();
                boolean changed = false;
                for (Object item : collection) {
                    Object stored = item;
                    if (item instanceof RealmObject) {
                        RealmObject target = (RealmObject) item;
                        stored = target.deleted ? null : adopt(target, seen);
                    }
                    changed |= stored != item;
                    if (stored != null) items.add(stored);
                }
                if (changed) {
                    collection.clear();
                    collection.addAll(items);
                }
            }
        }
    }

    void delete(RealmObject object) {
        synchronized (this) {
            List<RealmObject> table = tables.get(object.getClass());
            if (table != null) table.removeIf(stored -> stored == object);
            version++;
        }
        object.managed = false;
        object.deleted = true;
    }

    // endregion

    // region Transactions

    void begin() {
        writeLock.lock();
        if (writeLock.getHoldCount() > 1) return;
        List<Object> watched;
        synchronized (this) {
            watched = new ArrayList<>(watchers.keySet());
        }
        before.clear();
        for (Object each : watched) before.put(each, look(each));
    }

    void commit() {
        try {
            if (writeLock.getHoldCount() > 1) return;
            Map<RealmObject, RealmObject> seen = new IdentityHashMap<>();
            List<RealmObject> stored = new ArrayList<>();
            synchronized (this) {
                for (List<RealmObject> table : tables.values()) stored.addAll(table);
            }
            for (RealmObject object : stored) link(object, seen);
            version++;
            notifyWatchers();
        } finally {
            writeLock.unlock();
        }
    }

    /** Ends a transaction whose block threw. What it changed stays; nobody is notified. */
    void cancel() {
        version++;
        writeLock.unlock();
    }

    // endregion

    // region Change listeners

    synchronized void watch(Object watched, Object listener) {
        Looper looper = Looper.myLooper();
        Handler handler = new Handler(looper != null ? looper : Looper.getMainLooper());
        watchers.computeIfAbsent(watched, key -> new ArrayList<>()).add(new Object[] {handler, listener});
    }

    synchronized void unwatch(Object watched) {
        watchers.remove(watched);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void notifyWatchers() {
        List<Map.Entry<Object, List<Object[]>>> entries;
        synchronized (this) {
            entries = new ArrayList<>();
            for (Map.Entry<Object, List<Object[]>> entry : watchers.entrySet()) {
                entries.add(Map.entry(entry.getKey(), new ArrayList<>(entry.getValue())));
            }
        }
        for (Map.Entry<Object, List<Object[]>> entry : entries) {
            Object watched = entry.getKey();
            boolean deleted = watched instanceof RealmObject && ((RealmObject) watched).deleted;
            if (!deleted && look(watched).equals(before.get(watched))) continue;
            if (deleted) unwatch(watched);
            for (Object[] subscription : entry.getValue()) {
                Object listener = subscription[1];
                ((Handler) subscription[0]).post(() -> {
                    if (watched instanceof RealmResults) {
                        ((RealmChangeListener) listener).onChange(watched);
                    } else {
                        ((RealmObjectChangeListener) listener).onChange(watched, new ObjectChangeSet(deleted));
                    }
                });
            }
        }
    }

    /** The values a watched object or results shows, with the fields of the objects it links to. */
    private static List<Object> look(Object watched) {
        List<Object> values = new ArrayList<>();
        if (watched instanceof RealmResults) {
            for (Object row : (RealmResults<?>) watched) {
                values.add(row);
                values.add(fieldValues(row, false));
            }
        } else {
            values.addAll(fieldValues(watched, true));
        }
        return values;
    }

    private static List<Object> fieldValues(Object object, boolean withLinks) {
        List<Object> values = new ArrayList<>();
        for (Field field : fields(object.getClass())) {
            Object value = read(field, object);
            if (value instanceof RealmList || value instanceof RealmSet) {
                List<Object> items = new ArrayList<>();
                for (Object item : (Collection<?>) value) {
                    items.add(item);
                    if (withLinks && item instanceof RealmObject) items.add(fieldValues(item, false));
                }
                values.add(items);
            } else {
                values.add(value);
                if (withLinks && value instanceof RealmObject) values.add(fieldValues(value, false));
            }
        }
        return values;
    }

    // endregion

    // region Fields by name

    /** The stored fields of a model class: its own and its superclasses' up to RealmObject. */
    static List<Field> fields(Class<?> type) {
        return FIELDS.computeIfAbsent(type, key -> {
            List<Field> fields = new ArrayList<>();
            for (Class<?> c = key; c != null && c != RealmObject.class && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) continue;
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
            return fields;
        });
    }

    static Field field(Class<?> type, String name) {
        for (Field field : fields(type)) {
            if (field.getName().equals(name)) return field;
        }
        throw new IllegalArgumentException("Invalid field name: '" + name + "' in class " + type.getSimpleName());
    }

    private static Field primaryKey(Class<?> type) {
        for (Field field : fields(type)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) return field;
        }
        return null;
    }

    static Object read(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void write(Field field, Object object, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    // endregion
}
