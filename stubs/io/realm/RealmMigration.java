package io.realm;

/**
 * Stand-in for Realm Java ({@code io.realm.RealmMigration}). The in-memory stand-in keeps no file
 * between runs, so no migration is ever needed and this is never called.
 */
public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
