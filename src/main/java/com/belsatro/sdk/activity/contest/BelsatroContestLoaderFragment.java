/*
 * Picks the screen once, puts it in the child container and hides the spinner. Any missing key,
 * empty answer or failed request shows the error text instead. The participant path only needs the
 * contest key, so a participant given without one costs a request first. The contest path always
 * loads the contest before choosing, since the factory and the skin decide the fragment. Each step
 * after an asynchronous answer checks isAdded, so a fragment that has been removed shows nothing.
 */
package com.belsatro.sdk.activity.contest;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.belsatro.sdk.BelsatroSDK;
import com.belsatro.sdk.R;
import com.belsatro.sdk.activity.content.BelsatroContentFragment;
import com.belsatro.sdk.activity.content.BelsatroScreenActivity;
import com.belsatro.sdk.activity.content.factory.BelsatroContestFactory;
import com.belsatro.sdk.activity.contest.vote.controls.BelsatroParticipantFragment;
import com.belsatro.sdk.db.realm.model.contest.BelsatroContestData;
import com.belsatro.sdk.service.settings.BelsatroSettings;
import com.belsatro.sdk.util.engine.BelsatroUtil;
import com.belsatro.sdk.util.view.contest.BelsatroPollContestFragment;

/**
 * The content for contest links ("contest" and "contest_loader"). With a participant key it opens
 * the participant screen, finding the contest from the participant when no contest key is given.
 * Otherwise it loads the contest and shows the app's contest fragment
 * (BelsatroContestFactory.makeContestFragment), or, when the app makes none, the SDK's own for the
 * contest's skin_type: the poll for "poll", the participant list for the others.
 */
public class BelsatroContestLoaderFragment extends BelsatroContentFragment {

    private ProgressBar loadingSpinner;
    private TextView errorText;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layoutView = inflater.inflate(R.layout.belsatro_contest_loader_fragment, container, false);
        loadingSpinner = layoutView.findViewById(R.id.belsatro_contest_loader_fragment_spinner);
        errorText = layoutView.findViewById(R.id.belsatro_contest_loader_fragment_error);
        BelsatroUtil.color().setupSpinnerColorResource(loadingSpinner, R.color.belsatro_primary);

        updateContent();
        return layoutView;
    }

    @Override
    protected void updateContent(BelsatroScreenActivity activity, Bundle extras) {
        // The content is chosen once; a later refresh is the shown fragment's own.
        if (getChildFragmentManager().findFragmentById(R.id.belsatro_contest_loader_fragment_container) != null) {
            return;
        }
        // Each attempt starts with the spinner shown and the error hidden.
        loadingSpinner.setVisibility(View.VISIBLE);
        errorText.setVisibility(View.GONE);

        String contestKey = extras.getString("intent_contest_key");
        String participantKey = extras.getString("intent_participant_key");

        // With both keys, the participant screen opens at once, without any request.
        if (!TextUtils.isEmpty(participantKey)) {
            if (!TextUtils.isEmpty(contestKey)) {
                showParticipant(extras, contestKey);
                return;
            }
            // With only the participant key, its contest key is looked up; a participant with no
            // contest key counts as an error.
            BelsatroSDK.getSingleParticipant(participantKey)
                    .onData(participant -> {
                        if (participant == null || TextUtils.isEmpty(participant.getContest_key())) {
                            showError();
                            return;
                        }
                        showParticipant(extras, participant.getContest_key());
                    })
                    .onError((code, message) -> showError())
                    .load();
            return;
        }

        // With neither key there is nothing to load.
        if (TextUtils.isEmpty(contestKey)) {
            w("No contest key");
            showError();
            return;
        }
        BelsatroSDK.getContest(contestKey)
                .onData(contest -> {
                    if (contest == null) {
                        showError();
                        return;
                    }
                    showContest(extras, contest);
                })
                .onError((code, message) -> showError())
                .load();
    }

    private void showParticipant(Bundle extras, String contestKey) {
        // Answers can arrive after the fragment has been removed; in that case nothing is shown.
        if (!isAdded()) {
            return;
        }
        // A copy of the extras, so every key given, the participant key included, reaches the
        // participant screen together with the contest key found.
        Bundle args = new Bundle(extras);
        args.putString("intent_contest_key", contestKey);
        Fragment fragment = new BelsatroParticipantFragment();
        fragment.setArguments(args);
        show(fragment);
    }

    private void showContest(Bundle extras, BelsatroContestData contestData) {
        if (!isAdded()) {
            return;
        }
        d("Contest[%s] skin[%s]", contestData.getContest_key(), contestData.getSkin_type());
        BelsatroContestFactory contestFactory = BelsatroSettings.factory().getContestFactory();
        // A missing factory and a factory that returns null both lead to the SDK's own fragment.
        Fragment fragment = contestFactory != null ? contestFactory.makeContestFragment(contestData) : null;
        if (fragment == null) {
            fragment = makeDefaultContestFragment(contestData);
        }
        // A fragment that already has arguments keeps them. Otherwise it gets the extras plus the
        // contest's key, which BelsatroContestFragment reads as intent_contest_key.
        if (fragment.getArguments() == null) {
            Bundle args = new Bundle(extras);
            args.putString("intent_contest_key", contestData.getContest_key());
            fragment.setArguments(args);
        }
        show(fragment);
    }

    /**
     * The SDK's contest fragment for the contest's skin_type.
     */
    public static Fragment makeDefaultContestFragment(BelsatroContestData contestData) {
        // Any skin_type other than "poll", null included, gets BelsatroContestFragment.
        if ("poll".equals(contestData.getSkin_type())) {
            return new BelsatroPollContestFragment();
        }
        return new BelsatroContestFragment();
    }

    private void show(Fragment fragment) {
        loadingSpinner.setVisibility(View.GONE);
        replaceFragment(R.id.belsatro_contest_loader_fragment_container, fragment, false);
    }

    private void showError() {
        if (!isAdded()) {
            return;
        }
        loadingSpinner.setVisibility(View.GONE);
        errorText.setVisibility(View.VISIBLE);
    }
}
