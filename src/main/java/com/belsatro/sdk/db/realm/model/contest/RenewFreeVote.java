package com.belsatro.sdk.db.realm.model.contest;

import io.realm.RealmObject;

/**
 * When used free votes come back, bound by Gson from "renew_free_vote": after cooldown
 * milliseconds, or, when cooldown is not above 0, after days_between days.
 */
public class RenewFreeVote extends RealmObject {

    private long cooldown;
    private int days_between;

    public RenewFreeVote() {
    }

    public long getCooldown() {
        return cooldown;
    }

    public int getDays_between() {
        return days_between;
    }
}
