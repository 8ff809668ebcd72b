/*
 * Holds account-screen settings as a Realm object: a list of auth method strings, eight boolean
 * flags, five string settings and three StudioProfilePhase sections stored as login, register and
 * profile. readAppProfile first has a Gson instance from BelsatroRealm fill a new object from the
 * whole JSON object. It then walks the entries again to rebuild auth_methods and the three phases
 * as Realm-managed copies. Those copies need an open write transaction, and the returned profile
 * itself stays unmanaged, so the caller has to store it.
 */
package com.belsatro.sdk.db.realm.model.app;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.belsatro.sdk.db.realm.BelsatroRealm;
import com.belsatro.sdk.db.realm.model.BelsatroRealmString;
import com.belsatro.sdk.util.engine.BelsatroUtil;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.com_belsatro_sdk_db_realm_model_app_StudioAppProfileRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.google.gson.stream.JsonReader;

@Keep
public class StudioAppProfile extends RealmObject
        implements com_belsatro_sdk_db_realm_model_app_StudioAppProfileRealmProxyInterface {

    private String alt_provider_id;
    /**
     * Each method string is wrapped in its own BelsatroRealmString object, and readAppProfile
     * keeps the order of the JSON array.
     */
    private RealmList<BelsatroRealmString> auth_methods;
    private String firebase_project_key;
    private String initial_form;
    private boolean is_age_enabled;
    private boolean is_city_enabled;
    private boolean is_forgot_your_password_enabled;
    private boolean is_gender_enabled;
    private boolean is_logout_enabled;
    private boolean is_name_enabled;
    private boolean is_profile_enabled;
    private boolean is_profile_image_enabled;
    /**
     * The three phases are separate StudioProfilePhase objects. readAppProfile sets each one only
     * when its key holds a non-null JSON object.
     */
    private StudioProfilePhase login;
    private StudioProfilePhase profile;
    private String profile_type;
    private String provider_key;
    private StudioProfilePhase register;

    /**
     * Plain instances made with new fail this instanceof check, so only Realm's proxy subclass
     * injects its object context here.
     */
    public StudioAppProfile() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Converts the argument with BelsatroUtil.api().readJsonObject, then parses it like the
     * overload below.
     */
    public static StudioAppProfile readAppProfile(Realm realm, @Nullable JsonReader jsonElement) {
        // If the conversion yields null, the JsonObject overload's null check returns null, so
        // this returns null as well.
        return readAppProfile(realm, BelsatroUtil.api().readJsonObject(jsonElement));
    }

    public String getAlt_provider_id() {
        return realmGet$alt_provider_id();
    }

    public RealmList<BelsatroRealmString> getAuth_methods() {
        return realmGet$auth_methods();
    }

    public String getFirebase_project_key() {
        return realmGet$firebase_project_key();
    }

    public String getInitial_form() {
        return realmGet$initial_form();
    }

    public StudioProfilePhase getLogin() {
        return realmGet$login();
    }

    public StudioProfilePhase getProfile() {
        return realmGet$profile();
    }

    public String getProfile_type() {
        return realmGet$profile_type();
    }

    public String getProvider_key() {
        return realmGet$provider_key();
    }

    public StudioProfilePhase getRegister() {
        return realmGet$register();
    }

    /**
     * Each flag reads false until something sets it, because boolean fields default to false.
     */
    public boolean isIs_age_enabled() {
        return realmGet$is_age_enabled();
    }

    public boolean isIs_city_enabled() {
        return realmGet$is_city_enabled();
    }

    public boolean isIs_forgot_your_password_enabled() {
        return realmGet$is_forgot_your_password_enabled();
    }

    public boolean isIs_gender_enabled() {
        return realmGet$is_gender_enabled();
    }

    public boolean isIs_logout_enabled() {
        return realmGet$is_logout_enabled();
    }

    public boolean isIs_name_enabled() {
        return realmGet$is_name_enabled();
    }

    public boolean isIs_profile_enabled() {
        return realmGet$is_profile_enabled();
    }

    public boolean isIs_profile_image_enabled() {
        return realmGet$is_profile_image_enabled();
    }

    public void setAlt_provider_id(String alt_provider_id) {
        realmSet$alt_provider_id(alt_provider_id);
    }

    /**
     * Stores the given list as it is. readAppProfile passes an unmanaged list that holds managed
     * strings.
     */
    public void setAuth_methods(RealmList<BelsatroRealmString> auth_methods) {
        realmSet$auth_methods(auth_methods);
    }

    public void setFirebase_project_key(String firebase_project_key) {
        realmSet$firebase_project_key(firebase_project_key);
    }

    /**
     * Unlike most setters here, this one returns this so that calls can be chained.
     */
    public StudioAppProfile setInitial_form(String initial_form) {
        realmSet$initial_form(initial_form);
        return this;
    }

    public void setIs_age_enabled(boolean is_age_enabled) {
        realmSet$is_age_enabled(is_age_enabled);
    }

    public void setIs_city_enabled(boolean is_city_enabled) {
        realmSet$is_city_enabled(is_city_enabled);
    }

    /**
     * Returns this for chaining, like setInitial_form.
     */
    public StudioAppProfile setIs_forgot_your_password_enabled(boolean is_forgot_your_password_enabled) {
        realmSet$is_forgot_your_password_enabled(is_forgot_your_password_enabled);
        return this;
    }

    public void setIs_gender_enabled(boolean is_gender_enabled) {
        realmSet$is_gender_enabled(is_gender_enabled);
    }

    public void setIs_logout_enabled(boolean is_logout_enabled) {
        realmSet$is_logout_enabled(is_logout_enabled);
    }

    public void setIs_name_enabled(boolean is_name_enabled) {
        realmSet$is_name_enabled(is_name_enabled);
    }

    public void setIs_profile_enabled(boolean is_profile_enabled) {
        realmSet$is_profile_enabled(is_profile_enabled);
    }

    public void setIs_profile_image_enabled(boolean is_profile_image_enabled) {
        realmSet$is_profile_image_enabled(is_profile_image_enabled);
    }

    public void setLogin(StudioProfilePhase login) {
        realmSet$login(login);
    }

    public void setProfile(StudioProfilePhase profile) {
        realmSet$profile(profile);
    }

    public void setProfile_type(String profile_type) {
        realmSet$profile_type(profile_type);
    }

    public void setProvider_key(String provider_key) {
        realmSet$provider_key(provider_key);
    }

    public void setRegister(StudioProfilePhase register) {
        realmSet$register(register);
    }

    /**
     * Returns null for a null argument. Otherwise every key is offered to the Gson pass, and only
     * auth_methods, register, login and profile get the Realm-aware handling below.
     */
    public static StudioAppProfile readAppProfile(Realm realm, @Nullable JsonObject jsonObject) {
        if (jsonObject == null)
            return null;

        // The Gson instance builds a fresh unmanaged StudioAppProfile from the whole object. The
        // loop below then replaces the nested fields so that they point at objects copied into the
        // Realm.
        StudioAppProfile profile = BelsatroRealm.getRealmSkippingGsonParser().fromJson(jsonObject,
                StudioAppProfile.class);

        // The loop ignores keys other than these four, so their values come only from the Gson
        // pass.
        for (Map.Entry<String, JsonElement> entry : jsonObject.entrySet()) {
            switch (entry.getKey()) {
                case "auth_methods":
                    // A JSON null, like a missing key, leaves auth_methods as the Gson pass left
                    // it.
                    JsonArray authMethods = entry.getValue().isJsonNull() ? null : entry.getValue().getAsJsonArray();
                    if (authMethods != null) {
                        // For ["email","phone"] the loop copies two BelsatroRealmString objects
                        // into the Realm and sets a two-item list in that order. An empty array
                        // sets an empty list rather than null.
                        RealmList<BelsatroRealmString> list = new RealmList<>();

                        for (int i = 0; i < authMethods.size(); i++) {
                            // An object element makes getAsString throw, which fails the whole
                            // parse.
                            String id = authMethods.get(i).getAsString();

                            BelsatroRealmString realmString = new BelsatroRealmString();
                            realmString.setValue(id);
                            // copyToRealm adds a new row for every element, even for repeated
                            // values, and it needs an open write transaction.
                            list.add(realm.copyToRealm(realmString));
                        }

                        // The list itself stays unmanaged; it only holds the managed copies.
                        profile.setAuth_methods(list);
                    }
                    break;

                case "register":
                    // readProfilePhase returns an unmanaged phase whose article and style are
                    // already managed. copyToRealm stores the phase as a new row before it is
                    // linked here.
                    StudioProfilePhase registerPhase = entry.getValue().isJsonNull() ? null : StudioProfilePhase.readProfilePhase(realm, entry.getValue().getAsJsonObject());
                    if (registerPhase != null)
                        profile.setRegister(realm.copyToRealm(registerPhase));
                    break;

                case "login":
                    // Same handling as register: a JSON null leaves the field as the Gson pass set
                    // it.
                    StudioProfilePhase loginPhase = entry.getValue().isJsonNull() ? null : StudioProfilePhase.readProfilePhase(realm, entry.getValue().getAsJsonObject());
                    if (loginPhase != null)
                        profile.setLogin(realm.copyToRealm(loginPhase));
                    break;

                case "profile":
                    StudioProfilePhase profilePhase = entry.getValue().isJsonNull() ? null : StudioProfilePhase.readProfilePhase(realm, entry.getValue().getAsJsonObject());
                    if (profilePhase != null)
                        profile.setProfile(realm.copyToRealm(profilePhase));
                    break;
            }
        }

        // The profile is not in the Realm, so storing it, for example with copyToRealm, is left to
        // the caller.
        return profile;
    }

    /**
     * These realmGet$ and realmSet$ pairs satisfy Realm's proxy interface. On an unmanaged object
     * they read and write the plain fields, while Realm's proxy subclass overrides them to use the
     * database.
     */
    @Override
    public String realmGet$alt_provider_id() {
        return alt_provider_id;
    }

    /**
     * Declared with the raw RealmList type that the proxy interface uses, and getAuth_methods
     * returns it as RealmList<BelsatroRealmString>.
     */
    @Override
    public RealmList realmGet$auth_methods() {
        return auth_methods;
    }

    @Override
    public String realmGet$firebase_project_key() {
        return firebase_project_key;
    }

    @Override
    public String realmGet$initial_form() {
        return initial_form;
    }

    @Override
    public boolean realmGet$is_age_enabled() {
        return is_age_enabled;
    }

    @Override
    public boolean realmGet$is_city_enabled() {
        return is_city_enabled;
    }

    @Override
    public boolean realmGet$is_forgot_your_password_enabled() {
        return is_forgot_your_password_enabled;
    }

    @Override
    public boolean realmGet$is_gender_enabled() {
        return is_gender_enabled;
    }

    @Override
    public boolean realmGet$is_logout_enabled() {
        return is_logout_enabled;
    }

    @Override
    public boolean realmGet$is_name_enabled() {
        return is_name_enabled;
    }

    @Override
    public boolean realmGet$is_profile_enabled() {
        return is_profile_enabled;
    }

    @Override
    public boolean realmGet$is_profile_image_enabled() {
        return is_profile_image_enabled;
    }

    @Override
    public StudioProfilePhase realmGet$login() {
        return login;
    }

    @Override
    public StudioProfilePhase realmGet$profile() {
        return profile;
    }

    @Override
    public String realmGet$profile_type() {
        return profile_type;
    }

    @Override
    public String realmGet$provider_key() {
        return provider_key;
    }

    @Override
    public StudioProfilePhase realmGet$register() {
        return register;
    }

    /**
     * The setters write the field directly without any checks, and every object field accepts
     * null.
     */
    @Override
    public void realmSet$alt_provider_id(String alt_provider_id) {
        this.alt_provider_id = alt_provider_id;
    }

    @Override
    public void realmSet$auth_methods(RealmList auth_methods) {
        this.auth_methods = auth_methods;
    }

    @Override
    public void realmSet$firebase_project_key(String firebase_project_key) {
        this.firebase_project_key = firebase_project_key;
    }

    @Override
    public void realmSet$initial_form(String initial_form) {
        this.initial_form = initial_form;
    }

    @Override
    public void realmSet$is_age_enabled(boolean is_age_enabled) {
        this.is_age_enabled = is_age_enabled;
    }

    @Override
    public void realmSet$is_city_enabled(boolean is_city_enabled) {
        this.is_city_enabled = is_city_enabled;
    }

    @Override
    public void realmSet$is_forgot_your_password_enabled(boolean is_forgot_your_password_enabled) {
        this.is_forgot_your_password_enabled = is_forgot_your_password_enabled;
    }

    @Override
    public void realmSet$is_gender_enabled(boolean is_gender_enabled) {
        this.is_gender_enabled = is_gender_enabled;
    }

    @Override
    public void realmSet$is_logout_enabled(boolean is_logout_enabled) {
        this.is_logout_enabled = is_logout_enabled;
    }

    @Override
    public void realmSet$is_name_enabled(boolean is_name_enabled) {
        this.is_name_enabled = is_name_enabled;
    }

    @Override
    public void realmSet$is_profile_enabled(boolean is_profile_enabled) {
        this.is_profile_enabled = is_profile_enabled;
    }

    @Override
    public void realmSet$is_profile_image_enabled(boolean is_profile_image_enabled) {
        this.is_profile_image_enabled = is_profile_image_enabled;
    }

    @Override
    public void realmSet$login(StudioProfilePhase login) {
        this.login = login;
    }

    @Override
    public void realmSet$profile(StudioProfilePhase profile) {
        this.profile = profile;
    }

    @Override
    public void realmSet$profile_type(String profile_type) {
        this.profile_type = profile_type;
    }

    @Override
    public void realmSet$provider_key(String provider_key) {
        this.provider_key = provider_key;
    }

    @Override
    public void realmSet$register(StudioProfilePhase register) {
        this.register = register;
    }

}
