/*
 * Turns a JSON object into a stored Realm object for any one of a fixed set of model classes by
 * handing the work to that class's generated proxy. A caller supplies the model class, the Realm,
 * the JSONObject and an update flag. The class passes checkClass and is then compared against each
 * supported model class in turn. On a match, the other three arguments go unchanged to that
 * proxy's static createOrUpdateUsingJsonObject, and its result is cast back to the caller's type
 * E. Nothing is kept between calls, so calls need no particular order. A class with no branch ends
 * in the exception from getMissingProxyClassException.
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
import io.realm.internal.RealmProxyMediator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Routes model classes to their generated proxies.
 */
@RealmModule
class BelsatroRealmModuleMediator extends RealmProxyMediator {

    /**
     * Returns the object the matching proxy produced, typed as the requested class. The mediator
     * reads neither the JSON nor the flag. Parsing, field mapping and the choice between updating
     * an existing object or making a new one all happen inside the chosen proxy. JSONException is
     * declared but never caught here, so whatever the proxy throws while reading json reaches the
     * caller unchanged. Because this method holds no state of its own, a failure leaves nothing in
     * it to undo.
     */
    @Override
    public <E extends RealmModel> E createOrUpdateUsingJsonObject(Class<E> clazz, Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // checkClass runs before the first comparison. Every branch calls clazz.equals, so a null
        // clazz would otherwise fail with a NullPointerException at the first test. Keeping this
        // call first means whatever check the base class applies happens before any branch or
        // proxy is reached.
        checkClass(clazz);

        // Matching uses Class.equals, so only the exact model class is accepted. A subclass, or a
        // generated proxy class passed in as clazz, matches no branch and ends at the exception at
        // the bottom. Because equality is exact, no two branches can match the same class, so
        // their order never changes the result. It only sets how many comparisons run before a
        // hit. The branches roughly follow the model packages (app, location, user, feed,
        // purchase, article, contest, survey), but the grouping carries no meaning and a new
        // branch may go anywhere. There are 65 branches, so a class near the end, such as
        // BelsatroAnalyticsData, is compared 65 times before its proxy is called.
        if (clazz.equals(StudioProfilePhase.class)) {
            // clazz.cast accepts any Object, so pairing a model class with the wrong proxy still
            // compiles. The mismatch only shows at runtime, as a ClassCastException from this
            // cast. Each branch must call the proxy whose name spells out the same package and
            // class as the class tested on the line above, for example
            // model.app.StudioProfilePhase with
            // com_belsatro_sdk_db_realm_model_app_StudioProfilePhaseRealmProxy.
            return clazz.cast(com_belsatro_sdk_db_realm_model_app_StudioProfilePhaseRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(BelsatroShareSettings.class)) {
            // realm and json are passed on as the same references the caller gave, and update as
            // the same boolean. No branch rewrites or wraps them, so a change in how a model is
            // read from JSON belongs in its proxy, not here.
            return clazz.cast(com_belsatro_sdk_db_realm_model_app_BelsatroShareSettingsRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(BelsatroNavigationData.class)) {
            // Class.cast returns null for a null argument without throwing. If a proxy ever
            // returned null, the caller would receive null from this method with no error raised
            // here.
            return clazz.cast(com_belsatro_sdk_db_realm_model_app_BelsatroNavigationDataRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(StudioAppProfile.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_app_StudioAppProfileRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(BelsatroScreenData.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_app_BelsatroScreenDataRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(BelsatroAppConfig.class)) {
            // BelsatroAppConfig and BelsatroAppData have separate branches even though their names
            // share a prefix. Equality compares whole classes, not names, so matching one never
            // reaches the other's proxy.
            return clazz.cast(com_belsatro_sdk_db_realm_model_app_BelsatroAppConfigRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(BelsatroAppData.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_app_BelsatroAppDataRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(BelsatroFollowData.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_app_BelsatroFollowDataRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(BelsatroToolbarData.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_app_BelsatroToolbarDataRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(BelsatroNavigationBlockData.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_app_BelsatroNavigationBlockDataRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(BelsatroUpdatePolicy.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_app_BelsatroUpdatePolicyRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(BelsatroSplashData.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_app_BelsatroSplashDataRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(BelsatroAnimationData.class)) {
            // The thirteen branches from StudioProfilePhase to BelsatroAnimationData cover the app
            // subpackage, and every proxy name in this run carries the "app_" segment.
            return clazz.cast(com_belsatro_sdk_db_realm_model_app_BelsatroAnimationDataRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(BelsatroCityData.class)) {
            // City, state and country follow as three location branches, in that order. A location
            // class is first compared against the thirteen app classes, so BelsatroCountryData
            // matches on the sixteenth comparison.
            return clazz.cast(com_belsatro_sdk_db_realm_model_location_BelsatroCityDataRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(BelsatroStateData.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_location_BelsatroStateDataRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(BelsatroCountryData.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_location_BelsatroCountryDataRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(BelsatroVideoStream.class)) {
            // BelsatroVideoStream, BelsatroImageData, BelsatroVideoData, BelsatroRealmString and
            // BelsatroRealmInteger sit in the base model package, not a subpackage. Their proxy
            // names therefore have no extra package segment between "model_" and the class name.
            return clazz.cast(com_belsatro_sdk_db_realm_model_BelsatroVideoStreamRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(BelsatroImageData.class)) {
            // BelsatroImageData, like the stream branch above, uses a proxy name with no
            // subpackage segment. If the class were moved into a subpackage, both the import and
            // this proxy name would have to change together, or the file would no longer compile.
            return clazz.cast(com_belsatro_sdk_db_realm_model_BelsatroImageDataRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(BelsatroBrandData.class)) {
            // BelsatroBrandData sits among the base-package video and image branches here,
            // although it lives in the brand subpackage. Its proxy name carries "brand_"
            // accordingly.
            return clazz.cast(com_belsatro_sdk_db_realm_model_brand_BelsatroBrandDataRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(BelsatroVideoData.class)) {
            // BelsatroVideoData is the twentieth comparison. The brand branch separates it from
            // BelsatroVideoStream and BelsatroImageData, which shows that related classes need not
            // sit next to each other for dispatch to work.
            return clazz.cast(com_belsatro_sdk_db_realm_model_BelsatroVideoDataRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(BelsatroUserData.class)) {
            // The user subpackage has three branches here: BelsatroUserData, BelsatroMyProfile and
            // AltProvider. AltProvider has no Belsatro prefix, but its proxy name still joins the
            // full package path with the class name exactly as written.
            return clazz.cast(com_belsatro_sdk_db_realm_model_user_BelsatroUserDataRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(BelsatroMyProfile.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_user_BelsatroMyProfileRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(AltProvider.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_user_AltProviderRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(BelsatroSUPData.class)) {
            // BelsatroSUPData is the only class imported from the sup subpackage, so this is its
            // only branch. The "sup_" segment in the proxy name mirrors that package.
            return clazz.cast(com_belsatro_sdk_db_realm_model_sup_BelsatroSUPDataRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(BelsatroFeedData.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_feed_BelsatroFeedDataRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(BelsatroFeedPageData.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_feed_BelsatroFeedPageDataRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(TopicData.class)) {
            // Worked example: a call with TopicData.class fails the equals test for the 26 classes
            // above it, from StudioProfilePhase through BelsatroFeedPageData. It matches on the
            // twenty-seventh comparison and returns whatever the TopicData proxy built, cast to
            // TopicData.
            return clazz.cast(com_belsatro_sdk_db_realm_model_feed_TopicDataRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(BelsatroCampaignData.class)) {
            // BelsatroCampaignData is the sole campaign-package class and sits between the feed
            // and purchase runs. Moving it would change only its comparison count, which is
            // currently 28.
            return clazz.cast(com_belsatro_sdk_db_realm_model_campaign_BelsatroCampaignDataRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(BelsatroPurchaseData.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_purchase_BelsatroPurchaseDataRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(MyShopPurchase.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_purchase_MyShopPurchaseRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(BelsatroSubscriptionData.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_purchase_BelsatroSubscriptionDataRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(BelsatroShopPackage.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_purchase_BelsatroShopPackageRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(BelsatroShop.class)) {
            // The five purchase-package branches, BelsatroPurchaseData through BelsatroShop, fill
            // comparisons 29 to 33. BelsatroShop and BelsatroShopPackage are separate exact
            // matches, so passing one never selects the other's proxy.
            return clazz.cast(com_belsatro_sdk_db_realm_model_purchase_BelsatroShopRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(BelsatroWebContent.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_article_BelsatroWebContentRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(BelsatroStyle.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_article_BelsatroStyleRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(BelsatroRectangle.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_article_BelsatroRectangleRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(ArticleFieldData.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_article_ArticleFieldDataRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(SlidesData.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_article_SlidesDataRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(BelsatroAdData.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_article_BelsatroAdDataRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(BelsatroArticleData.class)) {
            // The eight article-package branches run from BelsatroWebContent to
            // BelsatroWebControls, and BelsatroArticleData is the fortieth comparison.
            return clazz.cast(com_belsatro_sdk_db_realm_model_article_BelsatroArticleDataRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(BelsatroWebControls.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_article_BelsatroWebControlsRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(MyVotes.class)) {
            // The contest-package run starts with MyVotes and covers seventeen branches through
            // MyContestParticipation, the largest group here. A contest class therefore costs
            // between 42 and 58 comparisons.
            return clazz.cast(com_belsatro_sdk_db_realm_model_contest_MyVotesRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(RenewFreeVote.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_contest_RenewFreeVoteRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(ContestResultGroup.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_contest_ContestResultGroupRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(RatingConfig.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_contest_RatingConfigRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(ParticipantInfoField.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_contest_ParticipantInfoFieldRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(SubResultGroup.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_contest_SubResultGroupRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(BelsatroContestData.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_contest_BelsatroContestDataRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(GivenVote.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_contest_GivenVoteRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(SubRatingData.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_contest_SubRatingDataRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(BelsatroContestParticipant.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_contest_BelsatroContestParticipantRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(ParticipantResultGroup.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_contest_ParticipantResultGroupRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(MySubRatingVote.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_contest_MySubRatingVoteRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(ContestConfig.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_contest_ContestConfigRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(FreeVoteConfig.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_contest_FreeVoteConfigRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(BelsatroVoteButtonConfigData.class)) {
            // BelsatroVoteButtonConfigData, FreeVoteConfig, StarVoteConfig and ContestConfig each
            // map to their own proxy, and none acts as a fallback for another. A config class
            // without its own branch would not be served by a neighbouring branch.
            return clazz.cast(com_belsatro_sdk_db_realm_model_contest_BelsatroVoteButtonConfigDataRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(StarVoteConfig.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_contest_StarVoteConfigRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(MyContestParticipation.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_contest_MyContestParticipationRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(SurveyFieldValueData.class)) {
            // The four survey branches fill comparisons 59 to 62. SurveyFieldValueData is tested
            // before BelsatroSurveyData, and that order has no effect on which proxy either class
            // reaches.
            return clazz.cast(com_belsatro_sdk_db_realm_model_survey_SurveyFieldValueDataRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(BelsatroSurveyData.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_survey_BelsatroSurveyDataRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(SurveyFieldAnswer.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_survey_SurveyFieldAnswerRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(SurveyFieldData.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_survey_SurveyFieldDataRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(BelsatroRealmString.class)) {
            // BelsatroRealmString and BelsatroRealmInteger are tested at comparisons 63 and 64.
            // They share the base package with the video and image classes tested much earlier.
            return clazz.cast(com_belsatro_sdk_db_realm_model_BelsatroRealmStringRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(BelsatroRealmInteger.class)) {
            return clazz.cast(com_belsatro_sdk_db_realm_model_BelsatroRealmIntegerRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(BelsatroAnalyticsData.class)) {
            // BelsatroAnalyticsData is the only analytics-package class and the last branch. A new
            // model class needs three things to be reachable through this method: an import, a
            // branch comparing against it, and a return that calls the proxy whose name spells out
            // its package and class. Without the branch, calls for that class end in the exception
            // below.
            return clazz.cast(com_belsatro_sdk_db_realm_model_analytics_BelsatroAnalyticsDataRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else {
            // Reached only after every comparison has failed, so an unmatched class costs the full
            // count. The value from getMissingProxyClassException is thrown here. For such a class
            // the method ends without returning a value, and no proxy is called.
            throw getMissingProxyClassException(clazz);
        }
    }

}
