/*
 * updateContent reads the shop, contest and participant keys and registers this fragment as the
 * shop key's purchase listener. It then starts up to three SDK loads, and each of their callbacks
 * calls showPackages. showPackages draws nothing until the shop, and for a vote shop also the
 * contest and participant, have arrived. Store prices come later through
 * onShopPackageListingUpdate and trigger a redraw. onShopManagerStatusUpdate sets storeAvailable,
 * which updateStatus and onPurchaseError both read. Subscriptions are not drawn here; they go to
 * the child tier fragment through the shared SubscriptionFragmentData.
 */
package com.belsatro.sdk.activity.purchase.subscription;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.belsatro.sdk.BelsatroSDK;
import com.belsatro.sdk.R;
import com.belsatro.sdk.activity.BelsatroBaseActivity;
import com.belsatro.sdk.activity.content.BelsatroScreenActivity;
import com.belsatro.sdk.activity.purchase.AbstractBelsatroShopManagerFragment;
import com.belsatro.sdk.db.realm.model.contest.BelsatroContestData;
import com.belsatro.sdk.db.realm.model.contest.BelsatroContestParticipant;
import com.belsatro.sdk.db.realm.model.purchase.BelsatroPurchaseData;
import com.belsatro.sdk.db.realm.model.purchase.BelsatroShop;
import com.belsatro.sdk.db.realm.model.purchase.BelsatroShopPackage;
import com.belsatro.sdk.service.BelsatroWorkService;
import com.belsatro.sdk.service.purchase.ShopPackageListingUpdateListener;
import com.belsatro.sdk.service.purchase.ShopPurchaseListener;
import com.belsatro.sdk.service.settings.BelsatroSettings;
import com.belsatro.sdk.util.engine.BelsatroUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The shop screen (content types "shop" and "manage_subscription", key "intent_shop_key" or the
 * link's key). It loads the shop and lists its packages: opened for a contest and participant
 * (the star-vote path) its vote packages, else its one-time (consumable, permanent) packages and,
 * in a {@link BelsatroTierSubscriptionFragment}, its subscriptions. The shop manager tells which
 * of them the store sells and at what price. Choosing one starts the store's flow (buyVotes,
 * buySingleItem or buySubscription); when the store cannot be reached the screen says so and
 * so does every buy.
 */
public class BelsatroSubscriptionFragment extends AbstractBelsatroShopManagerFragment
        implements ShopPackageListingUpdateListener, ShopPurchaseListener {

    /**
     * Told which tier the user chose.
     */
    public interface SubscriptionListener {
        void onSubscriptionSelected(BelsatroShopPackage shopPackage);
    }

    private TextView titleView;
    private TextView statusView;
    private LinearLayout itemsView;
    /**
     * Found in the child fragment manager after recreation, otherwise created in onViewCreated.
     */
    private BelsatroTierSubscriptionFragment tierFragment;

    private BelsatroShop shop;
    private String shopKey;
    // Both set when the shop is opened to buy star votes for a participant.
    private String contestKey;
    private String participantKey;
    /**
     * Filled by asynchronous loads and used only in vote shops.
     */
    private BelsatroContestData contest;
    private BelsatroContestParticipant participant;
    // The store's price string by play ID, for the packages the store sells.
    private final Map<String, String> storePrices = new HashMap<>();
    // null until the shop manager reports, then whether the store can be reached.
    private Boolean storeAvailable;
    /**
     * A single instance, shared with the tier fragment, that carries the loaded shop and its
     * subscription packages.
     */
    private final SubscriptionFragmentData subscriptionFragmentData = new SubscriptionFragmentData();

    /**
     * Given to the tier fragment. Taps are ignored until the shop has loaded, or when the host is
     * not a BelsatroBaseActivity.
     */
    private final SubscriptionListener subscriptionListener = shopPackage -> {
        FragmentActivity activity = getActivity();
        if (shop == null || shopManager == null || !(activity instanceof BelsatroBaseActivity)) {
            return;
        }
        d("Subscribe to package[%s]", shopPackage.getPackage_key());
        shopManager.buySubscription((BelsatroBaseActivity) activity, shop, shopPackage);
    };

    public BelsatroSubscriptionFragment() {
        setLogTag("SubscriptionFragment");
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        layoutView = inflater.inflate(R.layout.belsatro_subscription_fragment, container, false);
        titleView = layoutView.findViewById(R.id.belsatro_subscription_fragment_title);
        statusView = layoutView.findViewById(R.id.belsatro_subscription_fragment_status);
        itemsView = layoutView.findViewById(R.id.belsatro_subscription_fragment_items);
        // shopManager comes from the config in onAttach. Without one, the screen closes at once,
        // but the inflated view is still returned.
        if (shopManager == null) {
            e("Unable to open shop, ShopManager is null");
            finish();
            return layoutView;
        }
        // The loading phase lasts until the shop load answers, or until updateContent finds no
        // shop key.
        startLoadingPhase();
        updateContent();
        return layoutView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reusing a restored child prevents a second tier fragment being added to the container.
        Fragment existing = getChildFragmentManager().findFragmentById(R.id.belsatro_subscription_fragment_tier_container);
        if (existing instanceof BelsatroTierSubscriptionFragment) {
            tierFragment = (BelsatroTierSubscriptionFragment) existing;
        } else {
            tierFragment = new BelsatroTierSubscriptionFragment();
            replaceFragment(R.id.belsatro_subscription_fragment_tier_container, tierFragment, false);
        }
        // Set on both new and restored children, since a restored child is a fresh instance
        // without these fields.
        tierFragment.setSubscriptionListener(subscriptionListener);
        tierFragment.setSubscriptionFragmentData(subscriptionFragmentData);
    }

    @Override
    public void onDestroy() {
        // shopKey is null when updateContent never got that far, and then there is nothing to
        // unregister.
        if (shopManager != null && shopKey != null) {
            shopManager.setShopPurchaseListener(shopKey, null);
        }
        super.onDestroy();
    }

    @Override
    protected void updateContent(BelsatroScreenActivity activity, Bundle extras) {
        shopKey = extras.getString("intent_shop_key");
        if (TextUtils.isEmpty(shopKey)) {
            shopKey = BelsatroUtil.link(new Bundle(extras)).getKey();
        }
        contestKey = extras.getString("intent_contest_key");
        participantKey = extras.getString("intent_participant_key");
        // With no key, no loads start, and the screen leaves loading to show "not found".
        if (TextUtils.isEmpty(shopKey)) {
            w("No shop key");
            showStatus(R.string.belsatro_shop_not_found);
            startContentPhase();
            return;
        }
        // Registered before any load, so purchase results for this shop reach onPurchaseSuccess
        // and onPurchaseError.
        shopManager.setShopPurchaseListener(shopKey, this);
        // The contest and participant load alongside the shop. Whichever of the three callbacks
        // arrives last is the one whose showPackages call actually draws.
        if (isVoteShop()) {
            BelsatroSDK.getContest(contestKey).onData(loaded -> {
                contest = loaded;
                showPackages();
            }).load();
            BelsatroSDK.getSingleParticipant(participantKey).onData(loaded -> {
                participant = loaded;
                showPackages();
            }).load();
        }
        BelsatroSDK.shop().getShop(shopKey).onData(loaded -> {
            startContentPhase();
            // A shop that does not exist can arrive as null data rather than as an error.
            if (loaded == null) {
                w("Shop[%s] not found", shopKey);
                showStatus(R.string.belsatro_shop_not_found);
                return;
            }
            shop = loaded;
            subscriptionFragmentData.setShop(loaded);
            if (titleView != null) {
                titleView.setText(loaded.getTitle());
            }
            showPackages();
            // Runs after the first draw, so rows appear first without prices and the listing
            // update fills them in.
            shopManager.loadPackages(loaded, this);
        }).onError((code, message) -> {
            w("Shop[%s] load failed[%d]: %s", shopKey, code, message);
            startContentPhase();
            showStatus(R.string.belsatro_shop_not_found);
        }).load();
    }

    @Override
    public void onShopManagerStatusUpdate(boolean isReady) {
        super.onShopManagerStatusUpdate(isReady);
        // The manager may report from its own thread.
        BelsatroWorkService.runOnUiThread(() -> {
            storeAvailable = isReady;
            updateStatus();
        });
    }

    /**
     * Only the packages the store sells come here, with the store's prices.
     */
    @Override
    public void onShopPackageListingUpdate(List<BelsatroShopPackage> packages) {
        // Prices accumulate and are never cleared: a later listing overwrites entries with the
        // same play id. A null list only triggers a redraw.
        if (packages != null) {
            for (BelsatroShopPackage shopPackage : packages) {
                storePrices.put(shopPackage.getPlay_id(), shopPackage.getPriceString());
            }
        }
        d("Store sells %d packages", storePrices.size());
        showPackages();
    }

    @Override
    public void onPurchaseSuccess(@Nullable BelsatroPurchaseData purchaseData) {
        Toast.makeText(BelsatroSettings.getContext(), R.string.belsatro_purchase_succeeded, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onPurchaseError(BelsatroPurchaseData purchaseData, int code, String message) {
        w("Purchase failed[%d]: %s", code, message);
        // Boolean.FALSE.equals keeps a null value (not yet reported) from counting as unavailable.
        int textRes = Boolean.FALSE.equals(storeAvailable) ? R.string.belsatro_shop_store_unavailable : R.string.belsatro_purchase_failed;
        Toast.makeText(BelsatroSettings.getContext(), textRes, Toast.LENGTH_LONG).show();
    }

    private boolean isVoteShop() {
        // Both keys are needed. With only one, the screen acts as a normal shop and shows one-time
        // packages and subscriptions.
        return !TextUtils.isEmpty(contestKey) && !TextUtils.isEmpty(participantKey);
    }

    /**
     * Lists the shop's packages of this screen's kinds; a vote shop waits for its contest and
     * participant, for whom the votes are bought.
     */
    private void showPackages() {
        // && binds tighter than ||, so the contest and participant check applies only to vote
        // shops. For example, a normal shop draws as soon as the shop and itemsView are there.
        if (shop == null || itemsView == null || isVoteShop() && (contest == null || participant == null)) {
            return;
        }
        List<BelsatroShopPackage> subscriptions = new ArrayList<>();
        // Cleared on every call, because this runs several times per screen and would otherwise
        // duplicate rows.
        itemsView.removeAllViews();
        for (BelsatroShopPackage shopPackage : shop.getPackages()) {
            String type = shopPackage.getType();
            // In a vote shop only "vote" rows are drawn. Otherwise "consumable" and "permanent"
            // rows are drawn and "subscription" packages are collected. Any other type is skipped.
            if (isVoteShop() ? "vote".equals(type) : "consumable".equals(type) || "permanent".equals(type)) {
                itemsView.addView(makeItemRow(shopPackage));
            } else if (!isVoteShop() && "subscription".equals(type)) {
                subscriptions.add(shopPackage);
            }
        }
        subscriptionFragmentData.setShopPackages(subscriptions);
        if (tierFragment != null) {
            tierFragment.setSubscriptionFragmentData(subscriptionFragmentData);
        }
        updateStatus();
    }

    private View makeItemRow(BelsatroShopPackage shopPackage) {
        View row = getLayoutInflater().inflate(R.layout.belsatro_subscription_row, itemsView, false);
        ((TextView) row.findViewById(R.id.belsatro_subscription_row_title)).setText(shopPackage.getTitle());
        ((TextView) row.findViewById(R.id.belsatro_subscription_row_description)).setText(shopPackage.getDescription());
        ((TextView) row.findViewById(R.id.belsatro_subscription_row_price)).setText(storePrices.get(shopPackage.getPlay_id()));
        // Item rows show no monthly figure; only the tier rows compute one.
        row.findViewById(R.id.belsatro_subscription_row_monthly_price).setVisibility(View.GONE);
        row.setOnClickListener(v -> buy(shopPackage));
        return row;
    }

    private void buy(BelsatroShopPackage shopPackage) {
        FragmentActivity activity = getActivity();
        if (!(activity instanceof BelsatroBaseActivity)) {
            return;
        }
        d("Buy package[%s]", shopPackage.getPackage_key());
        if ("vote".equals(shopPackage.getType())) {
            // contest and participant are non-null here, because showPackages draws vote rows only
            // after both have loaded.
            shopManager.buyVotes((BelsatroBaseActivity) activity, contest, participant, shop, shopPackage);
        } else {
            shopManager.buySingleItem((BelsatroBaseActivity) activity, shop, shopPackage);
        }
    }

    private void updateStatus() {
        // An unreachable store overrides every other status. Before the shop loads, with the store
        // still unreported, the status is left as it is.
        if (Boolean.FALSE.equals(storeAvailable)) {
            showStatus(R.string.belsatro_shop_store_unavailable);
        } else if (shop != null) {
            // The screen counts as empty only when there are no item rows and no subscriptions
            // either.
            boolean empty = itemsView.getChildCount() == 0 && subscriptionFragmentData.getShopPackages().isEmpty();
            showStatus(empty ? R.string.belsatro_shop_no_packages : 0);
        }
    }

    /**
     * 0 hides the status line.
     */
    private void showStatus(int textRes) {
        if (statusView == null) {
            return;
        }
        // Any other value is taken as a string resource to show.
        if (textRes == 0) {
            statusView.setVisibility(View.GONE);
        } else {
            statusView.setText(textRes);
            statusView.setVisibility(View.VISIBLE);
        }
    }
}
