/*
 * Adds up the free-vote and star-vote changes for one participant in one contest under a uuid;
 * both counts start at zero and priority starts as "backend".
 */
package com.belsatro.sdk.service.vote;

class PendingVote {

    private final String uuid;
    private final String contestKey;
    private final String participantKey;
    private int freeVoteCount;
    private int starVoteCount;
    private String priority;

    PendingVote(String uuid, String contestKey, String participantKey) {
        this.freeVoteCount = 0;
        this.starVoteCount = 0;
        this.priority = "backend";
        this.uuid = uuid;
        this.contestKey = contestKey;
        this.participantKey = participantKey;
    }

    /**
     * Adds to the total instead of replacing it, so repeated calls sum and a negative count lowers
     * it.
     */
    void freeVoteChange(int count) {
        freeVoteCount += count;
    }

    String getContestKey() {
        return contestKey;
    }

    /**
     * Returns the summed change, not a vote total.
     */
    int getFreeVoteChange() {
        return freeVoteCount;
    }

    String getParticipantKey() {
        return participantKey;
    }

    String getPriority() {
        return priority;
    }

    int getStarVoteChange() {
        return starVoteCount;
    }

    public String getUuid() {
        return uuid;
    }

    void setPriority(String priority) {
        this.priority = priority;
    }

    void starVoteChange(int count) {
        starVoteCount += count;
    }
}
