/*
 * Holds all backend state in memory. The constructor loads each kind's seed file into an
 * insertion-ordered map keyed by that kind's key field; a missing file counts as empty. Cities and
 * users are loaded the same way. Reads go through view, which deep-copies the stored object
 * through expand, resolving each $ref by a nested view call (unknown refs become {}, and past
 * depth 12 copying stops resolving). view then adds per-user live fields for contests,
 * participants, surveys and feed pages. Writes change only the in-memory maps. Votes are kept per
 * participant and user as {free, star} and added on top of the seed counts. Every instance method
 * BackendServer calls is synchronized on the store, so the private helpers run under that lock.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

/**
 * The state of the backend replacement: the seed read from stubs/server/data/*.json plus what the
 * app sent since (users, votes, purchases, survey answers, profile updates, user posts). Every
 * answer is computed here; BackendServer only maps HTTP onto these methods. In the seed an object
 * {"$ref": "kind:key"} stands for that stored object and is replaced when answering.
 */
public final class ServerStore {

    /**
     * kind -> {seed file, key field}.
     */
    private static final String[][] KINDS = {
            {"app", "apps.json", "app_key"},
            {"screen", "screens.json", "screen_key"},
            {"article", "articles.json", "article_key"},
            {"ad", "ads.json", "ad_key"},
            {"web", "web.json", "web_data_key"},
            {"image", "images.json", "image_id"},
            {"feed", "feeds.json", "feed_key"},
            {"feed_page", "feed_pages.json", "page_key"},
            {"contest", "contests.json", "contest_key"},
            {"participant", "participants.json", "participant_key"},
            {"survey", "surveys.json", "survey_key"},
            {"shop", "shops.json", "shop_key"},
            {"sup", "sups.json", "sup_key"},
    };

    static final int PAGE_SIZE = 20;

    /**
     * An answer: a status and a JSON body, or raw bytes for the media server.
     */
    public static final class Answer {
        public final int status;
        public final JsonElement json;
        public final byte[] bytes;
        public final String contentType;

        Answer(int status, JsonElement json) {
            this.status = status;
            this.json = json;
            this.bytes = null;
            this.contentType = "application/json; charset=utf-8";
        }

        Answer(int status, byte[] bytes, String contentType) {
            this.status = status;
            this.json = null;
            this.bytes = bytes;
            this.contentType = contentType;
        }

        static Answer ok(JsonElement json) {
            return new Answer(200, json);
        }

        static Answer error(int status, String code, String message) {
            return new Answer(status, Json.error(code, message));
        }
    }

    /**
     * A registered user.
     */
    static final class User {
        final String userId;
        String providerId;
        String email;
        String password;
        String externalId;
        JsonObject payload;
        JsonObject profile = new JsonObject();

        User(String userId) {
            this.userId = userId;
        }
    }

    private final File dataDir;
    private final Map<String, Map<String, JsonObject>> data = new HashMap<>();
    private final Map<String, String> keyFields = new HashMap<>();
    private final List<JsonObject> cities = new ArrayList<>();
    private final Map<String, User> users = new LinkedHashMap<>();
    /**
     * participant key -> user id -> {free, star}.
     */
    private final Map<String, Map<String, int[]>> votes = new HashMap<>();
    /**
     * user id -> vote uuid -> the applied vote with its time ("given_at", ms), so a vote sent twice
     * counts once and free votes renew after the contest's renew period.
     */
    private final Map<String, Map<String, JsonObject>> appliedVotes = new HashMap<>();
    /**
     * survey key -> user id -> {my_answer_date, answers}.
     */
    private final Map<String, Map<String, JsonObject>> surveyAnswers = new HashMap<>();
    /**
     * sup key -> article keys published by users.
     */
    private final Map<String, List<String>> supPosts = new HashMap<>();
    private final List<JsonObject> purchases = new ArrayList<>();
    private final Map<String, byte[]> uploadedImages = new HashMap<>();
    private int postCounter = 0;

    ServerStore(File dataDir) throws IOException {
        this.dataDir = dataDir;
        for (String[] kind : KINDS) {
            keyFields.put(kind[0], kind[2]);
            Map<String, JsonObject> byKey = new LinkedHashMap<>();
            for (JsonElement element : readArray(kind[1])) {
                JsonObject o = element.getAsJsonObject();
                byKey.put(Json.str(o, kind[2]), o);
            }
            data.put(kind[0], byKey);
        }
        for (JsonElement element : readArray("cities.json")) {
            cities.add(element.getAsJsonObject());
        }
        for (JsonElement element : readArray("users.json")) {
            JsonObject seed = element.getAsJsonObject();
            User user = new User(Json.str(seed, "user_id"));
            user.providerId = Json.str(seed, "provider_id");
            user.email = Json.str(seed, "email");
            user.password = Json.str(seed, "password");
            JsonObject profile = Json.obj(seed, "profile");
            if (profile != null) user.profile = profile;
            user.profile.addProperty("user_id", user.userId);
            users.put(user.userId, user);
        }
    }

    private JsonArray readArray(String fileName) throws IOException {
        File file = new File(dataDir, fileName);
        if (!file.isFile()) {
            return new JsonArray();
        }
        return JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonArray();
    }

    // =============================================================================================
    // Data reads
    // =============================================================================================

    /**
     * One stored object of a kind, as the given user sees it; null when unknown.
     */
    public synchronized JsonObject view(String kind, String key, String userId) {
        Map<String, JsonObject> byKey = data.get(kind);
        if (byKey == null || key == null) return null;
        JsonObject stored = byKey.get(key);
        if (stored == null) return null;
        JsonObject copy = expand(stored, userId, 0).getAsJsonObject();
        switch (kind) {
            case "contest":
                addContestActive(copy, key, userId);
                break;
            case "participant":
                addParticipantActive(copy, userId);
                break;
            case "survey":
                addSurveyAnswers(copy, key, userId);
                break;
            case "feed_page":
                addSupPosts(copy, userId);
                break;
            default:
        }
        return copy;
    }

    synchronized Answer get(String kind, String key, String userId) {
        JsonObject o = view(kind, key, userId);
        if (o == null) return Answer.error(404, "not_found", kind + " " + key + " not found");
        return Answer.ok(o);
    }

    private JsonElement expand(JsonElement element, String userId, int depth) {
        if (depth > 12) return element.deepCopy();
        if (element.isJsonObject()) {
            JsonObject o = element.getAsJsonObject();
            if (o.size() == 1 && o.has("$ref")) {
                String[] ref = o.get("$ref").getAsString().split(":", 2);
                JsonObject target = ref.length == 2 ? view(ref[0], ref[1], userId) : null;
                return target != null ? target : new JsonObject();
            }
            JsonObject copy = new JsonObject();
            for (Map.Entry<String, JsonElement> e : o.entrySet()) {
                copy.add(e.getKey(), expand(e.getValue(), userId, depth + 1));
            }
            return copy;
        }
        if (element.isJsonArray()) {
            JsonArray copy = new JsonArray();
            for (JsonElement e : element.getAsJsonArray()) {
                copy.add(expand(e, userId, depth + 1));
            }
            return copy;
        }
        return element.deepCopy();
    }

    // =============================================================================================
    // Contests and votes
    // =============================================================================================

    private List<JsonObject> participantsOf(String contestKey) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : data.get("participant").values()) {
            if (contestKey.equals(Json.str(p, "contest_key"))) list.add(p);
        }
        return list;
    }

    private int[] myVotes(String participantKey, String userId) {
        if (userId == null) return new int[2];
        Map<String, int[]> byUser = votes.get(participantKey);
        int[] v = byUser != null ? byUser.get(userId) : null;
        return v != null ? v : new int[2];
    }

    private int voteCount(JsonObject participant) {
        int count = Json.integer(participant, "vote_count", 0);
        Map<String, int[]> byUser = votes.get(Json.str(participant, "participant_key"));
        if (byUser != null) {
            for (int[] v : byUser.values()) count += v[0] + v[1];
        }
        return count;
    }

    private int raterCount(JsonObject participant) {
        int count = Json.integer(participant, "rater_count", 0);
        Map<String, int[]> byUser = votes.get(Json.str(participant, "participant_key"));
        if (byUser != null) {
            for (int[] v : byUser.values()) if (v[0] + v[1] > 0) count++;
        }
        return count;
    }

    private JsonObject myVotesJson(int free, int star) {
        JsonObject my = new JsonObject();
        my.addProperty("total_count", free + star);
        my.addProperty("free_count", free);
        my.addProperty("star_count", star);
        my.add("subratings", new JsonArray());
        return my;
    }

    private void addParticipantActive(JsonObject p, String userId) {
        int[] my = myVotes(Json.str(p, "participant_key"), userId);
        p.addProperty("vote_count", voteCount(p));
        p.addProperty("rater_count", raterCount(p));
        p.addProperty("my_free_vote_count", my[0]);
        p.addProperty("my_star_vote_count", my[1]);
        p.add("my_votes", myVotesJson(my[0], my[1]));
    }

    private void addContestActive(JsonObject c, String contestKey, String userId) {
        long total = 0;
        int myFree = 0;
        int myStar = 0;
        int voters = Json.integer(data.get("contest").get(contestKey), "unique_voter_count", 0);
        java.util.Set<String> newVoters = new java.util.HashSet<>();
        List<JsonObject> participants = participantsOf(contestKey);
        for (JsonObject p : participants) {
            String pk = Json.str(p, "participant_key");
            total += voteCount(p);
            int[] my = myVotes(pk, userId);
            myFree += my[0];
            myStar += my[1];
            Map<String, int[]> byUser = votes.get(pk);
            if (byUser != null) {
                for (Map.Entry<String, int[]> e : byUser.entrySet()) {
                    if (e.getValue()[0] + e.getValue()[1] > 0) newVoters.add(e.getKey());
                }
            }
        }
        c.addProperty("total_vote_count", total);
        c.addProperty("unique_voter_count", voters + newVoters.size());
        c.addProperty("participant_count", participants.size());
        c.addProperty("unique_participant_count", participants.size());
        c.add("my_votes", myVotesJson(myFree, myStar));
    }

    private static Date parseTime(String time) {
        if (time == null || time.isEmpty()) return null;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return format.parse(time);
        } catch (ParseException e) {
            return null;
        }
    }

    static String formatTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }

    private static boolean isRunning(JsonObject contest) {
        Date now = new Date();
        Date start = parseTime(Json.str(contest, "start"));
        Date end = parseTime(Json.str(contest, "end"));
        return (start == null || !now.before(start)) && (end == null || now.before(end));
    }

    /**
     * One page of participants in the asked order: {"participants": [...], "next": token|null}.
     */
    synchronized Answer participants(String contestKey, String order, String filter, String next, String userId) {
        if (!data.get("contest").containsKey(contestKey)) {
            return Answer.error(404, "not_found", "contest " + contestKey + " not found");
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : participantsOf(contestKey)) {
            if (filter == null || filter.isEmpty() || matchesFilter(p, filter)) list.add(p);
        }
        Comparator<JsonObject> byNumber = Comparator.comparingInt(p -> Json.integer(p, "running_number", Integer.MAX_VALUE));
        if ("most_voted".equals(order)) {
            list.sort(Comparator.comparingInt((JsonObject p) -> -voteCount(p)).thenComparing(byNumber));
        } else {
            list.sort(byNumber);
        }
        int offset = 0;
        if (next != null && !next.isEmpty()) {
            try {
                offset = Math.max(0, Integer.parseInt(next));
            } catch (NumberFormatException e) {
                return Answer.error(400, "bad_token", "unknown next token " + next);
            }
        }
        JsonArray page = new JsonArray();
        for (int i = offset; i < Math.min(list.size(), offset + PAGE_SIZE); i++) {
            page.add(view("participant", Json.str(list.get(i), "participant_key"), userId));
        }
        JsonObject answer = new JsonObject();
        answer.add("participants", page);
        if (offset + PAGE_SIZE < list.size()) {
            answer.addProperty("next", String.valueOf(offset + PAGE_SIZE));
        } else {
            answer.add("next", com.google.gson.JsonNull.INSTANCE);
        }
        return Answer.ok(answer);
    }

    private static boolean matchesFilter(JsonObject participant, String filter) {
        JsonArray groups = Json.arr(participant, "result_groups");
        if (groups != null) {
            for (JsonElement g : groups) {
                if (g.isJsonObject() && filter.equals(Json.str(g.getAsJsonObject(), "sub_group_id"))) return true;
            }
        }
        String title = Json.str(participant, "title");
        return title != null && title.toLowerCase(Locale.ROOT).contains(filter.toLowerCase(Locale.ROOT));
    }

    /**
     * Applies a vote change {uuid, contest_key, participant_key, free_vote_count, star_vote_count,
     * priority} and answers {contest, participant, my_votes} with the new counts.
     */
    synchronized Answer vote(JsonObject body, String userId) {
        if (userId == null || !users.containsKey(userId)) {
            return Answer.error(401, "unauthorized", "log in to vote");
        }
        String uuid = Json.str(body, "uuid");
        String contestKey = Json.str(body, "contest_key");
        String participantKey = Json.str(body, "participant_key");
        int freeDelta = Json.integer(body, "free_vote_count", 0);
        int starDelta = Json.integer(body, "star_vote_count", 0);
        JsonObject contest = data.get("contest").get(contestKey);
        JsonObject participant = data.get("participant").get(participantKey);
        if (contest == null || participant == null || !contestKey.equals(Json.str(participant, "contest_key"))) {
            return Answer.error(404, "not_found", "no participant " + participantKey + " in contest " + contestKey);
        }
        Map<String, JsonObject> applied = appliedVotes.computeIfAbsent(userId, k -> new HashMap<>());
        if (uuid != null && applied.containsKey(uuid)) {
            return voteAnswer(contestKey, participantKey, userId);
        }
        if (!isRunning(contest)) {
            return Answer.error(400, "contest_not_running", "the contest is not running");
        }
        int[] my = myVotes(participantKey, userId).clone();
        boolean removalAllowed = Json.bool(Json.obj(contest, "contest_config"), "is_vote_removal_allowed", false);
        if ((freeDelta < 0 || starDelta < 0) && !removalAllowed) {
            return Answer.error(400, "vote_removal_not_allowed", "votes cannot be removed in this contest");
        }
        if (my[0] + freeDelta < 0 || my[1] + starDelta < 0) {
            return Answer.error(400, "no_votes_to_remove", "there are no votes to remove");
        }
        if (starDelta > 0) {
            return Answer.error(400, "no_star_votes", "star votes are bought in the shop");
        }
        if (freeDelta > 0) {
            JsonObject freeConfig = Json.obj(contest, "free_vote_config");
            int perParticipant = Json.integer(freeConfig, "max_free_votes_per_participant", -1);
            int inContest = Json.integer(freeConfig, "max_free_votes_in_contest", -1);
            int myFreeInContest = 0;
            for (JsonObject p : participantsOf(contestKey)) {
                myFreeInContest += myVotes(Json.str(p, "participant_key"), userId)[0];
            }
            int usedPerParticipant = my[0];
            // As the app does: when free votes renew, only those given within the renew period count.
            JsonObject renew = Json.obj(contest, "renew_free_vote");
            long period = Json.longValue(renew, "cooldown", 0);
            if (period <= 0) period = TimeUnit.DAYS.toMillis(Json.integer(renew, "days_between", 0));
            if (period > 0) {
                long since = System.currentTimeMillis() - period;
                int inPeriodPerParticipant = 0;
                int inPeriodInContest = 0;
                for (JsonObject given : applied.values()) {
                    if (!contestKey.equals(Json.str(given, "contest_key")) || Json.longValue(given, "given_at", 0) < since) continue;
                    inPeriodInContest += Json.integer(given, "free_vote_count", 0);
                    if (participantKey.equals(Json.str(given, "participant_key"))) {
                        inPeriodPerParticipant += Json.integer(given, "free_vote_count", 0);
                    }
                }
                usedPerParticipant = Math.min(usedPerParticipant, inPeriodPerParticipant);
                myFreeInContest = Math.min(myFreeInContest, inPeriodInContest);
            }
            if ((perParticipant >= 0 && usedPerParticipant + freeDelta > perParticipant)
                    || (inContest >= 0 && myFreeInContest + freeDelta > inContest)) {
                return Answer.error(400, "vote_limit", "no free votes left");
            }
        }
        my[0] += freeDelta;
        my[1] += starDelta;
        votes.computeIfAbsent(participantKey, k -> new HashMap<>()).put(userId, my);
        body.addProperty("given_at", System.currentTimeMillis());
        if (uuid != null) applied.put(uuid, body);
        return voteAnswer(contestKey, participantKey, userId);
    }

    private Answer voteAnswer(String contestKey, String participantKey, String userId) {
        JsonObject answer = new JsonObject();
        JsonObject contest = view("contest", contestKey, userId);
        answer.add("contest", contest);
        answer.add("participant", view("participant", participantKey, userId));
        answer.add("my_votes", contest.get("my_votes"));
        return Answer.ok(answer);
    }

    // =============================================================================================
    // Users
    // =============================================================================================

    public synchronized User user(String userId) {
        return userId != null ? users.get(userId) : null;
    }

    /**
     * A copy of the user's stored profile, or null for an unknown user.
     */
    public synchronized JsonObject userProfile(String userId) {
        User user = user(userId);
        return user != null ? user.profile.deepCopy() : null;
    }

    /**
     * Anonymous (no user_id, no email), e-mail (email + password) or provider (user_id [+ payload])
     * registration. Answers {"user_id", "profile"}; a known e-mail with another password is 401.
     */
    synchronized Answer register(JsonObject body) {
        String providerId = Json.str(body, "provider_id");
        String email = Json.str(body, "email");
        String password = Json.str(body, "password");
        String externalId = Json.str(body, "user_id");
        User user;
        int status = 200;
        if (email != null && !email.isEmpty()) {
            if (password == null || password.isEmpty()) {
                return Answer.error(400, "missing_password", "a password is needed");
            }
            user = null;
            for (User u : users.values()) {
                if (email.equalsIgnoreCase(u.email)) user = u;
            }
            if (user != null && !password.equals(user.password)) {
                return Answer.error(401, "wrong_password", "the password is wrong");
            }
            if (user == null) {
                user = newUser(providerId);
                user.email = email;
                user.password = password;
                user.profile.addProperty("email", email);
                status = 201;
            }
        } else if (externalId != null && !externalId.isEmpty()) {
            user = null;
            for (User u : users.values()) {
                if (externalId.equals(u.externalId) && java.util.Objects.equals(providerId, u.providerId)) user = u;
            }
            if (user == null) {
                user = newUser(providerId);
                user.externalId = externalId;
                status = 201;
            }
            JsonObject payload = Json.obj(body, "payload");
            if (payload != null) {
                user.payload = payload;
                for (Map.Entry<String, JsonElement> e : payload.entrySet()) {
                    user.profile.add(e.getKey(), e.getValue().deepCopy());
                }
            }
        } else {
            user = newUser(providerId);
            status = 201;
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("user_id", user.userId);
        answer.add("profile", user.profile.deepCopy());
        return new Answer(status, answer);
    }

    private User newUser(String providerId) {
        User user = new User("user-" + UUID.randomUUID());
        user.providerId = providerId;
        user.profile.addProperty("user_id", user.userId);
        users.put(user.userId, user);
        return user;
    }

    synchronized Answer profile(String userId) {
        User user = user(userId);
        if (user == null) return Answer.error(401, "unauthorized", "unknown user");
        return Answer.ok(user.profile.deepCopy());
    }

    /**
     * Stores the sent profile fields (the user id stays) and answers the stored profile.
     */
    synchronized Answer updateProfile(String userId, JsonObject body) {
        User user = user(userId);
        if (user == null) return Answer.error(401, "unauthorized", "unknown user");
        for (Map.Entry<String, JsonElement> e : body.entrySet()) {
            if (!"user_id".equals(e.getKey())) user.profile.add(e.getKey(), e.getValue().deepCopy());
        }
        String email = Json.str(body, "email");
        if (email != null && !email.isEmpty()) user.email = email;
        return Answer.ok(user.profile.deepCopy());
    }

    // =============================================================================================
    // Surveys
    // =============================================================================================

    private void addSurveyAnswers(JsonObject survey, String surveyKey, String userId) {
        Map<String, JsonObject> byUser = surveyAnswers.get(surveyKey);
        JsonObject mine = byUser != null && userId != null ? byUser.get(userId) : null;
        if (mine == null) return;
        survey.add("my_answer_date", mine.get("my_answer_date"));
        Map<String, JsonObject> answersById = new HashMap<>();
        JsonArray answers = Json.arr(mine, "answers");
        if (answers != null) {
            for (JsonElement a : answers) {
                answersById.put(Json.str(a.getAsJsonObject(), "fieldID"), a.getAsJsonObject());
            }
        }
        JsonArray fields = Json.arr(survey, "survey_fields");
        if (fields != null) {
            for (JsonElement f : fields) {
                JsonObject answer = answersById.get(Json.str(f.getAsJsonObject(), "field_id"));
                if (answer != null) f.getAsJsonObject().add("answer", answer.deepCopy());
            }
        }
    }

    /**
     * Stores the user's answers {my_answer_date, answers: [{fieldID, valueString | valueBoolean |
     * valueNumber | values}]} to a survey; a later fetch shows each as its field's "answer".
     */
    synchronized Answer postSurveyAnswers(String surveyKey, String userId, JsonObject body) {
        JsonObject survey = data.get("survey").get(surveyKey);
        if (survey == null) return Answer.error(404, "not_found", "survey " + surveyKey + " not found");
        if (user(userId) == null) return Answer.error(401, "unauthorized", "log in to answer");
        JsonArray answers = Json.arr(body, "answers");
        if (answers == null) return Answer.error(400, "no_answers", "no answers sent");
        java.util.Set<String> fieldIds = new java.util.HashSet<>();
        JsonArray fields = Json.arr(survey, "survey_fields");
        if (fields != null) {
            for (JsonElement f : fields) fieldIds.add(Json.str(f.getAsJsonObject(), "field_id"));
        }
        for (JsonElement a : answers) {
            String fieldId = a.isJsonObject() ? Json.str(a.getAsJsonObject(), "fieldID") : null;
            if (!fieldIds.contains(fieldId)) {
                return Answer.error(400, "unknown_field", "the survey has no field " + fieldId);
            }
        }
        JsonObject stored = new JsonObject();
        String date = Json.str(body, "my_answer_date");
        stored.addProperty("my_answer_date", date != null ? date : formatTime(new Date()));
        stored.add("answers", answers.deepCopy());
        surveyAnswers.computeIfAbsent(surveyKey, k -> new HashMap<>()).put(userId, stored);
        return Answer.ok(stored.deepCopy());
    }

    public synchronized JsonObject surveyAnswers(String surveyKey, String userId) {
        Map<String, JsonObject> byUser = surveyAnswers.get(surveyKey);
        JsonObject mine = byUser != null ? byUser.get(userId) : null;
        return mine != null ? mine.deepCopy() : null;
    }

    // =============================================================================================
    // User posts (SUP)
    // =============================================================================================

    /**
     * Publishes a user post: the article JSON becomes a new article, put first on the post's feed
     * page. Answers the stored article.
     */
    synchronized Answer postSup(String supKey, String userId, JsonObject article) {
        JsonObject sup = data.get("sup").get(supKey);
        if (sup == null) return Answer.error(404, "not_found", "sup " + supKey + " not found");
        User user = user(userId);
        if (user == null) return Answer.error(401, "unauthorized", "log in to post");
        JsonArray fields = Json.arr(article, "fields");
        if (fields == null || fields.size() == 0) {
            return Answer.error(400, "empty_post", "the post has no content");
        }
        String articleKey = "sup-" + supKey + "-" + (++postCounter);
        JsonObject stored = article.deepCopy();
        stored.addProperty("article_key", articleKey);
        String now = formatTime(new Date());
        stored.addProperty("created", now);
        stored.addProperty("updated", now);
        stored.addProperty("author_user_id", userId);
        data.get("article").put(articleKey, stored);
        supPosts.computeIfAbsent(supKey, k -> new ArrayList<>()).add(0, articleKey);
        return Answer.ok(view("article", articleKey, userId));
    }

    private void addSupPosts(JsonObject page, String userId) {
        String pageKey = Json.str(page, "page_key");
        List<String> posted = new ArrayList<>();
        for (JsonObject sup : data.get("sup").values()) {
            if (pageKey != null && pageKey.equals(Json.str(sup, "page_key"))) {
                List<String> keys = supPosts.get(Json.str(sup, "sup_key"));
                if (keys != null) posted.addAll(keys);
            }
        }
        if (posted.isEmpty()) return;
        JsonArray articles = new JsonArray();
        for (String key : posted) articles.add(view("article", key, userId));
        JsonArray old = Json.arr(page, "articles");
        if (old != null) articles.addAll(old);
        page.add("articles", articles);
        page.addProperty("updated", formatTime(new Date()));
    }

    public synchronized List<String> supPosts(String supKey) {
        List<String> keys = supPosts.get(supKey);
        return keys != null ? new ArrayList<>(keys) : new ArrayList<>();
    }

    // =============================================================================================
    // Shop
    // =============================================================================================

    private JsonObject shopPackage(String shopKey, String packageKey) {
        JsonObject shop = data.get("shop").get(shopKey);
        JsonArray packages = Json.arr(shop, "packages");
        if (packages == null) return null;
        for (JsonElement p : packages) {
            if (packageKey != null && packageKey.equals(Json.str(p.getAsJsonObject(), "package_key"))) {
                return p.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * A purchase: buy (one-time), subscription or vote (star votes credited to a participant). A
     * purchase without a store token is granted only in test mode.
     */
    synchronized Answer purchase(String action, String userId, JsonObject body) {
        String shopKey = Json.str(body, "shop_key");
        String packageKey = Json.str(body, "package_key");
        String token = Json.str(body, "purchase_token");
        boolean testMode = Json.bool(body, "test_mode", false);
        JsonObject shopPackage = shopPackage(shopKey, packageKey);
        if (shopPackage == null) {
            return Answer.error(400, "unknown_package", "no package " + packageKey + " in shop " + shopKey);
        }
        if ((token == null || token.isEmpty()) && !testMode) {
            return Answer.error(400, "missing_purchase_token", "the purchase has no store token");
        }
        String type = Json.str(shopPackage, "type");
        if ("subscription".equals(action) != "subscription".equals(type)) {
            return Answer.error(400, "wrong_package_type", "package " + packageKey + " is a " + type);
        }
        if (!"vote".equals(action) && "vote".equals(type)) {
            return Answer.error(400, "wrong_package_type", "package " + packageKey + " is a vote package");
        }
        if ("vote".equals(action)) {
            if (user(userId) == null) return Answer.error(401, "unauthorized", "log in to buy votes");
            String contestKey = Json.str(body, "contest_key");
            String participantKey = Json.str(body, "participant_key");
            JsonObject participant = data.get("participant").get(participantKey);
            if (participant == null || contestKey == null || !contestKey.equals(Json.str(participant, "contest_key"))) {
                return Answer.error(400, "unknown_participant", "no participant " + participantKey + " in contest " + contestKey);
            }
            int count = Json.integer(body, "vote_count", Json.integer(shopPackage, "get_votes_count", 0));
            int[] my = myVotes(participantKey, userId).clone();
            my[1] += Math.max(0, count);
            votes.computeIfAbsent(participantKey, k -> new HashMap<>()).put(userId, my);
            recordPurchase(action, userId, body);
            return voteAnswer(contestKey, participantKey, userId);
        }
        JsonObject answer = recordPurchase(action, userId, body);
        return Answer.ok(answer);
    }

    private JsonObject recordPurchase(String action, String userId, JsonObject body) {
        JsonObject purchase = body.deepCopy();
        purchase.addProperty("action", action);
        purchase.addProperty("user_id", userId);
        purchase.addProperty("order_id", "order-" + UUID.randomUUID());
        purchase.addProperty("created", formatTime(new Date()));
        purchases.add(purchase);
        return purchase.deepCopy();
    }

    public synchronized List<JsonObject> purchases() {
        List<JsonObject> copy = new ArrayList<>();
        for (JsonObject p : purchases) copy.add(p.deepCopy());
        return copy;
    }

    // =============================================================================================
    // Cities, video links, images
    // =============================================================================================

    /**
     * Cities whose name contains the query (ignoring case), best (prefix) matches first.
     */
    synchronized Answer searchCities(String query) {
        JsonArray found = new JsonArray();
        if (query != null && !query.trim().isEmpty()) {
            String q = query.trim().toLowerCase(Locale.ROOT);
            List<JsonObject> matches = new ArrayList<>();
            for (JsonObject city : cities) {
                String name = Json.str(city, "name");
                if (name != null && name.toLowerCase(Locale.ROOT).contains(q)) matches.add(city);
            }
            matches.sort(Comparator.comparing((JsonObject c) -> !Json.str(c, "name").toLowerCase(Locale.ROOT).startsWith(q))
                    .thenComparing(c -> Json.str(c, "name")));
            for (int i = 0; i < Math.min(matches.size(), PAGE_SIZE); i++) found.add(matches.get(i).deepCopy());
        }
        JsonObject answer = new JsonObject();
        answer.add("cities", found);
        return Answer.ok(answer);
    }

    private static final String[] VIDEO_HOSTS = {"youtube.com", "youtu.be", "vimeo.com"};
    private static final String[] VIDEO_EXTENSIONS = {".mp4", ".m3u8", ".webm", ".mov", ".mkv", ".3gp"};

    /**
     * A link to a known video host, or to a video file, is accepted.
     */
    static Answer checkVideoUrl(String url) {
        java.net.URI uri;
        try {
            uri = url != null ? new java.net.URI(url.trim()) : null;
        } catch (java.net.URISyntaxException e) {
            uri = null;
        }
        boolean ok = false;
        if (uri != null && uri.getHost() != null
                && ("http".equalsIgnoreCase(uri.getScheme()) || "https".equalsIgnoreCase(uri.getScheme()))) {
            String host = uri.getHost().toLowerCase(Locale.ROOT);
            for (String h : VIDEO_HOSTS) {
                if (host.equals(h) || host.endsWith("." + h)) ok = true;
            }
            String path = uri.getPath() != null ? uri.getPath().toLowerCase(Locale.ROOT) : "";
            for (String ext : VIDEO_EXTENSIONS) {
                if (path.endsWith(ext)) ok = true;
            }
        }
        if (!ok) return Answer.error(400, "unsupported_video", "not a supported video link");
        JsonObject answer = new JsonObject();
        answer.addProperty("url", url);
        answer.addProperty("is_supported", true);
        return Answer.ok(answer);
    }

    /**
     * The picture of an image id: an uploaded one, else data/images/{id}.png.
     */
    synchronized Answer media(String imageId) throws IOException {
        byte[] uploaded = uploadedImages.get(imageId);
        if (uploaded != null) return new Answer(200, uploaded, "image/png");
        File file = new File(new File(dataDir, "images"), imageId + ".png");
        if (imageId.contains("/") || imageId.contains("..") || !file.isFile()) {
            return Answer.error(404, "not_found", "image " + imageId + " not found");
        }
        return new Answer(200, Files.readAllBytes(file.toPath()), "image/png");
    }

    /**
     * Stores an uploaded picture under a new image id and answers its image data; the ratio is its
     * height / width.
     */
    synchronized Answer upload(byte[] bytes) {
        if (bytes.length == 0) return Answer.error(400, "empty_upload", "no picture sent");
        BufferedImage picture;
        try {
            picture = ImageIO.read(new ByteArrayInputStream(bytes));
        } catch (IOException e) {
            picture = null;
        }
        if (picture == null) return Answer.error(400, "not_a_picture", "the upload is no readable picture");
        String imageId = "upload-" + UUID.randomUUID();
        uploadedImages.put(imageId, bytes);
        JsonObject image = new JsonObject();
        image.addProperty("image_id", imageId);
        image.addProperty("ratio", (float) picture.getHeight() / picture.getWidth());
        image.addProperty("is_icon", false);
        data.get("image").put(imageId, image);
        return new Answer(201, image.deepCopy());
    }
}
