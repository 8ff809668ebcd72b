/*
 * Renders the participants of one contest as participant views inside an inflated layout, sized
 * from an optional style. setContent stores the contest key, style and optional key filter, sizes
 * the layout, shows the spinner, replaces any earlier loader with a new one and starts it loading.
 * The loader's data callback rebuilds the row through onContestDataLoaded, reusing holders by
 * position, while its error callback empties it. Lifecycle hooks registered in init detach the
 * current loader's listeners when the view loses its context, and reattach them and reload when it
 * regains one.
 */
package com.belsatro.sdk.util.view.reaction;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.belsatro.sdk.R;
import com.belsatro.sdk.db.realm.model.article.BelsatroStyle;
import com.belsatro.sdk.db.realm.model.contest.BelsatroContestData;
import com.belsatro.sdk.db.realm.model.contest.BelsatroContestParticipant;
import com.belsatro.sdk.service.firebase.ContestFirebaseConnection;
import com.belsatro.sdk.service.log.QLog;
import com.belsatro.sdk.service.settings.BelsatroSettings;
import com.belsatro.sdk.service.web.request.contest.FetchContestParticipants;
import com.belsatro.sdk.util.engine.BelsatroUtil;
import com.belsatro.sdk.util.view.BelsatroLifecycleFrameLayout;
import com.belsatro.sdk.util.view.ViewLifecycle;
import com.belsatro.sdk.util.view.contest.skin.BelsatroParticipantView;
import com.belsatro.sdk.util.view.contest.skin.ContestDataLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class BelsatroInlineVotingView extends BelsatroLifecycleFrameLayout {

    /**
     * Participant width is height times this ratio, truncated to int: a 500 px height gives 320 px
     * width.
     */
    private static final double PARTICIPANT_ASPECT_RATIO = 0.64;

    private BelsatroStyle style;
    private String contestKey;
    // Null shows every participant of the contest.
    private List<String> participantKeyList;

    private LinearLayout participantLayout;
    private ProgressBar loadingSpinner;

    /**
     * Null until the first setContent with a non-empty key; each later such call replaces it after
     * detaching the old one.
     */
    private ContestDataLoader contestDataLoader;

    /**
     * Holders are reused by position across loads; only reset empties this list, so holders beyond
     * the current participant count stay cached.
     */
    private final List<ParticipantVH> holderList = new ArrayList<>();

    public BelsatroInlineVotingView(Context context) {
        super(context);
        init();
    }

    public BelsatroInlineVotingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BelsatroInlineVotingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Height comes from the style's dp height converted to px, falling back to the default
     * dimension when there is no style or the result is not positive; width follows from the
     * aspect ratio. Existing params are changed in place, otherwise new LinearLayout params are
     * set. Only newly created holders are sized, so a style change reaches old holders only after
     * reset.
     */
    private void applySizeToHolder(ParticipantVH holder) {
        int height = 0;
        if (style != null) {
            height = BelsatroUtil.view().dpToPx(style.getHeight());
        }

        if (height <= 0) {
            height = getResources().getDimensionPixelSize(R.dimen.belsatro_inline_voting_view_default_height);
        }

        int width = (int)(height * PARTICIPANT_ASPECT_RATIO);

        ViewGroup.LayoutParams layout = holder.itemView.getLayoutParams();
        if (layout == null) {
            layout = new LinearLayout.LayoutParams(width, height);
            holder.itemView.setLayoutParams(layout);
        } else {
            layout.width = width;
            layout.height = height;
        }
    }

    /**
     * The view's own width is the style width or MATCH_PARENT, and its height always wraps
     * content. The spinner gets the style height or the default, so the loading state is as tall
     * as a participant row. Params are only touched when already assigned.
     */
    private void applySizeToLayout() {
        int width = 0;
        int height = 0;
        if (style != null) {
            width = BelsatroUtil.view().dpToPx(style.getWidth());
            height = BelsatroUtil.view().dpToPx(style.getHeight());
        }

        ViewGroup.LayoutParams layout = getLayoutParams();
        if (layout != null) {
            if (width > 0) {
                layout.width = width;
            } else {
                layout.width = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            layout.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        layout = loadingSpinner.getLayoutParams();
        if (layout != null) {
            if (height > 0) {
                layout.height = height;
            } else {
                layout.height = getResources().getDimensionPixelSize(R.dimen.belsatro_inline_voting_view_default_height);
            }
        }
    }

    /**
     * A null context or participant hides the holder and clears its key. Otherwise the view is
     * styled and updated, then shown only if the holder's key equals the participant's;
     * onContestDataLoaded sets that key just before calling, so the two match for holders bound
     * there.
     */
    private void bindHolder(ParticipantVH holder, BelsatroContestParticipant participant) {
        if(getContext() == null || participant == null) {
            holder.currentParticipantKey = null;
            holder.itemView.setVisibility(View.GONE);
            return;
        }
        holder.belsatroParticipantView.setStyle(style);
        holder.belsatroParticipantView.update(participant, "reaction_style");

        String participantKey = participant.getParticipant_key();
        if(!TextUtils.equals(holder.currentParticipantKey, participantKey)) {
            holder.itemView.setVisibility(View.GONE);
            return;
        }
        holder.itemView.setVisibility(View.VISIBLE);
    }

    private ParticipantVH createHolder() {
        return new ParticipantVH(new BelsatroParticipantView(getContext()));
    }

    /**
     * Lifecycle callbacks are registered before the layout is inflated. Gaining context reconnects
     * the loader's listeners and reloads only when a contest key is set; losing context
     * disconnects the vote listener and clears both callbacks, so the loader stops driving this
     * view.
     */
    private void init() {
        ViewLifecycle.attach(this).
                setOnGainContext(()-> {
                    // Guards against a context callback arriving before the inflation at the end
                    // of init has found the layout.
                    if (participantLayout == null) {
                        return;
                    }

                    if (!TextUtils.isEmpty(contestKey)) {
                        if (contestDataLoader != null) {
                            contestDataLoader.setOnDataListener((contest, participants) -> onContestDataLoaded(contest, participants))
                                    .setOnErrorListener((errorId, response) -> reset());
                            contestDataLoader.connectVoteListener();
                        }

                        updateContent();
                    }
                }).
                setOnLoseContext(()-> {
                    if (contestDataLoader != null) {
                        contestDataLoader.disconnectVoteListener();
                        contestDataLoader.setOnDataListener(null).setOnErrorListener(null);
                    }
                });

        setLogTag("CInlineVotingView");

        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.belsatro_inline_voting_layout, this, true);
        participantLayout = findViewById(R.id.belsatro_inline_voting_layout);
        loadingSpinner = findViewById(R.id.belsatro_inline_voting_layout_loading_spinner);
    }

    /**
     * Clears the row, then for each participant passing the filter takes the holder at the running
     * index or creates and sizes a new one, re-adds its view and binds it. The index counts only
     * added participants: with A, B, C and filter [A, C], holders 0 and 1 show A and C. A null
     * list leaves the row empty, which also removes the spinner.
     */
    private void onContestDataLoaded(BelsatroContestData contest, List<BelsatroContestParticipant> participants) {
        participantLayout.removeAllViews();
        if(participants != null) {
            int index = 0;
            ParticipantVH holder;
            for (BelsatroContestParticipant itemData : participants) {
                // A null filter admits every participant; otherwise keys are matched with equals.
                if (participantKeyList != null && !participantKeyList.contains(itemData.getParticipant_key())) {
                    continue;
                }
                holder = null;
                if(index < holderList.size()) {
                    holder = holderList.get(index);
                }
                if(holder == null) {
                    holder = createHolder();
                    holderList.add(holder);
                    applySizeToHolder(holder);
                }
                // ViewGroup.addView throws if the child still has a parent, so the view is
                // detached first.
                if(holder.itemView.getParent() != null) {
                    participantLayout.removeView(holder.itemView);
                }
                participantLayout.addView(holder.itemView);
                holder.currentParticipantKey = itemData.getParticipant_key();
                bindHolder(holder, itemData);
                index++;
            }
        }
    }

    /**
     * Dropping the holders makes the next load create new ones, sized with the current style.
     */
    private void reset() {
        holderList.clear();
        participantLayout.removeAllViews();
    }

    /**
     * Making the spinner the only child of the row shows it in place of participants until the
     * next data callback clears the row.
     */
    private void startLoading() {
        participantLayout.removeAllViews();
        participantLayout.addView(loadingSpinner);
        loadingSpinner.setVisibility(VISIBLE);
    }

    /**
     * Same as the three-argument form with a null filter, so every participant is shown.
     */
    public void setContent(String contestKey, BelsatroStyle style) {
        setContent(null, contestKey, style);
    }

    /**
     * An empty key stores the fields and resizes the layout but returns before loading, leaving
     * any earlier loader and content in place. The Firebase connection is only started when
     * enabled in config and a lifecycle owner is available.
     */
    public void setContent(List<String> participantKeyList, String contestKey, BelsatroStyle style) {
        this.style = style;
        this.contestKey = contestKey;
        this.participantKeyList = participantKeyList;
        QLog.d(getLogTag(), "setContent() ContestKey[%s]", contestKey);
        applySizeToLayout();

        if (TextUtils.isEmpty(contestKey)) {
            return;
        }

        LifecycleOwner lifecycleOwner = getLifecycleOwner();
        if (BelsatroSettings.config().isContestFirebaseConnectionEnabled() && lifecycleOwner != null){
            QLog.d(getLogTag(), "Connect to firebase");
            ContestFirebaseConnection.init(contestKey).startConnection(lifecycleOwner);
        }

        startLoading();

        // The old loader's listeners are removed before replacement so its pending results cannot
        // rebuild the row for a previous contest.
        if (contestDataLoader != null) {
            contestDataLoader.disconnectVoteListener();
            contestDataLoader.setOnDataListener(null).setOnErrorListener(null);
        }
        // Intervals are in milliseconds: three days is 259,200,000 and 45 minutes is 2,700,000.
        contestDataLoader = new ContestDataLoader.Builder()
                .setContestKey(contestKey)
                .setDataUpdateInterval(TimeUnit.DAYS.toMillis(3))
                .setActiveDataUpdateInterval(TimeUnit.MINUTES.toMillis(45))
                .setParticipantOrder(FetchContestParticipants.ParticipantOrder.RUNNING_NUMBER)
                .setNeedsParticipantList()
                .setNeedsVoteListener()
                .setNeedsActiveData(true)
                .build();
        contestDataLoader.setOnDataListener((contest, participants) -> onContestDataLoaded(contest, participants))
                .setOnErrorListener((errorId, response) -> reset()).
                connectVoteListener().load();
    }

    /**
     * Pairs a participant view with the key it was last assigned; the RecyclerView base class
     * holds only the item view.
     */
    private static class ParticipantVH extends RecyclerView.ViewHolder {
        private BelsatroParticipantView belsatroParticipantView;
        private String currentParticipantKey;
        ParticipantVH(BelsatroParticipantView itemView) {
            super(itemView);
            belsatroParticipantView = itemView;
        }
    }

    /**
     * Reloads through the current loader, with results arriving through its data listener; it
     * relies on setContent having created the loader with a non-empty key.
     */
    public void updateContent() {
        if (getContext() == null) {
            reset();
            return;
        }

        contestDataLoader.load();
    }
}
