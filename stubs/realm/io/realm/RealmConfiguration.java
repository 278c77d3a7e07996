/*
 * Stand-in for Realm Java (io.realm), written from this app's calls only; it is not Realm's code.
 * Realm is native code that cannot load on a desktop JVM, so the app's models live in an in-memory store.
 */
package io.realm;

/** Settings of a realm; the app sets only the schema version. */
public class RealmConfiguration {
    private final long schemaVersion;

    RealmConfiguration(long schemaVersion) {
        this.schemaVersion = schemaVersion;
    }

    public static class Builder {
        private long schemaVersion;

        public Builder schemaVersion(long schemaVersion) {
            this.schemaVersion = schemaVersion;
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(schemaVersion);
        }
    }
}
