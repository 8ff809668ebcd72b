/*
 * Turns a requested model class into the generated proxy class for that model, and has that proxy
 * build an object from JSON read off a JsonReader. The single method runs a fixed check on the
 * class argument and then tests it against 65 model classes in a chain of exact equality checks.
 * On the first match it hands the same realm and reader to that proxy's static
 * createUsingJsonStream and casts the result back to the caller's type. A class that matches no
 * branch falls through to an exception built by the base mediator. Nothing is stored between
 * calls: the realm and the reader only pass through to the chosen proxy.
 */
package io.realm;

import android.util.JsonReader;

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
import io.realm.internal.RealmProxyMediator;

import java.io.IOException;

/**
 * Package-private, so only code in io.realm can reach this mediator. Sitting in io.realm is also
 * what lets it name the generated proxy classes unqualified and without imports. It declares no
 * fields, so separate calls share no state and may come in any order for any mix of model classes.
 */
@SuppressWarnings("unchecked")
@RealmModule
class BelsatroRealmModuleMediator extends RealmProxyMediator {

    /**
     * Picks the generated proxy for the given model class and creates an
     * instance of it from a JSON stream.
     */
    @Override
    public <E extends RealmModel> E createUsingJsonStream(Class<E> clazz, Realm realm, JsonReader reader)
        throws IOException{
        // The inherited checkClass runs before the first clazz.equals call. That call would itself
        // throw NullPointerException on a null clazz, so keeping the check first lets it judge the
        // argument before any comparison does.
        checkClass(clazz);

        // Dispatch uses Class.equals, so only the exact model class matches. A subclass of a
        // model, or the proxy class itself, matches none of the branches and ends in the final
        // else. Because the tests are exact, at most one branch can match and the branch order
        // never changes the result, only the cost. StudioProfilePhase, the first branch, needs one
        // comparison, while BelsatroAnalyticsData, the last, needs all 65.
        if(clazz.equals(StudioProfilePhase.class)) {
            // Each proxy name is the model's fully qualified name with dots turned into
            // underscores, plus RealmProxy. For example,
            // com.belsatro.sdk.db.realm.model.app.StudioProfilePhase gives
            // com_belsatro_sdk_db_realm_model_app_StudioProfilePhaseRealmProxy. clazz.cast checks
            // at run time that the proxy's result is an E. A null result passes through as null.
            return clazz.cast(com_belsatro_sdk_db_realm_model_app_StudioProfilePhaseRealmProxy.createUsingJsonStream(realm, reader));
        } else if(clazz.equals(BelsatroShareSettings.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_app_BelsatroShareSettingsRealmProxy.createUsingJsonStream(realm, reader));
        } else if(clazz.equals(BelsatroNavigationData.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_app_BelsatroNavigationDataRealmProxy.createUsingJsonStream(realm, reader));
        } else if(clazz.equals(StudioAppProfile.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_app_StudioAppProfileRealmProxy.createUsingJsonStream(realm, reader));
        } else if(clazz.equals(BelsatroScreenData.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_app_BelsatroScreenDataRealmProxy.createUsingJsonStream(realm, reader));
        } else if(clazz.equals(BelsatroAppConfig.class)) {
            // The app sub-package models take up the first thirteen branches, through
            // BelsatroAnimationData. Their proxy names all carry the app segment after model.
            return clazz.cast(com_belsatro_sdk_db_realm_model_app_BelsatroAppConfigRealmProxy.createUsingJsonStream(realm, reader));
        } else if(clazz.equals(BelsatroAppData.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_app_BelsatroAppDataRealmProxy.createUsingJsonStream(realm, reader));
        } else if(clazz.equals(BelsatroFollowData.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_app_BelsatroFollowDataRealmProxy.createUsingJsonStream(realm, reader));
        } else if(clazz.equals(BelsatroToolbarData.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_app_BelsatroToolbarDataRealmProxy.createUsingJsonStream(realm, reader));
        } else if(clazz.equals(BelsatroNavigationBlockData.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_app_BelsatroNavigationBlockDataRealmProxy.createUsingJsonStream(realm, reader));
        } else if(clazz.equals(BelsatroUpdatePolicy.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_app_BelsatroUpdatePolicyRealmProxy.createUsingJsonStream(realm, reader));
        } else if(clazz.equals(BelsatroSplashData.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_app_BelsatroSplashDataRealmProxy.createUsingJsonStream(realm, reader));
        } else if(clazz.equals(BelsatroAnimationData.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_app_BelsatroAnimationDataRealmProxy.createUsingJsonStream(realm, reader));
        } else if(clazz.equals(BelsatroCityData.class)) {
            // The three location models, city, state and country, follow. Each proxy name keeps
            // the location segment, so the class's package can be read straight from the proxy
            // name.
            return clazz.cast(com_belsatro_sdk_db_realm_model_location_BelsatroCityDataRealmProxy.createUsingJsonStream(realm, reader));
        } else if(clazz.equals(BelsatroStateData.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_location_BelsatroStateDataRealmProxy.createUsingJsonStream(realm, reader));
        } else if(clazz.equals(BelsatroCountryData.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_location_BelsatroCountryDataRealmProxy.createUsingJsonStream(realm, reader));
        } else if(clazz.equals(BelsatroVideoStream.class)) {
            // BelsatroVideoStream and BelsatroImageData sit directly in the model package, so
            // their proxy names jump from model to the class name. For example,
            // com.belsatro.sdk.db.realm.model.BelsatroImageData gives
            // com_belsatro_sdk_db_realm_model_BelsatroImageDataRealmProxy.
            return clazz.cast(com_belsatro_sdk_db_realm_model_BelsatroVideoStreamRealmProxy.createUsingJsonStream(realm, reader));
        } else if(clazz.equals(BelsatroImageData.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_BelsatroImageDataRealmProxy.createUsingJsonStream(realm, reader));
        } else if(clazz.equals(BelsatroBrandData.class)) {
            // The brand package holds one model, and its branch follows the same naming rule with
            // a brand segment.
            return clazz.cast(com_belsatro_sdk_db_realm_model_brand_BelsatroBrandDataRealmProxy.createUsingJsonStream(realm, reader));
        } else if(clazz.equals(BelsatroVideoData.class)) {
            // BelsatroVideoData sits in the root model package like BelsatroVideoStream, even
            // though its branch comes after the brand model. Its proxy name therefore has no
            // sub-package segment either.
            return clazz.cast(com_belsatro_sdk_db_realm_model_BelsatroVideoDataRealmProxy.createUsingJsonStream(realm, reader));
        } else if(clazz.equals(BelsatroUserData.class)) {
            // The user package's three models, BelsatroUserData, BelsatroMyProfile and
            // AltProvider, run from here through the AltProvider branch. Each reads with its own
            // proxy and is given the same realm and reader, unchanged.
            return clazz.cast(com_belsatro_sdk_db_realm_model_user_BelsatroUserDataRealmProxy.createUsingJsonStream(realm, reader));
        } else if(clazz.equals(BelsatroMyProfile.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_user_BelsatroMyProfileRealmProxy.createUsingJsonStream(realm, reader));
        } else if(clazz.equals(AltProvider.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_user_AltProviderRealmProxy.createUsingJsonStream(realm, reader));
        } else if(clazz.equals(BelsatroSUPData.class)) {
            // The sup segment and the SUP in the class name are copied exactly as they appear in
            // the package and class names. A proxy name only resolves if it matches the model's
            // qualified name character for character.
            return clazz.cast(com_belsatro_sdk_db_realm_model_sup_BelsatroSUPDataRealmProxy.createUsingJsonStream(realm, reader));
        } else if(clazz.equals(BelsatroFeedData.class)) {
            // The three feed models, BelsatroFeedData, BelsatroFeedPageData and TopicData, are
            // handled in this run of branches.
            return clazz.cast(com_belsatro_sdk_db_realm_model_feed_BelsatroFeedDataRealmProxy.createUsingJsonStream(realm, reader));
        } else if(clazz.equals(BelsatroFeedPageData.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_feed_BelsatroFeedPageDataRealmProxy.createUsingJsonStream(realm, reader));
        } else if(clazz.equals(TopicData.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_feed_TopicDataRealmProxy.createUsingJsonStream(realm, reader));
        } else if(clazz.equals(BelsatroCampaignData.class)) {
            // Campaign has one model. The five purchase models that follow, from
            // BelsatroPurchaseData to BelsatroShop, each map to their own purchase proxy.
            return clazz.cast(com_belsatro_sdk_db_realm_model_campaign_BelsatroCampaignDataRealmProxy.createUsingJsonStream(realm, reader));
        } else if(clazz.equals(BelsatroPurchaseData.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_purchase_BelsatroPurchaseDataRealmProxy.createUsingJsonStream(realm, reader));
        } else if(clazz.equals(MyShopPurchase.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_purchase_MyShopPurchaseRealmProxy.createUsingJsonStream(realm, reader));
        } else if(clazz.equals(BelsatroSubscriptionData.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_purchase_BelsatroSubscriptionDataRealmProxy.createUsingJsonStream(realm, reader));
        } else if(clazz.equals(BelsatroShopPackage.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_purchase_BelsatroShopPackageRealmProxy.createUsingJsonStream(realm, reader));
        } else if(clazz.equals(BelsatroShop.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_purchase_BelsatroShopRealmProxy.createUsingJsonStream(realm, reader));
        } else if(clazz.equals(BelsatroWebContent.class)) {
            // The eight article models run from BelsatroWebContent to BelsatroWebControls. The
            // article segment in each proxy name comes from the model's package, not from the
            // class name, so ArticleFieldData and SlidesData get it too.
            return clazz.cast(com_belsatro_sdk_db_realm_model_article_BelsatroWebContentRealmProxy.createUsingJsonStream(realm, reader));
        } else if(clazz.equals(BelsatroStyle.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_article_BelsatroStyleRealmProxy.createUsingJsonStream(realm, reader));
        } else if(clazz.equals(BelsatroRectangle.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_article_BelsatroRectangleRealmProxy.createUsingJsonStream(realm, reader));
        } else if(clazz.equals(ArticleFieldData.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_article_ArticleFieldDataRealmProxy.createUsingJsonStream(realm, reader));
        } else if(clazz.equals(SlidesData.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_article_SlidesDataRealmProxy.createUsingJsonStream(realm, reader));
        } else if(clazz.equals(BelsatroAdData.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_article_BelsatroAdDataRealmProxy.createUsingJsonStream(realm, reader));
        } else if(clazz.equals(BelsatroArticleData.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_article_BelsatroArticleDataRealmProxy.createUsingJsonStream(realm, reader));
        } else if(clazz.equals(BelsatroWebControls.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_article_BelsatroWebControlsRealmProxy.createUsingJsonStream(realm, reader));
        } else if(clazz.equals(MyVotes.class)) {
            // The seventeen contest models form the longest run, from MyVotes through
            // MyContestParticipation. Reaching MyContestParticipation costs 58 comparisons,
            // because every earlier branch is tested first.
            return clazz.cast(com_belsatro_sdk_db_realm_model_contest_MyVotesRealmProxy.createUsingJsonStream(realm, reader));
        } else if(clazz.equals(RenewFreeVote.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_contest_RenewFreeVoteRealmProxy.createUsingJsonStream(realm, reader));
        } else if(clazz.equals(ContestResultGroup.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_contest_ContestResultGroupRealmProxy.createUsingJsonStream(realm, reader));
        } else if(clazz.equals(RatingConfig.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_contest_RatingConfigRealmProxy.createUsingJsonStream(realm, reader));
        } else if(clazz.equals(ParticipantInfoField.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_contest_ParticipantInfoFieldRealmProxy.createUsingJsonStream(realm, reader));
        } else if(clazz.equals(SubResultGroup.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_contest_SubResultGroupRealmProxy.createUsingJsonStream(realm, reader));
        } else if(clazz.equals(BelsatroContestData.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_contest_BelsatroContestDataRealmProxy.createUsingJsonStream(realm, reader));
        } else if(clazz.equals(GivenVote.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_contest_GivenVoteRealmProxy.createUsingJsonStream(realm, reader));
        } else if(clazz.equals(SubRatingData.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_contest_SubRatingDataRealmProxy.createUsingJsonStream(realm, reader));
        } else if(clazz.equals(BelsatroContestParticipant.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_contest_BelsatroContestParticipantRealmProxy.createUsingJsonStream(realm, reader));
        } else if(clazz.equals(ParticipantResultGroup.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_contest_ParticipantResultGroupRealmProxy.createUsingJsonStream(realm, reader));
        } else if(clazz.equals(MySubRatingVote.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_contest_MySubRatingVoteRealmProxy.createUsingJsonStream(realm, reader));
        } else if(clazz.equals(ContestConfig.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_contest_ContestConfigRealmProxy.createUsingJsonStream(realm, reader));
        } else if(clazz.equals(FreeVoteConfig.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_contest_FreeVoteConfigRealmProxy.createUsingJsonStream(realm, reader));
        } else if(clazz.equals(BelsatroVoteButtonConfigData.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_contest_BelsatroVoteButtonConfigDataRealmProxy.createUsingJsonStream(realm, reader));
        } else if(clazz.equals(StarVoteConfig.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_contest_StarVoteConfigRealmProxy.createUsingJsonStream(realm, reader));
        } else if(clazz.equals(MyContestParticipation.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_contest_MyContestParticipationRealmProxy.createUsingJsonStream(realm, reader));
        } else if(clazz.equals(SurveyFieldValueData.class)) {
            // The four survey models come next. Like every branch, each passes realm and reader to
            // its proxy in that order and returns the proxy's object with no further work.
            return clazz.cast(com_belsatro_sdk_db_realm_model_survey_SurveyFieldValueDataRealmProxy.createUsingJsonStream(realm, reader));
        } else if(clazz.equals(BelsatroSurveyData.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_survey_BelsatroSurveyDataRealmProxy.createUsingJsonStream(realm, reader));
        } else if(clazz.equals(SurveyFieldAnswer.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_survey_SurveyFieldAnswerRealmProxy.createUsingJsonStream(realm, reader));
        } else if(clazz.equals(SurveyFieldData.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_survey_SurveyFieldDataRealmProxy.createUsingJsonStream(realm, reader));
        } else if(clazz.equals(BelsatroRealmString.class)) {
            // BelsatroRealmString and BelsatroRealmInteger are dispatched like every other model.
            // Each goes through its own generated proxy, with no special case for either.
            return clazz.cast(com_belsatro_sdk_db_realm_model_BelsatroRealmStringRealmProxy.createUsingJsonStream(realm, reader));
        } else if(clazz.equals(BelsatroRealmInteger.class)) {
            // BelsatroRealmInteger, like BelsatroRealmString, is in the root model package, so its
            // proxy name has no sub-package segment.
            return clazz.cast(com_belsatro_sdk_db_realm_model_BelsatroRealmIntegerRealmProxy.createUsingJsonStream(realm, reader));
        } else if(clazz.equals(BelsatroAnalyticsData.class)) {
            // This is the last model branch. A call for BelsatroAnalyticsData runs through all 64
            // earlier equality tests before it matches.
            return clazz.cast(com_belsatro_sdk_db_realm_model_analytics_BelsatroAnalyticsDataRealmProxy.createUsingJsonStream(realm, reader));
        } else {
            // This is reached only when clazz equals none of the 65 listed classes. The exception
            // comes from the inherited getMissingProxyClassException and is thrown here, so no
            // proxy is called and this method never hands the reader on. A new model class needs
            // its own branch above, named by the same rule, or every call for it ends here. Any
            // IOException raised inside a proxy is not caught in this method and reaches the
            // caller directly.
            throw getMissingProxyClassException(clazz);
        }
    }
}
