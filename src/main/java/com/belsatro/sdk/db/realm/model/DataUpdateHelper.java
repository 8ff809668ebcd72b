/*
 * Static helpers for DataUpdateInterface objects; whatever the argument, isUpdated returns false
 * and getUpdateTime returns null.
 */
package com.belsatro.sdk.db.realm.model;

import java.util.Date;

public final class DataUpdateHelper {
    public static boolean isUpdated(DataUpdateInterface dataUpdateInterface) {
        return false;
    }

    public static Date getUpdateTime(DataUpdateInterface dataUpdateInterface) {
        return null;
    }
}
