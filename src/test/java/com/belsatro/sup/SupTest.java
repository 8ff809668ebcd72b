package com.belsatro.sup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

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
        BelsatroSettings.image().dispatchImagePicked(7005, "profile-default");
        findText("Preview").performClick();
        waitFor(() -> previewShows("Hello from the test"), 5000);
        top().onBackPressed();
        waitForText("Preview");
        findText("Preview").performClick();
        waitForText("Publish");
        findText("Publish").performClick();
        waitFor(() -> top().findViewById(R.id.belsatro_sup_fragment_edit_text) == null, 10000);
        List<String> posts = server.getStore().supPosts("community");
        assertEquals(1, posts.size());
        JsonObject post = server.getStore().view("article", posts.get(0), null);
        assertEquals("user-demo", post.get("author_user_id").getAsString());
        assertTrue(post.get("fields").toString().contains("Hello from the test"));
        assertTrue(post.get("fields").toString().contains("profile-default"));
    }

    @Test
    public void videoLinkRejectedByServerIsRefused() {
        openEditor();
        View play = top().findViewById(R.id.belsatro_sup_fragment_video_view).findViewById(R.id.exo_player_controls_play_pause_button);
        EditText link = top().findViewById(R.id.belsatro_sup_fragment_video_link_edit_text);
        top().findViewById(R.id.belsatro_sup_fragment_tab_video).performClick();
        link.setText("https://vimeo.com/76979871");
        waitFor(play::isShown, 5000);
        // The app takes it for a video link, the server does not.
        link.setText("https://www.dailymotion.com/video/x7tgad0");
        waitFor(() -> !play.isShown(), 5000);
    }

    /** The demo user opens the post editor from the "+" of the community feed. */
    private void openEditor() {
        launch("belsatro://screen/community");
        BelsatroSettings.user().loginProviderEmail("belsatro-demo-provider", "demo@example.com", "demo1234", null);
        waitFor(() -> "user-demo".equals(BelsatroSettings.user().getMyUserID()), 10000);
        waitFor(() -> top().findViewById(R.id.belsatro_sup_feed_post_plus_button) != null, 10000);
        top().findViewById(R.id.belsatro_sup_feed_post_plus_button).performClick();
        waitForText("Preview");
    }

    private boolean previewShows(String text) {
        View preview = top().findViewById(R.id.belsatro_sup_preview_article_view);
        ArrayList<View> found = new ArrayList<>();
        if (preview != null) {
            preview.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        }
        return !found.isEmpty() && found.get(0).isShown();
    }
}
