/*
 * Binds contest participants to full-page rows. Each bind loads the participant's image into the
 * page, renders its title as HTML and shows a play icon only when the participant has a video. One
 * adapter-wide controlsVisible flag drives the title visibility of every page. A tap swaps that
 * flag for the listener's answer and rebinds all pages, so the titles on every page follow it
 * together.
 */
package com.belsatro.sdk.activity.contest.vote.participant;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.belsatro.sdk.R;
import com.belsatro.sdk.db.realm.model.contest.BelsatroContestParticipant;
import com.belsatro.sdk.util.adapter.AdvancedAbstractAdapter;
import com.belsatro.sdk.util.engine.BelsatroUtil;
import com.belsatro.sdk.util.view.image.BelsatroModifiableImageView;

/**
 * The pages of the participant screen: each participant's image over the whole page, with its
 * title while the controls are shown. A tap on a page asks the click listener to toggle the
 * controls and follows its answer.
 */
public class SingleParticipantAdapter extends AdvancedAbstractAdapter<BelsatroContestParticipant, SingleParticipantAdapter.ParticipantPageVH> {

    /**
     * Starts true, so titles show until setControls or a tap turns them off. It is one flag for
     * all pages, not one per page.
     */
    private boolean controlsVisible = true;
    @Nullable
    private OnPageClickListener onClickListener;

    /**
     * Only stores the flag. Pages that are already bound keep their old title visibility until the
     * adapter is refreshed.
     */
    public void setControls(boolean controlsVisible) {
        this.controlsVisible = controlsVisible;
    }

    public void setOnClickListener(@Nullable OnPageClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    protected ParticipantPageVH onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.belsatro_single_participant_page, parent, false);
        return new ParticipantPageVH(view);
    }

    @Override
    protected void onBindRowHolder(ParticipantPageVH holder, int position, BelsatroContestParticipant item) {
        item.getImageChooser().to(holder.image);
        BelsatroUtil.text(holder.title).html(item.getTitle());
        holder.title.setVisibility(controlsVisible ? View.VISIBLE : View.GONE);
        // The icon only marks pages with a video. Tapping a page still goes through the same click
        // handler as any other page.
        holder.playIcon.setVisibility(item.getVideo() != null ? View.VISIBLE : View.GONE);
        // With no listener set, a tap does nothing and the flag keeps its value.
        holder.itemView.setOnClickListener(v -> {
            if (onClickListener != null) {
                controlsVisible = onClickListener.onClick();
                // Rebinds every page rather than just this one, because the changed flag decides
                // the title on all visible pages.
                notifyDataSetChanged();
            }
        });
    }

    public interface OnPageClickListener {
        /**
         * @return true when the controls are now shown.
         */
        boolean onClick();
    }

    /**
     * Finds the image, title and play icon once per inflated page, so binding does no view
     * lookups.
     */
    static class ParticipantPageVH extends RecyclerView.ViewHolder {

        private final BelsatroModifiableImageView image;
        private final TextView title;
        private final ImageView playIcon;

        ParticipantPageVH(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.belsatro_single_participant_page_image);
            title = itemView.findViewById(R.id.belsatro_single_participant_page_title);
            playIcon = itemView.findViewById(R.id.belsatro_single_participant_page_play);
        }
    }
}
