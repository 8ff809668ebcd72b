package io.realm;

import io.realm.annotations.RealmModule;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.RealmProxyMediator;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Realm module mediator that ties each model class to its generated proxy and reports the schema
 * Realm should expect for every class in the module.
 */
@RealmModule
class BelsatroRealmModuleMediator extends RealmProxyMediator {

    /**
     * Shared by every call to getModelClasses, so all callers see the same set instance rather
     * than a copy.
     */
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;

    /**
     * Builds a new map on every call, so a caller may add to it or remove from it without changing
     * what later calls return. Each key is a model class and its value is the schema info produced
     * by that class's generated proxy.
     */
    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        // The capacity of 65 matches the 65 entries put below. HashMap rounds it up to a table of
        // 128 buckets, which at the default 0.75 load factor allows 96 entries before a resize, so
        // filling the map never triggers a rehash. If entries are added past 96, the map will
        // still work but will resize once while being filled.
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> infoMap = new HashMap<Class<? extends RealmModel>, OsObjectSchemaInfo>(65);
        // A HashMap keeps no insertion order, so the order of these puts carries no meaning and
        // can be changed freely. Each key must appear only once, because a second put for the same
        // class silently replaces the first schema. Each model class is paired with the proxy
        // whose name is its fully qualified class name with dots turned into underscores plus the
        // RealmProxy suffix. A pair that does not follow this pattern would register the wrong
        // schema under that class.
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
        infoMap.put(com.belsatro.sdk.db.realm.model.BelsatroVideoStream.class, com_belsatro_sdk_db_realm_model_BelsatroVideoStreamRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.belsatro.sdk.db.realm.model.BelsatroImageData.class, com_belsatro_sdk_db_realm_model_BelsatroImageDataRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.belsatro.sdk.db.realm.model.brand.BelsatroBrandData.class, com_belsatro_sdk_db_realm_model_brand_BelsatroBrandDataRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.belsatro.sdk.db.realm.model.BelsatroVideoData.class, com_belsatro_sdk_db_realm_model_BelsatroVideoDataRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.belsatro.sdk.db.realm.model.user.BelsatroUserData.class, com_belsatro_sdk_db_realm_model_user_BelsatroUserDataRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.belsatro.sdk.db.realm.model.user.BelsatroMyProfile.class, com_belsatro_sdk_db_realm_model_user_BelsatroMyProfileRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.belsatro.sdk.db.realm.model.user.AltProvider.class, com_belsatro_sdk_db_realm_model_user_AltProviderRealmProxy.getExpectedObjectSchemaInfo());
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
        infoMap.put(com.belsatro.sdk.db.realm.model.survey.BelsatroSurveyData.class, com_belsatro_sdk_db_realm_model_survey_BelsatroSurveyDataRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.belsatro.sdk.db.realm.model.survey.SurveyFieldAnswer.class, com_belsatro_sdk_db_realm_model_survey_SurveyFieldAnswerRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.belsatro.sdk.db.realm.model.survey.SurveyFieldData.class, com_belsatro_sdk_db_realm_model_survey_SurveyFieldDataRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.belsatro.sdk.db.realm.model.BelsatroRealmString.class, com_belsatro_sdk_db_realm_model_BelsatroRealmStringRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.belsatro.sdk.db.realm.model.BelsatroRealmInteger.class, com_belsatro_sdk_db_realm_model_BelsatroRealmIntegerRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.belsatro.sdk.db.realm.model.analytics.BelsatroAnalyticsData.class, com_belsatro_sdk_db_realm_model_analytics_BelsatroAnalyticsDataRealmProxy.getExpectedObjectSchemaInfo());
        // The map returned holds exactly one schema per model class listed above, and nothing
        // else.
        return infoMap;
    }

    /**
     * Returns the static set itself rather than a copy, so every call yields the same object.
     */
    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        return MODEL_CLASSES;
    }

}
