/*
 * Lists every BelsatroGender constant in the profile gender spinner and maps each one to a
 * localized string resource.
 */
package com.belsatro.sdk.activity.profile.user;

import android.content.Context;

import com.belsatro.sdk.R;
import com.belsatro.sdk.util.BelsatroValues;

import java.util.Arrays;
import java.util.List;

/**
 * The genders a profile can hold, NO_GENDER_SELECTED first.
 */
public class BelsatroGenderAdapter extends BelsatroUserSpinnerAdapter<BelsatroValues.BelsatroGender> {

    public BelsatroGenderAdapter(Context context) {
        super(context);
    }

    @Override
    protected List<BelsatroValues.BelsatroGender> makeItems() {
        // Follows the enum's declaration order, so a new constant appears in the spinner without
        // any change here.
        return Arrays.asList(BelsatroValues.BelsatroGender.values());
    }

    @Override
    protected String getText(BelsatroValues.BelsatroGender gender) {
        switch (gender) {
            case FEMALE:
                return context.getString(R.string.belsatro_gender_female);
            case MALE:
                return context.getString(R.string.belsatro_gender_male);
            case OTHER:
                return context.getString(R.string.belsatro_gender_other);
            // NO_GENDER_SELECTED, and any constant not named above, both show the "not selected"
            // text.
            case NO_GENDER_SELECTED:
            default:
                return context.getString(R.string.belsatro_gender_not_selected);
        }
    }
}
