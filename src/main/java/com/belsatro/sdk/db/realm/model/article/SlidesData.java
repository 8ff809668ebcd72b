/*
 * A Realm-stored pair of slide settings: an int duration and a boolean named is_show_balls. The
 * public accessors pass through realmGet$/realmSet$, which Realm's proxy overrides for managed
 * objects. On an unmanaged instance they read and write the fields directly.
 */
package com.belsatro.sdk.db.realm.model.article;

import io.realm.RealmObject;
import io.realm.com_belsatro_sdk_db_realm_model_article_SlidesDataRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class SlidesData extends RealmObject
        implements com_belsatro_sdk_db_realm_model_article_SlidesDataRealmProxyInterface {
    /**
     * No unit is fixed here for duration. When unset, the two fields default to 0 and false.
     */
    private int duration;
    private boolean is_show_balls;

    public SlidesData() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public int getDuration() {
        return realmGet$duration();
    }

    public boolean isIs_show_balls() {
        return realmGet$is_show_balls();
    }

    public void setDuration(int duration) {
        realmSet$duration(duration);
    }

    public void setIs_show_balls(boolean is_show_balls) {
        realmSet$is_show_balls(is_show_balls);
    }

    @Override
    public int realmGet$duration() {
        return duration;
    }

    @Override
    public boolean realmGet$is_show_balls() {
        return is_show_balls;
    }

    @Override
    public void realmSet$duration(int duration) {
        this.duration = duration;
    }

    @Override
    public void realmSet$is_show_balls(boolean is_show_balls) {
        this.is_show_balls = is_show_balls;
    }
}
