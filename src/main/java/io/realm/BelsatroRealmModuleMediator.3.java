/*
 * Looks up the column metadata for one model class of this Realm module by comparing the requested
 * class against each listed model class in turn and passing the schema info to that model's
 * generated proxy. The mediator keeps no state, so each call is a plain dispatch whose result
 * comes entirely from the proxy it selects. checkClass runs before any comparison, and the if/else
 * chain stops at the first equal class, so branch order changes only how many comparisons are
 * made, never which proxy answers. A class with no branch falls through to the final else and
 * causes an exception, so the method itself never makes up a result: it returns what a proxy
 * returns or throws.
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
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmProxyMediator;

@RealmModule
class BelsatroRealmModuleMediator extends RealmProxyMediator {

    /**
     * Handles one class per call: given a model class and the schema info, returns whatever that
     * model's proxy produces from its static createColumnInfo. Nothing is cached here, so calling
     * twice with the same class runs the proxy's createColumnInfo twice.
     */
    @Override
    public ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo) {
        // Kept ahead of the chain so the argument is checked before any comparison. A null clazz
        // that reached the chain would throw a NullPointerException at the first clazz.equals
        // call.
        checkClass(clazz);

        // Each proxy name is the model's package with dots turned into underscores, followed by
        // the simple class name and "RealmProxy". For example,
        // com.belsatro.sdk.db.realm.model.app.StudioProfilePhase maps to
        // com_belsatro_sdk_db_realm_model_app_StudioProfilePhaseRealmProxy. A branch that names
        // the wrong proxy still compiles, but it would return the columns of a different table.
        if (clazz.equals(StudioProfilePhase.class)) {
            // Class.equals matches only the very same Class object, so a class that is not itself
            // listed, even a subclass of a listed model, matches no branch and ends at the final
            // else. schemaInfo goes to the proxy unchanged, and the mediator adds nothing to what
            // comes back.
            return com_belsatro_sdk_db_realm_model_app_StudioProfilePhaseRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(BelsatroShareSettings.class)) {
            return com_belsatro_sdk_db_realm_model_app_BelsatroShareSettingsRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(BelsatroNavigationData.class)) {
            return com_belsatro_sdk_db_realm_model_app_BelsatroNavigationDataRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(StudioAppProfile.class)) {
            return com_belsatro_sdk_db_realm_model_app_StudioAppProfileRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(BelsatroScreenData.class)) {
            return com_belsatro_sdk_db_realm_model_app_BelsatroScreenDataRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(BelsatroAppConfig.class)) {
            return com_belsatro_sdk_db_realm_model_app_BelsatroAppConfigRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(BelsatroAppData.class)) {
            return com_belsatro_sdk_db_realm_model_app_BelsatroAppDataRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(BelsatroFollowData.class)) {
            return com_belsatro_sdk_db_realm_model_app_BelsatroFollowDataRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(BelsatroToolbarData.class)) {
            return com_belsatro_sdk_db_realm_model_app_BelsatroToolbarDataRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(BelsatroNavigationBlockData.class)) {
            return com_belsatro_sdk_db_realm_model_app_BelsatroNavigationBlockDataRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(BelsatroUpdatePolicy.class)) {
            return com_belsatro_sdk_db_realm_model_app_BelsatroUpdatePolicyRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(BelsatroSplashData.class)) {
            return com_belsatro_sdk_db_realm_model_app_BelsatroSplashDataRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(BelsatroAnimationData.class)) {
            return com_belsatro_sdk_db_realm_model_app_BelsatroAnimationDataRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(BelsatroCityData.class)) {
            // The three location models sit together here. Within the chain, models from one
            // subpackage are mostly adjacent, but that grouping is only by convention and the code
            // does not depend on it.
            return com_belsatro_sdk_db_realm_model_location_BelsatroCityDataRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(BelsatroStateData.class)) {
            return com_belsatro_sdk_db_realm_model_location_BelsatroStateDataRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(BelsatroCountryData.class)) {
            return com_belsatro_sdk_db_realm_model_location_BelsatroCountryDataRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(BelsatroVideoStream.class)) {
            // Models that sit directly in the model package have no subpackage segment in the
            // proxy name, so this one is
            // com_belsatro_sdk_db_realm_model_BelsatroVideoStreamRealmProxy. The same applies to
            // BelsatroImageData, BelsatroVideoData, BelsatroRealmString and BelsatroRealmInteger.
            return com_belsatro_sdk_db_realm_model_BelsatroVideoStreamRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(BelsatroImageData.class)) {
            // BelsatroImageData shares the root-package proxy prefix with BelsatroVideoStream, yet
            // BelsatroBrandData sits between it and BelsatroVideoData, and BelsatroRealmString and
            // BelsatroRealmInteger come near the end. Branch placement follows no package order,
            // so find a model by its class name when editing rather than by where its package
            // should be.
            return com_belsatro_sdk_db_realm_model_BelsatroImageDataRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(BelsatroBrandData.class)) {
            // Because each class equals at most one listed class, moving a branch like this one
            // changes no result, only the number of checks before the match. For example,
            // BelsatroBrandData is the nineteenth branch: sixteen branches above the video stream
            // one, then BelsatroVideoStream, then BelsatroImageData, so a lookup for it calls
            // equals nineteen times, its own included.
            return com_belsatro_sdk_db_realm_model_brand_BelsatroBrandDataRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(BelsatroVideoData.class)) {
            return com_belsatro_sdk_db_realm_model_BelsatroVideoDataRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(BelsatroUserData.class)) {
            return com_belsatro_sdk_db_realm_model_user_BelsatroUserDataRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(BelsatroMyProfile.class)) {
            return com_belsatro_sdk_db_realm_model_user_BelsatroMyProfileRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(AltProvider.class)) {
            return com_belsatro_sdk_db_realm_model_user_AltProviderRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(BelsatroSUPData.class)) {
            return com_belsatro_sdk_db_realm_model_sup_BelsatroSUPDataRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(BelsatroFeedData.class)) {
            return com_belsatro_sdk_db_realm_model_feed_BelsatroFeedDataRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(BelsatroFeedPageData.class)) {
            return com_belsatro_sdk_db_realm_model_feed_BelsatroFeedPageDataRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(TopicData.class)) {
            return com_belsatro_sdk_db_realm_model_feed_TopicDataRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(BelsatroCampaignData.class)) {
            return com_belsatro_sdk_db_realm_model_campaign_BelsatroCampaignDataRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(BelsatroPurchaseData.class)) {
            // Each model class must appear in only one branch. If a class were listed twice, the
            // later branch could never run, because the chain returns at the first equal class,
            // and a change made only to that later branch would have no effect.
            return com_belsatro_sdk_db_realm_model_purchase_BelsatroPurchaseDataRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(MyShopPurchase.class)) {
            return com_belsatro_sdk_db_realm_model_purchase_MyShopPurchaseRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(BelsatroSubscriptionData.class)) {
            return com_belsatro_sdk_db_realm_model_purchase_BelsatroSubscriptionDataRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(BelsatroShopPackage.class)) {
            return com_belsatro_sdk_db_realm_model_purchase_BelsatroShopPackageRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(BelsatroShop.class)) {
            return com_belsatro_sdk_db_realm_model_purchase_BelsatroShopRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(BelsatroWebContent.class)) {
            return com_belsatro_sdk_db_realm_model_article_BelsatroWebContentRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(BelsatroStyle.class)) {
            return com_belsatro_sdk_db_realm_model_article_BelsatroStyleRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(BelsatroRectangle.class)) {
            return com_belsatro_sdk_db_realm_model_article_BelsatroRectangleRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(ArticleFieldData.class)) {
            return com_belsatro_sdk_db_realm_model_article_ArticleFieldDataRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(SlidesData.class)) {
            return com_belsatro_sdk_db_realm_model_article_SlidesDataRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(BelsatroAdData.class)) {
            return com_belsatro_sdk_db_realm_model_article_BelsatroAdDataRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(BelsatroArticleData.class)) {
            return com_belsatro_sdk_db_realm_model_article_BelsatroArticleDataRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(BelsatroWebControls.class)) {
            return com_belsatro_sdk_db_realm_model_article_BelsatroWebControlsRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(MyVotes.class)) {
            // The contest models form the longest run of adjacent branches. Their order here
            // differs from the import order, for example MyVotes comes first, and that difference
            // does not affect any result.
            return com_belsatro_sdk_db_realm_model_contest_MyVotesRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(RenewFreeVote.class)) {
            return com_belsatro_sdk_db_realm_model_contest_RenewFreeVoteRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(ContestResultGroup.class)) {
            return com_belsatro_sdk_db_realm_model_contest_ContestResultGroupRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(RatingConfig.class)) {
            return com_belsatro_sdk_db_realm_model_contest_RatingConfigRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(ParticipantInfoField.class)) {
            return com_belsatro_sdk_db_realm_model_contest_ParticipantInfoFieldRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(SubResultGroup.class)) {
            return com_belsatro_sdk_db_realm_model_contest_SubResultGroupRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(BelsatroContestData.class)) {
            return com_belsatro_sdk_db_realm_model_contest_BelsatroContestDataRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(GivenVote.class)) {
            return com_belsatro_sdk_db_realm_model_contest_GivenVoteRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(SubRatingData.class)) {
            return com_belsatro_sdk_db_realm_model_contest_SubRatingDataRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(BelsatroContestParticipant.class)) {
            return com_belsatro_sdk_db_realm_model_contest_BelsatroContestParticipantRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(ParticipantResultGroup.class)) {
            return com_belsatro_sdk_db_realm_model_contest_ParticipantResultGroupRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(MySubRatingVote.class)) {
            return com_belsatro_sdk_db_realm_model_contest_MySubRatingVoteRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(ContestConfig.class)) {
            return com_belsatro_sdk_db_realm_model_contest_ContestConfigRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(FreeVoteConfig.class)) {
            return com_belsatro_sdk_db_realm_model_contest_FreeVoteConfigRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(BelsatroVoteButtonConfigData.class)) {
            return com_belsatro_sdk_db_realm_model_contest_BelsatroVoteButtonConfigDataRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(StarVoteConfig.class)) {
            return com_belsatro_sdk_db_realm_model_contest_StarVoteConfigRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(MyContestParticipation.class)) {
            return com_belsatro_sdk_db_realm_model_contest_MyContestParticipationRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(SurveyFieldValueData.class)) {
            // The survey models follow the same pattern as the others. A wrong proxy name here
            // would still compile as long as that proxy exists, and it would hand back the columns
            // of another survey table, so check the class-name part against the class in the
            // condition.
            return com_belsatro_sdk_db_realm_model_survey_SurveyFieldValueDataRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(BelsatroSurveyData.class)) {
            return com_belsatro_sdk_db_realm_model_survey_BelsatroSurveyDataRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(SurveyFieldAnswer.class)) {
            return com_belsatro_sdk_db_realm_model_survey_SurveyFieldAnswerRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(SurveyFieldData.class)) {
            return com_belsatro_sdk_db_realm_model_survey_SurveyFieldDataRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(BelsatroRealmString.class)) {
            return com_belsatro_sdk_db_realm_model_BelsatroRealmStringRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(BelsatroRealmInteger.class)) {
            return com_belsatro_sdk_db_realm_model_BelsatroRealmIntegerRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(BelsatroAnalyticsData.class)) {
            // This is the last branch, so a lookup for BelsatroAnalyticsData makes sixty-five
            // equals calls, one per branch, before it returns. A newly added model class needs its
            // own import and its own branch somewhere in this chain; otherwise every lookup for it
            // ends at the throw below.
            return com_belsatro_sdk_db_realm_model_analytics_BelsatroAnalyticsDataRealmProxy.createColumnInfo(schemaInfo);
        } else {
            // Reached only after every comparison has failed, which for an unlisted class means
            // all sixty-five. The exception comes back from getMissingProxyClassException built
            // from clazz and is thrown here. No default column info is ever returned for an
            // unknown class.
            throw getMissingProxyClassException(clazz);
        }
    }
}
