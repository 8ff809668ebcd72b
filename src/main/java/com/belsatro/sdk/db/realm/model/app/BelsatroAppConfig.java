/*
 * Stores two app-wide boolean switches. BelsatroAppData.readAppData fills them from the "config"
 * object through BelsatroRealm.getGsonParser(). Because no @SerializedName is used, the JSON keys
 * must match the field names, and an absent key leaves its switch false.
 */
package com.belsatro.sdk.db.realm.model.app;

@SuppressWarnings("all")
public class BelsatroAppConfig extends io.realm.RealmObject {

    private boolean is_data_service_enabled;

    private boolean is_contest_firebase_connection;


    public boolean isIs_contest_firebase_connection() {
        return is_contest_firebase_connection;
    }

    public boolean isIs_data_service_enabled() {
        return is_data_service_enabled;
    }

    public void setIs_contest_firebase_connection(boolean is_contest_firebase_connection) {
        this.is_contest_firebase_connection = is_contest_firebase_connection;
    }

    public void setIs_data_service_enabled(boolean is_data_service_enabled) {
        this.is_data_service_enabled = is_data_service_enabled;
    }
}
