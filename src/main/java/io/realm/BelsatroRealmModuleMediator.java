/*
 * Dispatches Realm operations for 65 model classes to static methods on each class's proxy type,
 * chosen through chains of exact class or simple-name comparisons. copyOrUpdate and insertOrUpdate
 * take the superclass when the argument is a RealmObjectProxy, getClazzImpl matches a name string,
 * and updateEmbeddedObject always takes the destination's superclass. Every chain tests the
 * classes in the same order and throws when nothing matches. The only shared state is
 * MODEL_CLASSES, built once at class initialisation; the schema map is rebuilt per call and caller
 * cache maps pass through untouched. The class list is written out six times, so adding, renaming
 * or removing a model means editing all six.
 */
package io.realm;

import com.belsatro.sdk.db.realm.model.BelsatroImageData;
import com.belsatro.sdk.db.realm.model.BelsatroRealmInteger;
import com.belsatro.sdk.db.realm.model.BelsatroRealmString;
import com.belsatro.sdk.db.realm.model.BelsatroVideoData;
import com.belsatro.sdk.db.realm.model.BelsatroVideoStream;
import com.belsatro.sdk.db.realm.model.analytics.BelsatroAnalyticsData;
import com.belsatro.sdk.db.realm.model.app.BelsatroAnimationData;
import com.belsatro.sdk.db.realm.model.app.BelsatroAppConfig;
import com.belsatro.sdk.db.realm.model.app.BelsatroAppData;
import com.belsatro.sdk.db.realm.model.app.BelsatroFollowData;
import com.belsatro.sdk.db.realm.model.app.BelsatroNavigationBlockData;
import com.belsatro.sdk.db.realm.model.app.BelsatroNavigationData;
import com.belsatro.sdk.db.realm.model.app.BelsatroScreenData;
import com.belsatro.sdk.db.realm.model.app.BelsatroShareSettings;
import com.belsatro.sdk.db.realm.model.app.BelsatroSplashData;
import com.belsatro.sdk.db.realm.model.app.BelsatroToolbarData;
import com.belsatro.sdk.db.realm.model.app.BelsatroUpdatePolicy;
import com.belsatro.sdk.db.realm.model.app.StudioAppProfile;
import com.belsatro.sdk.db.realm.model.app.StudioProfilePhase;
import com.belsatro.sdk.db.realm.model.article.ArticleFieldData;
import com.belsatro.sdk.db.realm.model.article.BelsatroAdData;
import com.belsatro.sdk.db.realm.model.article.BelsatroArticleData;
import com.belsatro.sdk.db.realm.model.article.BelsatroRectangle;
import com.belsatro.sdk.db.realm.model.article.BelsatroStyle;
import com.belsatro.sdk.db.realm.model.article.BelsatroWebContent;
import com.belsatro.sdk.db.realm.model.article.BelsatroWebControls;
import com.belsatro.sdk.db.realm.model.article.SlidesData;
import com.belsatro.sdk.db.realm.model.brand.BelsatroBrandData;
import com.belsatro.sdk.db.realm.model.campaign.BelsatroCampaignData;
import com.belsatro.sdk.db.realm.model.contest.BelsatroContestData;
import com.belsatro.sdk.db.realm.model.contest.BelsatroContestParticipant;
import com.belsatro.sdk.db.realm.model.contest.BelsatroVoteButtonConfigData;
import com.belsatro.sdk.db.realm.model.contest.ContestConfig;
import com.belsatro.sdk.db.realm.model.contest.ContestResultGroup;
import com.belsatro.sdk.db.realm.model.contest.FreeVoteConfig;
import com.belsatro.sdk.db.realm.model.contest.GivenVote;
import com.belsatro.sdk.db.realm.model.contest.MyContestParticipation;
import com.belsatro.sdk.db.realm.model.contest.MySubRatingVote;
import com.belsatro.sdk.db.realm.model.contest.MyVotes;
import com.belsatro.sdk.db.realm.model.contest.ParticipantInfoField;
import com.belsatro.sdk.db.realm.model.contest.ParticipantResultGroup;
import com.belsatro.sdk.db.realm.model.contest.RatingConfig;
import com.belsatro.sdk.db.realm.model.contest.RenewFreeVote;
import com.belsatro.sdk.db.realm.model.contest.StarVoteConfig;
import com.belsatro.sdk.db.realm.model.contest.SubRatingData;
import com.belsatro.sdk.db.realm.model.contest.SubResultGroup;
import com.belsatro.sdk.db.realm.model.feed.BelsatroFeedData;
import com.belsatro.sdk.db.realm.model.feed.BelsatroFeedPageData;
import com.belsatro.sdk.db.realm.model.feed.TopicData;
import com.belsatro.sdk.db.realm.model.location.BelsatroCityData;
import com.belsatro.sdk.db.realm.model.location.BelsatroCountryData;
import com.belsatro.sdk.db.realm.model.location.BelsatroStateData;
import com.belsatro.sdk.db.realm.model.purchase.BelsatroPurchaseData;
import com.belsatro.sdk.db.realm.model.purchase.BelsatroShop;
import com.belsatro.sdk.db.realm.model.purchase.BelsatroShopPackage;
import com.belsatro.sdk.db.realm.model.purchase.BelsatroSubscriptionData;
import com.belsatro.sdk.db.realm.model.purchase.MyShopPurchase;
import com.belsatro.sdk.db.realm.model.sup.BelsatroSUPData;
import com.belsatro.sdk.db.realm.model.survey.BelsatroSurveyData;
import com.belsatro.sdk.db.realm.model.survey.SurveyFieldAnswer;
import com.belsatro.sdk.db.realm.model.survey.SurveyFieldData;
import com.belsatro.sdk.db.realm.model.survey.SurveyFieldValueData;
import com.belsatro.sdk.db.realm.model.user.AltProvider;
import com.belsatro.sdk.db.realm.model.user.BelsatroMyProfile;
import com.belsatro.sdk.db.realm.model.user.BelsatroUserData;

import io.realm.annotations.RealmModule;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Mediator for a Realm module. Its model list is hard-coded as class literals, so every class
 * named here must be on the classpath for this class to load.
 *
 * It ties each model class to its generated proxy and reports the schema Realm should expect for
 * every class in the module.
 */
@RealmModule
class BelsatroRealmModuleMediator extends RealmProxyMediator {
    /**
     * Fixed set of the Realm model classes handled by this mediator, filled once during class
     * initialisation.
     *
     * Shared by every call to getModelClasses, so all callers see the same set instance rather
     * than a copy.
     */
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        // An initial capacity of 65 makes HashSet round its table up to 128 buckets, and with the
        // default load factor of 0.75 the resize threshold is 96, so the 65 adds below never
        // trigger a rehash. A HashSet iterates in bucket order, not in the order of these add
        // calls, so nothing that walks getModelClasses may rely on seeing StudioProfilePhase first
        // or any particular class last.
        Set<Class<? extends RealmModel>> set = new HashSet<>(65);
        // Each add takes a distinct class literal, 65 in all, which equals the branch count of
        // each dispatch chain further down. add returns false and leaves the set unchanged for a
        // literal already present, so a pasted duplicate would leave the set one short of the
        // chains without any error. The add order mirrors the branch order used elsewhere, which
        // only helps a reader compare the lists side by side; it has no effect on the set itself.
        set.add(StudioProfilePhase.class);
        set.add(BelsatroShareSettings.class);
        set.add(BelsatroNavigationData.class);
        set.add(StudioAppProfile.class);
        set.add(BelsatroScreenData.class);
        set.add(BelsatroAppConfig.class);
        set.add(BelsatroAppData.class);
        set.add(BelsatroFollowData.class);
        set.add(BelsatroToolbarData.class);
        set.add(BelsatroNavigationBlockData.class);
        set.add(BelsatroUpdatePolicy.class);
        set.add(BelsatroSplashData.class);
        set.add(BelsatroAnimationData.class);
        // The three location classes sit between the app group and the root-package classes here
        // and in every chain. The imports let this block use simple names, while copyOrUpdate,
        // insertOrUpdate and getExpectedObjectSchemaInfoMap spell out full package names, so
        // moving a class to another package means changing its import, each qualified reference,
        // and the quoted names in updateEmbeddedObject, which the compiler does not check.
        set.add(BelsatroCityData.class);
        set.add(BelsatroStateData.class);
        set.add(BelsatroCountryData.class);
        set.add(BelsatroVideoStream.class);
        set.add(BelsatroImageData.class);
        set.add(BelsatroBrandData.class);
        set.add(BelsatroVideoData.class);
        set.add(BelsatroUserData.class);
        set.add(BelsatroMyProfile.class);
        set.add(AltProvider.class);
        set.add(BelsatroSUPData.class);
        set.add(BelsatroFeedData.class);
        set.add(BelsatroFeedPageData.class);
        set.add(TopicData.class);
        set.add(BelsatroCampaignData.class);
        set.add(BelsatroPurchaseData.class);
        set.add(MyShopPurchase.class);
        set.add(BelsatroSubscriptionData.class);
        set.add(BelsatroShopPackage.class);
        set.add(BelsatroShop.class);
        set.add(BelsatroWebContent.class);
        set.add(BelsatroStyle.class);
        set.add(BelsatroRectangle.class);
        set.add(ArticleFieldData.class);
        set.add(SlidesData.class);
        set.add(BelsatroAdData.class);
        set.add(BelsatroArticleData.class);
        set.add(BelsatroWebControls.class);
        // The seventeen contest-package classes, from MyVotes through MyContestParticipation, form
        // the largest group, entries 42 to 58 of the 65. Membership here only tells callers of
        // getModelClasses which classes belong to the module; it gives no route to a proxy,
        // because each dispatch method matches against its own written list rather than consulting
        // this set.
        set.add(MyVotes.class);
        set.add(RenewFreeVote.class);
        set.add(ContestResultGroup.class);
        set.add(RatingConfig.class);
        set.add(ParticipantInfoField.class);
        set.add(SubResultGroup.class);
        set.add(BelsatroContestData.class);
        set.add(GivenVote.class);
        set.add(SubRatingData.class);
        set.add(BelsatroContestParticipant.class);
        set.add(ParticipantResultGroup.class);
        set.add(MySubRatingVote.class);
        set.add(ContestConfig.class);
        set.add(FreeVoteConfig.class);
        set.add(BelsatroVoteButtonConfigData.class);
        set.add(StarVoteConfig.class);
        set.add(MyContestParticipation.class);
        set.add(SurveyFieldValueData.class);
        set.add(BelsatroSurveyData.class);
        set.add(SurveyFieldAnswer.class);
        set.add(SurveyFieldData.class);
        // The two root-package classes at positions 63 and 64 are listed as full model classes and
        // so receive their own proxy branches, schema entries and name lookups like any other
        // member. Dropping one of them here while keeping its branches would make getModelClasses
        // report 64 classes while the chains still handle 65.
        set.add(BelsatroRealmString.class);
        set.add(BelsatroRealmInteger.class);
        set.add(BelsatroAnalyticsData.class);
        // Collections.unmodifiableSet returns a read-only view, so add, remove or clear through
        // MODEL_CLASSES throw UnsupportedOperationException. The backing HashSet is referenced
        // only by the local variable set, which goes out of scope when this initializer ends, so
        // no code can change the contents afterwards. Class initialisation completes before any
        // thread can read the static final field, so each reader sees all 65 entries.
        MODEL_CLASSES = Collections.unmodifiableSet(set);
    }

    /**
     * Copies obj into realm, or updates it there, by handing it to the proxy that belongs to its
     * exact model class. The update flag, the cache map and the import flags are passed on
     * unchanged, so each per-class copy sees exactly what the caller gave. A null obj is not
     * checked for. The instanceof test is false for null, and obj.getClass() then throws a
     * NullPointerException before any branch is tried.
     *
     * Links each model class of this module to its proxy class. Every model class that should be
     * copied through here needs exactly one branch below. A class left out compiles without complaint
     * and only fails at runtime, through the exception in the final else.
     */
    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<E> clazz = (obj instanceof RealmObjectProxy) ? (Class<E>) obj.getClass().getSuperclass() : (Class<E>) obj.getClass();

        if (clazz.equals(com.belsatro.sdk.db.realm.model.app.StudioProfilePhase.class)) {
            // Each branch does three things in one expression: it asks realm's schema for the
            // column info of the exact class it just tested, casts that info to the proxy's own
            // column-info type, and casts obj to the model type before calling the proxy's static
            // copyOrUpdate. The schema lookup runs on every call; the mediator keeps no column
            // info of its own. realm is first dereferenced here, so a null realm fails for any
            // listed class but is never touched for an unlisted one, which goes straight to the
            // final throw.
            return clazz.cast(com_belsatro_sdk_db_realm_model_app_StudioProfilePhaseRealmProxy.copyOrUpdate(realm, (com_belsatro_sdk_db_realm_model_app_StudioProfilePhaseRealmProxy.StudioProfilePhaseColumnInfo) realm.getSchema().getColumnInfo(com.belsatro.sdk.db.realm.model.app.StudioProfilePhase.class), (com.belsatro.sdk.db.realm.model.app.StudioProfilePhase) obj, update, cache, flags));
        } else if (clazz.equals(com.belsatro.sdk.db.realm.model.app.BelsatroShareSettings.class)) {
            // clazz.cast on the proxy's result checks that the returned object is an instance of
            // the tested model class; a proxy subclass instance passes because Class.cast accepts
            // subclasses, and a null result passes through as null. With clazz typed as Class<E>,
            // this one cast gives every branch the generic return type without a separate
            // unchecked cast at each return.
            return clazz.cast(com_belsatro_sdk_db_realm_model_app_BelsatroShareSettingsRealmProxy.copyOrUpdate(realm, (com_belsatro_sdk_db_realm_model_app_BelsatroShareSettingsRealmProxy.BelsatroShareSettingsColumnInfo) realm.getSchema().getColumnInfo(com.belsatro.sdk.db.realm.model.app.BelsatroShareSettings.class), (com.belsatro.sdk.db.realm.model.app.BelsatroShareSettings) obj, update, cache, flags));
        } else if (clazz.equals(com.belsatro.sdk.db.realm.model.app.BelsatroNavigationData.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_app_BelsatroNavigationDataRealmProxy.copyOrUpdate(realm, (com_belsatro_sdk_db_realm_model_app_BelsatroNavigationDataRealmProxy.BelsatroNavigationDataColumnInfo) realm.getSchema().getColumnInfo(com.belsatro.sdk.db.realm.model.app.BelsatroNavigationData.class), (com.belsatro.sdk.db.realm.model.app.BelsatroNavigationData) obj, update, cache, flags));
        } else if (clazz.equals(com.belsatro.sdk.db.realm.model.app.StudioAppProfile.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_app_StudioAppProfileRealmProxy.copyOrUpdate(realm, (com_belsatro_sdk_db_realm_model_app_StudioAppProfileRealmProxy.StudioAppProfileColumnInfo) realm.getSchema().getColumnInfo(com.belsatro.sdk.db.realm.model.app.StudioAppProfile.class), (com.belsatro.sdk.db.realm.model.app.StudioAppProfile) obj, update, cache, flags));
        } else if (clazz.equals(com.belsatro.sdk.db.realm.model.app.BelsatroScreenData.class)) {
            // The argument cast to the model type cannot fail: clazz equals the tested class only
            // when obj is a plain instance of that class or a RealmObjectProxy whose direct
            // superclass is that class, and both are instances of it. For StudioAppProfile and
            // this class, tests 4 and 5, the same reasoning holds as for all 65.
            return clazz.cast(com_belsatro_sdk_db_realm_model_app_BelsatroScreenDataRealmProxy.copyOrUpdate(realm, (com_belsatro_sdk_db_realm_model_app_BelsatroScreenDataRealmProxy.BelsatroScreenDataColumnInfo) realm.getSchema().getColumnInfo(com.belsatro.sdk.db.realm.model.app.BelsatroScreenData.class), (com.belsatro.sdk.db.realm.model.app.BelsatroScreenData) obj, update, cache, flags));
        } else if (clazz.equals(com.belsatro.sdk.db.realm.model.app.BelsatroAppConfig.class)) {
            // Class does not override equals, so each test is an identity comparison of Class
            // objects. A class with the same name loaded by a different class loader is a
            // different Class object and would match no branch, ending at the final throw even
            // though its name is listed.
            return clazz.cast(com_belsatro_sdk_db_realm_model_app_BelsatroAppConfigRealmProxy.copyOrUpdate(realm, (com_belsatro_sdk_db_realm_model_app_BelsatroAppConfigRealmProxy.BelsatroAppConfigColumnInfo) realm.getSchema().getColumnInfo(com.belsatro.sdk.db.realm.model.app.BelsatroAppConfig.class), (com.belsatro.sdk.db.realm.model.app.BelsatroAppConfig) obj, update, cache, flags));
        } else if (clazz.equals(com.belsatro.sdk.db.realm.model.app.BelsatroAppData.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_app_BelsatroAppDataRealmProxy.copyOrUpdate(realm, (com_belsatro_sdk_db_realm_model_app_BelsatroAppDataRealmProxy.BelsatroAppDataColumnInfo) realm.getSchema().getColumnInfo(com.belsatro.sdk.db.realm.model.app.BelsatroAppData.class), (com.belsatro.sdk.db.realm.model.app.BelsatroAppData) obj, update, cache, flags));
        } else if (clazz.equals(com.belsatro.sdk.db.realm.model.app.BelsatroFollowData.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_app_BelsatroFollowDataRealmProxy.copyOrUpdate(realm, (com_belsatro_sdk_db_realm_model_app_BelsatroFollowDataRealmProxy.BelsatroFollowDataColumnInfo) realm.getSchema().getColumnInfo(com.belsatro.sdk.db.realm.model.app.BelsatroFollowData.class), (com.belsatro.sdk.db.realm.model.app.BelsatroFollowData) obj, update, cache, flags));
        } else if (clazz.equals(com.belsatro.sdk.db.realm.model.app.BelsatroToolbarData.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_app_BelsatroToolbarDataRealmProxy.copyOrUpdate(realm, (com_belsatro_sdk_db_realm_model_app_BelsatroToolbarDataRealmProxy.BelsatroToolbarDataColumnInfo) realm.getSchema().getColumnInfo(com.belsatro.sdk.db.realm.model.app.BelsatroToolbarData.class), (com.belsatro.sdk.db.realm.model.app.BelsatroToolbarData) obj, update, cache, flags));
        } else if (clazz.equals(com.belsatro.sdk.db.realm.model.app.BelsatroNavigationBlockData.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_app_BelsatroNavigationBlockDataRealmProxy.copyOrUpdate(realm, (com_belsatro_sdk_db_realm_model_app_BelsatroNavigationBlockDataRealmProxy.BelsatroNavigationBlockDataColumnInfo) realm.getSchema().getColumnInfo(com.belsatro.sdk.db.realm.model.app.BelsatroNavigationBlockData.class), (com.belsatro.sdk.db.realm.model.app.BelsatroNavigationBlockData) obj, update, cache, flags));
        } else if (clazz.equals(com.belsatro.sdk.db.realm.model.app.BelsatroUpdatePolicy.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_app_BelsatroUpdatePolicyRealmProxy.copyOrUpdate(realm, (com_belsatro_sdk_db_realm_model_app_BelsatroUpdatePolicyRealmProxy.BelsatroUpdatePolicyColumnInfo) realm.getSchema().getColumnInfo(com.belsatro.sdk.db.realm.model.app.BelsatroUpdatePolicy.class), (com.belsatro.sdk.db.realm.model.app.BelsatroUpdatePolicy) obj, update, cache, flags));
        } else if (clazz.equals(com.belsatro.sdk.db.realm.model.app.BelsatroSplashData.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_app_BelsatroSplashDataRealmProxy.copyOrUpdate(realm, (com_belsatro_sdk_db_realm_model_app_BelsatroSplashDataRealmProxy.BelsatroSplashDataColumnInfo) realm.getSchema().getColumnInfo(com.belsatro.sdk.db.realm.model.app.BelsatroSplashData.class), (com.belsatro.sdk.db.realm.model.app.BelsatroSplashData) obj, update, cache, flags));
        } else if (clazz.equals(com.belsatro.sdk.db.realm.model.app.BelsatroAnimationData.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_app_BelsatroAnimationDataRealmProxy.copyOrUpdate(realm, (com_belsatro_sdk_db_realm_model_app_BelsatroAnimationDataRealmProxy.BelsatroAnimationDataColumnInfo) realm.getSchema().getColumnInfo(com.belsatro.sdk.db.realm.model.app.BelsatroAnimationData.class), (com.belsatro.sdk.db.realm.model.app.BelsatroAnimationData) obj, update, cache, flags));
        } else if (clazz.equals(com.belsatro.sdk.db.realm.model.location.BelsatroCityData.class)) {
            // An unmanaged object whose runtime class is exactly the tested location class is not
            // a RealmObjectProxy, so clazz is its own class and it matches this fourteenth test.
            // An instance of any non-proxy subclass of a listed model instead yields the subclass
            // from getClass, matches no equals test, and reaches the final throw, because each
            // test compares classes for equality rather than assignability.
            return clazz.cast(com_belsatro_sdk_db_realm_model_location_BelsatroCityDataRealmProxy.copyOrUpdate(realm, (com_belsatro_sdk_db_realm_model_location_BelsatroCityDataRealmProxy.BelsatroCityDataColumnInfo) realm.getSchema().getColumnInfo(com.belsatro.sdk.db.realm.model.location.BelsatroCityData.class), (com.belsatro.sdk.db.realm.model.location.BelsatroCityData) obj, update, cache, flags));
        } else if (clazz.equals(com.belsatro.sdk.db.realm.model.location.BelsatroStateData.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_location_BelsatroStateDataRealmProxy.copyOrUpdate(realm, (com_belsatro_sdk_db_realm_model_location_BelsatroStateDataRealmProxy.BelsatroStateDataColumnInfo) realm.getSchema().getColumnInfo(com.belsatro.sdk.db.realm.model.location.BelsatroStateData.class), (com.belsatro.sdk.db.realm.model.location.BelsatroStateData) obj, update, cache, flags));
        } else if (clazz.equals(com.belsatro.sdk.db.realm.model.location.BelsatroCountryData.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_location_BelsatroCountryDataRealmProxy.copyOrUpdate(realm, (com_belsatro_sdk_db_realm_model_location_BelsatroCountryDataRealmProxy.BelsatroCountryDataColumnInfo) realm.getSchema().getColumnInfo(com.belsatro.sdk.db.realm.model.location.BelsatroCountryData.class), (com.belsatro.sdk.db.realm.model.location.BelsatroCountryData) obj, update, cache, flags));
        } else if (clazz.equals(com.belsatro.sdk.db.realm.model.BelsatroVideoStream.class)) {
            // The proxy type name is the model's fully qualified name with its dots turned into
            // underscores and RealmProxy appended, as the proxy called in this branch shows for a
            // class in the root model package. Moving the model to a subpackage therefore changes
            // the proxy name used here as well as the package written in each qualified class
            // literal.
            return clazz.cast(com_belsatro_sdk_db_realm_model_BelsatroVideoStreamRealmProxy.copyOrUpdate(realm, (com_belsatro_sdk_db_realm_model_BelsatroVideoStreamRealmProxy.BelsatroVideoStreamColumnInfo) realm.getSchema().getColumnInfo(com.belsatro.sdk.db.realm.model.BelsatroVideoStream.class), (com.belsatro.sdk.db.realm.model.BelsatroVideoStream) obj, update, cache, flags));
        } else if (clazz.equals(com.belsatro.sdk.db.realm.model.BelsatroImageData.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_BelsatroImageDataRealmProxy.copyOrUpdate(realm, (com_belsatro_sdk_db_realm_model_BelsatroImageDataRealmProxy.BelsatroImageDataColumnInfo) realm.getSchema().getColumnInfo(com.belsatro.sdk.db.realm.model.BelsatroImageData.class), (com.belsatro.sdk.db.realm.model.BelsatroImageData) obj, update, cache, flags));
        } else if (clazz.equals(com.belsatro.sdk.db.realm.model.brand.BelsatroBrandData.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_brand_BelsatroBrandDataRealmProxy.copyOrUpdate(realm, (com_belsatro_sdk_db_realm_model_brand_BelsatroBrandDataRealmProxy.BelsatroBrandDataColumnInfo) realm.getSchema().getColumnInfo(com.belsatro.sdk.db.realm.model.brand.BelsatroBrandData.class), (com.belsatro.sdk.db.realm.model.brand.BelsatroBrandData) obj, update, cache, flags));
        } else if (clazz.equals(com.belsatro.sdk.db.realm.model.BelsatroVideoData.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_BelsatroVideoDataRealmProxy.copyOrUpdate(realm, (com_belsatro_sdk_db_realm_model_BelsatroVideoDataRealmProxy.BelsatroVideoDataColumnInfo) realm.getSchema().getColumnInfo(com.belsatro.sdk.db.realm.model.BelsatroVideoData.class), (com.belsatro.sdk.db.realm.model.BelsatroVideoData) obj, update, cache, flags));
        } else if (clazz.equals(com.belsatro.sdk.db.realm.model.user.BelsatroUserData.class)) {
            // The column info is fetched with the same class literal that the branch condition
            // tests, and the cast names that class's column-info type. getColumnInfo hands back a
            // common supertype, so pairing one class's test with another class's column-info cast
            // would still compile, and the mismatch would show only at run time as a
            // ClassCastException when that branch runs.
            return clazz.cast(com_belsatro_sdk_db_realm_model_user_BelsatroUserDataRealmProxy.copyOrUpdate(realm, (com_belsatro_sdk_db_realm_model_user_BelsatroUserDataRealmProxy.BelsatroUserDataColumnInfo) realm.getSchema().getColumnInfo(com.belsatro.sdk.db.realm.model.user.BelsatroUserData.class), (com.belsatro.sdk.db.realm.model.user.BelsatroUserData) obj, update, cache, flags));
        } else if (clazz.equals(com.belsatro.sdk.db.realm.model.user.BelsatroMyProfile.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_user_BelsatroMyProfileRealmProxy.copyOrUpdate(realm, (com_belsatro_sdk_db_realm_model_user_BelsatroMyProfileRealmProxy.BelsatroMyProfileColumnInfo) realm.getSchema().getColumnInfo(com.belsatro.sdk.db.realm.model.user.BelsatroMyProfile.class), (com.belsatro.sdk.db.realm.model.user.BelsatroMyProfile) obj, update, cache, flags));
        } else if (clazz.equals(com.belsatro.sdk.db.realm.model.user.AltProvider.class)) {
            // Test 23: an AltProvider object, plain or proxied, gets past 22 failed conditions and
            // then hands the proxy the realm, the AltProvider column info, the cast object and the
            // caller's three remaining arguments, in that parameter order.
            return clazz.cast(com_belsatro_sdk_db_realm_model_user_AltProviderRealmProxy.copyOrUpdate(realm, (com_belsatro_sdk_db_realm_model_user_AltProviderRealmProxy.AltProviderColumnInfo) realm.getSchema().getColumnInfo(com.belsatro.sdk.db.realm.model.user.AltProvider.class), (com.belsatro.sdk.db.realm.model.user.AltProvider) obj, update, cache, flags));
        } else if (clazz.equals(com.belsatro.sdk.db.realm.model.sup.BelsatroSUPData.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_sup_BelsatroSUPDataRealmProxy.copyOrUpdate(realm, (com_belsatro_sdk_db_realm_model_sup_BelsatroSUPDataRealmProxy.BelsatroSUPDataColumnInfo) realm.getSchema().getColumnInfo(com.belsatro.sdk.db.realm.model.sup.BelsatroSUPData.class), (com.belsatro.sdk.db.realm.model.sup.BelsatroSUPData) obj, update, cache, flags));
        } else if (clazz.equals(com.belsatro.sdk.db.realm.model.feed.BelsatroFeedData.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_feed_BelsatroFeedDataRealmProxy.copyOrUpdate(realm, (com_belsatro_sdk_db_realm_model_feed_BelsatroFeedDataRealmProxy.BelsatroFeedDataColumnInfo) realm.getSchema().getColumnInfo(com.belsatro.sdk.db.realm.model.feed.BelsatroFeedData.class), (com.belsatro.sdk.db.realm.model.feed.BelsatroFeedData) obj, update, cache, flags));
        } else if (clazz.equals(com.belsatro.sdk.db.realm.model.feed.BelsatroFeedPageData.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_feed_BelsatroFeedPageDataRealmProxy.copyOrUpdate(realm, (com_belsatro_sdk_db_realm_model_feed_BelsatroFeedPageDataRealmProxy.BelsatroFeedPageDataColumnInfo) realm.getSchema().getColumnInfo(com.belsatro.sdk.db.realm.model.feed.BelsatroFeedPageData.class), (com.belsatro.sdk.db.realm.model.feed.BelsatroFeedPageData) obj, update, cache, flags));
        } else if (clazz.equals(com.belsatro.sdk.db.realm.model.feed.TopicData.class)) {
            // Worked case: for a managed TopicData proxy, obj instanceof RealmObjectProxy is true,
            // getClass returns the proxy subclass, and getSuperclass gives TopicData, so control
            // lands on this branch, the 27th test, after the 26 conditions before it have each
            // returned false.
            return clazz.cast(com_belsatro_sdk_db_realm_model_feed_TopicDataRealmProxy.copyOrUpdate(realm, (com_belsatro_sdk_db_realm_model_feed_TopicDataRealmProxy.TopicDataColumnInfo) realm.getSchema().getColumnInfo(com.belsatro.sdk.db.realm.model.feed.TopicData.class), (com.belsatro.sdk.db.realm.model.feed.TopicData) obj, update, cache, flags));
        } else if (clazz.equals(com.belsatro.sdk.db.realm.model.campaign.BelsatroCampaignData.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_campaign_BelsatroCampaignDataRealmProxy.copyOrUpdate(realm, (com_belsatro_sdk_db_realm_model_campaign_BelsatroCampaignDataRealmProxy.BelsatroCampaignDataColumnInfo) realm.getSchema().getColumnInfo(com.belsatro.sdk.db.realm.model.campaign.BelsatroCampaignData.class), (com.belsatro.sdk.db.realm.model.campaign.BelsatroCampaignData) obj, update, cache, flags));
        } else if (clazz.equals(com.belsatro.sdk.db.realm.model.purchase.BelsatroPurchaseData.class)) {
            // Java evaluates the arguments left to right, so realm.getSchema() and getColumnInfo
            // run before obj is cast and before the proxy's copyOrUpdate is entered. If the schema
            // lookup throws, the proxy method for this purchase class, or any other, is never
            // called.
            return clazz.cast(com_belsatro_sdk_db_realm_model_purchase_BelsatroPurchaseDataRealmProxy.copyOrUpdate(realm, (com_belsatro_sdk_db_realm_model_purchase_BelsatroPurchaseDataRealmProxy.BelsatroPurchaseDataColumnInfo) realm.getSchema().getColumnInfo(com.belsatro.sdk.db.realm.model.purchase.BelsatroPurchaseData.class), (com.belsatro.sdk.db.realm.model.purchase.BelsatroPurchaseData) obj, update, cache, flags));
        } else if (clazz.equals(com.belsatro.sdk.db.realm.model.purchase.MyShopPurchase.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_purchase_MyShopPurchaseRealmProxy.copyOrUpdate(realm, (com_belsatro_sdk_db_realm_model_purchase_MyShopPurchaseRealmProxy.MyShopPurchaseColumnInfo) realm.getSchema().getColumnInfo(com.belsatro.sdk.db.realm.model.purchase.MyShopPurchase.class), (com.belsatro.sdk.db.realm.model.purchase.MyShopPurchase) obj, update, cache, flags));
        } else if (clazz.equals(com.belsatro.sdk.db.realm.model.purchase.BelsatroSubscriptionData.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_purchase_BelsatroSubscriptionDataRealmProxy.copyOrUpdate(realm, (com_belsatro_sdk_db_realm_model_purchase_BelsatroSubscriptionDataRealmProxy.BelsatroSubscriptionDataColumnInfo) realm.getSchema().getColumnInfo(com.belsatro.sdk.db.realm.model.purchase.BelsatroSubscriptionData.class), (com.belsatro.sdk.db.realm.model.purchase.BelsatroSubscriptionData) obj, update, cache, flags));
        } else if (clazz.equals(com.belsatro.sdk.db.realm.model.purchase.BelsatroShopPackage.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_purchase_BelsatroShopPackageRealmProxy.copyOrUpdate(realm, (com_belsatro_sdk_db_realm_model_purchase_BelsatroShopPackageRealmProxy.BelsatroShopPackageColumnInfo) realm.getSchema().getColumnInfo(com.belsatro.sdk.db.realm.model.purchase.BelsatroShopPackage.class), (com.belsatro.sdk.db.realm.model.purchase.BelsatroShopPackage) obj, update, cache, flags));
        } else if (clazz.equals(com.belsatro.sdk.db.realm.model.purchase.BelsatroShop.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_purchase_BelsatroShopRealmProxy.copyOrUpdate(realm, (com_belsatro_sdk_db_realm_model_purchase_BelsatroShopRealmProxy.BelsatroShopColumnInfo) realm.getSchema().getColumnInfo(com.belsatro.sdk.db.realm.model.purchase.BelsatroShop.class), (com.belsatro.sdk.db.realm.model.purchase.BelsatroShop) obj, update, cache, flags));
        } else if (clazz.equals(com.belsatro.sdk.db.realm.model.article.BelsatroWebContent.class)) {
            // The article classes, tests 34 to 41, each call a proxy whose name embeds the article
            // subpackage. Two models with the same simple name in different subpackages would
            // therefore get distinct proxy names and distinct branches here, even though
            // getClazzImpl, which matches simple names only, could not tell them apart.
            return clazz.cast(com_belsatro_sdk_db_realm_model_article_BelsatroWebContentRealmProxy.copyOrUpdate(realm, (com_belsatro_sdk_db_realm_model_article_BelsatroWebContentRealmProxy.BelsatroWebContentColumnInfo) realm.getSchema().getColumnInfo(com.belsatro.sdk.db.realm.model.article.BelsatroWebContent.class), (com.belsatro.sdk.db.realm.model.article.BelsatroWebContent) obj, update, cache, flags));
        } else if (clazz.equals(com.belsatro.sdk.db.realm.model.article.BelsatroStyle.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_article_BelsatroStyleRealmProxy.copyOrUpdate(realm, (com_belsatro_sdk_db_realm_model_article_BelsatroStyleRealmProxy.BelsatroStyleColumnInfo) realm.getSchema().getColumnInfo(com.belsatro.sdk.db.realm.model.article.BelsatroStyle.class), (com.belsatro.sdk.db.realm.model.article.BelsatroStyle) obj, update, cache, flags));
        } else if (clazz.equals(com.belsatro.sdk.db.realm.model.article.BelsatroRectangle.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_article_BelsatroRectangleRealmProxy.copyOrUpdate(realm, (com_belsatro_sdk_db_realm_model_article_BelsatroRectangleRealmProxy.BelsatroRectangleColumnInfo) realm.getSchema().getColumnInfo(com.belsatro.sdk.db.realm.model.article.BelsatroRectangle.class), (com.belsatro.sdk.db.realm.model.article.BelsatroRectangle) obj, update, cache, flags));
        } else if (clazz.equals(com.belsatro.sdk.db.realm.model.article.ArticleFieldData.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_article_ArticleFieldDataRealmProxy.copyOrUpdate(realm, (com_belsatro_sdk_db_realm_model_article_ArticleFieldDataRealmProxy.ArticleFieldDataColumnInfo) realm.getSchema().getColumnInfo(com.belsatro.sdk.db.realm.model.article.ArticleFieldData.class), (com.belsatro.sdk.db.realm.model.article.ArticleFieldData) obj, update, cache, flags));
        } else if (clazz.equals(com.belsatro.sdk.db.realm.model.article.SlidesData.class)) {
            // SlidesData is test 38. Its branch, like each other, repeats its own class literal
            // three times: in the condition, in getColumnInfo and in the argument cast, and all
            // three must name the same class for the branch to behave.
            return clazz.cast(com_belsatro_sdk_db_realm_model_article_SlidesDataRealmProxy.copyOrUpdate(realm, (com_belsatro_sdk_db_realm_model_article_SlidesDataRealmProxy.SlidesDataColumnInfo) realm.getSchema().getColumnInfo(com.belsatro.sdk.db.realm.model.article.SlidesData.class), (com.belsatro.sdk.db.realm.model.article.SlidesData) obj, update, cache, flags));
        } else if (clazz.equals(com.belsatro.sdk.db.realm.model.article.BelsatroAdData.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_article_BelsatroAdDataRealmProxy.copyOrUpdate(realm, (com_belsatro_sdk_db_realm_model_article_BelsatroAdDataRealmProxy.BelsatroAdDataColumnInfo) realm.getSchema().getColumnInfo(com.belsatro.sdk.db.realm.model.article.BelsatroAdData.class), (com.belsatro.sdk.db.realm.model.article.BelsatroAdData) obj, update, cache, flags));
        } else if (clazz.equals(com.belsatro.sdk.db.realm.model.article.BelsatroArticleData.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_article_BelsatroArticleDataRealmProxy.copyOrUpdate(realm, (com_belsatro_sdk_db_realm_model_article_BelsatroArticleDataRealmProxy.BelsatroArticleDataColumnInfo) realm.getSchema().getColumnInfo(com.belsatro.sdk.db.realm.model.article.BelsatroArticleData.class), (com.belsatro.sdk.db.realm.model.article.BelsatroArticleData) obj, update, cache, flags));
        } else if (clazz.equals(com.belsatro.sdk.db.realm.model.article.BelsatroWebControls.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_article_BelsatroWebControlsRealmProxy.copyOrUpdate(realm, (com_belsatro_sdk_db_realm_model_article_BelsatroWebControlsRealmProxy.BelsatroWebControlsColumnInfo) realm.getSchema().getColumnInfo(com.belsatro.sdk.db.realm.model.article.BelsatroWebControls.class), (com.belsatro.sdk.db.realm.model.article.BelsatroWebControls) obj, update, cache, flags));
        } else if (clazz.equals(com.belsatro.sdk.db.realm.model.contest.MyVotes.class)) {
            // The contest group is the longest run, 17 branches from MyVotes at test 42 to
            // MyContestParticipation at test 58. The schema lookup and both casts happen only
            // inside the branch that matches, so the 41 conditions an object of this group fails
            // first cost one Class.equals call each and nothing more.
            return clazz.cast(com_belsatro_sdk_db_realm_model_contest_MyVotesRealmProxy.copyOrUpdate(realm, (com_belsatro_sdk_db_realm_model_contest_MyVotesRealmProxy.MyVotesColumnInfo) realm.getSchema().getColumnInfo(com.belsatro.sdk.db.realm.model.contest.MyVotes.class), (com.belsatro.sdk.db.realm.model.contest.MyVotes) obj, update, cache, flags));
        } else if (clazz.equals(com.belsatro.sdk.db.realm.model.contest.RenewFreeVote.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_contest_RenewFreeVoteRealmProxy.copyOrUpdate(realm, (com_belsatro_sdk_db_realm_model_contest_RenewFreeVoteRealmProxy.RenewFreeVoteColumnInfo) realm.getSchema().getColumnInfo(com.belsatro.sdk.db.realm.model.contest.RenewFreeVote.class), (com.belsatro.sdk.db.realm.model.contest.RenewFreeVote) obj, update, cache, flags));
        } else if (clazz.equals(com.belsatro.sdk.db.realm.model.contest.ContestResultGroup.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_contest_ContestResultGroupRealmProxy.copyOrUpdate(realm, (com_belsatro_sdk_db_realm_model_contest_ContestResultGroupRealmProxy.ContestResultGroupColumnInfo) realm.getSchema().getColumnInfo(com.belsatro.sdk.db.realm.model.contest.ContestResultGroup.class), (com.belsatro.sdk.db.realm.model.contest.ContestResultGroup) obj, update, cache, flags));
        } else if (clazz.equals(com.belsatro.sdk.db.realm.model.contest.RatingConfig.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_contest_RatingConfigRealmProxy.copyOrUpdate(realm, (com_belsatro_sdk_db_realm_model_contest_RatingConfigRealmProxy.RatingConfigColumnInfo) realm.getSchema().getColumnInfo(com.belsatro.sdk.db.realm.model.contest.RatingConfig.class), (com.belsatro.sdk.db.realm.model.contest.RatingConfig) obj, update, cache, flags));
        } else if (clazz.equals(com.belsatro.sdk.db.realm.model.contest.ParticipantInfoField.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_contest_ParticipantInfoFieldRealmProxy.copyOrUpdate(realm, (com_belsatro_sdk_db_realm_model_contest_ParticipantInfoFieldRealmProxy.ParticipantInfoFieldColumnInfo) realm.getSchema().getColumnInfo(com.belsatro.sdk.db.realm.model.contest.ParticipantInfoField.class), (com.belsatro.sdk.db.realm.model.contest.ParticipantInfoField) obj, update, cache, flags));
        } else if (clazz.equals(com.belsatro.sdk.db.realm.model.contest.SubResultGroup.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_contest_SubResultGroupRealmProxy.copyOrUpdate(realm, (com_belsatro_sdk_db_realm_model_contest_SubResultGroupRealmProxy.SubResultGroupColumnInfo) realm.getSchema().getColumnInfo(com.belsatro.sdk.db.realm.model.contest.SubResultGroup.class), (com.belsatro.sdk.db.realm.model.contest.SubResultGroup) obj, update, cache, flags));
        } else if (clazz.equals(com.belsatro.sdk.db.realm.model.contest.BelsatroContestData.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_contest_BelsatroContestDataRealmProxy.copyOrUpdate(realm, (com_belsatro_sdk_db_realm_model_contest_BelsatroContestDataRealmProxy.BelsatroContestDataColumnInfo) realm.getSchema().getColumnInfo(com.belsatro.sdk.db.realm.model.contest.BelsatroContestData.class), (com.belsatro.sdk.db.realm.model.contest.BelsatroContestData) obj, update, cache, flags));
        } else if (clazz.equals(com.belsatro.sdk.db.realm.model.contest.GivenVote.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_contest_GivenVoteRealmProxy.copyOrUpdate(realm, (com_belsatro_sdk_db_realm_model_contest_GivenVoteRealmProxy.GivenVoteColumnInfo) realm.getSchema().getColumnInfo(com.belsatro.sdk.db.realm.model.contest.GivenVote.class), (com.belsatro.sdk.db.realm.model.contest.GivenVote) obj, update, cache, flags));
        } else if (clazz.equals(com.belsatro.sdk.db.realm.model.contest.SubRatingData.class)) {
            // SubRatingData at test 50 and MySubRatingVote at test 53 have overlapping names but
            // are separate Class objects; a SubRatingData instance matches only here and never
            // reaches the later branch, whose condition is an identity test on a different class.
            return clazz.cast(com_belsatro_sdk_db_realm_model_contest_SubRatingDataRealmProxy.copyOrUpdate(realm, (com_belsatro_sdk_db_realm_model_contest_SubRatingDataRealmProxy.SubRatingDataColumnInfo) realm.getSchema().getColumnInfo(com.belsatro.sdk.db.realm.model.contest.SubRatingData.class), (com.belsatro.sdk.db.realm.model.contest.SubRatingData) obj, update, cache, flags));
        } else if (clazz.equals(com.belsatro.sdk.db.realm.model.contest.BelsatroContestParticipant.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_contest_BelsatroContestParticipantRealmProxy.copyOrUpdate(realm, (com_belsatro_sdk_db_realm_model_contest_BelsatroContestParticipantRealmProxy.BelsatroContestParticipantColumnInfo) realm.getSchema().getColumnInfo(com.belsatro.sdk.db.realm.model.contest.BelsatroContestParticipant.class), (com.belsatro.sdk.db.realm.model.contest.BelsatroContestParticipant) obj, update, cache, flags));
        } else if (clazz.equals(com.belsatro.sdk.db.realm.model.contest.ParticipantResultGroup.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_contest_ParticipantResultGroupRealmProxy.copyOrUpdate(realm, (com_belsatro_sdk_db_realm_model_contest_ParticipantResultGroupRealmProxy.ParticipantResultGroupColumnInfo) realm.getSchema().getColumnInfo(com.belsatro.sdk.db.realm.model.contest.ParticipantResultGroup.class), (com.belsatro.sdk.db.realm.model.contest.ParticipantResultGroup) obj, update, cache, flags));
        } else if (clazz.equals(com.belsatro.sdk.db.realm.model.contest.MySubRatingVote.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_contest_MySubRatingVoteRealmProxy.copyOrUpdate(realm, (com_belsatro_sdk_db_realm_model_contest_MySubRatingVoteRealmProxy.MySubRatingVoteColumnInfo) realm.getSchema().getColumnInfo(com.belsatro.sdk.db.realm.model.contest.MySubRatingVote.class), (com.belsatro.sdk.db.realm.model.contest.MySubRatingVote) obj, update, cache, flags));
        } else if (clazz.equals(com.belsatro.sdk.db.realm.model.contest.ContestConfig.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_contest_ContestConfigRealmProxy.copyOrUpdate(realm, (com_belsatro_sdk_db_realm_model_contest_ContestConfigRealmProxy.ContestConfigColumnInfo) realm.getSchema().getColumnInfo(com.belsatro.sdk.db.realm.model.contest.ContestConfig.class), (com.belsatro.sdk.db.realm.model.contest.ContestConfig) obj, update, cache, flags));
        } else if (clazz.equals(com.belsatro.sdk.db.realm.model.contest.FreeVoteConfig.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_contest_FreeVoteConfigRealmProxy.copyOrUpdate(realm, (com_belsatro_sdk_db_realm_model_contest_FreeVoteConfigRealmProxy.FreeVoteConfigColumnInfo) realm.getSchema().getColumnInfo(com.belsatro.sdk.db.realm.model.contest.FreeVoteConfig.class), (com.belsatro.sdk.db.realm.model.contest.FreeVoteConfig) obj, update, cache, flags));
        } else if (clazz.equals(com.belsatro.sdk.db.realm.model.contest.BelsatroVoteButtonConfigData.class)) {
            // Test 56. The column-info type named in the cast is the nested ColumnInfo class of
            // the same proxy that is called, so a branch reads its column layout and writes
            // through one proxy type.
            return clazz.cast(com_belsatro_sdk_db_realm_model_contest_BelsatroVoteButtonConfigDataRealmProxy.copyOrUpdate(realm, (com_belsatro_sdk_db_realm_model_contest_BelsatroVoteButtonConfigDataRealmProxy.BelsatroVoteButtonConfigDataColumnInfo) realm.getSchema().getColumnInfo(com.belsatro.sdk.db.realm.model.contest.BelsatroVoteButtonConfigData.class), (com.belsatro.sdk.db.realm.model.contest.BelsatroVoteButtonConfigData) obj, update, cache, flags));
        } else if (clazz.equals(com.belsatro.sdk.db.realm.model.contest.StarVoteConfig.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_contest_StarVoteConfigRealmProxy.copyOrUpdate(realm, (com_belsatro_sdk_db_realm_model_contest_StarVoteConfigRealmProxy.StarVoteConfigColumnInfo) realm.getSchema().getColumnInfo(com.belsatro.sdk.db.realm.model.contest.StarVoteConfig.class), (com.belsatro.sdk.db.realm.model.contest.StarVoteConfig) obj, update, cache, flags));
        } else if (clazz.equals(com.belsatro.sdk.db.realm.model.contest.MyContestParticipation.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_contest_MyContestParticipationRealmProxy.copyOrUpdate(realm, (com_belsatro_sdk_db_realm_model_contest_MyContestParticipationRealmProxy.MyContestParticipationColumnInfo) realm.getSchema().getColumnInfo(com.belsatro.sdk.db.realm.model.contest.MyContestParticipation.class), (com.belsatro.sdk.db.realm.model.contest.MyContestParticipation) obj, update, cache, flags));
        } else if (clazz.equals(com.belsatro.sdk.db.realm.model.survey.SurveyFieldValueData.class)) {
            // The four survey classes, tests 59 to 62, follow the same pattern. A
            // SurveyFieldAnswer object gets the column info registered for SurveyFieldAnswer and
            // never that of SurveyFieldData in the next branch, because the class literal passed
            // to getColumnInfo is written out per branch rather than taken from clazz.
            return clazz.cast(com_belsatro_sdk_db_realm_model_survey_SurveyFieldValueDataRealmProxy.copyOrUpdate(realm, (com_belsatro_sdk_db_realm_model_survey_SurveyFieldValueDataRealmProxy.SurveyFieldValueDataColumnInfo) realm.getSchema().getColumnInfo(com.belsatro.sdk.db.realm.model.survey.SurveyFieldValueData.class), (com.belsatro.sdk.db.realm.model.survey.SurveyFieldValueData) obj, update, cache, flags));
        } else if (clazz.equals(com.belsatro.sdk.db.realm.model.survey.BelsatroSurveyData.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_survey_BelsatroSurveyDataRealmProxy.copyOrUpdate(realm, (com_belsatro_sdk_db_realm_model_survey_BelsatroSurveyDataRealmProxy.BelsatroSurveyDataColumnInfo) realm.getSchema().getColumnInfo(com.belsatro.sdk.db.realm.model.survey.BelsatroSurveyData.class), (com.belsatro.sdk.db.realm.model.survey.BelsatroSurveyData) obj, update, cache, flags));
        } else if (clazz.equals(com.belsatro.sdk.db.realm.model.survey.SurveyFieldAnswer.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_survey_SurveyFieldAnswerRealmProxy.copyOrUpdate(realm, (com_belsatro_sdk_db_realm_model_survey_SurveyFieldAnswerRealmProxy.SurveyFieldAnswerColumnInfo) realm.getSchema().getColumnInfo(com.belsatro.sdk.db.realm.model.survey.SurveyFieldAnswer.class), (com.belsatro.sdk.db.realm.model.survey.SurveyFieldAnswer) obj, update, cache, flags));
        } else if (clazz.equals(com.belsatro.sdk.db.realm.model.survey.SurveyFieldData.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_survey_SurveyFieldDataRealmProxy.copyOrUpdate(realm, (com_belsatro_sdk_db_realm_model_survey_SurveyFieldDataRealmProxy.SurveyFieldDataColumnInfo) realm.getSchema().getColumnInfo(com.belsatro.sdk.db.realm.model.survey.SurveyFieldData.class), (com.belsatro.sdk.db.realm.model.survey.SurveyFieldData) obj, update, cache, flags));
        } else if (clazz.equals(com.belsatro.sdk.db.realm.model.BelsatroRealmString.class)) {
            // Tests 63 and 64 cover the two root-package classes listed near the end of the model
            // set. Their proxies live in the same package as this mediator, as every proxy called
            // here does, so none needs an import.
            return clazz.cast(com_belsatro_sdk_db_realm_model_BelsatroRealmStringRealmProxy.copyOrUpdate(realm, (com_belsatro_sdk_db_realm_model_BelsatroRealmStringRealmProxy.BelsatroRealmStringColumnInfo) realm.getSchema().getColumnInfo(com.belsatro.sdk.db.realm.model.BelsatroRealmString.class), (com.belsatro.sdk.db.realm.model.BelsatroRealmString) obj, update, cache, flags));
        } else if (clazz.equals(com.belsatro.sdk.db.realm.model.BelsatroRealmInteger.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_BelsatroRealmIntegerRealmProxy.copyOrUpdate(realm, (com_belsatro_sdk_db_realm_model_BelsatroRealmIntegerRealmProxy.BelsatroRealmIntegerColumnInfo) realm.getSchema().getColumnInfo(com.belsatro.sdk.db.realm.model.BelsatroRealmInteger.class), (com.belsatro.sdk.db.realm.model.BelsatroRealmInteger) obj, update, cache, flags));
        } else if (clazz.equals(com.belsatro.sdk.db.realm.model.analytics.BelsatroAnalyticsData.class)) {
            // The 65th and last branch. Its return, like every return in this chain, is the only
            // exit for its class, so each listed class leaves the method either with the proxy's
            // result or with an exception from the schema lookup or the proxy.
            return clazz.cast(com_belsatro_sdk_db_realm_model_analytics_BelsatroAnalyticsDataRealmProxy.copyOrUpdate(realm, (com_belsatro_sdk_db_realm_model_analytics_BelsatroAnalyticsDataRealmProxy.BelsatroAnalyticsDataColumnInfo) realm.getSchema().getColumnInfo(com.belsatro.sdk.db.realm.model.analytics.BelsatroAnalyticsData.class), (com.belsatro.sdk.db.realm.model.analytics.BelsatroAnalyticsData) obj, update, cache, flags));
        } else {
            // Reached only when clazz matches none of the 65 literals. The method declares no
            // checked exceptions, so whatever getMissingProxyClassException yields must be
            // unchecked, and the caller receives it instead of a value; an unknown class never
            // produces a return value.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Maps a model class name to its Realm model class.
     *
     * Resolves Realm model names to their classes for this module. Every persisted model needs an
     * import and a branch below whose string equals that class's simple name. A model left out here
     * cannot be resolved by name and takes the exception path at the end.
     */
    @Override
    public Class<? extends RealmModel> getClazzImpl(String className) {
        // Validation by checkClassName comes before the first equals call, so any exception it
        // raises replaces the missing-proxy exception at the end of the chain and none of the 65
        // comparisons runs.
        RealmProxyMediator.checkClassName(className);

        // String.equals is exact and case-sensitive, so "studioprofilephase", "StudioProfilePhase
        // " with a trailing space, or the fully qualified name all fail every test and end at the
        // final throw. The 65 strings are the simple class names, each distinct, which is what
        // lets a bare simple name pick one class.
        if (className.equals("StudioProfilePhase")) {
            // No proxy type is involved: the branch returns the model class itself, the same Class
            // object as the literal in MODEL_CLASSES, so a result can be looked up in that set or
            // used as a key in the schema map directly.
            return StudioProfilePhase.class;
        } else if (className.equals("BelsatroShareSettings")) {
            return BelsatroShareSettings.class;
        } else if (className.equals("BelsatroNavigationData")) {
            return BelsatroNavigationData.class;
        } else if (className.equals("StudioAppProfile")) {
            return StudioAppProfile.class;
        } else if (className.equals("BelsatroScreenData")) {
            return BelsatroScreenData.class;
        } else if (className.equals("BelsatroAppConfig")) {
            // Names that share a stem, such as the app config and app data entries at tests 6 and
            // 7, never collide here, because equals compares the whole string; a shared prefix
            // alone matches neither branch.
            return BelsatroAppConfig.class;
        } else if (className.equals("BelsatroAppData")) {
            return BelsatroAppData.class;
        } else if (className.equals("BelsatroFollowData")) {
            return BelsatroFollowData.class;
        } else if (className.equals("BelsatroToolbarData")) {
            return BelsatroToolbarData.class;
        } else if (className.equals("BelsatroNavigationBlockData")) {
            // The quoted string and the returned literal are written separately. A rename that
            // updates only identifiers leaves the old quoted name here, so the class would then
            // resolve only under its former name and its new name would reach the exception.
            return BelsatroNavigationBlockData.class;
        } else if (className.equals("BelsatroUpdatePolicy")) {
            return BelsatroUpdatePolicy.class;
        } else if (className.equals("BelsatroSplashData")) {
            return BelsatroSplashData.class;
        } else if (className.equals("BelsatroAnimationData")) {
            return BelsatroAnimationData.class;
        } else if (className.equals("BelsatroCityData")) {
            return BelsatroCityData.class;
        } else if (className.equals("BelsatroStateData")) {
            return BelsatroStateData.class;
        } else if (className.equals("BelsatroCountryData")) {
            return BelsatroCountryData.class;
        } else if (className.equals("BelsatroVideoStream")) {
            return BelsatroVideoStream.class;
        } else if (className.equals("BelsatroImageData")) {
            return BelsatroImageData.class;
        } else if (className.equals("BelsatroBrandData")) {
            return BelsatroBrandData.class;
        } else if (className.equals("BelsatroVideoData")) {
            return BelsatroVideoData.class;
        } else if (className.equals("BelsatroUserData")) {
            return BelsatroUserData.class;
        } else if (className.equals("BelsatroMyProfile")) {
            return BelsatroMyProfile.class;
        } else if (className.equals("AltProvider")) {
            // Test 23. The string must equal the simple class name exactly, so AltProvider
            // resolves only from "AltProvider"; any prefixed, lower-case or package-qualified form
            // fails all 65 tests.
            return AltProvider.class;
        } else if (className.equals("BelsatroSUPData")) {
            return BelsatroSUPData.class;
        } else if (className.equals("BelsatroFeedData")) {
            return BelsatroFeedData.class;
        } else if (className.equals("BelsatroFeedPageData")) {
            return BelsatroFeedPageData.class;
        } else if (className.equals("TopicData")) {
            // Worked case: "TopicData" fails the first 26 comparisons and matches the 27th,
            // returning TopicData.class; "Topicdata" matches nothing and, after 65 failed
            // comparisons, reaches the throw.
            return TopicData.class;
        } else if (className.equals("BelsatroCampaignData")) {
            return BelsatroCampaignData.class;
        } else if (className.equals("BelsatroPurchaseData")) {
            return BelsatroPurchaseData.class;
        } else if (className.equals("MyShopPurchase")) {
            return MyShopPurchase.class;
        } else if (className.equals("BelsatroSubscriptionData")) {
            return BelsatroSubscriptionData.class;
        } else if (className.equals("BelsatroShopPackage")) {
            return BelsatroShopPackage.class;
        } else if (className.equals("BelsatroShop")) {
            return BelsatroShop.class;
        } else if (className.equals("BelsatroWebContent")) {
            return BelsatroWebContent.class;
        } else if (className.equals("BelsatroStyle")) {
            return BelsatroStyle.class;
        } else if (className.equals("BelsatroRectangle")) {
            return BelsatroRectangle.class;
        } else if (className.equals("ArticleFieldData")) {
            return ArticleFieldData.class;
        } else if (className.equals("SlidesData")) {
            // SlidesData is the 38th name tested. The method keeps no state between calls, so
            // every lookup starts again from the first comparison and the same name always costs
            // the same number of equals calls.
            return SlidesData.class;
        } else if (className.equals("BelsatroAdData")) {
            return BelsatroAdData.class;
        } else if (className.equals("BelsatroArticleData")) {
            return BelsatroArticleData.class;
        } else if (className.equals("BelsatroWebControls")) {
            return BelsatroWebControls.class;
        } else if (className.equals("MyVotes")) {
            // MyVotes is test 42. The name-to-class pairs here are the only place where the
            // module's class names exist as strings, so they must track the class names, not the
            // order of any other list.
            return MyVotes.class;
        } else if (className.equals("RenewFreeVote")) {
            return RenewFreeVote.class;
        } else if (className.equals("ContestResultGroup")) {
            return ContestResultGroup.class;
        } else if (className.equals("RatingConfig")) {
            return RatingConfig.class;
        } else if (className.equals("ParticipantInfoField")) {
            return ParticipantInfoField.class;
        } else if (className.equals("SubResultGroup")) {
            return SubResultGroup.class;
        } else if (className.equals("BelsatroContestData")) {
            return BelsatroContestData.class;
        } else if (className.equals("GivenVote")) {
            return GivenVote.class;
        } else if (className.equals("SubRatingData")) {
            // SubRatingData at test 50 and MySubRatingVote at test 53 share the fragment
            // SubRating; a caller passing just that fragment, or either name with a different
            // case, matches neither.
            return SubRatingData.class;
        } else if (className.equals("BelsatroContestParticipant")) {
            return BelsatroContestParticipant.class;
        } else if (className.equals("ParticipantResultGroup")) {
            return ParticipantResultGroup.class;
        } else if (className.equals("MySubRatingVote")) {
            return MySubRatingVote.class;
        } else if (className.equals("ContestConfig")) {
            return ContestConfig.class;
        } else if (className.equals("FreeVoteConfig")) {
            return FreeVoteConfig.class;
        } else if (className.equals("BelsatroVoteButtonConfigData")) {
            return BelsatroVoteButtonConfigData.class;
        } else if (className.equals("StarVoteConfig")) {
            return StarVoteConfig.class;
        } else if (className.equals("MyContestParticipation")) {
            return MyContestParticipation.class;
        } else if (className.equals("SurveyFieldValueData")) {
            // Because matching uses equals rather than startsWith or contains,
            // SurveyFieldValueData at test 59 cannot shadow SurveyFieldData at test 62, and the
            // order of these two branches could be swapped without changing any result.
            return SurveyFieldValueData.class;
        } else if (className.equals("BelsatroSurveyData")) {
            return BelsatroSurveyData.class;
        } else if (className.equals("SurveyFieldAnswer")) {
            return SurveyFieldAnswer.class;
        } else if (className.equals("SurveyFieldData")) {
            return SurveyFieldData.class;
        } else if (className.equals("BelsatroRealmString")) {
            // The name check ignores packages, so these two root-package classes resolve by simple
            // name exactly like the subpackage classes; their simple names must stay unique among
            // all 65.
            return BelsatroRealmString.class;
        } else if (className.equals("BelsatroRealmInteger")) {
            return BelsatroRealmInteger.class;
        } else if (className.equals("BelsatroAnalyticsData")) {
            return BelsatroAnalyticsData.class;
        } else {
            // Unlike the object-based chains, this end uses the String overload of
            // getMissingProxyClassException, called through RealmProxyMediator, so the reported
            // value is the name as given rather than a Class object.
            throw RealmProxyMediator.getMissingProxyClassException(className);
        }
    }

    /**
     * Builds a new map on every call, pairing each of the 65 model classes with the schema
     * description its proxy reports through a static getExpectedObjectSchemaInfo. The keys are the
     * same classes as MODEL_CLASSES, so a consumer can walk either and find one entry per model.
     * Nothing is cached: each call runs all 65 proxy methods again and allocates a fresh HashMap.
     */
    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        // Sized for the 65 puts below, which stay under the 96-entry resize threshold of the
        // 128-bucket table that a requested capacity of 65 produces, as with the model set.
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> infoMap = new HashMap<Class<? extends RealmModel>, OsObjectSchemaInfo>(65);
        // put replaces any value already stored under the same key, so a class listed twice would
        // leave 64 entries with the later value winning; each class appears once here. The map's
        // iteration order is unrelated to the order of these puts.
        infoMap.put(com.belsatro.sdk.db.realm.model.app.StudioProfilePhase.class, com_belsatro_sdk_db_realm_model_app_StudioProfilePhaseRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.belsatro.sdk.db.realm.model.app.BelsatroShareSettings.class, com_belsatro_sdk_db_realm_model_app_BelsatroShareSettingsRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.belsatro.sdk.db.realm.model.app.BelsatroNavigationData.class, com_belsatro_sdk_db_realm_model_app_BelsatroNavigationDataRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.belsatro.sdk.db.realm.model.app.StudioAppProfile.class, com_belsatro_sdk_db_realm_model_app_StudioAppProfileRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.belsatro.sdk.db.realm.model.app.BelsatroScreenData.class, com_belsatro_sdk_db_realm_model_app_BelsatroScreenDataRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.belsatro.sdk.db.realm.model.app.BelsatroAppConfig.class, com_belsatro_sdk_db_realm_model_app_BelsatroAppConfigRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.belsatro.sdk.db.realm.model.app.BelsatroAppData.class, com_belsatro_sdk_db_realm_model_app_BelsatroAppDataRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.belsatro.sdk.db.realm.model.app.BelsatroFollowData.class, com_belsatro_sdk_db_realm_model_app_BelsatroFollowDataRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.belsatro.sdk.db.realm.model.app.BelsatroToolbarData.class, com_belsatro_sdk_db_realm_model_app_BelsatroToolbarDataRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.belsatro.sdk.db.realm.model.app.BelsatroNavigationBlockData.class, com_belsatro_sdk_db_realm_model_app_BelsatroNavigationBlockDataRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.belsatro.sdk.db.realm.model.app.BelsatroUpdatePolicy.class, com_belsatro_sdk_db_realm_model_app_BelsatroUpdatePolicyRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.belsatro.sdk.db.realm.model.app.BelsatroSplashData.class, com_belsatro_sdk_db_realm_model_app_BelsatroSplashDataRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.belsatro.sdk.db.realm.model.app.BelsatroAnimationData.class, com_belsatro_sdk_db_realm_model_app_BelsatroAnimationDataRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.belsatro.sdk.db.realm.model.location.BelsatroCityData.class, com_belsatro_sdk_db_realm_model_location_BelsatroCityDataRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.belsatro.sdk.db.realm.model.location.BelsatroStateData.class, com_belsatro_sdk_db_realm_model_location_BelsatroStateDataRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.belsatro.sdk.db.realm.model.location.BelsatroCountryData.class, com_belsatro_sdk_db_realm_model_location_BelsatroCountryDataRealmProxy.getExpectedObjectSchemaInfo());
        // The key is a fully qualified class literal and the value comes from the proxy whose name
        // encodes that same package and class, so each line pairs one model with its own
        // description as long as both halves are edited together.
        infoMap.put(com.belsatro.sdk.db.realm.model.BelsatroVideoStream.class, com_belsatro_sdk_db_realm_model_BelsatroVideoStreamRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.belsatro.sdk.db.realm.model.BelsatroImageData.class, com_belsatro_sdk_db_realm_model_BelsatroImageDataRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.belsatro.sdk.db.realm.model.brand.BelsatroBrandData.class, com_belsatro_sdk_db_realm_model_brand_BelsatroBrandDataRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.belsatro.sdk.db.realm.model.BelsatroVideoData.class, com_belsatro_sdk_db_realm_model_BelsatroVideoDataRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.belsatro.sdk.db.realm.model.user.BelsatroUserData.class, com_belsatro_sdk_db_realm_model_user_BelsatroUserDataRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.belsatro.sdk.db.realm.model.user.BelsatroMyProfile.class, com_belsatro_sdk_db_realm_model_user_BelsatroMyProfileRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.belsatro.sdk.db.realm.model.user.AltProvider.class, com_belsatro_sdk_db_realm_model_user_AltProviderRealmProxy.getExpectedObjectSchemaInfo());
        // Each getExpectedObjectSchemaInfo is a static call with no arguments, so building the map
        // needs no Realm instance and no open file; the result depends only on the proxy classes
        // present.
        infoMap.put(com.belsatro.sdk.db.realm.model.sup.BelsatroSUPData.class, com_belsatro_sdk_db_realm_model_sup_BelsatroSUPDataRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.belsatro.sdk.db.realm.model.feed.BelsatroFeedData.class, com_belsatro_sdk_db_realm_model_feed_BelsatroFeedDataRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.belsatro.sdk.db.realm.model.feed.BelsatroFeedPageData.class, com_belsatro_sdk_db_realm_model_feed_BelsatroFeedPageDataRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.belsatro.sdk.db.realm.model.feed.TopicData.class, com_belsatro_sdk_db_realm_model_feed_TopicDataRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.belsatro.sdk.db.realm.model.campaign.BelsatroCampaignData.class, com_belsatro_sdk_db_realm_model_campaign_BelsatroCampaignDataRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.belsatro.sdk.db.realm.model.purchase.BelsatroPurchaseData.class, com_belsatro_sdk_db_realm_model_purchase_BelsatroPurchaseDataRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.belsatro.sdk.db.realm.model.purchase.MyShopPurchase.class, com_belsatro_sdk_db_realm_model_purchase_MyShopPurchaseRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.belsatro.sdk.db.realm.model.purchase.BelsatroSubscriptionData.class, com_belsatro_sdk_db_realm_model_purchase_BelsatroSubscriptionDataRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.belsatro.sdk.db.realm.model.purchase.BelsatroShopPackage.class, com_belsatro_sdk_db_realm_model_purchase_BelsatroShopPackageRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.belsatro.sdk.db.realm.model.purchase.BelsatroShop.class, com_belsatro_sdk_db_realm_model_purchase_BelsatroShopRealmProxy.getExpectedObjectSchemaInfo());
        // The article entries, 34 to 41, keep the same key and value shape. A model missing from
        // this map but present in the chains could still be dispatched by them while its schema is
        // not reported here.
        infoMap.put(com.belsatro.sdk.db.realm.model.article.BelsatroWebContent.class, com_belsatro_sdk_db_realm_model_article_BelsatroWebContentRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.belsatro.sdk.db.realm.model.article.BelsatroStyle.class, com_belsatro_sdk_db_realm_model_article_BelsatroStyleRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.belsatro.sdk.db.realm.model.article.BelsatroRectangle.class, com_belsatro_sdk_db_realm_model_article_BelsatroRectangleRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.belsatro.sdk.db.realm.model.article.ArticleFieldData.class, com_belsatro_sdk_db_realm_model_article_ArticleFieldDataRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.belsatro.sdk.db.realm.model.article.SlidesData.class, com_belsatro_sdk_db_realm_model_article_SlidesDataRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.belsatro.sdk.db.realm.model.article.BelsatroAdData.class, com_belsatro_sdk_db_realm_model_article_BelsatroAdDataRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.belsatro.sdk.db.realm.model.article.BelsatroArticleData.class, com_belsatro_sdk_db_realm_model_article_BelsatroArticleDataRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.belsatro.sdk.db.realm.model.article.BelsatroWebControls.class, com_belsatro_sdk_db_realm_model_article_BelsatroWebControlsRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.belsatro.sdk.db.realm.model.contest.MyVotes.class, com_belsatro_sdk_db_realm_model_contest_MyVotesRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.belsatro.sdk.db.realm.model.contest.RenewFreeVote.class, com_belsatro_sdk_db_realm_model_contest_RenewFreeVoteRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.belsatro.sdk.db.realm.model.contest.ContestResultGroup.class, com_belsatro_sdk_db_realm_model_contest_ContestResultGroupRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.belsatro.sdk.db.realm.model.contest.RatingConfig.class, com_belsatro_sdk_db_realm_model_contest_RatingConfigRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.belsatro.sdk.db.realm.model.contest.ParticipantInfoField.class, com_belsatro_sdk_db_realm_model_contest_ParticipantInfoFieldRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.belsatro.sdk.db.realm.model.contest.SubResultGroup.class, com_belsatro_sdk_db_realm_model_contest_SubResultGroupRealmProxy.getExpectedObjectSchemaInfo());
        // The proxy calls run in the order written, so if one of them throws, the partly filled
        // map is dropped with the local variable and no partial map reaches the caller.
        infoMap.put(com.belsatro.sdk.db.realm.model.contest.BelsatroContestData.class, com_belsatro_sdk_db_realm_model_contest_BelsatroContestDataRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.belsatro.sdk.db.realm.model.contest.GivenVote.class, com_belsatro_sdk_db_realm_model_contest_GivenVoteRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.belsatro.sdk.db.realm.model.contest.SubRatingData.class, com_belsatro_sdk_db_realm_model_contest_SubRatingDataRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.belsatro.sdk.db.realm.model.contest.BelsatroContestParticipant.class, com_belsatro_sdk_db_realm_model_contest_BelsatroContestParticipantRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.belsatro.sdk.db.realm.model.contest.ParticipantResultGroup.class, com_belsatro_sdk_db_realm_model_contest_ParticipantResultGroupRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.belsatro.sdk.db.realm.model.contest.MySubRatingVote.class, com_belsatro_sdk_db_realm_model_contest_MySubRatingVoteRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.belsatro.sdk.db.realm.model.contest.ContestConfig.class, com_belsatro_sdk_db_realm_model_contest_ContestConfigRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.belsatro.sdk.db.realm.model.contest.FreeVoteConfig.class, com_belsatro_sdk_db_realm_model_contest_FreeVoteConfigRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.belsatro.sdk.db.realm.model.contest.BelsatroVoteButtonConfigData.class, com_belsatro_sdk_db_realm_model_contest_BelsatroVoteButtonConfigDataRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.belsatro.sdk.db.realm.model.contest.StarVoteConfig.class, com_belsatro_sdk_db_realm_model_contest_StarVoteConfigRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.belsatro.sdk.db.realm.model.contest.MyContestParticipation.class, com_belsatro_sdk_db_realm_model_contest_MyContestParticipationRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.belsatro.sdk.db.realm.model.survey.SurveyFieldValueData.class, com_belsatro_sdk_db_realm_model_survey_SurveyFieldValueDataRealmProxy.getExpectedObjectSchemaInfo());
        // The survey entries, 59 to 62, are keyed by the same Class objects that insertOrUpdate
        // and copyOrUpdate compare against, so a description found here belongs to the class those
        // chains would route to.
        infoMap.put(com.belsatro.sdk.db.realm.model.survey.BelsatroSurveyData.class, com_belsatro_sdk_db_realm_model_survey_BelsatroSurveyDataRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.belsatro.sdk.db.realm.model.survey.SurveyFieldAnswer.class, com_belsatro_sdk_db_realm_model_survey_SurveyFieldAnswerRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.belsatro.sdk.db.realm.model.survey.SurveyFieldData.class, com_belsatro_sdk_db_realm_model_survey_SurveyFieldDataRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.belsatro.sdk.db.realm.model.BelsatroRealmString.class, com_belsatro_sdk_db_realm_model_BelsatroRealmStringRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.belsatro.sdk.db.realm.model.BelsatroRealmInteger.class, com_belsatro_sdk_db_realm_model_BelsatroRealmIntegerRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.belsatro.sdk.db.realm.model.analytics.BelsatroAnalyticsData.class, com_belsatro_sdk_db_realm_model_analytics_BelsatroAnalyticsDataRealmProxy.getExpectedObjectSchemaInfo());
        // Returns the HashMap itself, not a read-only view, so a caller may add or remove entries;
        // such changes stay with that caller's map because the next call builds a new one.
        return infoMap;
    }

    /**
     * Hands out the set built in the static initializer; no work and no allocation happen per
     * call, in contrast with getExpectedObjectSchemaInfoMap, which rebuilds its map each time. Its
     * members are the same 65 classes that the four dispatch chains test for.
     */
    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        return MODEL_CLASSES;
    }

    /**
     * Writes one model object, whether managed or unmanaged, by handing it to the proxy class for
     * its model type. The cache map is passed unchanged to that proxy, so every write that shares
     * the map also shares whatever the proxy records in it. The long that comes back is the
     * proxy's result, returned unchanged.
     *
     * Picks the proxy for a model's class and delegates the write to it.
     */
    @Override
    public long insertOrUpdate(Realm realm, RealmModel object, Map<RealmModel,Long> cache) {
        // Unlike copyOrUpdate, clazz is a raw Class, so the branch casts need no type parameter
        // and the method returns a primitive long rather than an object. Only a RealmObjectProxy
        // is unwrapped to its superclass; any other object is matched by its own runtime class. A
        // null object fails instanceof and then throws NullPointerException at getClass before any
        // test.
        Class clazz = (object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass();
        // The chain is a linear series of exact class comparisons with 65 branches. A model near
        // the end, such as BelsatroAnalyticsData, costs 65 equals calls, and an unknown class
        // costs all 65 before it throws. Each class appears in only one branch, so the order of
        // the branches does not change which proxy is chosen. A new model class needs its own
        // branch here, or its writes fail at the final else.
        if (clazz.equals(com.belsatro.sdk.db.realm.model.app.StudioProfilePhase.class)) {
            // This chain passes only realm, the cast object and cache to the proxy; no column info
            // is fetched from the schema, and there is no update flag or import-flag set, unlike
            // copyOrUpdate. The cache here maps objects to longs rather than to proxies, so a map
            // built for one method cannot be handed to the other.
            return com_belsatro_sdk_db_realm_model_app_StudioProfilePhaseRealmProxy.insertOrUpdate(realm, (com.belsatro.sdk.db.realm.model.app.StudioProfilePhase) object, cache);
        } else if (clazz.equals(com.belsatro.sdk.db.realm.model.app.BelsatroShareSettings.class)) {
            return com_belsatro_sdk_db_realm_model_app_BelsatroShareSettingsRealmProxy.insertOrUpdate(realm, (com.belsatro.sdk.db.realm.model.app.BelsatroShareSettings) object, cache);
        } else if (clazz.equals(com.belsatro.sdk.db.realm.model.app.BelsatroNavigationData.class)) {
            return com_belsatro_sdk_db_realm_model_app_BelsatroNavigationDataRealmProxy.insertOrUpdate(realm, (com.belsatro.sdk.db.realm.model.app.BelsatroNavigationData) object, cache);
        } else if (clazz.equals(com.belsatro.sdk.db.realm.model.app.StudioAppProfile.class)) {
            return com_belsatro_sdk_db_realm_model_app_StudioAppProfileRealmProxy.insertOrUpdate(realm, (com.belsatro.sdk.db.realm.model.app.StudioAppProfile) object, cache);
        } else if (clazz.equals(com.belsatro.sdk.db.realm.model.app.BelsatroScreenData.class)) {
            return com_belsatro_sdk_db_realm_model_app_BelsatroScreenDataRealmProxy.insertOrUpdate(realm, (com.belsatro.sdk.db.realm.model.app.BelsatroScreenData) object, cache);
        } else if (clazz.equals(com.belsatro.sdk.db.realm.model.app.BelsatroAppConfig.class)) {
            return com_belsatro_sdk_db_realm_model_app_BelsatroAppConfigRealmProxy.insertOrUpdate(realm, (com.belsatro.sdk.db.realm.model.app.BelsatroAppConfig) object, cache);
        } else if (clazz.equals(com.belsatro.sdk.db.realm.model.app.BelsatroAppData.class)) {
            // This method never dereferences realm itself; it is handed to the proxy exactly as
            // received, so what a null realm does depends entirely on the proxy called in the
            // matching branch.
            return com_belsatro_sdk_db_realm_model_app_BelsatroAppDataRealmProxy.insertOrUpdate(realm, (com.belsatro.sdk.db.realm.model.app.BelsatroAppData) object, cache);
        } else if (clazz.equals(com.belsatro.sdk.db.realm.model.app.BelsatroFollowData.class)) {
            return com_belsatro_sdk_db_realm_model_app_BelsatroFollowDataRealmProxy.insertOrUpdate(realm, (com.belsatro.sdk.db.realm.model.app.BelsatroFollowData) object, cache);
        } else if (clazz.equals(com.belsatro.sdk.db.realm.model.app.BelsatroToolbarData.class)) {
            return com_belsatro_sdk_db_realm_model_app_BelsatroToolbarDataRealmProxy.insertOrUpdate(realm, (com.belsatro.sdk.db.realm.model.app.BelsatroToolbarData) object, cache);
        } else if (clazz.equals(com.belsatro.sdk.db.realm.model.app.BelsatroNavigationBlockData.class)) {
            return com_belsatro_sdk_db_realm_model_app_BelsatroNavigationBlockDataRealmProxy.insertOrUpdate(realm, (com.belsatro.sdk.db.realm.model.app.BelsatroNavigationBlockData) object, cache);
        } else if (clazz.equals(com.belsatro.sdk.db.realm.model.app.BelsatroUpdatePolicy.class)) {
            return com_belsatro_sdk_db_realm_model_app_BelsatroUpdatePolicyRealmProxy.insertOrUpdate(realm, (com.belsatro.sdk.db.realm.model.app.BelsatroUpdatePolicy) object, cache);
        } else if (clazz.equals(com.belsatro.sdk.db.realm.model.app.BelsatroSplashData.class)) {
            return com_belsatro_sdk_db_realm_model_app_BelsatroSplashDataRealmProxy.insertOrUpdate(realm, (com.belsatro.sdk.db.realm.model.app.BelsatroSplashData) object, cache);
        } else if (clazz.equals(com.belsatro.sdk.db.realm.model.app.BelsatroAnimationData.class)) {
            return com_belsatro_sdk_db_realm_model_app_BelsatroAnimationDataRealmProxy.insertOrUpdate(realm, (com.belsatro.sdk.db.realm.model.app.BelsatroAnimationData) object, cache);
        } else if (clazz.equals(com.belsatro.sdk.db.realm.model.location.BelsatroCityData.class)) {
            // Every branch returns at once, so control never continues past a match, and the
            // else-if form means no later condition is evaluated after one succeeds; the location
            // classes here are tests 14 to 16.
            return com_belsatro_sdk_db_realm_model_location_BelsatroCityDataRealmProxy.insertOrUpdate(realm, (com.belsatro.sdk.db.realm.model.location.BelsatroCityData) object, cache);
        } else if (clazz.equals(com.belsatro.sdk.db.realm.model.location.BelsatroStateData.class)) {
            return com_belsatro_sdk_db_realm_model_location_BelsatroStateDataRealmProxy.insertOrUpdate(realm, (com.belsatro.sdk.db.realm.model.location.BelsatroStateData) object, cache);
        } else if (clazz.equals(com.belsatro.sdk.db.realm.model.location.BelsatroCountryData.class)) {
            return com_belsatro_sdk_db_realm_model_location_BelsatroCountryDataRealmProxy.insertOrUpdate(realm, (com.belsatro.sdk.db.realm.model.location.BelsatroCountryData) object, cache);
        } else if (clazz.equals(com.belsatro.sdk.db.realm.model.BelsatroVideoStream.class)) {
            return com_belsatro_sdk_db_realm_model_BelsatroVideoStreamRealmProxy.insertOrUpdate(realm, (com.belsatro.sdk.db.realm.model.BelsatroVideoStream) object, cache);
        } else if (clazz.equals(com.belsatro.sdk.db.realm.model.BelsatroImageData.class)) {
            return com_belsatro_sdk_db_realm_model_BelsatroImageDataRealmProxy.insertOrUpdate(realm, (com.belsatro.sdk.db.realm.model.BelsatroImageData) object, cache);
        } else if (clazz.equals(com.belsatro.sdk.db.realm.model.brand.BelsatroBrandData.class)) {
            return com_belsatro_sdk_db_realm_model_brand_BelsatroBrandDataRealmProxy.insertOrUpdate(realm, (com.belsatro.sdk.db.realm.model.brand.BelsatroBrandData) object, cache);
        } else if (clazz.equals(com.belsatro.sdk.db.realm.model.BelsatroVideoData.class)) {
            return com_belsatro_sdk_db_realm_model_BelsatroVideoDataRealmProxy.insertOrUpdate(realm, (com.belsatro.sdk.db.realm.model.BelsatroVideoData) object, cache);
        } else if (clazz.equals(com.belsatro.sdk.db.realm.model.user.BelsatroUserData.class)) {
            return com_belsatro_sdk_db_realm_model_user_BelsatroUserDataRealmProxy.insertOrUpdate(realm, (com.belsatro.sdk.db.realm.model.user.BelsatroUserData) object, cache);
        } else if (clazz.equals(com.belsatro.sdk.db.realm.model.user.BelsatroMyProfile.class)) {
            return com_belsatro_sdk_db_realm_model_user_BelsatroMyProfileRealmProxy.insertOrUpdate(realm, (com.belsatro.sdk.db.realm.model.user.BelsatroMyProfile) object, cache);
        } else if (clazz.equals(com.belsatro.sdk.db.realm.model.user.AltProvider.class)) {
            // Test 23. The cast to AltProvider cannot fail, since reaching this line means object
            // is an AltProvider or a RealmObjectProxy whose superclass is AltProvider.
            return com_belsatro_sdk_db_realm_model_user_AltProviderRealmProxy.insertOrUpdate(realm, (com.belsatro.sdk.db.realm.model.user.AltProvider) object, cache);
        } else if (clazz.equals(com.belsatro.sdk.db.realm.model.sup.BelsatroSUPData.class)) {
            return com_belsatro_sdk_db_realm_model_sup_BelsatroSUPDataRealmProxy.insertOrUpdate(realm, (com.belsatro.sdk.db.realm.model.sup.BelsatroSUPData) object, cache);
        } else if (clazz.equals(com.belsatro.sdk.db.realm.model.feed.BelsatroFeedData.class)) {
            return com_belsatro_sdk_db_realm_model_feed_BelsatroFeedDataRealmProxy.insertOrUpdate(realm, (com.belsatro.sdk.db.realm.model.feed.BelsatroFeedData) object, cache);
        } else if (clazz.equals(com.belsatro.sdk.db.realm.model.feed.BelsatroFeedPageData.class)) {
            return com_belsatro_sdk_db_realm_model_feed_BelsatroFeedPageDataRealmProxy.insertOrUpdate(realm, (com.belsatro.sdk.db.realm.model.feed.BelsatroFeedPageData) object, cache);
        } else if (clazz.equals(com.belsatro.sdk.db.realm.model.feed.TopicData.class)) {
            return com_belsatro_sdk_db_realm_model_feed_TopicDataRealmProxy.insertOrUpdate(realm, (com.belsatro.sdk.db.realm.model.feed.TopicData) object, cache);
        } else if (clazz.equals(com.belsatro.sdk.db.realm.model.campaign.BelsatroCampaignData.class)) {
            return com_belsatro_sdk_db_realm_model_campaign_BelsatroCampaignDataRealmProxy.insertOrUpdate(realm, (com.belsatro.sdk.db.realm.model.campaign.BelsatroCampaignData) object, cache);
        } else if (clazz.equals(com.belsatro.sdk.db.realm.model.purchase.BelsatroPurchaseData.class)) {
            return com_belsatro_sdk_db_realm_model_purchase_BelsatroPurchaseDataRealmProxy.insertOrUpdate(realm, (com.belsatro.sdk.db.realm.model.purchase.BelsatroPurchaseData) object, cache);
        } else if (clazz.equals(com.belsatro.sdk.db.realm.model.purchase.MyShopPurchase.class)) {
            return com_belsatro_sdk_db_realm_model_purchase_MyShopPurchaseRealmProxy.insertOrUpdate(realm, (com.belsatro.sdk.db.realm.model.purchase.MyShopPurchase) object, cache);
        } else if (clazz.equals(com.belsatro.sdk.db.realm.model.purchase.BelsatroSubscriptionData.class)) {
            return com_belsatro_sdk_db_realm_model_purchase_BelsatroSubscriptionDataRealmProxy.insertOrUpdate(realm, (com.belsatro.sdk.db.realm.model.purchase.BelsatroSubscriptionData) object, cache);
        } else if (clazz.equals(com.belsatro.sdk.db.realm.model.purchase.BelsatroShopPackage.class)) {
            return com_belsatro_sdk_db_realm_model_purchase_BelsatroShopPackageRealmProxy.insertOrUpdate(realm, (com.belsatro.sdk.db.realm.model.purchase.BelsatroShopPackage) object, cache);
        } else if (clazz.equals(com.belsatro.sdk.db.realm.model.purchase.BelsatroShop.class)) {
            return com_belsatro_sdk_db_realm_model_purchase_BelsatroShopRealmProxy.insertOrUpdate(realm, (com.belsatro.sdk.db.realm.model.purchase.BelsatroShop) object, cache);
        } else if (clazz.equals(com.belsatro.sdk.db.realm.model.article.BelsatroWebContent.class)) {
            // The article classes start here at test 34. Each branch casts with the fully
            // qualified name although the imports allow the short one; both name the same class,
            // so the form chosen does not affect which branch matches.
            return com_belsatro_sdk_db_realm_model_article_BelsatroWebContentRealmProxy.insertOrUpdate(realm, (com.belsatro.sdk.db.realm.model.article.BelsatroWebContent) object, cache);
        } else if (clazz.equals(com.belsatro.sdk.db.realm.model.article.BelsatroStyle.class)) {
            return com_belsatro_sdk_db_realm_model_article_BelsatroStyleRealmProxy.insertOrUpdate(realm, (com.belsatro.sdk.db.realm.model.article.BelsatroStyle) object, cache);
        } else if (clazz.equals(com.belsatro.sdk.db.realm.model.article.BelsatroRectangle.class)) {
            return com_belsatro_sdk_db_realm_model_article_BelsatroRectangleRealmProxy.insertOrUpdate(realm, (com.belsatro.sdk.db.realm.model.article.BelsatroRectangle) object, cache);
        } else if (clazz.equals(com.belsatro.sdk.db.realm.model.article.ArticleFieldData.class)) {
            return com_belsatro_sdk_db_realm_model_article_ArticleFieldDataRealmProxy.insertOrUpdate(realm, (com.belsatro.sdk.db.realm.model.article.ArticleFieldData) object, cache);
        } else if (clazz.equals(com.belsatro.sdk.db.realm.model.article.SlidesData.class)) {
            return com_belsatro_sdk_db_realm_model_article_SlidesDataRealmProxy.insertOrUpdate(realm, (com.belsatro.sdk.db.realm.model.article.SlidesData) object, cache);
        } else if (clazz.equals(com.belsatro.sdk.db.realm.model.article.BelsatroAdData.class)) {
            return com_belsatro_sdk_db_realm_model_article_BelsatroAdDataRealmProxy.insertOrUpdate(realm, (com.belsatro.sdk.db.realm.model.article.BelsatroAdData) object, cache);
        } else if (clazz.equals(com.belsatro.sdk.db.realm.model.article.BelsatroArticleData.class)) {
            return com_belsatro_sdk_db_realm_model_article_BelsatroArticleDataRealmProxy.insertOrUpdate(realm, (com.belsatro.sdk.db.realm.model.article.BelsatroArticleData) object, cache);
        } else if (clazz.equals(com.belsatro.sdk.db.realm.model.article.BelsatroWebControls.class)) {
            return com_belsatro_sdk_db_realm_model_article_BelsatroWebControlsRealmProxy.insertOrUpdate(realm, (com.belsatro.sdk.db.realm.model.article.BelsatroWebControls) object, cache);
        } else if (clazz.equals(com.belsatro.sdk.db.realm.model.contest.MyVotes.class)) {
            return com_belsatro_sdk_db_realm_model_contest_MyVotesRealmProxy.insertOrUpdate(realm, (com.belsatro.sdk.db.realm.model.contest.MyVotes) object, cache);
        } else if (clazz.equals(com.belsatro.sdk.db.realm.model.contest.RenewFreeVote.class)) {
            return com_belsatro_sdk_db_realm_model_contest_RenewFreeVoteRealmProxy.insertOrUpdate(realm, (com.belsatro.sdk.db.realm.model.contest.RenewFreeVote) object, cache);
        } else if (clazz.equals(com.belsatro.sdk.db.realm.model.contest.ContestResultGroup.class)) {
            return com_belsatro_sdk_db_realm_model_contest_ContestResultGroupRealmProxy.insertOrUpdate(realm, (com.belsatro.sdk.db.realm.model.contest.ContestResultGroup) object, cache);
        } else if (clazz.equals(com.belsatro.sdk.db.realm.model.contest.RatingConfig.class)) {
            // RatingConfig is test 45; a RatingConfig object is compared against 44 other classes
            // first, each comparison an identity check on Class objects with no side effects.
            return com_belsatro_sdk_db_realm_model_contest_RatingConfigRealmProxy.insertOrUpdate(realm, (com.belsatro.sdk.db.realm.model.contest.RatingConfig) object, cache);
        } else if (clazz.equals(com.belsatro.sdk.db.realm.model.contest.ParticipantInfoField.class)) {
            return com_belsatro_sdk_db_realm_model_contest_ParticipantInfoFieldRealmProxy.insertOrUpdate(realm, (com.belsatro.sdk.db.realm.model.contest.ParticipantInfoField) object, cache);
        } else if (clazz.equals(com.belsatro.sdk.db.realm.model.contest.SubResultGroup.class)) {
            return com_belsatro_sdk_db_realm_model_contest_SubResultGroupRealmProxy.insertOrUpdate(realm, (com.belsatro.sdk.db.realm.model.contest.SubResultGroup) object, cache);
        } else if (clazz.equals(com.belsatro.sdk.db.realm.model.contest.BelsatroContestData.class)) {
            return com_belsatro_sdk_db_realm_model_contest_BelsatroContestDataRealmProxy.insertOrUpdate(realm, (com.belsatro.sdk.db.realm.model.contest.BelsatroContestData) object, cache);
        } else if (clazz.equals(com.belsatro.sdk.db.realm.model.contest.GivenVote.class)) {
            // Worked case: a managed GivenVote proxy has GivenVote as its superclass, so it is
            // matched at test 49 and its long comes from the GivenVote proxy; an unmanaged
            // GivenVote reaches the same branch through its own getClass.
            return com_belsatro_sdk_db_realm_model_contest_GivenVoteRealmProxy.insertOrUpdate(realm, (com.belsatro.sdk.db.realm.model.contest.GivenVote) object, cache);
        } else if (clazz.equals(com.belsatro.sdk.db.realm.model.contest.SubRatingData.class)) {
            return com_belsatro_sdk_db_realm_model_contest_SubRatingDataRealmProxy.insertOrUpdate(realm, (com.belsatro.sdk.db.realm.model.contest.SubRatingData) object, cache);
        } else if (clazz.equals(com.belsatro.sdk.db.realm.model.contest.BelsatroContestParticipant.class)) {
            return com_belsatro_sdk_db_realm_model_contest_BelsatroContestParticipantRealmProxy.insertOrUpdate(realm, (com.belsatro.sdk.db.realm.model.contest.BelsatroContestParticipant) object, cache);
        } else if (clazz.equals(com.belsatro.sdk.db.realm.model.contest.ParticipantResultGroup.class)) {
            return com_belsatro_sdk_db_realm_model_contest_ParticipantResultGroupRealmProxy.insertOrUpdate(realm, (com.belsatro.sdk.db.realm.model.contest.ParticipantResultGroup) object, cache);
        } else if (clazz.equals(com.belsatro.sdk.db.realm.model.contest.MySubRatingVote.class)) {
            return com_belsatro_sdk_db_realm_model_contest_MySubRatingVoteRealmProxy.insertOrUpdate(realm, (com.belsatro.sdk.db.realm.model.contest.MySubRatingVote) object, cache);
        } else if (clazz.equals(com.belsatro.sdk.db.realm.model.contest.ContestConfig.class)) {
            // ContestConfig at test 54, FreeVoteConfig at 55 and StarVoteConfig at 57 are separate
            // classes with separate proxies, so a write of one never goes through another's proxy
            // even though their names end alike.
            return com_belsatro_sdk_db_realm_model_contest_ContestConfigRealmProxy.insertOrUpdate(realm, (com.belsatro.sdk.db.realm.model.contest.ContestConfig) object, cache);
        } else if (clazz.equals(com.belsatro.sdk.db.realm.model.contest.FreeVoteConfig.class)) {
            return com_belsatro_sdk_db_realm_model_contest_FreeVoteConfigRealmProxy.insertOrUpdate(realm, (com.belsatro.sdk.db.realm.model.contest.FreeVoteConfig) object, cache);
        } else if (clazz.equals(com.belsatro.sdk.db.realm.model.contest.BelsatroVoteButtonConfigData.class)) {
            return com_belsatro_sdk_db_realm_model_contest_BelsatroVoteButtonConfigDataRealmProxy.insertOrUpdate(realm, (com.belsatro.sdk.db.realm.model.contest.BelsatroVoteButtonConfigData) object, cache);
        } else if (clazz.equals(com.belsatro.sdk.db.realm.model.contest.StarVoteConfig.class)) {
            return com_belsatro_sdk_db_realm_model_contest_StarVoteConfigRealmProxy.insertOrUpdate(realm, (com.belsatro.sdk.db.realm.model.contest.StarVoteConfig) object, cache);
        } else if (clazz.equals(com.belsatro.sdk.db.realm.model.contest.MyContestParticipation.class)) {
            return com_belsatro_sdk_db_realm_model_contest_MyContestParticipationRealmProxy.insertOrUpdate(realm, (com.belsatro.sdk.db.realm.model.contest.MyContestParticipation) object, cache);
        } else if (clazz.equals(com.belsatro.sdk.db.realm.model.survey.SurveyFieldValueData.class)) {
            return com_belsatro_sdk_db_realm_model_survey_SurveyFieldValueDataRealmProxy.insertOrUpdate(realm, (com.belsatro.sdk.db.realm.model.survey.SurveyFieldValueData) object, cache);
        } else if (clazz.equals(com.belsatro.sdk.db.realm.model.survey.BelsatroSurveyData.class)) {
            return com_belsatro_sdk_db_realm_model_survey_BelsatroSurveyDataRealmProxy.insertOrUpdate(realm, (com.belsatro.sdk.db.realm.model.survey.BelsatroSurveyData) object, cache);
        } else if (clazz.equals(com.belsatro.sdk.db.realm.model.survey.SurveyFieldAnswer.class)) {
            return com_belsatro_sdk_db_realm_model_survey_SurveyFieldAnswerRealmProxy.insertOrUpdate(realm, (com.belsatro.sdk.db.realm.model.survey.SurveyFieldAnswer) object, cache);
        } else if (clazz.equals(com.belsatro.sdk.db.realm.model.survey.SurveyFieldData.class)) {
            // SurveyFieldData is test 62; the three branches after it are the root-package pair
            // and the final class, so only three more comparisons separate this branch from the
            // exception.
            return com_belsatro_sdk_db_realm_model_survey_SurveyFieldDataRealmProxy.insertOrUpdate(realm, (com.belsatro.sdk.db.realm.model.survey.SurveyFieldData) object, cache);
        } else if (clazz.equals(com.belsatro.sdk.db.realm.model.BelsatroRealmString.class)) {
            return com_belsatro_sdk_db_realm_model_BelsatroRealmStringRealmProxy.insertOrUpdate(realm, (com.belsatro.sdk.db.realm.model.BelsatroRealmString) object, cache);
        } else if (clazz.equals(com.belsatro.sdk.db.realm.model.BelsatroRealmInteger.class)) {
            return com_belsatro_sdk_db_realm_model_BelsatroRealmIntegerRealmProxy.insertOrUpdate(realm, (com.belsatro.sdk.db.realm.model.BelsatroRealmInteger) object, cache);
        } else if (clazz.equals(com.belsatro.sdk.db.realm.model.analytics.BelsatroAnalyticsData.class)) {
            // The final branch, test 65. The long it returns comes from the proxy of the last
            // listed class and is passed back to the caller without change.
            return com_belsatro_sdk_db_realm_model_analytics_BelsatroAnalyticsDataRealmProxy.insertOrUpdate(realm, (com.belsatro.sdk.db.realm.model.analytics.BelsatroAnalyticsData) object, cache);
        } else {
            // Reached after all 65 tests fail, which covers any class outside this module and any
            // non-proxy subclass of a listed model. No proxy method has run at this point, so this
            // call has written nothing through a proxy before throwing.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Rejects embedded-object updates for every model class known to this mediator,
     * since none of them is embedded, and throws when the model's class has no proxy.
     *
     * This mediator answers only for the model classes listed in the branches below. Any class outside
     * that list is reported through getMissingProxyClassException, so the list here must match the set
     * of models the module serves.
     */
    @Override
    public <E extends RealmModel> void updateEmbeddedObject(Realm realm, E unmanagedSource, E managedDestination, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // The destination is a generated proxy, so its superclass is the model class
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) managedDestination.getClass().getSuperclass();

        // If managedDestination were a plain model instance rather than a proxy, getSuperclass
        // would give the model's own parent type, which matches a branch only if that parent is
        // itself a listed model; otherwise it ends at getMissingProxyClassException. A null
        // managedDestination throws NullPointerException at getClass before any test.
        if (clazz.equals(StudioProfilePhase.class)) {
            // The argument to getNotEmbeddedClassException is a quoted fully qualified class name
            // that the compiler does not check against the class literal in the condition. Moving
            // or renaming a model leaves this string naming the old class unless it is changed by
            // hand.
            throw getNotEmbeddedClassException("com.belsatro.sdk.db.realm.model.app.StudioProfilePhase");
        } else if (clazz.equals(BelsatroShareSettings.class)) {
            throw getNotEmbeddedClassException("com.belsatro.sdk.db.realm.model.app.BelsatroShareSettings");
        } else if (clazz.equals(BelsatroNavigationData.class)) {
            throw getNotEmbeddedClassException("com.belsatro.sdk.db.realm.model.app.BelsatroNavigationData");
        } else if (clazz.equals(StudioAppProfile.class)) {
            throw getNotEmbeddedClassException("com.belsatro.sdk.db.realm.model.app.StudioAppProfile");
        } else if (clazz.equals(BelsatroScreenData.class)) {
            // These conditions use the imported simple class literals, unlike the qualified
            // literals in copyOrUpdate and insertOrUpdate, yet they name the same 65 classes in
            // the same order; the fifth test here matches the same class as the fifth test there.
            throw getNotEmbeddedClassException("com.belsatro.sdk.db.realm.model.app.BelsatroScreenData");
        } else if (clazz.equals(BelsatroAppConfig.class)) {
            throw getNotEmbeddedClassException("com.belsatro.sdk.db.realm.model.app.BelsatroAppConfig");
        } else if (clazz.equals(BelsatroAppData.class)) {
            throw getNotEmbeddedClassException("com.belsatro.sdk.db.realm.model.app.BelsatroAppData");
        } else if (clazz.equals(BelsatroFollowData.class)) {
            throw getNotEmbeddedClassException("com.belsatro.sdk.db.realm.model.app.BelsatroFollowData");
        } else if (clazz.equals(BelsatroToolbarData.class)) {
            throw getNotEmbeddedClassException("com.belsatro.sdk.db.realm.model.app.BelsatroToolbarData");
        } else if (clazz.equals(BelsatroNavigationBlockData.class)) {
            throw getNotEmbeddedClassException("com.belsatro.sdk.db.realm.model.app.BelsatroNavigationBlockData");
        } else if (clazz.equals(BelsatroUpdatePolicy.class)) {
            throw getNotEmbeddedClassException("com.belsatro.sdk.db.realm.model.app.BelsatroUpdatePolicy");
        } else if (clazz.equals(BelsatroSplashData.class)) {
            throw getNotEmbeddedClassException("com.belsatro.sdk.db.realm.model.app.BelsatroSplashData");
        } else if (clazz.equals(BelsatroAnimationData.class)) {
            throw getNotEmbeddedClassException("com.belsatro.sdk.db.realm.model.app.BelsatroAnimationData");
        } else if (clazz.equals(BelsatroCityData.class)) {
            // For the city class at test 14, the destination's superclass is compared with 13
            // earlier classes before this branch throws; no update is made on this path or any
            // other in the method.
            throw getNotEmbeddedClassException("com.belsatro.sdk.db.realm.model.location.BelsatroCityData");
        } else if (clazz.equals(BelsatroStateData.class)) {
            throw getNotEmbeddedClassException("com.belsatro.sdk.db.realm.model.location.BelsatroStateData");
        } else if (clazz.equals(BelsatroCountryData.class)) {
            throw getNotEmbeddedClassException("com.belsatro.sdk.db.realm.model.location.BelsatroCountryData");
        } else if (clazz.equals(BelsatroVideoStream.class)) {
            throw getNotEmbeddedClassException("com.belsatro.sdk.db.realm.model.BelsatroVideoStream");
        } else if (clazz.equals(BelsatroImageData.class)) {
            throw getNotEmbeddedClassException("com.belsatro.sdk.db.realm.model.BelsatroImageData");
        } else if (clazz.equals(BelsatroBrandData.class)) {
            throw getNotEmbeddedClassException("com.belsatro.sdk.db.realm.model.brand.BelsatroBrandData");
        } else if (clazz.equals(BelsatroVideoData.class)) {
            // Test 20. Each message string repeats the package of its class, here the root model
            // package, so the exception text tells a reader exactly which class was rejected even
            // when simple names elsewhere would be ambiguous.
            throw getNotEmbeddedClassException("com.belsatro.sdk.db.realm.model.BelsatroVideoData");
        } else if (clazz.equals(BelsatroUserData.class)) {
            throw getNotEmbeddedClassException("com.belsatro.sdk.db.realm.model.user.BelsatroUserData");
        } else if (clazz.equals(BelsatroMyProfile.class)) {
            throw getNotEmbeddedClassException("com.belsatro.sdk.db.realm.model.user.BelsatroMyProfile");
        } else if (clazz.equals(AltProvider.class)) {
            throw getNotEmbeddedClassException("com.belsatro.sdk.db.realm.model.user.AltProvider");
        } else if (clazz.equals(BelsatroSUPData.class)) {
            throw getNotEmbeddedClassException("com.belsatro.sdk.db.realm.model.sup.BelsatroSUPData");
        } else if (clazz.equals(BelsatroFeedData.class)) {
            throw getNotEmbeddedClassException("com.belsatro.sdk.db.realm.model.feed.BelsatroFeedData");
        } else if (clazz.equals(BelsatroFeedPageData.class)) {
            throw getNotEmbeddedClassException("com.belsatro.sdk.db.realm.model.feed.BelsatroFeedPageData");
        } else if (clazz.equals(TopicData.class)) {
            throw getNotEmbeddedClassException("com.belsatro.sdk.db.realm.model.feed.TopicData");
        } else if (clazz.equals(BelsatroCampaignData.class)) {
            // Because all 65 branches throw, the method has no normal completion for any input: a
            // listed class yields the not-embedded exception, an unlisted one the missing-proxy
            // exception, and a null destination a NullPointerException.
            throw getNotEmbeddedClassException("com.belsatro.sdk.db.realm.model.campaign.BelsatroCampaignData");
        } else if (clazz.equals(BelsatroPurchaseData.class)) {
            throw getNotEmbeddedClassException("com.belsatro.sdk.db.realm.model.purchase.BelsatroPurchaseData");
        } else if (clazz.equals(MyShopPurchase.class)) {
            throw getNotEmbeddedClassException("com.belsatro.sdk.db.realm.model.purchase.MyShopPurchase");
        } else if (clazz.equals(BelsatroSubscriptionData.class)) {
            throw getNotEmbeddedClassException("com.belsatro.sdk.db.realm.model.purchase.BelsatroSubscriptionData");
        } else if (clazz.equals(BelsatroShopPackage.class)) {
            throw getNotEmbeddedClassException("com.belsatro.sdk.db.realm.model.purchase.BelsatroShopPackage");
        } else if (clazz.equals(BelsatroShop.class)) {
            throw getNotEmbeddedClassException("com.belsatro.sdk.db.realm.model.purchase.BelsatroShop");
        } else if (clazz.equals(BelsatroWebContent.class)) {
            // The article classes begin here at test 34; their message strings all carry the
            // article subpackage, matching the imports at the top of the file.
            throw getNotEmbeddedClassException("com.belsatro.sdk.db.realm.model.article.BelsatroWebContent");
        } else if (clazz.equals(BelsatroStyle.class)) {
            throw getNotEmbeddedClassException("com.belsatro.sdk.db.realm.model.article.BelsatroStyle");
        } else if (clazz.equals(BelsatroRectangle.class)) {
            throw getNotEmbeddedClassException("com.belsatro.sdk.db.realm.model.article.BelsatroRectangle");
        } else if (clazz.equals(ArticleFieldData.class)) {
            throw getNotEmbeddedClassException("com.belsatro.sdk.db.realm.model.article.ArticleFieldData");
        } else if (clazz.equals(SlidesData.class)) {
            throw getNotEmbeddedClassException("com.belsatro.sdk.db.realm.model.article.SlidesData");
        } else if (clazz.equals(BelsatroAdData.class)) {
            throw getNotEmbeddedClassException("com.belsatro.sdk.db.realm.model.article.BelsatroAdData");
        } else if (clazz.equals(BelsatroArticleData.class)) {
            throw getNotEmbeddedClassException("com.belsatro.sdk.db.realm.model.article.BelsatroArticleData");
        } else if (clazz.equals(BelsatroWebControls.class)) {
            throw getNotEmbeddedClassException("com.belsatro.sdk.db.realm.model.article.BelsatroWebControls");
        } else if (clazz.equals(MyVotes.class)) {
            // Worked case: a managed MyVotes proxy as destination gives clazz MyVotes, fails 41
            // tests, matches the 42nd and throws with a message argument naming the MyVotes class
            // in the contest subpackage.
            throw getNotEmbeddedClassException("com.belsatro.sdk.db.realm.model.contest.MyVotes");
        } else if (clazz.equals(RenewFreeVote.class)) {
            throw getNotEmbeddedClassException("com.belsatro.sdk.db.realm.model.contest.RenewFreeVote");
        } else if (clazz.equals(ContestResultGroup.class)) {
            throw getNotEmbeddedClassException("com.belsatro.sdk.db.realm.model.contest.ContestResultGroup");
        } else if (clazz.equals(RatingConfig.class)) {
            throw getNotEmbeddedClassException("com.belsatro.sdk.db.realm.model.contest.RatingConfig");
        } else if (clazz.equals(ParticipantInfoField.class)) {
            throw getNotEmbeddedClassException("com.belsatro.sdk.db.realm.model.contest.ParticipantInfoField");
        } else if (clazz.equals(SubResultGroup.class)) {
            throw getNotEmbeddedClassException("com.belsatro.sdk.db.realm.model.contest.SubResultGroup");
        } else if (clazz.equals(BelsatroContestData.class)) {
            // Test 48. The method is declared void and generic in E, but since every path throws,
            // E only constrains the caller to pass a source and destination of the same static
            // type.
            throw getNotEmbeddedClassException("com.belsatro.sdk.db.realm.model.contest.BelsatroContestData");
        } else if (clazz.equals(GivenVote.class)) {
            throw getNotEmbeddedClassException("com.belsatro.sdk.db.realm.model.contest.GivenVote");
        } else if (clazz.equals(SubRatingData.class)) {
            throw getNotEmbeddedClassException("com.belsatro.sdk.db.realm.model.contest.SubRatingData");
        } else if (clazz.equals(BelsatroContestParticipant.class)) {
            throw getNotEmbeddedClassException("com.belsatro.sdk.db.realm.model.contest.BelsatroContestParticipant");
        } else if (clazz.equals(ParticipantResultGroup.class)) {
            throw getNotEmbeddedClassException("com.belsatro.sdk.db.realm.model.contest.ParticipantResultGroup");
        } else if (clazz.equals(MySubRatingVote.class)) {
            throw getNotEmbeddedClassException("com.belsatro.sdk.db.realm.model.contest.MySubRatingVote");
        } else if (clazz.equals(ContestConfig.class)) {
            // ContestConfig is test 54. The condition compares the superclass of the destination,
            // so a proxy for FreeVoteConfig or StarVoteConfig, though similarly named, throws from
            // its own branch with its own class name in the message.
            throw getNotEmbeddedClassException("com.belsatro.sdk.db.realm.model.contest.ContestConfig");
        } else if (clazz.equals(FreeVoteConfig.class)) {
            throw getNotEmbeddedClassException("com.belsatro.sdk.db.realm.model.contest.FreeVoteConfig");
        } else if (clazz.equals(BelsatroVoteButtonConfigData.class)) {
            throw getNotEmbeddedClassException("com.belsatro.sdk.db.realm.model.contest.BelsatroVoteButtonConfigData");
        } else if (clazz.equals(StarVoteConfig.class)) {
            throw getNotEmbeddedClassException("com.belsatro.sdk.db.realm.model.contest.StarVoteConfig");
        } else if (clazz.equals(MyContestParticipation.class)) {
            throw getNotEmbeddedClassException("com.belsatro.sdk.db.realm.model.contest.MyContestParticipation");
        } else if (clazz.equals(SurveyFieldValueData.class)) {
            // The two exception helpers carry different things: here a String with the full class
            // name, while the final else passes the Class object itself to
            // getMissingProxyClassException.
            throw getNotEmbeddedClassException("com.belsatro.sdk.db.realm.model.survey.SurveyFieldValueData");
        } else if (clazz.equals(BelsatroSurveyData.class)) {
            throw getNotEmbeddedClassException("com.belsatro.sdk.db.realm.model.survey.BelsatroSurveyData");
        } else if (clazz.equals(SurveyFieldAnswer.class)) {
            throw getNotEmbeddedClassException("com.belsatro.sdk.db.realm.model.survey.SurveyFieldAnswer");
        } else if (clazz.equals(SurveyFieldData.class)) {
            // SurveyFieldData at test 62 follows SurveyFieldValueData at 59 and the other survey
            // classes; each survey branch quotes the survey subpackage in its message.
            throw getNotEmbeddedClassException("com.belsatro.sdk.db.realm.model.survey.SurveyFieldData");
        } else if (clazz.equals(BelsatroRealmString.class)) {
            throw getNotEmbeddedClassException("com.belsatro.sdk.db.realm.model.BelsatroRealmString");
        } else if (clazz.equals(BelsatroRealmInteger.class)) {
            throw getNotEmbeddedClassException("com.belsatro.sdk.db.realm.model.BelsatroRealmInteger");
        } else if (clazz.equals(BelsatroAnalyticsData.class)) {
            // The 65th and last listed class; its message string, like each before it, is the only
            // place in this method where the class's package appears as text.
            throw getNotEmbeddedClassException("com.belsatro.sdk.db.realm.model.analytics.BelsatroAnalyticsData");
        } else {
            // Reached for a destination whose superclass is none of the 65 listed classes. This
            // uses the Class overload of getMissingProxyClassException, as copyOrUpdate and
            // insertOrUpdate do, rather than the String overload used by getClazzImpl.
            throw getMissingProxyClassException(clazz);
        }
    }
}
