package com.belsatro.sdk.db.realm;

import io.realm.DynamicRealm;
import io.realm.RealmMigration;

/**
 * Used for stores written by SDK versions from VERSION_2201 on (older ones are deleted instead,
 * see BelsatroRealm.init). Their schema needs no change, so nothing is done.
 */
public class BelsatroSdkRealmMigration implements RealmMigration {

    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
    }
}
