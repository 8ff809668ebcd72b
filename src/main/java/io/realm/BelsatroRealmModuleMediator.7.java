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

/**
 * Resolves Realm model names to their classes for this module. Every persisted model needs an
 * import and a branch below whose string equals that class's simple name. A model left out here
 * cannot be resolved by name and takes the exception path at the end.
 */
@RealmModule
class BelsatroRealmModuleMediator extends RealmProxyMediator {

    /**
     * Maps a model class name to its Realm model class.
     */
    @Override
    public Class<? extends RealmModel> getClazzImpl(String className) {
        // The name is checked before any comparison, so the equals chain below is only reached
        // with a name that passed checkClassName.
        RealmProxyMediator.checkClassName(className);

        // Matching uses String.equals, so it is exact and case-sensitive, and it compares the
        // simple class name with no package prefix. Two model classes with the same simple name in
        // different packages could not both be told apart here: the first branch that matches
        // wins.
        if (className.equals("StudioProfilePhase")) {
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
            return BelsatroAppConfig.class;
        } else if (className.equals("BelsatroAppData")) {
            return BelsatroAppData.class;
        } else if (className.equals("BelsatroFollowData")) {
            return BelsatroFollowData.class;
        } else if (className.equals("BelsatroToolbarData")) {
            return BelsatroToolbarData.class;
        } else if (className.equals("BelsatroNavigationBlockData")) {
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
            return AltProvider.class;
        } else if (className.equals("BelsatroSUPData")) {
            return BelsatroSUPData.class;
        } else if (className.equals("BelsatroFeedData")) {
            return BelsatroFeedData.class;
        } else if (className.equals("BelsatroFeedPageData")) {
            return BelsatroFeedPageData.class;
        } else if (className.equals("TopicData")) {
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
            return SlidesData.class;
        } else if (className.equals("BelsatroAdData")) {
            return BelsatroAdData.class;
        } else if (className.equals("BelsatroArticleData")) {
            return BelsatroArticleData.class;
        } else if (className.equals("BelsatroWebControls")) {
            return BelsatroWebControls.class;
        } else if (className.equals("MyVotes")) {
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
            return SurveyFieldValueData.class;
        } else if (className.equals("BelsatroSurveyData")) {
            return BelsatroSurveyData.class;
        } else if (className.equals("SurveyFieldAnswer")) {
            return SurveyFieldAnswer.class;
        } else if (className.equals("SurveyFieldData")) {
            return SurveyFieldData.class;
        } else if (className.equals("BelsatroRealmString")) {
            return BelsatroRealmString.class;
        } else if (className.equals("BelsatroRealmInteger")) {
            return BelsatroRealmInteger.class;
        } else if (className.equals("BelsatroAnalyticsData")) {
            return BelsatroAnalyticsData.class;
        } else {
            // Any name not listed above ends here with the exception from
            // getMissingProxyClassException, so this method never returns null. Callers get either
            // a class or an exception.
            throw RealmProxyMediator.getMissingProxyClassException(className);
        }
    }
}
