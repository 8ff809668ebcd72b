/*
 * Holds the SDK's server domains, per-list paging tokens, injected collaborators and stored
 * feature flags. updateDomain loads the four domain fields from string resources, once in the
 * constructor and again each time setTestServer is called. Flags, provider id, Firebase key and
 * fallback screen are not cached here: each getter reads BelsatroSettings on every call, and each
 * setter writes straight to it. updateAppData checks a server app record's app key, then passes
 * its config and studio profile into those setters.
 */
package com.belsatro.sdk.service.settings;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belsatro.sdk.BelsatroSDK;
import com.belsatro.sdk.R;
import com.belsatro.sdk.db.realm.model.app.BelsatroAppConfig;
import com.belsatro.sdk.db.realm.model.app.BelsatroAppData;
import com.belsatro.sdk.db.realm.model.app.StudioAppProfile;
import com.belsatro.sdk.service.campaign.BelsatroCampaignModule;
import com.belsatro.sdk.service.firebase.FirebaseConnectionInterface;
import com.belsatro.sdk.service.log.BelsatroLogService;
import com.belsatro.sdk.service.purchase.BelsatroShopManagerInterface;

import java.util.HashMap;
import java.util.Map;

/**
 * Server domains and SDK flags. Domains are kept in fields and rebuilt from string resources.
 * Flags, keys and the fallback screen are stored through BelsatroSettings and read back on every
 * call.
 */
public class BelsatroConfigSettings extends BelsatroLogService {

    @NonNull
    private String domain;
    @NonNull
    private String dataServiceDomain;
    @NonNull
    private String mediaServer;
    @NonNull
    private String voteFrontServer;
    /**
     * Selects test over production resources in updateDomain; it starts false, so the constructor
     * loads production domains.
     */
    private boolean isTestServer = false;
    private BelsatroShopManagerInterface shopManager;
    private FirebaseConnectionInterface firebaseConnectionInterface;

    /**
     * Keys under which BelsatroSettings stores values; renaming one loses any value already stored
     * under the old key.
     */
    private static final String IS_DATA_SERVICE_ENABLED = "belsatro_data_service_enabled";
    private static final String APP_FALLBACK_SCREEN = "belsatro_app_fallback_screen";
    private static final String BELSATRO_FIREBASE_KEY = "BELSATRO_FIREBASE_KEY";
    private static final String BELSATRO_PROVIDER_ID = "BELSATRO_PROVIDER_ID";
    private static final String IS_CONTEST_FIREBASE_CONNECTION_ENABLED = "belsatro_contest_firebase_connection_enabled";

    private static final int IMAGE_SIZE = 1440;
    private static final int IMAGE_COMPRESSION = 75;

    public BelsatroCampaignModule getCampaignModule() {
        return campaignModule;
    }

    private BelsatroCampaignModule campaignModule = null;

    /**
     * isTestServer is still false at this point, so production domains are loaded.
     */
    BelsatroConfigSettings(@NonNull Context context) {
        updateDomain(context);
    }

    /**
     * All four fields are reassigned together from the current isTestServer, so they always point
     * at the same server choice.
     */
    private void updateDomain(Context context) {
        domain = (isTestServer) ?
                context.getString(R.string.belsatro_test_server_base_domain) :
                context.getString(R.string.belsatro_base_domain);

        dataServiceDomain = (isTestServer) ?
                context.getString(R.string.belsatro_dataservice_test_server_base_domain) :
                context.getString(R.string.belsatro_dataservice_base_domain);

        mediaServer = (isTestServer) ?
                context.getString(R.string.media_test_server) :
                context.getString(R.string.media_server);

        voteFrontServer = (isTestServer) ?
                context.getString(R.string.belsatro_psf_test_domain) :
                context.getString(R.string.belsatro_psf_domain);
    }

    @NonNull
    public String getDataServiceDomain() {
        return dataServiceDomain;
    }

    @NonNull
    public String getDefaultLanguage() {
        return BelsatroSettings.getContext().getString(R.string.belsatro_language_default);
    }

    @NonNull
    public String getDomain() {
        return domain;
    }

    @Nullable
    public String getFallbackScreenKey() {
        // The null default matches the @Nullable return.
        return BelsatroSettings.getInstance().loadString(APP_FALLBACK_SCREEN, null);
    }

    public FirebaseConnectionInterface getFirebaseConnectionInterface() {
        return firebaseConnectionInterface;
    }

    public String getFirebaseKey() {
        return BelsatroSettings.getInstance().loadString(BELSATRO_FIREBASE_KEY, "");
    }

    public int getImageCompression() {
        return IMAGE_COMPRESSION;
    }

    public int getImageSize() {
        return IMAGE_SIZE;
    }

    @NonNull
    public String getMediaServer() {
        return mediaServer;
    }

    /**
     * Paging tokens keyed by a list id's hashCode and kept only in memory; the int overload of
     * setListNextToken writes to this same map, so an int id equal to a list id's hashCode shares
     * that entry.
     */
    private final Map<Integer, String> nextTokenMap = new HashMap<>();

    @Nullable
    public String getNextToken(@Nullable String listId) {
        // A null list id logs a warning and returns no token instead of throwing on hashCode.
        if (listId == null) {
            w("empty listID when getting next token");
            return null;
        }

        return nextTokenMap.get(listId.hashCode());
    }

    /**
     * Returns the optimal number of columns for the available screen width.
     * widthFract is the fraction of screen the items will occupy.
     */
    public int getOptimalColumnCount(@NonNull Context context,
                                     float columnWidth, float minColumnWidth, float widthFract) {
        Resources resources = context.getResources();
        // Converts the screen width from dp to pixels, then scales it by widthFract, so the column
        // widths are treated as pixels; for example, 400 dp at density 2.5 with widthFract 1 gives
        // 1000.
        float availableWidth = resources.getConfiguration().screenWidthDp * resources.getDisplayMetrics().density * widthFract;

        // Rounding up keeps each column at or below columnWidth: 1000 / 300 = 3.33 becomes 4
        // columns of 250.
        int columnCount = (int) Math.ceil(availableWidth / columnWidth);

        // If that made the columns narrower than the minimum, use as many minimum-width columns as
        // fit: with minColumnWidth 280, 250 is too narrow, and 1000 / 280 truncates to 3.
        if ((double) availableWidth / columnCount < minColumnWidth) {
            columnCount = (int) ((double) availableWidth / minColumnWidth);
        }

        // A count of zero, as when availableWidth is below minColumnWidth, is replaced by the
        // default_column_count resource.
        return columnCount > 0 ? columnCount : resources.getInteger(R.integer.default_column_count);
    }

    public int getOptimalMaxContentWidth( ) {
        return BelsatroSettings.getContext().getResources().getDimensionPixelSize(R.dimen.belsatro_feed_max_width);
    }

    public String getProviderID() {
        return BelsatroSettings.getInstance().loadString(BELSATRO_PROVIDER_ID, "");
    }

    public BelsatroShopManagerInterface getShopManager() {
        return shopManager;
    }

    @NonNull
    public String getVersionName() {
        // Looks up the package of the SDK context; a NameNotFoundException yields "unknown", so
        // the result is never null.
        Context context = BelsatroSettings.getContext();
        String versionName;
        try {
            versionName = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0)
                    .versionName;
        } catch (PackageManager.NameNotFoundException e) {
            w(e, "Problem getting package info");
            versionName = "unknown";
        }

        return versionName;
    }
    @NonNull
    public String getVoteFrontServer() {
        return voteFrontServer;
    }

    public boolean isContestFirebaseConnectionEnabled() {
        // Treated as enabled when no value has been stored.
        return BelsatroSettings.getInstance()
                .loadBoolean(IS_CONTEST_FIREBASE_CONNECTION_ENABLED, Boolean.TRUE);
    }

    public boolean isDataServiceEnabled() {
        // Falls back to the bundled belsatro_data_service_enabled resource, so any value stored by
        // setDataServiceEnabled takes priority over it.
        return BelsatroSettings.getInstance().loadBoolean(IS_DATA_SERVICE_ENABLED,
                BelsatroSettings.getContext().getResources().getBoolean(R.bool.belsatro_data_service_enabled));
    }

    public void setCampaignModule(BelsatroCampaignModule campaignModule) {
        this.campaignModule = campaignModule;
    }

    void setContestFirebaseConnectionEnabled(boolean contestFirebaseConnectionEnabled) {
        BelsatroSettings.getInstance()
                .storeBoolean(IS_CONTEST_FIREBASE_CONNECTION_ENABLED, contestFirebaseConnectionEnabled);
    }

    public void setDataServiceEnabled(boolean isDataServiceEnabled) {
        d("setDataServiceEnabled(%s)", isDataServiceEnabled);

        BelsatroSettings.getInstance().storeBoolean(IS_DATA_SERVICE_ENABLED, isDataServiceEnabled);
    }

    public void setFallbackScreenKey(@Nullable String key) {
        BelsatroSettings.getInstance().storeString(APP_FALLBACK_SCREEN, key);
    }

    public void setFirebaseConnectionInterface(FirebaseConnectionInterface firebaseConnectionInterface) {
        this.firebaseConnectionInterface = firebaseConnectionInterface;
    }

    void setFirebaseKey(String firebaseKey) {
        d("setFirebaseKey: %s", firebaseKey);
        BelsatroSettings.getInstance().storeString(BELSATRO_FIREBASE_KEY, firebaseKey);
    }

    public void setListNextToken(@Nullable String listId, @Nullable String nextToken) {
        if(listId == null) return;

        d("[%s]NextToken: %s", listId, nextToken);

        nextTokenMap.put(listId.hashCode(), nextToken);
    }

    void setProviderID(String alt_provider_id) {
        d("setProviderID: %s", alt_provider_id);

        // Read before storing so the check below sees the old value; anonymous login runs only
        // when the id goes from empty to non-empty, not when an existing id is replaced.
        String current = getProviderID();

        BelsatroSettings.getInstance().storeString(BELSATRO_PROVIDER_ID, alt_provider_id);

        if(TextUtils.isEmpty(current) && !TextUtils.isEmpty(alt_provider_id)) {
            BelsatroSDK.loginProviderAnonymous();
        }
    }

    public void setShopManager(BelsatroShopManagerInterface shopManager) {
        this.shopManager = shopManager;
    }

    public void setTestServer(boolean isTestServer) {
        this.isTestServer = isTestServer;

        updateDomain(BelsatroSettings.getContext());
    }

    public void updateAppData(BelsatroAppData appData) {
        if (appData == null) {
            w("AppData is null");
            return;
        }

        // Records for a different app key are ignored completely, so neither config nor profile is
        // applied.
        if (!appData.getApp_key().equals(BelsatroSettings.start().getAppKey())) {
            d("App key does not match apps personal app key");
            return;
        }

        BelsatroAppConfig appConfig = appData.getConfig();
        // The config flags are applied before the profile check, so a record that has a config but
        // no profile still updates both flags.
        if (appConfig != null) {
            setDataServiceEnabled(appConfig.isIs_data_service_enabled());
            setContestFirebaseConnectionEnabled(appConfig.isIs_contest_firebase_connection());
        }

        StudioAppProfile appProfile = appData.getStudio_app_profile();
        if (appProfile == null) {
            w("AppProfile is null");
            return;
        }

        // Any anonymous login triggered here runs before the Firebase key is stored.
        setProviderID(appProfile.getAlt_provider_id());
        setFirebaseKey(appProfile.getFirebase_project_key());
    }

    public void  setListNextToken(int id, @Nullable String nextToken) {
        d("[%d]NextToken: %s", id, nextToken);
        nextTokenMap.put(id, nextToken);
    }
}
