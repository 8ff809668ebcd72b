package com.belsatro.sdk.activity.purchase.subscription;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belsatro.sdk.R;
import com.belsatro.sdk.activity.content.BelsatroScreenActivity;
import com.belsatro.sdk.activity.purchase.AbstractBelsatroShopManagerFragment;
import com.belsatro.sdk.db.realm.model.purchase.BelsatroShop;
import com.belsatro.sdk.db.realm.model.purchase.BelsatroShopPackage;
import com.belsatro.sdk.service.purchase.BelsatroShopManagerInterface;
import com.belsatro.sdk.service.purchase.ShopSubscriptionData;

import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Fragment that lists the available tier subscription packages.
 * <p>
 * The contents of this fragment are set up by using {@link #setSubscriptionFragmentData(SubscriptionFragmentData)} and {@link #setSubscriptionListener(BelsatroSubscriptionFragment.SubscriptionListener)}.
 * The {@link SubscriptionFragmentData} holds the tier subscription packages shown in the recycler and the
 * {@link BelsatroSubscriptionFragment.SubscriptionListener} is passed on to the adapter.
 * </p>
 */
public class BelsatroTierSubscriptionFragment extends AbstractBelsatroShopManagerFragment {

    /**
     * Store prices are in micros, so dividing by 1,000,000 gives currency units. For example,
     * 4,990,000 micros becomes 4.99.
     */
    private static final float MICRO_CONVERSION = 1000000;
    // =================================================================================================================
    // VARIABLES
    // =================================================================================================================

    // ui related
    private RecyclerView recyclerView;
    private BelsatroSubscriptionAdapter adapter;

    // data
    private SubscriptionFragmentData subscriptionFragmentData;
    private BelsatroSubscriptionFragment.SubscriptionListener subscriptionListener;
    // =================================================================================================================
    // STATIC METHODS
    // =================================================================================================================

    /**
     * Get the monthly price from the package. This is used to compare packages to each other to figure out the best value package.
     *
     * @see #getMostExpensiveMonthlyPrice(BelsatroShop, BelsatroShopManagerInterface)
     */
    public static float getMonthlyPrice(@NonNull ShopSubscriptionData data) {
        // The period is compared with the milliseconds of 30 days, so it has to be in milliseconds
        // too.
        float period = data.getSubscriptionPeriod();
        // 30 days is 2,592,000,000 ms. Wrapping the value in a Date and reading getTime() back
        // gives the same number.
        float monthPeriod = new Date(TimeUnit.DAYS.toMillis(30)).getTime();
        // For example, a 90-day period gives 3 periods. A price of 29,970,000 micros then costs
        // 9,990,000 micros per month, which returns 9.99. A zero period makes this 0, and the
        // division below then yields Infinity, or NaN when the price is also 0.
        float periods = period / monthPeriod;
        float priceOfMonth = ((float) data.getPriceMicros()) / periods;
        return priceOfMonth / MICRO_CONVERSION;
    }

    /**
     * Take the price string and replace the price in it with the monthly price.
     */
    public static String getMonthlyPriceString(@NonNull ShopSubscriptionData data) {
        float monthlyPrice = getMonthlyPrice(data);
        float originalPrice = data.getPriceMicros() / MICRO_CONVERSION;
        // The price is looked up as plain text with two decimals in the default locale, as the
        // store writes it ("$4.90"). If the price string lacks that text (or is missing), the
        // monthly price is returned alone rather than the full price.
        String priceText = String.format("%.02f", originalPrice);
        String monthlyText = String.format("%.02f", monthlyPrice);
        String priceString = data.getPriceString();
        return priceString != null && priceString.contains(priceText) ? priceString.replace(priceText, monthlyText) : monthlyText;
    }

    /**
     * Find the value of the most expensive subscription price per month as float.
     */
    public static float getMostExpensiveMonthlyPrice(BelsatroShop shop, BelsatroShopManagerInterface shopManager) {
        // Starting at 0 means the result is 0 for a null shop, an empty package list, or packages
        // without subscription data.
        float mostExpensive = 0;
        // A null shop ends the loop before the first step. When there are packages, shopManager
        // must not be null.
        for (int i = 0; (shop != null && i < shop.getPackages().size()); i++) {
            BelsatroShopPackage pack = shop.getPackages().get(i);
            if (pack == null) continue;
            ShopSubscriptionData shopSubscriptionData = shopManager.getShopSubscriptionData(pack);
            if (shopSubscriptionData == null) continue;
            float monthlyPrice = getMonthlyPrice(shopSubscriptionData);
            if (monthlyPrice > mostExpensive) {
                mostExpensive = monthlyPrice;
            }
        }
        return mostExpensive;
    }

    // =================================================================================================================
    // CLASS METHODS
    // =================================================================================================================

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.layoutView = inflater.inflate(R.layout.belsatro_tier_subscription_layout, container, false);
        this.recyclerView = (RecyclerView) layoutView.findViewById(R.id.belsatro_tier_subscription_layout_recycler_view);

        // create recycler stuff
        adapter = new BelsatroSubscriptionAdapter();
        // The adapter gets the shop manager from the base fragment before any items are added.
        adapter.setShopManager(shopManager);

        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(),RecyclerView.VERTICAL, false));

        // Data set before the view existed is shown here, because the setters returned early while
        // layoutView was null.
        updateContent();
        return layoutView;
    }

    // =================================================================================================================
    // ABSTRACT METHODS
    // =================================================================================================================

    /**
     * Set up the content for this fragment from the {@link #subscriptionFragmentData} item.
     * This fills the recycler with the available packages.
     *
     * @param activity       screen activity reference.
     * @param savedInstances saved state.
     */
    @Override
    protected void updateContent(@NonNull BelsatroScreenActivity activity, @Nullable Bundle savedInstances) {
        // The setters may run before onCreateView, when the adapter and recycler don't exist yet.
        if (layoutView == null) return;

        adapter.clear();
        adapter.setSubscriptionFragmentData(subscriptionFragmentData);
        adapter.setSubscriptionListener(subscriptionListener);

        if (this.subscriptionFragmentData != null) {
            List<BelsatroShopPackage> shopPackages = this.subscriptionFragmentData.getShopPackages();
            for (int i = 0; i < shopPackages.size(); i++) {
                BelsatroShopPackage pack = shopPackages.get(i);
                if (pack == null) continue;
                // The item id is the hash of the package key, so two packages with the same key
                // get the same id. A null key throws here.
                adapter.add(pack.getPackage_key().hashCode(), pack);
            }
        }

        // The whole list is rebuilt, so the adapter is told everything changed.
        adapter.notifyDataSetChanged();
    }

    public void setSubscriptionFragmentData(SubscriptionFragmentData subscriptionFragmentData) {
        // The value is kept even when there is no view yet, so onCreateView can show it later.
        this.subscriptionFragmentData = subscriptionFragmentData;
        updateContent();
    }

    public void setSubscriptionListener(BelsatroSubscriptionFragment.SubscriptionListener subscriptionListener) {
        this.subscriptionListener = subscriptionListener;
        updateContent();
    }
}
