package com.belsatro.sdk.db.realm.model.contest;

import io.realm.Realm;
import io.realm.RealmObject;

/**
 * One choice of a result group (for example "18-25"). contest_key and result_group_key are filled
 * in by the contest reader, the rest is bound by Gson.
 */
public class SubResultGroup extends RealmObject {

    private String sub_group_id;
    private String title;
    private String contest_key;
    private String result_group_key;

    public SubResultGroup() {
    }

    // Returns null when the contest has no sub group with this id.
    public static SubResultGroup getSingleSubResultGroup(Realm realm, String contestKey, String subGroupId) {
        return realm.where(SubResultGroup.class)
                .equalTo("contest_key", contestKey)
                .equalTo("sub_group_id", subGroupId)
                .findFirst();
    }

    public String getSub_group_id() {
        return sub_group_id;
    }

    public String getTitle() {
        return title;
    }

    public String getContest_key() {
        return contest_key;
    }

    public void setContest_key(String contest_key) {
        this.contest_key = contest_key;
    }

    public String getResult_group_key() {
        return result_group_key;
    }

    public void setResult_group_key(String result_group_key) {
        this.result_group_key = result_group_key;
    }
}
