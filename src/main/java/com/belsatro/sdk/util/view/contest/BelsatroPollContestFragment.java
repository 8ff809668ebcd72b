/*
 * Shows one poll contest as a list: a header card with the contest's title, description, image and
 * voter count, followed by one row per participant. The contest key comes from the fragment
 * arguments and is handed to a ContestDataLoader. The loader's data callback restyles the header
 * and rebuilds the adapter, and its error callback shows the error layout. A ProgressBar sits in
 * the adapter as a header while a load is pending. The loader's vote listener is disconnected
 * before the loader is replaced and when the fragment is destroyed.
 */
package com.belsatro.sdk.util.view.contest;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belsatro.sdk.R;
import com.belsatro.sdk.activity.content.BelsatroContentFragment;
import com.belsatro.sdk.activity.content.BelsatroScreenActivity;
import com.belsatro.sdk.db.realm.model.BelsatroImageData;
import com.belsatro.sdk.db.realm.model.contest.BelsatroContestData;
import com.belsatro.sdk.db.realm.model.contest.BelsatroContestParticipant;
import com.belsatro.sdk.service.firebase.ContestFirebaseConnection;
import com.belsatro.sdk.service.image.BelsatroImageService;
import com.belsatro.sdk.service.web.request.contest.FetchContestParticipants;
import com.belsatro.sdk.util.engine.BelsatroUtil;
import com.belsatro.sdk.util.view.contest.skin.ContestDataLoader;
import com.belsatro.sdk.util.view.image.BelsatroModifiableImageView;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class BelsatroPollContestFragment extends BelsatroContentFragment {

    private View errorLayout;
    private View header;
    private ProgressBar loadingSpinner;
    private CardView headerTitleCard;
    private BelsatroModifiableImageView headerImage;
    private TextView headerTitle;
    private TextView headerDescription;
    private View headerVoterCountLayout;
    private AppCompatImageView headerVoterImage;
    private TextView headerVoterCount;
    private RecyclerView recyclerView;
    private BelsatroPollContestParticipantAdapter adapter;
    private ContestDataLoader contestDataLoader;

    /**
     * Returns null when there are no arguments or no intent_contest_key entry, and that null is
     * then passed to both the loader builder and the Firebase connection.
     */
    private String getContestKey() {
        String key = null;
        Bundle b = getArguments();
        if (b != null) {
            key = b.getString("intent_contest_key");
        }
        return key;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        layoutView = inflater.inflate(R.layout.belsatro_poll_contest_fragment, container, false);

        // Inflated without a parent because it becomes an adapter header row rather than a child
        // of the fragment layout.
        header = inflater.inflate(R.layout.belsatro_poll_contest_fragment_header, null, false);

        headerTitleCard = header.findViewById(R.id.survey_contest_header_title_card);
        headerImage = header.findViewById(R.id.survey_contest_header_contest_image);
        headerTitle = header.findViewById(R.id.survey_contest_header_contest_title_text);
        headerDescription = header.findViewById(R.id.survey_contest_header_description_text);
        headerVoterCountLayout = header.findViewById(R.id.survey_contest_header_voter_count_layout);
        headerVoterImage = header.findViewById(R.id.survey_contest_header_voter_count_image);
        headerVoterCount = header.findViewById(R.id.survey_contest_header_voter_count_text);

        // Apply the header image modifiers
        headerImage.setImageModifiers(2);

        // The spinner is built in code with RecyclerView layout params so it can sit in the list
        // as an adapter header; its 16dp padding and 100dp height are converted to pixels for the
        // current density.
        loadingSpinner = new ProgressBar(getContext());
        int padding = BelsatroUtil.view().dpToPx(16f);
        BelsatroUtil.view(loadingSpinner).setPadding(padding);
        loadingSpinner.setLayoutParams(
                new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        BelsatroUtil.view().dpToPx(100f)
                )
        );

        errorLayout = layoutView.findViewById(R.id.survey_contest_error_layout);
        recyclerView = layoutView.findViewById(R.id.survey_contest_recycler_view);
        adapter = new BelsatroPollContestParticipantAdapter();
        // The contest header is added before any participant rows so it stays at the top of the
        // list.
        adapter.addHeader(header);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        // The adapter and the spinner must already exist here, since updateContent(activity, args)
        // below uses both.
        updateContent();

        ContestFirebaseConnection.init(getContestKey())
                .startConnection(this);

        return layoutView;
    }

    @Override
    public void onDestroy() {
        // The loader is only created in updateContent, so it may still be null here.
        if (contestDataLoader != null) {
            contestDataLoader.disconnectVoteListener();
        }
        super.onDestroy();
    }

    /**
     * Rebuilds the whole list on each delivery. The header is restyled, old rows are cleared, and
     * the contest data is stored in the adapter before rows are added, so binding sees the new
     * contest state. Null entries are skipped, and each participant's key hash is its row id, so
     * the key must be non-null. A single notifyDataSetChanged at the end redraws everything.
     */
    private void onDataLoaded(BelsatroContestData data, List<BelsatroContestParticipant> participants) {
        clearError();
        setContest(data);
        adapter.clear();
        adapter.updateContestStatus(data);

        if (participants != null) {
            for (int i = 0; i < participants.size(); i++) {
                BelsatroContestParticipant part = participants.get(i);

                if (part != null) {
                    adapter.add(part.getParticipant_key().hashCode(), part);
                }
            }
        }

        d("Participants updated");

        setLoadingParticipants(false);

        adapter.notifyDataSetChanged();
    }

    private void setContest(BelsatroContestData data) {
        Context c = getContext();
        // Skips all styling when the fragment has no context or no data arrived, leaving the
        // header as it was.
        if (c == null || data == null) {
            return;
        }

        int color = ContextCompat.getColor(c, R.color.belsatro_poll_header_text_background_color);
        // The SDK default background is used unless the contest supplies a primary color. The
        // contrast color derived from that background is then applied to the title, description,
        // voter count and icon tint so they stay readable on it.
        if (!TextUtils.isEmpty(data.getPrimary_color())) {
            color = BelsatroUtil.color().hexToColor(data.getPrimary_color());
        }
        headerTitleCard.setCardBackgroundColor(color);
        int contrastColor = BelsatroUtil.color().getContrastColor(color);

        BelsatroImageData image = data.getImage();
        if (image != null) {
            headerImage.setVisibility(View.VISIBLE);

            // Let the contest handle the image loading
            data.getImageChooser().to(headerImage);
        } else {
            // Reset the image and its tag
            BelsatroImageService.getInstance().clearTag(headerImage);
            // Clearing both the tag and the bitmap removes whatever an earlier contest put on this
            // view before it is hidden.
            headerImage.setImageBitmap(null);
            headerImage.setVisibility(View.GONE);
        }
        String text = data.getText();
        // A null or empty text hides the description view instead of leaving a blank block.
        boolean descriptionAvailable = !TextUtils.isEmpty(text);
        BelsatroUtil.text(headerDescription)
                .html(text)
                .textColor(contrastColor)
                .setVisibility(descriptionAvailable ? View.VISIBLE : View.GONE);

        BelsatroUtil.text(headerVoterCount)
                .textColor(contrastColor);

        BelsatroUtil.image(headerVoterImage)
                .changeIconTint(contrastColor);

        BelsatroUtil.text(headerTitle)
                .html(data.getTitle())
                .textColor(contrastColor);

        // Contests with hidden votes drop the whole voter count row, though its text is still set
        // below.
        headerVoterCountLayout.setVisibility(data.isVotesHidden()
                ? View.GONE
                : View.VISIBLE
        );

        // The long count is cast to int only to pick the plural form; for 5 voters the text is "5
        // " followed by the plural string chosen for quantity 5.
        headerVoterCount.setText(
                data.getUnique_voter_count() +
                        " " +
                        c.getResources().getQuantityString(
                                R.plurals.belsatro_answers,
                                (int) data.getUnique_voter_count()
                        )
        );
    }

    /**
     * Removing first means the spinner is never in the adapter twice. With loading true it is
     * re-added at the index getRealItemCount returns, and with false it simply stays removed.
     */
    private void setLoadingParticipants(boolean loading) {
        adapter.removeHeader(loadingSpinner);

        if (loading) {
            int index = adapter.getRealItemCount();
            adapter.addHeader(index, loadingSpinner);

            loadingSpinner.setVisibility(View.VISIBLE);
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    protected void updateContent(BelsatroScreenActivity activity, Bundle args) {
        // Shows the spinner before the new load starts; either the data callback or the error
        // callback removes it again.
        setLoadingParticipants(true);

        String contestKey = getContestKey();

        // The previous loader's vote listener is disconnected first, so repeated updates don't
        // leave several listeners connected.
        if (contestDataLoader != null) {
            contestDataLoader.disconnectVoteListener();
        }

        // The intervals resolve to 14,400,000 ms for contest data and 3,600,000 ms for active
        // data, and participants are requested in running-number order.
        contestDataLoader = new ContestDataLoader.Builder()
                .setContestKey(contestKey)
                .setDataUpdateInterval(TimeUnit.HOURS.toMillis(4)) // Update every 4 hours
                .setActiveDataUpdateInterval(TimeUnit.HOURS.toMillis(1)) // Update active data once an hour
                .setParticipantOrder(FetchContestParticipants.ParticipantOrder.RUNNING_NUMBER)
                .setNeedsVoteListener()
                .setNeedsActiveData(true)
                .setNeedsParticipantList()
                .build()
                .setOnDataListener((data, participants) -> onDataLoaded(data, participants))
                .setOnErrorListener((errorCode, errorMessage) -> {
                    // On failure the spinner goes away and the error layout appears, but rows from
                    // an earlier successful load stay in the adapter.
                    setLoadingParticipants(false);
                    adapter.notifyDataSetChanged();
                    setErrorMessage();
                })
                .connectVoteListener()
                .load();
    }

    private void clearError() {
        errorLayout.setVisibility(View.GONE);
    }

    private void setErrorMessage() {
        errorLayout.setVisibility(View.VISIBLE);
    }
}
