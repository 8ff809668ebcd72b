package com.belsatro.sdk.activity.purchase.subscription;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.belsatro.sdk.db.realm.model.purchase.BelsatroPurchaseData;
import com.belsatro.sdk.db.realm.model.purchase.BelsatroShop;
import com.belsatro.sdk.db.realm.model.purchase.BelsatroShopPackage;
import com.belsatro.sdk.service.BelsatroWorkService;
import com.belsatro.sdk.service.purchase.ShopPackageListingUpdateListener;
import com.belsatro.sdk.service.purchase.ShopPurchaseListener;
import com.belsatro.sdk.service.settings.BelsatroSettings;
import com.belsatro.sdk.util.engine.BelsatroUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The shop screen (content types "shop" and "manage_subscription", key "intent_shop_key" or the
 * link's key). It loads the shop, asks the shop manager which of its subscription packages the
 * store sells and at what price, and lists those in a {@link BelsatroTierSubscriptionFragment}.
 * Choosing one starts the store's subscription flow. When the store cannot be reached nothing
 * is offered and the screen says so.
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
    private BelsatroTierSubscriptionFragment tierFragment;

    private BelsatroShop shop;
    private String shopKey;
    // null until the shop manager reports, then whether the store can be reached.
    private Boolean storeAvailable;
    private final SubscriptionFragmentData subscriptionFragmentData = new SubscriptionFragmentData();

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
        if (shopManager == null) {
            e("Unable to open shop, ShopManager is null");
            finish();
            return layoutView;
        }
        startLoadingPhase();
        updateContent();
        return layoutView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Fragment existing = getChildFragmentManager().findFragmentById(R.id.belsatro_subscription_fragment_tier_container);
        if (existing instanceof BelsatroTierSubscriptionFragment) {
            tierFragment = (BelsatroTierSubscriptionFragment) existing;
        } else {
            tierFragment = new BelsatroTierSubscriptionFragment();
            replaceFragment(R.id.belsatro_subscription_fragment_tier_container, tierFragment, false);
        }
        tierFragment.setSubscriptionListener(subscriptionListener);
        tierFragment.setSubscriptionFragmentData(subscriptionFragmentData);
    }

    @Override
    public void onDestroy() {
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
        if (TextUtils.isEmpty(shopKey)) {
            w("No shop key");
            showStatus(R.string.belsatro_shop_not_found);
            startContentPhase();
            return;
        }
        shopManager.setShopPurchaseListener(shopKey, this);
        BelsatroSDK.shop().getShop(shopKey).onData(loaded -> {
            startContentPhase();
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
            if (!isReady && subscriptionFragmentData.getShopPackages().isEmpty()) {
                showStatus(R.string.belsatro_shop_store_unavailable);
            }
        });
    }

    /**
     * Only the packages the store sells come here; the subscriptions among them are listed.
     */
    @Override
    public void onShopPackageListingUpdate(List<BelsatroShopPackage> packages) {
        List<BelsatroShopPackage> subscriptions = new ArrayList<>();
        if (packages != null) {
            for (BelsatroShopPackage shopPackage : packages) {
                if ("subscription".equals(shopPackage.getType())) {
                    subscriptions.add(shopPackage);
                }
            }
        }
        d("Store sells %d subscription packages", subscriptions.size());
        subscriptionFragmentData.setShopPackages(subscriptions);
        if (tierFragment != null) {
            tierFragment.setSubscriptionFragmentData(subscriptionFragmentData);
        }
        if (!subscriptions.isEmpty()) {
            showStatus(0);
        } else if (Boolean.FALSE.equals(storeAvailable)) {
            showStatus(R.string.belsatro_shop_store_unavailable);
        } else {
            showStatus(R.string.belsatro_shop_no_packages);
        }
    }

    @Override
    public void onPurchaseSuccess(@Nullable BelsatroPurchaseData purchaseData) {
        Toast.makeText(BelsatroSettings.getContext(), R.string.belsatro_purchase_succeeded, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onPurchaseError(BelsatroPurchaseData purchaseData, int code, String message) {
        w("Purchase failed[%d]: %s", code, message);
        Toast.makeText(BelsatroSettings.getContext(), R.string.belsatro_purchase_failed, Toast.LENGTH_LONG).show();
    }

    /**
     * 0 hides the status line.
     */
    private void showStatus(int textRes) {
        if (statusView == null) {
            return;
        }
        if (textRes == 0) {
            statusView.setVisibility(View.GONE);
        } else {
            statusView.setText(textRes);
            statusView.setVisibility(View.VISIBLE);
        }
    }
}
