/*
 * Maps the SDK's persistent model classes to their Realm proxy types and answers per-class schema
 * questions for the Realm runtime through the RealmProxyMediator contract. Both methods check the
 * requested Class against the same fixed list of model classes, in the same order. Anything not on
 * the list gets the exception from getMissingProxyClassException. isEmbedded reports that no
 * listed class is embedded. newInstance loads the realm, row, column info and field options into
 * the object context, builds the matching proxy, and clears that context on every exit path. The
 * two lists must stay in step: a model class listed in one chain but not the other passes one call
 * and fails the other.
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
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Row;
import java.util.List;

/**
 * Warnings are suppressed for the whole class, and RealmModule marks it as a Realm module.
 * Behaviour depends only on which classes appear in the chains. Each listed class matches exactly
 * one branch, so the order of branches changes only how many equals calls a lookup takes, not the
 * result.
 */
@SuppressWarnings("all")
@RealmModule
class BelsatroRealmModuleMediator extends RealmProxyMediator {

    /**
     * Finds the answer with a linear chain of Class.equals tests, which compare by identity, so
     * only the exact class object matches and a subclass of a listed model falls through to the
     * throw. A null clazz never reaches the throw, because the first equals call raises
     * NullPointerException. Example: BelsatroCityData.class passes the tests for the app-package
     * classes and returns false at its own branch; any unlisted RealmModel class throws.
     */
    @Override
    public <E extends RealmModel> boolean isEmbedded(Class<E> clazz) {
        // None of the known model classes is embedded; unknown classes are rejected.
        if (clazz.equals(StudioProfilePhase.class)) {
            // The app-package classes come first, in the same order newInstance uses, so both
            // chains can be compared line by line when a model is added.
            return false;
        } else if (clazz.equals(BelsatroShareSettings.class)) {
            return false;
        } else if (clazz.equals(BelsatroNavigationData.class)) {
            return false;
        } else if (clazz.equals(StudioAppProfile.class)) {
            return false;
        } else if (clazz.equals(BelsatroScreenData.class)) {
            return false;
        } else if (clazz.equals(BelsatroAppConfig.class)) {
            return false;
        } else if (clazz.equals(BelsatroAppData.class)) {
            return false;
        } else if (clazz.equals(BelsatroFollowData.class)) {
            return false;
        } else if (clazz.equals(BelsatroToolbarData.class)) {
            return false;
        } else if (clazz.equals(BelsatroNavigationBlockData.class)) {
            return false;
        } else if (clazz.equals(BelsatroUpdatePolicy.class)) {
            return false;
        } else if (clazz.equals(BelsatroSplashData.class)) {
            return false;
        } else if (clazz.equals(BelsatroAnimationData.class)) {
            return false;
        } else if (clazz.equals(BelsatroCityData.class)) {
            // City is tested before State and Country. Since each test is an exact match, swapping
            // these branches would not change any answer.
            return false;
        } else if (clazz.equals(BelsatroStateData.class)) {
            return false;
        } else if (clazz.equals(BelsatroCountryData.class)) {
            return false;
        } else if (clazz.equals(BelsatroVideoStream.class)) {
            // Classes from the base model package are not grouped together. VideoStream and
            // ImageData sit here, VideoData a little later, and the string and integer wrappers
            // near the end, so a search for one of them must scan the whole chain.
            return false;
        } else if (clazz.equals(BelsatroImageData.class)) {
            return false;
        } else if (clazz.equals(BelsatroBrandData.class)) {
            return false;
        } else if (clazz.equals(BelsatroVideoData.class)) {
            return false;
        } else if (clazz.equals(BelsatroUserData.class)) {
            // Both user-package classes around this branch, including AltProvider, take the same
            // false path as every other listed class.
            return false;
        } else if (clazz.equals(BelsatroMyProfile.class)) {
            return false;
        } else if (clazz.equals(AltProvider.class)) {
            return false;
        } else if (clazz.equals(BelsatroSUPData.class)) {
            return false;
        } else if (clazz.equals(BelsatroFeedData.class)) {
            return false;
        } else if (clazz.equals(BelsatroFeedPageData.class)) {
            return false;
        } else if (clazz.equals(TopicData.class)) {
            return false;
        } else if (clazz.equals(BelsatroCampaignData.class)) {
            return false;
        } else if (clazz.equals(BelsatroPurchaseData.class)) {
            // The purchase-package classes form one run of five branches, from
            // BelsatroPurchaseData through BelsatroShop.
            return false;
        } else if (clazz.equals(MyShopPurchase.class)) {
            return false;
        } else if (clazz.equals(BelsatroSubscriptionData.class)) {
            return false;
        } else if (clazz.equals(BelsatroShopPackage.class)) {
            return false;
        } else if (clazz.equals(BelsatroShop.class)) {
            return false;
        } else if (clazz.equals(BelsatroWebContent.class)) {
            return false;
        } else if (clazz.equals(BelsatroStyle.class)) {
            return false;
        } else if (clazz.equals(BelsatroRectangle.class)) {
            return false;
        } else if (clazz.equals(ArticleFieldData.class)) {
            return false;
        } else if (clazz.equals(SlidesData.class)) {
            return false;
        } else if (clazz.equals(BelsatroAdData.class)) {
            return false;
        } else if (clazz.equals(BelsatroArticleData.class)) {
            return false;
        } else if (clazz.equals(BelsatroWebControls.class)) {
            return false;
        } else if (clazz.equals(MyVotes.class)) {
            // The contest package adds the longest run of branches, from MyVotes through
            // MyContestParticipation; a new contest model belongs in this run and in the matching
            // run in newInstance.
            return false;
        } else if (clazz.equals(RenewFreeVote.class)) {
            return false;
        } else if (clazz.equals(ContestResultGroup.class)) {
            return false;
        } else if (clazz.equals(RatingConfig.class)) {
            return false;
        } else if (clazz.equals(ParticipantInfoField.class)) {
            return false;
        } else if (clazz.equals(SubResultGroup.class)) {
            return false;
        } else if (clazz.equals(BelsatroContestData.class)) {
            return false;
        } else if (clazz.equals(GivenVote.class)) {
            return false;
        } else if (clazz.equals(SubRatingData.class)) {
            return false;
        } else if (clazz.equals(BelsatroContestParticipant.class)) {
            return false;
        } else if (clazz.equals(ParticipantResultGroup.class)) {
            return false;
        } else if (clazz.equals(MySubRatingVote.class)) {
            return false;
        } else if (clazz.equals(ContestConfig.class)) {
            return false;
        } else if (clazz.equals(FreeVoteConfig.class)) {
            return false;
        } else if (clazz.equals(BelsatroVoteButtonConfigData.class)) {
            return false;
        } else if (clazz.equals(StarVoteConfig.class)) {
            return false;
        } else if (clazz.equals(MyContestParticipation.class)) {
            return false;
        } else if (clazz.equals(SurveyFieldValueData.class)) {
            // The survey classes come next, and their order here matches their order in
            // newInstance.
            return false;
        } else if (clazz.equals(BelsatroSurveyData.class)) {
            return false;
        } else if (clazz.equals(SurveyFieldAnswer.class)) {
            return false;
        } else if (clazz.equals(SurveyFieldData.class)) {
            return false;
        } else if (clazz.equals(BelsatroRealmString.class)) {
            // The string and integer wrapper classes get the same non-embedded answer as the
            // domain models.
            return false;
        } else if (clazz.equals(BelsatroRealmInteger.class)) {
            return false;
        } else if (clazz.equals(BelsatroAnalyticsData.class)) {
            // BelsatroAnalyticsData is the last listed class, both here and in newInstance.
            return false;
        } else {
            // Any RealmModel class missing from the chain ends here, so a model left out fails at
            // once instead of quietly counting as non-embedded.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Returns a new proxy of the type that matches clazz, built while this call's realm, row and
     * column info are held in the object context. baseRealm is typed Object and cast to BaseRealm
     * inside the try; a wrong type raises ClassCastException there, and the finally block still
     * clears the context. acceptDefaultValue and excludeFields are not read here; they are only
     * stored in the context with the other values.
     */
    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz, Object baseRealm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
        // Fetched before the try so the finally block clears the same instance that is filled
        // below, even when an exception is thrown.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // Every step after the fetch is inside the try, so no exit path leaves the context holding
        // this call's realm, row or exclusions, including the throw for unknown classes.
        try {
            // Filled before any proxy is constructed, so every proxy is built while this call's
            // values are set; a new branch must keep construction after this line.
            objectContext.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            // checkClass runs after the context is filled; if it throws, the finally block still
            // resets the context.
            checkClass(clazz);

            // Proxy class names follow one rule: the model's package and simple name with dots
            // replaced by underscores, placed in io.realm and given the suffix RealmProxy.
            // Example: com.belsatro.sdk.db.realm.model.app.StudioProfilePhase maps to
            // io.realm.com_belsatro_sdk_db_realm_model_app_StudioProfilePhaseRealmProxy.
            if (clazz.equals(com.belsatro.sdk.db.realm.model.app.StudioProfilePhase.class)) {
                // clazz.cast gives the proxy the static type E and throws ClassCastException if
                // the object is not an instance of clazz; the context is still cleared in that
                // case.
                return clazz.cast(new io.realm.com_belsatro_sdk_db_realm_model_app_StudioProfilePhaseRealmProxy());
            } else if (clazz.equals(com.belsatro.sdk.db.realm.model.app.BelsatroShareSettings.class)) {
                return clazz.cast(new io.realm.com_belsatro_sdk_db_realm_model_app_BelsatroShareSettingsRealmProxy());
            } else if (clazz.equals(com.belsatro.sdk.db.realm.model.app.BelsatroNavigationData.class)) {
                return clazz.cast(new io.realm.com_belsatro_sdk_db_realm_model_app_BelsatroNavigationDataRealmProxy());
            } else if (clazz.equals(com.belsatro.sdk.db.realm.model.app.StudioAppProfile.class)) {
                // Each branch calls new, so nothing is cached: two calls for the same row return
                // two distinct proxy objects.
                return clazz.cast(new io.realm.com_belsatro_sdk_db_realm_model_app_StudioAppProfileRealmProxy());
            } else if (clazz.equals(com.belsatro.sdk.db.realm.model.app.BelsatroScreenData.class)) {
                return clazz.cast(new io.realm.com_belsatro_sdk_db_realm_model_app_BelsatroScreenDataRealmProxy());
            } else if (clazz.equals(com.belsatro.sdk.db.realm.model.app.BelsatroAppConfig.class)) {
                return clazz.cast(new io.realm.com_belsatro_sdk_db_realm_model_app_BelsatroAppConfigRealmProxy());
            } else if (clazz.equals(com.belsatro.sdk.db.realm.model.app.BelsatroAppData.class)) {
                return clazz.cast(new io.realm.com_belsatro_sdk_db_realm_model_app_BelsatroAppDataRealmProxy());
            } else if (clazz.equals(com.belsatro.sdk.db.realm.model.app.BelsatroFollowData.class)) {
                return clazz.cast(new io.realm.com_belsatro_sdk_db_realm_model_app_BelsatroFollowDataRealmProxy());
            } else if (clazz.equals(com.belsatro.sdk.db.realm.model.app.BelsatroToolbarData.class)) {
                return clazz.cast(new io.realm.com_belsatro_sdk_db_realm_model_app_BelsatroToolbarDataRealmProxy());
            } else if (clazz.equals(com.belsatro.sdk.db.realm.model.app.BelsatroNavigationBlockData.class)) {
                return clazz.cast(new io.realm.com_belsatro_sdk_db_realm_model_app_BelsatroNavigationBlockDataRealmProxy());
            } else if (clazz.equals(com.belsatro.sdk.db.realm.model.app.BelsatroUpdatePolicy.class)) {
                return clazz.cast(new io.realm.com_belsatro_sdk_db_realm_model_app_BelsatroUpdatePolicyRealmProxy());
            } else if (clazz.equals(com.belsatro.sdk.db.realm.model.app.BelsatroSplashData.class)) {
                return clazz.cast(new io.realm.com_belsatro_sdk_db_realm_model_app_BelsatroSplashDataRealmProxy());
            } else if (clazz.equals(com.belsatro.sdk.db.realm.model.app.BelsatroAnimationData.class)) {
                return clazz.cast(new io.realm.com_belsatro_sdk_db_realm_model_app_BelsatroAnimationDataRealmProxy());
            } else if (clazz.equals(com.belsatro.sdk.db.realm.model.location.BelsatroCityData.class)) {
                // The location models follow the naming rule with a location segment;
                // BelsatroCityData becomes
                // io.realm.com_belsatro_sdk_db_realm_model_location_BelsatroCityDataRealmProxy.
                return clazz.cast(new io.realm.com_belsatro_sdk_db_realm_model_location_BelsatroCityDataRealmProxy());
            } else if (clazz.equals(com.belsatro.sdk.db.realm.model.location.BelsatroStateData.class)) {
                return clazz.cast(new io.realm.com_belsatro_sdk_db_realm_model_location_BelsatroStateDataRealmProxy());
            } else if (clazz.equals(com.belsatro.sdk.db.realm.model.location.BelsatroCountryData.class)) {
                return clazz.cast(new io.realm.com_belsatro_sdk_db_realm_model_location_BelsatroCountryDataRealmProxy());
            } else if (clazz.equals(com.belsatro.sdk.db.realm.model.BelsatroVideoStream.class)) {
                // Models directly in the base model package have no sub-package segment, so
                // BelsatroVideoStream becomes
                // io.realm.com_belsatro_sdk_db_realm_model_BelsatroVideoStreamRealmProxy.
                return clazz.cast(new io.realm.com_belsatro_sdk_db_realm_model_BelsatroVideoStreamRealmProxy());
            } else if (clazz.equals(com.belsatro.sdk.db.realm.model.BelsatroImageData.class)) {
                return clazz.cast(new io.realm.com_belsatro_sdk_db_realm_model_BelsatroImageDataRealmProxy());
            } else if (clazz.equals(com.belsatro.sdk.db.realm.model.brand.BelsatroBrandData.class)) {
                return clazz.cast(new io.realm.com_belsatro_sdk_db_realm_model_brand_BelsatroBrandDataRealmProxy());
            } else if (clazz.equals(com.belsatro.sdk.db.realm.model.BelsatroVideoData.class)) {
                return clazz.cast(new io.realm.com_belsatro_sdk_db_realm_model_BelsatroVideoDataRealmProxy());
            } else if (clazz.equals(com.belsatro.sdk.db.realm.model.user.BelsatroUserData.class)) {
                // User, SUP and feed classes follow the same one-branch-per-class pattern, and
                // each branch is matched by a branch at the same position in isEmbedded.
                return clazz.cast(new io.realm.com_belsatro_sdk_db_realm_model_user_BelsatroUserDataRealmProxy());
            } else if (clazz.equals(com.belsatro.sdk.db.realm.model.user.BelsatroMyProfile.class)) {
                return clazz.cast(new io.realm.com_belsatro_sdk_db_realm_model_user_BelsatroMyProfileRealmProxy());
            } else if (clazz.equals(com.belsatro.sdk.db.realm.model.user.AltProvider.class)) {
                return clazz.cast(new io.realm.com_belsatro_sdk_db_realm_model_user_AltProviderRealmProxy());
            } else if (clazz.equals(com.belsatro.sdk.db.realm.model.sup.BelsatroSUPData.class)) {
                // Only package dots are rewritten; the simple name keeps its capitals, so
                // BelsatroSUPData becomes
                // com_belsatro_sdk_db_realm_model_sup_BelsatroSUPDataRealmProxy.
                return clazz.cast(new io.realm.com_belsatro_sdk_db_realm_model_sup_BelsatroSUPDataRealmProxy());
            } else if (clazz.equals(com.belsatro.sdk.db.realm.model.feed.BelsatroFeedData.class)) {
                return clazz.cast(new io.realm.com_belsatro_sdk_db_realm_model_feed_BelsatroFeedDataRealmProxy());
            } else if (clazz.equals(com.belsatro.sdk.db.realm.model.feed.BelsatroFeedPageData.class)) {
                return clazz.cast(new io.realm.com_belsatro_sdk_db_realm_model_feed_BelsatroFeedPageDataRealmProxy());
            } else if (clazz.equals(com.belsatro.sdk.db.realm.model.feed.TopicData.class)) {
                return clazz.cast(new io.realm.com_belsatro_sdk_db_realm_model_feed_TopicDataRealmProxy());
            } else if (clazz.equals(com.belsatro.sdk.db.realm.model.campaign.BelsatroCampaignData.class)) {
                return clazz.cast(new io.realm.com_belsatro_sdk_db_realm_model_campaign_BelsatroCampaignDataRealmProxy());
            } else if (clazz.equals(com.belsatro.sdk.db.realm.model.purchase.BelsatroPurchaseData.class)) {
                // The purchase proxies use the purchase segment; MyShopPurchase becomes
                // io.realm.com_belsatro_sdk_db_realm_model_purchase_MyShopPurchaseRealmProxy.
                return clazz.cast(new io.realm.com_belsatro_sdk_db_realm_model_purchase_BelsatroPurchaseDataRealmProxy());
            } else if (clazz.equals(com.belsatro.sdk.db.realm.model.purchase.MyShopPurchase.class)) {
                return clazz.cast(new io.realm.com_belsatro_sdk_db_realm_model_purchase_MyShopPurchaseRealmProxy());
            } else if (clazz.equals(com.belsatro.sdk.db.realm.model.purchase.BelsatroSubscriptionData.class)) {
                return clazz.cast(new io.realm.com_belsatro_sdk_db_realm_model_purchase_BelsatroSubscriptionDataRealmProxy());
            } else if (clazz.equals(com.belsatro.sdk.db.realm.model.purchase.BelsatroShopPackage.class)) {
                return clazz.cast(new io.realm.com_belsatro_sdk_db_realm_model_purchase_BelsatroShopPackageRealmProxy());
            } else if (clazz.equals(com.belsatro.sdk.db.realm.model.purchase.BelsatroShop.class)) {
                return clazz.cast(new io.realm.com_belsatro_sdk_db_realm_model_purchase_BelsatroShopRealmProxy());
            } else if (clazz.equals(com.belsatro.sdk.db.realm.model.article.BelsatroWebContent.class)) {
                // The article models run from BelsatroWebContent through BelsatroWebControls, in
                // the same order as their false branches in isEmbedded.
                return clazz.cast(new io.realm.com_belsatro_sdk_db_realm_model_article_BelsatroWebContentRealmProxy());
            } else if (clazz.equals(com.belsatro.sdk.db.realm.model.article.BelsatroStyle.class)) {
                return clazz.cast(new io.realm.com_belsatro_sdk_db_realm_model_article_BelsatroStyleRealmProxy());
            } else if (clazz.equals(com.belsatro.sdk.db.realm.model.article.BelsatroRectangle.class)) {
                return clazz.cast(new io.realm.com_belsatro_sdk_db_realm_model_article_BelsatroRectangleRealmProxy());
            } else if (clazz.equals(com.belsatro.sdk.db.realm.model.article.ArticleFieldData.class)) {
                return clazz.cast(new io.realm.com_belsatro_sdk_db_realm_model_article_ArticleFieldDataRealmProxy());
            } else if (clazz.equals(com.belsatro.sdk.db.realm.model.article.SlidesData.class)) {
                return clazz.cast(new io.realm.com_belsatro_sdk_db_realm_model_article_SlidesDataRealmProxy());
            } else if (clazz.equals(com.belsatro.sdk.db.realm.model.article.BelsatroAdData.class)) {
                return clazz.cast(new io.realm.com_belsatro_sdk_db_realm_model_article_BelsatroAdDataRealmProxy());
            } else if (clazz.equals(com.belsatro.sdk.db.realm.model.article.BelsatroArticleData.class)) {
                return clazz.cast(new io.realm.com_belsatro_sdk_db_realm_model_article_BelsatroArticleDataRealmProxy());
            } else if (clazz.equals(com.belsatro.sdk.db.realm.model.article.BelsatroWebControls.class)) {
                return clazz.cast(new io.realm.com_belsatro_sdk_db_realm_model_article_BelsatroWebControlsRealmProxy());
            } else if (clazz.equals(com.belsatro.sdk.db.realm.model.contest.MyVotes.class)) {
                // A new contest model needs a branch here that names its proxy by the underscore
                // rule, plus a matching branch in isEmbedded; without both, one of the two methods
                // throws for it.
                return clazz.cast(new io.realm.com_belsatro_sdk_db_realm_model_contest_MyVotesRealmProxy());
            } else if (clazz.equals(com.belsatro.sdk.db.realm.model.contest.RenewFreeVote.class)) {
                return clazz.cast(new io.realm.com_belsatro_sdk_db_realm_model_contest_RenewFreeVoteRealmProxy());
            } else if (clazz.equals(com.belsatro.sdk.db.realm.model.contest.ContestResultGroup.class)) {
                return clazz.cast(new io.realm.com_belsatro_sdk_db_realm_model_contest_ContestResultGroupRealmProxy());
            } else if (clazz.equals(com.belsatro.sdk.db.realm.model.contest.RatingConfig.class)) {
                return clazz.cast(new io.realm.com_belsatro_sdk_db_realm_model_contest_RatingConfigRealmProxy());
            } else if (clazz.equals(com.belsatro.sdk.db.realm.model.contest.ParticipantInfoField.class)) {
                return clazz.cast(new io.realm.com_belsatro_sdk_db_realm_model_contest_ParticipantInfoFieldRealmProxy());
            } else if (clazz.equals(com.belsatro.sdk.db.realm.model.contest.SubResultGroup.class)) {
                return clazz.cast(new io.realm.com_belsatro_sdk_db_realm_model_contest_SubResultGroupRealmProxy());
            } else if (clazz.equals(com.belsatro.sdk.db.realm.model.contest.BelsatroContestData.class)) {
                return clazz.cast(new io.realm.com_belsatro_sdk_db_realm_model_contest_BelsatroContestDataRealmProxy());
            } else if (clazz.equals(com.belsatro.sdk.db.realm.model.contest.GivenVote.class)) {
                return clazz.cast(new io.realm.com_belsatro_sdk_db_realm_model_contest_GivenVoteRealmProxy());
            } else if (clazz.equals(com.belsatro.sdk.db.realm.model.contest.SubRatingData.class)) {
                return clazz.cast(new io.realm.com_belsatro_sdk_db_realm_model_contest_SubRatingDataRealmProxy());
            } else if (clazz.equals(com.belsatro.sdk.db.realm.model.contest.BelsatroContestParticipant.class)) {
                return clazz.cast(new io.realm.com_belsatro_sdk_db_realm_model_contest_BelsatroContestParticipantRealmProxy());
            } else if (clazz.equals(com.belsatro.sdk.db.realm.model.contest.ParticipantResultGroup.class)) {
                return clazz.cast(new io.realm.com_belsatro_sdk_db_realm_model_contest_ParticipantResultGroupRealmProxy());
            } else if (clazz.equals(com.belsatro.sdk.db.realm.model.contest.MySubRatingVote.class)) {
                return clazz.cast(new io.realm.com_belsatro_sdk_db_realm_model_contest_MySubRatingVoteRealmProxy());
            } else if (clazz.equals(com.belsatro.sdk.db.realm.model.contest.ContestConfig.class)) {
                return clazz.cast(new io.realm.com_belsatro_sdk_db_realm_model_contest_ContestConfigRealmProxy());
            } else if (clazz.equals(com.belsatro.sdk.db.realm.model.contest.FreeVoteConfig.class)) {
                return clazz.cast(new io.realm.com_belsatro_sdk_db_realm_model_contest_FreeVoteConfigRealmProxy());
            } else if (clazz.equals(com.belsatro.sdk.db.realm.model.contest.BelsatroVoteButtonConfigData.class)) {
                return clazz.cast(new io.realm.com_belsatro_sdk_db_realm_model_contest_BelsatroVoteButtonConfigDataRealmProxy());
            } else if (clazz.equals(com.belsatro.sdk.db.realm.model.contest.StarVoteConfig.class)) {
                return clazz.cast(new io.realm.com_belsatro_sdk_db_realm_model_contest_StarVoteConfigRealmProxy());
            } else if (clazz.equals(com.belsatro.sdk.db.realm.model.contest.MyContestParticipation.class)) {
                return clazz.cast(new io.realm.com_belsatro_sdk_db_realm_model_contest_MyContestParticipationRealmProxy());
            } else if (clazz.equals(com.belsatro.sdk.db.realm.model.survey.SurveyFieldValueData.class)) {
                // Survey proxies keep the survey segment; SurveyFieldValueData becomes
                // io.realm.com_belsatro_sdk_db_realm_model_survey_SurveyFieldValueDataRealmProxy.
                return clazz.cast(new io.realm.com_belsatro_sdk_db_realm_model_survey_SurveyFieldValueDataRealmProxy());
            } else if (clazz.equals(com.belsatro.sdk.db.realm.model.survey.BelsatroSurveyData.class)) {
                return clazz.cast(new io.realm.com_belsatro_sdk_db_realm_model_survey_BelsatroSurveyDataRealmProxy());
            } else if (clazz.equals(com.belsatro.sdk.db.realm.model.survey.SurveyFieldAnswer.class)) {
                return clazz.cast(new io.realm.com_belsatro_sdk_db_realm_model_survey_SurveyFieldAnswerRealmProxy());
            } else if (clazz.equals(com.belsatro.sdk.db.realm.model.survey.SurveyFieldData.class)) {
                return clazz.cast(new io.realm.com_belsatro_sdk_db_realm_model_survey_SurveyFieldDataRealmProxy());
            } else if (clazz.equals(com.belsatro.sdk.db.realm.model.BelsatroRealmString.class)) {
                // The wrapper classes in the base package follow the same rule;
                // BelsatroRealmString becomes
                // io.realm.com_belsatro_sdk_db_realm_model_BelsatroRealmStringRealmProxy.
                return clazz.cast(new io.realm.com_belsatro_sdk_db_realm_model_BelsatroRealmStringRealmProxy());
            } else if (clazz.equals(com.belsatro.sdk.db.realm.model.BelsatroRealmInteger.class)) {
                return clazz.cast(new io.realm.com_belsatro_sdk_db_realm_model_BelsatroRealmIntegerRealmProxy());
            } else if (clazz.equals(com.belsatro.sdk.db.realm.model.analytics.BelsatroAnalyticsData.class)) {
                // This is the last known class; anything unmatched by this point goes to the throw
                // below.
                return clazz.cast(new io.realm.com_belsatro_sdk_db_realm_model_analytics_BelsatroAnalyticsDataRealmProxy());
            } else {
                // An unlisted class gets here only after the context is filled and checkClass has
                // returned; the finally block resets the context before the exception leaves the
                // method.
                throw getMissingProxyClassException(clazz);
            }
        } finally {
            // Runs after a normal return as well as after any exception, so the next newInstance
            // call that uses this context finds none of this call's realm, row, column info or
            // exclusions.
            objectContext.clear();
        }
    }
}
