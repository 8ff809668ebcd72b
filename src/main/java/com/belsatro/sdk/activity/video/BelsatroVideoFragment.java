/*
 * Builds a frame with a video view centred in it, then fills that view from the screen's extras.
 * The video id comes from intent_video_id, or otherwise from the key of the link in the extras.
 * The video is read from the local Realm store and copied out before it is handed to the view. A
 * missing id and a video that is not stored both end in invokeNetworkError(404), and the view is
 * left empty.
 */
package com.belsatro.sdk.activity.video;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.belsatro.sdk.activity.content.BelsatroContentFragment;
import com.belsatro.sdk.activity.content.BelsatroScreenActivity;
import com.belsatro.sdk.db.realm.BelsatroRealmHelper;
import com.belsatro.sdk.db.realm.model.BelsatroVideoData;
import com.belsatro.sdk.util.engine.BelsatroUtil;

/**
 * Shows one video in a player (belsatro://video/&lt;id&gt;, extra intent_video_id). Videos have no
 * request of their own: the video is the one stored when an article holding it was seen.
 */
public class BelsatroVideoFragment extends BelsatroContentFragment {

    private BelsatroVideoView videoView;

    public BelsatroVideoFragment() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout layout = new FrameLayout(inflater.getContext());
        videoView = new BelsatroVideoView(inflater.getContext());
        layout.addView(videoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        layoutView = layout;

        updateContent();

        return layoutView;
    }

    @Override
    protected void updateContent(BelsatroScreenActivity activity, Bundle extras) {
        String videoId = extras.getString("intent_video_id");
        if (TextUtils.isEmpty(videoId)) {
            videoId = BelsatroUtil.link(extras).getKey();
        }
        d("video[%s]", videoId);
        if (TextUtils.isEmpty(videoId)) {
            invokeNetworkError(404);
            return;
        }

        // videoId is reassigned above, so it is not effectively final; the lambda needs this final
        // copy to capture.
        String id = videoId;
        BelsatroVideoData video = BelsatroRealmHelper.<BelsatroVideoData>read(realm -> {
            BelsatroVideoData stored = BelsatroVideoData.getSingleVideo(realm, id);
            // copyFromRealm returns an unmanaged object, which stays usable outside the Realm
            // instance the lambda receives.
            return stored != null ? realm.copyFromRealm(stored) : null;
        }).getData();
        if (video == null) {
            w("No stored video[%s]", id);
            invokeNetworkError(404);
            return;
        }
        videoView.setVideoData(video);
    }
}
