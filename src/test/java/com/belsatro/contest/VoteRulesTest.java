/*
 * Checks the rules BelsatroVoteService applies before a vote, then how the app handles votes the
 * server refuses. The rule tests build contests from JSON text with contest and participants with
 * set vote counts, and store GivenVote rows in Realm for the renewal check; RUNNING and ENDED give
 * a running or a finished time window. The UI tests first send a vote straight to the backend with
 * postVote, so the app's own tap is refused, then check that the card's count returns and that the
 * listeners or a toast receive the refusal.
 */
package com.belsatro.contest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belsatro.AppTestBase;
import com.belsatro.sdk.R;
import com.belsatro.sdk.db.realm.BelsatroRealmHelper;
import com.belsatro.sdk.db.realm.model.contest.BelsatroContestData;
import com.belsatro.sdk.db.realm.model.contest.BelsatroContestParticipant;
import com.belsatro.sdk.db.realm.model.contest.GivenVote;
import com.belsatro.sdk.service.settings.BelsatroSettings;
import com.belsatro.sdk.service.vote.BelsatroVoteService;
import com.belsatro.sdk.util.view.contest.skin.BelsatroParticipantView;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The rules votes rest on (BelsatroVoteService limits and renewal) and votes the server turns down.
 */
public class VoteRulesTest extends AppTestBase {

    /**
     * RUNNING's window is open now and ENDED's has closed, so each check can test the time rule on
     * its own.
     */
    private static final String RUNNING = "\"start\": \"2024-01-01T00:00:00Z\", \"end\": \"2099-12-31T23:59:59Z\"";
    private static final String ENDED = "\"start\": \"2024-01-01T00:00:00Z\", \"end\": \"2024-06-30T23:59:59Z\"";

    private static BelsatroContestData contest(String fields) {
        // Every contest gets the key "rules", the same key the stored GivenVote rows carry.
        return BelsatroContestData.readData(JsonParser.parseString("{\"contest_key\": \"rules\", " + fields + "}")
                .getAsJsonObject(), BelsatroContestData.DATA_TYPE_STATIC);
    }

    private static BelsatroContestParticipant participant(String key, int myFree, int myStar) {
        // Only the user's own free and star counts are set; the checks read them as votes already
        // given to this participant.
        BelsatroContestParticipant participant = new BelsatroContestParticipant();
        participant.setParticipant_key(key);
        participant.setMy_free_vote_count(myFree);
        participant.setMy_star_vote_count(myStar);
        return participant;
    }

    private static void givenVote(String participantKey, long ageMs) {
        GivenVote vote = new GivenVote();
        // Key plus age makes the uuid, so each pair gives a separate row; copyToRealmOrUpdate
        // replaces a row with the same uuid.
        vote.setUuid(participantKey + ageMs);
        vote.setContest_key("rules");
        vote.setParticipant_key(participantKey);
        vote.setFree_vote_count(1);
        // created is ageMs before now, which puts the vote inside or outside a renewal period.
        vote.setCreated(new Date(System.currentTimeMillis() - ageMs));
        // The sync transaction stores the vote before the check that follows reads Realm.
        BelsatroRealmHelper.transaction(realm -> {
            realm.copyToRealmOrUpdate(vote);
        }).runTransactionSync();
    }

    @Test
    public void freeVoteLimitsPerParticipantAndInContest() {
        String perOne = "\"free_vote_config\": {\"max_free_votes_in_contest\": -1, \"max_free_votes_per_participant\": 1}";
        // A limit of -1 lifts that limit; with one free vote per participant, none used allows
        // one, one used refuses, and an ended contest refuses even with none used.
        assertTrue(BelsatroVoteService.canGiveFreeVote(contest(RUNNING + ", " + perOne), participant("a", 0, 0)));
        assertFalse(BelsatroVoteService.canGiveFreeVote(contest(RUNNING + ", " + perOne), participant("a", 1, 0)));
        assertFalse(BelsatroVoteService.canGiveFreeVote(contest(ENDED + ", " + perOne), participant("a", 0, 0)));

        String inContestTwo = "\"free_vote_config\": {\"max_free_votes_in_contest\": 2, \"max_free_votes_per_participant\": -1}";
        // With no per-participant limit only the contest count matters: 1 of 2 used allows a vote
        // even though this participant already has 5, and 2 of 2 refuses.
        assertTrue(BelsatroVoteService.canGiveFreeVote(contest(RUNNING + ", " + inContestTwo
                + ", \"my_votes\": {\"free_count\": 1}"), participant("a", 5, 0)));
        assertFalse(BelsatroVoteService.canGiveFreeVote(contest(RUNNING + ", " + inContestTwo
                + ", \"my_votes\": {\"free_count\": 2}"), participant("b", 0, 0)));

        // 0 allows none.
        assertFalse(BelsatroVoteService.canGiveFreeVote(contest(RUNNING
                + ", \"free_vote_config\": {\"max_free_votes_in_contest\": 0, \"max_free_votes_per_participant\": -1}"), participant("a", 0, 0)));
    }

    @Test
    public void usedFreeVoteCountsOnlyWithinRenewPeriod() {
        // cooldown 60000 ms is 60 s; a free vote older than that no longer counts against the
        // one-vote limits.
        String renewing = RUNNING + ", \"renew_free_vote\": {\"cooldown\": 60000, \"days_between\": 0}"
                + ", \"free_vote_config\": {\"max_free_votes_in_contest\": 1, \"max_free_votes_per_participant\": 1}"
                + ", \"my_votes\": {\"free_count\": 1}, \"contest_config\": {\"is_vote_removal_allowed\": true}";
        BelsatroContestData contest = contest(renewing);
        givenVote("old", 120000);
        // The only stored vote is 120 s old, outside the 60 s period, so the recorded counts do
        // not block a new free vote.
        assertTrue(BelsatroVoteService.canGiveFreeVote(contest, participant("old", 1, 0)));
        // A vote for another participant 10 s ago uses the one free vote of the contest.
        givenVote("recent", 10000);
        // The 10 s old vote falls inside the period, so both participants are now refused.
        assertFalse(BelsatroVoteService.canGiveFreeVote(contest, participant("recent", 1, 0)));
        assertFalse(BelsatroVoteService.canGiveFreeVote(contest, participant("old", 1, 0)));
        // Only the 1vs1 skin's button takes a vote back; in other skins it gives way to the renewal circle.
        assertFalse(BelsatroVoteService.canGiveAnyVote(contest, participant("recent", 1, 0)));
        // Removal is allowed and the 1vs1 skin takes votes back, so some vote can still be given
        // there.
        assertTrue(BelsatroVoteService.canGiveAnyVote(contest(renewing + ", \"skin_type\": \"1vs1\""), participant("recent", 1, 0)));
    }

    @Test
    public void starVoteNeedsEnabledConfigAndLimitsLeft() {
        String unlimited = "\"star_vote_config\": {\"is_enabled\": true, \"max_star_votes_in_contest\": -1, \"max_star_votes_per_participant\": -1}";
        // With both star limits at -1, nine star votes already given do not block another.
        assertTrue(BelsatroVoteService.canGiveStarVote(contest(RUNNING + ", " + unlimited), participant("a", 0, 9)));
        assertFalse(BelsatroVoteService.canGiveStarVote(contest(ENDED + ", " + unlimited), participant("a", 0, 0)));
        assertFalse(BelsatroVoteService.canGiveStarVote(contest(RUNNING
                + ", \"star_vote_config\": {\"is_enabled\": false, \"max_star_votes_in_contest\": -1, \"max_star_votes_per_participant\": -1}"),
                participant("a", 0, 0)));
        // Two star votes used of two per participant refuses.
        assertFalse(BelsatroVoteService.canGiveStarVote(contest(RUNNING
                + ", \"star_vote_config\": {\"is_enabled\": true, \"max_star_votes_in_contest\": -1, \"max_star_votes_per_participant\": 2}"),
                participant("a", 0, 2)));
        // Three star votes used of three in the contest refuses, whatever the participant has.
        assertFalse(BelsatroVoteService.canGiveStarVote(contest(RUNNING
                + ", \"star_vote_config\": {\"is_enabled\": true, \"max_star_votes_in_contest\": 3, \"max_star_votes_per_participant\": -1}"
                + ", \"my_votes\": {\"star_count\": 3}"), participant("a", 0, 0)));
    }

    @Test
    public void voteRefusedByServerOrUnauthorizedIsTakenBack() throws Exception {
        launch("belsatro://contest/normal-contest");
        waitForText("Best picture");
        waitFor(() -> BelsatroSettings.user().isLoggedIn(), 10000);
        List<String> errors = new ArrayList<>();
        // The listeners collect refusals and unauthorized answers so the test can wait for them.
        BelsatroVoteService.getInstance().addVoteErrorListener((contest, participant, error) -> errors.add(error.toString()));
        List<String> unauthorized = new ArrayList<>();
        BelsatroVoteService.getInstance().addUnAuthorizedVoteListener(unauthorized::add);

        // The user already voted for Entry 3 on another device, which this app does not know yet.
        View card = card("Entry 3");
        // The backend counts this vote before the tap, so the app's own free vote for Entry 3 goes
        // over the limit and the server refuses it with vote_limit.
        postVote("normal-contest", "normal-p3");
        card.findViewById(R.id.vote_button).performClick();
        waitFor(() -> !errors.isEmpty(), 5000);
        assertTrue(errors.get(0), errors.get(0).contains("vote_limit"));
        settle(1000);
        // After the refusal the card shows 43 again, the count from before the tap.
        assertTrue(texts(card).contains("43"));

        // Without a user the server answers 401.
        View other = card("Entry 4");
        // Logged out, the request carries no user and the server answers 401.
        BelsatroSettings.user().logout();
        other.findViewById(R.id.vote_button).performClick();
        waitFor(() -> !unauthorized.isEmpty(), 5000);
        settle(1000);
        assertTrue(texts(other).contains("26"));
        // The store, read with no user, still holds 26 for Entry 4, so nothing was counted.
        assertEquals(26, server.getStore().view("participant", "normal-p4", null).get("vote_count").getAsInt());
    }

    @Test
    public void voteRefusedByServerShowsItsMessage() throws Exception {
        launch("belsatro://contest/duel-contest");
        waitForText("One vote duel");
        waitFor(() -> BelsatroSettings.user().isLoggedIn(), 10000);
        View card = card("Cats");
        postVote("duel-contest", "duel-p1");
        card.findViewById(R.id.vote_button).performClick();
        // The toast carries the server's refusal message.
        waitFor(() -> "no free votes left".equals(ShadowToast.getTextOfLatestToast()), 5000);
        // The refusal comes during the 1vs1 swap toward the percentages: both buttons swap back to their icons.
        settle(1500);
        // Both duel buttons, Cats and Dogs, must show the icon again at full opacity, with the
        // percentage card hidden.
        for (View button : List.of(card, card("Dogs"))) {
            assertTrue(button.findViewById(R.id.green_star_layout).isShown());
            assertEquals(1f, button.findViewById(R.id.green_star_layout).getAlpha(), 0f);
            assertFalse(button.findViewById(R.id.vote_button_result_percentage_card).isShown());
        }
    }

    private void postVote(String contestKey, String participantKey) throws Exception {
        // Sends a vote as the current user straight to the backend's vote endpoint, with a fixed
        // uuid and one free vote.
        HttpURLConnection connection = (HttpURLConnection) new URL(server.getBaseUrl() + "/vote/vote").openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("X-Belsatro-User-Id", BelsatroSettings.user().getMyUserID());
        try (OutputStream out = connection.getOutputStream()) {
            out.write(("{\"uuid\": \"elsewhere\", \"contest_key\": \"" + contestKey + "\", \"participant_key\": \"" + participantKey
                    + "\", \"free_vote_count\": 1, \"star_vote_count\": 0}").getBytes(StandardCharsets.UTF_8));
        }
        // A 200 answer confirms the backend counted this vote before the app tries its own.
        assertEquals(200, connection.getResponseCode());
    }

    private BelsatroParticipantView card(String title) {
        // Up to 20 rounds of searching and scrolling the recycler with id
        // belsatro_recycler_widget_recycler 300 px down.
        for (int i = 0; i < 20; i++) {
            BelsatroParticipantView found = find(top().getWindow().getDecorView(), title);
            if (found != null) {
                return found;
            }
            ((RecyclerView) top().findViewById(R.id.belsatro_recycler_widget_recycler)).scrollBy(0, 300);
            settle(200);
        }
        throw new AssertionError("no card " + title + " in " + texts(top()));
    }

    private static BelsatroParticipantView find(View view, String title) {
        // Unlike ContestTest's helpers, this walk does not skip views that are not VISIBLE, and
        // the title must equal a whole text.
        if (view instanceof BelsatroParticipantView && texts(view).contains(title)) {
            return (BelsatroParticipantView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                BelsatroParticipantView found = find(((ViewGroup) view).getChildAt(i), title);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // A TextView gives its text even if empty; other views give nothing unless they are
        // ViewGroups, whose children are read in order.
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
