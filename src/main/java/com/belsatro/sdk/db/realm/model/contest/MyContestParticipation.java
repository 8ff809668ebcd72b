package com.belsatro.sdk.db.realm.model.contest;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

/**
 * My own entry in a contest, stored under the contest key: the participant I took part as.
 */
public class MyContestParticipation extends RealmObject {

    @PrimaryKey
    private String contest_key;
    private String participant_key;
    private Date created;

    public MyContestParticipation() {
    }

    public String getContest_key() {
        return contest_key;
    }

    public void setContest_key(String contest_key) {
        this.contest_key = contest_key;
    }

    public String getParticipant_key() {
        return participant_key;
    }

    public void setParticipant_key(String participant_key) {
        this.participant_key = participant_key;
    }

    public Date getCreated() {
        return created;
    }

    public void setCreated(Date created) {
        this.created = created;
    }
}
