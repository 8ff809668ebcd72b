/*
 * Tests of the community post editor: a demo user signs in through an email provider, opens the
 * editor from the feed's "+" button, writes text, attaches an image or a video link, previews and
 * publishes. The image is handed in through BelsatroSettings.image().dispatchImagePicked. Results
 * are checked in the test server's store and in the order and behaviour of the feed. openEditor
 * and publish both follow the same sequence, waiting for the "+" button and then the "Preview" and
 * "Publish" texts. tab and clickCard find views by label and by the nearest clickable ancestor.
 */
package com.belsatro.sup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belsatro.AppTestBase;
import com.belsatro.sdk.R;
import com.belsatro.sdk.service.settings.BelsatroSettings;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class SupTest extends AppTestBase {

    @Test
    public void writePreviewAndPublishPost() {
        openEditor();
        assertTrue(showsText("Demo User"));
        ((EditText) top().findViewById(R.id.belsatro_sup_fragment_edit_text)).setText("Hello from the test");
        // The image id "profile-default" is delivered under request id 7005. The later check on
        // the stored post's fields only passes if the editor takes it under that id.
        BelsatroSettings.image().dispatchImagePicked(7005, "profile-default");
        findText("Preview").performClick();
        waitFor(() -> previewShows("Hello from the test"), 5000);
        // Back from the preview returns to the editor. The second preview must reach "Publish",
        // which shows the written text survives the round trip.
        top().onBackPressed();
        waitForText("Preview");
        findText("Preview").performClick();
        waitForText("Publish");
        findText("Publish").performClick();
        // Publishing is treated as finished once the top activity no longer has the editor's text
        // field.
        waitFor(() -> top().findViewById(R.id.belsatro_sup_fragment_edit_text) == null, 10000);
        List<String> posts = server.getStore().supPosts("community");
        assertEquals(1, posts.size());
        // The post is read through the store's view of type "article". Both checks search the
        // serialized "fields" JSON as text, so they do not depend on which field holds the text or
        // the image id.
        JsonObject post = server.getStore().view("article", posts.get(0), null);
        assertEquals("user-demo", post.get("author_user_id").getAsString());
        assertTrue(post.get("fields").toString().contains("Hello from the test"));
        assertTrue(post.get("fields").toString().contains("profile-default"));
    }

    @Test
    public void videoLinkRejectedByServerIsRefused() {
        openEditor();
        // The play button is looked up before the video tab is opened. Its being shown is the sign
        // that the editor accepted a link.
        View play = top().findViewById(R.id.belsatro_sup_fragment_video_view).findViewById(R.id.exo_player_controls_play_pause_button);
        EditText link = top().findViewById(R.id.belsatro_sup_fragment_video_link_edit_text);
        top().findViewById(R.id.belsatro_sup_fragment_tab_video).performClick();
        link.setText("https://vimeo.com/76979871");
        waitFor(play::isShown, 5000);
        // The app takes it for a video link, the server does not.
        link.setText("https://www.dailymotion.com/video/x7tgad0");
        // Play hides again once the server rejects the second link, even though the app first took
        // it for a video.
        waitFor(() -> !play.isShown(), 5000);
    }

    /** From the launcher, an image post and a video post show first in the feed and open themselves. */
    @Test
    public void publishedPostsShowFirstInFeedAndOpenThemselves() {
        launch(null);
        BelsatroSettings.user().loginProviderEmail("belsatro-demo-provider", "demo@example.com", "demo1234", null);
        // The user id is polled until it becomes "user-demo" before the feed is used, so the posts
        // are written by the demo user.
        waitFor(() -> "user-demo".equals(BelsatroSettings.user().getMyUserID()), 10000);
        tab("Community").performClick();
        publish("A post with my image", () -> BelsatroSettings.image().dispatchImagePicked(7005, "profile-default"));
        publish("A post with my video", () -> {
            View play = top().findViewById(R.id.belsatro_sup_fragment_video_view).findViewById(R.id.exo_player_controls_play_pause_button);
            top().findViewById(R.id.belsatro_sup_fragment_tab_video).performClick();
            ((EditText) top().findViewById(R.id.belsatro_sup_fragment_video_link_edit_text)).setText("https://vimeo.com/76979871");
            waitFor(play::isShown, 5000);
        });
        // Back on the feed, the newest post first under "New post", as itself (not the template's card).
        waitForText("A post with my video");
        List<String> feed = texts(top());
        // The whole feed list is the assertion message, for diagnosis. If "New post" is missing,
        // indexOf gives -1 and the check compares the first text instead.
        assertEquals(feed.toString(), "A post with my video", feed.get(feed.indexOf("New post") + 1));
        // "My post" must not appear, so the feed shows the real post and not the template's
        // placeholder card.
        assertFalse(feed.contains("My post"));
        clickCard("A post with my video");
        waitFor(() -> stack.size() == 2 && showsText("A post with my video"), 10000);
        assertNotNull(top().findViewById(R.id.exo_player_controls_play_pause_button));

        top().onBackPressed();
        waitFor(() -> stack.size() == 1, 5000);
        ((RecyclerView) top().findViewById(R.id.belsatro_feed_fragment_recycler)).scrollToPosition(2);
        waitForText("A post with my image");
        clickCard("A post with my image");
        waitFor(() -> stack.size() == 2 && showsText("A post with my image"), 10000);
    }

    /** Writes a post in the editor opened from the feed's "+", previews and publishes it. */
    private void publish(String text, Runnable media) {
        waitFor(() -> top().findViewById(R.id.belsatro_sup_feed_post_plus_button) != null, 10000);
        top().findViewById(R.id.belsatro_sup_feed_post_plus_button).performClick();
        waitForText("Preview");
        ((EditText) top().findViewById(R.id.belsatro_sup_fragment_edit_text)).setText(text);
        media.run();
        findText("Preview").performClick();
        waitForText("Publish");
        // The toolbar's button reads in the colour of its title (white on the blue toolbar).
        Spanned label = (Spanned) ((TextView) findText("Publish")).getText();
        // This throws ClassCastException if the label is not Spanned, and
        // ArrayIndexOutOfBoundsException if it has no ForegroundColorSpan. Only the first span's
        // colour is checked.
        assertEquals(Color.WHITE, label.getSpans(0, label.length(), ForegroundColorSpan.class)[0].getForegroundColor());
        findText("Publish").performClick();
        waitFor(() -> top().findViewById(R.id.belsatro_sup_fragment_edit_text) == null, 10000);
    }

    private void clickCard(String text) {
        View view = findText(text);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
    }

    private View tab(String label) {
        ViewGroup layout = top().findViewById(R.id.belsatro_content_activity_bottom_navigation_layout);
        for (int i = 0; i < layout.getChildCount(); i++) {
            TextView text = layout.getChildAt(i).findViewById(R.id.belsatro_navigation_view_text);
            if (text != null && label.contentEquals(text.getText())) return layout.getChildAt(i);
        }
        throw new AssertionError("no tab " + label);
    }

    /** The demo user opens the post editor from the "+" of the community feed. */
    private void openEditor() {
        launch("belsatro://screen/community");
        BelsatroSettings.user().loginProviderEmail("belsatro-demo-provider", "demo@example.com", "demo1234", null);
        // Login is awaited before the "+" button, so the editor opens for "user-demo".
        waitFor(() -> "user-demo".equals(BelsatroSettings.user().getMyUserID()), 10000);
        waitFor(() -> top().findViewById(R.id.belsatro_sup_feed_post_plus_button) != null, 10000);
        top().findViewById(R.id.belsatro_sup_feed_post_plus_button).performClick();
        waitForText("Preview");
    }

    private boolean previewShows(String text) {
        View preview = top().findViewById(R.id.belsatro_sup_preview_article_view);
        ArrayList<View> found = new ArrayList<>();
        if (preview != null) {
            // With FIND_VIEWS_WITH_TEXT, Android matches case-insensitively and by containment, so
            // a longer shown text also counts. Only the first match must be shown.
            preview.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        }
        return !found.isEmpty() && found.get(0).isShown();
    }
}
