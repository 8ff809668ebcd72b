package io.realm;

import io.realm.annotations.RealmModule;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import java.util.Map;

// Picks the proxy for a model's class and delegates the write to it.
@RealmModule
class BelsatroRealmModuleMediator extends RealmProxyMediator {
    /**
     * Writes one model object, whether managed or unmanaged, by handing it to the proxy class for
     * its model type. The cache map is passed unchanged to that proxy, so every write that shares
     * the map also shares whatever the proxy records in it. The long that comes back is the
     * proxy's result, returned unchanged.
     */
    @Override
    public long insertOrUpdate(Realm realm, RealmModel object, Map<RealmModel,Long> cache) {
        // A managed object arrives as an instance of its proxy class, which extends the model
        // class, so getSuperclass() recovers the model class that the branches below compare
        // against. Without this step every managed object would match no branch and reach the
        // exception at the end. An unmanaged object is already an instance of the model class and
        // is used as is. A null object is not an instance of RealmObjectProxy, so
        // object.getClass() then throws a NullPointerException before any branch runs.
        Class clazz = (object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass();
        // The chain is a linear series of exact class comparisons with 65 branches. A model near
        // the end, such as BelsatroAnalyticsData, costs 65 equals calls, and an unknown class
        // costs all 65 before it throws. Each class appears in only one branch, so the order of
        // the branches does not change which proxy is chosen. A new model class needs its own
        // branch here, or its writes fail at the final else.
        if (clazz.equals(com.belsatro.sdk.db.realm.model.app.StudioProfilePhase.class)) {
            // The cast cannot fail. By this point clazz equals the model class, and the object is
            // either an instance of that class or of its proxy subclass.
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
            return com_belsatro_sdk_db_realm_model_contest_RatingConfigRealmProxy.insertOrUpdate(realm, (com.belsatro.sdk.db.realm.model.contest.RatingConfig) object, cache);
        } else if (clazz.equals(com.belsatro.sdk.db.realm.model.contest.ParticipantInfoField.class)) {
            return com_belsatro_sdk_db_realm_model_contest_ParticipantInfoFieldRealmProxy.insertOrUpdate(realm, (com.belsatro.sdk.db.realm.model.contest.ParticipantInfoField) object, cache);
        } else if (clazz.equals(com.belsatro.sdk.db.realm.model.contest.SubResultGroup.class)) {
            return com_belsatro_sdk_db_realm_model_contest_SubResultGroupRealmProxy.insertOrUpdate(realm, (com.belsatro.sdk.db.realm.model.contest.SubResultGroup) object, cache);
        } else if (clazz.equals(com.belsatro.sdk.db.realm.model.contest.BelsatroContestData.class)) {
            return com_belsatro_sdk_db_realm_model_contest_BelsatroContestDataRealmProxy.insertOrUpdate(realm, (com.belsatro.sdk.db.realm.model.contest.BelsatroContestData) object, cache);
        } else if (clazz.equals(com.belsatro.sdk.db.realm.model.contest.GivenVote.class)) {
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
            return com_belsatro_sdk_db_realm_model_survey_SurveyFieldDataRealmProxy.insertOrUpdate(realm, (com.belsatro.sdk.db.realm.model.survey.SurveyFieldData) object, cache);
        } else if (clazz.equals(com.belsatro.sdk.db.realm.model.BelsatroRealmString.class)) {
            return com_belsatro_sdk_db_realm_model_BelsatroRealmStringRealmProxy.insertOrUpdate(realm, (com.belsatro.sdk.db.realm.model.BelsatroRealmString) object, cache);
        } else if (clazz.equals(com.belsatro.sdk.db.realm.model.BelsatroRealmInteger.class)) {
            return com_belsatro_sdk_db_realm_model_BelsatroRealmIntegerRealmProxy.insertOrUpdate(realm, (com.belsatro.sdk.db.realm.model.BelsatroRealmInteger) object, cache);
        } else if (clazz.equals(com.belsatro.sdk.db.realm.model.analytics.BelsatroAnalyticsData.class)) {
            return com_belsatro_sdk_db_realm_model_analytics_BelsatroAnalyticsDataRealmProxy.insertOrUpdate(realm, (com.belsatro.sdk.db.realm.model.analytics.BelsatroAnalyticsData) object, cache);
        } else {
            // Any class not listed above ends up here, and so does any subclass of a listed model,
            // because every branch uses equals and not isAssignableFrom. A model class that is not
            // registered in this module therefore fails with the exception built by
            // getMissingProxyClassException, and nothing is written.
            throw getMissingProxyClassException(clazz);
        }
    }
}
