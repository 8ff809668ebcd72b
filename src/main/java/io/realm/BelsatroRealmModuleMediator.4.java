/*
 * Produces standalone, unmanaged copies of stored model objects by sending each one to the
 * generated proxy that knows that model's fields. The entry point reads the model class from the
 * runtime class of the object it is given. It compares that class against one model type per
 * branch and passes the copy job, with the depth limit and the shared cache, to that proxy's
 * static copy routine. The cache map belongs to the caller and is passed through unchanged, so
 * every copy made during one call works from the same entries. A class with no branch ends in an
 * exception, never a null or partial result.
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
import java.util.Map;

/**
 * Marks the mediator as a Realm module so the library can ask it for per-model operations. The
 * branches below cover models from the app, location, media, brand, user, feed, campaign,
 * purchase, article, contest, survey and analytics packages, plus the single string and integer
 * wrapper types.
 */
@RealmModule
class BelsatroRealmModuleMediator extends RealmProxyMediator {

    /**
     * Returns a copy of realmObject that is not tied to the database, built by the proxy that
     * matches its model class. Depth counts from the root object. Each branch starts the proxy at
     * depth 0, and links deeper than maxDepth are not followed. With maxDepth 1, for example, the
     * root and its direct links are copied, while the links of those links stay null.
     * Precondition: realmObject must be a proxy instance, because the model class is read from its
     * superclass.
     */
    @Override
    public <E extends RealmModel> E createDetachedCopy(E realmObject, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // The model object is a generated proxy, so its superclass is the model class
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) realmObject.getClass().getSuperclass();


        // Matching uses equals on Class objects, not instanceof, so only the exact model class
        // selects a branch. A model that extends another listed model still needs its own branch.
        // Each class has only one branch, so reordering the checks does not change which proxy is
        // called.
        if (clazz.equals(StudioProfilePhase.class)) {
            // The argument cast holds because clazz equals StudioProfilePhase and realmObject's
            // class has clazz as its superclass. clazz.cast then turns the proxy's concrete return
            // type back into E without another unchecked cast.
            return clazz.cast(com_belsatro_sdk_db_realm_model_app_StudioProfilePhaseRealmProxy.createDetachedCopy((StudioProfilePhase) realmObject, 0, maxDepth, cache));
        }


        // The literal 0 is the starting depth of the root object, and the proxy measures linked
        // objects against maxDepth from it. Starting higher would shrink the effective limit by
        // that amount: starting at 1 with maxDepth 2 would copy only one level of links instead of
        // two.
        if (clazz.equals(BelsatroShareSettings.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_app_BelsatroShareSettingsRealmProxy.createDetachedCopy((BelsatroShareSettings) realmObject, 0, maxDepth, cache));
        }


        if (clazz.equals(BelsatroNavigationData.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_app_BelsatroNavigationDataRealmProxy.createDetachedCopy((BelsatroNavigationData) realmObject, 0, maxDepth, cache));
        }


        // Every branch passes the same cache map. If a profile and another object in the same copy
        // pass both reach one linked object, the proxy can return the copy already stored for it
        // instead of making a second one.
        if (clazz.equals(StudioAppProfile.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_app_StudioAppProfileRealmProxy.createDetachedCopy((StudioAppProfile) realmObject, 0, maxDepth, cache));
        }


        if (clazz.equals(BelsatroScreenData.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_app_BelsatroScreenDataRealmProxy.createDetachedCopy((BelsatroScreenData) realmObject, 0, maxDepth, cache));
        }


        if (clazz.equals(BelsatroAppConfig.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_app_BelsatroAppConfigRealmProxy.createDetachedCopy((BelsatroAppConfig) realmObject, 0, maxDepth, cache));
        }


        if (clazz.equals(BelsatroAppData.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_app_BelsatroAppDataRealmProxy.createDetachedCopy((BelsatroAppData) realmObject, 0, maxDepth, cache));
        }


        if (clazz.equals(BelsatroFollowData.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_app_BelsatroFollowDataRealmProxy.createDetachedCopy((BelsatroFollowData) realmObject, 0, maxDepth, cache));
        }


        if (clazz.equals(BelsatroToolbarData.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_app_BelsatroToolbarDataRealmProxy.createDetachedCopy((BelsatroToolbarData) realmObject, 0, maxDepth, cache));
        }


        if (clazz.equals(BelsatroNavigationBlockData.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_app_BelsatroNavigationBlockDataRealmProxy.createDetachedCopy((BelsatroNavigationBlockData) realmObject, 0, maxDepth, cache));
        }


        if (clazz.equals(BelsatroUpdatePolicy.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_app_BelsatroUpdatePolicyRealmProxy.createDetachedCopy((BelsatroUpdatePolicy) realmObject, 0, maxDepth, cache));
        }


        if (clazz.equals(BelsatroSplashData.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_app_BelsatroSplashDataRealmProxy.createDetachedCopy((BelsatroSplashData) realmObject, 0, maxDepth, cache));
        }


        if (clazz.equals(BelsatroAnimationData.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_app_BelsatroAnimationDataRealmProxy.createDetachedCopy((BelsatroAnimationData) realmObject, 0, maxDepth, cache));
        }


        // The location models (city, state, country) follow the same pattern. A proxy's class name
        // spells out the model's package path with underscores. If a model moves to another
        // package, its proxy reference here has to follow the new name.
        if (clazz.equals(BelsatroCityData.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_location_BelsatroCityDataRealmProxy.createDetachedCopy((BelsatroCityData) realmObject, 0, maxDepth, cache));
        }


        if (clazz.equals(BelsatroStateData.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_location_BelsatroStateDataRealmProxy.createDetachedCopy((BelsatroStateData) realmObject, 0, maxDepth, cache));
        }


        if (clazz.equals(BelsatroCountryData.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_location_BelsatroCountryDataRealmProxy.createDetachedCopy((BelsatroCountryData) realmObject, 0, maxDepth, cache));
        }


        // These media models sit directly in the model package, so their proxy names have no
        // sub-package segment, unlike the app and location proxies above.
        if (clazz.equals(BelsatroVideoStream.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_BelsatroVideoStreamRealmProxy.createDetachedCopy((BelsatroVideoStream) realmObject, 0, maxDepth, cache));
        }


        if (clazz.equals(BelsatroImageData.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_BelsatroImageDataRealmProxy.createDetachedCopy((BelsatroImageData) realmObject, 0, maxDepth, cache));
        }


        if (clazz.equals(BelsatroBrandData.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_brand_BelsatroBrandDataRealmProxy.createDetachedCopy((BelsatroBrandData) realmObject, 0, maxDepth, cache));
        }


        if (clazz.equals(BelsatroVideoData.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_BelsatroVideoDataRealmProxy.createDetachedCopy((BelsatroVideoData) realmObject, 0, maxDepth, cache));
        }


        // The user models each get a separate branch. A profile or provider record can be detached
        // on its own, not only when it is reached through a user.
        if (clazz.equals(BelsatroUserData.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_user_BelsatroUserDataRealmProxy.createDetachedCopy((BelsatroUserData) realmObject, 0, maxDepth, cache));
        }


        if (clazz.equals(BelsatroMyProfile.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_user_BelsatroMyProfileRealmProxy.createDetachedCopy((BelsatroMyProfile) realmObject, 0, maxDepth, cache));
        }


        // The proxy receives realmObject typed as its exact model, so its copy routine reads that
        // model's fields and no others.
        if (clazz.equals(AltProvider.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_user_AltProviderRealmProxy.createDetachedCopy((AltProvider) realmObject, 0, maxDepth, cache));
        }


        if (clazz.equals(BelsatroSUPData.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_sup_BelsatroSUPDataRealmProxy.createDetachedCopy((BelsatroSUPData) realmObject, 0, maxDepth, cache));
        }


        if (clazz.equals(BelsatroFeedData.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_feed_BelsatroFeedDataRealmProxy.createDetachedCopy((BelsatroFeedData) realmObject, 0, maxDepth, cache));
        }


        if (clazz.equals(BelsatroFeedPageData.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_feed_BelsatroFeedPageDataRealmProxy.createDetachedCopy((BelsatroFeedPageData) realmObject, 0, maxDepth, cache));
        }


        if (clazz.equals(TopicData.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_feed_TopicDataRealmProxy.createDetachedCopy((TopicData) realmObject, 0, maxDepth, cache));
        }


        if (clazz.equals(BelsatroCampaignData.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_campaign_BelsatroCampaignDataRealmProxy.createDetachedCopy((BelsatroCampaignData) realmObject, 0, maxDepth, cache));
        }


        // The proxy's result is returned as is. Nothing here checks it, so whatever the proxy
        // returns reaches the caller unchanged.
        if (clazz.equals(BelsatroPurchaseData.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_purchase_BelsatroPurchaseDataRealmProxy.createDetachedCopy((BelsatroPurchaseData) realmObject, 0, maxDepth, cache));
        }


        if (clazz.equals(MyShopPurchase.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_purchase_MyShopPurchaseRealmProxy.createDetachedCopy((MyShopPurchase) realmObject, 0, maxDepth, cache));
        }


        if (clazz.equals(BelsatroSubscriptionData.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_purchase_BelsatroSubscriptionDataRealmProxy.createDetachedCopy((BelsatroSubscriptionData) realmObject, 0, maxDepth, cache));
        }


        if (clazz.equals(BelsatroShopPackage.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_purchase_BelsatroShopPackageRealmProxy.createDetachedCopy((BelsatroShopPackage) realmObject, 0, maxDepth, cache));
        }


        // Every branch returns at once. One invocation calls at most one proxy directly, however
        // many branches come after it.
        if (clazz.equals(BelsatroShop.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_purchase_BelsatroShopRealmProxy.createDetachedCopy((BelsatroShop) realmObject, 0, maxDepth, cache));
        }


        if (clazz.equals(BelsatroWebContent.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_article_BelsatroWebContentRealmProxy.createDetachedCopy((BelsatroWebContent) realmObject, 0, maxDepth, cache));
        }


        if (clazz.equals(BelsatroStyle.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_article_BelsatroStyleRealmProxy.createDetachedCopy((BelsatroStyle) realmObject, 0, maxDepth, cache));
        }


        if (clazz.equals(BelsatroRectangle.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_article_BelsatroRectangleRealmProxy.createDetachedCopy((BelsatroRectangle) realmObject, 0, maxDepth, cache));
        }


        if (clazz.equals(ArticleFieldData.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_article_ArticleFieldDataRealmProxy.createDetachedCopy((ArticleFieldData) realmObject, 0, maxDepth, cache));
        }


        if (clazz.equals(SlidesData.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_article_SlidesDataRealmProxy.createDetachedCopy((SlidesData) realmObject, 0, maxDepth, cache));
        }


        if (clazz.equals(BelsatroAdData.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_article_BelsatroAdDataRealmProxy.createDetachedCopy((BelsatroAdData) realmObject, 0, maxDepth, cache));
        }


        // If an article links to other records, they are copied only as far as maxDepth reaches.
        // With maxDepth 2, the article is at depth 0, its direct links at 1 and their links at 2;
        // anything further stays null in the copy.
        if (clazz.equals(BelsatroArticleData.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_article_BelsatroArticleDataRealmProxy.createDetachedCopy((BelsatroArticleData) realmObject, 0, maxDepth, cache));
        }


        if (clazz.equals(BelsatroWebControls.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_article_BelsatroWebControlsRealmProxy.createDetachedCopy((BelsatroWebControls) realmObject, 0, maxDepth, cache));
        }


        if (clazz.equals(MyVotes.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_contest_MyVotesRealmProxy.createDetachedCopy((MyVotes) realmObject, 0, maxDepth, cache));
        }


        if (clazz.equals(RenewFreeVote.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_contest_RenewFreeVoteRealmProxy.createDetachedCopy((RenewFreeVote) realmObject, 0, maxDepth, cache));
        }


        if (clazz.equals(ContestResultGroup.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_contest_ContestResultGroupRealmProxy.createDetachedCopy((ContestResultGroup) realmObject, 0, maxDepth, cache));
        }


        if (clazz.equals(RatingConfig.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_contest_RatingConfigRealmProxy.createDetachedCopy((RatingConfig) realmObject, 0, maxDepth, cache));
        }


        if (clazz.equals(ParticipantInfoField.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_contest_ParticipantInfoFieldRealmProxy.createDetachedCopy((ParticipantInfoField) realmObject, 0, maxDepth, cache));
        }


        if (clazz.equals(SubResultGroup.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_contest_SubResultGroupRealmProxy.createDetachedCopy((SubResultGroup) realmObject, 0, maxDepth, cache));
        }


        // Contest and vote models use the same starting depth, limit and cache as every other
        // branch, so a detached contest follows the same depth rules as a detached article.
        if (clazz.equals(BelsatroContestData.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_contest_BelsatroContestDataRealmProxy.createDetachedCopy((BelsatroContestData) realmObject, 0, maxDepth, cache));
        }


        if (clazz.equals(GivenVote.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_contest_GivenVoteRealmProxy.createDetachedCopy((GivenVote) realmObject, 0, maxDepth, cache));
        }


        if (clazz.equals(SubRatingData.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_contest_SubRatingDataRealmProxy.createDetachedCopy((SubRatingData) realmObject, 0, maxDepth, cache));
        }


        if (clazz.equals(BelsatroContestParticipant.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_contest_BelsatroContestParticipantRealmProxy.createDetachedCopy((BelsatroContestParticipant) realmObject, 0, maxDepth, cache));
        }


        if (clazz.equals(ParticipantResultGroup.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_contest_ParticipantResultGroupRealmProxy.createDetachedCopy((ParticipantResultGroup) realmObject, 0, maxDepth, cache));
        }


        if (clazz.equals(MySubRatingVote.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_contest_MySubRatingVoteRealmProxy.createDetachedCopy((MySubRatingVote) realmObject, 0, maxDepth, cache));
        }


        if (clazz.equals(ContestConfig.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_contest_ContestConfigRealmProxy.createDetachedCopy((ContestConfig) realmObject, 0, maxDepth, cache));
        }


        if (clazz.equals(FreeVoteConfig.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_contest_FreeVoteConfigRealmProxy.createDetachedCopy((FreeVoteConfig) realmObject, 0, maxDepth, cache));
        }


        if (clazz.equals(BelsatroVoteButtonConfigData.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_contest_BelsatroVoteButtonConfigDataRealmProxy.createDetachedCopy((BelsatroVoteButtonConfigData) realmObject, 0, maxDepth, cache));
        }


        if (clazz.equals(StarVoteConfig.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_contest_StarVoteConfigRealmProxy.createDetachedCopy((StarVoteConfig) realmObject, 0, maxDepth, cache));
        }


        if (clazz.equals(MyContestParticipation.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_contest_MyContestParticipationRealmProxy.createDetachedCopy((MyContestParticipation) realmObject, 0, maxDepth, cache));
        }


        // Survey field values, answers and fields each have their own branch, so each can be
        // detached alone as well as through a survey that links to it.
        if (clazz.equals(SurveyFieldValueData.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_survey_SurveyFieldValueDataRealmProxy.createDetachedCopy((SurveyFieldValueData) realmObject, 0, maxDepth, cache));
        }


        if (clazz.equals(BelsatroSurveyData.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_survey_BelsatroSurveyDataRealmProxy.createDetachedCopy((BelsatroSurveyData) realmObject, 0, maxDepth, cache));
        }


        if (clazz.equals(SurveyFieldAnswer.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_survey_SurveyFieldAnswerRealmProxy.createDetachedCopy((SurveyFieldAnswer) realmObject, 0, maxDepth, cache));
        }


        if (clazz.equals(SurveyFieldData.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_survey_SurveyFieldDataRealmProxy.createDetachedCopy((SurveyFieldData) realmObject, 0, maxDepth, cache));
        }


        // The wrapper types for a single string or integer go through the same lookup as full
        // records. An instance must still be a proxy, because its model class also comes from the
        // superclass.
        if (clazz.equals(BelsatroRealmString.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_BelsatroRealmStringRealmProxy.createDetachedCopy((BelsatroRealmString) realmObject, 0, maxDepth, cache));
        }


        if (clazz.equals(BelsatroRealmInteger.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_BelsatroRealmIntegerRealmProxy.createDetachedCopy((BelsatroRealmInteger) realmObject, 0, maxDepth, cache));
        }
        // The branches are checked top to bottom. A class near the end, such as this analytics
        // model, is compared against every earlier class first, and only the number of comparisons
        // depends on position.
        if (clazz.equals(BelsatroAnalyticsData.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_analytics_BelsatroAnalyticsDataRealmProxy.createDetachedCopy((BelsatroAnalyticsData) realmObject, 0, maxDepth, cache));
        }
        // When no branch matches, the inherited helper builds an exception that names clazz, and
        // it is thrown. For an unknown class the method never returns null. A model added to the
        // module therefore needs its own branch above this line. An input whose superclass is not
        // a listed model also ends up here.
        throw getMissingProxyClassException(clazz);
    }
}
