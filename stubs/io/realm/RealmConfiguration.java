/*
 * Builds a configuration in which only the name takes effect: it selects the in-memory store and,
 * placed under Realm.filesDir() when that is non-null, forms getPath. Modules, UI-thread flags,
 * schema version and migration settings are at most checked and never reach build(), whereas Realm
 * keeps and applies them.
 */
package io.realm;

import java.io.File;

/**
 * Stand-in for Realm Java ({@code io.realm.RealmConfiguration}). The in-memory Realm stand-in keeps one
 * store per configuration name; the other settings are kept but change nothing, since no file is
 * written (so no schema version check or migration ever happens).
 */
public class RealmConfiguration {

    private final String name;
    private final String path;

    private RealmConfiguration(Builder builder) {
        name = builder.name;
        File dir = Realm.filesDir();
        path = dir != null ? new File(dir, name).getAbsolutePath() : name;
    }

    /**
     * @return where a Realm file of this name would be; the stand-in never creates it
     */
    public String getPath() {
        return path;
    }

    String getRealmFileName() {
        return name;
    }

    public static class Builder {
        private String name = "default.realm";
        private RealmMigration migration;
        private boolean deleteRealmIfMigrationNeeded;

        public Builder() {
            if (!Realm.isInitialized()) {
                throw new IllegalStateException("Call `Realm.init(Context)` before creating a RealmConfiguration");
            }
        }

        public Builder name(String filename) {
            if (filename == null || filename.isEmpty()) {
                throw new IllegalArgumentException("A non-empty filename must be provided");
            }
            name = filename;
            return this;
        }

        public Builder modules(Object baseModule, Object... additionalModules) {
            if (baseModule == null) {
                throw new IllegalArgumentException("A non-null module must be provided");
            }
            return this;
        }

        public Builder allowQueriesOnUiThread(boolean allowQueriesOnUiThread) {
            return this;
        }

        public Builder allowWritesOnUiThread(boolean allowWritesOnUiThread) {
            return this;
        }

        public Builder schemaVersion(long schemaVersion) {
            if (schemaVersion < 0) {
                throw new IllegalArgumentException("Realm schema version numbers must be 0 (zero) or higher. Yours was: " + schemaVersion);
            }
            return this;
        }

        public Builder deleteRealmIfMigrationNeeded() {
            if (migration != null) {
                throw new IllegalStateException("Realm cannot clear its schema when previously configured to use a migration.");
            }
            deleteRealmIfMigrationNeeded = true;
            return this;
        }

        public Builder migration(RealmMigration migration) {
            if (migration == null) {
                throw new IllegalArgumentException("A non-null migration must be provided");
            }
            if (deleteRealmIfMigrationNeeded) {
                throw new IllegalStateException("Realm cannot use a migration when previously configured to clear its schema.");
            }
            this.migration = migration;
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
