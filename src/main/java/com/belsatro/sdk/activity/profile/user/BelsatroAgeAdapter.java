/*
 * Fills the profile birth-year spinner with plain numbers, using the device calendar's current
 * year each time the items are built.
 */
package com.belsatro.sdk.activity.profile.user;

import android.content.Context;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Birth years, the current year first, going back 100 years.
 */
public class BelsatroAgeAdapter extends BelsatroUserSpinnerAdapter<Integer> {

    private static final int YEAR_COUNT = 100;

    public BelsatroAgeAdapter(Context context) {
        super(context);
    }

    @Override
    protected List<Integer> makeItems() {
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        List<Integer> years = new ArrayList<>();
        // For a current year Y, this yields Y down to Y-99: exactly YEAR_COUNT entries, newest
        // first.
        for (int year = currentYear; year > currentYear - YEAR_COUNT; year--) {
            years.add(year);
        }
        return years;
    }

    @Override
    protected String getText(Integer year) {
        return String.valueOf(year);
    }
}
