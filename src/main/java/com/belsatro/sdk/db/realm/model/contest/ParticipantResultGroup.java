package com.belsatro.sdk.db.realm.model.contest;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

/**
 * A participant's result in one sub group (for example the votes of one age group), bound by Gson
 * from the participant's "result_groups".
 */
public class ParticipantResultGroup extends RealmObject {

    @SerializedName("sub_group_id")
    private String subGroupID;
    @SerializedName("unique_voters")
    private int uniqueVoters;
    @SerializedName("vote_count")
    private long voteCount;

    public ParticipantResultGroup() {
    }

    public String getSubGroupID() {
        return subGroupID;
    }

    public int getUniqueVoters() {
        return uniqueVoters;
    }

    public long getVoteCount() {
        return voteCount;
    }
}
