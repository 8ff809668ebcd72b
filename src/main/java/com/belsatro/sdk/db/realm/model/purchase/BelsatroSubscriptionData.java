package com.belsatro.sdk.db.realm.model.purchase;

import io.realm.RealmObject;

import java.util.Date;

/**
 * Subscription period of a purchase: its ISO 8601 length (for example "P1M"), when it expires and
 * whether it renews by itself.
 */
public class BelsatroSubscriptionData extends RealmObject {

    private String period;
    private Date expires;
    private boolean is_auto_renewing;

    public BelsatroSubscriptionData() {
    }

    public String getPeriod() {
        return period;
    }

    public Date getExpires() {
        return expires;
    }

    public boolean isIs_auto_renewing() {
        return is_auto_renewing;
    }
}
