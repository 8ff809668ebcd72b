/*
 * Plain Realm model with a getter and setter for each of its six fields and no JSON reading or
 * queries, so a row is filled in field by field before it is stored.
 */
package com.belsatro.sdk.db.realm.model.contest;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

/**
 * One vote I sent, stored under the uuid of its request. Free and star counts may be negative
 * for a removed vote. created tells when free votes renew.
 */
public class GivenVote extends RealmObject {

    /**
     * As the primary key, a second row with the same uuid replaces the first under
     * copyToRealmOrUpdate, while copyToRealm throws; on a managed row this key cannot be changed.
     */
    @PrimaryKey
    private String uuid;
    private String contest_key;
    private String participant_key;
    private int free_vote_count;
    private int star_vote_count;
    /**
     * Kept as a Date, not text, so rows can be compared or sorted by time in queries.
     */
    private Date created;

    public GivenVote() {
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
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

    public int getFree_vote_count() {
        return free_vote_count;
    }

    public void setFree_vote_count(int free_vote_count) {
        this.free_vote_count = free_vote_count;
    }

    public int getStar_vote_count() {
        return star_vote_count;
    }

    public void setStar_vote_count(int star_vote_count) {
        this.star_vote_count = star_vote_count;
    }

    public Date getCreated() {
        return created;
    }

    public void setCreated(Date created) {
        this.created = created;
    }
}
