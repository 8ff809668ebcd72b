package com.belsatro.article;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belsatro.AppTestBase;
import com.belsatro.sdk.BelsatroSDK;
import com.belsatro.sdk.R;
import com.belsatro.sdk.activity.image.BelsatroImageFragment;
import com.belsatro.sdk.db.realm.model.article.BelsatroArticleData;
import com.belsatro.sdk.util.view.ad.BelsatroAdArticleView;
import com.belsatro.sdk.util.view.ad.BelsatroAdImageView;
import com.belsatro.sdk.util.view.article.BelsatroArticleView;
import com.belsatro.sdk.util.view.web.BelsatroWebEmbedView;

import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

import io.realm.RealmList;
import server.BackendServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Articles, feeds, web pages, ads and sharing on the screens.
 */
public class ArticleTest extends AppTestBase {

    @Test
    public void articleShowsItsFieldsInOrder() {
        // Each screen is launched anew, and texts(top()) is read only after waitForText, so the
        // article's last field has been bound before order is checked.
        launch("belsatro://article/text-article");
        waitForText("This app runs against");
        List<String> texts = texts(top());
        // indexOf matches substrings, so "Welcome" finds the title line even if it carries more
        // words; -1 means absent, which the first assertTrue catches.
        int welcome = indexOf(texts, "Welcome");
        assertTrue(texts.toString(), welcome >= 0);
        assertTrue(texts.toString(), indexOf(texts, "Every field type") > welcome);
        assertTrue(texts.toString(), indexOf(texts, "Open the contests") > indexOf(texts, "Every field type"));

        launch("belsatro://article/image-article");
        waitForText("An image field above");
        View text = findText("An image field above");
        // Only an ImageView with a drawable and a real height inside the article's content
        // recycler counts, so toolbar icons or empty placeholders elsewhere in the window are not
        // taken for the image field.
        ImageView image = (ImageView) first(top(), v -> v instanceof ImageView
                && ((ImageView) v).getDrawable() != null && v.getHeight() > 0 && isUnder(v, R.id.belsatro_article_content_recycler));
        assertNotNull(image);
        // Screen y grows downward, so a smaller y for the image means it sits above its caption
        // text.
        assertTrue(y(image) < y(text));
    }

    @Test
    public void feedShowsTheArticlesOfItsPagesInOrder() {
        launch("belsatro://feed/news");
        waitForText("Follow a topic");
        RecyclerView list = top().findViewById(R.id.belsatro_feed_fragment_recycler);
        List<String> seen = new ArrayList<>();
        // 60 rounds of 100 px scroll up to 6000 px through the feed; texts are gathered after each
        // step because the RecyclerView recycles rows that leave the screen.
        for (int i = 0; i < 60; i++) {
            // The predicate always returns false, so first visits every visible view and only
            // serves as a walker; contains keeps each text once, in the order first met.
            first(list, v -> {
                if (v instanceof TextView && !seen.contains(((TextView) v).getText().toString())) {
                    seen.add(((TextView) v).getText().toString());
                }
                return false;
            });
            list.scrollBy(0, 100);
            settle(100);
        }
        List<String> titles = Arrays.asList("Welcome to the demo", "Pictures", "Video", "Slides", "Web content",
                "With an ad", "Stacks", "Contests");
        // retainAll keeps the expected titles in the order they were seen, so the equality checks
        // both that all eight appeared and that they came in this order; any missing or repeated
        // title fails it.
        seen.retainAll(titles);
        assertEquals(titles, seen);
    }

    @Test
    public void thumbnailInFeedOpensFullArticle() {
        launch("belsatro://feed/news");
        Activity feed = top();
        RecyclerView list = feed.findViewById(R.id.belsatro_feed_fragment_recycler);
        // The adapter must hold more than 3 items before position 3 can be scrolled to.
        waitFor(() -> list.getAdapter().getItemCount() > 3, 10000);
        list.scrollToPosition(3);
        waitForText("Welcome to the demo");
        // The title TextView sits inside the thumbnail's stack_content view, which carries the
        // click; matching on the title picks the right thumbnail among several.
        View thumb = first(feed, v -> v.getId() == R.id.stack_content
                && first(v, t -> t instanceof TextView && ((TextView) t).getText().toString().equals("Welcome to the demo")) != null);
        thumb.performClick();
        // A different top activity means the click opened a new screen rather than changing the
        // feed in place.
        waitFor(() -> top() != feed, 5000);
        waitForText("This app runs against");
    }

    @Test
    public void webPageControlsFollowHistory() {
        launch("belsatro://web/about");
        waitFor(() -> first(top(), v -> v instanceof WebView) != null, 10000);
        WebView web = (WebView) first(top(), v -> v instanceof WebView);
        // The WebView's url is set only once the fragment has loaded the page, so the history set
        // up below starts from that page.
        waitFor(() -> "http://example.com/about".equals(web.getUrl()), 10000);
        View back = top().findViewById(R.id.web_fragment_back_button);
        View forward = top().findViewById(R.id.web_fragment_forward_button);
        assertEquals(View.VISIBLE, top().findViewById(R.id.web_fragment_controls_bar).getVisibility());
        ShadowWebView shadow = shadowOf(web);
        // The shadow runs the client callbacks and then holds two history entries with the second
        // current, so after step() back has an entry and forward has none, and the buttons'
        // clickability should say so.
        shadow.performSuccessfulPageLoadClientCallbacks();
        shadow.pushEntryToHistory("http://example.com/about");
        shadow.pushEntryToHistory("http://example.com/next");
        web.loadUrl("http://example.com/next");
        step();
        assertTrue(back.isClickable());
        assertFalse(forward.isClickable());

        // ShadowWebView moves through its pushed history on goBack and goForward, so getUrl
        // reports the entry the buttons moved to, and the clickability flips each time.
        back.performClick();
        assertEquals("http://example.com/about", web.getUrl());
        assertFalse(back.isClickable());
        assertTrue(forward.isClickable());
        forward.performClick();
        assertEquals("http://example.com/next", web.getUrl());
        assertTrue(back.isClickable());

        top().findViewById(R.id.web_fragment_refresh_button).performClick();
        // The shadow counts reload() calls; exactly one shows the refresh button reloads once and
        // no other step reloaded.
        assertEquals(1, shadow.getReloadInvocations());
    }

    @Test
    public void adsShowAndOpenTheirTargets() {
        launch("belsatro://article/ad-article");
        Activity screen = top();
        // Both ad kinds must be present: the image ad and the article-style ad.
        waitFor(() -> first(screen, v -> v instanceof BelsatroAdImageView) != null
                && first(screen, v -> v instanceof BelsatroAdArticleView) != null, 10000);
        waitForText("Sponsored");
        // The image ad opens its target page; finishing that page brings the ad screen back to the
        // top so the second ad can be tapped on the same screen.
        first(screen, v -> v instanceof BelsatroAdImageView).performClick();
        waitForText("Votes and more");
        top().finish();
        waitFor(() -> top() == screen, 5000);
        // On the article ad the click sits on its stack_content view, as on a plain article
        // thumbnail.
        first(screen, v -> v instanceof BelsatroAdArticleView).findViewById(R.id.stack_content).performClick();
        waitForText("This app runs against");
    }

    @Test
    public void shareOpensShareSheetWithLinkFromShareSettings() {
        launch("belsatro://article/text-article");
        waitForText("Share");
        top().findViewById(R.id.belsatro_toolbar_top_right_button).performClick();
        // The share button's chooser intent is recorded in external rather than shown, so the test
        // reads it from there.
        waitFor(() -> !external.isEmpty(), 5000);
        Intent chooser = external.get(0);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the SEND intent in EXTRA_INTENT; its text is a link whose link
        // parameter holds the web address, itself carrying the content type and key.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri link = Uri.parse(send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("example.page.link", link.getHost());
        Uri web = Uri.parse(link.getQueryParameter("link"));
        // clearQuery strips ctype and ckey so the base address can be compared alone.
        assertEquals("http://example.com/demo", web.buildUpon().clearQuery().build().toString());
        assertEquals("article", web.getQueryParameter("ctype"));
        assertEquals("text-article", web.getQueryParameter("ckey"));
        assertEquals("com.belsatro.studio.android", link.getQueryParameter("apn"));
        // startsWith leaves room for anything the share settings add after the title.
        assertTrue(link.getQueryParameter("st").startsWith("Welcome to the demo"));
    }

    @Test
    public void imageLinkAndFullScreenImageTapOpenTheImagePage() {
        launch("belsatro://image/hero-news");
        // The image page counts as shown once its fragment has a view with a drawable, which
        // imagePage checks.
        waitFor(() -> imagePage() != null && imagePage().getDrawable() != null, 10000);

        // launch returns the opened activity, kept so the later wait can tell when another screen
        // replaced it.
        Activity article = launch("belsatro://article/image-article");
        waitForText("An image field above");
        // Restricting to the content recycler keeps the tap on the article's image field.
        View image = first(article, v -> v instanceof ImageView && v.getHeight() > 0
                && isUnder(v, R.id.belsatro_article_content_recycler));
        image.performClick();
        waitFor(() -> top() != article && imagePage() != null && imagePage().getDrawable() != null, 10000);

        // An unknown video key leads to the "No connection" message.
        launch("belsatro://video/unknown-video");
        waitForText("No connection");
    }

    /** The image page's picture in the top activity. */
    private ImageView imagePage() {
        // Casts top() to FragmentActivity, so this only works on screens built on it; the image
        // fragment's root view is itself the ImageView, and null means no such fragment has a view
        // yet.
        for (Fragment fragment : ((FragmentActivity) top()).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BelsatroImageFragment && fragment.getView() != null) {
                return (ImageView) fragment.getView();
            }
        }
        return null;
    }

    // ---- rules

    @Test
    public void articleViewModes() {
        // The launched screen gives top() an activity to host the hand-made article views; the
        // article data is then loaded through the SDK and awaited.
        launch("belsatro://article/text-article");
        // The one-element array lets the callback lambda store the loaded article.
        BelsatroArticleData[] article = new BelsatroArticleData[1];
        BelsatroSDK.getArticle("text-article").onData(a -> article[0] = a).load();
        waitFor(() -> article[0] != null, 5000);
        // Replacing the content with an empty FrameLayout makes texts(top()) show only the views
        // added below.
        FrameLayout root = new FrameLayout(top());
        top().setContentView(root);

        // Thumbnail mode (the default) shows the thumbnail fields and opens the navigation url.
        BelsatroArticleView thumb = new BelsatroArticleView(top());
        root.addView(thumb);
        thumb.update(article[0]);
        // Only the thumbnail field's title shows, nothing from the content fields.
        assertEquals(Arrays.asList("Welcome to the demo"), texts(top()));
        assertTrue(thumb.findViewById(R.id.stack_content).hasOnClickListeners());

        // Without thumbnail fields a thumbnail shows the content fields.
        article[0].setThumbnail_fields(new RealmList<>());
        thumb.update(article[0]);
        assertTrue(showsText("Every field type"));

        // Content mode shows the fields in a list and is not a link.
        root.removeAllViews();
        BelsatroArticleView content = new BelsatroArticleView(top());
        // setThumbnails(false) switches to content mode before update; the MATCH_PARENT size gives
        // the field list room to lay out, and settle lets it do so.
        content.setThumbnails(false);
        root.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        content.update(article[0]);
        settle(300);
        assertTrue(showsText("Every field type"));
        // Content mode has no stack_content view and no click listener on the article view itself.
        assertNull(content.findViewById(R.id.stack_content));
        assertFalse(content.hasOnClickListeners());
    }

    @Test
    public void webEmbedLoadsEachContentOnce() {
        launch("belsatro://web/embed-clock");
        waitFor(() -> first(top(), v -> v instanceof WebView) != null, 10000);
        WebView web = (WebView) first(top(), v -> v instanceof WebView);
        // The embed arrives as HTML loaded with a base URL, not as a URL, so the shadow's last
        // loadDataWithBaseURL is what to wait for.
        waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null, 10000);
        ShadowWebView.LoadDataWithBaseURL loaded = shadowOf(web).getLastLoadDataWithBaseURL();
        assertTrue(loaded.data.startsWith("<!DOCTYPE html>"));
        assertTrue(loaded.data.contains("<body><div style=\"font:24px sans-serif;padding:16px\">Backend replacement embed</div></body>"));
        // The seed's controls: refresh only.
        assertEquals(View.VISIBLE, top().findViewById(R.id.web_fragment_refresh_button).getVisibility());
        assertEquals(View.GONE, top().findViewById(R.id.web_fragment_back_button).getVisibility());
        assertEquals(View.GONE, top().findViewById(R.id.web_fragment_open_in_browser_button).getVisibility());

        // The embed view is reached by id inside the web fragment, so the test drives the same
        // WebView the screen shows.
        BelsatroWebEmbedView embedView = top().findViewById(R.id.web_fragment_web_embed_view);
        String embed = "<div style=\"max-width:540px; width:100%\" class=\"twitter-tweet\">t</div>";
        embedView.updateWithEmbed(embed);
        loaded = shadowOf(web).getLastLoadDataWithBaseURL();
        // updateWithEmbed strips the embed's max-width rule, leaving " width:100%", and picks a
        // base URL to match the embed.
        assertTrue(loaded.data, loaded.data.contains("<div style=\" width:100%\""));
        assertTrue(loaded.baseUrl, loaded.baseUrl.contains("twitter"));
        embedView.updateWithEmbed(embed);
        // Loading the same embed again sends nothing: the shadow still holds the very same load
        // object.
        assertSame(loaded, shadowOf(web).getLastLoadDataWithBaseURL());

        embedView.updateWithUrl("http://example.com/a");
        // A URL update loads through loadUrl, tracked separately from data loads.
        assertEquals("http://example.com/a", shadowOf(web).getLastLoadedUrl());
        web.loadUrl("http://example.com/followed-link");
        embedView.updateWithUrl("http://example.com/a");
        // After the user followed a link, the same URL update does not reload, so the followed
        // page stays current.
        assertEquals("http://example.com/followed-link", shadowOf(web).getLastLoadedUrl());
        embedView.updateWithEmbed(embed);
        // With a URL shown in between, the same embed counts as new content and is loaded again.
        assertNotSame(loaded, shadowOf(web).getLastLoadDataWithBaseURL());
    }

    @Test
    public void webKeyOpenInBrowserLeavesTheApp() throws Exception {
        // A browser on the device.
        ComponentName browser = new ComponentName("browser", "Browser");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("http");
        shadowOf(app().getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(app().getPackageManager()).addIntentFilterForActivity(browser, filter);
        launch("belsatro://web/external-site");
        // The external-site web key hands its URL to the browser instead of showing it in the app.
        waitFor(() -> !external.isEmpty(), 10000);
        assertEquals(Uri.parse("http://example.com/"), external.get(0).getData());
        // A single entry left in stack means the screen opened for the link closed after handing
        // off the URL.
        waitFor(() -> stack.size() == 1, 5000);
    }

    @Test
    public void shareLinkCarriesOnlyConfiguredValuesAndTitlePostfix() throws Exception {
        // The app's share settings with an analytics source and a title postfix in custom data.
        File data = Files.createTempDirectory("share").toFile();
        for (File f : BackendServer.defaultDataDir().listFiles()) {
            if (f.isFile()) Files.copy(f.toPath(), new File(data, f.getName()).toPath());
            else Files.createSymbolicLink(new File(data, f.getName()).toPath(), f.getAbsoluteFile().toPath());
        }
        File apps = new File(data, "apps.json");
        // Both replaces depend on that exact text in apps.json; if either is not found, replace
        // changes nothing and the share link assertions below fail.
        String json = new String(Files.readAllBytes(apps.toPath()), StandardCharsets.UTF_8)
                .replace("\"share_settings\": {", "\"share_settings\": {\"analytics_source\": \"app\", \"ios_store_id\": \"\",")
                .replace("\"demo\": true", "\"demo\": true, \"share_title_postfix\": \"on Demo\"");
        Files.write(apps.toPath(), json.getBytes(StandardCharsets.UTF_8));
        // The server restarts on the same port with the edited data, so the app reaches it at the
        // address it already uses.
        int port = server.getPort();
        server.stop();
        server = new BackendServer(port, data).start();

        launch("belsatro://article/text-article");
        waitForText("Share");
        top().findViewById(R.id.belsatro_toolbar_top_right_button).performClick();
        waitFor(() -> !external.isEmpty(), 5000);
        Intent send = external.get(0).getParcelableExtra(Intent.EXTRA_INTENT);
        Uri link = Uri.parse(send.getStringExtra(Intent.EXTRA_TEXT));
        // The title postfix from custom data is joined to the title with a space.
        assertEquals("Welcome to the demo on Demo", link.getQueryParameter("st"));
        assertEquals("A text article", link.getQueryParameter("sd"));
        assertEquals("app", link.getQueryParameter("utm_source"));
        assertTrue(link.getQueryParameter("si").endsWith("/article-text"));
        // An empty ios_store_id yields no isi parameter, and no utm_medium is configured, so
        // neither name may appear.
        assertFalse(link.getQueryParameterNames().contains("isi"));
        assertFalse(link.getQueryParameterNames().contains("utm_medium"));
    }

    // ---- helpers

    private static int indexOf(List<String> texts, String part) {
        // Returns the first index whose text contains part as a substring, or -1 if none does.
        for (int i = 0; i < texts.size(); i++) {
            if (texts.get(i).contains(part)) return i;
        }
        return -1;
    }

    private static int y(View v) {
        // getLocationOnScreen fills x then y; only y is used.
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        return at[1];
    }

    private static boolean isUnder(View v, int id) {
        // The loop climbs while the parent is a View and stops at the window root, whose parent is
        // not a View.
        for (Object p = v.getParent(); p instanceof View; p = ((View) p).getParent()) {
            if (((View) p).getId() == id) return true;
        }
        return false;
    }

    private static View first(Activity activity, java.util.function.Predicate<View> test) {
        return first(activity.getWindow().getDecorView(), test);
    }

    /**
     * Depth-first, parent before children; a view that is not VISIBLE hides its whole subtree, and
     * the first match in that order wins.
     */
    private static View first(View view, java.util.function.Predicate<View> test) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (test.test(view)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = first(((ViewGroup) view).getChildAt(i), test);
                if (found != null) return found;
            }
        }
        return null;
    }
}
