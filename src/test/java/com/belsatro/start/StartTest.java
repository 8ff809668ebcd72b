package com.belsatro.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.belsatro.AppTestBase;
import com.belsatro.sdk.R;
import com.belsatro.sdk.service.settings.BelsatroSettings;
import com.belsatro.studio.splash.SplashActivity;

import org.junit.Test;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The start, from the launcher or an internal_url, to the starting screen and its navigation.
 */
public class StartTest extends AppTestBase {

    @Test
    public void launchShowsSplashThenStartingScreenFromAppData() {
        start(new Intent(app(), SplashActivity.class).setAction(Intent.ACTION_MAIN));
        assertTrue(top() instanceof SplashActivity);
        // The test waits until another activity replaces the splash rather than sleeping for a
        // fixed time, so a slow hand-over still passes within the limit.
        waitFor(() -> !(top() instanceof SplashActivity), 20000);
        Activity screen = top();

        // assertEquals on the list checks both the four tab labels and their order.
        assertEquals("Home", title(screen));
        assertEquals(Arrays.asList("Home", "Contests", "Community", "More"),
                labels(screen.findViewById(R.id.belsatro_content_activity_bottom_navigation_layout)));
        // containsAll lets the drawer hold extra items in any order; it only requires these six to
        // be present.
        assertTrue(labels(screen.findViewById(R.id.belsatro_toolbar_layout_menu_layout))
                .containsAll(Arrays.asList("Home", "Contests", "Web page", "Survey", "Shop", "Profile")));
    }

    /** The 10 s fallback of the splash must not open the starting screen a second time. */
    @Test
    public void splashOpensStartingScreenOnce() {
        launch(null);
        // This moves the main looper's clock past the splash's 10 s fallback after the starting
        // screen has already opened. The following step lets any start that the fallback posts
        // run, so a second starting screen would show up as a stack size of 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        step();
        assertEquals(1, stack.size());
    }

    @Test
    public void firstLaunchLogsInAnonymously() {
        launch(null);
        // A user id in the settings alone is not enough; the test server's store must also hold
        // that user, which proves the anonymous login reached the server.
        String userId = BelsatroSettings.user().getMyUserID();
        assertNotNull(userId);
        assertNotNull(server.getStore().user(userId));
    }

    @Test
    public void internalUrlOpensContentAboveStartingScreen() {
        // The article opens on top of the starting screen rather than replacing it, so the stack
        // holds 2 and its bottom entry still has the "Home" title.
        launch("belsatro://article/text-article");
        waitForText("This app runs against");
        assertEquals(2, stack.size());
        assertEquals("Home", title(stack.get(0).get()));
    }

    @Test
    public void drawerAndBottomItemsOpenTheirTargets() {
        Activity screen = launch(null);
        item(screen, R.id.belsatro_content_activity_bottom_navigation_layout, "More").performClick();
        waitForText("Write a post");

        openDrawer(screen);
        item(screen, R.id.belsatro_toolbar_layout_menu_layout, "Web page").performClick();
        // loadedUrl returns null until the main fragment contains a WebView, so the wait keeps
        // polling while the page is being set up.
        waitFor(() -> "http://example.com/about".equals(loadedUrl(screen)), 10000);
    }

    @Test
    public void backClosesDrawerThenReturnsToFirstTab() {
        Activity screen = launch(null);
        item(screen, R.id.belsatro_content_activity_bottom_navigation_layout, "More").performClick();
        waitForText("Write a post");
        openDrawer(screen);

        // The first back press only closes the open drawer, and the "More" tab stays shown. The
        // second press switches to the first tab ("Follow a topic") instead of finishing the
        // activity.
        screen.onBackPressed();
        waitFor(() -> !drawer(screen).isDrawerOpen(GravityCompat.START), 5000);
        assertTrue(showsText("Write a post"));

        screen.onBackPressed();
        waitFor(() -> !showsText("Write a post") && showsText("Follow a topic"), 10000);
        assertFalse(screen.isFinishing());
    }

    @Test
    public void serverDownKeepsBundledAppDataAndMissingScreenShowsErrorCard() {
        // The server is stopped before launch, so the starting screen must come from bundled app
        // data. The link to a missing screen must still end in the "No connection" card.
        server.stop();
        launch("belsatro://screen/no-such-screen");
        waitForText("No connection");
        Activity start = stack.get(0).get();
        assertEquals("Home", title(start));
        assertEquals(Arrays.asList("Home", "Contests", "Community", "More"),
                labels(start.findViewById(R.id.belsatro_content_activity_bottom_navigation_layout)));
    }

    /** Draws a frame after each step, as a device does, so scroller-driven views (the drawer) move. */
    @Override
    protected void step() {
        super.step();
        Activity activity = top();
        View decor = activity != null ? activity.getWindow().getDecorView() : null;
        // Drawing is skipped when there is no activity or the decor has not been laid out, because
        // Bitmap.createBitmap throws IllegalArgumentException for a width or height of 0.
        if (decor != null && decor.getWidth() > 0 && decor.getHeight() > 0) {
            decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
        }
    }

    private static String title(Activity activity) {
        // String.valueOf turns a null title into "null" rather than throwing. An activity that is
        // not an AppCompatActivity throws ClassCastException here.
        return String.valueOf(((AppCompatActivity) activity).getSupportActionBar().getTitle());
    }

    private static DrawerLayout drawer(Activity screen) {
        return screen.findViewById(R.id.belsatro_toolbar_layout_drawer_layout);
    }

    private void openDrawer(Activity screen) {
        drawer(screen).openDrawer(GravityCompat.START);
        waitFor(() -> drawer(screen).isDrawerOpen(GravityCompat.START), 5000);
    }

    /** The labels of a navigation layout's items, shown or not. */
    private static List<String> labels(ViewGroup layout) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < layout.getChildCount(); i++) {
            TextView label = layout.getChildAt(i).findViewById(R.id.belsatro_navigation_view_text);
            // Children without a label view are skipped, so the list can be shorter than the child
            // count. Visibility is not checked, so hidden items are listed too.
            if (label != null) {
                out.add(label.getText().toString());
            }
        }
        return out;
    }

    private static View item(Activity screen, int layoutId, String label) {
        ViewGroup layout = screen.findViewById(layoutId);
        for (int i = 0; i < layout.getChildCount(); i++) {
            TextView text = layout.getChildAt(i).findViewById(R.id.belsatro_navigation_view_text);
            // contentEquals compares characters with the label's CharSequence, so styled text
            // matches its plain string. The first matching child row is returned, not the TextView
            // itself.
            if (text != null && label.contentEquals(text.getText())) {
                return layout.getChildAt(i);
            }
        }
        throw new AssertionError("no item " + label);
    }

    private static String loadedUrl(Activity screen) {
        WebView web = findWebView(screen.findViewById(R.id.belsatro_screen_main_fragment));
        return web != null ? shadowOf(web).getLastLoadedUrl() : null;
    }

    private static WebView findWebView(View view) {
        // The search is depth-first in child order and returns the first WebView. A null view
        // fails both instanceof checks and gives null.
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
