package com.belsatro.sdk.db.realm;

import io.realm.annotations.RealmModule;

/**
 * The SDK's schema: every model class of the project. Passed to RealmConfiguration.modules.
 */
@RealmModule(allClasses = true)
public class BelsatroRealmModule {
}
