/*
 * Holds one queued analytics event as a plain Realm row. It has only getters and setters, with no
 * reading or checking of its own, so any field left unset stays null.
 */
package com.belsatro.sdk.db.realm.model.analytics;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

/**
 * One analytics event kept until it is sent, stored under a random event_id. data holds the
 * event's key/value pairs as JSON text.
 */
public class BelsatroAnalyticsData extends RealmObject {

    /**
     * Realm primary key, so no two stored events may share an event_id.
     */
    @PrimaryKey
    private String event_id;
    private String event;
    private String action;
    private String label;
    /**
     * Kept as text. getData returns it unparsed, so each reader parses the JSON itself.
     */
    private String data;
    /**
     * Null until setCreated is called, because the constructor sets nothing.
     */
    private Date created;

    public BelsatroAnalyticsData() {
    }

    public String getEvent_id() {
        return event_id;
    }

    public void setEvent_id(String event_id) {
        this.event_id = event_id;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public Date getCreated() {
        return created;
    }

    public void setCreated(Date created) {
        this.created = created;
    }
}
