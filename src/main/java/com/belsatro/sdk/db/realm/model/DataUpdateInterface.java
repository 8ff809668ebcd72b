package com.belsatro.sdk.db.realm.model;

import java.util.Date;

/**
 * Implemented by models that remember when they were last read from the server. Models that also
 * receive a separate "active" part (counts, votes) override the two default methods; the others
 * report no active data.
 */
public interface DataUpdateInterface {

    Date getInternalUpdateTime();

    void setInternalUpdateTime(Date date);

    default Date getInternalActiveUpdateTime() {
        return ActiveDataHelper.getInternalActiveUpdateTime(this);
    }

    default boolean hasActiveData() {
        return ActiveDataHelper.hasActiveData(this);
    }
}
