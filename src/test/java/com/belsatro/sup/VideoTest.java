/*
 * Tests of BelsatroVideoView's controls on a video article, since no real decoding happens under
 * Robolectric. find walks the window's views depth-first for the first shown video view, and each
 * test waits until one exists. icon reads from Robolectric's drawable shadow the resource the play
 * button's image was created from, which tells play apart from pause. spinner is the first
 * ProgressBar among the video view's direct children.
 */
package com.belsatro.sup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import com.belsatro.AppTestBase;
import com.belsatro.sdk.R;
import com.belsatro.sdk.activity.video.BelsatroVideoView;

import org.junit.Test;

/** ExoPlayer has no decoder under Robolectric: these check the player's controls. */
public class VideoTest extends AppTestBase {

    @Test
    public void videoFieldShowsPlayerControls() {
        launch("belsatro://article/video-article");
        waitFor(() -> find(top().getWindow().getDecorView()) != null, 15000);
        BelsatroVideoView video = find(top().getWindow().getDecorView());
        ImageButton play = video.findViewById(R.id.exo_player_controls_play_pause_button);
        View fadeable = video.findViewById(R.id.exo_player_controls_fadeable_controls_layout);
        SeekBar seekBar = video.findViewById(R.id.exo_player_controls_seek_bar);
        View forward = video.findViewById(R.id.exo_player_controls_jump_forward);

        play.performClick();
        waitFor(() -> icon(play) == android.R.drawable.ic_media_pause, 5000);
        forward.performClick();
        // The first jump forward leaves the seek bar at 0 and only the second moves it above 0;
        // the test pins this sequence.
        assertEquals(0, seekBar.getProgress());
        forward.performClick();
        assertTrue(seekBar.getProgress() > 0);
        // While playing the controls fade; a tap on the video brings them back.
        waitFor(() -> fadeable.getVisibility() == View.GONE, 5000);
        ((View) fadeable.getParent()).performClick();
        // Both visibility and an alpha of exactly 1 are required, so a fade-in still in progress
        // does not count.
        waitFor(() -> fadeable.getVisibility() == View.VISIBLE && fadeable.getAlpha() == 1f, 3000);
        play.performClick();
        waitFor(() -> icon(play) == android.R.drawable.ic_media_play, 3000);
    }

    /** A play that failed (no connection) is retried by the next tap on play, which plays. */
    @Test
    public void playAfterFailedPlaybackRetries() {
        launch("belsatro://article/video-article");
        waitFor(() -> find(top().getWindow().getDecorView()) != null, 15000);
        BelsatroVideoView video = find(top().getWindow().getDecorView());
        ImageButton play = video.findViewById(R.id.exo_player_controls_play_pause_button);
        View spinner = spinner(video);
        // The server is stopped after the player is found but before play is tapped, so the first
        // playback fails. The spinner must appear and then disappear, and the next tap must switch
        // the icon to pause within 500 of settling.
        server.stop();

        play.performClick();
        waitFor(() -> spinner.getVisibility() == View.VISIBLE, 5000);
        waitFor(() -> spinner.getVisibility() == View.GONE, 30000);
        play.performClick();
        settle(500);
        assertEquals(android.R.drawable.ic_media_pause, icon(play));
    }

    private static View spinner(BelsatroVideoView video) {
        for (int i = 0; i < video.getChildCount(); i++) {
            if (video.getChildAt(i) instanceof ProgressBar) {
                return video.getChildAt(i);
            }
        }
        throw new AssertionError("no spinner");
    }

    private static int icon(ImageButton button) {
        return shadowOf(button.getDrawable()).getCreatedFromResId();
    }

    private static BelsatroVideoView find(View view) {
        // Video views that are not shown are skipped, so the waits above need a visible player.
        if (view instanceof BelsatroVideoView && view.isShown()) {
            return (BelsatroVideoView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                BelsatroVideoView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
