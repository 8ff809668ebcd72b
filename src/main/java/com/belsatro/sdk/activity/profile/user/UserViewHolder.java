package com.belsatro.sdk.activity.profile.user;

import android.view.View;
import android.widget.TextView;

import com.belsatro.sdk.R;

/**
 * The views of one user spinner row, kept as the row's tag.
 */
public class UserViewHolder {

    public final TextView text;

    UserViewHolder(View row) {
        text = row.findViewById(R.id.belsatro_user_spinner_row_text);
    }
}
