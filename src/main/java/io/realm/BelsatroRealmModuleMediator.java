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
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Mediator for a Realm module. Its model list is hard-coded as class literals, so every class
 * named here must be on the classpath for this class to load.
 */
@RealmModule
class BelsatroRealmModuleMediator extends RealmProxyMediator {
    /**
     * Fixed set of the Realm model classes handled by this mediator, filled once during class
     * initialisation.
     */
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        // The capacity 65 matches the 65 classes added below. HashSet rounds it up to a 128-slot
        // table that resizes only past 96 entries at the default 0.75 load factor, so filling the
        // set never triggers a rehash. Adding more than 31 further classes would cause one resize,
        // which is harmless apart from the extra work.
        Set<Class<? extends RealmModel>> set = new HashSet<>(65);
        // Order carries no meaning because a HashSet keeps none. Adding the same class twice is
        // silently ignored and leaves the set at 65. A model class that is never added here is
        // absent from MODEL_CLASSES.
        set.add(StudioProfilePhase.class);
        set.add(BelsatroShareSettings.class);
        set.add(BelsatroNavigationData.class);
        set.add(StudioAppProfile.class);
        set.add(BelsatroScreenData.class);
        set.add(BelsatroAppConfig.class);
        set.add(BelsatroAppData.class);
        set.add(BelsatroFollowData.class);
        set.add(BelsatroToolbarData.class);
        set.add(BelsatroNavigationBlockData.class);
        set.add(BelsatroUpdatePolicy.class);
        set.add(BelsatroSplashData.class);
        set.add(BelsatroAnimationData.class);
        set.add(BelsatroCityData.class);
        set.add(BelsatroStateData.class);
        set.add(BelsatroCountryData.class);
        set.add(BelsatroVideoStream.class);
        set.add(BelsatroImageData.class);
        set.add(BelsatroBrandData.class);
        set.add(BelsatroVideoData.class);
        set.add(BelsatroUserData.class);
        set.add(BelsatroMyProfile.class);
        set.add(AltProvider.class);
        set.add(BelsatroSUPData.class);
        set.add(BelsatroFeedData.class);
        set.add(BelsatroFeedPageData.class);
        set.add(TopicData.class);
        set.add(BelsatroCampaignData.class);
        set.add(BelsatroPurchaseData.class);
        set.add(MyShopPurchase.class);
        set.add(BelsatroSubscriptionData.class);
        set.add(BelsatroShopPackage.class);
        set.add(BelsatroShop.class);
        set.add(BelsatroWebContent.class);
        set.add(BelsatroStyle.class);
        set.add(BelsatroRectangle.class);
        set.add(ArticleFieldData.class);
        set.add(SlidesData.class);
        set.add(BelsatroAdData.class);
        set.add(BelsatroArticleData.class);
        set.add(BelsatroWebControls.class);
        set.add(MyVotes.class);
        set.add(RenewFreeVote.class);
        set.add(ContestResultGroup.class);
        set.add(RatingConfig.class);
        set.add(ParticipantInfoField.class);
        set.add(SubResultGroup.class);
        set.add(BelsatroContestData.class);
        set.add(GivenVote.class);
        set.add(SubRatingData.class);
        set.add(BelsatroContestParticipant.class);
        set.add(ParticipantResultGroup.class);
        set.add(MySubRatingVote.class);
        set.add(ContestConfig.class);
        set.add(FreeVoteConfig.class);
        set.add(BelsatroVoteButtonConfigData.class);
        set.add(StarVoteConfig.class);
        set.add(MyContestParticipation.class);
        set.add(SurveyFieldValueData.class);
        set.add(BelsatroSurveyData.class);
        set.add(SurveyFieldAnswer.class);
        set.add(SurveyFieldData.class);
        set.add(BelsatroRealmString.class);
        set.add(BelsatroRealmInteger.class);
        set.add(BelsatroAnalyticsData.class);
        // Wrapping the set stops anyone holding MODEL_CLASSES from adding or removing classes
        // later. The set is fully built in this static block before any code can read it, so new
        // model classes can only be registered by listing them above.
        MODEL_CLASSES = Collections.unmodifiableSet(set);
    }
}
