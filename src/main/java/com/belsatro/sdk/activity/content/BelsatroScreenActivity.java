/*
 * Hosts one configurable screen. It reads extras from the launching intent, settles a screen key,
 * falling back to the configured default, and loads that screen's data through BelsatroSDK. From
 * that data it builds the toolbar, the drawer menu, the bottom navigation, the top-right buttons,
 * the style colours and three ad slots. Clicks from the drawer menu or the bottom bar go through
 * onNavigationClick to performNavigation, which writes the target's url into the shared data
 * Bundle and swaps a content fragment into the target frame. An optional closing-page mode hosts
 * the content in a view pager whose page 0 finishes the activity when reached, and registered
 * moving views slide with that swipe.
 */
package com.belsatro.sdk.activity.content;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belsatro.sdk.BelsatroSDK;
import com.belsatro.sdk.R;
import com.belsatro.sdk.activity.BelsatroBaseActivity;
import com.belsatro.sdk.activity.BelsatroBaseFragment;
import com.belsatro.sdk.activity.content.factory.BelsatroToolbarFactory;
import com.belsatro.sdk.db.realm.model.app.BelsatroAppData;
import com.belsatro.sdk.db.realm.model.app.BelsatroNavigationBlockData;
import com.belsatro.sdk.db.realm.model.app.BelsatroNavigationData;
import com.belsatro.sdk.db.realm.model.app.BelsatroScreenData;
import com.belsatro.sdk.db.realm.model.app.BelsatroToolbarData;
import com.belsatro.sdk.db.realm.model.article.BelsatroAdData;
import com.belsatro.sdk.db.realm.model.article.BelsatroStyle;
import com.belsatro.sdk.service.BelsatroWorkService;
import com.belsatro.sdk.service.settings.BelsatroSettings;
import com.belsatro.sdk.util.AnimationEndListener;
import com.belsatro.sdk.util.engine.BelsatroUtil;
import com.belsatro.sdk.util.engine.LinkEngine;
import com.belsatro.sdk.util.view.BelsatroViewPager;
import com.belsatro.sdk.util.view.ad.BelsatroAdView;
import com.belsatro.sdk.util.view.navigation.BelsatroButtonConfig;
import com.belsatro.sdk.util.view.navigation.BelsatroNavigationLayout;
import com.belsatro.sdk.util.view.navigation.OnNavigationDataListener;
import com.belsatro.sdk.util.view.toolbar.BelsatroToolbar;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements DrawerListener so a queued navigation can run once the drawer has fully closed.
 * Implements OnNavigationDataListener so both navigation layouts report their clicks here.
 */
public class BelsatroScreenActivity extends BelsatroBaseActivity implements DrawerLayout.DrawerListener, OnNavigationDataListener {
    // -------------------------------------------------------------------------------------------------------------------------------------------------
    // region Variables
    // -------------------------------------------------------------------------------------------------------------------------------------------------

    private static final String MORE_BUTTON_ID = "MORE";

    /**
     * Parent view that addOverlay adds to and removeOverlay removes from.
     */
    private ViewGroup rootView;
    /**
     * Frame used when no closing page is active; setHasClosingPage(true) hides it and the content
     * lives in the view pager instead.
     */
    private View mainFragmentLayout;
    /**
     * Covers the content while phase is PHASE_LOADING and is hidden again by startContentPhase.
     */
    private View loadingPhaseLayout;
    private BelsatroToolbar belsatroToolbar;
    private BelsatroViewPager viewPager;
    /**
     * Backdrop behind the pager. Its alpha follows the swipe on page 0, and in closing-page mode a
     * click on it runs onCancelClick.
     */
    private View blockView;
    private DrawerLayout drawerLayout;
    private BelsatroNavigationLayout menuLayout;
    /**
     * Its layout height doubles as the bottom navigation flag: 0 means the screen has none, which
     * is what hasBottomNavigation tests.
     */
    private CardView bottomNavCard;
    private BelsatroNavigationLayout bottomNavLayout;
    private ViewGroup topAdContainer;
    private ViewGroup bottomAdContainer;
    /**
     * Holds the over ad; like the top and bottom containers it is emptied and refilled on every
     * setupScreen.
     */
    private ViewGroup overAdContainer;
    /**
     * Carries the screen's background colour; setupStyle reads its ColorDrawable as the default
     * when the style gives no background.
     */
    private View solidBackgroundColorView;

    /**
     * Created on the first successful screen load and reused on later refreshes; setHasClosingPage
     * needs it to exist.
     */
    private BelsatroContentFragmentAdapter adapter;
    /**
     * Views shifted horizontally with the closing-page swipe; pager decor views join and leave
     * this list through the listener set in onCreate.
     */
    private final List<View> movingViews = new ArrayList<>();

    /**
     * Set from the data bundle's screen_key, or from the configured fallback key when that is
     * empty.
     */
    private String screenKey;
    /**
     * Null means not decided yet; setHasClosingPage accepts only the first call, and
     * isHasClosingPage reads null as false.
     */
    private Boolean hasClosingPage = null;
    /**
     * Shared extras bundle. It starts as the intent extras or the unwrapped popup bundle, is
     * replaced by an existing fragment's arguments in performNavigation, and is handed to new
     * fragments and the adapter.
     */
    private Bundle data = null;
    private String doneButtonText = null;
    /**
     * Null until the first setHasToolbar call; after that the value is fixed and later calls
     * return at once.
     */
    private Boolean hasToolbar;
    private boolean hasDoneButton = false;
    /**
     * Content type, taken from the intent or derived in checkTypeData; an empty type makes the
     * activity finish.
     */
    private String type;
    /**
     * Set through setActivityTransition; used with exitAnimation for overridePendingTransition
     * only when both are non-null.
     */
    private Integer enterAnimation;
    private Integer exitAnimation;
    private BelsatroScreenData screenData;
    /**
     * Posts and cancels the delayed close runnable used by the closing page.
     */
    private Handler handler;
    /**
     * Drop-down card listing the top-right buttons once there are two or more of them.
     */
    private CardView topRightPopupCard;
    /**
     * Dimmed backdrop behind the drop-down; tapping it closes the drop-down.
     */
    private View popupBlockView;

    // endregion
    // -------------------------------------------------------------------------------------------------------------------------------------------------
    // region Variables - Synchronized
    // -------------------------------------------------------------------------------------------------------------------------------------------------

    private final List<BelsatroContentListener> listeners = new ArrayList<>();

    // endregion
    // -------------------------------------------------------------------------------------------------------------------------------------------------
    // region Variables - States
    // -------------------------------------------------------------------------------------------------------------------------------------------------

    protected Boolean isToolbarVisible = null;

    /**
     * Phase values: unknown at start, loading while the loading layout is shown, content once it
     * is hidden.
     */
    protected final static int PHASE_UNKNOWN = 0;
    protected final static int PHASE_LOADING = 1;
    protected final static int PHASE_CONTENT = 2;

    /**
     * Changed only by startLoadingPhase and startContentPhase.
     */
    protected int phase = PHASE_UNKNOWN;

    /**
     * Decide whether onOkClick and onCancelClick go on to onBackPressed after notifying listeners;
     * both default to true.
     */
    private boolean isBackAfterOk = true;
    private boolean isBackAfterCancel = true;

    /**
     * Holds every top-right button config. One config is shown directly on the toolbar; with more,
     * a MORE button opens the drop-down listing them.
     */
    final private BelsatroButtonAdapter topRightClickAdapter = new BelsatroButtonAdapter();
    /**
     * Mirrors whether the drop-down is shown, so toggleTopRightDropDown can ignore repeated
     * requests for the same state.
     */
    private boolean isTopRightDropDownOpen = false;

    // endregion
    // -------------------------------------------------------------------------------------------------------------------------------------------------
    // region Loading phase control
    // -------------------------------------------------------------------------------------------------------------------------------------------------

    public final void startLoadingPhase() {
        // Early return keeps repeated calls from redoing the switch.
        if (phase == PHASE_LOADING) return;
        d("startLoadingPhase() from[%s] to[%s]", phase, PHASE_LOADING);
        phase = PHASE_LOADING;

        // Only the overlay changes; the content underneath stays laid out behind it.
        loadingPhaseLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Same pattern as startLoadingPhase: a no-op when already in content phase, otherwise hides
     * the loading layout.
     */
    public final void startContentPhase() {
        if (phase == PHASE_CONTENT) return;
        d("startContentPhase() from[%s] to[%s]", phase, PHASE_CONTENT);
        phase = PHASE_CONTENT;

        loadingPhaseLayout.setVisibility(View.GONE);
    }

    public final void startContentPhaseWithDelay(long duration) {
        // Posts startContentPhase through BelsatroWorkService to run on the UI thread after the
        // given duration.
        BelsatroWorkService.runOnUiThreadDelayed(this::startContentPhase, duration);
    }

    public final boolean isLoadingPhase() {
        // True only between startLoadingPhase and the next startContentPhase.
        return phase == PHASE_LOADING;
    }

    // endregion
    // -------------------------------------------------------------------------------------------------------------------------------------------------
    // region OnNavigationDataListener
    // -------------------------------------------------------------------------------------------------------------------------------------------------

    @Override
    public void onHideNavigation(String target) {
        // Fades the target's frame to alpha 0 over 200 ms. performNavigation fades it back to 1
        // when it sees an alpha below 1.
        findViewById(BelsatroNavigationData.getTargetFrameID(target)).animate()
                .alpha(0f)
                .setDuration(200)
                .start();
    }

    /**
     * With the left drawer open, navigation is deferred until onDrawerClosed; otherwise it runs at
     * once.
     */
    @SuppressLint("RtlHardcoded")
    @Override
    public void onNavigationClick(String target, final BelsatroNavigationData navData) {
        if (drawerLayout != null && drawerLayout.isDrawerOpen(Gravity.LEFT)) {
            // The runnable clears the field before navigating, so a later drawer close does not
            // repeat the navigation.
            afterDrawerClose = () -> {
                afterDrawerClose = null;
                performNavigation(target, navData);
            };
            drawerLayout.closeDrawer(Gravity.LEFT);
            // Fades the target frame out while the drawer closes; the fade-in comes from
            // performNavigation once the runnable fires.
            onHideNavigation(target);
        } else {
            performNavigation(target, navData);
        }
    }

    // endregion
    // -------------------------------------------------------------------------------------------------------------------------------------------------
    // region Extras
    // -------------------------------------------------------------------------------------------------------------------------------------------------

    private BelsatroAdView createAdView(final BelsatroAdData ad) {
        // A null ad yields a null view, and setupScreen then leaves that container empty.
        if (ad == null) return null;
        final BelsatroAdView adView = new BelsatroAdView(this);
        // The ad is laid out to match its parent's width.
        adView.update(ad, ViewGroup.LayoutParams.MATCH_PARENT);
        return adView;
    }

    /**
     * One-shot action queued by onNavigationClick and run by onDrawerClosed.
     */
    private Runnable afterDrawerClose = null;

    /**
     * Click handler for the MORE button: flips the drop-down between open and closed.
     */
    private final View.OnClickListener onTopRightPopupClick = view -> toggleTopRightDropDown(!isTopRightDropDownOpen);

    /**
     * Click handler for the backdrop: always closes the drop-down.
     */
    private final View.OnClickListener onPopupBlockClick = view -> toggleTopRightDropDown(false);

    // endregion
    // -------------------------------------------------------------------------------------------------------------------------------------------------
    // region Overridden Methods
    // -------------------------------------------------------------------------------------------------------------------------------------------------

    @Override
    public boolean handleMessage(Message message) {
        // Only message code 49 is handled here, by reloading through refreshScreen and reporting
        // it handled; every other code goes to the base class.
        switch (message.what) {
            // App data updated
            case 49:
                d("App update");
                refreshScreen();
                return true;
        }
        return super.handleMessage(message);
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
    }

    @Override
    public void onDrawerOpened(View drawerView) {
    }

    /**
     * Runs the queued navigation, if any. That runnable sets the field to null itself, so each
     * queued action runs once.
     */
    @Override
    public void onDrawerClosed(View drawerView) {
        if (afterDrawerClose != null) {
            afterDrawerClose.run();
        }
    }

    @Override
    public void onDrawerStateChanged(int newState) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before any view work so finish and onDestroy can always cancel the close
        // runnable.
        handler = new Handler();

        // View binding
        setContentView(R.layout.belsatro_screen_activity);
        rootView = findViewById(R.id.belsatro_content_activity_root_view);
        mainFragmentLayout = findViewById(R.id.belsatro_screen_main_fragment);
        loadingPhaseLayout = findViewById(R.id.belsatro_loading_phase_layout);
        ProgressBar spinner = findViewById(R.id.belsatro_loading_phase_spinner);
        BelsatroUtil.color().setupSpinnerColorResource(spinner, R.color.belsatro_primary_dark);
        drawerLayout = findViewById(R.id.belsatro_toolbar_layout_drawer_layout);
        // The drawer stays locked closed until setupDrawerToggle unlocks it, which happens only
        // when the screen has a menu.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        belsatroToolbar = findViewById(R.id.belsatro_toolbar_view);
        viewPager = findViewById(R.id.belsatro_viewpager);
        blockView = findViewById(R.id.belsatro_block_view);
        menuLayout = findViewById(R.id.belsatro_toolbar_layout_menu_layout);
        // The drawer menu lists its items top to bottom.
        menuLayout.setOrientation(LinearLayout.VERTICAL);
        bottomNavCard = findViewById(R.id.belsatro_content_activity_bottom_navigation_card);
        // Height 0 marks "no bottom navigation" until updateBottomNavigation sets WRAP_CONTENT.
        bottomNavCard.getLayoutParams().height = 0;
        bottomNavLayout = findViewById(R.id.belsatro_content_activity_bottom_navigation_layout);
        // Bottom bar clicks come back here through onNavigationClick.
        bottomNavLayout.setOnNavigationDataListener(this);
        solidBackgroundColorView = findViewById(R.id.belsatro_content_activity_solid_background_color_view);
        topAdContainer = findViewById(R.id.belsatro_content_activity_top_ad_container_layout);
        bottomAdContainer = findViewById(R.id.belsatro_content_activity_bottom_ad_container_layout);
        overAdContainer = findViewById(R.id.belsatro_content_activity_overlay_ad_container_layout);

        // Setup background
        Animation fadeInAnim = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        // The backdrop fades in as the screen opens.
        blockView.startAnimation(fadeInAnim);

        // Top right popup menu
        popupBlockView = findViewById(R.id.belsatro_screen_popup_background);
        popupBlockView.setOnClickListener(onPopupBlockClick);
        topRightPopupCard = findViewById(R.id.belsatro_screen_top_right_dropdown_card);
        // Hidden until toggleTopRightDropDown(true) runs.
        topRightPopupCard.setVisibility(View.GONE);
        RecyclerView topRightPopupRecyclerView = findViewById(R.id.belsatro_screen_top_right_dropdown_recycler_view);
        topRightPopupRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        topRightPopupRecyclerView.setAdapter(topRightClickAdapter);
        // Picking any item in the drop-down closes it.
        topRightClickAdapter.setOnItemClick(view -> toggleTopRightDropDown(false));

        // Get data from intent
        Intent intent = getIntent();
        // Without an intent there is nothing to show, so the activity finishes and skips the rest
        // of onCreate.
        if (intent == null) {
            finish();
            return;
        } else {
            type = intent.getStringExtra("intent_belsatro_content_type");
            data = intent.getExtras();
            // When extras hold intent_popup_bundle, that inner bundle replaces data. The intent's
            // data uri, if any, is copied into it as a string under intent_image_uri_data.
            if (data != null && data.containsKey("intent_popup_bundle")) {
                data = data.getBundle("intent_popup_bundle");
                Uri uriData = intent.getData();
                if (uriData != null) {
                    data.putString("intent_image_uri_data", uriData.toString());
                }
            }

            // Missing data or a missing flag both mean retain. Only an explicit false tries the
            // hand-off, and if the hand-off starts the other activity, this instance is already
            // finishing, so onCreate stops.
            boolean retainContentByOrientationChange = data == null || data.getBoolean("intent_retain_content_trough_orientation_change", true);
            if (!retainContentByOrientationChange) {
                if (openOrientationResettingContentActivity()) {
                    return;
                }
            }

            d("New screen[%s] open", screenKey);
            // Decor views the pager adds or removes are kept in step with movingViews, so they
            // slide with the closing swipe too.
            viewPager.setOnDecorViewAddedListener(new BelsatroViewPager.OnDecorViewAddedListener() {
                @Override
                public void onDecorViewAdded(View view) {
                    addMovingView(view);
                }

                @Override
                public void onDecorViewRemoved(View view) {
                    movingViews.remove(view);
                }
            });

            // These views also slide with the closing swipe; addMovingView skips nulls.
            addMovingView(solidBackgroundColorView);
            addMovingView(belsatroToolbar);
            addMovingView(topAdContainer);
            addMovingView(bottomAdContainer);
            addMovingView(overAdContainer);

            // Applies the opening transition only when both resources were set before this point.
            if (enterAnimation != null && exitAnimation != null) {
                overridePendingTransition(enterAnimation, exitAnimation);
            }

            // Setup toolbar
            title = data != null ? data.getString("intent_title") : null;
            subTitle = data != null ? data.getString("intent_sub_title") : null;

            if (!TextUtils.isEmpty(title)) {
                belsatroToolbar.setTitle(title);
            }
            if (!TextUtils.isEmpty(subTitle)) {
                belsatroToolbar.setSubtitle(subTitle);
            }
        }

        // Loads the screen data; the rest of the setup follows in its callback.
        refreshScreen();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The done item's visibility follows hasDoneButton; onPrepareOptionsMenu applies the text
        // and colour.
        getMenuInflater().inflate(R.menu.belsatro_content_menu, menu);

        MenuItem done = menu.findItem(R.id.action_done);
        if (done != null) {
            done.setVisible(hasDoneButton);
        }

        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Runs again after invalidateOptionsMenu, which setHasDoneButton, setDoneButtonText and
        // setMenu call, so changes there show up here.
        MenuItem done = menu.findItem(R.id.action_done);
        if (done != null) {
            done.setVisible(hasDoneButton);
            if (!TextUtils.isEmpty(doneButtonText)) {
                done.setTitle(doneButtonText);
            }
            // The button reads like the toolbar's title, in its colour.
            SpannableString title = new SpannableString(done.getTitle());
            // The span covers the whole title, from 0 to its length.
            title.setSpan(new ForegroundColorSpan(belsatroToolbar.getTitleColor()), 0, title.length(), 0);
            done.setTitle(title);
        }

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        // Lets the drawer toggle pick up the drawer's restored open or closed state; screens
        // without a menu have no toggle.
        super.onPostCreate(savedInstanceState);
        if (belsatroToolbar.getDrawerToggle() != null)
            belsatroToolbar.getDrawerToggle().syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (belsatroToolbar.getDrawerToggle() != null)
            belsatroToolbar.getDrawerToggle().onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Done runs the ok path. Control then still passes to the drawer toggle check and to
        // super.
        if (item.getItemId() == R.id.action_done) {
            onOkClick(null);
        }
        if (belsatroToolbar.getDrawerToggle() != null)
            if (belsatroToolbar.getDrawerToggle().onOptionsItemSelected(item)) {
                return true;
            }

        return super.onOptionsItemSelected(item);
    }

    @SuppressLint("RtlHardcoded")
    @Override
    public void onBackPressed() {
        // Back is handled in order: a content listener or the base check may consume it; otherwise
        // close the drawer; otherwise return the bottom bar to index 0; otherwise scroll the
        // closing page to page 0; otherwise use the default back.
        if (checkOnBackListeners()) {
            return;
        } else if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
            drawerLayout.closeDrawers();
        } else if (hasBottomNavigation() && bottomNavLayout.getCachedSelectedIndex() != 0) {
            bottomNavLayout.setSelectedNavigationIndex(0);
        } else {
            if (isHasClosingPage()) {
                try {
                    // Reaching page 0 lets the page listener finish the activity. If the pager
                    // throws IllegalArgumentException, the default back runs instead.
                    viewPager.setCurrentItem(0, true);
                } catch (IllegalArgumentException e) {
                    e(e, "Problem with closing page onBackPressed");
                    super.onBackPressed();
                }
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    public void finish() {
        i("finish()");
        // Cancels any pending delayed close so it can't call finish a second time.
        handler.removeCallbacks(close);
        super.finish();
        // With a closing page the exit transition is turned off (0, 0); otherwise the configured
        // pair is used when both are set.
        if (isHasClosingPage()) {
            overridePendingTransition(0, 0);
        } else if (enterAnimation != null && exitAnimation != null) {
            overridePendingTransition(enterAnimation, exitAnimation);
        }
    }

    @Override
    public void onDestroy() {
        // Cancels the delayed close so it can't run after the activity is destroyed.
        if (handler != null) {
            handler.removeCallbacks(close);
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Every registered listener gets each activity result. The lock matches add and remove,
        // which also synchronize on the list.
        synchronized (listeners) {
            for (BelsatroContentListener listener : listeners) {
                listener.onPopupActivityResult(requestCode, resultCode, intent);
            }
        }
    }

    // endregion
    // -------------------------------------------------------------------------------------------------------------------------------------------------
    // region Other methods
    // -------------------------------------------------------------------------------------------------------------------------------------------------

    private boolean hasBottomNavigation() {
        // Reads the height flag set in onCreate and updateBottomNavigation: any height other than
        // 0 means a bottom bar is present.
        return bottomNavCard.getLayoutParams().height != 0;
    }

    /**
     * A null type, or one of the three listed types, returns false, and setupScreen then skips all
     * of its setup.
     */
    private boolean isScreenSupportedByType() {
        if (type == null) {
            return false;
        }
        switch (type) {
            case "updload_image":
            case "select_image":
            case "edit_contest_participant":
                return false;
        }
        return true;
    }

    /**
     * Only a plain instance hands off. The subclass gets the same bundle back, so without the
     * instanceof check it would relaunch itself again. The hand-off also needs the intent to
     * resolve. data goes in as intent_popup_bundle so the new instance's onCreate unwraps it;
     * returns false when nothing was started.
     */
    boolean openOrientationResettingContentActivity() {
        d("openOrientationResettingContentActivity()");
        Intent intent = new Intent(this, BelsatroOrientationResettingContentActivity.class);
        PackageManager packageManager = getPackageManager();
        if (!(this instanceof BelsatroOrientationResettingContentActivity)) {
            if (intent.resolveActivity(packageManager) != null) {
                intent.putExtra("intent_popup_bundle", data);
                intent.putExtra("intent_belsatro_content_type", type);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
                return true;
            }
        }
        return false;
    }

    /**
     * Key order: the data bundle's screen_key wins, then the current screenKey, then the
     * configured fallback. The fallback is written back into data so later reads of screen_key see
     * it.
     */
    public void refreshScreen() {
        // Figure screen key
        if (data != null && data.containsKey("screen_key")) {
            screenKey = data.getString("screen_key");
        }
        if (TextUtils.isEmpty(screenKey)) {
            screenKey = BelsatroSettings.config().getFallbackScreenKey();
            if (data == null) {
                data = new Bundle();
            }
            data.putString("screen_key", screenKey);
        }

        // A null result is stored but leaves the screen as it was. checkTypeData may finish the
        // activity when no type can be found, and setup continues after it anyway.
        BelsatroSDK.getScreenData(screenKey).onData(screenData -> {
            this.screenData = screenData;
            if (screenData != null) {
                checkTypeData();
                if (adapter == null) {
                    adapter = new BelsatroContentFragmentAdapter(BelsatroScreenActivity.this, getSupportFragmentManager(), type, data);
                }

                // An explicit intent_is_swipe_to_close extra overrides the loaded screen's
                // swipe-to-close value.
                if (data.containsKey("intent_is_swipe_to_close")) {
                    this.screenData.setSwipe_to_close(data.getBoolean("intent_is_swipe_to_close"));
                }
                adapter.setScreenData(this.screenData);
                setupScreen(this.screenData);
            }
        }).onError((code, message) -> {
            // No stored copy and no answer: the error card, with a retry.
            w("Screen[%s] not loaded, code[%s]", screenKey, code);
            // The error fragment's retry action calls refreshScreen again, which repeats the key
            // lookup and the load.
            ErrorFragment errorFragment = new ErrorFragment();
            errorFragment.setError(new ErrorFragment.FragmentError()
                    .setTitle(getString(R.string.belsatro_network_error_title))
                    .setDescription(getString(R.string.belsatro_network_error_description, code))
                    .setRefreshAction(this::refreshScreen));
            changeFragment(R.id.belsatro_screen_error_container, errorFragment);
        }).load();
    }

    /**
     * Returns early for unsupported types and null data. Otherwise it rebuilds menu, top-right
     * button, style, toolbar, ads and bottom bar; a refresh calls it again.
     */
    private void setupScreen(BelsatroScreenData screenData) {
        if (!isScreenSupportedByType()) {
            return;
        }
        if (screenData == null) {
            w("Screen data is null for key: %s", screenKey);
            return;
        }

        // Setup menu nav
        BelsatroNavigationBlockData menu_nav = screenData.getMenu_nav();
        if (menu_nav != null) {
            setMenu(menu_nav);
        } else {
            boolean displayUpButton = false;
            BelsatroAppData appData = BelsatroSDK.getBelsatroAppData();
            if (appData != null) {
                BelsatroNavigationData defaultScreen = appData.getDefault_nav_item();
                displayUpButton = defaultScreen != null && TextUtils.equals(screenKey, defaultScreen.getScreen_key());
            }

            ActionBar ab = getSupportActionBar();
            if (ab != null) {
                if (isTaskRoot() || displayUpButton)
                    ab.setDisplayHomeAsUpEnabled(false);
            }
        }

        // The screen's own top-right button goes first; clearTopRightButton restores it after each
        // navigation.
        BelsatroNavigationData topRight = screenData.getTop_right_button();
        if (belsatroToolbar != null && topRight != null) {
            addTopRightButton(BelsatroButtonConfig.create(screenData.getScreen_key()).setNavData(topRight));
        }

        // Setup style
        setupStyle(screenData.getStyle());
        // The keyboard starts hidden, and the window resizes when it opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // Reset values
        setHasDoneButton(false);
        BelsatroToolbarData toolbarData = screenData.getToolbar();

        if (belsatroToolbar != null) {
            // The drawer layout's top margin equals the toolbar offset dimension only when the
            // screen has toolbar data; otherwise it is 0.
            int toolbarOffset = toolbarData != null ? getResources().getDimensionPixelSize(R.dimen.belsatro_toolbar_offset) : 0;
            BelsatroUtil.view(drawerLayout).setMarginTop(toolbarOffset);

            belsatroToolbar.setupToolbar(toolbarData);
            BelsatroToolbarFactory factory = BelsatroSettings.factory().getToolbarFactory();
            // The optional factory from settings runs after the built-in toolbar setup, so it can
            // change what setupToolbar did.
            if (factory != null) factory.setupToolbar(screenData, toolbarData, belsatroToolbar);

            // setHasToolbar takes only its first call, so a later refresh can't change whether the
            // toolbar shows.
            setHasToolbar(toolbarData != null);
        }

        // Remove previous ad views
        topAdContainer.removeAllViews();
        bottomAdContainer.removeAllViews();
        overAdContainer.removeAllViews();

        // Setup ad views
        BelsatroAdView topAdView = createAdView(screenData.getAd_top());
        BelsatroAdView bottomAdView = createAdView(screenData.getAd_bottom());
        BelsatroAdView overAdView = createAdView(screenData.getAd_over());

        // Add new ad views
        if (topAdView != null) {
            topAdContainer.addView(topAdView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (bottomAdView != null) {
            bottomAdContainer.addView(bottomAdView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (overAdView != null) {
            overAdContainer.addView(overAdView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        // Setup bottom navigation
        updateBottomNavigation(screenData);
    }

    /**
     * The bar gets height 0 when the block is missing or its list is empty. The selection keeps
     * the cached index when it is in range, else the default item, else index 0. Example: cached 3
     * with 2 items is out of range, so the default item, or index 0, is chosen.
     */
    private void updateBottomNavigation(final BelsatroScreenData screenData) {
        BelsatroNavigationBlockData bottomNavBlock = screenData.getBottom_nav();
        bottomNavCard.getLayoutParams().height = bottomNavBlock == null || bottomNavBlock.getNav_list().isEmpty() ? 0 : ViewGroup.LayoutParams.WRAP_CONTENT;
        if (bottomNavBlock == null) return;
        bottomNavLayout.setNavigationBlock(bottomNavBlock);

        BelsatroNavigationData defaultNavItem = screenData.getDefault_nav_item();
        int cacheSelectedIndex = bottomNavLayout.getCachedSelectedIndex();
        if (cacheSelectedIndex >= 0 && cacheSelectedIndex < bottomNavLayout.getNavItemCount()) {
            bottomNavLayout.setSelectedNavigationIndex(cacheSelectedIndex);
        } else if (defaultNavItem != null) {
            bottomNavLayout.setSelectedNavigation(defaultNavItem);
        } else if (bottomNavLayout.getNavItemCount() > 0) {
            bottomNavLayout.setSelectedNavigationIndex(0);
        }
    }

    /**
     * Defaults are the status bar colour resource and the current solid background colour, white
     * if that is not a ColorDrawable; a given style's values override them.
     */
    private void setupStyle(BelsatroStyle style) {
        int primaryColor = ContextCompat.getColor(this, R.color.belsatro_status_bar_color);
        int backgroundColor = solidBackgroundColorView.getBackground() instanceof ColorDrawable ?
                ((ColorDrawable) solidBackgroundColorView.getBackground()).getColor() : Color.WHITE;

        if (style != null) {
            // An empty primary colour string keeps the default.
            if (!TextUtils.isEmpty(style.getPrimary_color())) {
                primaryColor = BelsatroUtil.color().hexToColor(style.getPrimary_color());
            }
            if (style.getBackground_color() != null) {
                backgroundColor = BelsatroUtil.color().hexToColor(style.getBackground_color());
            }
        }

        setStatusBarColor(primaryColor);
        setBackgroundColor(backgroundColor);
    }

    /**
     * The toolbar hides when the nav item asks for it, or when auto-hide is on and the internal
     * url contains "web". toggleToolbarVisibility does nothing while isToolbarVisible is still
     * null.
     */
    private void checkToolbarAutoHide(BelsatroNavigationData navData) {
        boolean hidden = navData.isIs_toolbar_hidden();

        if (!hidden) {
            // Web content hides the toolbar when auto hide is enabled
            hidden = getResources().getBoolean(R.bool.belsatro_web_toolbar_auto_hide)
                    && navData.getInternal_url() != null
                    && navData.getInternal_url().contains("web");
        }
        toggleToolbarVisibility(!hidden);
    }

    protected void addMovingView(View view) {
        if (view == null) return;
        movingViews.add(view);
    }

    /**
     * Ignored for null nav data and whenever a closing page is active.
     */
    private void performNavigation(final String position, final BelsatroNavigationData navData) {
        if (navData == null) {
            return;
        }

        if (hasClosingPage != null && hasClosingPage) {
            return;
        }

        checkToolbarAutoHide(navData);
        // The target string picks which frame receives the fragment.
        int frameID = BelsatroNavigationData.getTargetFrameID(position);

        String internalUrl = navData.getInternal_url();

        Fragment old_fragment = findFragment(frameID);
        // If the frame already holds a fragment, its arguments become the activity's data. The
        // same non-empty internal url means that target is already shown, so it is only faded in.
        if (old_fragment != null) {
            // Navigating to the same non-empty url as the frame's current fragment only fades that
            // frame back in and stops.
            data = old_fragment.getArguments();
            // Already navigating
            if (data != null) {
                String prevUrl = data.getString("intent_internal_url", null);
                if (!TextUtils.isEmpty(prevUrl) && TextUtils.equals(prevUrl, internalUrl)) {
                    View shownFrame = findViewById(frameID);
                    if (shownFrame != null && shownFrame.getAlpha() < 1f) {
                        shownFrame.animate().alpha(1f).setDuration(133).start();
                    }
                    return;
                }
            }
        }
        // Resets the top-right buttons to the screen's own before the new fragment can add its
        // own.
        clearTopRightButton();

        View frame = findViewById(frameID);

        // Undoes a fade-out from onHideNavigation, or one still running, over 133 ms.
        if (frame != null && (BelsatroUtil.view().isAnimating(frame) || frame.getAlpha() < 1f)) {
            frame.animate().alpha(1f).setDuration(133).start();
        }

        // When the frame held a fragment, data is that fragment's arguments bundle, so these puts
        // write into it and the same bundle object goes to the new fragment.
        if (data == null) data = new Bundle();

        data.putString("intent_internal_url", internalUrl);
        data.putString("intent_error_internal_url", navData.getError_internal_url());
        data.putBoolean("intent_in_screen_frgament", true);

        // The fragment is built from data, which now carries the target url and the in-screen
        // flag.
        BelsatroContentFragment newFragment = BelsatroNavigationData.getTargetFrame(this, data);
        if (newFragment != null) {
            newFragment.setArguments(data);
        }

        // Records the url with action "click" before the fragment swap.
        BelsatroNavigationData.analyticsInternalUrl(internalUrl, null, "click");
        changeFragment(frameID, newFragment);

        // A layout that does not own the clicked item drops its selection, so only the owning
        // layout keeps a highlight.
        if (!bottomNavLayout.contains(navData)) {
            bottomNavLayout.setSelectedNavigation(null);
        }
        if (!menuLayout.contains(navData)) {
            menuLayout.setSelectedNavigation(null);
        }
    }

    /**
     * With auto-hide off, the toolbar is shown. With it on, only a url equal to "web" (any case)
     * hides it, and other urls change nothing. A null visible state is first set to true so the
     * hide actually animates.
     */
    public void checkToolbarAutoHide(String internalUrl) {
        if (!this.getResources().getBoolean(R.bool.belsatro_web_toolbar_auto_hide)) {
            toggleToolbarVisibility(true);
        } else {
            if ("web".equalsIgnoreCase(internalUrl)) {
                if (isToolbarVisible == null) {
                    isToolbarVisible = true;
                }
                toggleToolbarVisibility(false);
            }
        }
    }

    /**
     * With no type, it is read from data's link. A missing type or "screen" then falls back to the
     * default nav item's url, or the first bottom nav item's url. If updateDataFromUrl returns
     * null, that url is stored raw under intent_internal_url.
     */
    private void checkTypeData() {
        if (TextUtils.isEmpty(type)) {
            if (data == null) {
                data = new Bundle();
            }
            LinkEngine navEngine = BelsatroUtil.link(data);
            type = navEngine.getType();
            if (type == null || type.equals("screen")) {
                if (screenData != null) {
                    BelsatroNavigationData defaultNav = screenData.getDefault_nav_item();
                    if (defaultNav != null) {
                        LinkEngine defaultNavEngine = BelsatroUtil.link(defaultNav.getInternal_url());
                        type = defaultNavEngine.getType();
                        // Example: a default item whose url the link engine cannot spread into
                        // data still leaves intent_internal_url set, so the fragment can open it.
                        if (defaultNavEngine.updateDataFromUrl(data) == null) data.putString("intent_internal_url", defaultNav.getInternal_url());
                    } else if (screenData.getBottom_nav() != null && screenData.getBottom_nav().getNav_list().size() > 0) {
                        BelsatroNavigationData navData = screenData.getBottom_nav().getNav_list().first();
                        if (navData != null) {
                            navEngine = BelsatroUtil.link(navData.getInternal_url());
                            type = navEngine.getType();
                            if (navEngine.updateDataFromUrl(data) == null) data.putString("intent_internal_url", navData.getInternal_url());
                        } else {
                            type = null;
                        }
                    } else {
                        type = null;
                    }
                }
            }
        }
        // Still no type after all fallbacks means nothing can be shown, so the activity closes.
        if (TextUtils.isEmpty(type)) {
            w("Closing screen[%s] without type", screenKey);
            finish();
        }
    }

    /**
     * Skipped while the toolbar is GONE, while the state is unknown (null) or unchanged. Otherwise
     * it animates the top margin between 0 and minus the toolbar height over 400 ms; example: a
     * height of 56 px hides by animating 0 to -56.
     */
    private void toggleToolbarVisibility(boolean show) {
        if (belsatroToolbar.getVisibility() == View.GONE) {
            return;
        }
        if (isToolbarVisible == null || show == isToolbarVisible) {
            return;
        }

        isToolbarVisible = show;
        final ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) belsatroToolbar.getLayoutParams();

        belsatroToolbar.clearAnimation();

        ValueAnimator anim;
        if (show) {
            // The start is min(current margin, -height), so a margin of -20 with height 56 starts
            // the show from -56.
            anim = ObjectAnimator.ofInt(Math.min(lp.topMargin, -this.getResources().getDimensionPixelSize(R.dimen.belsatro_toolbar_height)), 0);
            anim.setInterpolator(new AccelerateDecelerateInterpolator());
            anim.setDuration(400);
            anim.addUpdateListener(valueAnimator -> {
                lp.topMargin = (Integer) valueAnimator.getAnimatedValue();
                belsatroToolbar.requestLayout();
            });
        } else {
            anim = ObjectAnimator.ofInt(0, -this.getResources().getDimensionPixelSize(R.dimen.belsatro_toolbar_height));
            anim.setInterpolator(new AccelerateDecelerateInterpolator());
            anim.setDuration(400);
            anim.addUpdateListener(valueAnimator -> {
                lp.topMargin = (Integer) valueAnimator.getAnimatedValue();
                belsatroToolbar.requestLayout();
            });
        }
        anim.start();
    }

    /**
     * Builds a new drawer toggle and removes the old one from the drawer listeners first. this is
     * removed and then re-added, so repeated setup registers it only once.
     */
    @SuppressLint("RtlHardcoded")
    private void setupDrawerToggle() {
        if (belsatroToolbar != null) {
            if (drawerLayout != null && belsatroToolbar.getDrawerToggle() != null) {
                drawerLayout.removeDrawerListener(belsatroToolbar.getDrawerToggle());
            }
            ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, 0, 0);
            belsatroToolbar.setDrawerToggle(toggle);
            belsatroToolbar.setNavigationOnClickListener(view -> {
                if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
                    drawerLayout.closeDrawer(Gravity.LEFT);
                } else {
                    drawerLayout.openDrawer(Gravity.LEFT);
                }
            });
        }

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // A menu means the toolbar's navigation button opens the drawer, so the home button is
            // turned on.
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        if (belsatroToolbar != null && belsatroToolbar.getDrawerToggle() != null) {
            if (drawerLayout != null) {
                // Unlocks the drawer that onCreate locked closed.
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                drawerLayout.addDrawerListener(belsatroToolbar.getDrawerToggle());
                drawerLayout.removeDrawerListener(this);
                drawerLayout.addDrawerListener(this);
            }
            belsatroToolbar.getDrawerToggle().syncState();
        }
    }

    /**
     * One shared instance, so removeCallbacks cancels exactly what onPageSelected posted.
     */
    private final Runnable close = this::finish;

    /**
     * Registered only by setHasClosingPage(true), after the pager gets its adapter.
     */
    private final ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            // Landing on page 0 schedules finish after 800 ms; moving to any other page cancels
            // it.
            if (isHasClosingPage()) {
                if (position == 0) {
                    handler.postDelayed(close, 800);
                } else {
                    handler.removeCallbacks(close);
                }
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (isHasClosingPage()) {
                // Finishes as soon as the pager rests on page 0 with no offset left.
                if (viewPager.getCurrentItem() == 0 && position <= 0 && positionOffsetPixels <= 0) {
                    finish();
                }
                // On page 0 each moving view is shifted by width minus the scrolled pixels, so it
                // stays with page 1's edge. Example: width 1080 and 270 px scrolled gives 810. On
                // other pages the shift is reset to 0.
                if (!movingViews.isEmpty()) {
                    for (View movingView : movingViews) {
                        if (position == 0) {
                            movingView.setTranslationX(width - positionOffsetPixels);
                        } else {
                            movingView.setTranslationX(0);
                        }
                    }
                }
            }
            // On page 0 the backdrop's alpha equals the offset; example: 0.25 of the way gives
            // alpha 0.25. Elsewhere it is fully opaque.
            if (position == 0) {
                blockView.setAlpha(positionOffset);
            } else {
                blockView.setAlpha(1f);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    // endregion
    // -------------------------------------------------------------------------------------------------------------------------------------------------
    // region Click listeners
    // -------------------------------------------------------------------------------------------------------------------------------------------------

    public void onCloseClick(View view) {
        // Every listener hears the close, and then back always runs.
        synchronized (listeners) {
            for (BelsatroContentListener listener : listeners) {
                listener.onCloseClick();
            }
        }
        onBackPressed();
    }

    /**
     * Listeners hear the ok first; back follows only when isBackAfterOk is set.
     */
    public void onOkClick(View view) {
        synchronized (listeners) {
            for (BelsatroContentListener listener : listeners) {
                listener.onOkClick();
            }
        }
        if (isBackAfterOk) {
            onBackPressed();
        }
    }

    @Override
    public void onCancelClick(View view) {
        synchronized (listeners) {
            for (BelsatroContentListener listener : listeners) {
                listener.onCancelClick();
            }
        }
        if (isBackAfterCancel) {
            onBackPressed();
        }
    }

    // endregion
    // -------------------------------------------------------------------------------------------------------------------------------------------------
    // region Public methods
    // -------------------------------------------------------------------------------------------------------------------------------------------------

    public void addContentListener(BelsatroContentListener listener) {
        // Listeners stay until removePopupListener; the lock matches every iteration over the
        // list.
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    /**
     * Skipped when the view is already a child, or when another direct child has the same id.
     * Otherwise it is added last, brought to front and given the largest translationZ so it draws
     * above the rest.
     */
    public void addOverlay(View view) {
        if (rootView.indexOfChild(view) < 0) {
            View existing = rootView.findViewById(view.getId());
            if (existing != null && rootView.indexOfChild(existing) >= 0) {
                return;
            }
            rootView.addView(view);
            view.bringToFront();
            ViewCompat.setTranslationZ(view, Integer.MAX_VALUE);
        }
    }

    /**
     * Only a config the adapter accepts changes the toolbar. One item is shown directly; two or
     * more collapse behind a MORE icon tinted to contrast with the toolbar card's background.
     */
    public void addTopRightButton(BelsatroButtonConfig config) {
        if (topRightClickAdapter.add(config)) {
            topRightClickAdapter.notifyDataSetChanged();
            if (topRightClickAdapter.getRealItemCount() == 1) {
                belsatroToolbar.setRightButton(topRightClickAdapter.getItem(0));
            } else {
                final int defaultBackgroundColor = belsatroToolbar.getCardBackgroundColor().getDefaultColor();
                belsatroToolbar.setRightButton(BelsatroButtonConfig.create(MORE_BUTTON_ID)
                        .setText("")
                        .setImageRes(R.drawable.belsatro_ic_more)
                        .setOnClickListener(onTopRightPopupClick)
                        .setIconTint(BelsatroUtil.color().getContrastColor(defaultBackgroundColor)));
            }
        }
    }

    /**
     * No-op when already in the requested state. Opening fades in the backdrop and slides the card
     * down from above. Closing slides it up by its height and sets both views GONE when their
     * animations end.
     */
    private void toggleTopRightDropDown(boolean show) {
        if (isTopRightDropDownOpen == show) return;
        isTopRightDropDownOpen = show;

        final int cardHeight = topRightPopupCard.getHeight();
        if (show) {
            popupBlockView.setVisibility(View.VISIBLE);
            popupBlockView.animate()
                    .alpha(1f)
                    .setInterpolator(new AccelerateDecelerateInterpolator())
                    .setDuration(300)
                    .setListener(null)
                    .start();

            // A card not yet measured, height 1 or less (as when GONE), slides from a third of the
            // window height; example: a 1920 px window gives 640.
            final int realHeight = cardHeight <= 1 ? BelsatroUtil.view().getWindowHeight(this) / 3 : cardHeight;

            topRightPopupCard.setVisibility(View.VISIBLE);
            topRightPopupCard.setTranslationY(-realHeight);

            topRightPopupCard.animate()
                    .translationY(0f)
                    .setDuration(300)
                    .setInterpolator(new AccelerateDecelerateInterpolator())
                    .setListener(null)
                    .start();
        } else {
            popupBlockView.animate()
                    .alpha(0f)
                    .setDuration(300)
                    .setInterpolator(new AccelerateDecelerateInterpolator())
                    .setListener(new AnimationEndListener(popupBlockView, View.GONE))
                    .start();

            topRightPopupCard.animate()
                    .translationY(-cardHeight)
                    .setDuration(300)
                    .setInterpolator(new AccelerateDecelerateInterpolator())
                    .setListener(new AnimationEndListener(topRightPopupCard, View.GONE))
                    .start();
        }
    }

    /**
     * Closes the drop-down and empties the button list, then re-adds only the screen's own
     * top-right button if the loaded data has one.
     */
    public void clearTopRightButton() {
        toggleTopRightDropDown(false);
        topRightClickAdapter.clear();
        belsatroToolbar.setRightButton(null);
        if (screenData != null) {
            BelsatroNavigationData topRight = screenData.getTop_right_button();
            if (belsatroToolbar != null && topRight != null) {
                addTopRightButton(BelsatroButtonConfig.create(screenData.getScreen_key()).setNavData(topRight));
            }
        }
    }

    public Bundle getData() {
        return data;
    }

    public String getScreenKey() {
        return screenKey;
    }

    public BelsatroToolbar getToolbar() {
        return belsatroToolbar;
    }

    public String getType() {
        return type;
    }

    /**
     * True when the drawer menu holds items, which setMenu adds.
     */
    public boolean hasMenu() {
        return !menuLayout.isEmpty();
    }

    /**
     * Reads an undecided (null) closing page as false.
     */
    public boolean isHasClosingPage() {
        return hasClosingPage == null ? false : hasClosingPage;
    }

    public void removeOverlay(View view) {
        rootView.removeView(view);
    }

    public void removePopupListener(BelsatroContentListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    /**
     * Must be called before onCreate reaches its transition check, or before finish, to take
     * effect there.
     */
    public void setActivityTransition(Integer enterAnimation, Integer exitAnimation) {
        this.enterAnimation = enterAnimation;
        this.exitAnimation = exitAnimation;
    }

    public void setBackAfterCancel(boolean backAfterCancel) {
        isBackAfterCancel = backAfterCancel;
    }

    public void setBackAfterOk(boolean backAfterOk) {
        isBackAfterOk = backAfterOk;
    }

    /**
     * Sets both the solid background and the backdrop so they match.
     */
    @Override
    public void setBackgroundColor(int color) {
        solidBackgroundColorView.setBackgroundColor(color);
        blockView.setBackgroundColor(color);
    }

    /**
     * Stores the text and rebuilds the menu so onPrepareOptionsMenu applies it.
     */
    public void setDoneButtonText(String text) {
        doneButtonText = text;
        invalidateOptionsMenu();
    }

    /**
     * Only the first call counts. Needs adapter to exist, so it must come after a successful
     * screen load. With false, the main frame shows and the adapter's first item goes in if no
     * fragment is there yet. With true, the pager takes over, starting on page 1 so page 0 is the
     * swipe-to-close page.
     */
    public void setHasClosingPage(boolean setActive) {
        if (hasClosingPage != null) {
            w("Already has closing page configured [%s / %s]", hasClosingPage, setActive);
            return;
        }
        hasClosingPage = setActive;
        d("setHasClosingPage: %s", setActive);
        mainFragmentLayout.setVisibility(setActive ? View.GONE : View.VISIBLE);

        if (!setActive && currentFragment == null) {
            BelsatroBaseFragment firstFragment = (BelsatroBaseFragment) adapter.getItem(0);
            changeFragment(R.id.belsatro_screen_main_fragment, firstFragment);
        }
        viewPager.setEnabled(setActive);
        if (setActive) {
            blockView.setOnClickListener(this::onCancelClick);
        } else {
            blockView.setOnClickListener(null);
        }

        if (setActive) {
            if (viewPager.getAdapter() == null) {
                viewPager.setAdapter(adapter);
                // Starts on item 1 without animation so the close page sits to the left.
                viewPager.setCurrentItem(1, false);
                viewPager.addOnPageChangeListener(onPageChangeListener);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Stores the flag and rebuilds the menu so the done item's visibility updates.
     */
    public void setHasDoneButton(boolean hasDoneButton) {
        this.hasDoneButton = hasDoneButton;
        invalidateOptionsMenu();
    }

    /**
     * Only the first call counts. It sets the toolbar's visibility, the known visible state and
     * the drawer's top margin, and a visible toolbar also turns full screen off.
     */
    public void setHasToolbar(boolean forceVisible) {
        if (hasToolbar != null) {
            return;
        }
        hasToolbar = forceVisible;

        if (belsatroToolbar != null) {
            isToolbarVisible = forceVisible;
            belsatroToolbar.setVisibility(forceVisible ? View.VISIBLE : View.GONE);
            BelsatroUtil.view(drawerLayout).setMarginTop(forceVisible ? getResources().getDimensionPixelSize(R.dimen.belsatro_toolbar_offset) : 0);
        }

        if (forceVisible) {
            setFullScreen(false);
        }
    }

    /**
     * Translucent uses the black_70 colour resource with a transparent backdrop; otherwise both
     * get the white resource.
     */
    @SuppressWarnings("deprecation")
    public void setHasTranslucentBackground(boolean hasTranslucentBackground) {
        if (hasTranslucentBackground) {
            setBackgroundColor(getResources().getColor(R.color.belsatro_black_70));
            blockView.setBackgroundColor(Color.TRANSPARENT);
        } else {
            setBackgroundColor(getResources().getColor(R.color.belsatro_white));
        }
    }

    /**
     * A null block does nothing. Otherwise it sets up the drawer toggle, fills the menu, routes
     * its clicks here and rebuilds the options menu.
     */
    public void setMenu(BelsatroNavigationBlockData navigationBlockData) {
        if (navigationBlockData != null) {
            setupDrawerToggle();
            menuLayout.setNavigationBlock(navigationBlockData);
            menuLayout.setOnNavigationDataListener(this);
            invalidateOptionsMenu();
        }
    }

    // endregion
    // -------------------------------------------------------------------------------------------------------------------------------------------------
    // region Nested classes

    public interface BelsatroContentListener {

        /**
         * Receives every onActivityResult this activity gets, after the base class handled it.
         */
        void onPopupActivityResult(int requestCode, int resultCode, Intent data);

        /**
         * Called before onCloseClick runs back, which happens every time.
         */
        void onCloseClick();

        /**
         * Called before the optional back that follows an ok or done press.
         */
        void onOkClick();

        /**
         * Called before the optional back; a backdrop tap in closing-page mode also leads here.
         */
        void onCancelClick();
    }

    // endregion
}
