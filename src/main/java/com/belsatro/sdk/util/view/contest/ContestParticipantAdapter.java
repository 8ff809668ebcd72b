package com.belsatro.sdk.util.view.contest;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belsatro.sdk.db.realm.model.contest.BelsatroContestData;
import com.belsatro.sdk.db.realm.model.contest.BelsatroContestParticipant;
import com.belsatro.sdk.db.realm.model.contest.ContestResultGroup;
import com.belsatro.sdk.db.realm.model.contest.SubResultGroup;
import com.belsatro.sdk.service.log.QLog;
import com.belsatro.sdk.service.vote.BelsatroVoteService;
import com.belsatro.sdk.service.web.ok.BelsatroApi;
import com.belsatro.sdk.service.web.request.contest.FetchContestParticipants;
import com.belsatro.sdk.util.adapter.AdvancedAbstractAdapter;
import com.belsatro.sdk.util.view.contest.skin.BelsatroParticipantView;

import java.util.ArrayList;
import java.util.List;

/**
 * The participants of a contest below the widget's headers: as a grid of cards (type 0) or as a
 * full-width result list (type 1). Headers and the loading row span the whole width. Binding the
 * last participant while a next page token is known fetches that page, asks the contest's
 * listeners to read the stored participants again, then tells the fetch-more callback.
 */
public class ContestParticipantAdapter extends AdvancedAbstractAdapter<BelsatroContestParticipant, ContestParticipantAdapter.ParticipantVH> {

    private static final String TAG = "ContestParticipantAdapter";

    public static final int TYPE_GRID = 0;
    public static final int TYPE_RESULT = 1;

    /**
     * Width / height of a grid card.
     */
    private static final float GRID_ITEM_ASPECT_RATIO = 0.75f;

    private final Activity activity;
    private final List<View> headerViews = new ArrayList<>();
    @Nullable
    private GridLayoutManager layoutManager;
    private int columnCount = 1;
    private int type = TYPE_GRID;

    @Nullable
    private String contestKey;
    @Nullable
    private BelsatroContestData contestData;
    @Nullable
    private ContestResultGroup resultGroup;
    @Nullable
    private SubResultGroup subResultGroup;
    @Nullable
    private String nextToken;
    @Nullable
    private String requestedToken;
    @Nullable
    private OnFetchMoreCallback onFetchMoreCallback;

    public ContestParticipantAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setContestKey(@Nullable String contestKey) {
        this.contestKey = contestKey;
        this.nextToken = null;
        this.requestedToken = null;
    }

    public void setOnFetchMoreCallback(@Nullable OnFetchMoreCallback onFetchMoreCallback) {
        this.onFetchMoreCallback = onFetchMoreCallback;
    }

    public void setNextToken(@Nullable String nextToken) {
        this.nextToken = nextToken;
    }

    public void updateContest(@Nullable BelsatroContestData contestData) {
        this.contestData = contestData;
    }

    /**
     * The chosen result sub group, or nulls for all participants.
     */
    public void setSubGroup(@Nullable ContestResultGroup resultGroup, @Nullable SubResultGroup subResultGroup) {
        this.resultGroup = resultGroup;
        this.subResultGroup = subResultGroup;
    }

    /**
     * Adds a participant shown as a grid card (0) or a result row (1); every row takes the type
     * last given.
     */
    public void add(BelsatroContestParticipant participant, int type) {
        if (participant == null) {
            return;
        }
        this.type = type == TYPE_RESULT ? TYPE_RESULT : TYPE_GRID;
        add(participant.getParticipant_key().hashCode(), participant);
    }

    public GridLayoutManager getGridLayoutManager(Context context, int columnCount) {
        this.columnCount = Math.max(1, columnCount);
        layoutManager = new GridLayoutManager(context, this.columnCount);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (getItemViewType(position) != 0 || type == TYPE_RESULT) {
                    return ContestParticipantAdapter.this.columnCount;
                }
                return 1;
            }
        });
        return layoutManager;
    }

    public void setColumnCount(int columnCount) {
        this.columnCount = Math.max(1, columnCount);
        if (layoutManager != null) {
            layoutManager.setSpanCount(this.columnCount);
        }
    }

    @Override
    public void addHeader(int index, View view) {
        super.addHeader(index, view);
        if (view != null && !headerViews.contains(view)) {
            headerViews.add(view);
        }
    }

    @Override
    public void removeHeader(View view) {
        super.removeHeader(view);
        headerViews.remove(view);
    }

    public void clearHeaders() {
        for (View view : new ArrayList<>(headerViews)) {
            removeHeader(view);
        }
    }

    @Override
    protected ParticipantVH onCreateHolder(ViewGroup parent, int viewType) {
        BelsatroParticipantView participantView = new BelsatroParticipantView(activity);
        participantView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ParticipantVH(participantView);
    }

    @Override
    protected void onBindRowHolder(ParticipantVH holder, int position, BelsatroContestParticipant item) {
        boolean isResult = type == TYPE_RESULT;
        holder.participantView.setAspectRatio(isResult ? 0f : GRID_ITEM_ASPECT_RATIO);
        // In results the place in the list is the number shown.
        String runningNumber = isResult ? String.valueOf(position + 1) : null;
        if (!TextUtils.equals(runningNumber, holder.runningNumber)) {
            // The view skips the participant it already shows, so it is emptied to take the new number.
            holder.participantView.updateNoLoad(null, null, isResult ? "result" : "default");
            holder.runningNumber = runningNumber;
        }
        holder.participantView.setRunningNumber(runningNumber);
        if (contestData != null) {
            holder.participantView.updateNoLoad(contestData, item, isResult ? "result" : "default");
        } else {
            holder.participantView.update(item, isResult ? "result" : "default");
        }

        if (position == getRealItemCount() - 1) {
            fetchMore();
        }
    }

    /**
     * Fetches the next page once per token.
     */
    private void fetchMore() {
        String token = nextToken;
        if (TextUtils.isEmpty(token) || TextUtils.isEmpty(contestKey) || TextUtils.equals(token, requestedToken)) {
            return;
        }
        requestedToken = token;
        String key = contestKey;
        FetchContestParticipants request = new FetchContestParticipants(key, subResultGroup != null ? subResultGroup.getSub_group_id() : null,
                FetchContestParticipants.ParticipantOrder.RUNNING_NUMBER, BelsatroContestData.DATA_TYPE_STATIC, token);
        request.setOnAfterRequestListener(success -> {
            if (!success) {
                QLog.w(TAG, "Next page of contest[%s] failed", key);
                requestedToken = null;
                return;
            }
            if (!TextUtils.equals(key, contestKey)) {
                return;
            }
            // The contest's listeners (the widget's loader among them) read the stored
            // participants again, now with the new page.
            if (contestData != null) {
                BelsatroVoteService.getInstance().notifyContestListeners(contestData, null, 0);
            }
            if (onFetchMoreCallback != null) {
                onFetchMoreCallback.onFetchMore(token);
            }
        });
        BelsatroApi.getInstance().runCommand(request);
    }

    public interface OnFetchMoreCallback {
        void onFetchMore(String nextToken);
    }

    static class ParticipantVH extends RecyclerView.ViewHolder {

        private final BelsatroParticipantView participantView;
        /**
         * The number the view was last bound with.
         */
        @Nullable
        private String runningNumber;

        ParticipantVH(@NonNull BelsatroParticipantView itemView) {
            super(itemView);
            participantView = itemView;
        }
    }
}
