package com.belsatro.studio.profile.edit;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.belsatro.studio.android.R;

/**
 * For a spinner laid over a placeholder field: an item selected hides the placeholder and tints
 * the icon in the app's primary colour; the empty (null) item or no selection shows the
 * placeholder again with a light gray icon.
 */
public class EditProfileSpinnerSelectionListener implements AdapterView.OnItemSelectedListener {

    private final EditText placeholder;
    private final ImageView iconView;

    public EditProfileSpinnerSelectionListener(EditText placeholder, ImageView iconView) {
        this.placeholder = placeholder;
        this.iconView = iconView;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        boolean isEmpty = parent == null || parent.getItemAtPosition(position) == null;
        update(isEmpty);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        update(true);
    }

    private void update(boolean isEmpty) {
        if (placeholder != null) {
            placeholder.setVisibility(isEmpty ? View.VISIBLE : View.INVISIBLE);
        }
        if (iconView != null) {
            int colorRes = isEmpty ? R.color.belsatro_light_gray : R.color.belsatro_primary;
            iconView.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(iconView.getContext(), colorRes)));
        }
    }
}
