/*
 * Shows one contest's participants in a pull-to-refresh grid or ranked result list, with a header
 * holding tabs, result-group filters, an optional custom header and a swipe-vote mode. Setting a
 * contest key builds a ContestDataLoader whose data callback stores the contest and participants
 * and calls updateContent, which rebuilds the header and then fills the adapter through
 * updateParticipants and updateParticipantsToAdapter. Tab changes, result-filter selections and
 * the adapter's fetch-more callback re-enter that same path. The loader's vote listener follows
 * window attachment, and the column count is recomputed when the configuration changes.
 */
package com.belsatro.sdk.util.view.contest;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belsatro.sdk.R;
import com.belsatro.sdk.db.realm.BelsatroRealmHelper;
import com.belsatro.sdk.db.realm.model.contest.BelsatroContestData;
import com.belsatro.sdk.db.realm.model.contest.BelsatroContestParticipant;
import com.belsatro.sdk.db.realm.model.contest.ContestResultGroup;
import com.belsatro.sdk.db.realm.model.contest.ParticipantResultGroup;
import com.belsatro.sdk.db.realm.model.contest.SubResultGroup;
import com.belsatro.sdk.service.settings.BelsatroSettings;
import com.belsatro.sdk.service.web.request.contest.FetchContestParticipants;
import com.belsatro.sdk.util.engine.BelsatroUtil;
import com.belsatro.sdk.util.view.contest.header.ContestParticipantHeader;
import com.belsatro.sdk.util.view.contest.header.ContestTabHeader;
import com.belsatro.sdk.util.view.contest.result.ContestResultsView;
import com.belsatro.sdk.util.view.contest.skin.ContestDataLoader;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ContestParticipantWidget extends FrameLayout {
    private final static String TAG = "ParticipantWidget";
    /**
     * Field initializers run after the FrameLayout constructor, so getContext() is already set
     * here; the widget must be built with an Activity context or this cast throws
     * ClassCastException.
     */
    private final ContestParticipantAdapter adapter = new ContestParticipantAdapter(
            (Activity) getContext());

    private SwipeRefreshLayout swipeRefresh;
    private ContestParticipantHeader contestParticipantHeader;
    private ContestAnnouncedView contestAnnouncedView;
    private RecyclerView participantRecycler;
    private ViewGroup participantRecyclerContainer;
    private SwipeVoteView swipeFooter;
    private ContestDataLoader contestDataLoader;
    private Runnable updateListener;

    private BelsatroContestData contestData;
    private String contestKey;

    private List<BelsatroContestParticipant> participants;

    private ContestResultGroup selectedContestGroup = null;
    private SubResultGroup selectedSubResultGroup = null;

    private Boolean resultsShown = null;

    /**
     * Only a starting value; init replaces it with getColumnCount() before the first layout
     * manager is created.
     */
    private int columnCount = getResources().getInteger(R.integer.default_column_count);

    /**
     * Asks the settings config for a column count that fits items of the preferred and minimum
     * widths from resources into this widget's context.
     */
    private int getColumnCount() {
        Resources resources = BelsatroSettings.getContext().getResources();
        return BelsatroSettings.config().getOptimalColumnCount(getContext(),
                resources.getDimension(R.dimen.belsatro_participant_widget_item_width),
                resources.getDimension(R.dimen.belsatro_participant_widget_item_min_width), 1f);
    }

    public ContestParticipantWidget(Context context) {
        super(context);
        init(context);
    }

    public ContestParticipantWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ContestParticipantWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * All field initializers, including this and the two listeners below, run before the
     * constructor bodies call init, so init can register them even though they appear later in the
     * class.
     */
    private final ContestTabHeader.SelectionListener tabHeaderSelectionListener = (tab) -> {
        updateContent();
        contestParticipantHeader.update();
    };

    private final ContestResultsView.ResultFilterListener resultFilterListener = new ContestResultsView.ResultFilterListener() {
        @Override
        public void onSubGroupSelected(String resultGroupKey, String subGroupKey, boolean selected) {
            // The chosen group and sub group are looked up by key inside a Realm transaction;
            // deselecting clears both, so updateParticipants falls back to the unfiltered list.
            BelsatroRealmHelper.transaction((realm) -> {
                if (selected) {
                    selectedContestGroup = ContestResultGroup.getSingleResultGroup(realm, resultGroupKey);
                    selectedSubResultGroup = SubResultGroup.getSingleSubResultGroup(realm, contestKey, subGroupKey);
                } else {
                    selectedContestGroup = null;
                    selectedSubResultGroup = null;
                }
            }).onAfterTransaction((ok) -> {
                updateParticipants();
                adapter.notifyDataSetChanged();
            }).runOnUiThread();
        }
    };

    public void setOnUpdateListener(Runnable onUpdateListener) {
        this.updateListener = onUpdateListener;
    }

    public void setHeader(View header) {
        contestParticipantHeader.setCustomHeader(header);
    }

    public void showSwipeVote() {
        contestParticipantHeader.toggleSwipe();
    }

    /**
     * Loads the contest data with participant data updated every 24 hours.
     */
    public void setContestKey(String contestKey) {
        // Passing the current key again is ignored, so no reload starts; a new key first reaches
        // the adapter and then loads with a 24-hour interval for both data and active data.
        if(!TextUtils.equals(contestKey, this.contestKey)) {
            this.contestKey = contestKey;
            adapter.setContestKey(contestKey);

            loadContestData(TimeUnit.HOURS.toMillis(24));
        }
    }

    private final SwipeRefreshLayout.OnRefreshListener onRefreshListener = () -> {
        // Pull-to-refresh reloads with an interval of 0 where setContestKey passes 24 hours.
        loadContestData(0L);
    };

    public void setRefreshEnabled(boolean enabled) {
        swipeRefresh.setEnabled(enabled);
    }

    public void setRefreshing(boolean isActive) {
        swipeRefresh.setRefreshing(isActive);
    }

    private void init(Context context) {
        // The header is created before inflation; later updateContent adds it to the adapter as
        // header 0 rather than into this layout.
        contestParticipantHeader = new ContestParticipantHeader(getContext());
        contestParticipantHeader.setResultsFilterListener(resultFilterListener);
        contestParticipantHeader.setTabHeaderSelectionListener(tabHeaderSelectionListener);

        contestAnnouncedView = new ContestAnnouncedView(getContext());

        // Inflate and find swipe refresh and recycler container
        LayoutInflater.from(context).inflate(R.layout.belsatro_recycler_widget, this, true);
        swipeRefresh = findViewById(R.id.belsatro_recycler_widget_swipe_refresh);
        participantRecyclerContainer = findViewById(R.id.belsatro_recycler_container);
        // The recycler is looked up inside the swipe-refresh view, where the inflated layout
        // places it.
        participantRecycler = swipeRefresh.findViewById(R.id.belsatro_recycler_widget_recycler);

        swipeRefresh.setOnRefreshListener(onRefreshListener);

        BelsatroUtil.color().setupSwipeColors(swipeRefresh);

        ViewCompat.setTranslationZ(participantRecycler, 1f);

        // Setup recycler layout calculation and adapter
        participantRecycler.setHasFixedSize(true);
        participantRecycler.setItemViewCacheSize(6);
        adapter.setHasStableIds(true);
        // Fetching more pages goes back through updateContent, which reads the next token again.
        adapter.setOnFetchMoreCallback((s) -> updateContent());
        participantRecycler.setAdapter(adapter);
        columnCount = getColumnCount();
        // No layout manager exists yet, so this call creates the grid manager with the computed
        // column count.
        updateAdapter();
    }

    private void loadContestData(long updateInterval) {
        // Without a key there is no contest to load, and the adapter's loading state is left
        // untouched.
        if(TextUtils.isEmpty(contestKey)) {
            return;
        }

        adapter.setLoading(true);

        // The old loader's vote listener is disconnected before the loader is replaced, so a
        // superseded loader stops reporting votes.
        if(contestDataLoader != null) {
            contestDataLoader.disconnectVoteListener();
        }

        contestDataLoader = new ContestDataLoader.Builder()
                .setContestKey(contestKey)
                .setNeedsActiveData(true)
                .setNeedsParticipantList()
                .setDataUpdateInterval(updateInterval)
                .setActiveDataUpdateInterval(updateInterval)
                .setParticipantOrder(FetchContestParticipants.ParticipantOrder.RUNNING_NUMBER)
                .setNeedsVoteListener()
                .build()
                .setOnDataListener((contest, participants) -> {
                    // Make sure the contest that we get data for has not changed.
                    if(contest != null && !TextUtils.equals(contestKey, contest.getContest_key())) {
                        // The key may have changed while this load ran; stale data is dropped and
                        // the refresh indicator stays as it is.
                        return;
                    }

                    // A null contest passes the key check above and is stored, so later
                    // updateContent calls take the empty-list branch.
                    this.contestData = contest;
                    this.participants = participants;
                    adapter.setLoading(false);
                    // The update listener is optional and only run when one has been set.
                    if (updateListener != null) {
                        updateListener.run();
                    }
                    if (contest != null && participants != null) {
                        // Only with both contest and participants present is the content rebuilt;
                        // otherwise the stored nulls stay and a failure toast is shown.
                        updateContent();
                    } else {
                        Toast.makeText(BelsatroSettings.getContext(), R.string.belsatro_content_download_failed, Toast.LENGTH_SHORT).show();
                    }

                    // Stop refresh indicator
                    setRefreshing(false);
                })
                .setOnErrorListener((errorCode, message) -> {
                    // On error the cached data is cleared so the adapter no longer shows the
                    // previous contest.
                    contestData = null;
                    participants = null;

                    adapter.setLoading(false);

                    Toast.makeText(BelsatroSettings.getContext(), R.string.belsatro_content_download_failed, Toast.LENGTH_SHORT).show();
                    adapter.notifyDataSetChanged();
                    // Stop refresh indicator
                    setRefreshing(false);
                })
                .connectVoteListener();
        // The vote listener is connected before load starts.
        contestDataLoader.load();
    }

    private void setupSwipeVoteContainer() {
        if (getContext() == null) {
            return;
        }

        if (swipeFooter == null) {
            // One swipe view is created and reused on every later setup.
            swipeFooter = new SwipeVoteView(getContext());
        }

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        );
        // The swipe view fills the recycler container, covering the list that updateContent
        // freezes beneath it.
        swipeFooter.setLayoutParams(params);
    }

    private void updateAdapter() {
        // Stays 0 on the first call, when no layout manager exists.
        int previousFirstItem = 0;

        GridLayoutManager layoutManager = (GridLayoutManager) participantRecycler.getLayoutManager();
        if (layoutManager != null) {
            // Remembered so a column-count change keeps the user near the same item.
            previousFirstItem = layoutManager.findFirstVisibleItemPosition();
        } else {
            layoutManager = adapter.getGridLayoutManager(getContext(), columnCount);
            participantRecycler.setLayoutManager(layoutManager);
        }

        adapter.setColumnCount(columnCount);
        participantRecycler.scrollToPosition(previousFirstItem);
        adapter.notifyDataSetChanged();
    }

    /**
     * Without contest data there is nothing to sort or show.
     */
    private void updateParticipants() {
        if(contestData == null) {
            return;
        }

        // Only the first call switches a finished contest with visible votes to the results tab
        // and scrolls to position 1, just past the header at position 0; since resultsShown is
        // then always true, it never switches automatically again.
        if (resultsShown == null && !contestData.isRunning() && !contestData.isVotesHidden()) {
            contestParticipantHeader.toggleResults();
            participantRecycler.smoothScrollToPosition(1);
        }

        resultsShown = true;

        // The field is copied once so the whole sort uses the same sub group.
        SubResultGroup subResultGroup = selectedSubResultGroup;
        if (subResultGroup != null) {
            final String subGroupID = subResultGroup.getSub_group_id();
            // The Realm query result is copied into an ArrayList, which Collections.sort can
            // reorder.
            List<BelsatroContestParticipant> list = (List<BelsatroContestParticipant>) BelsatroRealmHelper.read((realm) -> {
                return new ArrayList<>(BelsatroContestParticipant.getContestParticipantsInSubGroup(realm, contestData.getContest_key(), subGroupID));
            }).getData();
            Collections.sort(list, (o1, o2) -> {
                ParticipantResultGroup r1 = null;
                for (ParticipantResultGroup resultGroup : o1.getResultGroups()) {
                    if (resultGroup.getSubGroupID().equals(subGroupID)) {
                        r1 = resultGroup;
                        break;
                    }
                }

                ParticipantResultGroup r2 = null;
                for (ParticipantResultGroup resultGroup : o2.getResultGroups()) {
                    if (resultGroup.getSubGroupID().equals(subGroupID)) {
                        r2 = resultGroup;
                        break;
                    }
                }

                if (r1 == null || r2 == null) {
                    return -1;
                }

                // Sorts by unique voters, most first: for 12 against 5, compareTo gives a positive
                // value and the negation makes it negative, so the participant with 12 comes
                // first.
                return -Integer.valueOf(r1.getUniqueVoters()).compareTo(r2.getUniqueVoters());
            });

            updateParticipantsToAdapter(list);
        } else if (participants != null && contestParticipantHeader.isResultsSelected()) {
            // Results rank by votes, most first, before the limit cuts them.
            List<BelsatroContestParticipant> list = new ArrayList<>(participants);
            Collections.sort(list, (o1, o2) -> Long.compare(o2.getVote_count(), o1.getVote_count()));
            updateParticipantsToAdapter(list);
        } else {
            // Grid view keeps the loader's order, which is by running number.
            updateParticipantsToAdapter(participants);
        }
    }

    private void updateParticipantsToAdapter(List<BelsatroContestParticipant> participants) {
        // The adapter is emptied and given the current filter before any item is added.
        adapter.clear();
        adapter.setSubGroup(selectedContestGroup, selectedSubResultGroup);

            if (participants != null) {
                // -1 means no cap, either because the config is missing or because it says so.
                int limit = -1;

                if(contestData != null && contestData.getContest_config() != null) {
                    limit = contestData.getContest_config().getLimit_result_amount();
                }

                // The adapter's item type: grid item or result list item
                int type = -1;
                if (contestParticipantHeader.isGridSelected()) {
                    type = ContestParticipantAdapter.TYPE_GRID;
                } else if (contestParticipantHeader.isResultsSelected()) {
                    type = ContestParticipantAdapter.TYPE_RESULT;
                }

                for (int i = 0; i < participants.size(); i++) {
                    // The grid always shows every participant; the result limit applies only to
                    // the list view, so with a limit of 3 and 5 participants only the first 3
                    // ranked entries are added.
                    if (contestParticipantHeader.isGridSelected()) {
                        adapter.add(participants.get(i), type);
                    } else {
                        if (limit == -1 || i < limit) {
                            adapter.add(participants.get(i), type);
                        }
                    }
                }
            }

        // The paging token is stored per contest key in settings.
        String nextPageToken = BelsatroSettings.config().getNextToken(contestKey);
        adapter.setNextToken(nextPageToken);
            adapter.setLoading(false);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        if(contestDataLoader != null) {
            // Paired with the disconnect in onDetachedFromWindow, so votes are only listened to
            // while attached.
            contestDataLoader.connectVoteListener();
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int columnCount = getColumnCount();
        // The adapter is rebuilt only when the fitting count changes, for example from 2 to 3
        // columns on rotation.
        if (this.columnCount != columnCount) {
            this.columnCount = columnCount;
            updateAdapter();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if(contestDataLoader != null) {
            contestDataLoader.disconnectVoteListener();
        }
    }

    public void updateContent() {
        if(TextUtils.isEmpty(contestKey)) {
            return;
        }

        // With no data, loading ends and the list is shown empty.
        if (contestData == null) {
            adapter.setLoading(false);
            adapter.clear();
            adapter.notifyDataSetChanged();
            return;
        }

        // If the contest is only announced, no need to show other things
        if (BelsatroContestData.ContestState.getContestState(contestData) == BelsatroContestData.ContestState.ANNOUNCED) {
            // An announced contest shows only the announced view as the adapter's header and hides
            // the participant header, so no tabs or participants appear.
            adapter.clear();
            adapter.clearHeaders();
            // Runs on every rebuild of an announced contest, before the participant header is
            // hidden.
            contestParticipantHeader.toggleResults();
            contestAnnouncedView.setData(contestData, participants);
            adapter.addHeader(contestAnnouncedView);
            contestParticipantHeader.setVisibility(GONE);
            adapter.notifyDataSetChanged();
            return;
        }

        contestParticipantHeader.setVisibility(VISIBLE);

        boolean votesHidden = contestData.isVotesHidden();

        // The results tab is offered only when votes are visible.
        contestParticipantHeader.showResults(!votesHidden);
        // Swipe voting is offered only while the contest runs and its skin type is "swipe".
        contestParticipantHeader.showSwipe(contestData.isRunning() && "swipe".equals(contestData.getSkin_type()));
        // While swiping only the tabs stay above the cards.
        contestParticipantHeader.showCustomHeader(!contestParticipantHeader.isSwipeSelected());

        // Setup result group chooser tabs and content
        RealmList<ContestResultGroup> groups = contestData.getResult_groups();
        ContestResultsView resultContent = contestParticipantHeader.getContestResultsView();
        if (groups != null && !groups.isEmpty()) {
            // Groups are re-added on every update, so the old ones are cleared first.
            resultContent.clear();

            boolean addedAny = false;
            for (ContestResultGroup group : groups) {
                // Groups without sub groups offer nothing to filter by and are skipped.
                if (group.getSub_groups() == null || group.getSub_groups().isEmpty()) {
                    continue;
                }

                resultContent.addGroup(group);
                addedAny = true;
            }
            // The filter row appears only when at least one group was added and swipe mode is off.
            resultContent.setVisibility(addedAny && !contestParticipantHeader.isSwipeSelected() ? VISIBLE : GONE);
        } else {
            resultContent.setVisibility(GONE);
        }

        adapter.clearHeaders();
        // The participant header is re-added as the adapter's first item after any earlier headers
        // are cleared.
        adapter.addHeader(0, contestParticipantHeader);

        if(swipeFooter != null) {
            // The swipe view is removed before it may be added again, because addView throws
            // IllegalStateException for a view that already has a parent.
            participantRecyclerContainer.removeView(swipeFooter);
        }

        // Setup swipe if needed
        if (contestParticipantHeader.isSwipeSelected()) {
            setupSwipeVoteContainer();
            participantRecyclerContainer.addView(swipeFooter);
            // The swipe view loads the current contest by its key each time it is attached.
            swipeFooter.updateContent(contestData.getContest_key());
            // Layout is allowed again around the scroll to the top and then suppressed, so the list
            // underneath the swipe view stays frozen. Refresh is turned off while swiping.
            participantRecycler.suppressLayout(false);
            participantRecycler.scrollToPosition(0);
            participantRecycler.suppressLayout(true);
            setRefreshEnabled(false);
        } else {
            // Leaving swipe mode allows layout and pull-to-refresh again.
            participantRecycler.suppressLayout(false);
            setRefreshEnabled(true);
        }

        // Contest and paging token reach the adapter before the participants are rebuilt.
        adapter.updateContest(contestData);
        String nextPageToken = BelsatroSettings.config().getNextToken(contestKey);
        adapter.setNextToken(nextPageToken);

        // Tabs that do not show participants leave only the header in the list.
        if (contestParticipantHeader.isShowingParticipants()) {
            updateParticipants();
        } else {
            adapter.clear();
        }
        adapter.notifyDataSetChanged();
    }
}
