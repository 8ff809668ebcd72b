/*
 * Stores, for each topic id, whether the user follows that topic, and keeps the user settings in
 * step. follow and unFollow load or create the record, set the flag, upsert it with
 * copyToRealmOrUpdate, and then add or remove the id in BelsatroSettings' user store, so both must
 * run inside a Realm write transaction. The query helpers read the same records.
 */
package com.belsatro.sdk.db.realm.model.feed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belsatro.sdk.service.settings.BelsatroSettings;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.annotations.PrimaryKey;

import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class TopicData extends RealmObject {

    @PrimaryKey private String topicId;
    private boolean following;

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public boolean isFollowing() {
        return following;
    }

    public void setFollowing(boolean following) {
        this.following = following;
    }

    @Nullable
    public static TopicData readTopicData(@NonNull Realm realm,
                                          @Nullable JsonObject topicJson) {
        // Returns the stored topic for the JSON's topic id, or a new unmanaged one with following
        // left false. Nothing is written here, so the caller must persist a new topic.
        if (topicJson == null) return null;

        JsonElement idElement = topicJson.get("topic");
        if (idElement == null) return null;

        String topicId = idElement.getAsString();
        TopicData topicData = getTopic(realm, topicId);
        if (topicData == null) {
            topicData = new TopicData();
            topicData.setTopicId(topicId);
        }

        return topicData;
    }

    /**
     * The live RealmResults is returned typed as List; it tracks later Realm changes and is tied
     * to realm's thread.
     */
    public static List<TopicData> getAllTopics(@NonNull Realm realm) {
        return realm.where(TopicData.class).findAll();
    }

    public static RealmResults<TopicData> getFollowedTopics(@NonNull Realm realm) {
        return realm.where(TopicData.class).equalTo("following", true).findAll();
    }

    public static TopicData getTopic(@NonNull Realm realm, @Nullable String topicId) {
        return realm.where(TopicData.class).equalTo("topicId", topicId).findFirst();
    }

    /**
     * A topic with no stored record counts as not followed.
     */
    public static boolean isFollowingTopic(@NonNull Realm realm, @Nullable String topicId) {
        TopicData topicData = realm.where(TopicData.class).equalTo("topicId", topicId).findFirst();
        if (topicData == null) return false;
        return topicData.isFollowing();
    }

    public static void follow(@NonNull Realm realm, @Nullable String topicId) {
        TopicData topicData = getTopic(realm, topicId);
        if (topicData == null) {
            topicData = new TopicData();
            topicData.setTopicId(topicId);
        }
        topicData.setFollowing(true);
        // Upserts by topicId, so calling follow twice still leaves one record. If the Realm write
        // throws, the settings call below is never reached.
        realm.copyToRealmOrUpdate(topicData);
        BelsatroSettings.user().addTopicFollow(topicId);
    }

    public static void unFollow(@NonNull Realm realm, @Nullable String topicId) {
        TopicData topicData = getTopic(realm, topicId);
        if (topicData == null) {
            topicData = new TopicData();
            topicData.setTopicId(topicId);
        }
        // A topic never seen before is stored with following false rather than skipped, so
        // unFollow always leaves a record behind.
        topicData.setFollowing(false);
        realm.copyToRealmOrUpdate(topicData);
        BelsatroSettings.user().removeTopicFollow(topicId);
    }
}
