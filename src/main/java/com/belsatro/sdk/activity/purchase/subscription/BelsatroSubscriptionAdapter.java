/*
 * Binds subscription packages into rows. Prices come from the shop manager's ShopSubscriptionData,
 * and the monthly figures come from BelsatroTierSubscriptionFragment's static helpers. The three
 * setters must be called before binding. Without a shop manager every price field stays blank, and
 * without a listener taps do nothing. The saving compares this row's monthly price with the
 * highest monthly price in the shop held by subscriptionFragmentData.
 */
package com.belsatro.sdk.activity.purchase.subscription;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belsatro.sdk.R;
import com.belsatro.sdk.db.realm.model.purchase.BelsatroShopPackage;
import com.belsatro.sdk.service.purchase.BelsatroShopManagerInterface;
import com.belsatro.sdk.service.purchase.ShopSubscriptionData;
import com.belsatro.sdk.util.adapter.AdvancedAbstractAdapter;

/**
 * One row per tier: title, the store's price for its period, the price per month, and how much a
 * month saves against the dearest tier. A row whose package the store does not sell shows no
 * price; choosing it lets the store answer (e.g. that it is unavailable).
 */
public class BelsatroSubscriptionAdapter extends AdvancedAbstractAdapter<BelsatroShopPackage, BelsatroSubscriptionAdapter.SubscriptionVH> {

    private BelsatroShopManagerInterface shopManager;
    private SubscriptionFragmentData subscriptionFragmentData;
    private BelsatroSubscriptionFragment.SubscriptionListener subscriptionListener;

    public void setShopManager(BelsatroShopManagerInterface shopManager) {
        this.shopManager = shopManager;
    }

    public void setSubscriptionFragmentData(SubscriptionFragmentData subscriptionFragmentData) {
        this.subscriptionFragmentData = subscriptionFragmentData;
    }

    public void setSubscriptionListener(BelsatroSubscriptionFragment.SubscriptionListener subscriptionListener) {
        this.subscriptionListener = subscriptionListener;
    }

    @Override
    protected SubscriptionVH onCreateHolder(ViewGroup parent, int viewType) {
        View rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.belsatro_subscription_row, parent, false);
        return new SubscriptionVH(rowView);
    }

    @Override
    protected void onBindRowHolder(SubscriptionVH holder, int position, BelsatroShopPackage shopPackage) {
        holder.title.setText(shopPackage.getTitle());
        holder.description.setText(shopPackage.getDescription());
        // The click handler is set before the price lookup, so rows without store data still reach
        // the listener.
        holder.itemView.setOnClickListener(v -> {
            if (subscriptionListener != null) {
                subscriptionListener.onSubscriptionSelected(shopPackage);
            }
        });

        ShopSubscriptionData data = shopManager != null ? shopManager.getShopSubscriptionData(shopPackage) : null;
        // Texts are blanked explicitly, so a recycled row cannot keep another package's prices.
        if (data == null) {
            holder.price.setText("");
            holder.monthlyPrice.setText("");
            holder.saving.setVisibility(View.GONE);
            return;
        }

        holder.price.setText(data.getPriceString());
        String monthly = BelsatroTierSubscriptionFragment.getMonthlyPriceString(data);
        holder.monthlyPrice.setText(holder.itemView.getContext().getString(R.string.belsatro_subscription_per_month, monthly));

        // Without fragment data this is 0, which suppresses the saving label.
        float mostExpensive = subscriptionFragmentData != null
                ? BelsatroTierSubscriptionFragment.getMostExpensiveMonthlyPrice(subscriptionFragmentData.getShop(), shopManager)
                : 0;
        float monthlyPrice = BelsatroTierSubscriptionFragment.getMonthlyPrice(data);
        // For a monthly price of 5 against a dearest tier at 10, this gives round(100 × (1 − 0.5))
        // = 50, shown as 50. The dearest tier itself gives 0. The greater-than-zero check avoids
        // dividing by zero.
        int saving = mostExpensive > 0 ? Math.round(100 * (1 - monthlyPrice / mostExpensive)) : 0;
        // A saving of 0 or below hides the label.
        if (saving > 0) {
            holder.saving.setText(holder.itemView.getContext().getString(R.string.belsatro_subscription_saving, saving));
            holder.saving.setVisibility(View.VISIBLE);
        } else {
            holder.saving.setVisibility(View.GONE);
        }
    }

    /**
     * Looks up the five row views once per inflated row.
     */
    static class SubscriptionVH extends RecyclerView.ViewHolder {
        private final TextView title, description, price, monthlyPrice, saving;

        SubscriptionVH(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.belsatro_subscription_row_title);
            description = itemView.findViewById(R.id.belsatro_subscription_row_description);
            price = itemView.findViewById(R.id.belsatro_subscription_row_price);
            monthlyPrice = itemView.findViewById(R.id.belsatro_subscription_row_monthly_price);
            saving = itemView.findViewById(R.id.belsatro_subscription_row_saving);
        }
    }
}
