package io.realm.internal;

/**
 * Stand-in for Realm Java ({@code io.realm.internal.RealmObjectProxy}): the interface of the proxy
 * classes Realm generates. The in-memory stand-in has no proxies, so nothing implements it and the
 * models' {@code this instanceof RealmObjectProxy} checks are always false.
 */
public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
