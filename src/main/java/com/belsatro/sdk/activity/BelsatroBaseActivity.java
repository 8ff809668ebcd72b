/*
 * Base class for the SDK's activities. It gives subclasses logging under their own class name and
 * registers itself for app-wide events from onCreate to onDestroy. Those events reach
 * handleMessage, which by default leaves them unhandled. It also offers fragment swapping, a
 * back-press hook for fragments that implement OnBackListener, and status bar and window helpers.
 */
package com.belsatro.sdk.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.belsatro.sdk.service.BelsatroEventService;
import com.belsatro.sdk.service.log.BelsatroLogService;
import com.belsatro.sdk.util.OnBackListener;

import java.util.List;

/**
 * Base of every SDK activity: logging under the class name, app-wide events through
 * handleMessage while the activity exists, one fragment per container and back listeners.
 */
public abstract class BelsatroBaseActivity extends AppCompatActivity implements Handler.Callback {

    /**
     * The log tag is the runtime subclass's simple name, so each activity's lines can be told
     * apart without passing a tag.
     */
    private final BelsatroLogService log = new BelsatroLogService(getClass().getSimpleName());

    /**
     * The fragment last put into a container by changeFragment.
     */
    protected Fragment currentFragment;
    protected String title;
    protected String subTitle;
    /**
     * Window width in pixels, read in onCreate.
     */
    protected int width;

    // -------------------------------------------------------------------------------------------------------------------------------------------------
    // region Logging
    // -------------------------------------------------------------------------------------------------------------------------------------------------

    protected void d(String format, Object... args) {
        log.d(format, args);
    }

    protected void i(String format, Object... args) {
        log.i(format, args);
    }

    protected void w(String format, Object... args) {
        log.w(format, args);
    }

    protected void w(Throwable throwable, String format, Object... args) {
        log.w(throwable, format, args);
    }

    protected void e(String format, Object... args) {
        log.e(format, args);
    }

    protected void e(Throwable throwable, String message) {
        log.e(throwable, message);
    }

    // endregion
    // -------------------------------------------------------------------------------------------------------------------------------------------------
    // region Lifecycle
    // -------------------------------------------------------------------------------------------------------------------------------------------------

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once at creation. A later rotation or resize does not update it until the activity
        // is created again.
        width = getResources().getDisplayMetrics().widthPixels;
        // Registration starts here and ends in onDestroy. Events are therefore delivered for the
        // whole life of the activity, including while it is in the background.
        BelsatroEventService.getInstance().addListener(this);
    }

    @Override
    protected void onDestroy() {
        // Removing the listener before super.onDestroy means no event reaches an activity that is
        // being torn down.
        BelsatroEventService.getInstance().removeListener(this);
        super.onDestroy();
    }

    @Override
    public boolean handleMessage(Message message) {
        // False means the event was not handled. Subclasses override this to react to the events
        // they care about.
        return false;
    }

    // endregion
    // -------------------------------------------------------------------------------------------------------------------------------------------------
    // region Fragments
    // -------------------------------------------------------------------------------------------------------------------------------------------------

    /**
     * Replaces whatever the container holds. A null fragment changes nothing.
     */
    public void changeFragment(int containerId, Fragment fragment) {
        if (fragment == null) {
            w("changeFragment: no fragment for container %s", containerId);
            return;
        }
        // Once the activity is finishing or its fragment manager is destroyed, a transaction would
        // be of no use or would throw. The call then returns without changing currentFragment.
        if (isFinishing() || getSupportFragmentManager().isDestroyed()) {
            return;
        }
        // commitAllowingStateLoss does not throw after onSaveInstanceState, but a change made then
        // can be lost if the activity is later restored from saved state.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(containerId, fragment)
                .commitAllowingStateLoss();
        // The commit runs later, so when this field is set the fragment may not yet be attached or
        // have its view.
        currentFragment = fragment;
    }

    public Fragment findFragment(int containerId) {
        return getSupportFragmentManager().findFragmentById(containerId);
    }

    /**
     * Asks every added fragment that is an OnBackListener, topmost first. True when one of them
     * consumed the back press.
     */
    protected boolean checkOnBackListeners() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        // The manager lists fragments in the order they were added, so walking from the end asks
        // the most recently added one first.
        for (int index = fragments.size() - 1; index >= 0; index--) {
            Fragment fragment = fragments.get(index);
            // Fragments that are no longer added are skipped, so a detached fragment cannot
            // consume the back press.
            if (fragment instanceof OnBackListener && fragment.isAdded()
                    && ((OnBackListener) fragment).onBackPressed()) {
                return true;
            }
        }
        return false;
    }

    // endregion
    // -------------------------------------------------------------------------------------------------------------------------------------------------
    // region Window
    // -------------------------------------------------------------------------------------------------------------------------------------------------

    public void setStatusBarColor(int color) {
        Window window = getWindow();
        // Android applies setStatusBarColor only when the window draws the system bar backgrounds
        // and the status bar is not translucent, which is why both flags are set first.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    public void setBackgroundColor(int color) {
        getWindow().getDecorView().setBackgroundColor(color);
    }

    public void setFullScreen(boolean fullScreen) {
        if (fullScreen) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * Takes a View so a layout can bind it through an onClick attribute. Tapping cancel acts like
     * the back button.
     */
    public void onCancelClick(View view) {
        onBackPressed();
    }

    // endregion
}
