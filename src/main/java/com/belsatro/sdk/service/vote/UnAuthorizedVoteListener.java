/*
 * Single-method callback that receives a uuid string.
 */
package com.belsatro.sdk.service.vote;

public interface UnAuthorizedVoteListener {

    void onUnAuthorizedVote(String uuid);
}
