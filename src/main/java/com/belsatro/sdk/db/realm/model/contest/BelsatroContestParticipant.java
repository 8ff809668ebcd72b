/*
 * Maps a contest participant between server JSON and one Realm row, merging a static part and an
 * active part into the same object. The read methods take the stored row by participant_key, or a
 * new unmanaged object, and pass it to readFields, which copies only the keys present in the JSON.
 * A static read is skipped when the helper's isOutdated check reports true for the stored row;
 * active reads always merge. readData and readDataArray run the same parsing with no Realm, so
 * nested objects stay unmanaged. Two timestamps record when each part was last read, and
 * hasActiveData depends on the active one.
 */
package com.belsatro.sdk.db.realm.model.contest;

import android.text.TextUtils;

import com.belsatro.sdk.db.realm.BelsatroRealm;
import com.belsatro.sdk.db.realm.BelsatroRealmHelper;
import com.belsatro.sdk.db.realm.model.BelsatroImageData;
import com.belsatro.sdk.db.realm.model.BelsatroVideoData;
import com.belsatro.sdk.db.realm.model.DataUpdateInterface;
import com.belsatro.sdk.db.realm.model.ImageIdentifierInterface;
import com.belsatro.sdk.db.realm.model.article.BelsatroStyle;
import com.belsatro.sdk.service.log.QLog;
import com.belsatro.sdk.service.web.request.contest.FetchContestParticipants;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Contest participant stored under participant_key; contest_key names its contest. Like the
 * contest, its static part (texts, image, video, info fields) and active part (counts, my votes,
 * result groups) merge into one row.
 */
public class BelsatroContestParticipant extends RealmObject implements ImageIdentifierInterface, DataUpdateInterface {

    /**
     * Log tag for the warning getCustom_data writes when the stored text does not parse.
     */
    private static final String TAG = "BelsatroContestParticipant";

    /**
     * getWithPrimaryKey looks the row up by this key, so a later read of the same key merges into
     * the existing participant.
     */
    @PrimaryKey
    private String participant_key;
    /**
     * Both query helpers filter on this value, so participants stored without it are never
     * returned by them.
     */
    private String contest_key;

    // Static part
    private String title;
    // HTML
    private String text;
    // HTML
    private String story;
    private String number_string;
    // Position in the contest's running order.
    private int running_number;
    private BelsatroImageData image;
    private BelsatroStyle style;
    private BelsatroVideoData video;
    /**
     * Replaced as a whole whenever the JSON carries info_fields; a field without its own key gets
     * one built from this participant's key.
     */
    private RealmList<ParticipantInfoField> info_fields;
    // Held as JSON text and parsed again on each getCustom_data call.
    private String custom_data;
    /**
     * Server time of the static part, read under the JSON name "updated" that isOutdated is given.
     */
    private Date updated;

    // Active part
    private long vote_count;
    /**
     * Like the other active counts, changed only when the JSON carries the key, so a partial
     * active payload keeps the rest.
     */
    private int rater_count;
    private int my_free_vote_count;
    private int my_star_vote_count;
    /**
     * Replaced by a newly copied object on each read that carries my_votes.
     */
    private MyVotes my_votes;
    /**
     * Replaced as a whole on each read that carries result_groups; the sub group query scans it.
     */
    private RealmList<ParticipantResultGroup> result_groups;

    /**
     * Set to the current time by each static read in readFields.
     */
    private Date internalUpdateTime;
    /**
     * Set to the current time by each active read; hasActiveData depends on it.
     */
    private Date internalActiveDataUpdateTime;

    /**
     * Realm requires a public no-argument constructor to create its model objects.
     */
    public BelsatroContestParticipant() {
    }

    // Returns null when no participant has this key.
    public static BelsatroContestParticipant getContestParticipant(Realm realm, String participant_key) {
        // findFirst gives the stored managed object, so reads through it see later writes.
        return realm.where(BelsatroContestParticipant.class).equalTo("participant_key", participant_key).findFirst();
    }

    // The stored participants of a contest, never null. MOST_VOTED puts the most votes first,
    // any other order follows running_number.
    public static List<BelsatroContestParticipant> getContestParticipants(Realm realm, String contest_key, FetchContestParticipants.ParticipantOrder order) {
        // Copied into an ArrayList so Collections.sort can reorder it in memory; the elements are
        // still managed objects.
        List<BelsatroContestParticipant> participants = new ArrayList<>(realm.where(BelsatroContestParticipant.class).equalTo("contest_key", contest_key).findAll());
        Comparator<BelsatroContestParticipant> comparator;
        if (order == FetchContestParticipants.ParticipantOrder.MOST_VOTED) {
            // Arguments are swapped to sort descending, so vote counts 5, 12, 3 come out as 12, 5,
            // 3; the sort is stable, so ties keep query order.
            comparator = (p1, p2) -> Long.compare(p2.getVote_count(), p1.getVote_count());
        } else {
            // Ascending, so running numbers 3, 1, 2 come out as 1, 2, 3.
            comparator = (p1, p2) -> Integer.compare(p1.getRunning_number(), p2.getRunning_number());
        }
        Collections.sort(participants, comparator);
        return participants;
    }

    // The stored participants of a contest that have a result in the given sub group.
    public static Collection<BelsatroContestParticipant> getContestParticipantsInSubGroup(Realm realm, String contestKey, String subGroupId) {
        List<BelsatroContestParticipant> participants = new ArrayList<>();
        // Checks each participant of the contest in turn; the break below adds a participant once
        // even if several of its groups match.
        for (BelsatroContestParticipant participant : realm.where(BelsatroContestParticipant.class).equalTo("contest_key", contestKey).findAll()) {
            for (ParticipantResultGroup group : participant.getResultGroups()) {
                // TextUtils.equals treats two nulls as equal, so a null subGroupId matches groups
                // whose sub group ID is null.
                if (TextUtils.equals(group.getSubGroupID(), subGroupId)) {
                    participants.add(participant);
                    break;
                }
            }
        }
        return participants;
    }

    // Static part; see the three-argument overload.
    public static BelsatroContestParticipant readSingleContestParticipant(Realm realm, JsonObject json) {
        return readSingleContestParticipant(realm, json, BelsatroContestData.DATA_TYPE_STATIC);
    }

    // Merges one part into the stored participant, or into a new unmanaged one that the caller
    // stores with copyToRealmOrUpdate. Nested objects are copied in, so it needs a write
    // transaction. Null for null input or without participant_key.
    public static BelsatroContestParticipant readSingleContestParticipant(Realm realm, JsonObject json, String dataType) {
        if (json == null) {
            return null;
        }
        JsonElement keyElement = json.get("participant_key");
        if (keyElement == null || keyElement.isJsonNull()) {
            return null;
        }
        String participantKey = keyElement.getAsString();
        // Null when no row has this key yet, and then a new unmanaged object is made below.
        BelsatroContestParticipant participant = BelsatroRealmHelper.getWithPrimaryKey(realm, BelsatroContestParticipant.class, participantKey);
        // Example: if the stored row and the JSON carry the same updated time and isOutdated
        // reports true, the stored row is returned untouched; an active read never takes this
        // branch.
        if (participant != null && BelsatroContestData.DATA_TYPE_STATIC.equals(dataType) && BelsatroRealmHelper.isOutdated(participant, "updated", json)) {
            return participant;
        }
        if (participant == null) {
            participant = new BelsatroContestParticipant();
            participant.setParticipant_key(participantKey);
        }
        // The same path fills a stored row or a new one, so keys missing from the JSON keep their
        // stored values.
        readFields(realm, participant, json, dataType);
        return participant;
    }

    // Static part; see the three-argument overload.
    public static List<BelsatroContestParticipant> readContestParticipants(Realm realm, JsonArray array) {
        return readContestParticipants(realm, array, BelsatroContestData.DATA_TYPE_STATIC);
    }

    // Reads each element; elements without a key are left out. The caller stores the list.
    public static List<BelsatroContestParticipant> readContestParticipants(Realm realm, JsonArray array, String dataType) {
        List<BelsatroContestParticipant> participants = new ArrayList<>();
        if (array == null) {
            return participants;
        }
        for (JsonElement element : array) {
            // getAsJsonObject throws IllegalStateException for an element that is not a JSON
            // object, which stops the whole list.
            BelsatroContestParticipant participant = readSingleContestParticipant(realm, element.getAsJsonObject(), dataType);
            if (participant != null) {
                participants.add(participant);
            }
        }
        return participants;
    }

    // Builds an unmanaged participant without Realm access; participant_key stays null when
    // missing.
    public static BelsatroContestParticipant readData(JsonObject json) {
        if (json == null) {
            return null;
        }
        // Never looked up in Realm, so an object with a key already stored elsewhere is still
        // built fresh.
        BelsatroContestParticipant participant = new BelsatroContestParticipant();
        JsonElement keyElement = json.get("participant_key");
        if (keyElement != null && !keyElement.isJsonNull()) {
            participant.setParticipant_key(keyElement.getAsString());
        }
        // Always read as the static part, so internalActiveDataUpdateTime stays null and
        // hasActiveData is false even if the JSON holds vote counts.
        readFields(null, participant, json, BelsatroContestData.DATA_TYPE_STATIC);
        return participant;
    }

    public static List<BelsatroContestParticipant> readDataArray(JsonArray array) {
        List<BelsatroContestParticipant> participants = new ArrayList<>();
        if (array == null) {
            return participants;
        }
        for (JsonElement element : array) {
            // Each element goes through readData, so the result has no Realm-managed objects.
            BelsatroContestParticipant participant = readData(element.getAsJsonObject());
            if (participant != null) {
                participants.add(participant);
            }
        }
        return participants;
    }

    // With a null realm every nested object is built unmanaged.
    private static void readFields(Realm realm, BelsatroContestParticipant participant, JsonObject json, String dataType) {
        // Any dataType other than DATA_TYPE_ACTIVE, including null, counts as a static read and
        // sets internalUpdateTime.
        if (BelsatroContestData.DATA_TYPE_ACTIVE.equals(dataType)) {
            participant.setInternalActiveDataUpdateTime(new Date());
        } else {
            participant.setInternalUpdateTime(new Date());
        }
        Gson gson = BelsatroRealm.getGsonParser();
        // Only keys present in the JSON are visited, and unknown keys fall through the switch
        // unused.
        for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
            JsonElement value = entry.getValue();
            // A JSON null is skipped, so it cannot clear a value read earlier.
            if (value.isJsonNull()) {
                continue;
            }
            switch (entry.getKey()) {
                case "contest_key":
                    participant.contest_key = value.getAsString();
                    break;
                case "title":
                    participant.title = value.getAsString();
                    break;
                case "text":
                    participant.text = value.getAsString();
                    break;
                case "story":
                    participant.story = value.getAsString();
                    break;
                case "number_string":
                    participant.number_string = value.getAsString();
                    break;
                case "running_number":
                    participant.running_number = value.getAsInt();
                    break;
                case "updated":
                    participant.updated = BelsatroContestData.readDate(value);
                    break;
                case "custom_data":
                    // The object is stored as its JSON text; a value that is not an object makes
                    // getAsJsonObject throw.
                    participant.custom_data = value.getAsJsonObject().toString();
                    break;
                case "image":
                    if (realm == null) {
                        // No Realm, so the image stays an unmanaged object held by this
                        // participant.
                        participant.image = BelsatroImageData.readData(value.getAsJsonObject());
                    } else {
                        BelsatroImageData image = BelsatroImageData.readSingleImage(realm, value.getAsJsonObject());
                        if (image != null) {
                            // copyToRealmOrUpdate replaces a stored image that has the same
                            // primary key, rather than adding a second row.
                            participant.image = realm.copyToRealmOrUpdate(image);
                        }
                    }
                    break;
                case "style":
                    if (realm == null) {
                        participant.style = BelsatroStyle.readData(value.getAsJsonObject());
                    } else {
                        BelsatroStyle style = BelsatroStyle.readStyle(realm, value.getAsJsonObject());
                        if (style != null) {
                            // Added with copyToRealm, so each read creates a new style object
                            // instead of merging into an existing one.
                            participant.style = realm.copyToRealm(style);
                        }
                    }
                    break;
                case "video":
                    if (realm == null) {
                        participant.video = BelsatroVideoData.readData(value.getAsJsonObject());
                    } else {
                        BelsatroVideoData video = BelsatroVideoData.readSingleVideo(realm, value.getAsJsonObject());
                        if (video != null) {
                            participant.video = realm.copyToRealmOrUpdate(video);
                        }
                    }
                    break;
                case "info_fields": {
                    RealmList<ParticipantInfoField> fields = new RealmList<>();
                    JsonArray array = value.getAsJsonArray();
                    for (int i = 0; i < array.size(); i++) {
                        // Gson fills the field from the JSON by field name, without Realm.
                        ParticipantInfoField field = gson.fromJson(array.get(i), ParticipantInfoField.class);
                        // The key is only needed to store the field, so a missing one is made
                        // from the participant and the position.
                        if (TextUtils.isEmpty(field.getField_key())) {
                            // Example: for participant key "p7", the third field without a key
                            // becomes "p7_2"; in readData with no key it becomes "null_2".
                            field.setField_key(participant.getParticipant_key() + "_" + i);
                        }
                        // With a Realm the managed copy goes into the list, so the list holds only
                        // stored fields.
                        fields.add(realm != null ? realm.copyToRealmOrUpdate(field) : field);
                    }
                    participant.info_fields = fields;
                    break;
                }
                case "vote_count":
                    // Read as long, matching the long field that the MOST_VOTED sort compares.
                    participant.vote_count = value.getAsLong();
                    break;
                case "rater_count":
                    participant.rater_count = value.getAsInt();
                    break;
                case "my_free_vote_count":
                    participant.my_free_vote_count = value.getAsInt();
                    break;
                case "my_star_vote_count":
                    participant.my_star_vote_count = value.getAsInt();
                    break;
                case "my_votes": {
                    MyVotes myVotes = gson.fromJson(value, MyVotes.class);
                    // Without a Realm the Gson object is kept as it is and stays unmanaged.
                    participant.my_votes = realm != null ? realm.copyToRealm(myVotes) : myVotes;
                    break;
                }
                case "result_groups": {
                    RealmList<ParticipantResultGroup> groups = new RealmList<>();
                    for (JsonElement element : value.getAsJsonArray()) {
                        ParticipantResultGroup group = gson.fromJson(element, ParticipantResultGroup.class);
                        // Each group is copied in as a new object, in JSON order.
                        groups.add(realm != null ? realm.copyToRealm(group) : group);
                    }
                    participant.result_groups = groups;
                    break;
                }
            }
        }
    }

    public String getParticipant_key() {
        return participant_key;
    }

    public void setParticipant_key(String participant_key) {
        this.participant_key = participant_key;
    }

    public String getContest_key() {
        return contest_key;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getStory() {
        return story;
    }

    public String getNumber_string() {
        return number_string;
    }

    public int getRunning_number() {
        return running_number;
    }

    @Override
    public BelsatroImageData getImage() {
        return image;
    }

    @Override
    public String getImage_id() {
        // Null when no image is set, without touching the image's own fields.
        return image != null ? image.getImage_id() : null;
    }

    public BelsatroStyle getStyle() {
        return style;
    }

    public BelsatroVideoData getVideo() {
        return video;
    }

    public RealmList<ParticipantInfoField> getInfo_fields() {
        return info_fields;
    }

    public Date getUpdated() {
        return updated;
    }

    // Returns null when unset or when the stored text does not parse.
    public JSONObject getCustom_data() {
        try {
            if (custom_data == null) {
                return null;
            }
            // Parsed again on each call, so each caller gets its own JSONObject and changes to it
            // are not saved.
            return new JSONObject(custom_data);
        } catch (JSONException e) {
            QLog.w(TAG, "Unable to make custom data JSON");
        }
        return null;
    }

    public long getVote_count() {
        return vote_count;
    }

    public void setVote_count(long vote_count) {
        this.vote_count = vote_count;
    }

    public int getRater_count() {
        return rater_count;
    }

    public void setRater_count(int rater_count) {
        this.rater_count = rater_count;
    }

    public int getMy_free_vote_count() {
        return my_free_vote_count;
    }

    public void setMy_free_vote_count(int my_free_vote_count) {
        this.my_free_vote_count = my_free_vote_count;
    }

    public int getMy_star_vote_count() {
        return my_star_vote_count;
    }

    public void setMy_star_vote_count(int my_star_vote_count) {
        this.my_star_vote_count = my_star_vote_count;
    }

    // My sub-rating votes for this participant; null when I have none.
    public MyVotes getMy_votes() {
        return my_votes;
    }

    public void setMy_votes(MyVotes my_votes) {
        this.my_votes = my_votes;
    }

    // My free and star votes for this participant together.
    public long getMyTotalVotes() {
        // The cast makes the sum a long, so two counts near Integer.MAX_VALUE cannot overflow; for
        // example, 3 free and 2 star votes give 5.
        return (long) my_free_vote_count + my_star_vote_count;
    }

    public boolean hasVoted() {
        // Counts only free and star votes; my_votes does not affect the answer.
        return getMyTotalVotes() > 0;
    }

    // Never null, so callers can loop over it.
    public List<ParticipantResultGroup> getResultGroups() {
        // The empty list is immutable, so callers can loop over it but cannot add to it.
        return result_groups != null ? result_groups : Collections.emptyList();
    }

    @Override
    public Date getInternalUpdateTime() {
        return internalUpdateTime;
    }

    @Override
    public void setInternalUpdateTime(Date internalUpdateTime) {
        this.internalUpdateTime = internalUpdateTime;
    }

    public Date getInternalActiveDataUpdateTime() {
        return internalActiveDataUpdateTime;
    }

    public void setInternalActiveDataUpdateTime(Date internalActiveDataUpdateTime) {
        this.internalActiveDataUpdateTime = internalActiveDataUpdateTime;
    }

    @Override
    public Date getInternalActiveUpdateTime() {
        // Returns the same field as getInternalActiveDataUpdateTime, under the name the interface
        // uses.
        return internalActiveDataUpdateTime;
    }

    @Override
    public boolean hasActiveData() {
        // Becomes true after the first active read through readFields, and never after readData
        // alone.
        return internalActiveDataUpdateTime != null;
    }
}
