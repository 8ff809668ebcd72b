package io.realm;

/**
 * Stand-in for Realm Java ({@code io.realm.DynamicRealm}): only the parameter type of
 * {@link RealmMigration#migrate}. The in-memory stand-in never migrates, so it has no members.
 */
public final class DynamicRealm {
    DynamicRealm() {
    }
}
