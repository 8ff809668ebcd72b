package com.belsatro.sdk.db.realm.model;

import java.util.Date;

/**
 * Default answers of DataUpdateInterface for models without an active data part: no active update
 * time and no active data.
 */
public final class ActiveDataHelper {

    private ActiveDataHelper() {}

    public static Date getInternalActiveUpdateTime(DataUpdateInterface dataUpdateInterface) {
        return null;
    }

    public static boolean hasActiveData(DataUpdateInterface dataUpdateInterface) {
        return false;
    }
}
