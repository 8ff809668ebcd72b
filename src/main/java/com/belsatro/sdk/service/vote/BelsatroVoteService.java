/*
 * Runs every vote action the same way. changeVotes loads the contest and participant inside a
 * write transaction and asks a VoteDecision what to do. For a change, it applies the change to the
 * stored counts and records a GivenVote with a fresh uuid. On the result callback it then notifies
 * listeners and queues a PendingVote, opens the shop, or reports a refusal. sendNext and
 * onVoteSent drain the queue, with isSending guarded by the pendingVotes lock. When renewal is on,
 * the GivenVote rows drive both the free vote limits and getCooldownEndTime.
 */
package com.belsatro.sdk.service.vote;

import android.content.Context;
import android.text.TextUtils;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belsatro.sdk.R;
import com.belsatro.sdk.activity.content.OnBelsatroContentClick;
import com.belsatro.sdk.db.realm.BelsatroRealmHelper;
import com.belsatro.sdk.db.realm.model.contest.BelsatroContestData;
import com.belsatro.sdk.db.realm.model.contest.BelsatroContestParticipant;
import com.belsatro.sdk.db.realm.model.contest.GivenVote;
import com.belsatro.sdk.db.realm.model.contest.MyVotes;
import com.belsatro.sdk.db.realm.model.contest.RatingConfig;
import com.belsatro.sdk.db.realm.model.contest.StarVoteConfig;
import com.belsatro.sdk.service.log.QLog;
import com.belsatro.sdk.service.settings.BelsatroSettings;
import com.belsatro.sdk.service.web.ok.OkWeb;
import com.belsatro.sdk.util.view.contest.BelsatroVoteCountStar;

import io.realm.Realm;

import java.util.ArrayDeque;
import java.util.Date;
import java.util.Deque;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Gives and takes back votes. A vote is applied to the stored contest and participant at once
 * (counts, my counts, my votes), the contest's listeners hear the change, and a PendingVote
 * carries it to the vote server. Pending votes are sent one at a time in the order given. The
 * server's answer (new counts and my votes) is stored; a refused or failed vote is taken back
 * from the stored data, with VoteErrorListener (or UnAuthorizedVoteListener for 401) told.
 * Star votes are bought: a vote that only a star vote could give opens the contest's shop.
 */
public class BelsatroVoteService {

    private static final String TAG = "BelsatroVoteService";

    /**
     * Outcomes a VoteDecision can return. Only STATUS_CHANGED writes to the database and queues a
     * send; STATUS_NONE does nothing on the result side.
     */
    private static final int STATUS_NONE = 0;
    private static final int STATUS_CHANGED = 1;
    private static final int STATUS_SHOP = 2;
    private static final int STATUS_REFUSED = 3;

    /**
     * Replaced by getInstance whenever the settings context differs from the one this instance was
     * made with.
     */
    private static BelsatroVoteService instance;

    /**
     * The listener sets are copy-on-write, so a listener may remove itself while notifyVoteChange
     * is iterating.
     */
    private final Map<String, Set<VoteListener>> contestListeners = new ConcurrentHashMap<>();
    private final Set<VoteErrorListener> voteErrorListeners = new CopyOnWriteArraySet<>();
    private final Set<UnAuthorizedVoteListener> unAuthorizedVoteListeners = new CopyOnWriteArraySet<>();
    /**
     * Per-vote error callbacks given to setVote, by pending vote uuid.
     */
    private final Map<String, VoteErrorListener> voteCallbacks = new ConcurrentHashMap<>();
    /**
     * Guarded by synchronizing on the deque itself; isSending is only read and written inside that
     * same lock.
     */
    private final Deque<PendingVote> pendingVotes = new ArrayDeque<>();
    private boolean isSending = false;

    /**
     * The application this service belongs to.
     */
    @Nullable
    private final Context context;

    private BelsatroVoteService(@Nullable Context context) {
        this.context = context;
    }

    /**
     * One service per application: a new application (as a test host makes) starts with no
     * listeners and no votes in flight.
     */
    public static synchronized BelsatroVoteService getInstance() {
        Context context = BelsatroSettings.getContext();
        // Contexts are compared by identity: the same context keeps the service, and a different
        // one drops the old instance with its queue and listeners.
        if (instance == null || instance.context != context) {
            instance = new BelsatroVoteService(context);
        }
        return instance;
    }

    // -------------------------------------------------------------------------------------------------------------------------------------------------
    // region Listeners
    // -------------------------------------------------------------------------------------------------------------------------------------------------

    public void addContestListener(String contestKey, VoteListener listener) {
        // Empty keys and null listeners are ignored rather than stored.
        if (TextUtils.isEmpty(contestKey) || listener == null) {
            return;
        }
        // computeIfAbsent creates the set once per contest key; adding the same listener again
        // still leaves one entry.
        contestListeners.computeIfAbsent(contestKey, key -> new CopyOnWriteArraySet<>()).add(listener);
    }

    public void removeContestListener(String contestKey, VoteListener listener) {
        if (TextUtils.isEmpty(contestKey) || listener == null) {
            return;
        }
        // The empty set stays in the map after its last listener leaves.
        Set<VoteListener> listeners = contestListeners.get(contestKey);
        if (listeners != null) {
            listeners.remove(listener);
        }
    }

    public void addVoteErrorListener(VoteErrorListener listener) {
        if (listener != null) {
            voteErrorListeners.add(listener);
        }
    }

    public void removeVoteErrorListener(VoteErrorListener listener) {
        voteErrorListeners.remove(listener);
    }

    public void addUnAuthorizedVoteListener(UnAuthorizedVoteListener listener) {
        if (listener != null) {
            unAuthorizedVoteListeners.add(listener);
        }
    }

    public void removeUnAuthorizedVoteListener(UnAuthorizedVoteListener listener) {
        unAuthorizedVoteListeners.remove(listener);
    }

    /**
     * Tells the contest's listeners about a change that came from elsewhere (live counts). A null
     * participant asks them to reload the whole contest.
     */
    public void notifyContestListeners(BelsatroContestData contestData, @Nullable BelsatroContestParticipant participant, int voteChange) {
        if (contestData != null) {
            notifyVoteChange(contestData.getContest_key(), contestData, participant, voteChange);
        }
    }

    private void notifyVoteChange(String contestKey, BelsatroContestData contestData,
                                  BelsatroContestParticipant participant, int voteChange) {
        // Contests that nobody listens to are skipped.
        Set<VoteListener> listeners = contestListeners.get(contestKey);
        if (listeners == null) {
            return;
        }
        for (VoteListener listener : listeners) {
            listener.onVoteChange(contestData, participant, voteChange);
        }
    }

    private void notifyVoteError(@Nullable VoteErrorListener callback, BelsatroContestData contestData,
                                 BelsatroContestParticipant participant, JSONObject error) {
        // The per-call callback hears first, then every global error listener.
        if (callback != null) {
            callback.onVoteError(contestData, participant, error);
        }
        for (VoteErrorListener listener : voteErrorListeners) {
            listener.onVoteError(contestData, participant, error);
        }
    }

    // endregion
    // -------------------------------------------------------------------------------------------------------------------------------------------------
    // region Voting
    // -------------------------------------------------------------------------------------------------------------------------------------------------

    /**
     * Gives one free vote when one is left; otherwise, when star votes are allowed, opens the shop
     * that sells them. A vote that cannot be given goes to the error listeners.
     */
    public void setVote(String contestKey, String participantKey, @Nullable VoteErrorListener errorListener) {
        changeVotes(contestKey, participantKey, errorListener, (realm, contest, participant) -> {
            // Checked with the realm inside the transaction, so when renewal is on, the GivenVote
            // rows count as they stand at the moment of the vote.
            if (canGiveFreeVote(contest, participant, realm)) {
                return VoteChange.change(1, 0);
            }
            if (canGiveStarVote(contest, participant)) {
                return VoteChange.shop(contest);
            }
            return VoteChange.refused("no_votes_left", "No votes left for this participant");
        });
    }

    /**
     * Gives one free vote when one is left, and nothing else: no shop (swipe voting, poll and
     * reaction rows).
     */
    public void setFreeVote(String contestKey, String participantKey) {
        changeVotes(contestKey, participantKey, null, (realm, contest, participant) -> {
            if (canGiveFreeVote(contest, participant, realm)) {
                return VoteChange.change(1, 0);
            }
            return VoteChange.refused("no_free_votes_left", "No free votes left for this participant");
        });
    }

    /**
     * Takes back one of my votes (free votes first) when the contest allows removing votes.
     */
    public void setUnVote(String contestKey, String participantKey) {
        changeVotes(contestKey, participantKey, null, (realm, contest, participant) -> {
            // A contest that is not running refuses even when vote removal is allowed.
            if (!contest.isRunning() || !contest.isRemoveVoteAllowed()) {
                return VoteChange.refused("vote_removal_not_allowed", "Votes cannot be removed in this contest");
            }
            if (participant.getMy_free_vote_count() > 0) {
                return VoteChange.change(-1, 0);
            }
            // Star votes are taken back only once no free vote of mine is left for the
            // participant.
            if (participant.getMy_star_vote_count() > 0) {
                return VoteChange.change(0, -1);
            }
            return VoteChange.refused("no_votes_to_remove", "There are no votes to remove");
        });
    }

    /**
     * A star vote: opens the shop that sells star votes for this participant.
     */
    public void setStarVote(String contestKey, String participantKey) {
        changeVotes(contestKey, participantKey, null, (realm, contest, participant) -> {
            if (canGiveStarVote(contest, participant)) {
                return VoteChange.shop(contest);
            }
            return VoteChange.refused("no_star_votes", "Star votes are not available");
        });
    }

    /**
     * Sets my rating of a participant as a number of votes (rating / max_rating *
     * max_votes_per_participant): the difference to my current votes is sent.
     */
    public void setRatingVotes(String contestKey, String participantKey, int votes) {
        changeVotes(contestKey, participantKey, null, (realm, contest, participant) -> {
            RatingConfig ratingConfig = contest.getRatingConfig();
            // A contest without a rating config refuses, even while it is running.
            if (ratingConfig == null || !contest.isRunning()) {
                return VoteChange.refused("not_rating", "The contest does not take ratings now");
            }
            // Example: votes 7 with a max of 5 clamps to 5, and with 2 free votes already mine the
            // delta is 3, so three free votes are added. Votes -3 clamps to 0, giving delta -2,
            // which removes both of my free votes when removal is allowed.
            int clamped = Math.max(0, Math.min(votes, ratingConfig.getMax_votes_per_participant()));
            // Only my free votes count toward a rating; star votes are left out of the difference.
            int delta = clamped - participant.getMy_free_vote_count();
            if (delta == 0) {
                // A rating equal to the current one writes nothing and sends nothing.
                return VoteChange.none();
            }
            if (delta < 0 && !contest.isRemoveVoteAllowed()) {
                return VoteChange.refused("vote_removal_not_allowed", "Votes cannot be removed in this contest");
            }
            return VoteChange.change(delta, 0);
        });
    }

    private void changeVotes(String contestKey, String participantKey, @Nullable VoteErrorListener errorListener,
                             VoteDecision decision) {
        // With missing keys nothing is written or reported, not even to errorListener.
        if (TextUtils.isEmpty(contestKey) || TextUtils.isEmpty(participantKey)) {
            QLog.w(TAG, "Vote without contest[%s] or participant[%s]", contestKey, participantKey);
            return;
        }

        // The decision reads the same managed objects that it then changes, all inside one
        // transaction.
        BelsatroRealmHelper.transaction(realm -> {
            BelsatroContestData contest = BelsatroContestData.getContest(realm, contestKey);
            BelsatroContestParticipant participant = BelsatroContestParticipant.getContestParticipant(realm, participantKey);
            if (contest == null || participant == null) {
                QLog.w(TAG, "Vote for unknown contest[%s] or participant[%s]", contestKey, participantKey);
                // Unknown keys end as STATUS_NONE with no contest copy, so the result side does
                // nothing.
                return VoteChange.none();
            }

            VoteChange change = decision.decide(realm, contest, participant);
            if (change.status == STATUS_CHANGED) {
                applyVoteChange(realm, contest, participant, change.freeDelta, change.starDelta);

                // The uuid links the stored GivenVote, the PendingVote and any per-call error
                // callback, and it lets revertVote find the row to delete.
                change.uuid = UUID.randomUUID().toString();
                GivenVote givenVote = new GivenVote();
                givenVote.setUuid(change.uuid);
                givenVote.setContest_key(contest.getContest_key());
                givenVote.setParticipant_key(participantKey);
                givenVote.setFree_vote_count(change.freeDelta);
                givenVote.setStar_vote_count(change.starDelta);
                // Renewal windows and getCooldownEndTime compare against this creation time.
                givenVote.setCreated(new Date());
                realm.copyToRealmOrUpdate(givenVote);
            }
            // Unmanaged copies, so the result callback can use them after the transaction's realm
            // is closed.
            change.contest = realm.copyFromRealm(contest);
            change.participant = realm.copyFromRealm(participant);
            return change;
        }).onResult(change -> {
            if (change == null) {
                return;
            }
            switch (change.status) {
                case STATUS_CHANGED: {
                    String key = change.contest.getContest_key();
                    QLog.d(TAG, "Vote change[%d/%d] contest[%s] participant[%s]", change.freeDelta, change.starDelta, key, participantKey);
                    // Listeners get the total change: for example 1 for a free vote, -1 for an
                    // unvote, and 3 for a rating raised by three.
                    notifyVoteChange(key, change.contest, change.participant, change.freeDelta + change.starDelta);

                    PendingVote pendingVote = new PendingVote(change.uuid, key, participantKey);
                    pendingVote.freeVoteChange(change.freeDelta);
                    pendingVote.starVoteChange(change.starDelta);
                    // Stored by uuid and removed again in onVoteSent, so the callback only hears
                    // about this vote's server failure.
                    if (errorListener != null) {
                        voteCallbacks.put(change.uuid, errorListener);
                    }
                    // Queued only after listeners have heard, so the display already shows the
                    // vote while it is being sent.
                    enqueue(pendingVote);
                    break;
                }
                case STATUS_SHOP:
                    // Nothing is written for a shop outcome; when there is no shop key, openShop
                    // only logs.
                    openShop(change.shopKey, change.contest.getContest_key(), participantKey);
                    break;
                case STATUS_REFUSED:
                    QLog.d(TAG, "Vote refused[%s] contest[%s] participant[%s]", change.error, contestKey, participantKey);
                    // The copies carry the unchanged counts for the error listeners.
                    notifyVoteError(errorListener, change.contest, change.participant, makeError(change.error, change.message));
                    break;
                default:
                    break;
            }
        }).runTransactionAsync();
    }

    /**
     * Adds the deltas to the participant's and the contest's counts and to my votes. Runs in a
     * write transaction on managed objects.
     */
    private static void applyVoteChange(Realm realm, BelsatroContestData contest, BelsatroContestParticipant participant,
                                        int freeDelta, int starDelta) {
        // Example: a first free vote (1, 0) raises vote_count and my free count by 1. If hasVoted
        // turns from false to true, rater_count also rises by 1; taking the vote back reverses all
        // three.
        int delta = freeDelta + starDelta;
        // Taken before any count changes, so a flip of hasVoted can be detected afterwards.
        boolean participantHadVotes = participant.hasVoted();
        boolean contestHadVotes = contest.hasVoted();

        // Every count is clamped at 0, so a revert on counts that were refreshed meanwhile cannot
        // go negative.
        participant.setVote_count(Math.max(0, participant.getVote_count() + delta));
        participant.setMy_free_vote_count(Math.max(0, participant.getMy_free_vote_count() + freeDelta));
        participant.setMy_star_vote_count(Math.max(0, participant.getMy_star_vote_count() + starDelta));
        if (participantHadVotes != participant.hasVoted()) {
            participant.setRater_count(Math.max(0, participant.getRater_count() + (participant.hasVoted() ? 1 : -1)));
        }

        MyVotes myVotes = contest.getMy_votes();
        if (myVotes == null) {
            // A contest without my votes gets a managed MyVotes first, so the counts below have an
            // object to be written to.
            myVotes = realm.copyToRealm(new MyVotes());
            contest.setMy_votes(myVotes);
        }
        myVotes.setFree_count(Math.max(0, myVotes.getFree_count() + freeDelta));
        myVotes.setStar_count(Math.max(0, myVotes.getStar_count() + starDelta));
        myVotes.setTotal_count(Math.max(0, myVotes.getTotal_count() + delta));

        // The contest total moves by the same combined delta as the participant's vote_count.
        contest.setTotal_vote_count(Math.max(0, contest.getTotal_vote_count() + delta));
        if (contestHadVotes != contest.hasVoted()) {
            contest.setUnique_voter_count(Math.max(0, contest.getUnique_voter_count() + (contest.hasVoted() ? 1 : -1)));
        }
    }

    private static void openShop(String shopKey, String contestKey, String participantKey) {
        if (TextUtils.isEmpty(shopKey)) {
            QLog.w(TAG, "No shop for star votes in contest[%s]", contestKey);
            return;
        }
        QLog.d(TAG, "Star vote, opening shop[%s] contest[%s] participant[%s]", shopKey, contestKey, participantKey);
        // Sends the target "shop" with the shop, contest and participant keys through
        // OnBelsatroContentClick.
        new OnBelsatroContentClick()
                .setTarget("shop")
                .setShopKey(shopKey)
                .setContestKey(contestKey)
                .setParticipantKey(participantKey)
                .openContent();
    }

    /**
     * The error listeners receive this object with an error code and a readable message.
     */
    private static JSONObject makeError(String error, String message) {
        JSONObject json = new JSONObject();
        try {
            json.put("error", error);
            json.put("message", message);
        } catch (JSONException e) {
            QLog.w(e, TAG, "Unable to make vote error");
        }
        return json;
    }

    // endregion
    // -------------------------------------------------------------------------------------------------------------------------------------------------
    // region Sending
    // -------------------------------------------------------------------------------------------------------------------------------------------------

    private void enqueue(PendingVote pendingVote) {
        // Added under the lock; sendNext then returns at once if a send is already running.
        synchronized (pendingVotes) {
            pendingVotes.add(pendingVote);
        }
        sendNext();
    }

    private void sendNext() {
        PendingVote next;
        synchronized (pendingVotes) {
            // Only one vote is in flight at a time; the next one waits until onVoteSent clears
            // isSending.
            if (isSending || pendingVotes.isEmpty()) {
                return;
            }
            // poll takes from the head, so votes go out in the order they were enqueued.
            next = pendingVotes.poll();
            // Set before leaving the lock, so a concurrent sendNext cannot start a second request.
            isSending = true;
        }
        // The request is kept so that onVoteSent can read its status code and error body on
        // failure.
        VoteRequest request = new VoteRequest(next);
        request.setOnAfterRequestListener(success -> onVoteSent(next, request, success));
        request.runRequest();
    }

    /**
     * Runs on the UI thread once the server has answered (or not) one pending vote.
     */
    private void onVoteSent(PendingVote vote, VoteRequest request, boolean success) {
        // Removed on both outcomes, so callbacks of finished votes do not stay in the map.
        VoteErrorListener callback = voteCallbacks.remove(vote.getUuid());
        if (success) {
            // Reads fresh unmanaged copies, so listeners see whatever the stored rows now hold.
            BelsatroRealmHelper.read(realm -> {
                BelsatroContestData contest = BelsatroContestData.getContest(realm, vote.getContestKey());
                BelsatroContestParticipant participant = BelsatroContestParticipant.getContestParticipant(realm, vote.getParticipantKey());
                return new VoteChange(STATUS_NONE,
                        contest != null ? realm.copyFromRealm(contest) : null,
                        participant != null ? realm.copyFromRealm(participant) : null);
            }).onResult(stored -> {
                // The counts now come from the server: a change of 0 refreshes without thanks.
                if (stored != null && stored.contest != null) {
                    notifyVoteChange(vote.getContestKey(), stored.contest, stored.participant, 0);
                }
            }).runTransactionAsync();
        } else {
            // The status code decides below whether unauthorized listeners or error listeners are
            // told.
            int statusCode = request.getStatusCode();
            QLog.w(TAG, "Vote[%s] failed with %d, taking it back", vote.getUuid(), statusCode);
            revertVote(vote, statusCode, request.getErrorJson(), callback);
        }

        // Cleared whatever the outcome, so a failed vote does not block the rest of the queue.
        synchronized (pendingVotes) {
            isSending = false;
        }
        // The next send starts right away, without waiting for the read or revert started above.
        sendNext();
    }

    private void revertVote(PendingVote vote, int statusCode, @Nullable JSONObject errorJson, @Nullable VoteErrorListener callback) {
        BelsatroRealmHelper.transaction(realm -> {
            BelsatroContestData contest = BelsatroContestData.getContest(realm, vote.getContestKey());
            BelsatroContestParticipant participant = BelsatroContestParticipant.getContestParticipant(realm, vote.getParticipantKey());
            if (contest != null && participant != null) {
                // The recorded deltas are negated: a sent (1, 0) is undone with (-1, 0).
                applyVoteChange(realm, contest, participant, -vote.getFreeVoteChange(), -vote.getStarVoteChange());
            }
            // The GivenVote is deleted too, so the failed vote stops counting toward renewal
            // limits and cooldowns.
            GivenVote givenVote = realm.where(GivenVote.class).equalTo("uuid", vote.getUuid()).findFirst();
            if (givenVote != null) {
                givenVote.deleteFromRealm();
            }
            return new VoteChange(STATUS_NONE,
                    contest != null ? realm.copyFromRealm(contest) : null,
                    participant != null ? realm.copyFromRealm(participant) : null);
        }).onResult(reverted -> {
            if (reverted != null && reverted.contest != null) {
                // Listeners hear the opposite of the sent change, for example -1 for a failed
                // single vote.
                notifyVoteChange(vote.getContestKey(), reverted.contest, reverted.participant,
                        -(vote.getFreeVoteChange() + vote.getStarVoteChange()));
            }
            // Unauthorized goes only to UnAuthorizedVoteListener; the per-call callback and the
            // error listeners are not told.
            if (statusCode == OkWeb.UNAUTHORIZED) {
                for (UnAuthorizedVoteListener listener : unAuthorizedVoteListeners) {
                    listener.onUnAuthorizedVote(vote.getUuid());
                }
                return;
            }
            // A server error body is passed on as it is; otherwise a vote_failed error naming the
            // status code is made.
            JSONObject error = errorJson != null ? errorJson : makeError("vote_failed", "Vote failed with " + statusCode);
            notifyVoteError(callback, reverted != null ? reverted.contest : null, reverted != null ? reverted.participant : null, error);
        }).runTransactionAsync();
    }

    // endregion
    // -------------------------------------------------------------------------------------------------------------------------------------------------
    // region Limits and cooldowns
    // -------------------------------------------------------------------------------------------------------------------------------------------------

    /**
     * How long a used free vote counts against the limits when free votes renew, in ms.
     */
    private static long getRenewPeriod(BelsatroContestData contestData) {
        // A positive cooldown wins over days_between; for example, a cooldown of 0 with
        // days_between 2 gives 172800000 ms.
        long period = contestData.getRenew_free_vote().getCooldown();
        if (period <= 0) {
            period = TimeUnit.DAYS.toMillis(contestData.getRenew_free_vote().getDays_between());
        }
        return period;
    }

    /**
     * True while the contest runs and both free vote limits (in the contest and per participant)
     * leave a vote. When free votes renew, only the votes given within the renew period count.
     */
    public static boolean canGiveFreeVote(BelsatroContestData contestData, BelsatroContestParticipant participant) {
        if (contestData == null || participant == null) {
            return false;
        }
        // Without renewal no GivenVote rows are needed, so no realm is opened.
        if (!contestData.isRenewEnabled()) {
            return canGiveFreeVote(contestData, participant, null);
        }
        try {
            // The realm read can fail; a failure or a null result falls back to the stored counts
            // alone.
            Boolean canGive = BelsatroRealmHelper.read(
                    (BelsatroRealmHelper.BelsatroTransaction<Boolean>) realm -> canGiveFreeVote(contestData, participant, realm)).getData();
            if (canGive != null) {
                return canGive;
            }
        } catch (RuntimeException e) {
            QLog.w(e, TAG, "Could not read given votes");
        }
        return canGiveFreeVote(contestData, participant, null);
    }

    /**
     * With a null realm, only the stored counts are used, even when renewal is on.
     */
    public static boolean canGiveFreeVote(BelsatroContestData contestData, BelsatroContestParticipant participant, @Nullable Realm realm) {
        if (contestData == null || participant == null || !contestData.isRunning()) {
            return false;
        }
        int maxInContest = contestData.getMaxFreeVotesInContest();
        int maxPerParticipant = contestData.getMaxFreeVotesPerParticipant();
        // A max of 0 means no free votes at all; a negative max means no limit, as the return
        // shows.
        if (maxInContest == 0 || maxPerParticipant == 0) {
            return false;
        }

        int usedPerParticipant = participant.getMy_free_vote_count();
        int usedInContest = contestData.getMy_votes() != null ? contestData.getMy_votes().getFree_count() : 0;
        // With renewal, only the votes inside the window count, but never more than the stored
        // count.
        if (realm != null && contestData.isRenewEnabled()) {
            long since = System.currentTimeMillis() - getRenewPeriod(contestData);
            int windowPerParticipant = 0;
            int windowInContest = 0;
            for (GivenVote vote : realm.where(GivenVote.class).equalTo("contest_key", contestData.getContest_key()).findAll()) {
                // Rows with no time, or older than the window, are skipped.
                if (vote.getCreated() == null || vote.getCreated().getTime() < since) {
                    continue;
                }
                // Rows from unvotes hold negative free counts, which lower these sums.
                windowInContest += vote.getFree_vote_count();
                if (TextUtils.equals(vote.getParticipant_key(), participant.getParticipant_key())) {
                    windowPerParticipant += vote.getFree_vote_count();
                }
            }
            // Example: my free count is 3 but only 1 falls within the window, so used is 1 and,
            // with a max of 1 per participant, no vote is left; once the window passes, used drops
            // to 0 and a vote is free again.
            usedPerParticipant = Math.min(usedPerParticipant, windowPerParticipant);
            usedInContest = Math.min(usedInContest, windowInContest);
        }

        // Example: a max of -1 per participant and 10 in the contest, with 10 already used in the
        // contest, gives false.
        return (maxPerParticipant < 0 || usedPerParticipant < maxPerParticipant)
                && (maxInContest < 0 || usedInContest < maxInContest);
    }

    /**
     * True while the contest runs, star votes are allowed and both star vote limits leave a vote.
     */
    public static boolean canGiveStarVote(BelsatroContestData contestData, BelsatroContestParticipant participant) {
        if (contestData == null || participant == null || !contestData.isRunning() || !contestData.isStarVoteAllowed()) {
            return false;
        }
        int maxInContest = contestData.getMaxStarVotesInContest();
        int maxPerParticipant = contestData.getMaxStarVotesPerParticipant();
        if (maxInContest == 0 || maxPerParticipant == 0) {
            return false;
        }
        // Star limits have no renewal window; they use the stored counts as they are.
        int usedInContest = contestData.getMy_votes() != null ? contestData.getMy_votes().getStar_count() : 0;
        return (maxPerParticipant < 0 || participant.getMy_star_vote_count() < maxPerParticipant)
                && (maxInContest < 0 || usedInContest < maxInContest);
    }

    /**
     * True when a free or a star vote can be given, or, where a "1vs1" contest allows removing votes
     * (only that skin's button takes votes back), one of my votes for the participant can be taken
     * back.
     */
    public static boolean canGiveAnyVote(BelsatroContestData contestData, BelsatroContestParticipant participant) {
        return canGiveFreeVote(contestData, participant) || canGiveStarVote(contestData, participant)
                || (contestData != null && participant != null && contestData.isRunning() && "1vs1".equals(contestData.getSkin_type())
                && contestData.isRemoveVoteAllowed() && participant.hasVoted());
    }

    /**
     * When the next free vote comes back, in epoch ms: the oldest free vote of the participant (or
     * else of the contest) within the renew period, plus the period. -1 when nothing waits.
     */
    public static long getCooldownEndTime(Realm realm, String contestKey, String participantKey) {
        BelsatroContestData contestData = BelsatroContestData.getContest(realm, contestKey);
        if (contestData == null || !contestData.isRenewEnabled()) {
            return -1;
        }
        long period = getRenewPeriod(contestData);
        long since = System.currentTimeMillis() - period;
        // -1 marks that none has been found yet, since any real time is non-negative.
        long oldestOfParticipant = -1;
        long oldestOfContest = -1;
        for (GivenVote vote : realm.where(GivenVote.class).equalTo("contest_key", contestData.getContest_key()).findAll()) {
            // Only rows that added free votes start a cooldown; unvote rows and star rows are
            // skipped.
            if (vote.getCreated() == null || vote.getFree_vote_count() <= 0) {
                continue;
            }
            long created = vote.getCreated().getTime();
            if (created < since) {
                continue;
            }
            if (oldestOfContest < 0 || created < oldestOfContest) {
                oldestOfContest = created;
            }
            if (TextUtils.equals(vote.getParticipant_key(), participantKey)
                    && (oldestOfParticipant < 0 || created < oldestOfParticipant)) {
                oldestOfParticipant = created;
            }
        }
        // Example: with the participant's oldest in-window vote at t and a period of one day, the
        // result is t + 86400000 ms; when the participant has none, the contest's oldest is used.
        long oldest = oldestOfParticipant >= 0 ? oldestOfParticipant : oldestOfContest;
        return oldest >= 0 ? oldest + period : -1;
    }

    // endregion
    // -------------------------------------------------------------------------------------------------------------------------------------------------
    // region View helpers
    // -------------------------------------------------------------------------------------------------------------------------------------------------

    /**
     * Pops the star when its count changed; does nothing when the text stays the same.
     */
    public static void animateVotes(BelsatroVoteCountStar voteCountStar, boolean textUnchanged) {
        if (voteCountStar == null || textUnchanged) {
            return;
        }
        // Cancelling first restarts the pop from the enlarged scale when counts change quickly.
        voteCountStar.animate().cancel();
        // The star starts 40% larger and settles back to normal size over 300 ms with a slight
        // overshoot.
        voteCountStar.setScaleX(1.4f);
        voteCountStar.setScaleY(1.4f);
        voteCountStar.animate()
                .scaleX(1f)
                .scaleY(1f)
                .setDuration(300)
                .setInterpolator(new OvershootInterpolator())
                .start();
    }

    /**
     * Shows which kind of my votes the participant has: the gold stamp for star votes, the green
     * stamp for free votes, nothing without votes.
     */
    public static void setupVoteIcon(ImageButton voteIcon, BelsatroContestParticipant participant) {
        if (voteIcon == null) {
            return;
        }
        // Star votes take precedence, so a participant with both kinds shows the gold stamp.
        if (participant != null && participant.getMy_star_vote_count() > 0) {
            voteIcon.setImageResource(R.drawable.belsatro_ic_star_gold_stamp);
        } else if (participant != null && participant.getMy_free_vote_count() > 0) {
            voteIcon.setImageResource(R.drawable.belsatro_ic_star_green_stamp);
        } else {
            voteIcon.setImageDrawable(null);
        }
    }

    // endregion

    private interface VoteDecision {
        /**
         * Must not return null; changeVotes reads the status without a null check.
         */
        @NonNull
        VoteChange decide(Realm realm, BelsatroContestData contest, BelsatroContestParticipant participant);
    }

    /**
     * What one vote action does, decided and applied in one transaction.
     */
    private static final class VoteChange {
        /**
         * Only status is fixed. The deltas, shop key and error come from the factory methods,
         * while contest, participant and uuid are filled in afterwards by changeVotes.
         */
        final int status;
        int freeDelta;
        int starDelta;
        String shopKey;
        String error;
        String message;
        String uuid;
        BelsatroContestData contest;
        BelsatroContestParticipant participant;

        VoteChange(int status) {
            this.status = status;
        }

        /**
         * Used by the send and revert paths to carry unmanaged copies to their result callbacks.
         */
        VoteChange(int status, BelsatroContestData contest, BelsatroContestParticipant participant) {
            this.status = status;
            this.contest = contest;
            this.participant = participant;
        }

        static VoteChange none() {
            return new VoteChange(STATUS_NONE);
        }

        static VoteChange change(int freeDelta, int starDelta) {
            VoteChange change = new VoteChange(STATUS_CHANGED);
            change.freeDelta = freeDelta;
            change.starDelta = starDelta;
            return change;
        }

        static VoteChange shop(BelsatroContestData contest) {
            VoteChange change = new VoteChange(STATUS_SHOP);
            StarVoteConfig starVoteConfig = contest.getStar_vote_config();
            // A null shop key still gives STATUS_SHOP; openShop then only logs.
            change.shopKey = starVoteConfig != null ? starVoteConfig.getShop_key() : null;
            return change;
        }

        static VoteChange refused(String error, String message) {
            VoteChange change = new VoteChange(STATUS_REFUSED);
            change.error = error;
            change.message = message;
            return change;
        }
    }
}
