/*
 * Sends a bulk write of Realm model objects to the generated proxy class for their model type. The
 * one insert method reads the first element and works out its model class, unwrapping a managed
 * proxy to its superclass. It inserts that element alone through the matching proxy. It then
 * passes the partly consumed iterator to the same proxy's iterator overload, which handles the
 * remaining elements. One HashMap made per call is shared by both proxy calls, and a class outside
 * the 65 dispatched model classes ends the call with the mediator's missing-proxy exception.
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
import java.util.HashMap;
import java.util.Iterator;

/**
 * Marked as a Realm module and left package-private, so outside reflection only code in the
 * io.realm package can name it. It extends RealmProxyMediator and overrides the bulk insert for
 * the model classes imported above, each matched by two parallel if-else chains of 65 branches.
 */
@RealmModule
class BelsatroRealmModuleMediator extends RealmProxyMediator {

    /*
     * Bulk insertion: picks the proxy for the first object's type and hands it
     * that object, then the remaining iterator.
     */
    @Override
    public void insert(Realm realm, Collection<? extends RealmModel> objects) {
        // The iterator is taken before the emptiness test because this single iterator is shared
        // by both phases: the first element is read from it here, and the same object, already
        // advanced, is handed to the proxy later. A null collection fails here with a
        // NullPointerException before anything else runs.
        Iterator<? extends RealmModel> iterator = objects.iterator();
        // The initial capacity is the collection size, so a call with 200 objects starts with a
        // map sized for 200 entries. This same map instance goes to both proxy calls, so any
        // entries recorded while inserting the first element are still visible when the rest are
        // inserted. The map is built even for an empty collection, and in that case it is dropped
        // at once.
        java.util.HashMap<RealmModel,Long> cache = new java.util.HashMap<RealmModel,Long>(objects.size());
        // An empty collection returns with no proxy called and no exception. The model class is
        // never worked out, so even a collection whose declared element type has no proxy passes
        // silently when it holds nothing.
        if (! iterator.hasNext()) {
            return;
        }
        // Reading the first element advances the shared iterator to the second one. For a list [a,
        // b, c], a goes to the single-object insert below and only b and c remain for the iterator
        // overload, so no element is written twice.
        RealmModel first = iterator.next();
        // Managed objects are instances of generated proxy subclasses that implement
        // RealmObjectProxy, so getSuperclass recovers the model class. A managed BelsatroUserData,
        // for example, resolves to BelsatroUserData and not to its proxy class. A plain subclass
        // of a model that is not a proxy keeps its own class, matches no branch and reaches the
        // throw below. A null first element fails here: instanceof is false for null, so
        // first.getClass() raises a NullPointerException.
        Class clazz = (first instanceof RealmObjectProxy) ? first.getClass().getSuperclass() : first.getClass();

        // Each test is an exact equals on the class, not instanceof, so only the model class
        // itself matches. The model classes are all distinct, so branch order does not change the
        // result, only the number of comparisons. StudioProfilePhase matches on the first test,
        // while BelsatroAnalyticsData needs all 65.
        if (clazz.equals(StudioProfilePhase.class)) {
            // The cast cannot fail, since the first element's class is either this model or a
            // proxy subclass of it. The cache is passed on so the single-object insert and the
            // later iterator insert work against the same map.
            com_belsatro_sdk_db_realm_model_app_StudioProfilePhaseRealmProxy.insert(realm, (StudioProfilePhase) first, cache);
        } else if (clazz.equals(BelsatroShareSettings.class)) {
            com_belsatro_sdk_db_realm_model_app_BelsatroShareSettingsRealmProxy.insert(realm, (BelsatroShareSettings) first, cache);
        } else if (clazz.equals(BelsatroNavigationData.class)) {
            com_belsatro_sdk_db_realm_model_app_BelsatroNavigationDataRealmProxy.insert(realm, (BelsatroNavigationData) first, cache);
        } else if (clazz.equals(StudioAppProfile.class)) {
            com_belsatro_sdk_db_realm_model_app_StudioAppProfileRealmProxy.insert(realm, (StudioAppProfile) first, cache);
        } else if (clazz.equals(BelsatroScreenData.class)) {
            com_belsatro_sdk_db_realm_model_app_BelsatroScreenDataRealmProxy.insert(realm, (BelsatroScreenData) first, cache);
        } else if (clazz.equals(BelsatroAppConfig.class)) {
            com_belsatro_sdk_db_realm_model_app_BelsatroAppConfigRealmProxy.insert(realm, (BelsatroAppConfig) first, cache);
        } else if (clazz.equals(BelsatroAppData.class)) {
            com_belsatro_sdk_db_realm_model_app_BelsatroAppDataRealmProxy.insert(realm, (BelsatroAppData) first, cache);
        } else if (clazz.equals(BelsatroFollowData.class)) {
            com_belsatro_sdk_db_realm_model_app_BelsatroFollowDataRealmProxy.insert(realm, (BelsatroFollowData) first, cache);
        } else if (clazz.equals(BelsatroToolbarData.class)) {
            com_belsatro_sdk_db_realm_model_app_BelsatroToolbarDataRealmProxy.insert(realm, (BelsatroToolbarData) first, cache);
        } else if (clazz.equals(BelsatroNavigationBlockData.class)) {
            com_belsatro_sdk_db_realm_model_app_BelsatroNavigationBlockDataRealmProxy.insert(realm, (BelsatroNavigationBlockData) first, cache);
        } else if (clazz.equals(BelsatroUpdatePolicy.class)) {
            com_belsatro_sdk_db_realm_model_app_BelsatroUpdatePolicyRealmProxy.insert(realm, (BelsatroUpdatePolicy) first, cache);
        } else if (clazz.equals(BelsatroSplashData.class)) {
            com_belsatro_sdk_db_realm_model_app_BelsatroSplashDataRealmProxy.insert(realm, (BelsatroSplashData) first, cache);
        } else if (clazz.equals(BelsatroAnimationData.class)) {
            com_belsatro_sdk_db_realm_model_app_BelsatroAnimationDataRealmProxy.insert(realm, (BelsatroAnimationData) first, cache);
        } else if (clazz.equals(BelsatroCityData.class)) {
            // The three location models are tested one after another. Only the class found from
            // the first element decides the branch, so a collection mixing city and country
            // objects is sent wholly to whichever proxy matches its first element.
            com_belsatro_sdk_db_realm_model_location_BelsatroCityDataRealmProxy.insert(realm, (BelsatroCityData) first, cache);
        } else if (clazz.equals(BelsatroStateData.class)) {
            com_belsatro_sdk_db_realm_model_location_BelsatroStateDataRealmProxy.insert(realm, (BelsatroStateData) first, cache);
        } else if (clazz.equals(BelsatroCountryData.class)) {
            com_belsatro_sdk_db_realm_model_location_BelsatroCountryDataRealmProxy.insert(realm, (BelsatroCountryData) first, cache);
        } else if (clazz.equals(BelsatroVideoStream.class)) {
            // Models from the package root, such as video streams and images, are mixed in among
            // the other groups rather than kept together. Moving a branch within the chain keeps
            // behaviour the same as long as its class, cast and proxy stay paired.
            com_belsatro_sdk_db_realm_model_BelsatroVideoStreamRealmProxy.insert(realm, (BelsatroVideoStream) first, cache);
        } else if (clazz.equals(BelsatroImageData.class)) {
            com_belsatro_sdk_db_realm_model_BelsatroImageDataRealmProxy.insert(realm, (BelsatroImageData) first, cache);
        } else if (clazz.equals(BelsatroBrandData.class)) {
            com_belsatro_sdk_db_realm_model_brand_BelsatroBrandDataRealmProxy.insert(realm, (BelsatroBrandData) first, cache);
        } else if (clazz.equals(BelsatroVideoData.class)) {
            com_belsatro_sdk_db_realm_model_BelsatroVideoDataRealmProxy.insert(realm, (BelsatroVideoData) first, cache);
        } else if (clazz.equals(BelsatroUserData.class)) {
            com_belsatro_sdk_db_realm_model_user_BelsatroUserDataRealmProxy.insert(realm, (BelsatroUserData) first, cache);
        } else if (clazz.equals(BelsatroMyProfile.class)) {
            com_belsatro_sdk_db_realm_model_user_BelsatroMyProfileRealmProxy.insert(realm, (BelsatroMyProfile) first, cache);
        } else if (clazz.equals(AltProvider.class)) {
            com_belsatro_sdk_db_realm_model_user_AltProviderRealmProxy.insert(realm, (AltProvider) first, cache);
        } else if (clazz.equals(BelsatroSUPData.class)) {
            com_belsatro_sdk_db_realm_model_sup_BelsatroSUPDataRealmProxy.insert(realm, (BelsatroSUPData) first, cache);
        } else if (clazz.equals(BelsatroFeedData.class)) {
            com_belsatro_sdk_db_realm_model_feed_BelsatroFeedDataRealmProxy.insert(realm, (BelsatroFeedData) first, cache);
        } else if (clazz.equals(BelsatroFeedPageData.class)) {
            com_belsatro_sdk_db_realm_model_feed_BelsatroFeedPageDataRealmProxy.insert(realm, (BelsatroFeedPageData) first, cache);
        } else if (clazz.equals(TopicData.class)) {
            com_belsatro_sdk_db_realm_model_feed_TopicDataRealmProxy.insert(realm, (TopicData) first, cache);
        } else if (clazz.equals(BelsatroCampaignData.class)) {
            com_belsatro_sdk_db_realm_model_campaign_BelsatroCampaignDataRealmProxy.insert(realm, (BelsatroCampaignData) first, cache);
        } else if (clazz.equals(BelsatroPurchaseData.class)) {
            com_belsatro_sdk_db_realm_model_purchase_BelsatroPurchaseDataRealmProxy.insert(realm, (BelsatroPurchaseData) first, cache);
        } else if (clazz.equals(MyShopPurchase.class)) {
            com_belsatro_sdk_db_realm_model_purchase_MyShopPurchaseRealmProxy.insert(realm, (MyShopPurchase) first, cache);
        } else if (clazz.equals(BelsatroSubscriptionData.class)) {
            com_belsatro_sdk_db_realm_model_purchase_BelsatroSubscriptionDataRealmProxy.insert(realm, (BelsatroSubscriptionData) first, cache);
        } else if (clazz.equals(BelsatroShopPackage.class)) {
            com_belsatro_sdk_db_realm_model_purchase_BelsatroShopPackageRealmProxy.insert(realm, (BelsatroShopPackage) first, cache);
        } else if (clazz.equals(BelsatroShop.class)) {
            com_belsatro_sdk_db_realm_model_purchase_BelsatroShopRealmProxy.insert(realm, (BelsatroShop) first, cache);
        } else if (clazz.equals(BelsatroWebContent.class)) {
            com_belsatro_sdk_db_realm_model_article_BelsatroWebContentRealmProxy.insert(realm, (BelsatroWebContent) first, cache);
        } else if (clazz.equals(BelsatroStyle.class)) {
            com_belsatro_sdk_db_realm_model_article_BelsatroStyleRealmProxy.insert(realm, (BelsatroStyle) first, cache);
        } else if (clazz.equals(BelsatroRectangle.class)) {
            com_belsatro_sdk_db_realm_model_article_BelsatroRectangleRealmProxy.insert(realm, (BelsatroRectangle) first, cache);
        } else if (clazz.equals(ArticleFieldData.class)) {
            com_belsatro_sdk_db_realm_model_article_ArticleFieldDataRealmProxy.insert(realm, (ArticleFieldData) first, cache);
        } else if (clazz.equals(SlidesData.class)) {
            com_belsatro_sdk_db_realm_model_article_SlidesDataRealmProxy.insert(realm, (SlidesData) first, cache);
        } else if (clazz.equals(BelsatroAdData.class)) {
            com_belsatro_sdk_db_realm_model_article_BelsatroAdDataRealmProxy.insert(realm, (BelsatroAdData) first, cache);
        } else if (clazz.equals(BelsatroArticleData.class)) {
            com_belsatro_sdk_db_realm_model_article_BelsatroArticleDataRealmProxy.insert(realm, (BelsatroArticleData) first, cache);
        } else if (clazz.equals(BelsatroWebControls.class)) {
            com_belsatro_sdk_db_realm_model_article_BelsatroWebControlsRealmProxy.insert(realm, (BelsatroWebControls) first, cache);
        } else if (clazz.equals(MyVotes.class)) {
            com_belsatro_sdk_db_realm_model_contest_MyVotesRealmProxy.insert(realm, (MyVotes) first, cache);
        } else if (clazz.equals(RenewFreeVote.class)) {
            com_belsatro_sdk_db_realm_model_contest_RenewFreeVoteRealmProxy.insert(realm, (RenewFreeVote) first, cache);
        } else if (clazz.equals(ContestResultGroup.class)) {
            com_belsatro_sdk_db_realm_model_contest_ContestResultGroupRealmProxy.insert(realm, (ContestResultGroup) first, cache);
        } else if (clazz.equals(RatingConfig.class)) {
            com_belsatro_sdk_db_realm_model_contest_RatingConfigRealmProxy.insert(realm, (RatingConfig) first, cache);
        } else if (clazz.equals(ParticipantInfoField.class)) {
            com_belsatro_sdk_db_realm_model_contest_ParticipantInfoFieldRealmProxy.insert(realm, (ParticipantInfoField) first, cache);
        } else if (clazz.equals(SubResultGroup.class)) {
            com_belsatro_sdk_db_realm_model_contest_SubResultGroupRealmProxy.insert(realm, (SubResultGroup) first, cache);
        } else if (clazz.equals(BelsatroContestData.class)) {
            com_belsatro_sdk_db_realm_model_contest_BelsatroContestDataRealmProxy.insert(realm, (BelsatroContestData) first, cache);
        } else if (clazz.equals(GivenVote.class)) {
            com_belsatro_sdk_db_realm_model_contest_GivenVoteRealmProxy.insert(realm, (GivenVote) first, cache);
        } else if (clazz.equals(SubRatingData.class)) {
            com_belsatro_sdk_db_realm_model_contest_SubRatingDataRealmProxy.insert(realm, (SubRatingData) first, cache);
        } else if (clazz.equals(BelsatroContestParticipant.class)) {
            com_belsatro_sdk_db_realm_model_contest_BelsatroContestParticipantRealmProxy.insert(realm, (BelsatroContestParticipant) first, cache);
        } else if (clazz.equals(ParticipantResultGroup.class)) {
            com_belsatro_sdk_db_realm_model_contest_ParticipantResultGroupRealmProxy.insert(realm, (ParticipantResultGroup) first, cache);
        } else if (clazz.equals(MySubRatingVote.class)) {
            com_belsatro_sdk_db_realm_model_contest_MySubRatingVoteRealmProxy.insert(realm, (MySubRatingVote) first, cache);
        } else if (clazz.equals(ContestConfig.class)) {
            com_belsatro_sdk_db_realm_model_contest_ContestConfigRealmProxy.insert(realm, (ContestConfig) first, cache);
        } else if (clazz.equals(FreeVoteConfig.class)) {
            com_belsatro_sdk_db_realm_model_contest_FreeVoteConfigRealmProxy.insert(realm, (FreeVoteConfig) first, cache);
        } else if (clazz.equals(BelsatroVoteButtonConfigData.class)) {
            com_belsatro_sdk_db_realm_model_contest_BelsatroVoteButtonConfigDataRealmProxy.insert(realm, (BelsatroVoteButtonConfigData) first, cache);
        } else if (clazz.equals(StarVoteConfig.class)) {
            com_belsatro_sdk_db_realm_model_contest_StarVoteConfigRealmProxy.insert(realm, (StarVoteConfig) first, cache);
        } else if (clazz.equals(MyContestParticipation.class)) {
            com_belsatro_sdk_db_realm_model_contest_MyContestParticipationRealmProxy.insert(realm, (MyContestParticipation) first, cache);
        } else if (clazz.equals(SurveyFieldValueData.class)) {
            com_belsatro_sdk_db_realm_model_survey_SurveyFieldValueDataRealmProxy.insert(realm, (SurveyFieldValueData) first, cache);
        } else if (clazz.equals(BelsatroSurveyData.class)) {
            com_belsatro_sdk_db_realm_model_survey_BelsatroSurveyDataRealmProxy.insert(realm, (BelsatroSurveyData) first, cache);
        } else if (clazz.equals(SurveyFieldAnswer.class)) {
            com_belsatro_sdk_db_realm_model_survey_SurveyFieldAnswerRealmProxy.insert(realm, (SurveyFieldAnswer) first, cache);
        } else if (clazz.equals(SurveyFieldData.class)) {
            com_belsatro_sdk_db_realm_model_survey_SurveyFieldDataRealmProxy.insert(realm, (SurveyFieldData) first, cache);
        } else if (clazz.equals(BelsatroRealmString.class)) {
            com_belsatro_sdk_db_realm_model_BelsatroRealmStringRealmProxy.insert(realm, (BelsatroRealmString) first, cache);
        } else if (clazz.equals(BelsatroRealmInteger.class)) {
            com_belsatro_sdk_db_realm_model_BelsatroRealmIntegerRealmProxy.insert(realm, (BelsatroRealmInteger) first, cache);
        } else if (clazz.equals(BelsatroAnalyticsData.class)) {
            com_belsatro_sdk_db_realm_model_analytics_BelsatroAnalyticsDataRealmProxy.insert(realm, (BelsatroAnalyticsData) first, cache);
        } else {
            // getMissingProxyClassException comes from RealmProxyMediator and builds the exception
            // for the unmatched class, which is thrown here. For an unknown class this method
            // writes nothing, since no proxy call comes before this point in that case.
            throw getMissingProxyClassException(clazz);
        }
        // A one-element collection stops here after its single write, so the iterator overload is
        // called only when at least one more element is left.
        if (!iterator.hasNext()) {
            return;
        }
        // The second chain must list the same classes as the first. If a model appeared only in
        // the first chain, its first object would already be written when this chain fell through
        // to the throw at its end, leaving a partial batch.
        if (clazz.equals(StudioProfilePhase.class)) {
            // Gets the iterator positioned after the first element together with the shared cache.
            // This method does not check that later elements have the first element's class; each
            // remaining element is handed to this proxy as it stands.
            com_belsatro_sdk_db_realm_model_app_StudioProfilePhaseRealmProxy.insert(realm, iterator, cache);
        } else if (clazz.equals(BelsatroShareSettings.class)) {
            com_belsatro_sdk_db_realm_model_app_BelsatroShareSettingsRealmProxy.insert(realm, iterator, cache);
        } else if (clazz.equals(BelsatroNavigationData.class)) {
            com_belsatro_sdk_db_realm_model_app_BelsatroNavigationDataRealmProxy.insert(realm, iterator, cache);
        } else if (clazz.equals(StudioAppProfile.class)) {
            com_belsatro_sdk_db_realm_model_app_StudioAppProfileRealmProxy.insert(realm, iterator, cache);
        } else if (clazz.equals(BelsatroScreenData.class)) {
            com_belsatro_sdk_db_realm_model_app_BelsatroScreenDataRealmProxy.insert(realm, iterator, cache);
        } else if (clazz.equals(BelsatroAppConfig.class)) {
            com_belsatro_sdk_db_realm_model_app_BelsatroAppConfigRealmProxy.insert(realm, iterator, cache);
        } else if (clazz.equals(BelsatroAppData.class)) {
            com_belsatro_sdk_db_realm_model_app_BelsatroAppDataRealmProxy.insert(realm, iterator, cache);
        } else if (clazz.equals(BelsatroFollowData.class)) {
            com_belsatro_sdk_db_realm_model_app_BelsatroFollowDataRealmProxy.insert(realm, iterator, cache);
        } else if (clazz.equals(BelsatroToolbarData.class)) {
            com_belsatro_sdk_db_realm_model_app_BelsatroToolbarDataRealmProxy.insert(realm, iterator, cache);
        } else if (clazz.equals(BelsatroNavigationBlockData.class)) {
            com_belsatro_sdk_db_realm_model_app_BelsatroNavigationBlockDataRealmProxy.insert(realm, iterator, cache);
        } else if (clazz.equals(BelsatroUpdatePolicy.class)) {
            com_belsatro_sdk_db_realm_model_app_BelsatroUpdatePolicyRealmProxy.insert(realm, iterator, cache);
        } else if (clazz.equals(BelsatroSplashData.class)) {
            com_belsatro_sdk_db_realm_model_app_BelsatroSplashDataRealmProxy.insert(realm, iterator, cache);
        } else if (clazz.equals(BelsatroAnimationData.class)) {
            // Both chains list the classes in the same order, so a model is found after the same
            // number of comparisons in each. For BelsatroAnimationData that is thirteen tests per
            // chain, twenty-six in all.
            com_belsatro_sdk_db_realm_model_app_BelsatroAnimationDataRealmProxy.insert(realm, iterator, cache);
        } else if (clazz.equals(BelsatroCityData.class)) {
            com_belsatro_sdk_db_realm_model_location_BelsatroCityDataRealmProxy.insert(realm, iterator, cache);
        } else if (clazz.equals(BelsatroStateData.class)) {
            com_belsatro_sdk_db_realm_model_location_BelsatroStateDataRealmProxy.insert(realm, iterator, cache);
        } else if (clazz.equals(BelsatroCountryData.class)) {
            com_belsatro_sdk_db_realm_model_location_BelsatroCountryDataRealmProxy.insert(realm, iterator, cache);
        } else if (clazz.equals(BelsatroVideoStream.class)) {
            com_belsatro_sdk_db_realm_model_BelsatroVideoStreamRealmProxy.insert(realm, iterator, cache);
        } else if (clazz.equals(BelsatroImageData.class)) {
            com_belsatro_sdk_db_realm_model_BelsatroImageDataRealmProxy.insert(realm, iterator, cache);
        } else if (clazz.equals(BelsatroBrandData.class)) {
            com_belsatro_sdk_db_realm_model_brand_BelsatroBrandDataRealmProxy.insert(realm, iterator, cache);
        } else if (clazz.equals(BelsatroVideoData.class)) {
            com_belsatro_sdk_db_realm_model_BelsatroVideoDataRealmProxy.insert(realm, iterator, cache);
        } else if (clazz.equals(BelsatroUserData.class)) {
            com_belsatro_sdk_db_realm_model_user_BelsatroUserDataRealmProxy.insert(realm, iterator, cache);
        } else if (clazz.equals(BelsatroMyProfile.class)) {
            com_belsatro_sdk_db_realm_model_user_BelsatroMyProfileRealmProxy.insert(realm, iterator, cache);
        } else if (clazz.equals(AltProvider.class)) {
            com_belsatro_sdk_db_realm_model_user_AltProviderRealmProxy.insert(realm, iterator, cache);
        } else if (clazz.equals(BelsatroSUPData.class)) {
            com_belsatro_sdk_db_realm_model_sup_BelsatroSUPDataRealmProxy.insert(realm, iterator, cache);
        } else if (clazz.equals(BelsatroFeedData.class)) {
            // Like every branch in this chain, it hands over the whole rest of the batch in one
            // call instead of one call per element. For a batch of 50 feed objects, this method
            // makes two proxy calls, the first for one object and this one for the other 49.
            com_belsatro_sdk_db_realm_model_feed_BelsatroFeedDataRealmProxy.insert(realm, iterator, cache);
        } else if (clazz.equals(BelsatroFeedPageData.class)) {
            com_belsatro_sdk_db_realm_model_feed_BelsatroFeedPageDataRealmProxy.insert(realm, iterator, cache);
        } else if (clazz.equals(TopicData.class)) {
            com_belsatro_sdk_db_realm_model_feed_TopicDataRealmProxy.insert(realm, iterator, cache);
        } else if (clazz.equals(BelsatroCampaignData.class)) {
            com_belsatro_sdk_db_realm_model_campaign_BelsatroCampaignDataRealmProxy.insert(realm, iterator, cache);
        } else if (clazz.equals(BelsatroPurchaseData.class)) {
            com_belsatro_sdk_db_realm_model_purchase_BelsatroPurchaseDataRealmProxy.insert(realm, iterator, cache);
        } else if (clazz.equals(MyShopPurchase.class)) {
            com_belsatro_sdk_db_realm_model_purchase_MyShopPurchaseRealmProxy.insert(realm, iterator, cache);
        } else if (clazz.equals(BelsatroSubscriptionData.class)) {
            com_belsatro_sdk_db_realm_model_purchase_BelsatroSubscriptionDataRealmProxy.insert(realm, iterator, cache);
        } else if (clazz.equals(BelsatroShopPackage.class)) {
            com_belsatro_sdk_db_realm_model_purchase_BelsatroShopPackageRealmProxy.insert(realm, iterator, cache);
        } else if (clazz.equals(BelsatroShop.class)) {
            com_belsatro_sdk_db_realm_model_purchase_BelsatroShopRealmProxy.insert(realm, iterator, cache);
        } else if (clazz.equals(BelsatroWebContent.class)) {
            // The iterator is not consumed here. Whatever the article proxy reads from it comes
            // from the same position the first phase left, so nothing must call next on it between
            // the two chains.
            com_belsatro_sdk_db_realm_model_article_BelsatroWebContentRealmProxy.insert(realm, iterator, cache);
        } else if (clazz.equals(BelsatroStyle.class)) {
            com_belsatro_sdk_db_realm_model_article_BelsatroStyleRealmProxy.insert(realm, iterator, cache);
        } else if (clazz.equals(BelsatroRectangle.class)) {
            com_belsatro_sdk_db_realm_model_article_BelsatroRectangleRealmProxy.insert(realm, iterator, cache);
        } else if (clazz.equals(ArticleFieldData.class)) {
            com_belsatro_sdk_db_realm_model_article_ArticleFieldDataRealmProxy.insert(realm, iterator, cache);
        } else if (clazz.equals(SlidesData.class)) {
            com_belsatro_sdk_db_realm_model_article_SlidesDataRealmProxy.insert(realm, iterator, cache);
        } else if (clazz.equals(BelsatroAdData.class)) {
            com_belsatro_sdk_db_realm_model_article_BelsatroAdDataRealmProxy.insert(realm, iterator, cache);
        } else if (clazz.equals(BelsatroArticleData.class)) {
            com_belsatro_sdk_db_realm_model_article_BelsatroArticleDataRealmProxy.insert(realm, iterator, cache);
        } else if (clazz.equals(BelsatroWebControls.class)) {
            com_belsatro_sdk_db_realm_model_article_BelsatroWebControlsRealmProxy.insert(realm, iterator, cache);
        } else if (clazz.equals(MyVotes.class)) {
            // The contest branches here mirror those of the first chain one for one. If a contest
            // model is added, renamed or removed, both places need the same edit or the two phases
            // will disagree about which classes they accept.
            com_belsatro_sdk_db_realm_model_contest_MyVotesRealmProxy.insert(realm, iterator, cache);
        } else if (clazz.equals(RenewFreeVote.class)) {
            com_belsatro_sdk_db_realm_model_contest_RenewFreeVoteRealmProxy.insert(realm, iterator, cache);
        } else if (clazz.equals(ContestResultGroup.class)) {
            com_belsatro_sdk_db_realm_model_contest_ContestResultGroupRealmProxy.insert(realm, iterator, cache);
        } else if (clazz.equals(RatingConfig.class)) {
            com_belsatro_sdk_db_realm_model_contest_RatingConfigRealmProxy.insert(realm, iterator, cache);
        } else if (clazz.equals(ParticipantInfoField.class)) {
            com_belsatro_sdk_db_realm_model_contest_ParticipantInfoFieldRealmProxy.insert(realm, iterator, cache);
        } else if (clazz.equals(SubResultGroup.class)) {
            com_belsatro_sdk_db_realm_model_contest_SubResultGroupRealmProxy.insert(realm, iterator, cache);
        } else if (clazz.equals(BelsatroContestData.class)) {
            com_belsatro_sdk_db_realm_model_contest_BelsatroContestDataRealmProxy.insert(realm, iterator, cache);
        } else if (clazz.equals(GivenVote.class)) {
            com_belsatro_sdk_db_realm_model_contest_GivenVoteRealmProxy.insert(realm, iterator, cache);
        } else if (clazz.equals(SubRatingData.class)) {
            com_belsatro_sdk_db_realm_model_contest_SubRatingDataRealmProxy.insert(realm, iterator, cache);
        } else if (clazz.equals(BelsatroContestParticipant.class)) {
            com_belsatro_sdk_db_realm_model_contest_BelsatroContestParticipantRealmProxy.insert(realm, iterator, cache);
        } else if (clazz.equals(ParticipantResultGroup.class)) {
            com_belsatro_sdk_db_realm_model_contest_ParticipantResultGroupRealmProxy.insert(realm, iterator, cache);
        } else if (clazz.equals(MySubRatingVote.class)) {
            com_belsatro_sdk_db_realm_model_contest_MySubRatingVoteRealmProxy.insert(realm, iterator, cache);
        } else if (clazz.equals(ContestConfig.class)) {
            com_belsatro_sdk_db_realm_model_contest_ContestConfigRealmProxy.insert(realm, iterator, cache);
        } else if (clazz.equals(FreeVoteConfig.class)) {
            com_belsatro_sdk_db_realm_model_contest_FreeVoteConfigRealmProxy.insert(realm, iterator, cache);
        } else if (clazz.equals(BelsatroVoteButtonConfigData.class)) {
            com_belsatro_sdk_db_realm_model_contest_BelsatroVoteButtonConfigDataRealmProxy.insert(realm, iterator, cache);
        } else if (clazz.equals(StarVoteConfig.class)) {
            com_belsatro_sdk_db_realm_model_contest_StarVoteConfigRealmProxy.insert(realm, iterator, cache);
        } else if (clazz.equals(MyContestParticipation.class)) {
            com_belsatro_sdk_db_realm_model_contest_MyContestParticipationRealmProxy.insert(realm, iterator, cache);
        } else if (clazz.equals(SurveyFieldValueData.class)) {
            // The survey branches, like all the others, use the same cache object the first
            // element's write used. Entries made then stay available for the rest of the batch.
            com_belsatro_sdk_db_realm_model_survey_SurveyFieldValueDataRealmProxy.insert(realm, iterator, cache);
        } else if (clazz.equals(BelsatroSurveyData.class)) {
            com_belsatro_sdk_db_realm_model_survey_BelsatroSurveyDataRealmProxy.insert(realm, iterator, cache);
        } else if (clazz.equals(SurveyFieldAnswer.class)) {
            com_belsatro_sdk_db_realm_model_survey_SurveyFieldAnswerRealmProxy.insert(realm, iterator, cache);
        } else if (clazz.equals(SurveyFieldData.class)) {
            com_belsatro_sdk_db_realm_model_survey_SurveyFieldDataRealmProxy.insert(realm, iterator, cache);
        } else if (clazz.equals(BelsatroRealmString.class)) {
            // The wrapper models receive the remaining iterator just as the larger models do, with
            // no special case for their size.
            com_belsatro_sdk_db_realm_model_BelsatroRealmStringRealmProxy.insert(realm, iterator, cache);
        } else if (clazz.equals(BelsatroRealmInteger.class)) {
            com_belsatro_sdk_db_realm_model_BelsatroRealmIntegerRealmProxy.insert(realm, iterator, cache);
        } else if (clazz.equals(BelsatroAnalyticsData.class)) {
            // The final branch is tested last in both chains, so a batch of this type costs the
            // most class comparisons: 65 before the first write and 65 more before the rest are
            // written.
            com_belsatro_sdk_db_realm_model_analytics_BelsatroAnalyticsDataRealmProxy.insert(realm, iterator, cache);
        } else {
            // Matches the throw in the first chain. Because a class that got this far already
            // matched there, reaching this point means the two chains list different classes.
            throw getMissingProxyClassException(clazz);
        }
    }
}
