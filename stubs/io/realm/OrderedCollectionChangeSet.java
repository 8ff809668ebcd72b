package io.realm;

/**
 * Stand-in for Realm Java ({@code io.realm.OrderedCollectionChangeSet}): the change set handed to an
 * {@link OrderedRealmCollectionChangeListener}. The stand-in does not track row ranges, so it has no
 * members; a listener is only told that a commit changed the data.
 */
public interface OrderedCollectionChangeSet {
}
