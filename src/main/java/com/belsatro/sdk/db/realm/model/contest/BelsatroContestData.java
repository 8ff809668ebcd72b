/*
 * Keeps one contest as a Realm row and merges server JSON into it. readSingleContest finds or
 * creates the row by contest_key. For a static part it may return the stored row untouched when
 * BelsatroRealmHelper.isOutdated judges it stale; otherwise it calls readFields, which stamps the
 * matching internal time and copies each known non-null key. readData runs the same readFields
 * without a Realm, so nested objects stay unmanaged. The getters and the two enums then derive
 * type, state, vote visibility and vote limits from the stored fields, and read the clock again on
 * each call where dates matter.
 */
package com.belsatro.sdk.db.realm.model.contest;

import android.text.TextUtils;

import com.belsatro.sdk.db.realm.BelsatroRealm;
import com.belsatro.sdk.db.realm.BelsatroRealmHelper;
import com.belsatro.sdk.db.realm.model.BelsatroImageData;
import com.belsatro.sdk.db.realm.model.DataUpdateInterface;
import com.belsatro.sdk.db.realm.model.ImageIdentifierInterface;
import com.belsatro.sdk.db.realm.model.article.BelsatroStyle;
import com.belsatro.sdk.db.realm.model.survey.BelsatroSurveyData;
import com.belsatro.sdk.service.log.QLog;
import com.belsatro.sdk.util.engine.BelsatroUtil;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Contest stored under contest_key. Its data comes in two parts for the same key, read into the
 * same row: the static part ("data_type_static": texts, images, rules) and the active part
 * ("data_type_active": state, counts and my votes). Each part only overwrites the keys it
 * carries and stamps its own update time.
 */
public class BelsatroContestData extends RealmObject implements ImageIdentifierInterface, DataUpdateInterface {

    private static final String TAG = "BelsatroContestData";

    /**
     * Only DATA_TYPE_ACTIVE is tested in readFields, so any other dataType, null included, is
     * stamped as a static read. Only DATA_TYPE_STATIC triggers the staleness check in
     * readSingleContest.
     */
    public static final String DATA_TYPE_STATIC = "data_type_static";
    public static final String DATA_TYPE_ACTIVE = "data_type_active";

    /**
     * Kind of contest: a rating contest (it has a rating config), a contest where users only vote,
     * or a normal one where users also take part.
     */
    public enum BelsatroContestType {
        NORMAL, VOTE_ONLY, RATING;

        /**
         * Order matters: a rating config makes the contest RATING even when contest_type says
         * "vote_only". For example, rating_config set with contest_type "vote_only" gives RATING,
         * and contest_type null without a config gives NORMAL.
         */
        public static BelsatroContestType getContestType(BelsatroContestData contestData) {
            if (contestData.getRatingConfig() != null || "rating".equals(contestData.getContest_type())) {
                return RATING;
            }
            if ("vote_only".equals(contestData.getContest_type())) {
                return VOTE_ONLY;
            }
            return NORMAL;
        }
    }

    /**
     * Where the contest is in time. A state sent by the server ("announced", "running", "ended")
     * wins; without it start and end decide.
     */
    public enum ContestState {
        ANNOUNCED, RUNNING, ENDED;

        /**
         * Any other state text, such as "paused", or a null state falls through to the dates.
         * Example with no state: a start tomorrow gives ANNOUNCED; an end equal to now gives
         * ENDED, because the test is not-before; with both dates null the result is RUNNING.
         */
        public static ContestState getContestState(BelsatroContestData contestData) {
            String state = contestData.getState();
            if ("announced".equals(state)) {
                return ANNOUNCED;
            } else if ("running".equals(state)) {
                return RUNNING;
            } else if ("ended".equals(state)) {
                return ENDED;
            }
            Date now = new Date();
            if (contestData.getStart() != null && now.before(contestData.getStart())) {
                return ANNOUNCED;
            }
            if (contestData.getEnd() != null && !now.before(contestData.getEnd())) {
                return ENDED;
            }
            return RUNNING;
        }
    }

    @PrimaryKey
    private String contest_key;
    // A second identifier some links use; getContest finds the contest by either.
    private String contest_id;

    // Static part
    private String title;
    // HTML
    private String text;
    private String skin_type;
    private String contest_type;
    private String primary_color;
    private Date start;
    private Date end;
    private BelsatroImageData image;
    private BelsatroStyle style;
    private ContestConfig contest_config;
    private FreeVoteConfig free_vote_config;
    private StarVoteConfig star_vote_config;
    private RenewFreeVote renew_free_vote;
    private RatingConfig rating_config;
    private BelsatroVoteButtonConfigData vote_button;
    private BelsatroSurveyData survey;
    /**
     * Replaced as a whole list whenever a part carries result_groups, never merged item by item.
     */
    private RealmList<ContestResultGroup> result_groups;
    // Held as JSON text and parsed again on each getCustom_data call.
    private String custom_data;
    /**
     * The server's own change time, which the staleness check in readSingleContest compares
     * against.
     */
    private Date updated;

    // Active part
    private String state;
    /**
     * The counts come from the active part and stay 0 until one arrives.
     */
    private long total_vote_count;
    private long unique_voter_count;
    private int participant_count;
    private int unique_participant_count;
    private MyVotes my_votes;

    /**
     * Both internal times use the device clock at read time, not a server time.
     */
    private Date internalUpdateTime;
    private Date internalActiveDataUpdateTime;

    public BelsatroContestData() {
    }

    // Looks the identifier up as contest_key first, then as contest_id. Null when neither
    // matches.
    public static BelsatroContestData getContest(Realm realm, String contestKeyOrId) {
        BelsatroContestData contest = realm.where(BelsatroContestData.class).equalTo("contest_key", contestKeyOrId).findFirst();
        // The null check skips the second query when no identifier was given.
        if (contest == null && contestKeyOrId != null) {
            contest = realm.where(BelsatroContestData.class).equalTo("contest_id", contestKeyOrId).findFirst();
        }
        return contest;
    }

    // Merges one part (dataType) into the stored contest, or into a new unmanaged one that the
    // caller stores with copyToRealmOrUpdate. A stored contest whose "updated" is newer than the
    // static JSON is returned untouched. Nested objects are copied in, so it needs a write
    // transaction. Null for null input or without contest_key.
    public static BelsatroContestData readSingleContest(Realm realm, JsonObject json, String dataType) {
        if (json == null) {
            return null;
        }
        JsonElement keyElement = json.get("contest_key");
        if (keyElement == null || keyElement.isJsonNull()) {
            return null;
        }
        String contestKey = keyElement.getAsString();
        // Looks the row up only by contest_key; contest_id is not tried here, unlike getContest.
        BelsatroContestData contest = BelsatroRealmHelper.getWithPrimaryKey(realm, BelsatroContestData.class, contestKey);
        // An active part is merged even into a contest whose static part was judged outdated, so
        // counts and votes keep updating.
        if (contest != null && DATA_TYPE_STATIC.equals(dataType) && BelsatroRealmHelper.isOutdated(contest, "updated", json)) {
            return contest;
        }
        if (contest == null) {
            contest = new BelsatroContestData();
            contest.setContest_key(contestKey);
        }
        // The key is set before readFields, so the result_groups case can tag and delete groups by
        // it.
        readFields(realm, contest, json, dataType);
        return contest;
    }

    // Builds an unmanaged contest from one part without Realm access; contest_key stays null when
    // missing.
    public static BelsatroContestData readData(JsonObject json, String dataType) {
        if (json == null) {
            return null;
        }
        BelsatroContestData contest = new BelsatroContestData();
        JsonElement keyElement = json.get("contest_key");
        if (keyElement != null && !keyElement.isJsonNull()) {
            contest.setContest_key(keyElement.getAsString());
        }
        readFields(null, contest, json, dataType);
        return contest;
    }

    // With a null realm every nested object is built unmanaged.
    private static void readFields(Realm realm, BelsatroContestData contest, JsonObject json, String dataType) {
        // The stamp happens before any key is read, so a part whose values are all null still
        // counts as a fresh read.
        if (DATA_TYPE_ACTIVE.equals(dataType)) {
            contest.setInternalActiveDataUpdateTime(new Date());
        } else {
            contest.setInternalUpdateTime(new Date());
        }
        Gson gson = BelsatroRealm.getGsonParser();
        for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
            JsonElement value = entry.getValue();
            // A key sent as JSON null is skipped, so it leaves the stored value in place rather
            // than clearing it.
            if (value.isJsonNull()) {
                continue;
            }
            // Both parts share this switch, so any key is read whatever dataType says; unknown
            // keys are ignored.
            switch (entry.getKey()) {
                case "contest_id":
                    contest.contest_id = value.getAsString();
                    break;
                case "title":
                    contest.title = value.getAsString();
                    break;
                case "text":
                    contest.text = value.getAsString();
                    break;
                case "skin_type":
                    contest.skin_type = value.getAsString();
                    break;
                case "contest_type":
                    contest.contest_type = value.getAsString();
                    break;
                case "primary_color":
                    contest.primary_color = value.getAsString();
                    break;
                case "state":
                    contest.state = value.getAsString();
                    break;
                case "start":
                    contest.start = readDate(value);
                    break;
                case "end":
                    contest.end = readDate(value);
                    break;
                case "updated":
                    contest.updated = readDate(value);
                    break;
                case "custom_data":
                    // getAsJsonObject throws IllegalStateException if custom_data is not a JSON
                    // object.
                    contest.custom_data = value.getAsJsonObject().toString();
                    break;
                case "image":
                    if (realm == null) {
                        contest.image = BelsatroImageData.readData(value.getAsJsonObject());
                    } else {
                        BelsatroImageData image = BelsatroImageData.readSingleImage(realm, value.getAsJsonObject());
                        if (image != null) {
                            // The image has a primary key, so copyToRealmOrUpdate reuses the
                            // stored image row with the same image_id.
                            contest.image = realm.copyToRealmOrUpdate(image);
                        }
                    }
                    break;
                case "style":
                    if (realm == null) {
                        contest.style = BelsatroStyle.readData(value.getAsJsonObject());
                    } else {
                        BelsatroStyle style = BelsatroStyle.readStyle(realm, value.getAsJsonObject());
                        if (style != null) {
                            contest.style = realm.copyToRealm(style);
                        }
                    }
                    break;
                case "contest_config":
                    // Gson binds the config, then copy stores it as a new row when a Realm is
                    // given.
                    contest.contest_config = copy(realm, gson.fromJson(value, ContestConfig.class));
                    break;
                case "free_vote_config":
                    contest.free_vote_config = copy(realm, gson.fromJson(value, FreeVoteConfig.class));
                    break;
                case "star_vote_config":
                    contest.star_vote_config = copy(realm, gson.fromJson(value, StarVoteConfig.class));
                    break;
                case "renew_free_vote":
                    contest.renew_free_vote = copy(realm, gson.fromJson(value, RenewFreeVote.class));
                    break;
                case "rating_config":
                    contest.rating_config = copy(realm, gson.fromJson(value, RatingConfig.class));
                    break;
                case "my_votes":
                    contest.my_votes = copy(realm, gson.fromJson(value, MyVotes.class));
                    break;
                case "vote_button":
                    // readVoteButton receives the realm as it is, which may be null on the
                    // readData path.
                    contest.vote_button = copy(realm, BelsatroVoteButtonConfigData.readVoteButton(realm, value.getAsJsonObject()));
                    break;
                case "survey":
                    if (realm == null) {
                        contest.survey = BelsatroSurveyData.readData(value.getAsJsonObject());
                    } else {
                        BelsatroSurveyData survey = BelsatroSurveyData.readSingleSurvey(realm, value.getAsJsonObject());
                        if (survey != null) {
                            // The survey is keyed, so an existing survey row is updated instead of
                            // duplicated.
                            contest.survey = realm.copyToRealmOrUpdate(survey);
                        }
                    }
                    break;
                case "result_groups": {
                    if (realm != null) {
                        // The groups have no primary key, so the previous rows of this contest are
                        // removed and the lookups by key find only the new ones.
                        realm.where(SubResultGroup.class).equalTo("contest_key", contest.getContest_key()).findAll().deleteAllFromRealm();
                        realm.where(ContestResultGroup.class).equalTo("contest_key", contest.getContest_key()).findAll().deleteAllFromRealm();
                    }
                    // A fresh list replaces the old one. With a null realm the groups in it stay
                    // unmanaged.
                    RealmList<ContestResultGroup> groups = new RealmList<>();
                    for (JsonElement element : value.getAsJsonArray()) {
                        ContestResultGroup group = gson.fromJson(element, ContestResultGroup.class);
                        // Tagging each group with the contest key is what lets the next
                        // result_groups read find and delete these rows. On the readData path the
                        // key may be null.
                        group.setContest_key(contest.getContest_key());
                        groups.add(copy(realm, group));
                    }
                    contest.result_groups = groups;
                    break;
                }
                case "total_vote_count":
                    // A value that is not a number makes getAsLong throw, and the read stops
                    // there.
                    contest.total_vote_count = value.getAsLong();
                    break;
                case "unique_voter_count":
                    contest.unique_voter_count = value.getAsLong();
                    break;
                case "participant_count":
                    contest.participant_count = value.getAsInt();
                    break;
                case "unique_participant_count":
                    contest.unique_participant_count = value.getAsInt();
                    break;
            }
        }
    }

    // An empty string reads as no date.
    static Date readDate(JsonElement value) {
        // Any non-empty text goes to parseServerTime. For example, "" gives null, and a server
        // timestamp string gives its Date.
        String time = value.getAsString();
        return TextUtils.isEmpty(time) ? null : BelsatroUtil.time().parseServerTime(time);
    }

    // Stores a keyless nested object when reading into Realm; returns it unchanged otherwise.
    private static <E extends RealmObject> E copy(Realm realm, E object) {
        // A null object, such as a missing vote button, passes through as null and no row is made.
        if (realm == null || object == null) {
            return object;
        }
        // copyToRealm makes a new row for these keyless objects on each read.
        return realm.copyToRealm(object);
    }

    public String getContest_key() {
        return contest_key;
    }

    public void setContest_key(String contest_key) {
        this.contest_key = contest_key;
    }

    public String getContest_id() {
        return contest_id;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getSkin_type() {
        return skin_type;
    }

    public String getContest_type() {
        return contest_type;
    }

    public String getPrimary_color() {
        return primary_color;
    }

    public String getState() {
        return state;
    }

    public Date getStart() {
        return start;
    }

    public Date getEnd() {
        return end;
    }

    public Date getUpdated() {
        return updated;
    }

    @Override
    public BelsatroImageData getImage() {
        return image;
    }

    @Override
    public String getImage_id() {
        return image != null ? image.getImage_id() : null;
    }

    public BelsatroStyle getStyle() {
        return style;
    }

    public ContestConfig getContest_config() {
        return contest_config;
    }

    public FreeVoteConfig getFree_vote_config() {
        return free_vote_config;
    }

    public StarVoteConfig getStar_vote_config() {
        return star_vote_config;
    }

    public RenewFreeVote getRenew_free_vote() {
        return renew_free_vote;
    }

    // Null for contests that are not rated.
    public RatingConfig getRatingConfig() {
        return rating_config;
    }

    public BelsatroVoteButtonConfigData getVote_button() {
        return vote_button;
    }

    public BelsatroSurveyData getSurvey() {
        return survey;
    }

    public RealmList<ContestResultGroup> getResult_groups() {
        return result_groups;
    }

    // Returns null when unset or when the stored text does not parse.
    public JSONObject getCustom_data() {
        try {
            if (custom_data == null) {
                return null;
            }
            return new JSONObject(custom_data);
        } catch (JSONException e) {
            QLog.w(TAG, "Unable to make custom data JSON");
        }
        return null;
    }

    public long getTotal_vote_count() {
        return total_vote_count;
    }

    public void setTotal_vote_count(long total_vote_count) {
        this.total_vote_count = total_vote_count;
    }

    public long getUnique_voter_count() {
        return unique_voter_count;
    }

    public void setUnique_voter_count(long unique_voter_count) {
        this.unique_voter_count = unique_voter_count;
    }

    public int getParticipant_count() {
        return participant_count;
    }

    public int getUnique_participant_count() {
        return unique_participant_count;
    }

    public MyVotes getMy_votes() {
        return my_votes;
    }

    public void setMy_votes(MyVotes my_votes) {
        this.my_votes = my_votes;
    }

    // All my votes in this contest; 0 without my_votes.
    public int getMyTotalVotes() {
        // Reads total_count from my_votes, which the active part replaces as a whole.
        return my_votes != null ? my_votes.getTotal_count() : 0;
    }

    public boolean hasVoted() {
        return getMyTotalVotes() > 0;
    }

    /**
     * Reads the clock when no state text is set, so the answer can change between calls with no
     * new data.
     */
    public boolean isRunning() {
        return ContestState.getContestState(this) == ContestState.RUNNING;
    }

    // Follows contest_config.vote_visibility: "hidden" always, "hidden_until_end" until the
    // contest has ended, "hidden_until_vote" until I have voted.
    public boolean isVotesHidden() {
        // No config or no vote_visibility means votes are shown, and any unknown visibility value
        // also shows them.
        if (contest_config == null || contest_config.getVote_visibility() == null) {
            return false;
        }
        switch (contest_config.getVote_visibility()) {
            case "hidden":
                return true;
            case "hidden_until_end":
                // Both ANNOUNCED and RUNNING keep votes hidden; only ENDED shows them.
                return ContestState.getContestState(this) != ContestState.ENDED;
            case "hidden_until_vote":
                // Depends on getMyTotalVotes, so the votes stay hidden until my_votes reports a
                // total above 0.
                return !hasVoted();
            default:
                return false;
        }
    }

    public boolean isStarVoteAllowed() {
        return star_vote_config != null && star_vote_config.isIs_enabled();
    }

    public boolean isRemoveVoteAllowed() {
        return contest_config != null && contest_config.isIs_vote_removal_allowed();
    }

    public boolean isRenewEnabled() {
        // Either setting above 0 is enough. For example, cooldown 0 with days_between 1 gives
        // true; both 0 gives false.
        return renew_free_vote != null && (renew_free_vote.getCooldown() > 0 || renew_free_vote.getDays_between() > 0);
    }

    // The four limits read above 0 as the count, 0 as none and below 0 as unlimited. A missing
    // config allows none.
    public int getMaxFreeVotesInContest() {
        // For example, a config with max_free_votes_in_contest -1 allows unlimited votes, while no
        // free_vote_config gives 0, meaning none.
        return free_vote_config != null ? free_vote_config.getMax_free_votes_in_contest() : 0;
    }

    public int getMaxFreeVotesPerParticipant() {
        return free_vote_config != null ? free_vote_config.getMax_free_votes_per_participant() : 0;
    }

    public int getMaxStarVotesInContest() {
        return star_vote_config != null ? star_vote_config.getMax_star_votes_in_contest() : 0;
    }

    public int getMaxStarVotesPerParticipant() {
        return star_vote_config != null ? star_vote_config.getMax_star_votes_per_participant() : 0;
    }

    /**
     * Stamped for static parts, and for any dataType other than DATA_TYPE_ACTIVE.
     */
    @Override
    public Date getInternalUpdateTime() {
        return internalUpdateTime;
    }

    @Override
    public void setInternalUpdateTime(Date internalUpdateTime) {
        this.internalUpdateTime = internalUpdateTime;
    }

    // When the active part was last read; null before the first one.
    public Date getInternalActiveDataUpdateTime() {
        return internalActiveDataUpdateTime;
    }

    public void setInternalActiveDataUpdateTime(Date internalActiveDataUpdateTime) {
        this.internalActiveDataUpdateTime = internalActiveDataUpdateTime;
    }

    @Override
    public Date getInternalActiveUpdateTime() {
        // Overrides the interface default, which always gives null, with the time of the last
        // active read.
        return internalActiveDataUpdateTime;
    }

    @Override
    public boolean hasActiveData() {
        // True once any active part has been read, even one whose values were all null.
        return internalActiveDataUpdateTime != null;
    }
}
