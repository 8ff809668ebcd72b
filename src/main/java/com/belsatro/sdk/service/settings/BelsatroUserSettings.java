/*
 * Keeps the login state as two preference entries, a user id string and a flag, read and written
 * through BelsatroSettings.getInstance(), so BelsatroSettings.init(Context) must have run first.
 * Each login or registration builds a ProviderRegistrationRequest, attaches a listener and runs
 * it. On success, onLogin stores the returned id and sets the flag before the caller's listener is
 * told. The followed topics are one string set in the preferences, changed by reading a copy,
 * editing it and writing the whole set back.
 */
package com.belsatro.sdk.service.settings;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belsatro.sdk.db.realm.model.user.BelsatroMyProfile;
import com.belsatro.sdk.service.BelsatroLoginListener;
import com.belsatro.sdk.service.BelsatroProviderRegisterListener;
import com.belsatro.sdk.service.log.QLog;
import com.belsatro.sdk.service.web.request.ProviderError;
import com.belsatro.sdk.service.web.request.user.ProviderRegistrationRequest;

import java.util.Set;

import io.realm.Realm;

/**
 * The user of this app: the user id the server issued at registration or login, and the topics
 * the user follows, kept in the preferences. Any registration (anonymous, e-mail or provider
 * login) logs the user in.
 */
public class BelsatroUserSettings {

    private static final String TAG = "BelsatroUserSettings";
    /**
     * Preference keys; renaming any of them loses the values stored under the old name.
     */
    private static final String USER_ID = "belsatro_user_id";
    private static final String IS_LOGGED_IN = "belsatro_is_logged_in";
    private static final String TOPIC_FOLLOW_SET = "belsatro_topic_follow_set";

    BelsatroUserSettings() {
    }

    /**
     * Both must hold: a flag that is still set while no id is stored counts as logged out.
     */
    public boolean isLoggedIn() {
        return BelsatroSettings.getInstance().loadBoolean(IS_LOGGED_IN, false)
                && !TextUtils.isEmpty(getMyUserID());
    }

    @Nullable
    public String getMyUserID() {
        return BelsatroSettings.getInstance().loadString(USER_ID, null);
    }

    /**
     * The stored profile of the logged-in user, or null.
     */
    @Nullable
    public BelsatroMyProfile getMyProfile(Realm realm) {
        // Without a user id there is no profile to look up, so the realm is not queried.
        String userID = getMyUserID();
        if (TextUtils.isEmpty(userID)) {
            return null;
        }
        return BelsatroMyProfile.getMyProfile(realm, userID);
    }

    public void logout() {
        QLog.d(TAG, "logout user[%s]", getMyUserID());
        // Storing null removes the id key; the followed topic set is left as it is.
        BelsatroSettings.getInstance().storeString(USER_ID, null);
        BelsatroSettings.getInstance().storeBoolean(IS_LOGGED_IN, false);
    }

    /**
     * Logs in with the provider's own user id, optionally with extra provider data.
     */
    public void loginProvider(String providerID, String userID,
                              @Nullable ProviderRegistrationRequest.ProviderPayloadBuilder payload,
                              @Nullable BelsatroLoginListener listener) {
        // Only the provider's user id is set here; the e-mail path uses setEmail instead.
        ProviderRegistrationRequest request = new ProviderRegistrationRequest(providerID).setUserID(userID);
        if (payload != null) {
            request.setPayload(payload);
        }
        request.setOnRegisterListener(new ProviderRegistrationRequest.OnRegisterListener() {
            @Override
            public void onRegistered(int responseCode, String registeredUserID, @Nullable BelsatroMyProfile profileOrNull) {
                // The id is stored before the listener runs, so a listener that checks isLoggedIn
                // already sees true.
                onLogin(registeredUserID);
                if (listener != null) {
                    listener.onLoginSuccess(responseCode);
                }
            }

            @Override
            public void onFailed(int responseCode, ProviderError error) {
                // Nothing stored changes on failure, so an earlier login stays in place.
                QLog.w(TAG, "provider login failed code[%s] error[%s]", responseCode, error);
                if (listener != null) {
                    listener.onLoginFail(responseCode, error);
                }
            }
        }).runRequest();
    }

    public void loginProviderEmail(String providerID, String email, String password,
                                   @Nullable BelsatroProviderRegisterListener listener) {
        register(new ProviderRegistrationRequest(providerID).setEmail(email, password), listener);
    }

    public void loginProviderAnonymous(String providerID, @Nullable BelsatroProviderRegisterListener listener) {
        // The request carries only the provider id; the id in the answer is stored like that of
        // any other login.
        register(new ProviderRegistrationRequest(providerID), listener);
    }

    /**
     * Shared by the e-mail and anonymous paths; it works like loginProvider but reports through
     * the register callbacks of BelsatroProviderRegisterListener.
     */
    private void register(ProviderRegistrationRequest request, @Nullable BelsatroProviderRegisterListener listener) {
        request.setOnRegisterListener(new ProviderRegistrationRequest.OnRegisterListener() {
            @Override
            public void onRegistered(int responseCode, String registeredUserID, @Nullable BelsatroMyProfile profileOrNull) {
                onLogin(registeredUserID);
                if (listener != null) {
                    listener.onRegisterSuccess(responseCode);
                }
            }

            @Override
            public void onFailed(int responseCode, ProviderError error) {
                QLog.w(TAG, "registration failed code[%s] error[%s]", responseCode, error);
                if (listener != null) {
                    listener.onRegisterFail(responseCode, error);
                }
            }
        }).runRequest();
    }

    private void onLogin(String userID) {
        QLog.d(TAG, "logged in user[%s]", userID);
        // The id is written first, then the flag; isLoggedIn needs both, and a later login simply
        // overwrites the previous id.
        BelsatroSettings.getInstance().storeString(USER_ID, userID);
        BelsatroSettings.getInstance().storeBoolean(IS_LOGGED_IN, true);
    }

    /**
     * A copy of the followed topic ids.
     */
    @NonNull
    public Set<String> getTopicFollowSet() {
        return BelsatroSettings.getInstance().loadStringSet(TOPIC_FOLLOW_SET);
    }

    public void addTopicFollow(@Nullable String topicId) {
        if (TextUtils.isEmpty(topicId)) {
            return;
        }
        // Reading, editing and writing back are separate steps, so locking on this keeps two
        // concurrent changes from dropping each other's topic.
        synchronized (this) {
            Set<String> topics = getTopicFollowSet();
            // It is a set, so following a topic that is already followed leaves it unchanged.
            topics.add(topicId);
            BelsatroSettings.getInstance().storeStringSet(TOPIC_FOLLOW_SET, topics);
        }
    }

    public void removeTopicFollow(@Nullable String topicId) {
        synchronized (this) {
            Set<String> topics = getTopicFollowSet();
            // Removing an id that is not in the set still writes the same set back.
            topics.remove(topicId);
            BelsatroSettings.getInstance().storeStringSet(TOPIC_FOLLOW_SET, topics);
        }
    }
}
