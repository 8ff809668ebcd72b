package com.belsatro.sdk.db.realm.model.user;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Public view of another user (for example a brand's operator), stored under user_id.
 */
public class BelsatroUserData extends RealmObject {

    @PrimaryKey
    private String user_id;
    private String full_name;
    private String image_id;

    public BelsatroUserData() {
    }

    public String getUser_id() {
        return user_id;
    }

    public String getFull_name() {
        return full_name;
    }

    public String getImage_id() {
        return image_id;
    }
}
