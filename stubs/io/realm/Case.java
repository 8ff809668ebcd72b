package io.realm;

/**
 * Stand-in for Realm Java ({@code io.realm.Case}): case sensitivity of string queries.
 */
public enum Case {
    SENSITIVE,
    INSENSITIVE
}
