/*
 * Robolectric UI tests for contests, participants, polls, ratings, swipe voting and inline
 * reactions, checked both on screen and in the backend store. Each test opens a contest or
 * participant link with open, which also waits for the user to be logged in, then finds
 * participant cards by title, scrolling the lists as needed. Votes are cast by tapping, clicking
 * stars or sending touch events, and the counts are read back from the cards and from
 * server.getStore() for the logged-in user. The helpers views and textsOf walk only visible views
 * depth first.
 */
package com.belsatro.contest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belsatro.AppTestBase;
import com.belsatro.sdk.R;
import com.belsatro.sdk.activity.contest.vote.SwipeVoteParticipantContainer;
import com.belsatro.sdk.service.settings.BelsatroSettings;
import com.belsatro.sdk.util.view.contest.BelsatroRatingBar;
import com.belsatro.sdk.util.view.contest.skin.BelsatroParticipantView;
import com.belsatro.sdk.util.view.reaction.BelsatroInlineVotingView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Contests and voting, opened by belsatro://contest/... links (seed stubs/server/data/contests.json,
 * participants.json).
 */
public class ContestTest extends AppTestBase {

    /**
     * Votes need a logged-in user id, so every test waits for login as well as the screen's text
     * before acting.
     */
    private void open(String url, String shown) {
        launch(url);
        waitForText(shown);
        waitFor(() -> BelsatroSettings.user().isLoggedIn(), 10000);
    }

    /** Scrolls the participant list until a card with this title shows, and returns the card. */
    private BelsatroParticipantView card(String title) {
        // Up to 20 rounds: each looks for a visible participant card holding a TextView with
        // exactly this title, and otherwise scrolls every visible RecyclerView 300 px down and
        // settles before trying again.
        for (int i = 0; i < 20; i++) {
            for (BelsatroParticipantView view : views(top().getWindow().getDecorView(), BelsatroParticipantView.class)) {
                for (TextView text : views(view, TextView.class)) {
                    if (text.getText().toString().equals(title)) {
                        return view;
                    }
                }
            }
            for (RecyclerView list : views(top().getWindow().getDecorView(), RecyclerView.class)) {
                list.scrollBy(0, 300);
            }
            settle(200);
        }
        // The failure message lists the screen's texts to show what was on screen instead.
        throw new AssertionError("no card " + title + " in " + texts(top()));
    }

    private static <T extends View> List<T> views(View view, Class<T> type) {
        List<T> out = new ArrayList<>();
        collectViews(view, type, out);
        return out;
    }

    /**
     * Walks depth first, parent before children, skipping subtrees that are not VISIBLE; a match
     * does not stop the walk, so matching views nested inside matches are collected too, and
     * subclasses of type count.
     */
    private static <T extends View> void collectViews(View view, Class<T> type, List<T> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (type.isInstance(view)) {
            out.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectViews(((ViewGroup) view).getChildAt(i), type, out);
            }
        }
    }

    /**
     * Empty texts are left out, so a card's list holds only the labels and numbers it actually
     * shows.
     */
    private static List<String> textsOf(View view) {
        List<String> out = new ArrayList<>();
        for (TextView text : views(view, TextView.class)) {
            if (text.getText().length() > 0) {
                out.add(text.getText().toString());
            }
        }
        return out;
    }

    private int serverVotes(String participantKey) {
        // Reads the participant from the store as the current user sees it; vote_count is the
        // total, my_free_vote_count the user's own free votes.
        return server.getStore().view("participant", participantKey, BelsatroSettings.user().getMyUserID())
                .get("vote_count").getAsInt();
    }

    private int myServerVotes(String participantKey) {
        return server.getStore().view("participant", participantKey, BelsatroSettings.user().getMyUserID())
                .get("my_free_vote_count").getAsInt();
    }

    private void tapVote(View card) {
        card.findViewById(R.id.vote_button).performClick();
    }

    /** Drags the card sideways by half its width and lets go, as a finger would. */
    private void swipe(View card, float direction) {
        // A direction of 1 or -1 moves right or left by half the card's width: a 400 px card gives
        // dx 200, a drag from x 200 to 400.
        float dx = direction * card.getWidth() / 2f;
        // DOWN, MOVE and UP at 0, 10 and 20 ms on the same y, so the card sees a quick horizontal
        // drag and its release.
        card.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 200, 200, 0));
        card.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 200 + dx, 200, 0));
        card.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 200 + dx, 200, 0));
    }

    /** The front card of the swipe view: the last one drawn. */
    private SwipeVoteParticipantContainer frontCard() {
        // views returns cards in tree order, so the last one is the front card; the list must not
        // be empty, which the swipe test waits for first.
        List<SwipeVoteParticipantContainer> cards = views(top().getWindow().getDecorView(), SwipeVoteParticipantContainer.class);
        return cards.get(cards.size() - 1);
    }

    @Test
    public void contestLinkShowsParticipantsInGrid() {
        open("belsatro://contest/normal-contest", "Best picture");
        View first = card("Entry 1");
        View second = card("Entry 2");
        // Same top and a larger left place the two entries side by side in one grid row.
        assertEquals(first.getTop(), second.getTop());
        assertTrue(second.getLeft() > first.getLeft());
        // A card's texts read rank, title, then vote count.
        assertEquals(List.of("#1", "Entry 1", "31"), textsOf(first));
    }

    @Test
    public void endedContestShowsTopResultsByVotes() {
        open("belsatro://contest/ended-contest", "Last season");
        waitForText("Ended");
        card("Entry 6");
        // limit_result_amount 3: the three most voted, ranked.
        List<String> shown = texts(top());
        int at = shown.indexOf("Entry 3");
        // indexOf needs an exact match; starting one before Entry 3 takes its rank, and nine items
        // cover three rows of rank, title and votes.
        assertEquals(List.of("1", "Entry 3", "64", "2", "Entry 6", "59", "3", "Entry 2", "58"), shown.subList(at - 1, at + 8));
        assertTrue(!shown.contains("Entry 1"));
    }

    @Test
    public void voteButtonCastsFreeVoteOnceThenRefuses() {
        open("belsatro://contest/normal-contest", "Best picture");
        View card = card("Entry 3");
        tapVote(card);
        // Entry 3 goes from 43 to 44 on the card and then on the server.
        waitFor(() -> textsOf(card).contains("44"), 5000);
        waitFor(() -> serverVotes("normal-p3") == 44, 5000);
        // One free vote per participant: the second tap sends nothing.
        tapVote(card);
        // settle gives a second request time to arrive, so the unchanged total and a single free
        // vote of mine show the tap was refused locally.
        settle(1500);
        assertEquals(44, serverVotes("normal-p3"));
        assertEquals(1, myServerVotes("normal-p3"));
    }

    @Test
    public void unVoteInOneVsOneTakesTheVoteBack() {
        open("belsatro://contest/battle-contest", "One against one");
        View card = card("Red team");
        tapVote(card);
        // Red team goes from 8 to 9 with my vote.
        waitFor(() -> serverVotes("battle-p1") == 9, 5000);
        // After my vote the button shows the percentage card, which takes the vote back.
        View percentage = card.findViewById(R.id.vote_button_result_percentage);
        waitFor(percentage::isShown, 5000);
        // With Blue team at 14, 9 of 23 votes is 39.1%, shown as 39%.
        assertEquals(List.of("#1", "1", "Red team", "9", "39%"), textsOf(card));
        percentage.performClick();
        waitFor(() -> serverVotes("battle-p1") == 8, 5000);
        // The percentage goes away and the count drops back to 8.
        waitFor(() -> textsOf(card).equals(List.of("#1", "Red team", "8")), 5000);
        assertEquals(0, myServerVotes("battle-p1"));
    }

    @Test
    public void unVoteInOneVsOneAtTheVoteLimit() {
        open("belsatro://contest/duel-contest", "One vote duel");
        View card = card("Cats");
        tapVote(card);
        waitFor(() -> myServerVotes("duel-p1") == 1, 5000);
        // One free vote and no star votes: the percentage card still takes the vote back.
        View percentage = card.findViewById(R.id.vote_button_result_percentage);
        waitFor(percentage::isShown, 5000);
        percentage.performClick();
        waitFor(() -> myServerVotes("duel-p1") == 0, 5000);
    }

    @Test
    public void surveyEntryOfContestOpensSurvey() {
        open("belsatro://contest/duel-contest", "One vote duel");
        tapVote(card("Cats"));
        // The survey's condition "after": its entry shows once I have voted.
        waitForText("Tell us what you think");
        top().findViewById(R.id.contest_info_survey_features).performClick();
        waitForText("How likely would you recommend us?");
    }

    @Test
    public void resultGroupFilterRanksFromOne() {
        open("belsatro://contest/ended-contest", "Last season");
        // "30 and over" is a result group filter of the ended contest.
        waitForText("30 and over");
        View filter = findText("30 and over");
        // Entry 6 is shown second before the filter picks the group.
        card("Entry 6");
        filter.performClick();
        // Most unique voters of the group first: Entry 6 (11), Entry 4 (9), Entry 2 (7).
        List<String> ranked = List.of("1", "Entry 6", "59", "2", "Entry 4", "47", "3", "Entry 2", "58");
        // indexOfSubList needs the nine texts in a row, in exactly this order.
        waitFor(() -> Collections.indexOfSubList(texts(top()), ranked) >= 0, 5000);
    }

    @Test
    public void participantOpensInPagerWithStoryInfoAndVote() {
        open("belsatro://participant/normal-p2", "The story of Entry 2.");
        assertTrue(texts(top()).containsAll(List.of("City", "Turku", "Entry 2", "37 votes")));
        // The first visible vote button in tree order is the participant's own.
        View button = views(top().getWindow().getDecorView(), com.belsatro.sdk.util.view.contest.BelsatroVoteButton.class).get(0);
        tapVote(button);
        waitForText("38 votes");
        waitFor(() -> serverVotes("normal-p2") == 38, 5000);
    }

    @Test
    public void ratingTakesRatingAndShowsNewAverage() {
        open("belsatro://participant/rating-p1", "The story of Entry 1.");
        // 11 votes from 3 raters, 5 votes per participant for 5 stars: 3.7.
        waitForText("3.7");
        BelsatroRatingBar bar = top().findViewById(R.id.belsatro_rating_bottom_fragment_rating_bar);
        // Children are zero-based, so child 3 is the fourth star.
        bar.getChildAt(3).performClick();
        // Four stars from a fourth rater: (11 + 4) / 4 = 3.75.
        waitForText("3.8");
        // The server total grows by the four stars: 11 + 4 = 15.
        waitFor(() -> serverVotes("rating-p1") == 15, 5000);
    }

    @Test
    public void pollTakesOneAnswerAndShowsPercentages() {
        open("belsatro://contest/poll-contest", "Quick poll");
        waitForText("40 answers");
        View yes = card("Yes");
        View no = card("No");
        yes.findViewById(R.id.participant_skin_text_button).performClick();
        // 11 of the 54 votes for Yes, 16 for No.
        waitFor(() -> textsOf(yes).equals(List.of("Yes", "20%")), 5000);
        assertEquals(List.of("No", "30%"), textsOf(no));
        waitFor(() -> serverVotes("poll-p1") == 11, 5000);
        // One answer only: a second one is not taken.
        no.findViewById(R.id.participant_skin_text_button).performClick();
        settle(1500);
        assertEquals(16, serverVotes("poll-p2"));
        // No keeps both its server count and its shown share after the refused answer.
        assertEquals(List.of("No", "30%"), textsOf(no));
    }

    @Test
    public void swipeRightVotesAndSwipeLeftSkips() {
        open("belsatro://contest/swipe-contest", "Swipe to vote");
        waitFor(() -> !views(top().getWindow().getDecorView(), SwipeVoteParticipantContainer.class).isEmpty()
                && textsOf(frontCard()).contains("Entry 1"), 10000);
        // While swiping the contest's header gives way: the tabs stay and the card shows whole, with its picture.
        View card = frontCard();
        Rect shown = new Rect();
        // The card is wholly on screen when its visible rectangle is as tall as the card itself.
        waitFor(() -> card.getHeight() > 0 && card.getGlobalVisibleRect(shown) && shown.height() == card.getHeight(), 5000);
        assertTrue(card.findViewById(R.id.swipe_vote_fragment_participant_image).getGlobalVisibleRect(shown));
        assertTrue(texts(top()).containsAll(List.of("Participants", "Results", "Swipe")));
        // The contest's title text belongs to the header, so its absence shows the header has
        // given way.
        assertTrue(!texts(top()).contains("Swipe to vote"));
        swipe(frontCard(), 1);
        waitFor(() -> textsOf(frontCard()).contains("Entry 2"), 5000);
        // The right swipe voted for Entry 1, taking it from 12 to 13.
        waitFor(() -> serverVotes("swipe-p1") == 13, 5000);
        swipe(frontCard(), -1);
        waitFor(() -> textsOf(frontCard()).contains("Entry 3"), 5000);
        settle(1000);
        // The left swipe skipped Entry 2, which keeps 18 after time for any request.
        assertEquals(18, serverVotes("swipe-p2"));
        // Participants brings the header back, with the grid under it.
        top().findViewById(R.id.contest_tab_header_grid).performClick();
        waitFor(() -> texts(top()).contains("Swipe to vote"), 5000);
        card("Entry 1");
    }

    @Test
    public void inlineReactionInArticleVotes() {
        launch("belsatro://article/contests-article");
        waitForText("One contest of each kind.");
        BelsatroInlineVotingView inline = null;
        // Up to 20 scrolls of 400 px down the first RecyclerView, stopping once a reaction row is
        // visible.
        for (int i = 0; i < 20 && inline == null; i++) {
            List<BelsatroInlineVotingView> found = views(top().getWindow().getDecorView(), BelsatroInlineVotingView.class);
            inline = found.isEmpty() ? null : found.get(0);
            if (inline == null) {
                views(top().getWindow().getDecorView(), RecyclerView.class).get(0).scrollBy(0, 400);
                settle(300);
            }
        }
        assertNotNull("no reaction row in " + texts(top()), inline);
        // A final copy is needed for the lambdas below.
        BelsatroInlineVotingView row = inline;
        waitFor(() -> textsOf(row).containsAll(List.of("Like", "10", "Love", "16")), 10000);
        // The inline button votes Like, from 10 to 11.
        row.findViewById(R.id.inline_contest_button).performClick();
        waitFor(() -> textsOf(row).contains("11"), 5000);
        waitFor(() -> serverVotes("reaction-p1") == 11, 5000);
    }

    @Test
    public void contestInfoShowsRulesAndCounters() {
        open("belsatro://contest/normal-contest", "Best picture");
        waitForText("574");
        List<String> shown = texts(top());
        int at = shown.indexOf("Images");
        assertEquals(List.of("25", "Images", "25", "Participants", "574", "Votes", "Voting features",
                "1", "Limit per participant", "Yes", "Unvote", "Premium votes", "\u221e", "Premium votes",
                "Results are always visible"), shown.subList(at - 1, at + 14));
    }

    @Test
    public void starVoteWithNoFreeVoteLeftOpensShopThatAnswersUnpaid() {
        open("belsatro://contest/battle-contest", "One against one");
        tapVote(card("Red team"));
        waitFor(() -> serverVotes("battle-p1") == 9, 5000);
        // The one free vote of the contest is used: a vote for the other team is a star vote.
        tapVote(card("Blue team"));
        waitForText("Store unavailable");
        settle(1000);
        // No purchase reached the server and Blue team keeps its 14 votes.
        assertTrue(server.getStore().purchases().isEmpty());
        assertEquals(14, serverVotes("battle-p2"));
    }
}
