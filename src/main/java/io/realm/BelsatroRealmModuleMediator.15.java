/*
 * Passes bulk insert-or-update requests for 65 model classes to the per-class proxy that writes
 * each kind of object into a Realm. insertOrUpdate takes the concrete model class from the first
 * element of the collection and has that class's proxy write that element. It then hands the same
 * partly consumed iterator to the proxy's iterator overload for the rest. One HashMap, created per
 * call, goes to both proxy calls, so entries recorded while writing the first element are visible
 * while writing the others. A class outside the list ends the call with the exception from
 * getMissingProxyClassException, and transformerApplied always answers true.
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
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import java.util.Collection;
import java.util.Iterator;

/**
 * Routes Realm model objects to their generated proxy classes.
 */
@RealmModule
class BelsatroRealmModuleMediator extends RealmProxyMediator {

    /**
     * Writes every element of objects through one proxy, chosen by the first element's class.
     * Later elements are not type-checked here, so the collection is expected to hold a single
     * model class. An empty collection returns without calling any proxy, and a null collection
     * throws NullPointerException at objects.iterator(). For a list of three TopicData objects [a,
     * b, c], a goes to the single-object overload, then b and c go together to the iterator
     * overload, and all three share one cache.
     */
    @Override
    public void insertOrUpdate(Realm realm, Collection<? extends RealmModel> objects) {
        // The iterator is created once and shared by both stages. After next() takes the first
        // element below, the later iterator overload starts from the second element, so no element
        // is handed over twice and none is skipped.
        Iterator<? extends RealmModel> iterator = objects.iterator();
        // Sized from the element count (capacity 3 for a three-element list, 0 for an empty one,
        // which HashMap accepts). The map lives only for this call, so nothing recorded in it
        // carries over between separate insertOrUpdate calls.
        java.util.HashMap<RealmModel,Long> cache = new java.util.HashMap<RealmModel,Long>(objects.size());
        // Guards the whole dispatch: with no elements there is no class to inspect, so the cache
        // is dropped unused and the Realm is not touched.
        if (iterator.hasNext()) {
            //  peek at the first element to determine the type iterator
            RealmModel first = iterator.next();
            // Holds the model class that selects the proxy; it is fixed from the first element and
            // reused unchanged for the second dispatch below.
            Class<? extends RealmModel> clazz;
            // An object already read from a Realm is an instance of a proxy type implementing
            // RealmObjectProxy, not of the model class itself. So its getClass() alone would match
            // none of the branches below.
            if (first instanceof RealmObjectProxy) {
                // Steps exactly one level up, which yields the model class only when the proxy
                // directly extends it. The unchecked cast is needed because getSuperclass() is
                // typed as a superclass bound, not as Class<? extends RealmModel>.
                clazz = (Class<? extends RealmModel>)first.getClass().getSuperclass();
            } else {
                // Plain unmanaged objects already report their model class. Because the branches
                // compare with equals rather than instanceof, a non-proxy subclass of a model
                // class yields its own class, matches nothing, and reaches the exception at the
                // end of the chain.
                clazz = first.getClass();
            }
            // Exact-class dispatch over 65 model classes, tested top to bottom. Each class appears
            // once, so the order changes only how many comparisons run, never which proxy is
            // picked. A new model class needs a branch here and an identical one in the iterator
            // chain below, or its collections end in the exception.
            if (clazz.equals(StudioProfilePhase.class)) {
                // The cast cannot fail: clazz equals StudioProfilePhase only when first is that
                // class or a proxy whose direct superclass it is. The cache passed here is the
                // same map later given to the iterator overload.
                com_belsatro_sdk_db_realm_model_app_StudioProfilePhaseRealmProxy.insertOrUpdate(realm, (StudioProfilePhase) first, cache);
            } else if (clazz.equals(BelsatroShareSettings.class)) {
                com_belsatro_sdk_db_realm_model_app_BelsatroShareSettingsRealmProxy.insertOrUpdate(realm, (BelsatroShareSettings) first, cache);
            } else if (clazz.equals(BelsatroNavigationData.class)) {
                com_belsatro_sdk_db_realm_model_app_BelsatroNavigationDataRealmProxy.insertOrUpdate(realm, (BelsatroNavigationData) first, cache);
            } else if (clazz.equals(StudioAppProfile.class)) {
                com_belsatro_sdk_db_realm_model_app_StudioAppProfileRealmProxy.insertOrUpdate(realm, (StudioAppProfile) first, cache);
            } else if (clazz.equals(BelsatroScreenData.class)) {
                com_belsatro_sdk_db_realm_model_app_BelsatroScreenDataRealmProxy.insertOrUpdate(realm, (BelsatroScreenData) first, cache);
            } else if (clazz.equals(BelsatroAppConfig.class)) {
                com_belsatro_sdk_db_realm_model_app_BelsatroAppConfigRealmProxy.insertOrUpdate(realm, (BelsatroAppConfig) first, cache);
            } else if (clazz.equals(BelsatroAppData.class)) {
                com_belsatro_sdk_db_realm_model_app_BelsatroAppDataRealmProxy.insertOrUpdate(realm, (BelsatroAppData) first, cache);
            } else if (clazz.equals(BelsatroFollowData.class)) {
                com_belsatro_sdk_db_realm_model_app_BelsatroFollowDataRealmProxy.insertOrUpdate(realm, (BelsatroFollowData) first, cache);
            } else if (clazz.equals(BelsatroToolbarData.class)) {
                com_belsatro_sdk_db_realm_model_app_BelsatroToolbarDataRealmProxy.insertOrUpdate(realm, (BelsatroToolbarData) first, cache);
            } else if (clazz.equals(BelsatroNavigationBlockData.class)) {
                com_belsatro_sdk_db_realm_model_app_BelsatroNavigationBlockDataRealmProxy.insertOrUpdate(realm, (BelsatroNavigationBlockData) first, cache);
            } else if (clazz.equals(BelsatroUpdatePolicy.class)) {
                com_belsatro_sdk_db_realm_model_app_BelsatroUpdatePolicyRealmProxy.insertOrUpdate(realm, (BelsatroUpdatePolicy) first, cache);
            } else if (clazz.equals(BelsatroSplashData.class)) {
                com_belsatro_sdk_db_realm_model_app_BelsatroSplashDataRealmProxy.insertOrUpdate(realm, (BelsatroSplashData) first, cache);
            } else if (clazz.equals(BelsatroAnimationData.class)) {
                com_belsatro_sdk_db_realm_model_app_BelsatroAnimationDataRealmProxy.insertOrUpdate(realm, (BelsatroAnimationData) first, cache);
            } else if (clazz.equals(BelsatroCityData.class)) {
                // Proxy names follow the model's fully qualified name with dots turned into
                // underscores plus RealmProxy. For example,
                // com.belsatro.sdk.db.realm.model.location.BelsatroCityData pairs with
                // com_belsatro_sdk_db_realm_model_location_BelsatroCityDataRealmProxy, which helps
                // match a new branch to its proxy.
                com_belsatro_sdk_db_realm_model_location_BelsatroCityDataRealmProxy.insertOrUpdate(realm, (BelsatroCityData) first, cache);
            } else if (clazz.equals(BelsatroStateData.class)) {
                com_belsatro_sdk_db_realm_model_location_BelsatroStateDataRealmProxy.insertOrUpdate(realm, (BelsatroStateData) first, cache);
            } else if (clazz.equals(BelsatroCountryData.class)) {
                com_belsatro_sdk_db_realm_model_location_BelsatroCountryDataRealmProxy.insertOrUpdate(realm, (BelsatroCountryData) first, cache);
            } else if (clazz.equals(BelsatroVideoStream.class)) {
                // Classes directly in the model package have no subpackage segment in the proxy
                // name: BelsatroVideoStream maps to
                // com_belsatro_sdk_db_realm_model_BelsatroVideoStreamRealmProxy. Branches are not
                // grouped strictly by package, so search the whole chain before adding a class.
                com_belsatro_sdk_db_realm_model_BelsatroVideoStreamRealmProxy.insertOrUpdate(realm, (BelsatroVideoStream) first, cache);
            } else if (clazz.equals(BelsatroImageData.class)) {
                com_belsatro_sdk_db_realm_model_BelsatroImageDataRealmProxy.insertOrUpdate(realm, (BelsatroImageData) first, cache);
            } else if (clazz.equals(BelsatroBrandData.class)) {
                com_belsatro_sdk_db_realm_model_brand_BelsatroBrandDataRealmProxy.insertOrUpdate(realm, (BelsatroBrandData) first, cache);
            } else if (clazz.equals(BelsatroVideoData.class)) {
                com_belsatro_sdk_db_realm_model_BelsatroVideoDataRealmProxy.insertOrUpdate(realm, (BelsatroVideoData) first, cache);
            } else if (clazz.equals(BelsatroUserData.class)) {
                // BelsatroUserData and BelsatroMyProfile each have their own branch and proxy;
                // because matching is by exact class, an object of one is never written through
                // the other's proxy.
                com_belsatro_sdk_db_realm_model_user_BelsatroUserDataRealmProxy.insertOrUpdate(realm, (BelsatroUserData) first, cache);
            } else if (clazz.equals(BelsatroMyProfile.class)) {
                com_belsatro_sdk_db_realm_model_user_BelsatroMyProfileRealmProxy.insertOrUpdate(realm, (BelsatroMyProfile) first, cache);
            } else if (clazz.equals(AltProvider.class)) {
                com_belsatro_sdk_db_realm_model_user_AltProviderRealmProxy.insertOrUpdate(realm, (AltProvider) first, cache);
            } else if (clazz.equals(BelsatroSUPData.class)) {
                com_belsatro_sdk_db_realm_model_sup_BelsatroSUPDataRealmProxy.insertOrUpdate(realm, (BelsatroSUPData) first, cache);
            } else if (clazz.equals(BelsatroFeedData.class)) {
                com_belsatro_sdk_db_realm_model_feed_BelsatroFeedDataRealmProxy.insertOrUpdate(realm, (BelsatroFeedData) first, cache);
            } else if (clazz.equals(BelsatroFeedPageData.class)) {
                com_belsatro_sdk_db_realm_model_feed_BelsatroFeedPageDataRealmProxy.insertOrUpdate(realm, (BelsatroFeedPageData) first, cache);
            } else if (clazz.equals(TopicData.class)) {
                com_belsatro_sdk_db_realm_model_feed_TopicDataRealmProxy.insertOrUpdate(realm, (TopicData) first, cache);
            } else if (clazz.equals(BelsatroCampaignData.class)) {
                com_belsatro_sdk_db_realm_model_campaign_BelsatroCampaignDataRealmProxy.insertOrUpdate(realm, (BelsatroCampaignData) first, cache);
            } else if (clazz.equals(BelsatroPurchaseData.class)) {
                // The purchase-related classes (BelsatroPurchaseData through BelsatroShop) are
                // separate branches with separate proxies. A list mixing, say, MyShopPurchase and
                // BelsatroShop is dispatched entirely by whichever comes first.
                com_belsatro_sdk_db_realm_model_purchase_BelsatroPurchaseDataRealmProxy.insertOrUpdate(realm, (BelsatroPurchaseData) first, cache);
            } else if (clazz.equals(MyShopPurchase.class)) {
                com_belsatro_sdk_db_realm_model_purchase_MyShopPurchaseRealmProxy.insertOrUpdate(realm, (MyShopPurchase) first, cache);
            } else if (clazz.equals(BelsatroSubscriptionData.class)) {
                com_belsatro_sdk_db_realm_model_purchase_BelsatroSubscriptionDataRealmProxy.insertOrUpdate(realm, (BelsatroSubscriptionData) first, cache);
            } else if (clazz.equals(BelsatroShopPackage.class)) {
                com_belsatro_sdk_db_realm_model_purchase_BelsatroShopPackageRealmProxy.insertOrUpdate(realm, (BelsatroShopPackage) first, cache);
            } else if (clazz.equals(BelsatroShop.class)) {
                com_belsatro_sdk_db_realm_model_purchase_BelsatroShopRealmProxy.insertOrUpdate(realm, (BelsatroShop) first, cache);
            } else if (clazz.equals(BelsatroWebContent.class)) {
                com_belsatro_sdk_db_realm_model_article_BelsatroWebContentRealmProxy.insertOrUpdate(realm, (BelsatroWebContent) first, cache);
            } else if (clazz.equals(BelsatroStyle.class)) {
                com_belsatro_sdk_db_realm_model_article_BelsatroStyleRealmProxy.insertOrUpdate(realm, (BelsatroStyle) first, cache);
            } else if (clazz.equals(BelsatroRectangle.class)) {
                com_belsatro_sdk_db_realm_model_article_BelsatroRectangleRealmProxy.insertOrUpdate(realm, (BelsatroRectangle) first, cache);
            } else if (clazz.equals(ArticleFieldData.class)) {
                com_belsatro_sdk_db_realm_model_article_ArticleFieldDataRealmProxy.insertOrUpdate(realm, (ArticleFieldData) first, cache);
            } else if (clazz.equals(SlidesData.class)) {
                com_belsatro_sdk_db_realm_model_article_SlidesDataRealmProxy.insertOrUpdate(realm, (SlidesData) first, cache);
            } else if (clazz.equals(BelsatroAdData.class)) {
                com_belsatro_sdk_db_realm_model_article_BelsatroAdDataRealmProxy.insertOrUpdate(realm, (BelsatroAdData) first, cache);
            } else if (clazz.equals(BelsatroArticleData.class)) {
                com_belsatro_sdk_db_realm_model_article_BelsatroArticleDataRealmProxy.insertOrUpdate(realm, (BelsatroArticleData) first, cache);
            } else if (clazz.equals(BelsatroWebControls.class)) {
                com_belsatro_sdk_db_realm_model_article_BelsatroWebControlsRealmProxy.insertOrUpdate(realm, (BelsatroWebControls) first, cache);
            } else if (clazz.equals(MyVotes.class)) {
                // The contest classes occupy the longest run of branches, from MyVotes to
                // MyContestParticipation. Each still needs the same two entries, one here for the
                // first element and one in the iterator chain.
                com_belsatro_sdk_db_realm_model_contest_MyVotesRealmProxy.insertOrUpdate(realm, (MyVotes) first, cache);
            } else if (clazz.equals(RenewFreeVote.class)) {
                com_belsatro_sdk_db_realm_model_contest_RenewFreeVoteRealmProxy.insertOrUpdate(realm, (RenewFreeVote) first, cache);
            } else if (clazz.equals(ContestResultGroup.class)) {
                com_belsatro_sdk_db_realm_model_contest_ContestResultGroupRealmProxy.insertOrUpdate(realm, (ContestResultGroup) first, cache);
            } else if (clazz.equals(RatingConfig.class)) {
                com_belsatro_sdk_db_realm_model_contest_RatingConfigRealmProxy.insertOrUpdate(realm, (RatingConfig) first, cache);
            } else if (clazz.equals(ParticipantInfoField.class)) {
                com_belsatro_sdk_db_realm_model_contest_ParticipantInfoFieldRealmProxy.insertOrUpdate(realm, (ParticipantInfoField) first, cache);
            } else if (clazz.equals(SubResultGroup.class)) {
                com_belsatro_sdk_db_realm_model_contest_SubResultGroupRealmProxy.insertOrUpdate(realm, (SubResultGroup) first, cache);
            } else if (clazz.equals(BelsatroContestData.class)) {
                com_belsatro_sdk_db_realm_model_contest_BelsatroContestDataRealmProxy.insertOrUpdate(realm, (BelsatroContestData) first, cache);
            } else if (clazz.equals(GivenVote.class)) {
                com_belsatro_sdk_db_realm_model_contest_GivenVoteRealmProxy.insertOrUpdate(realm, (GivenVote) first, cache);
            } else if (clazz.equals(SubRatingData.class)) {
                com_belsatro_sdk_db_realm_model_contest_SubRatingDataRealmProxy.insertOrUpdate(realm, (SubRatingData) first, cache);
            } else if (clazz.equals(BelsatroContestParticipant.class)) {
                com_belsatro_sdk_db_realm_model_contest_BelsatroContestParticipantRealmProxy.insertOrUpdate(realm, (BelsatroContestParticipant) first, cache);
            } else if (clazz.equals(ParticipantResultGroup.class)) {
                com_belsatro_sdk_db_realm_model_contest_ParticipantResultGroupRealmProxy.insertOrUpdate(realm, (ParticipantResultGroup) first, cache);
            } else if (clazz.equals(MySubRatingVote.class)) {
                com_belsatro_sdk_db_realm_model_contest_MySubRatingVoteRealmProxy.insertOrUpdate(realm, (MySubRatingVote) first, cache);
            } else if (clazz.equals(ContestConfig.class)) {
                com_belsatro_sdk_db_realm_model_contest_ContestConfigRealmProxy.insertOrUpdate(realm, (ContestConfig) first, cache);
            } else if (clazz.equals(FreeVoteConfig.class)) {
                com_belsatro_sdk_db_realm_model_contest_FreeVoteConfigRealmProxy.insertOrUpdate(realm, (FreeVoteConfig) first, cache);
            } else if (clazz.equals(BelsatroVoteButtonConfigData.class)) {
                com_belsatro_sdk_db_realm_model_contest_BelsatroVoteButtonConfigDataRealmProxy.insertOrUpdate(realm, (BelsatroVoteButtonConfigData) first, cache);
            } else if (clazz.equals(StarVoteConfig.class)) {
                com_belsatro_sdk_db_realm_model_contest_StarVoteConfigRealmProxy.insertOrUpdate(realm, (StarVoteConfig) first, cache);
            } else if (clazz.equals(MyContestParticipation.class)) {
                com_belsatro_sdk_db_realm_model_contest_MyContestParticipationRealmProxy.insertOrUpdate(realm, (MyContestParticipation) first, cache);
            } else if (clazz.equals(SurveyFieldValueData.class)) {
                // The four survey classes follow the contest block. As with every branch, only the
                // first element's class is checked, so a collection starting with
                // SurveyFieldValueData sends all later elements to that proxy's iterator overload.
                com_belsatro_sdk_db_realm_model_survey_SurveyFieldValueDataRealmProxy.insertOrUpdate(realm, (SurveyFieldValueData) first, cache);
            } else if (clazz.equals(BelsatroSurveyData.class)) {
                com_belsatro_sdk_db_realm_model_survey_BelsatroSurveyDataRealmProxy.insertOrUpdate(realm, (BelsatroSurveyData) first, cache);
            } else if (clazz.equals(SurveyFieldAnswer.class)) {
                com_belsatro_sdk_db_realm_model_survey_SurveyFieldAnswerRealmProxy.insertOrUpdate(realm, (SurveyFieldAnswer) first, cache);
            } else if (clazz.equals(SurveyFieldData.class)) {
                com_belsatro_sdk_db_realm_model_survey_SurveyFieldDataRealmProxy.insertOrUpdate(realm, (SurveyFieldData) first, cache);
            } else if (clazz.equals(BelsatroRealmString.class)) {
                // BelsatroRealmString and BelsatroRealmInteger are dispatched like any other
                // model. A collection of plain String or Integer values cannot reach this method,
                // because the parameter only accepts RealmModel elements.
                com_belsatro_sdk_db_realm_model_BelsatroRealmStringRealmProxy.insertOrUpdate(realm, (BelsatroRealmString) first, cache);
            } else if (clazz.equals(BelsatroRealmInteger.class)) {
                com_belsatro_sdk_db_realm_model_BelsatroRealmIntegerRealmProxy.insertOrUpdate(realm, (BelsatroRealmInteger) first, cache);
            } else if (clazz.equals(BelsatroAnalyticsData.class)) {
                // Last of the 65 tests, so a first element of this class is compared against every
                // listed class before its write begins. For StudioProfilePhase, at the top, a
                // single comparison suffices.
                com_belsatro_sdk_db_realm_model_analytics_BelsatroAnalyticsDataRealmProxy.insertOrUpdate(realm, (BelsatroAnalyticsData) first, cache);
            } else {
                // Reached for any class outside the 65 listed, including a plain subclass of a
                // model class. It is thrown before any proxy runs and before the iterator is
                // consulted, so no element of the collection is written.
                throw getMissingProxyClassException(clazz);
            }
            // False for a single-element collection, so the call ends after the one write.
            // Otherwise all remaining elements go to a single iterator-based call instead of one
            // call per element.
            if (iterator.hasNext()) {
                // Repeats the same 65 tests in the same order against the unchanged clazz, so the
                // proxy chosen here is the one that already wrote the first element.
                if (clazz.equals(StudioProfilePhase.class)) {
                    // Receives the iterator rather than the collection, so this overload sees only
                    // elements after the first, together with the cache filled during the first
                    // write. Nothing in this method checks those later elements' classes; how a
                    // mismatched element is handled rests with the proxy.
                    com_belsatro_sdk_db_realm_model_app_StudioProfilePhaseRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(BelsatroShareSettings.class)) {
                    com_belsatro_sdk_db_realm_model_app_BelsatroShareSettingsRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(BelsatroNavigationData.class)) {
                    com_belsatro_sdk_db_realm_model_app_BelsatroNavigationDataRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(StudioAppProfile.class)) {
                    com_belsatro_sdk_db_realm_model_app_StudioAppProfileRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(BelsatroScreenData.class)) {
                    com_belsatro_sdk_db_realm_model_app_BelsatroScreenDataRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(BelsatroAppConfig.class)) {
                    com_belsatro_sdk_db_realm_model_app_BelsatroAppConfigRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(BelsatroAppData.class)) {
                    com_belsatro_sdk_db_realm_model_app_BelsatroAppDataRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(BelsatroFollowData.class)) {
                    com_belsatro_sdk_db_realm_model_app_BelsatroFollowDataRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(BelsatroToolbarData.class)) {
                    com_belsatro_sdk_db_realm_model_app_BelsatroToolbarDataRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(BelsatroNavigationBlockData.class)) {
                    com_belsatro_sdk_db_realm_model_app_BelsatroNavigationBlockDataRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(BelsatroUpdatePolicy.class)) {
                    com_belsatro_sdk_db_realm_model_app_BelsatroUpdatePolicyRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(BelsatroSplashData.class)) {
                    com_belsatro_sdk_db_realm_model_app_BelsatroSplashDataRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(BelsatroAnimationData.class)) {
                    com_belsatro_sdk_db_realm_model_app_BelsatroAnimationDataRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(BelsatroCityData.class)) {
                    // For a list of five BelsatroCityData objects, the first went through the
                    // single-object call above, and the other four are consumed here in one call
                    // through the shared iterator.
                    com_belsatro_sdk_db_realm_model_location_BelsatroCityDataRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(BelsatroStateData.class)) {
                    com_belsatro_sdk_db_realm_model_location_BelsatroStateDataRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(BelsatroCountryData.class)) {
                    com_belsatro_sdk_db_realm_model_location_BelsatroCountryDataRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(BelsatroVideoStream.class)) {
                    com_belsatro_sdk_db_realm_model_BelsatroVideoStreamRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(BelsatroImageData.class)) {
                    com_belsatro_sdk_db_realm_model_BelsatroImageDataRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(BelsatroBrandData.class)) {
                    com_belsatro_sdk_db_realm_model_brand_BelsatroBrandDataRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(BelsatroVideoData.class)) {
                    com_belsatro_sdk_db_realm_model_BelsatroVideoDataRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(BelsatroUserData.class)) {
                    com_belsatro_sdk_db_realm_model_user_BelsatroUserDataRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(BelsatroMyProfile.class)) {
                    com_belsatro_sdk_db_realm_model_user_BelsatroMyProfileRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(AltProvider.class)) {
                    com_belsatro_sdk_db_realm_model_user_AltProviderRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(BelsatroSUPData.class)) {
                    com_belsatro_sdk_db_realm_model_sup_BelsatroSUPDataRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(BelsatroFeedData.class)) {
                    com_belsatro_sdk_db_realm_model_feed_BelsatroFeedDataRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(BelsatroFeedPageData.class)) {
                    com_belsatro_sdk_db_realm_model_feed_BelsatroFeedPageDataRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(TopicData.class)) {
                    com_belsatro_sdk_db_realm_model_feed_TopicDataRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(BelsatroCampaignData.class)) {
                    com_belsatro_sdk_db_realm_model_campaign_BelsatroCampaignDataRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(BelsatroPurchaseData.class)) {
                    com_belsatro_sdk_db_realm_model_purchase_BelsatroPurchaseDataRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(MyShopPurchase.class)) {
                    com_belsatro_sdk_db_realm_model_purchase_MyShopPurchaseRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(BelsatroSubscriptionData.class)) {
                    com_belsatro_sdk_db_realm_model_purchase_BelsatroSubscriptionDataRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(BelsatroShopPackage.class)) {
                    com_belsatro_sdk_db_realm_model_purchase_BelsatroShopPackageRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(BelsatroShop.class)) {
                    com_belsatro_sdk_db_realm_model_purchase_BelsatroShopRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(BelsatroWebContent.class)) {
                    com_belsatro_sdk_db_realm_model_article_BelsatroWebContentRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(BelsatroStyle.class)) {
                    com_belsatro_sdk_db_realm_model_article_BelsatroStyleRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(BelsatroRectangle.class)) {
                    com_belsatro_sdk_db_realm_model_article_BelsatroRectangleRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(ArticleFieldData.class)) {
                    com_belsatro_sdk_db_realm_model_article_ArticleFieldDataRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(SlidesData.class)) {
                    com_belsatro_sdk_db_realm_model_article_SlidesDataRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(BelsatroAdData.class)) {
                    com_belsatro_sdk_db_realm_model_article_BelsatroAdDataRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(BelsatroArticleData.class)) {
                    com_belsatro_sdk_db_realm_model_article_BelsatroArticleDataRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(BelsatroWebControls.class)) {
                    com_belsatro_sdk_db_realm_model_article_BelsatroWebControlsRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(MyVotes.class)) {
                    com_belsatro_sdk_db_realm_model_contest_MyVotesRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(RenewFreeVote.class)) {
                    com_belsatro_sdk_db_realm_model_contest_RenewFreeVoteRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(ContestResultGroup.class)) {
                    com_belsatro_sdk_db_realm_model_contest_ContestResultGroupRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(RatingConfig.class)) {
                    com_belsatro_sdk_db_realm_model_contest_RatingConfigRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(ParticipantInfoField.class)) {
                    com_belsatro_sdk_db_realm_model_contest_ParticipantInfoFieldRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(SubResultGroup.class)) {
                    com_belsatro_sdk_db_realm_model_contest_SubResultGroupRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(BelsatroContestData.class)) {
                    com_belsatro_sdk_db_realm_model_contest_BelsatroContestDataRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(GivenVote.class)) {
                    com_belsatro_sdk_db_realm_model_contest_GivenVoteRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(SubRatingData.class)) {
                    com_belsatro_sdk_db_realm_model_contest_SubRatingDataRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(BelsatroContestParticipant.class)) {
                    com_belsatro_sdk_db_realm_model_contest_BelsatroContestParticipantRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(ParticipantResultGroup.class)) {
                    com_belsatro_sdk_db_realm_model_contest_ParticipantResultGroupRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(MySubRatingVote.class)) {
                    com_belsatro_sdk_db_realm_model_contest_MySubRatingVoteRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(ContestConfig.class)) {
                    com_belsatro_sdk_db_realm_model_contest_ContestConfigRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(FreeVoteConfig.class)) {
                    com_belsatro_sdk_db_realm_model_contest_FreeVoteConfigRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(BelsatroVoteButtonConfigData.class)) {
                    com_belsatro_sdk_db_realm_model_contest_BelsatroVoteButtonConfigDataRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(StarVoteConfig.class)) {
                    com_belsatro_sdk_db_realm_model_contest_StarVoteConfigRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(MyContestParticipation.class)) {
                    com_belsatro_sdk_db_realm_model_contest_MyContestParticipationRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(SurveyFieldValueData.class)) {
                    com_belsatro_sdk_db_realm_model_survey_SurveyFieldValueDataRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(BelsatroSurveyData.class)) {
                    com_belsatro_sdk_db_realm_model_survey_BelsatroSurveyDataRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(SurveyFieldAnswer.class)) {
                    com_belsatro_sdk_db_realm_model_survey_SurveyFieldAnswerRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(SurveyFieldData.class)) {
                    com_belsatro_sdk_db_realm_model_survey_SurveyFieldDataRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(BelsatroRealmString.class)) {
                    com_belsatro_sdk_db_realm_model_BelsatroRealmStringRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(BelsatroRealmInteger.class)) {
                    com_belsatro_sdk_db_realm_model_BelsatroRealmIntegerRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(BelsatroAnalyticsData.class)) {
                    com_belsatro_sdk_db_realm_model_analytics_BelsatroAnalyticsDataRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Overrides the RealmProxyMediator query with a fixed answer that does not depend on any model
     * class or Realm instance.
     */
    @Override
    public boolean transformerApplied() {
        // Nothing in this class sets or changes this value, so every caller receives true.
        return true;
    }

}
