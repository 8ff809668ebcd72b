/*
 * The participant widget loads and shows the contest's participants, with the header placed above
 * them. Each time the widget reports an update, onContestUpdate reads the stored contest from
 * Realm in a background transaction, and setContest fills the header from a detached copy. A
 * running "swipe" contest switches the widget to swipe voting the first time it is seen. When a
 * contest key is present and the setting allows it, a Firebase connection for the contest is
 * started with this fragment.
 */
package com.belsatro.sdk.activity.contest;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.belsatro.sdk.R;
import com.belsatro.sdk.activity.content.BelsatroContentFragment;
import com.belsatro.sdk.activity.content.BelsatroScreenActivity;
import com.belsatro.sdk.db.realm.BelsatroRealmHelper;
import com.belsatro.sdk.db.realm.model.contest.BelsatroContestData;
import com.belsatro.sdk.service.firebase.ContestFirebaseConnection;
import com.belsatro.sdk.service.settings.BelsatroSettings;
import com.belsatro.sdk.util.engine.BelsatroUtil;
import com.belsatro.sdk.util.view.contest.BelsatroContestInfoView;
import com.belsatro.sdk.util.view.contest.ContestParticipantWidget;
import com.belsatro.sdk.util.view.image.BelsatroModifiableImageView;
import com.belsatro.sdk.util.view.time.TimeView;

/**
 * The SDK's contest screen for the skins "normal", "inline", "swipe" and "comments": a header
 * (image, title, time left, description, the contest's rules and counters) above the
 * participants, as a grid, as results once the contest has ended, or as swipe voting while a
 * "swipe" contest runs. Argument "intent_contest_key".
 */
public class BelsatroContestFragment extends BelsatroContentFragment {

    private ContestParticipantWidget participantWidget;
    private BelsatroModifiableImageView headerImage;
    private TextView headerTitle;
    private TimeView headerTime;
    private TextView headerText;
    private BelsatroContestInfoView contestInfoView;
    /**
     * Makes the switch to swipe voting happen only once; later updates of the same running swipe
     * contest leave the widget as it is.
     */
    private boolean swipeShown = false;

    /**
     * Null when the fragment has no arguments; onContestUpdate and the Firebase start both skip an
     * empty key.
     */
    private String getContestKey() {
        Bundle args = getArguments();
        return args != null ? args.getString("intent_contest_key") : null;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layoutView = inflater.inflate(R.layout.belsatro_contest_fragment, container, false);

        // The header is inflated without a parent because the widget places it, through setHeader.
        View header = inflater.inflate(R.layout.belsatro_contest_fragment_header, null, false);
        headerImage = header.findViewById(R.id.belsatro_contest_fragment_header_image);
        headerTitle = header.findViewById(R.id.belsatro_contest_fragment_header_title);
        headerTime = header.findViewById(R.id.belsatro_contest_fragment_header_time);
        headerText = header.findViewById(R.id.belsatro_contest_fragment_header_text);
        contestInfoView = header.findViewById(R.id.belsatro_contest_fragment_header_info);
        headerTime.showSeconds(false);

        // The widget needs the activity itself as its context.
        participantWidget = new ContestParticipantWidget(requireActivity());
        FrameLayout widgetContainer = layoutView.findViewById(R.id.belsatro_contest_fragment_container);
        widgetContainer.addView(participantWidget, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        participantWidget.setHeader(header);
        participantWidget.setOnUpdateListener(this::onContestUpdate);

        // Runs only after participantWidget exists, since updateContent gives it the contest key.
        updateContent();

        String contestKey = getContestKey();
        if (!TextUtils.isEmpty(contestKey) && BelsatroSettings.config().isContestFirebaseConnectionEnabled()) {
            ContestFirebaseConnection.init(contestKey).startConnection(this);
        }
        return layoutView;
    }

    @Override
    protected void updateContent(BelsatroScreenActivity activity, Bundle extras) {
        // The widget loads the contest for this key and calls onContestUpdate when it has new
        // data.
        participantWidget.setContestKey(extras.getString("intent_contest_key"));
    }

    /**
     * The widget has new contest data: the header shows the stored contest.
     */
    private void onContestUpdate() {
        String contestKey = getContestKey();
        if (TextUtils.isEmpty(contestKey)) {
            return;
        }
        BelsatroRealmHelper.read(realm -> {
            BelsatroContestData contest = BelsatroContestData.getContest(realm, contestKey);
            // copyFromRealm gives an unmanaged copy, so setContest can read the contest after the
            // read has closed its Realm. A contest that is not stored yields null, which
            // setContest ignores.
            return contest != null ? realm.copyFromRealm(contest) : null;
        }).onResult(this::setContest).runTransactionAsync();
    }

    private void setContest(BelsatroContestData contestData) {
        // Also returns when the fragment has no context, because getContext is needed for the
        // colours.
        if (contestData == null || getContext() == null) {
            return;
        }
        contestData.getImageChooser().to(headerImage);
        headerImage.setVisibility(contestData.getImage() != null ? View.VISIBLE : View.GONE);
        BelsatroUtil.text(headerTitle).html(contestData.getTitle());
        BelsatroUtil.text(headerText).html(contestData.getText());
        headerText.setVisibility(TextUtils.isEmpty(contestData.getText()) ? View.GONE : View.VISIBLE);

        // A running contest shows the time left with the running prefix in red. An ended contest
        // shows the ended text in green instead. Both get the end time.
        if (contestData.isRunning()) {
            headerTime.overrideText(null);
            headerTime.setPrefix(BelsatroSettings.getString(R.string.belsatro_contest_status_running));
            headerTime.setTextColor(ContextCompat.getColor(getContext(), R.color.belsatro_red));
        } else {
            headerTime.overrideText(BelsatroSettings.getString(R.string.belsatro_contest_status_ended));
            headerTime.setTextColor(ContextCompat.getColor(getContext(), R.color.belsatro_green));
        }
        headerTime.setEndTime(contestData.getEnd());

        contestInfoView.updateContent(contestData);

        if (!swipeShown && contestData.isRunning() && "swipe".equals(contestData.getSkin_type())) {
            swipeShown = true;
            participantWidget.showSwipeVote();
            participantWidget.updateContent();
        }
    }
}
