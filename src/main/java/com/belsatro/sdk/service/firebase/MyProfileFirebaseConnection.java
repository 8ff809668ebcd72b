package com.belsatro.sdk.service.firebase;

import com.belsatro.sdk.BelsatroSDK;
import com.belsatro.sdk.service.log.QLog;

import java.util.Map;

/**
 * Live profile of the signed-in user: node "user/<user id>". Each new value of the node means the
 * profile changed on the server, so it is fetched again.
 */
public class MyProfileFirebaseConnection extends FirebaseConnection {

    private static final String TAG = "MyProfileConnection";

    private MyProfileFirebaseConnection(String userId) {
        super(userId);
    }

    public static MyProfileFirebaseConnection init(String userId) {
        return new MyProfileFirebaseConnection(userId);
    }

    @Override
    protected String getNode() {
        return "user";
    }

    @Override
    protected void onData(Map<String, Object> data) {
        QLog.d(TAG, "Profile[%s] changed on the server, reloading", key);
        BelsatroSDK.getMyProfile()
                .setUpdateInterval(0)
                .onData(profile -> notifyUpdate(2))
                .load();
    }
}
