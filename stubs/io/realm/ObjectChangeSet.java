package io.realm;

/**
 * Stand-in for Realm Java ({@code io.realm.ObjectChangeSet}): what a commit changed on one object.
 */
public interface ObjectChangeSet {
    boolean isDeleted();

    String[] getChangedFields();

    boolean isFieldChanged(String fieldName);
}
