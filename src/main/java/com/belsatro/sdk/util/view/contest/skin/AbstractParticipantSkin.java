/*
 * Base for participant skins: attach builds the subclass view with createView, adds it to the
 * parent, observes the parent context's lifecycle and registers the vote listener for the contest.
 * Each update stores the participant and contest data and then pushes style and data to every
 * registered component before calling the subclass hook onUpdate. The vote listener is removed on
 * pause and re-added on resume and on each complete update. Components must be registered during
 * or after createView, because attach empties the list just before calling it.
 */
package com.belsatro.sdk.util.view.contest.skin;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.belsatro.sdk.db.realm.model.article.BelsatroStyle;
import com.belsatro.sdk.db.realm.model.contest.BelsatroContestData;
import com.belsatro.sdk.db.realm.model.contest.BelsatroContestParticipant;
import com.belsatro.sdk.service.vote.BelsatroVoteService;
import com.belsatro.sdk.service.vote.VoteListener;
import com.belsatro.sdk.util.engine.BelsatroUtil;
import com.belsatro.sdk.util.view.contest.skin.component.SkinComponent;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractParticipantSkin implements ParticipantSkin, LifecycleObserver {

    private final List<SkinComponent> skinComponents = new ArrayList<>();
    private BelsatroContestData contestData;
    private BelsatroContestParticipant participant;
    private BelsatroStyle participantStyle;
    private String runningNumber;
    /**
     * One listener instance is created per skin, so the instance that is removed always matches
     * the instance that was added.
     */
    private final VoteListener voteListener = ParticipantSkinUtils.createVoteListener(this);

    /**
     * Style and running number may still be null; only contest data and participant gate an
     * update.
     */
    private boolean isMissingData(){
        return this.contestData == null || this.participant == null;
    }

    /**
     * Removing before adding means calls from attach, resume and every update leave one
     * registration rather than stacking copies, as long as the service matches the listener by
     * instance.
     */
    protected void addVoteListener(){
        if(this.contestData != null) {
            BelsatroVoteService.getInstance().removeContestListener(contestData.getContest_key(), voteListener);
            BelsatroVoteService.getInstance().addContestListener(contestData.getContest_key(), voteListener);
        }
    }

    @Override
    public final void attach(@NonNull ViewGroup parentView) {
        // Clearing before createView drops components from an earlier attach, so only those the
        // new view registers receive updates.
        this.skinComponents.clear();
        View view = this.createView(parentView.getContext());
        BelsatroUtil.Lifecycle().startContextLifecycleObserving(parentView.getContext(), this);
        parentView.addView(view);
        addVoteListener();
    }

    protected abstract View createView(@NonNull Context context);

    protected BelsatroStyle getParticipantStyle() {
        return participantStyle;
    }

    public String getRunningNumber() {
        return runningNumber;
    }

    /**
     * Skipped when no contest data has arrived yet, since there is no contest key to unregister.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    void onEnterBackground() {
        if(this.contestData != null)
            BelsatroVoteService.getInstance().removeContestListener(contestData.getContest_key(), this.voteListener);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    void onEnterForeground() {
        this.addVoteListener();
    }

    protected abstract void onUpdate(@NonNull BelsatroContestParticipant participant,
                                     @NonNull BelsatroContestData contestData);

    public final void registerComponent(@NonNull SkinComponent component) {
        this.skinComponents.add(component);
    }

    @Override
    public final void setParticipantStyle(BelsatroStyle participantStyle) {
        this.participantStyle = participantStyle;
    }

    @Override
    public void setRunningNumber(String runningNumber) {
        this.runningNumber = runningNumber;
    }

    @Override
    public final void update(@NonNull BelsatroContestParticipant participant, @NonNull BelsatroContestData contestData) {
        this.contestData = contestData;
        this.participant = participant;
        this.update();
    }

    /**
     * Contest data is always replaced, even with null, which makes the following update a no-op.
     * The participant is swapped only when it carries the same key as the current one; if no
     * participant is stored yet, the incoming one is ignored and nothing renders.
     */
    public final void updateContest(BelsatroContestParticipant participant, BelsatroContestData data){
        this.contestData = data;
        if(participant != null && this.participant != null && this.participant.getParticipant_key().equals(participant.getParticipant_key())){
            this.participant = participant;
        }
        this.update();
    }

    private void update(){
        if(isMissingData())
            return;

        addVoteListener();

        // An index loop over the live list; null entries are skipped, and each component gets the
        // style before the data.
        for(int i = 0; i < this.skinComponents.size(); i++){
            SkinComponent component = this.skinComponents.get(i);
            if(component != null) {
                component.onUpdateStyle(this.participantStyle);
                component.onUpdate(this.participant, this.contestData);
            }
        }

        // The subclass hook runs last, so it sees components that are already updated.
        this.onUpdate(this.participant, this.contestData);
    }
}
