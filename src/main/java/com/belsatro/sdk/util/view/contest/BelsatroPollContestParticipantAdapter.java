/*
 * Binds each participant of a poll contest into a row that holds one participant view, passing
 * along the contest data last stored by updateContestStatus. Every row uses the same layout
 * whatever its view type, and header handling comes from AdvancedAbstractAdapter.
 */
package com.belsatro.sdk.util.view.contest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belsatro.sdk.R;
import com.belsatro.sdk.db.realm.model.contest.BelsatroContestData;
import com.belsatro.sdk.db.realm.model.contest.BelsatroContestParticipant;
import com.belsatro.sdk.util.adapter.AdvancedAbstractAdapter;
import com.belsatro.sdk.util.view.contest.skin.BelsatroParticipantView;

class BelsatroPollContestParticipantAdapter extends AdvancedAbstractAdapter<BelsatroContestParticipant, BelsatroPollContestParticipantAdapter.SurveyParticipantVH> {

    /**
     * Shared by every row and replaced before rows are rebound; it stays null until the first
     * update.
     */
    private BelsatroContestData contestData;

    void updateContestStatus(BelsatroContestData data) {
        contestData = data;
    }

    @Override
    protected void onBindRowHolder(SurveyParticipantVH holder, int position, BelsatroContestParticipant item) {
        // Because the contest data is read at bind time, a row shows the state updateContestStatus
        // last set, not the state from when the participant was added.
        holder.participantView.updateNoLoad(
                contestData,
                item,
                "poll_text"
        );
    }

    @NonNull
    @Override
    protected SurveyParticipantVH onCreateHolder(@NonNull ViewGroup parent, int type) {
        return new SurveyParticipantVH(
                LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.belsatro_poll_contest_participant_row,
                        parent,
                        false)
        );
    }

    static class SurveyParticipantVH extends RecyclerView.ViewHolder {

        private BelsatroParticipantView participantView;

        SurveyParticipantVH(@NonNull View itemView) {
            super(itemView);
            participantView = itemView.findViewById(R.id.belsatro_poll_contest_participant_row_participant_view);
        }
    }
}
