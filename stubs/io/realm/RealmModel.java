package io.realm;

/**
 * Stand-in for Realm Java ({@code io.realm.RealmModel}): the marker interface of every class that can
 * be stored in the in-memory Realm stand-in.
 */
public interface RealmModel {
}
