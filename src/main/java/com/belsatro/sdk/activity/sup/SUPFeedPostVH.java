/*
 * Feed row that invites the signed-in user to create a SUP. It shows the user's profile image and
 * full name, and tapping either the profile image button or the plus button opens the internal SUP
 * URL for the key given to create. create inflates the row with the SDK settings context and no
 * parent, so the caller only supplies the key and places the holder in its RecyclerView. The
 * profile is read once, in the constructor; if no profile data is available, the image and name
 * keep their layout defaults.
 */
package com.belsatro.sdk.activity.sup;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belsatro.sdk.BelsatroSDK;
import com.belsatro.sdk.R;
import com.belsatro.sdk.activity.content.OnBelsatroContentClick;
import com.belsatro.sdk.db.realm.model.user.BelsatroMyProfile;
import com.belsatro.sdk.service.settings.BelsatroSettings;
import com.belsatro.sdk.util.view.image.BelsatroModifiableImageView;

public class SUPFeedPostVH extends RecyclerView.ViewHolder{

    private final String supKey;
    private final BelsatroModifiableImageView profileImage;
    private final TextView profileNameText;

    private SUPFeedPostVH(@NonNull View itemView, String supKey) {
        super(itemView);
        this.supKey = supKey;
        profileImage = (BelsatroModifiableImageView) itemView.findViewById(R.id.belsatro_sup_feed_post_profile_image);
        profileNameText = (TextView) itemView.findViewById(R.id.belsatro_sup_feed_post_profile_name_text);
        itemView.findViewById(R.id.belsatro_sup_feed_post_profile_image_button).setOnClickListener(this::onCreateSUPClick);
        itemView.findViewById(R.id.belsatro_sup_feed_post_plus_button).setOnClickListener(this::onCreateSUPClick);
        updateContent();
    }

    public static SUPFeedPostVH create(String supKey) {
        // With a null parent and attachToRoot false, the view is returned unattached and its root
        // layout parameters are left to the RecyclerView.
        View root = LayoutInflater.from(BelsatroSettings.getContext()).inflate(R.layout.belsatro_sup_feed_post_layout, null, false);
        return new SUPFeedPostVH(root, supKey);
    }

    private void onCreateSUPClick(View view) {
        OnBelsatroContentClick.internalUrl(String.format("belsatro://sup/%s",supKey)).openContent();
    }

    private void updateContent() {
        BelsatroMyProfile myProfile = BelsatroSDK.getMyProfile().getData();
        if (myProfile == null) return;
        myProfile.getImageChooser().to(profileImage);
        profileNameText.setText(myProfile.getFullName());
    }
}
