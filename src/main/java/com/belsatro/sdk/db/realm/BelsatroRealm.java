/*
 * Sets up one shared Realm database for the SDK, converts JSON for it, and routes work on it to
 * the right thread. init must run exactly once before any other call: it builds the configuration,
 * chooses between deletion and migration from the stored schema version, and forces that step with
 * an empty transaction. It then opens one Realm for the UI thread and one on a single-thread
 * executor, and that executor thread also prepares a Looper. getData and postTransaction submit
 * helpers to the executor and wait on the resulting future, while runTransactionInUiThread uses
 * the UI Realm instead. The Gson parsers read dates as UTC and handle lists of BelsatroRealmString
 * in either string or object form.
 */
package com.belsatro.sdk.db.realm;

import android.content.Context;
import android.os.Looper;

import com.belsatro.sdk.db.realm.model.BelsatroRealmString;
import com.belsatro.sdk.service.BelsatroWorkService;
import com.belsatro.sdk.service.log.QLog;
import com.belsatro.sdk.service.settings.BelsatroSettings;
import com.belsatro.sdk.util.concurrency.NamedThreadFactory;
import com.google.gson.reflect.TypeToken;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmList;
import io.realm.RealmObject;

import java.io.File;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

public class BelsatroRealm {

    private static final String TAG = "BelsatroRealm";
    // LATEST SDK Version BELOW HERE!
    private static final int REALM_VERSION = BelsatroRealmVersion.VERSION_2700;
    private static final String DB_NAME = "BelsatroSDK.threadRealm";
    /**
     * Settings key holding the schema version from the last init; init compares it with
     * REALM_VERSION to pick deletion or migration.
     */
    private static final String REALM_VERSION_PREFERENCE = "realm_version_preference";
    /**
     * Set only by init; the static methods below dereference it, so all of them require init to
     * have run first.
     */
    private static BelsatroRealm instance;

    /**
     * Opened on the thread that runs init and later used inside runOnUiThread callbacks, so
     * Realm's thread confinement needs both to be the same thread.
     */
    private Realm uiRealm;
    private RealmConfiguration realmConfiguration;

    /**
     * Single worker, so submitted helpers run one at a time in submission order, always against
     * threadRealm.
     */
    private ExecutorService thread;

    /**
     * Captured on the executor thread and used only as an identity check in isWriteLooper.
     */
    private Looper threadLooper;
    private Realm threadRealm;

    /**
     * A helper that submitted more work from the executor thread and waited on it would block the
     * only worker on its own future, so nested calls are rejected.
     */
    private static void checkWriteLooper() {
        if(isWriteLooper()) {
            throw new IllegalStateException("Can not call BelsatroRealm transaction within another BelsatroRealm transaction");
        }
    }

    /**
     * Execute realm transactions and wait to return the result from a BelsatroRealmHelper
     * @param helper the Helper containing transactions
     * @param <Data> any data type
     * @return the result returned by the Helpers executeTransactions
     */
    static <Data> Data getData(BelsatroRealmHelper<Data> helper) {
        // Throws IllegalStateException right here when called from the write thread, before any
        // future exists.
        Future<Data> futureData = submitBelsatroTransaction(helper);
        Data result = null;
        try {
            // The onResult listener is posted by executeTransactions, on success only.
            result = futureData.get();
        } catch (InterruptedException | ExecutionException e) {
            QLog.w(e, TAG, "Error realm transaction");
        }

        // Null comes back both when the helper returns null and when waiting failed; failures are
        // only logged.
        return result;
    }

    public static Gson getExposeGsonParser() {
        return getGsonParserBuilder()
                .excludeFieldsWithoutExposeAnnotation()
                .create();
    }

    public static Gson getGsonParser() {
        return getGsonParserBuilder().create();
    }

    private static GsonBuilder getGsonParserBuilder() {
        GsonBuilder builder = new GsonBuilder();
        builder.addDeserializationExclusionStrategy(new ExclusionStrategy() {
            @Override
            public boolean shouldSkipField(FieldAttributes f) {
                // Uses equals, so only fields declared exactly as RealmObject are skipped on
                // deserialization, not subclasses.
                return (f.getDeclaredType().equals(RealmObject.class));
            }
            @Override
            public boolean shouldSkipClass(Class<?> clazz) {
                return false;
            }
        });

        builder.registerTypeAdapter(Date.class, new ZuluDateDeserializer("yyyy-MM-dd'T'HH:mm:ss'Z'"))
                .registerTypeAdapter(new TypeToken<RealmList<BelsatroRealmString>>(){}.getType(), new RealmStringListConverter());
        return builder;
    }

    public static BelsatroRealm getInstance() {
        if(instance == null) throw new IllegalStateException("BelsatroRealm not yet initialized");
        return instance;
    }

    private static Realm getRealm() {
        // Each call returns a reference-counted instance that the caller must close, as init does
        // after its transaction.
        return Realm.getInstance(instance.realmConfiguration);
    }

    /**
     * Returns 0 before a configuration exists; a 3,145,728-byte file gives 3145728 / 1048576 = 3.0
     * MB.
     */
    private double getRealmDBSizeInMB() {
        if (realmConfiguration == null) {
            return 0;
        }
        File dbFile = new File(realmConfiguration.getPath());
        long lengthInBytes = dbFile.length(); // in bytes
        return lengthInBytes / ((double) 1024 * 1024); // in megaBytes
    }

    /**
     * Adds a serialization rule on top of the shared builder: fields whose declared class is or
     * extends RealmObject or RealmList are left out of the output.
     */
    public static Gson getRealmSkippingGsonParser() {
        GsonBuilder gsonBuilder = getGsonParserBuilder();
        gsonBuilder.addSerializationExclusionStrategy(new ExclusionStrategy() {
            @Override
            public boolean shouldSkipField(FieldAttributes f) {
                // Skipping RealmObject fields and fields of type RealmList
                return RealmObject.class.isAssignableFrom(f.getDeclaredClass()) || RealmList.class.isAssignableFrom(f.getDeclaredClass());
            }
            @Override
            public boolean shouldSkipClass(Class<?> clazz) {
                return false;
            }
        });
        return gsonBuilder.create();
    }

    public static void init(Context ctx) {
        // A second call throws instead of replacing the configuration and the Realms already open.
        if(instance != null) {
            throw new IllegalStateException("BelsatroRealm already initialized");
        }
        instance = new BelsatroRealm();

        // Must come before the configuration builder, which relies on Realm being initialized with
        // a context.
        Realm.init(ctx);

        // UI-thread queries and writes are allowed because runTransactionInUiThread executes
        // helpers on uiRealm.
        RealmConfiguration.Builder builder = new RealmConfiguration.Builder()
                .name(DB_NAME)
                .modules(new BelsatroRealmModule())
                .allowQueriesOnUiThread(true)
                .allowWritesOnUiThread(true)
                .schemaVersion(REALM_VERSION);

        BelsatroSettings settings = BelsatroSettings.getInstance();
        // Integer.MIN_VALUE is the default when nothing was stored, so a first install takes the
        // delete branch below, as does a stored 94 (VERSION_2200), which is under 95.
        int oldVersion = settings.loadInt(REALM_VERSION_PREFERENCE, Integer.MIN_VALUE);

        // Check if migration is possible from the oldVersion
        if(oldVersion < BelsatroRealmVersion.VERSION_2201) {
            // Can not migrate, just delete the old db
            builder = builder.deleteRealmIfMigrationNeeded();
        } else {
            // A stored 110 (VERSION_2400) is at least 95, so BelsatroSdkRealmMigration upgrades it
            // to schema 120.
            builder = builder.migration(new BelsatroSdkRealmMigration());
        }

        instance.realmConfiguration = builder.build();
        // The new version is saved before the Realm is first opened below.
        settings.storeInt(REALM_VERSION_PREFERENCE, REALM_VERSION);

        Realm realm = getRealm();
        QLog.d(TAG, "Realm: " + realm.getPath());

        // Make sure migration happens/runs on any db before the data is even accessed
        realm.beginTransaction();
        // Only logs the version change; the transaction itself writes nothing and is committed
        // empty.
        if (oldVersion != REALM_VERSION) {
            QLog.i(TAG, "Realm OldVersion[%d] cleared! NewVersion[%d]", oldVersion, REALM_VERSION);
        }
        realm.commitTransaction();
        realm.close();

        // Kept open for the whole process and never closed in this class.
        instance.uiRealm = getRealm();
        instance.thread = Executors.newSingleThreadExecutor(new NamedThreadFactory("Belsatro-realm", true));
        // This is the first task queued on the single worker, so threadRealm and threadLooper are
        // set before any later submitted helper runs.
        instance.thread.execute(() -> {
            Looper.prepare();
            instance.threadRealm = Realm.getInstance(instance.realmConfiguration);
            QLog.d(TAG, "Realm: " + instance.threadRealm.getPath());
            instance.threadLooper = Looper.myLooper();
        });
    }

    /**
     * Looper.myLooper returns null on threads without a Looper, which is why the executor thread
     * calls Looper.prepare.
     */
    private static boolean isWriteLooper() {
        Looper looper = Looper.myLooper();
        return (looper != null && looper.equals(instance.threadLooper));
    }

    /**
     * Send new RealmTransaction object with transactions to process in Realm write thread
     * @param helper helper containing the transactions to run
     */
    static <Data> void postTransaction(BelsatroRealmHelper<Data> helper) {
        // The wait moves to a work-service thread, so the caller returns at once; the result is
        // dropped and errors are only logged.
        BelsatroWorkService.execute(() -> {
            Future<Data> futureData = submitBelsatroTransaction(helper);
            try {
                futureData.get();
            } catch (InterruptedException | ExecutionException e) {
                QLog.w(e, TAG, "Error executing Belsatro Realm Data Future transaction");
            }
        });
    }

    /**
     * Send new RealmTransaction object with transactions to process in Realm UI thread
     * @param helper helper containing the transactions to run
     */
    static void runTransactionInUiThread(BelsatroRealmHelper helper) {
        BelsatroWorkService.runOnUiThread(() -> {
            // Runs on uiRealm without the write-looper check, and the helper's result is
            // discarded.
            helper.executeTransactions(instance.uiRealm);
        });
    }

    /**
     * Submit a transaction to the Realm process thread
     * @param helper containing transactions to run
     * @param <Data> any type
     * @return Future<Data> with the result of the helper's transactions
     */
    private static <Data> Future<Data> submitBelsatroTransaction(BelsatroRealmHelper<Data> helper) {
        checkWriteLooper();

        // The lambda reads instance.threadRealm when it runs on the worker, not at submit time.
        return instance.thread.submit(() -> helper.executeTransactions(instance.threadRealm));
    }

    /**
     * Gson deserializer for Date: the trailing Z in the pattern is a literal, so the UTC time zone
     * set on the formatter is what makes the parsed value UTC.
     */
    private static class ZuluDateDeserializer implements JsonDeserializer<Date> {
        private static final String TAG = "ZuluTimeDeserializer";
        private final SimpleDateFormat timeFormat;

        ZuluDateDeserializer(String pattern) {
            timeFormat = new SimpleDateFormat(pattern, Locale.US);
            timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        }

        @Override
        public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext ctx) throws JsonParseException {
            String strDate = json.getAsString();
            Date date = null;

            try {
                // An unparseable string is logged and yields null, so the target field ends up
                // null instead of failing the whole parse.
                date = timeFormat.parse(strDate);
            } catch (Exception ex) {
                QLog.w(ex, TAG, "Error parsing date!");
            }

            return date;
        }
    }

    private static class RealmStringListConverter
            implements JsonSerializer<RealmList<BelsatroRealmString>>, JsonDeserializer<RealmList<BelsatroRealmString>> {

        @Override
        public RealmList<BelsatroRealmString> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            RealmList<BelsatroRealmString> realmStrings = new RealmList<>();
            JsonArray array = json.getAsJsonArray();
            for (JsonElement element : array) {
                BelsatroRealmString realmString;
                if (element.isJsonObject()) {
                    realmString = context.deserialize(element, BelsatroRealmString.class);
                } else {
                    realmString = new BelsatroRealmString();
                    realmString.setValue(element.getAsString());
                }
                realmStrings.add(realmString);
            }
            return realmStrings;
        }

        @Override
        public JsonElement serialize(RealmList<BelsatroRealmString> src, Type typeOfSrc, JsonSerializationContext context) {
            JsonArray array = new JsonArray();
            for (BelsatroRealmString stringItem : src) {
                // Each item is serialized by the context, so its shape follows
                // BelsatroRealmString's own fields and not a plain string.
                array.add(context.serialize(stringItem));
            }
            return array;
        }
    }

    // SDK Realm schema versions
    final static class BelsatroRealmVersion {
        /**
         * Realm schema versions that init compares numerically, so each newer entry needs a larger
         * value; the numbers have gaps, such as 85 to 94 between VERSION_2101 and VERSION_2200.
         */
        static final int VERSION_2000 = 70;
        static final int VERSION_2001 = 71;
        static final int VERSION_2002 = 72;
        static final int VERSION_2003 = 73;
        static final int VERSION_2004 = 74;
        static final int VERSION_2005 = 75;
        static final int VERSION_2006 = 76;
        static final int VERSION_2007 = 77;

        static final int VERSION_2100 = 84;
        static final int VERSION_2101 = 85;

        static final int VERSION_2200 = 94;
        static final int VERSION_2201 = 95;

        static final int VERSION_2300 = 97;
        static final int VERSION_2301 = 98;
        static final int VERSION_2302 = 99;
        static final int VERSION_2303 = 100;
        static final int VERSION_2304 = 101;
        static final int VERSION_2305 = 102;
        static final int VERSION_2306 = 103;
        static final int VERSION_2307 = 104;
        static final int VERSION_2308 = 105;
        static final int VERSION_2309 = 106;
        static final int VERSION_2310 = 107;
        static final int VERSION_2311 = 108;
        static final int VERSION_2312 = 109;

        static final int VERSION_2400 = 110;

        static final int VERSION_2500 = 111;

        static final int VERSION_2600 = 112;

        static final int VERSION_2610 = 113;

        static final int VERSION_2620 = 114;

        /**
         * Current REALM_VERSION; it jumps from 114 to 120.
         */
        static final int VERSION_2700 = 120;

    }
}
