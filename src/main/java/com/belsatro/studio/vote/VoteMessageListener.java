/*
 * Implements two vote-service callbacks, each of which logs the event and shows a long Toast. A
 * refused vote shows the JSON "message", or the generic error text if there is none. An
 * unauthorized vote shows the sign-in-required text.
 */
package com.belsatro.studio.vote;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.belsatro.sdk.db.realm.model.contest.BelsatroContestData;
import com.belsatro.sdk.db.realm.model.contest.BelsatroContestParticipant;
import com.belsatro.sdk.service.log.QLog;
import com.belsatro.sdk.service.vote.UnAuthorizedVoteListener;
import com.belsatro.sdk.service.vote.VoteErrorListener;
import com.belsatro.studio.android.R;

import org.json.JSONObject;

/**
 * Tells the user why a vote was taken back: the message of a refused vote (the server's, or the
 * vote service's own), or that voting needs a signed-in user.
 */
public class VoteMessageListener implements VoteErrorListener, UnAuthorizedVoteListener {

    private static final String TAG = "VoteMessageListener";

    private final Context context;

    public VoteMessageListener(Context context) {
        // Only the application context is kept, so the listener holds no reference to an activity.
        this.context = context.getApplicationContext();
    }

    @Override
    public void onVoteError(BelsatroContestData listItem, BelsatroContestParticipant vote, JSONObject error) {
        // optString returns an empty string when "message" is absent, and the Toast below then
        // uses the generic error text.
        String message = error != null ? error.optString("message") : null;
        QLog.d(TAG, "Vote error %s", error);
        Toast.makeText(context, !TextUtils.isEmpty(message) ? message : context.getString(R.string.belsatro_generic_error),
                Toast.LENGTH_LONG).show();
    }

    @Override
    public void onUnAuthorizedVote(String uuid) {
        // Only the vote uuid is logged; the Toast shows a fixed string whatever the uuid.
        QLog.d(TAG, "Vote[%s] not authorized", uuid);
        Toast.makeText(context, R.string.belsatro_vote_sign_in_required, Toast.LENGTH_LONG).show();
    }
}
