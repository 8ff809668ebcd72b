/*
 * Inflates a layout holding a TimeView and a TextView. setData fills the participant count and
 * points the TimeView at the contest's start, with a "starts in" prefix. It can be called again to
 * refresh both.
 */
package com.belsatro.sdk.util.view.contest;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.belsatro.sdk.R;
import com.belsatro.sdk.db.realm.model.contest.BelsatroContestData;
import com.belsatro.sdk.db.realm.model.contest.BelsatroContestParticipant;
import com.belsatro.sdk.service.settings.BelsatroSettings;
import com.belsatro.sdk.util.engine.BelsatroUtil;
import com.belsatro.sdk.util.view.time.TimeView;

import java.util.List;

/**
 * Shown in place of the participants while a contest is only announced: the time left until it
 * starts and how many participants it has.
 */
public class ContestAnnouncedView extends LinearLayout {

    private TimeView startTimeView;
    private TextView participantCountText;

    public ContestAnnouncedView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.contest_announced_view, this, true);
        startTimeView = findViewById(R.id.contest_announced_view_start_time);
        participantCountText = findViewById(R.id.contest_announced_view_participant_count);
        // The countdown to the start is shown without seconds.
        startTimeView.showSeconds(false);
    }

    public void setData(BelsatroContestData contestData, @Nullable List<BelsatroContestParticipant> participants) {
        // A given list wins, even an empty one, which counts as 0. With a null list and a
        // participant_count of 12, the view shows 12.
        int participantCount = participants != null ? participants.size() : contestData.getParticipant_count();
        participantCountText.setText(BelsatroSettings.getString(R.string.belsatro_contest_participant_count,
                BelsatroUtil.text().formatNumber(participantCount)));
        // Hides the count entirely when there are no participants to report.
        participantCountText.setVisibility(participantCount > 0 ? VISIBLE : GONE);

        startTimeView.setPrefix(BelsatroSettings.getString(R.string.belsatro_contest_starts_in));
        startTimeView.setEndTime(contestData.getStart());
    }
}
