/*
 * Builds a participant's info field rows as plain views: makeInfoFields inflates one row per field
 * into the container, binds it and adds it, keeping the holder as the row's tag.
 */
package com.belsatro.sdk.activity.contest.vote;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.belsatro.sdk.R;
import com.belsatro.sdk.db.realm.model.contest.BelsatroContestParticipant;
import com.belsatro.sdk.db.realm.model.contest.ParticipantInfoField;
import com.belsatro.sdk.util.engine.BelsatroUtil;

/**
 * One row of a participant's info fields: its title and its text (HTML).
 */
public class InfoFieldVH {

    private final View itemView;
    private final TextView titleText;
    private final TextView valueText;

    private InfoFieldVH(@NonNull View itemView) {
        this.itemView = itemView;
        this.titleText = itemView.findViewById(R.id.belsatro_participant_info_field_title);
        this.valueText = itemView.findViewById(R.id.belsatro_participant_info_field_text);
    }

    /**
     * An empty title hides the title view, leaving only the text.
     */
    private void bind(ParticipantInfoField field) {
        titleText.setText(field.getTitle());
        titleText.setVisibility(TextUtils.isEmpty(field.getTitle()) ? View.GONE : View.VISIBLE);
        BelsatroUtil.text(valueText).html(field.getText());
    }

    /**
     * Adds a row for each info field of the participant to the container.
     */
    public static void makeInfoFields(BelsatroContestParticipant participant, ViewGroup container) {
        // Nothing is added when the participant, the container or the field list is missing; null
        // entries in the list are skipped.
        if (participant == null || container == null || participant.getInfo_fields() == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(container.getContext());
        for (ParticipantInfoField field : participant.getInfo_fields()) {
            if (field == null) {
                continue;
            }
            // Inflated against the container without attaching, so the row gets the container's
            // layout params, and rows are then added in list order.
            InfoFieldVH holder = new InfoFieldVH(inflater.inflate(R.layout.belsatro_participant_info_field, container, false));
            holder.bind(field);
            // The holder is kept as the row's tag, so code that holds the row can reach its views.
            holder.itemView.setTag(holder);
            container.addView(holder.itemView);
        }
    }
}
