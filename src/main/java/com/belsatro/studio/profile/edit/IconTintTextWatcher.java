/*
 * A TextWatcher whose only work is in afterTextChanged, where it recolours the given icon.
 */
package com.belsatro.studio.profile.edit;

import android.content.res.ColorStateList;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.belsatro.studio.android.R;

/**
 * Tints a field's icon by whether the field holds text: light gray while empty, the app's primary
 * colour once filled.
 */
public class IconTintTextWatcher implements TextWatcher {

    private final ImageView iconView;

    public IconTintTextWatcher(ImageView iconView) {
        this.iconView = iconView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // A null icon turns the watcher into a no-op.
        if (iconView == null) {
            return;
        }
        // Runs after every edit, so clearing the field turns the icon gray again.
        // TextUtils.isEmpty treats a null Editable as empty.
        int colorRes = TextUtils.isEmpty(s) ? R.color.belsatro_light_gray : R.color.belsatro_primary;
        iconView.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(iconView.getContext(), colorRes)));
    }
}
