package io.realm.exceptions;

/**
 * Stand-in for Realm Java ({@code io.realm.exceptions.RealmPrimaryKeyConstraintException}): thrown by
 * {@code Realm.copyToRealm} when a row with the same primary key is already stored.
 */
public class RealmPrimaryKeyConstraintException extends RuntimeException {
    public RealmPrimaryKeyConstraintException(String detailMessage) {
        super(detailMessage);
    }
}
