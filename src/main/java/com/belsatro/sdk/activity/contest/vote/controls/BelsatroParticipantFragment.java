/*
 * Shows contest participants one per page in a horizontal pager, with top and bottom overlays and
 * a bottom-sheet drawer holding the participant's info fields, story and voting controls.
 * updateContent starts a ContestDataLoader whose data callback creates a vote or rating controls
 * object once, places its child fragments in three containers, refills the adapter and jumps to
 * the page whose key matches currentParticipantKey. Swiping drives the page callback, which
 * collapses the drawer, moves the overlays for a parallax effect and refreshes the controls when
 * the nearest participant changes. checkBottomSheetLayout sizes the drawer from measured view
 * heights. It runs on every bottom-overlay layout change, and is also queued with a delay after
 * view creation and on resume, because heights are zero before the first layout pass.
 */
package com.belsatro.sdk.activity.contest.vote.controls;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.belsatro.sdk.R;
import com.belsatro.sdk.activity.content.BelsatroContentFragment;
import com.belsatro.sdk.activity.content.BelsatroScreenActivity;
import com.belsatro.sdk.activity.contest.vote.InfoFieldVH;
import com.belsatro.sdk.activity.contest.vote.participant.SingleParticipantAdapter;
import com.belsatro.sdk.db.realm.model.contest.BelsatroContestData;
import com.belsatro.sdk.db.realm.model.contest.BelsatroContestParticipant;
import com.belsatro.sdk.service.BelsatroWorkService;
import com.belsatro.sdk.service.settings.BelsatroSettings;
import com.belsatro.sdk.service.web.request.contest.FetchContestParticipants;
import com.belsatro.sdk.util.adapter.ViewPagerOrientationPageChangeCallback;
import com.belsatro.sdk.util.engine.BelsatroUtil;
import com.belsatro.sdk.util.scroll.BelsatroNestedScrollView;
import com.belsatro.sdk.util.view.contest.skin.ContestDataLoader;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * A fragment for displaying a single participant. It can be scrolled left and right
 * to show next participant information.
 */
public class BelsatroParticipantFragment extends BelsatroContentFragment {

    public static final String INTENT_SHOW_RESULTS = "intent_show_results";
    /**
     * Argument flag read only on the first drawer layout: when true the drawer starts expanded
     * instead of collapsed.
     */
    public static final String INTENT_OPEN_SUB_RATING = "intent_open_sub_rating";


    private ViewGroup topControlsContainer;
    private ViewGroup bottomControlsContainer;
    private ViewGroup scrollControlsContainer;
    /**
     * Null until the first data callback with data creates it; the shown code assigns it only
     * while it is null, so the vote or rating choice made then is kept.
     */
    @Nullable private BelsatroParticipantControls controls;

    // Bottom voting drawer stuff:
    private BelsatroNestedScrollView bottomDrawer; // A scroll view that contains the voting content
    /**
     * Obtained from bottomDrawer in onCreateView; its onSlide callback drives the overlay
     * translation.
     */
    private BottomSheetBehavior<BelsatroNestedScrollView> bottomSheetBehavior;
    private ViewGroup bottomOverlayLayout; // Overlay at the bottom of the screen

    // Last known participant key, used to limit excessive control refresh:
    private String currentParticipantKey;

    // Max height of the bottom drawer, calculated when layouting bottom overlay:
    private int maxBottomDrawerHeight;

    // True when user controls are visible:
    private boolean controlsVisible = true;

    // Other views:
    private TextView voteControlStoryText;
    private ViewGroup infoLayout;
    private View voteControlContentLayout;

    // Scrollable participant list:
    private SingleParticipantAdapter adapter;
    private ViewPager2 viewPager;
    private ViewGroup topOverlayLayout;

    // Data loading:
    private ContestDataLoader contestDataLoader;
    private BelsatroContestData contestData;
    /**
     * Cleared after the first checkBottomSheetLayout run and never set back, so the initial
     * collapsed or expanded state is applied once per fragment instance.
     */
    private boolean firstLayout = true;

    /**
     * Layout callback which sets initial height state of participant control drawer.
     */
    private void checkBottomSheetLayout() {
        // Calculate max height:
        maxBottomDrawerHeight = viewPager.getHeight() - bottomOverlayLayout.getHeight();

        // Update peek height:
        int peekHeight = bottomOverlayLayout.getHeight();
        // Peek height equals the overlay height, so the collapsed drawer shows exactly the strip
        // behind the overlay. Example: pager 2000 px, overlay 300 px gives maxBottomDrawerHeight
        // 1700 and a peek of 300.
        bottomSheetBehavior.setPeekHeight(peekHeight);

        // Update drawer height:
        int maxHeight = viewPager.getHeight();
        // The expanded drawer is the pager height minus this dimension, so it stops short of the
        // top of the pager.
        int margin = BelsatroSettings.getContext().getResources().getDimensionPixelSize(R.dimen.vote_bottom_sheet_peek_height);
        maxHeight = maxHeight - margin;

        BelsatroUtil.view(bottomDrawer).setViewHeight(maxHeight);

        // Minimum height of the drawer content:
        int contentHeight = maxBottomDrawerHeight - bottomOverlayLayout.getHeight();
        // Content minimum is the pager height minus twice the overlay height, 1400 px in the
        // example above, so short content still fills the drawer.
        voteControlContentLayout.setMinimumHeight(contentHeight);

        // Update first layout state:
        if (firstLayout) {
            // Later calls come from every overlay layout change; clearing the flag first keeps
            // them from resetting a state the user has already chosen.
            firstLayout = false;

            // Default to collapsed, unless opening to subrating:
            boolean shouldShowSubRating = false;
            Bundle argBundle = getArguments();
            if (argBundle != null) {
                shouldShowSubRating = argBundle.getBoolean(INTENT_OPEN_SUB_RATING, false);
            }

            if (shouldShowSubRating) {
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                // Positions the overlays for the chosen state directly rather than relying on a
                // drawer slide callback.
                bottomSheetSlide(1);

            } else {
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                bottomSheetSlide(0);
            }
        }
    }

    /**
     * Bottom drawer slide / parallax effect.
     *
     * @param slideOffset how much the drawer is pulled up. 0 is bottom, 1 is top.
     */
    private void bottomSheetSlide(float slideOffset) {
        // Skipped while controls are hidden, so the overlays stay where toggleControls moved them,
        // and before the view exists.
        if (controlsVisible && layoutView != null) {
            int totalHeight = layoutView.getHeight();
            float drawerHeight = maxBottomDrawerHeight;

            // Equals -slideOffset * (2 * drawerHeight - totalHeight). With total 2000 and drawer
            // 1700: offset 1 gives -1400, offset 0.5 gives -700, offset 0 gives 0; both overlays
            // move up together.
            int translation = (int) -(drawerHeight * slideOffset - (totalHeight - drawerHeight) * slideOffset);
            bottomOverlayLayout.setTranslationY(translation);
            topOverlayLayout.setTranslationY(translation);
        }
    }

    /**
     * This listener is attached to view pager and is used to update controls.
     * Also it launches bottom drawer pull-up / pull-down parallax effect while swiping between participants.
     */
    private final ViewPager2.OnPageChangeCallback onPageChangeCallback = new ViewPager2.OnPageChangeCallback() {

        @Override
        public void onPageScrollStateChanged(int state) {
            // Once scrolling settles, the controls are refreshed for the page that finally stays.
            if (state == ViewPager2.SCROLL_STATE_IDLE) {
                updateVoteControls(viewPager.getCurrentItem());
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (controlsVisible) {
                // When user starts to scroll to next participant, always collapse the drawer:
                if (viewPager.getScrollState() != ViewPager2.SCROLL_STATE_IDLE
                        && bottomSheetBehavior.getState() != BottomSheetBehavior.STATE_COLLAPSED) {
                    // Any drag or settle starting while the drawer is open collapses it first.
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

                }

                // Parallax effect:

                // Strongest halfway between two pages:
                if (bottomSheetBehavior.getState() != BottomSheetBehavior.STATE_EXPANDED) {
                    // distance is 1 halfway between pages and 0 on a page; squaring eases it.
                    // Example: overlay 300 px, offset 0.25 gives distance 0.5, eased 0.25,
                    // translation 150; offset 0.5 gives 600.
                    float distance = 1 - ((Math.abs(positionOffset - 0.5f) * 2));
                    float eased = (float) Math.pow(distance, 2);

                    int bottomTranslation = (int) (bottomOverlayLayout.getHeight() * 2 * eased);
                    // A translation exactly equal to maxBottomDrawerHeight is replaced by 0.
                    if (Math.abs(bottomTranslation) == maxBottomDrawerHeight) {
                        bottomTranslation = 0;
                    }

                    bottomOverlayLayout.setTranslationY(bottomTranslation);

                    // Match bottom overlay drag:
                    int topTranslation = (int) (bottomOverlayLayout.getHeight() * 2 * eased);
                    // The top overlay moves up by the same amount, so the two overlays move apart
                    // vertically.
                    topOverlayLayout.setTranslationY(-topTranslation);
                }

                // Check if we need to update controls:
                int newPosition = positionOffset < 0.5f ? position : position + 1;
                BelsatroContestParticipant nextParticipant = adapter.getItem(newPosition);
                // Comparing keys keeps the info fields and controls from being rebuilt on every
                // scroll frame; they are rebuilt only when the nearest participant changes.
                if (nextParticipant != null && !TextUtils.equals(currentParticipantKey, nextParticipant.getParticipant_key())) {
                    updateVoteControls(newPosition);
                }
            }
        }

        @Override
        public void onPageSelected(int position) {
            // Only acts when no scroll is in progress, such as an immediate setCurrentItem; swipes
            // are handled by the two callbacks above.
            if (viewPager.getScrollState() == ViewPager2.SCROLL_STATE_IDLE) {
                updateVoteControls(position);
            }
        }
    };

    @Nullable
    public String getContestKey() {
        // Returns null when the fragment has no arguments; updateVoteControls(int) does nothing
        // without a contest key.
        Bundle argBundle = getArguments();
        if (argBundle == null) {
            return null;
        }

        return argBundle.getString("intent_contest_key");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layoutView = inflater.inflate(R.layout.belsatro_participant_fragment, container, false);

        // Get params:
        Bundle argBundle = getArguments();
        if (argBundle != null) {
            // The starting participant key; once data arrives it selects the initial page.
            currentParticipantKey = argBundle.getString("intent_participant_key");
        }

        // Bottom overlay:
        bottomOverlayLayout = layoutView.findViewById(R.id.belsatro_participant_fragment_bottom_overlay);

        // Bottom drawer:
        bottomDrawer = layoutView.findViewById(R.id.belsatro_participant_fragment_bottom_scroll_view);

        // View pager:
        viewPager = layoutView.findViewById(R.id.belsatro_participant_fragment_view_pager);

        // Top overlay:
        topOverlayLayout = layoutView.findViewById(R.id.belsatro_participant_fragment_top_overlay);

        // Story text:
        voteControlStoryText = layoutView.findViewById(R.id.belsatro_participant_fragment_story_text);

        // Info fields container:
        infoLayout = layoutView.findViewById(R.id.belsatro_participant_fragment_info_layout);

        // Content layout:
        voteControlContentLayout = layoutView.findViewById(R.id.belsatro_participant_fragment_bottom_scroll_content_layout);

        // Control container layouts:
        topControlsContainer = layoutView.findViewById(R.id.belsatro_participant_fragment_top_controls_container);
        bottomControlsContainer = layoutView.findViewById(R.id.belsatro_participant_fragment_bottom_controls_container);
        scrollControlsContainer = layoutView.findViewById(R.id.belsatro_participant_fragment_scroll_controls_container);

        // View pager:
        adapter = new SingleParticipantAdapter();
        // The adapter is told the current controls visibility.
        adapter.setControls(controlsVisible);

        // Control visibility toggle:
        adapter.setOnClickListener(() -> {
            // Flips the shared flag, animates the overlays to match and returns the new state to
            // the adapter.
            toggleControls(controlsVisible = !controlsVisible);
            return controlsVisible;
        });

        viewPager.setAdapter(adapter);

        ViewPagerOrientationPageChangeCallback.attach(viewPager);
        // Keeps three pages on each side of the current one built.
        viewPager.setOffscreenPageLimit(3);

        // Make sure the page change callback is registered only once:
        viewPager.unregisterOnPageChangeCallback(onPageChangeCallback);
        // The callback is a field that outlives the view, so it is removed before being added to
        // avoid registering it twice when the view is recreated.
        viewPager.registerOnPageChangeCallback(onPageChangeCallback);

        // Attach bottom sheet behavior:
        bottomSheetBehavior = BottomSheetBehavior.from(bottomDrawer);
        bottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View slideView, int newState) {

            }

            @Override
            public void onSlide(@NonNull View slideView, float slideOffset) {
                // Dragging the drawer moves the overlays through the same formula used on first
                // layout.
                bottomSheetSlide(slideOffset);
            }
        });

        // Setup bottom drawer touch handler to toggle bottom drawer:
        View bottomTapLayout = layoutView.findViewById(R.id.belsatro_participant_fragment_bottom_touch_layout);
        // Any state other than collapsed, including dragging or settling, collapses; only a
        // collapsed drawer expands.
        bottomTapLayout.setOnClickListener(view -> {
            if (bottomSheetBehavior.getState() != BottomSheetBehavior.STATE_COLLAPSED) {
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

            } else {
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });

        // Listen to bottom overlay changes to update layout:
        bottomOverlayLayout.addOnLayoutChangeListener((view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            // The drawer size depends on the overlay height, so every layout change of the overlay
            // recomputes it.
            checkBottomSheetLayout();
        });

        // Setup content:
        updateContent();

        setupFragmentFont();

        // Run layout callback later:
        BelsatroWorkService.runOnUiThreadDelayed(this::checkBottomSheetLayout, 200);

        return layoutView;
    }

    @Override
    public void onDestroy() {
        if(contestDataLoader != null) {
            // Stops the loader's vote listener so it no longer delivers data to this fragment.
            contestDataLoader.disconnectVoteListener();
        }

        super.onDestroy();
    }

    @Override
    public void onResume() {
        // A delayed layout check after this call re-applies the drawer sizing when the fragment is
        // shown again.
        super.onResume();

        // Run layout callback later:
        BelsatroWorkService.runOnUiThreadDelayed(this::checkBottomSheetLayout, 300);
    }

    /** Toggle user interface controls like back button and voting panel. */
    public void toggleControls(boolean visible) {
        // Animators for moving overlays:
        ObjectAnimator top = ObjectAnimator.ofPropertyValuesHolder(
                topOverlayLayout,
                PropertyValuesHolder.ofFloat("translationY", 0, -topOverlayLayout.getHeight()),
                PropertyValuesHolder.ofFloat("alpha", 1, 0));
        // Top animator moves the top overlay up by its own height while fading it out; the bottom
        // one moves the bottom overlay down by its height.
        top.setInterpolator(new AccelerateDecelerateInterpolator());

        ObjectAnimator bottom = ObjectAnimator.ofPropertyValuesHolder(
                bottomOverlayLayout, PropertyValuesHolder.ofFloat("translationY", 0, bottomOverlayLayout.getHeight()));
        bottom.setInterpolator(new AccelerateDecelerateInterpolator());

        // Showing plays both animators in reverse, from hidden back to zero over 200 ms, while the
        // drawer slides up from the overlay height to 0 over 400 ms. Hiding first collapses the
        // drawer, then slides the overlays out over 400 ms and the drawer down over 200 ms. Start
        // values are fixed, not taken from the current translation.
        if(visible) {
            top.setDuration(200);
            top.reverse();

            bottom.setDuration(200);
            bottom.reverse();

            ObjectAnimator topAppear = ObjectAnimator.ofPropertyValuesHolder(
                bottomDrawer, PropertyValuesHolder.ofFloat("translationY", bottomOverlayLayout.getHeight(), 0));
            topAppear.setInterpolator(new AccelerateDecelerateInterpolator());
            topAppear.setDuration(400);
            topAppear.start();
            
        } else {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

            top.setDuration(400);
            top.start();

            bottom.setDuration(400);
            bottom.start();

            ObjectAnimator topAppear = ObjectAnimator.ofPropertyValuesHolder(
                    bottomDrawer, PropertyValuesHolder.ofFloat("translationY", 0, bottomOverlayLayout.getHeight()));
            topAppear.setInterpolator(new AccelerateDecelerateInterpolator());
            topAppear.setDuration(200);
            topAppear.start();
        }
    }

    /** Update vote controls for the participant at the given position. */
    private void updateVoteControls(int position) {
        // Returns when there is no contest key or the position is past the last participant.
        if(TextUtils.isEmpty(getContestKey()) || adapter.getRealItemCount() <= position) {
            return;
        }

        // Uses the cached contest data; before the first load it is null and the call below does
        // nothing.
        updateVoteControls(contestData, adapter.getItem(position), position);
    }

    /** Updates participant info, story and vote controls. */
    private void updateVoteControls(BelsatroContestData contestData, BelsatroContestParticipant participant, int position) {
        Context context = getContext();
        // Pager and loader callbacks can arrive while the fragment is detached, so nothing is
        // updated then.
        if (context == null) {
            // Fragment is not attached to a context:
            return;
        }

        // Update participant data:
        if (participant != null && contestData != null) {
            // Recorded so onPageScrolled can skip redundant refreshes for the same participant.
            currentParticipantKey = participant.getParticipant_key();

            // Info fields:
            infoLayout.removeAllViews();
            // Info fields are rebuilt from scratch for each participant.
            InfoFieldVH.makeInfoFields(participant, infoLayout);

            // Story:
            String storyText = participant.getStory();
            // An empty story hides the text view, but a non-null empty story is still passed to
            // the html setter below.
            voteControlStoryText.setVisibility(TextUtils.isEmpty(storyText) ? View.GONE : View.VISIBLE);

            if (storyText != null) {
                BelsatroUtil.text(voteControlStoryText).html(storyText);
            } else {
                voteControlStoryText.setText(null);
            }

            // Update controls:
            controls.updateControls(contestData, participant, position);

            setupFragmentFont();

            // Re-layout info fields later:
            if(position == 0) {
                // Only for the first page, the info layout is asked for another layout pass 100 ms
                // later.
                infoLayout.postDelayed(() -> infoLayout.requestLayout(), 100);
            }
        }
    }

    @Override
    protected void updateContent(BelsatroScreenActivity activity, Bundle savedInstanceState) {
        final String contestKey = getContestKey();

        // Any previous loader's vote listener is disconnected before a new loader replaces it, so
        // only one stays connected.
        if (contestDataLoader != null) {
            contestDataLoader.disconnectVoteListener();
        }

        // Loads the participant list in running-number order with active data and a vote listener,
        // refreshing at most every 8 hours.
        contestDataLoader = new ContestDataLoader.Builder()
                .setContestKey(contestKey)
                .setNeedsParticipantList()
                .setNeedsActiveData(true)
                .setDataUpdateInterval(TimeUnit.HOURS.toMillis(8))
                .setParticipantOrder(FetchContestParticipants.ParticipantOrder.RUNNING_NUMBER)
                .setNeedsVoteListener()
                .build()
                .setOnDataListener((contestData, participants) -> {
                    // Stored even when null, so later page refreshes see the latest result.
                    this.contestData = contestData;
                    // The callback does nothing further when detached or when either part of the
                    // data is missing.
                    boolean hasData = getContext() != null && contestData != null && participants != null;
                    if (hasData) {
                        if(controls == null) {
                            // Create and sync child fragment controls:
                            if (contestData.getRatingConfig() == null) {
                                controls = new BelsatroVoteControls();
                            } else {
                                controls = new BelsatroRatingControls();
                            }

                            // Each of the three slots is emptied and, if the controls provide a
                            // fragment, filled with it; the child receives this fragment's own
                            // arguments. A null fragment leaves the slot empty.
                            Fragment top = controls.attachTop();
                            topControlsContainer.removeAllViews();
                            if (top != null) {
                                top.setArguments(getArguments());
                                replaceFragment(topControlsContainer.getId(), top, false);
                            }

                            Fragment bottom = controls.attachBottom();
                            bottomControlsContainer.removeAllViews();
                            if (bottom != null) {
                                bottom.setArguments(getArguments());
                                replaceFragment(bottomControlsContainer.getId(), bottom, false);
                            }

                            Fragment scroll = controls.attachScroll();
                            scrollControlsContainer.removeAllViews();
                            if (scroll != null) {
                                scroll.setArguments(getArguments());
                                replaceFragment(scrollControlsContainer.getId(), scroll, false);
                            }
                        }

                        // Update participant list:
                        adapter.clear();

                        // Index and participant matching currentParticipantKey; if several share
                        // the key, the last one wins.
                        Integer lastPosition = null;
                        BelsatroContestParticipant smpt = null;

                        for (int i = 0; i < participants.size(); i++) {
                            BelsatroContestParticipant next = participants.get(i);

                            // Participant key hash is used as the item id:
                            adapter.add(next.getParticipant_key().hashCode(), next);
                            // Each item's id is the hash code of its participant key.
                            if (currentParticipantKey != null && currentParticipantKey.equals(next.getParticipant_key())) {
                                lastPosition = i;
                                smpt = next;
                            }
                        }

                        // Set current item index:
                        if (lastPosition != null) {
                            // Jumps without animation; if no participant matches the key, the
                            // pager position and controls are left unchanged.
                            viewPager.setCurrentItem(lastPosition, false);
                            if(smpt != null) {
                                // Refreshes the controls directly with the freshly loaded data
                                // instead of the cached field.
                                updateVoteControls(contestData, smpt, lastPosition);

                            } else {
                                updateVoteControls(lastPosition);
                            }
                        }

                        adapter.notifyDataSetChanged();

                        setupFragmentFont();
                    }
                }).connectVoteListener().load();
    }
}
