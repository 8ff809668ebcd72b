/*
 * Answers two questions about the model classes of one Realm module: which fixed name string
 * belongs to a given class, and whether that class has a primary key. getSimpleClassNameImpl walks
 * a chain of exact Class comparisons and throws when nothing matches. hasPrimaryKeyImpl tests a
 * shorter list with isAssignableFrom and yields false for anything it does not list. The two
 * methods share no state and can be called in any order. Keeping their lists consistent is manual
 * work, since nothing here derives one list from the other.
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

/**
 * Maps model classes to their simple names and reports which models have a primary key.
 */
@RealmModule
class BelsatroRealmModuleMediator extends RealmProxyMediator {

    /**
     * Returns a string literal equal to the class's simple name, found by walking an if-else chain
     * from top to bottom. Because equals is used, a subclass of a listed model does not match its
     * parent's branch and falls through to the exception at the bottom. The literals are written
     * by hand, so a renamed model keeps returning the old string until its branch is edited.
     */
    @Override
    public String getSimpleClassNameImpl(Class<? extends RealmModel> clazz) {
        // Runs before any comparison, so the argument goes through the base class's check first.
        // If a null clazz reached the chain instead, clazz.equals would throw a
        // NullPointerException at the first branch.
        checkClass(clazz);

        // Branch order changes only the cost, not the result, because a Class object equals at
        // most one listed class. StudioProfilePhase is found after 1 comparison, and
        // BelsatroAnalyticsData after all 65. The 13 app-package models come first, through
        // BelsatroAnimationData, and only BelsatroScreenData and BelsatroAppData among them are in
        // the primary-key chain.
        if (clazz.equals(StudioProfilePhase.class)) {
            return "StudioProfilePhase";
        } else if (clazz.equals(BelsatroShareSettings.class)) {
            return "BelsatroShareSettings";
        } else if (clazz.equals(BelsatroNavigationData.class)) {
            return "BelsatroNavigationData";
        } else if (clazz.equals(StudioAppProfile.class)) {
            return "StudioAppProfile";
        } else if (clazz.equals(BelsatroScreenData.class)) {
            return "BelsatroScreenData";
        } else if (clazz.equals(BelsatroAppConfig.class)) {
            return "BelsatroAppConfig";
        } else if (clazz.equals(BelsatroAppData.class)) {
            return "BelsatroAppData";
        } else if (clazz.equals(BelsatroFollowData.class)) {
            return "BelsatroFollowData";
        } else if (clazz.equals(BelsatroToolbarData.class)) {
            return "BelsatroToolbarData";
        } else if (clazz.equals(BelsatroNavigationBlockData.class)) {
            return "BelsatroNavigationBlockData";
        } else if (clazz.equals(BelsatroUpdatePolicy.class)) {
            return "BelsatroUpdatePolicy";
        } else if (clazz.equals(BelsatroSplashData.class)) {
            return "BelsatroSplashData";
        } else if (clazz.equals(BelsatroAnimationData.class)) {
            return "BelsatroAnimationData";
        } else if (clazz.equals(BelsatroCityData.class)) {
            return "BelsatroCityData";
        } else if (clazz.equals(BelsatroStateData.class)) {
            return "BelsatroStateData";
        } else if (clazz.equals(BelsatroCountryData.class)) {
            return "BelsatroCountryData";
        } else if (clazz.equals(BelsatroVideoStream.class)) {
            return "BelsatroVideoStream";
        } else if (clazz.equals(BelsatroImageData.class)) {
            return "BelsatroImageData";
        } else if (clazz.equals(BelsatroBrandData.class)) {
            return "BelsatroBrandData";
        } else if (clazz.equals(BelsatroVideoData.class)) {
            return "BelsatroVideoData";
        } else if (clazz.equals(BelsatroUserData.class)) {
            return "BelsatroUserData";
        } else if (clazz.equals(BelsatroMyProfile.class)) {
            return "BelsatroMyProfile";
        } else if (clazz.equals(AltProvider.class)) {
            return "AltProvider";
        } else if (clazz.equals(BelsatroSUPData.class)) {
            return "BelsatroSUPData";
        } else if (clazz.equals(BelsatroFeedData.class)) {
            return "BelsatroFeedData";
        } else if (clazz.equals(BelsatroFeedPageData.class)) {
            return "BelsatroFeedPageData";
        } else if (clazz.equals(TopicData.class)) {
            return "TopicData";
        } else if (clazz.equals(BelsatroCampaignData.class)) {
            return "BelsatroCampaignData";
        } else if (clazz.equals(BelsatroPurchaseData.class)) {
            return "BelsatroPurchaseData";
        } else if (clazz.equals(MyShopPurchase.class)) {
            return "MyShopPurchase";
        } else if (clazz.equals(BelsatroSubscriptionData.class)) {
            return "BelsatroSubscriptionData";
        } else if (clazz.equals(BelsatroShopPackage.class)) {
            return "BelsatroShopPackage";
        } else if (clazz.equals(BelsatroShop.class)) {
            return "BelsatroShop";
        } else if (clazz.equals(BelsatroWebContent.class)) {
            return "BelsatroWebContent";
        } else if (clazz.equals(BelsatroStyle.class)) {
            return "BelsatroStyle";
        } else if (clazz.equals(BelsatroRectangle.class)) {
            return "BelsatroRectangle";
        } else if (clazz.equals(ArticleFieldData.class)) {
            return "ArticleFieldData";
        } else if (clazz.equals(SlidesData.class)) {
            return "SlidesData";
        } else if (clazz.equals(BelsatroAdData.class)) {
            return "BelsatroAdData";
        } else if (clazz.equals(BelsatroArticleData.class)) {
            return "BelsatroArticleData";
        } else if (clazz.equals(BelsatroWebControls.class)) {
            return "BelsatroWebControls";
        } else if (clazz.equals(MyVotes.class)) {
            return "MyVotes";
        } else if (clazz.equals(RenewFreeVote.class)) {
            return "RenewFreeVote";
        } else if (clazz.equals(ContestResultGroup.class)) {
            return "ContestResultGroup";
        } else if (clazz.equals(RatingConfig.class)) {
            return "RatingConfig";
        } else if (clazz.equals(ParticipantInfoField.class)) {
            return "ParticipantInfoField";
        } else if (clazz.equals(SubResultGroup.class)) {
            return "SubResultGroup";
        } else if (clazz.equals(BelsatroContestData.class)) {
            return "BelsatroContestData";
        } else if (clazz.equals(GivenVote.class)) {
            return "GivenVote";
        } else if (clazz.equals(SubRatingData.class)) {
            return "SubRatingData";
        } else if (clazz.equals(BelsatroContestParticipant.class)) {
            return "BelsatroContestParticipant";
        } else if (clazz.equals(ParticipantResultGroup.class)) {
            return "ParticipantResultGroup";
        } else if (clazz.equals(MySubRatingVote.class)) {
            return "MySubRatingVote";
        } else if (clazz.equals(ContestConfig.class)) {
            return "ContestConfig";
        } else if (clazz.equals(FreeVoteConfig.class)) {
            return "FreeVoteConfig";
        } else if (clazz.equals(BelsatroVoteButtonConfigData.class)) {
            return "BelsatroVoteButtonConfigData";
        } else if (clazz.equals(StarVoteConfig.class)) {
            return "StarVoteConfig";
        } else if (clazz.equals(MyContestParticipation.class)) {
            return "MyContestParticipation";
        } else if (clazz.equals(SurveyFieldValueData.class)) {
            return "SurveyFieldValueData";
        } else if (clazz.equals(BelsatroSurveyData.class)) {
            return "BelsatroSurveyData";
        } else if (clazz.equals(SurveyFieldAnswer.class)) {
            return "SurveyFieldAnswer";
        } else if (clazz.equals(SurveyFieldData.class)) {
            return "SurveyFieldData";
        } else if (clazz.equals(BelsatroRealmString.class)) {
            return "BelsatroRealmString";
        } else if (clazz.equals(BelsatroRealmInteger.class)) {
            return "BelsatroRealmInteger";
        } else if (clazz.equals(BelsatroAnalyticsData.class)) {
            return "BelsatroAnalyticsData";
        } else {
            // Reached for any class not in the chain above, including subclasses of listed models.
            // The base class builds the exception from clazz, and it is thrown here rather than
            // returned, so this method never hands back a null name.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Reports whether a model class has a primary key. Only 27 of the 65 classes named in
     * getSimpleClassNameImpl are listed here. The rest, for example BelsatroRealmString,
     * BelsatroShareSettings and BelsatroVideoStream, return false. Adding a keyed model means
     * adding its term to this chain as well as a branch to the name lookup. Otherwise it is
     * reported as having no key.
     */
    @Override
    public boolean hasPrimaryKeyImpl(Class<? extends RealmModel> clazz) {
        // Evaluated left to right with short-circuit ||, so BelsatroScreenData answers true after
        // one test while a keyless class such as AltProvider runs all 27. isAssignableFrom also
        // returns true for any subclass of a listed model, which the exact equals in
        // getSimpleClassNameImpl would reject. No checkClass call comes first, so a class outside
        // the module yields false instead of an exception, while a null clazz makes the first
        // isAssignableFrom throw NullPointerException.
        return BelsatroScreenData.class.isAssignableFrom(clazz) ||
                BelsatroAppData.class.isAssignableFrom(clazz) ||
                BelsatroCityData.class.isAssignableFrom(clazz) ||
                BelsatroCountryData.class.isAssignableFrom(clazz) ||
                BelsatroImageData.class.isAssignableFrom(clazz) ||
                BelsatroBrandData.class.isAssignableFrom(clazz) ||
                BelsatroVideoData.class.isAssignableFrom(clazz) ||
                BelsatroUserData.class.isAssignableFrom(clazz) ||
                BelsatroMyProfile.class.isAssignableFrom(clazz) ||
                BelsatroSUPData.class.isAssignableFrom(clazz) ||
                BelsatroFeedData.class.isAssignableFrom(clazz) ||
                BelsatroFeedPageData.class.isAssignableFrom(clazz) ||
                TopicData.class.isAssignableFrom(clazz) ||
                BelsatroCampaignData.class.isAssignableFrom(clazz) ||
                BelsatroPurchaseData.class.isAssignableFrom(clazz) ||
                MyShopPurchase.class.isAssignableFrom(clazz) ||
                BelsatroShop.class.isAssignableFrom(clazz) ||
                BelsatroWebContent.class.isAssignableFrom(clazz) ||
                BelsatroAdData.class.isAssignableFrom(clazz) ||
                BelsatroArticleData.class.isAssignableFrom(clazz) ||
                ParticipantInfoField.class.isAssignableFrom(clazz) ||
                BelsatroContestData.class.isAssignableFrom(clazz) ||
                GivenVote.class.isAssignableFrom(clazz) ||
                BelsatroContestParticipant.class.isAssignableFrom(clazz) ||
                MyContestParticipation.class.isAssignableFrom(clazz) ||
                BelsatroSurveyData.class.isAssignableFrom(clazz) ||
                BelsatroAnalyticsData.class.isAssignableFrom(clazz);
    }

}
