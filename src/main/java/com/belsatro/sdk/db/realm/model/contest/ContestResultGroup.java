package com.belsatro.sdk.db.realm.model.contest;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * A way to split a contest's results (for example by age), listed in the contest's
 * "result_groups". The contest reader fills in contest_key.
 */
public class ContestResultGroup extends RealmObject {

    private String result_group_key;
    private String title;
    private String contest_key;
    private RealmList<SubResultGroup> sub_groups;

    public ContestResultGroup() {
    }

    // Returns null when no stored group has this key.
    public static ContestResultGroup getSingleResultGroup(Realm realm, String resultGroupKey) {
        return realm.where(ContestResultGroup.class).equalTo("result_group_key", resultGroupKey).findFirst();
    }

    public String getResult_group_key() {
        return result_group_key;
    }

    public String getTitle() {
        return title;
    }

    public String getContest_key() {
        return contest_key;
    }

    // Also stamps the keys on every sub group, so they can be found by contest and group.
    public void setContest_key(String contest_key) {
        this.contest_key = contest_key;
        if (sub_groups != null) {
            for (SubResultGroup subGroup : sub_groups) {
                subGroup.setContest_key(contest_key);
                subGroup.setResult_group_key(result_group_key);
            }
        }
    }

    public RealmList<SubResultGroup> getSub_groups() {
        return sub_groups;
    }
}
