/*
 * Stand-in for Realm Java (io.realm), written from this app's calls only; it is not Realm's code.
 * Realm is native code that cannot load on a desktop JVM, so the app's models live in an in-memory store.
 */
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collection;
import java.util.IdentityHashMap;

/**
 * A handle on the app's in-memory realm: queries, and write transactions that store objects and then
 * notify change listeners. Every instance works on the same store.
 */
public class Realm implements java.io.Closeable {
    private static RealmConfiguration defaultConfiguration;
    private final RealmConfiguration configuration;

    private Realm(RealmConfiguration configuration) {
        this.configuration = configuration;
    }

    /** Starts the app's realm empty, as on a fresh install. */
    public static void init(Context context) {
        RealmStore.current = new RealmStore();
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        return new Realm(defaultConfiguration);
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        return new Realm(configuration);
    }

    public RealmConfiguration getConfiguration() {
        return configuration;
    }

    public void close() {
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> type) {
        return new RealmQuery<>(type);
    }

    // region Writes

    /** Waits until no other thread is writing, then holds the write lock until commit. */
    public void beginTransaction() {
        RealmStore.current.begin();
    }

    /** Stores what the transaction linked, then tells the change listeners of what changed. */
    public void commitTransaction() {
        RealmStore.current.commit();
    }

    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
        } catch (Throwable e) {
            RealmStore.current.cancel();
            throw e;
        }
        commitTransaction();
    }

    /** Runs the transaction on the writer thread; the callback is posted back to this thread. */
    public void executeTransactionAsync(Transaction transaction, Transaction.OnSuccess onSuccess) {
        executeTransactionAsync(transaction, onSuccess, null);
    }

    public void executeTransactionAsync(Transaction transaction, Transaction.OnSuccess onSuccess,
                                        Transaction.OnError onError) {
        Looper looper = Looper.myLooper();
        Handler caller = new Handler(looper != null ? looper : Looper.getMainLooper());
        RealmStore.WRITER.execute(() -> {
            try {
                new Realm(configuration).executeTransaction(transaction);
            } catch (Throwable error) {
                if (onError != null) caller.post(() -> onError.onError(error));
                else error.printStackTrace();
                return;
            }
            if (onSuccess != null) caller.post(onSuccess::onSuccess);
        });
    }

    public void insert(RealmObject object) {
        insertOrUpdate(object);
    }

    /** Stores the object itself (it becomes managed); one with a stored primary key updates that one. */
    public void insertOrUpdate(RealmObject object) {
        RealmStore.current.adopt(object, new IdentityHashMap<>());
    }

    public void insertOrUpdate(Collection<? extends RealmObject> objects) {
        for (RealmObject object : objects) insertOrUpdate(object);
    }

    // endregion

    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }

        interface OnError {
            void onError(Throwable error);
        }
    }
}
