package com.belsatro.sdk.db.realm.model.article;

import io.realm.RealmObject;

/**
 * Which browser controls a web page shows. Bound by Gson from the "controls" object of web
 * content; stored without a primary key. Unset flags read false.
 */
public class BelsatroWebControls extends RealmObject {

    private boolean is_back;
    private boolean is_forward;
    private boolean is_open_in_browser;
    private boolean is_refresh;

    public BelsatroWebControls() {
    }

    public boolean isIs_back() {
        return is_back;
    }

    public boolean isIs_forward() {
        return is_forward;
    }

    public boolean isIs_open_in_browser() {
        return is_open_in_browser;
    }

    public boolean isIs_refresh() {
        return is_refresh;
    }
}
