/*
 * A FrameLayout that shows one contest as a row with its title, vote count, posted time, image and
 * a time-left view, looked up by a contest identifier. The identifier comes from
 * setContestIdentifier or the ccv_contest_id XML attribute. Each set reads the contest from Realm
 * asynchronously and then binds it in contestUpdate. If Realm has no match, fetchContest asks the
 * API and, on success, runs the same Realm read again. The click block stays hidden until the
 * first successful bind.
 */
package com.belsatro.sdk.util.view.contest;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belsatro.sdk.R;
import com.belsatro.sdk.activity.content.OnBelsatroContentClick;
import com.belsatro.sdk.db.realm.BelsatroRealmHelper;
import com.belsatro.sdk.db.realm.model.BelsatroImageData;
import com.belsatro.sdk.db.realm.model.contest.BelsatroContestData;
import com.belsatro.sdk.service.image.ImageChooser;
import com.belsatro.sdk.service.settings.BelsatroSettings;
import com.belsatro.sdk.service.web.ok.BelsatroApi;
import com.belsatro.sdk.service.web.request.contest.FetchSingleContest;
import com.belsatro.sdk.util.engine.BelsatroUtil;
import com.belsatro.sdk.util.view.time.TimeView;

import java.util.HashSet;
import java.util.Set;

import okhttp3.Response;

public class BelsatroContestView extends FrameLayout {

    private static final String TAG = "BelsatroContestView";

    private ProgressBar loadingSpinner;
    public ImageView image;
    public TimeView timeView;
    public TextView whenPostedText;
    public ImageButton votedStar;
    public TextView voteCountText;
    public View button; // click block
    public TextView title;

    /**
     * This fade-in is passed to the image chooser in contestUpdate as the enter animation for the
     * contest image.
     */
    public Animation enterImageAnimation;

    private String contestIdentifier;
    private BelsatroContestData contestData;


    private Set<Integer> skipSet = new HashSet<Integer>();

    public BelsatroContestView(Context context) {
        super(context);
        init(context);
        // init must run before readAttrs, because the XML identifier calls setContestIdentifier,
        // whose callbacks use the views found in init.
        readAttrs(context, null);
    }

    public BelsatroContestView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        readAttrs(context, attrs);
    }

    public BelsatroContestView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
        readAttrs(context, attrs);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.contest_row, this, true);

        loadingSpinner = findViewById(R.id.contest_row_spinner);
        BelsatroUtil.color().setupSpinnerColorResource(loadingSpinner, R.color.belsatro_primary);
        enterImageAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in);

        image = findViewById(R.id.gig_row_image);

        timeView = findViewById(R.id.gig_row_time_left_view);
        whenPostedText = findViewById(R.id.when_posted_text);
        votedStar = findViewById(R.id.voted_star);
        voteCountText = findViewById(R.id.vote_count_text);
        button = findViewById(R.id.gig_row_button);
        title = findViewById(R.id.gig_row_title);

        button.setVisibility(GONE); // Hidden until the contest data is loaded
        // Seconds are turned off before setEndTime is first called in contestUpdate.
        timeView.showSeconds(false);

        skipSet.add(R.id.gig_row_image);
    }

    /**
     * Only toggles the click block's enabled state. The listener set in contestUpdate stays
     * attached either way.
     */
    public void enableDefaultClicks(boolean enable) {
        button.setEnabled(enable);
    }

    private void readAttrs(Context context, AttributeSet attrs) {
        if (attrs == null)
            return;

        TypedArray ta = null;
        try {
            ta = context.obtainStyledAttributes(attrs, R.styleable.BelsatroContestView, 0, 0);
            if (ta == null)
                return;

            // getIndexCount covers only the attributes actually set in XML, so a view without
            // ccv_contest_id never starts a load from here.
            for (int i = 0; i < ta.getIndexCount(); ++i) {
                int attr = ta.getIndex(i);
                if (attr == R.styleable.BelsatroContestView_ccv_contest_id) {
                    setContestIdentifier(ta.getString(attr));
                }
            }
        } finally {
            // The TypedArray is recycled in finally, so it is released even if
            // setContestIdentifier throws.
            if (ta != null)
                ta.recycle();
        }
    }

    /**
     * Every call starts a new Realm read, even for an identifier already shown. A null or empty
     * identifier is stored, but nothing is loaded and the current content stays.
     */
    public void setContestIdentifier(String contestIdentifier) {
        this.contestIdentifier = contestIdentifier;
        updateContent();
    }

    private void updateContent() {
        if (TextUtils.isEmpty(contestIdentifier))
            return;

        final BelsatroContestView view = this;

        // The contest is copied out of Realm so the unmanaged copy can still be read after the
        // async transaction closes. If nothing matches, contestData is cleared so a fetch starts.
        BelsatroRealmHelper.transaction(realm -> {
            BelsatroContestData c = BelsatroContestData.getContest(realm, contestIdentifier);
            contestData = c != null ? realm.copyFromRealm(c) : null;
        }).onSuccess(() -> {
            view.contestUpdate();
        }).runTransactionAsync();
    }

    private void contestUpdate() {
        if (contestData == null) {
            fetchContest();
            return;
        }


        loadingSpinner.setVisibility(GONE);

        Context context = getContext();
        Activity activity = context instanceof Activity ? (Activity) context : null;

        // The identifier is replaced by the contest's key, so later fetches and reloads use the
        // key even if the view was set up with another identifier.
        contestIdentifier = contestData.getContest_key();

        title.setText(contestData.getTitle());

        BelsatroUtil.text(voteCountText).formatNumber(contestData.getTotal_vote_count());

        whenPostedText.setText(BelsatroUtil.time().timeAgo(whenPostedText.getContext(), contestData.getStart(), true));

        ImageChooser imgChooser = contestData.getImageChooser();
        BelsatroImageData imgData = contestData.getImage();
        if (imgData != null) {
            BelsatroUtil.view(image).setupViewHeight(imgData.getRatio(), getWidth());
        }

        imgChooser.setDefaultResource(R.color.belsatro_white)
                .setEnterAnimation(enterImageAnimation)
                .to(image);

        button.setVisibility(VISIBLE);

        // activity is null when the context is not an Activity. The contest key doubles as the
        // transition name, with the image as the shared element.
        button.setOnClickListener(new OnBelsatroContentClick()
                .setData(contestData)
                .setActivity(activity)
                .setTransitionName(contestData.getContest_key())
                .setSharedElement(image));

        // A running contest clears any earlier override and shows a red "running" prefix before
        // the countdown. An ended contest shows the fixed "ended" text in green.
        if (contestData.isRunning()) {
            timeView.overrideText(null);
            int theColor = getResources().getColor(R.color.belsatro_red);
            timeView.setPrefix(BelsatroSettings.getString(R.string.belsatro_contest_status_running));
            timeView.setTextColor(theColor);
        } else {
            timeView.overrideText(BelsatroSettings.getString(R.string.belsatro_contest_status_ended));
            int theColor = getResources().getColor(R.color.belsatro_green);
            timeView.setTextColor(theColor);
        }
        // The time view draws only here, so prefix and override text are set before.
        timeView.setEndTime(contestData.getEnd());
    }

    /**
     * Shows the spinner while the request runs. On success the base handler runs first, then
     * updateContent reads Realm again; contestUpdate hides the spinner once the contest is found.
     */
    private void fetchContest() {
        if (TextUtils.isEmpty(contestIdentifier))
            return;

        loadingSpinner.setVisibility(VISIBLE);

        BelsatroApi.getInstance().runCommand(new FetchSingleContest(contestIdentifier) {
            @Override
            public void onSuccess(int code, Response response) {
                super.onSuccess(code, response);
                BelsatroContestView.this.updateContent();
            }
        });
    }
}
