package com.belsatro.sdk.db.realm.model.user;

import io.realm.RealmObject;

/**
 * A further login provider linked to the user: the provider and the user's id there.
 */
public class AltProvider extends RealmObject {

    private String provider_id;
    private String user_id;

    public AltProvider() {
    }

    public String getProvider_id() {
        return provider_id;
    }

    public String getUser_id() {
        return user_id;
    }
}
