package com.belsatro.sdk.db.realm.model;

import io.realm.RealmObject;

/**
 * One int wrapped as a Realm object, because a Realm list holds objects only.
 */
public class BelsatroRealmInteger extends RealmObject {

    private int value;

    public BelsatroRealmInteger() {
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
