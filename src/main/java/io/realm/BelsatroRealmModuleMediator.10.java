/*
 * Dispatches Realm insert calls for the SDK's model types to the matching generated proxy classes.
 * Its one method first works out the model class of the incoming object, stepping up from a
 * managed proxy to its superclass. It then walks an if-else chain with one branch for each
 * imported model class, 65 in all. The matching branch casts the object and passes it, with the
 * same Realm and cache map, to that type's static proxy insert, returning its result. The class
 * keeps no state, and a class that matches no branch ends in the exception from the inherited
 * getMissingProxyClassException.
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
 * Package-private, so only code inside io.realm can refer to this class by name. It declares no
 * fields, so one instance can serve any number of insert calls, each working only on its own
 * arguments.
 */
@RealmModule
class BelsatroRealmModuleMediator extends RealmProxyMediator {

    // Routes a model object to the generated proxy class for its type.
    @Override
    public long insert(Realm realm, RealmModel object, Map<RealmModel, Long> cache) {
        // Works out the class that every branch below compares against. A managed object is an
        // instance of its proxy class, which implements RealmObjectProxy and extends the model
        // class, so getSuperclass gives the model. An unmanaged object already reports the model
        // class. For example, a managed BelsatroImageData and an unmanaged one both resolve to
        // BelsatroImageData and take the same branch. Only one level is climbed. A null object
        // fails instanceof and then throws NullPointerException at getClass, before any branch
        // runs.
        Class<?> clazz = (object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass();

        // Matching uses exact class equality, not instanceof, so a subclass of a listed model
        // class matches no branch and throws. Because each branch matches a single class, the
        // order of branches never changes which proxy is chosen. It only changes how many
        // comparisons run: the last type, BelsatroAnalyticsData, is reached after 65 equals
        // checks.
        if (clazz.equals(StudioProfilePhase.class)) {
            // The cast cannot fail: clazz equals StudioProfilePhase, so the object is either
            // exactly that class or a proxy whose direct superclass it is. The same holds in every
            // branch below, as long as the tested class and the cast name one type. realm and
            // cache are forwarded untouched, since this method neither reads nor fills the cache,
            // and the proxy's long result is returned unchanged.
            return io.realm.com_belsatro_sdk_db_realm_model_app_StudioProfilePhaseRealmProxy.insert(realm, (StudioProfilePhase) object, cache);
        } else if (clazz.equals(BelsatroShareSettings.class)) {
            return io.realm.com_belsatro_sdk_db_realm_model_app_BelsatroShareSettingsRealmProxy.insert(realm, (BelsatroShareSettings) object, cache);
        } else if (clazz.equals(BelsatroNavigationData.class)) {
            return io.realm.com_belsatro_sdk_db_realm_model_app_BelsatroNavigationDataRealmProxy.insert(realm, (BelsatroNavigationData) object, cache);
        } else if (clazz.equals(StudioAppProfile.class)) {
            return io.realm.com_belsatro_sdk_db_realm_model_app_StudioAppProfileRealmProxy.insert(realm, (StudioAppProfile) object, cache);
        } else if (clazz.equals(BelsatroScreenData.class)) {
            return io.realm.com_belsatro_sdk_db_realm_model_app_BelsatroScreenDataRealmProxy.insert(realm, (BelsatroScreenData) object, cache);
        } else if (clazz.equals(BelsatroAppConfig.class)) {
            return io.realm.com_belsatro_sdk_db_realm_model_app_BelsatroAppConfigRealmProxy.insert(realm, (BelsatroAppConfig) object, cache);
        } else if (clazz.equals(BelsatroAppData.class)) {
            // If a branch ever tested one class but cast to another non-final class, the compiler
            // would accept it, because the source type is the RealmModel interface. The mismatch
            // would show up only as a ClassCastException when that branch runs.
            return io.realm.com_belsatro_sdk_db_realm_model_app_BelsatroAppDataRealmProxy.insert(realm, (BelsatroAppData) object, cache);
        } else if (clazz.equals(BelsatroFollowData.class)) {
            return io.realm.com_belsatro_sdk_db_realm_model_app_BelsatroFollowDataRealmProxy.insert(realm, (BelsatroFollowData) object, cache);
        } else if (clazz.equals(BelsatroToolbarData.class)) {
            return io.realm.com_belsatro_sdk_db_realm_model_app_BelsatroToolbarDataRealmProxy.insert(realm, (BelsatroToolbarData) object, cache);
        } else if (clazz.equals(BelsatroNavigationBlockData.class)) {
            return io.realm.com_belsatro_sdk_db_realm_model_app_BelsatroNavigationBlockDataRealmProxy.insert(realm, (BelsatroNavigationBlockData) object, cache);
        } else if (clazz.equals(BelsatroUpdatePolicy.class)) {
            return io.realm.com_belsatro_sdk_db_realm_model_app_BelsatroUpdatePolicyRealmProxy.insert(realm, (BelsatroUpdatePolicy) object, cache);
        } else if (clazz.equals(BelsatroSplashData.class)) {
            return io.realm.com_belsatro_sdk_db_realm_model_app_BelsatroSplashDataRealmProxy.insert(realm, (BelsatroSplashData) object, cache);
        } else if (clazz.equals(BelsatroAnimationData.class)) {
            return io.realm.com_belsatro_sdk_db_realm_model_app_BelsatroAnimationDataRealmProxy.insert(realm, (BelsatroAnimationData) object, cache);
        } else if (clazz.equals(BelsatroCityData.class)) {
            // Proxy names follow one pattern: io.realm, then the model's full class name with dots
            // replaced by underscores, then RealmProxy. BelsatroCityData in
            // com.belsatro.sdk.db.realm.model.location gives
            // com_belsatro_sdk_db_realm_model_location_BelsatroCityDataRealmProxy, as called here.
            return io.realm.com_belsatro_sdk_db_realm_model_location_BelsatroCityDataRealmProxy.insert(realm, (BelsatroCityData) object, cache);
        } else if (clazz.equals(BelsatroStateData.class)) {
            return io.realm.com_belsatro_sdk_db_realm_model_location_BelsatroStateDataRealmProxy.insert(realm, (BelsatroStateData) object, cache);
        } else if (clazz.equals(BelsatroCountryData.class)) {
            return io.realm.com_belsatro_sdk_db_realm_model_location_BelsatroCountryDataRealmProxy.insert(realm, (BelsatroCountryData) object, cache);
        } else if (clazz.equals(BelsatroVideoStream.class)) {
            // Types from the top model package are spread through the chain rather than grouped.
            // BelsatroVideoStream and BelsatroImageData sit here, BelsatroVideoData two branches
            // on, and BelsatroRealmString and BelsatroRealmInteger near the end. Their proxy names
            // have no subpackage segment, only model_ before the class name.
            return io.realm.com_belsatro_sdk_db_realm_model_BelsatroVideoStreamRealmProxy.insert(realm, (BelsatroVideoStream) object, cache);
        } else if (clazz.equals(BelsatroImageData.class)) {
            return io.realm.com_belsatro_sdk_db_realm_model_BelsatroImageDataRealmProxy.insert(realm, (BelsatroImageData) object, cache);
        } else if (clazz.equals(BelsatroBrandData.class)) {
            return io.realm.com_belsatro_sdk_db_realm_model_brand_BelsatroBrandDataRealmProxy.insert(realm, (BelsatroBrandData) object, cache);
        } else if (clazz.equals(BelsatroVideoData.class)) {
            return io.realm.com_belsatro_sdk_db_realm_model_BelsatroVideoDataRealmProxy.insert(realm, (BelsatroVideoData) object, cache);
        } else if (clazz.equals(BelsatroUserData.class)) {
            // BelsatroUserData and BelsatroMyProfile are separate classes here, and equality never
            // relates them, so each needs its own branch even if one builds on the other.
            return io.realm.com_belsatro_sdk_db_realm_model_user_BelsatroUserDataRealmProxy.insert(realm, (BelsatroUserData) object, cache);
        } else if (clazz.equals(BelsatroMyProfile.class)) {
            return io.realm.com_belsatro_sdk_db_realm_model_user_BelsatroMyProfileRealmProxy.insert(realm, (BelsatroMyProfile) object, cache);
        } else if (clazz.equals(AltProvider.class)) {
            return io.realm.com_belsatro_sdk_db_realm_model_user_AltProviderRealmProxy.insert(realm, (AltProvider) object, cache);
        } else if (clazz.equals(BelsatroSUPData.class)) {
            return io.realm.com_belsatro_sdk_db_realm_model_sup_BelsatroSUPDataRealmProxy.insert(realm, (BelsatroSUPData) object, cache);
        } else if (clazz.equals(BelsatroFeedData.class)) {
            // The three feed types, this one, BelsatroFeedPageData and TopicData, call proxies
            // under the feed_ segment. TopicData lacks the Belsatro prefix, but its proxy name
            // still follows the same pattern.
            return io.realm.com_belsatro_sdk_db_realm_model_feed_BelsatroFeedDataRealmProxy.insert(realm, (BelsatroFeedData) object, cache);
        } else if (clazz.equals(BelsatroFeedPageData.class)) {
            return io.realm.com_belsatro_sdk_db_realm_model_feed_BelsatroFeedPageDataRealmProxy.insert(realm, (BelsatroFeedPageData) object, cache);
        } else if (clazz.equals(TopicData.class)) {
            return io.realm.com_belsatro_sdk_db_realm_model_feed_TopicDataRealmProxy.insert(realm, (TopicData) object, cache);
        } else if (clazz.equals(BelsatroCampaignData.class)) {
            return io.realm.com_belsatro_sdk_db_realm_model_campaign_BelsatroCampaignDataRealmProxy.insert(realm, (BelsatroCampaignData) object, cache);
        } else if (clazz.equals(BelsatroPurchaseData.class)) {
            // Each class must be tested only once. If the same class appeared in two branches,
            // only the first could ever match, and the later proxy call would never run.
            return io.realm.com_belsatro_sdk_db_realm_model_purchase_BelsatroPurchaseDataRealmProxy.insert(realm, (BelsatroPurchaseData) object, cache);
        } else if (clazz.equals(MyShopPurchase.class)) {
            return io.realm.com_belsatro_sdk_db_realm_model_purchase_MyShopPurchaseRealmProxy.insert(realm, (MyShopPurchase) object, cache);
        } else if (clazz.equals(BelsatroSubscriptionData.class)) {
            return io.realm.com_belsatro_sdk_db_realm_model_purchase_BelsatroSubscriptionDataRealmProxy.insert(realm, (BelsatroSubscriptionData) object, cache);
        } else if (clazz.equals(BelsatroShopPackage.class)) {
            return io.realm.com_belsatro_sdk_db_realm_model_purchase_BelsatroShopPackageRealmProxy.insert(realm, (BelsatroShopPackage) object, cache);
        } else if (clazz.equals(BelsatroShop.class)) {
            // Every imported model class has exactly one branch. A new model type needs both an
            // import and a branch, or inserting it ends in the missing-proxy exception at the
            // bottom.
            return io.realm.com_belsatro_sdk_db_realm_model_purchase_BelsatroShopRealmProxy.insert(realm, (BelsatroShop) object, cache);
        } else if (clazz.equals(BelsatroWebContent.class)) {
            // The eight article types, BelsatroWebContent through BelsatroWebControls, form one
            // run here. An article object fails 33 comparisons before its run begins.
            return io.realm.com_belsatro_sdk_db_realm_model_article_BelsatroWebContentRealmProxy.insert(realm, (BelsatroWebContent) object, cache);
        } else if (clazz.equals(BelsatroStyle.class)) {
            return io.realm.com_belsatro_sdk_db_realm_model_article_BelsatroStyleRealmProxy.insert(realm, (BelsatroStyle) object, cache);
        } else if (clazz.equals(BelsatroRectangle.class)) {
            return io.realm.com_belsatro_sdk_db_realm_model_article_BelsatroRectangleRealmProxy.insert(realm, (BelsatroRectangle) object, cache);
        } else if (clazz.equals(ArticleFieldData.class)) {
            return io.realm.com_belsatro_sdk_db_realm_model_article_ArticleFieldDataRealmProxy.insert(realm, (ArticleFieldData) object, cache);
        } else if (clazz.equals(SlidesData.class)) {
            return io.realm.com_belsatro_sdk_db_realm_model_article_SlidesDataRealmProxy.insert(realm, (SlidesData) object, cache);
        } else if (clazz.equals(BelsatroAdData.class)) {
            return io.realm.com_belsatro_sdk_db_realm_model_article_BelsatroAdDataRealmProxy.insert(realm, (BelsatroAdData) object, cache);
        } else if (clazz.equals(BelsatroArticleData.class)) {
            return io.realm.com_belsatro_sdk_db_realm_model_article_BelsatroArticleDataRealmProxy.insert(realm, (BelsatroArticleData) object, cache);
        } else if (clazz.equals(BelsatroWebControls.class)) {
            return io.realm.com_belsatro_sdk_db_realm_model_article_BelsatroWebControlsRealmProxy.insert(realm, (BelsatroWebControls) object, cache);
        } else if (clazz.equals(MyVotes.class)) {
            // From here the seventeen contest types run back to back, MyVotes through
            // MyContestParticipation, all calling proxies under the contest_ segment. This is the
            // longest unbroken run from one package in the chain.
            return io.realm.com_belsatro_sdk_db_realm_model_contest_MyVotesRealmProxy.insert(realm, (MyVotes) object, cache);
        } else if (clazz.equals(RenewFreeVote.class)) {
            return io.realm.com_belsatro_sdk_db_realm_model_contest_RenewFreeVoteRealmProxy.insert(realm, (RenewFreeVote) object, cache);
        } else if (clazz.equals(ContestResultGroup.class)) {
            return io.realm.com_belsatro_sdk_db_realm_model_contest_ContestResultGroupRealmProxy.insert(realm, (ContestResultGroup) object, cache);
        } else if (clazz.equals(RatingConfig.class)) {
            return io.realm.com_belsatro_sdk_db_realm_model_contest_RatingConfigRealmProxy.insert(realm, (RatingConfig) object, cache);
        } else if (clazz.equals(ParticipantInfoField.class)) {
            return io.realm.com_belsatro_sdk_db_realm_model_contest_ParticipantInfoFieldRealmProxy.insert(realm, (ParticipantInfoField) object, cache);
        } else if (clazz.equals(SubResultGroup.class)) {
            return io.realm.com_belsatro_sdk_db_realm_model_contest_SubResultGroupRealmProxy.insert(realm, (SubResultGroup) object, cache);
        } else if (clazz.equals(BelsatroContestData.class)) {
            return io.realm.com_belsatro_sdk_db_realm_model_contest_BelsatroContestDataRealmProxy.insert(realm, (BelsatroContestData) object, cache);
        } else if (clazz.equals(GivenVote.class)) {
            return io.realm.com_belsatro_sdk_db_realm_model_contest_GivenVoteRealmProxy.insert(realm, (GivenVote) object, cache);
        } else if (clazz.equals(SubRatingData.class)) {
            return io.realm.com_belsatro_sdk_db_realm_model_contest_SubRatingDataRealmProxy.insert(realm, (SubRatingData) object, cache);
        } else if (clazz.equals(BelsatroContestParticipant.class)) {
            return io.realm.com_belsatro_sdk_db_realm_model_contest_BelsatroContestParticipantRealmProxy.insert(realm, (BelsatroContestParticipant) object, cache);
        } else if (clazz.equals(ParticipantResultGroup.class)) {
            return io.realm.com_belsatro_sdk_db_realm_model_contest_ParticipantResultGroupRealmProxy.insert(realm, (ParticipantResultGroup) object, cache);
        } else if (clazz.equals(MySubRatingVote.class)) {
            return io.realm.com_belsatro_sdk_db_realm_model_contest_MySubRatingVoteRealmProxy.insert(realm, (MySubRatingVote) object, cache);
        } else if (clazz.equals(ContestConfig.class)) {
            return io.realm.com_belsatro_sdk_db_realm_model_contest_ContestConfigRealmProxy.insert(realm, (ContestConfig) object, cache);
        } else if (clazz.equals(FreeVoteConfig.class)) {
            return io.realm.com_belsatro_sdk_db_realm_model_contest_FreeVoteConfigRealmProxy.insert(realm, (FreeVoteConfig) object, cache);
        } else if (clazz.equals(BelsatroVoteButtonConfigData.class)) {
            return io.realm.com_belsatro_sdk_db_realm_model_contest_BelsatroVoteButtonConfigDataRealmProxy.insert(realm, (BelsatroVoteButtonConfigData) object, cache);
        } else if (clazz.equals(StarVoteConfig.class)) {
            return io.realm.com_belsatro_sdk_db_realm_model_contest_StarVoteConfigRealmProxy.insert(realm, (StarVoteConfig) object, cache);
        } else if (clazz.equals(MyContestParticipation.class)) {
            return io.realm.com_belsatro_sdk_db_realm_model_contest_MyContestParticipationRealmProxy.insert(realm, (MyContestParticipation) object, cache);
        } else if (clazz.equals(SurveyFieldValueData.class)) {
            // The four survey types follow the contest run. A SurveyFieldValueData that is already
            // managed still lands here, because clazz was turned into the model class before the
            // chain started.
            return io.realm.com_belsatro_sdk_db_realm_model_survey_SurveyFieldValueDataRealmProxy.insert(realm, (SurveyFieldValueData) object, cache);
        } else if (clazz.equals(BelsatroSurveyData.class)) {
            return io.realm.com_belsatro_sdk_db_realm_model_survey_BelsatroSurveyDataRealmProxy.insert(realm, (BelsatroSurveyData) object, cache);
        } else if (clazz.equals(SurveyFieldAnswer.class)) {
            return io.realm.com_belsatro_sdk_db_realm_model_survey_SurveyFieldAnswerRealmProxy.insert(realm, (SurveyFieldAnswer) object, cache);
        } else if (clazz.equals(SurveyFieldData.class)) {
            return io.realm.com_belsatro_sdk_db_realm_model_survey_SurveyFieldDataRealmProxy.insert(realm, (SurveyFieldData) object, cache);
        } else if (clazz.equals(BelsatroRealmString.class)) {
            return io.realm.com_belsatro_sdk_db_realm_model_BelsatroRealmStringRealmProxy.insert(realm, (BelsatroRealmString) object, cache);
        } else if (clazz.equals(BelsatroRealmInteger.class)) {
            return io.realm.com_belsatro_sdk_db_realm_model_BelsatroRealmIntegerRealmProxy.insert(realm, (BelsatroRealmInteger) object, cache);
        } else if (clazz.equals(BelsatroAnalyticsData.class)) {
            // BelsatroAnalyticsData is the last class tested. Anything that gets past this check
            // goes to the else branch, whether it is an unregistered class or a proxy whose
            // superclass is not one of the 65 models.
            return io.realm.com_belsatro_sdk_db_realm_model_analytics_BelsatroAnalyticsDataRealmProxy.insert(realm, (BelsatroAnalyticsData) object, cache);
        } else {
            // getMissingProxyClassException is inherited from RealmProxyMediator and builds an
            // exception for clazz. Because the exception is thrown, not returned, the method never
            // returns a value for an unknown type. Reaching this point costs all 65 failed
            // comparisons.
            throw getMissingProxyClassException(clazz);
        }
    }

}
