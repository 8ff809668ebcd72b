package com.belsatro.sdk.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Values stored in user data.
 */
public final class BelsatroValues {

    private BelsatroValues() {}

    /**
     * A profile's gender; value is what the profile stores and the server receives.
     */
    public enum BelsatroGender {
        NO_GENDER_SELECTED(""),
        FEMALE("female"),
        MALE("male"),
        OTHER("other");

        public final String value;

        BelsatroGender(String value) {
            this.value = value;
        }

        /**
         * Unknown, empty or null values give NO_GENDER_SELECTED.
         */
        @NonNull
        public static BelsatroGender getGender(@Nullable String value) {
            for (BelsatroGender gender : values()) {
                if (gender.value.equals(value)) {
                    return gender;
                }
            }
            return NO_GENDER_SELECTED;
        }
    }
}
