/*
 * Builds purchase history rows by joining each stored purchase with its contest participant.
 * updateContent reads purchases from Realm asynchronously and passes unmanaged copies to
 * addPurchaseData. For each purchase a participant is fetched, and addToPurchaseHistory merges the
 * two halves per order ID in purchaseHistoryDataMap. A combiner is queued in adapterList once both
 * halves are set, and the rows are sorted and published only when the queue reaches purchaseCount.
 * Pressing a row's button puts its order in loadingSet and asks the shop manager to check the
 * pending purchase; the result triggers a full reload.
 */
package com.belsatro.sdk.service.purchase.history;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.belsatro.sdk.BelsatroSDK;
import com.belsatro.sdk.R;
import com.belsatro.sdk.db.realm.BelsatroRealmHelper;
import com.belsatro.sdk.db.realm.model.contest.BelsatroContestParticipant;
import com.belsatro.sdk.db.realm.model.purchase.BelsatroPurchaseData;
import com.belsatro.sdk.service.BelsatroWorkService;
import com.belsatro.sdk.service.image.BelsatroImageView;
import com.belsatro.sdk.service.log.QLog;
import com.belsatro.sdk.service.purchase.BelsatroShopManagerInterface;
import com.belsatro.sdk.service.purchase.ShopPurchaseListener;
import com.belsatro.sdk.service.settings.BelsatroSettings;
import com.belsatro.sdk.util.adapter.AdvancedAbstractAdapter;
import com.belsatro.sdk.util.engine.BelsatroUtil;
import com.belsatro.sdk.util.view.contest.BelsatroVoteCountStar;

import io.realm.RealmQuery;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PurchaseHistoryAdapter extends AdvancedAbstractAdapter<PurchaseHistoryAdapter.PurchaseDataCombiner, PurchaseHistoryAdapter.PurchaseDataVH> {
    private static final String TAG = "PurchaseHistoryAdapter";

    private BelsatroShopManagerInterface shopManager;
    private String contestKey;
    private String participantKey;
    /**
     * Maps an order ID to its partly filled combiner; every access synchronizes on the map itself.
     */
    private final Map<String, PurchaseDataCombiner> purchaseHistoryDataMap;
    /**
     * Completed combiners waiting until the whole load is in; every access synchronizes on the
     * list itself.
     */
    private final List<PurchaseDataCombiner> adapterList;
    /**
     * Order IDs whose pending-purchase check is still running; binding shows a spinner on those
     * rows' buttons.
     */
    private final Set<String> loadingSet;
    /**
     * Number of purchases expected in the current load; addToAdapter publishes the rows only once
     * adapterList reaches this size.
     */
    private int purchaseCount;

    public PurchaseHistoryAdapter() {
        this.purchaseHistoryDataMap = new HashMap<>();
        this.adapterList = new ArrayList<>();
        this.loadingSet = new HashSet<>();
        this.purchaseCount = 0;
    }


    /**
     * Both callbacks move to the UI thread before touching loadingSet or the rows; an error also
     * shows a toast, then takes the same path as a success.
     */
    private final ShopPurchaseListener pendingPurchaseListener = new ShopPurchaseListener() {

        @Override
        public void onPurchaseSuccess(final BelsatroPurchaseData purchaseData) {
            BelsatroWorkService.runOnUiThread(() -> pendingPurchaseResult(purchaseData));
        }

        @Override
        public void onPurchaseError(final BelsatroPurchaseData purchaseData, final int error, final String message) {
            BelsatroWorkService.runOnUiThread(() -> {
                Toast.makeText(BelsatroSettings.getContext(), R.string.belsatro_pending_purchase_failed, Toast.LENGTH_LONG).show();
                pendingPurchaseResult(purchaseData);
            });
        }
    };


    /**
     * With null or no results, no participant fetch will ever complete, so the rows are cleared
     * and the loading state is ended here. Otherwise the expected count is set before any fetch
     * starts, so addToAdapter always compares against the right total.
     */
    private void addPurchaseData(List<BelsatroPurchaseData> results) {
        if(results == null || results.isEmpty()) {
            clear();
            setLoading(false);
            notifyDataSetChanged();
            return;
        }
        this.purchaseCount = results.size();
        for (BelsatroPurchaseData purchaseData : results) {
            internalLoadOtherData(purchaseData);
        }
    }

    /**
     * Empties only the staging map and list; the rows already shown stay until super.clear runs.
     */
    private void clearTempData() {
        synchronized (purchaseHistoryDataMap) {
            purchaseHistoryDataMap.clear();
        }
        synchronized (adapterList) {
            adapterList.clear();
        }
    }

    /**
     * Also zeroes the expected count and the staging data, so a later partial load cannot be
     * compared against the old total.
     */
    @Override
    public void clear() {
        this.purchaseCount = 0;
        clearTempData();
        super.clear();
    }

    /**
     * Example: with purchaseCount 3, the first two calls only append and return; the third sorts
     * all three and replaces the adapter's rows. Each row's item ID is the hashCode of its order
     * ID, which is the ID onItemClick later resolves. Staging is then cleared and the loading
     * state ends.
     */
    private void addToAdapter(final String orderId, final PurchaseDataCombiner combiner) {
        QLog.d(TAG, "addToAdapter: %s", orderId);
        synchronized (adapterList) {
            adapterList.add(combiner);
            // Check if we have all data yet.
            // Do not notifyDataSetChanged until all items are loaded.
            if(adapterList.size() < purchaseCount) return;
            Collections.sort(adapterList, comparator);
            super.clear();
            for (PurchaseDataCombiner data : adapterList) {
                add(data.getPurchaseHistory().getOrderID().hashCode(), data);
            }
        }
        clearTempData();
        setLoading(false);
        notifyDataSetChanged();
    }

    /**
     * Takes either half of an order and stores it in that order's combiner, creating the combiner
     * the first time the order is seen. Null data is only logged. The order is queued for the
     * adapter once both halves are set.
     */
    private void addToPurchaseHistory(final String orderId, final Object dataObj) {
        if(dataObj == null) {
            QLog.w(TAG, "Trying to add null object to order[%s]", orderId);
            return;
        }
        PurchaseDataCombiner combiner;
        synchronized (purchaseHistoryDataMap) {
            combiner = purchaseHistoryDataMap.get(orderId);
            if(combiner == null) {
                combiner = new PurchaseDataCombiner();
            }
            if(dataObj instanceof BelsatroPurchaseData) {
                combiner.setPurchaseHistory((BelsatroPurchaseData) dataObj);
            }
            purchaseHistoryDataMap.put(orderId, combiner);
        }
        // The participant is set on the combiner outside the map lock; the map entry is written
        // again afterwards so it holds this combiner.
        if(dataObj instanceof BelsatroContestParticipant) {
            combiner.setParticipant((BelsatroContestParticipant) dataObj);
        } else if (!(dataObj instanceof BelsatroPurchaseData)){
            QLog.w(TAG, "Unknown data for order[%s] data type[%s]", orderId, dataObj.getClass().getSimpleName());
        }
        synchronized (purchaseHistoryDataMap) {
            purchaseHistoryDataMap.put(orderId, combiner);
        }
        if(combiner.isAllDataLoaded()) {
            addToAdapter(orderId, combiner);
        }
    }

    /**
     * The purchase half is stored at once; the participant is then fetched by the purchase's
     * participant key and merged when its data arrives. Only the data callback is registered.
     */
    private void internalLoadOtherData(final BelsatroPurchaseData purchaseData) {
        String orderId = purchaseData.getOrderID();
        addToPurchaseHistory(orderId, purchaseData);
        BelsatroSDK.getSingleParticipant(purchaseData.getParticipantKey())
            .onData(participant -> {
                addToPurchaseHistory(orderId, participant);
            }).load();
    }

    /**
     * "purchased" and "pending" both show the pending text, and unknown values are shown as they
     * are. The status must be non-null, since a switch on a null String throws
     * NullPointerException.
     */
    private String getStatusString(final String status) {
        switch (status) {
            case "purchased":
            case "pending":
                return BelsatroSettings.getString(R.string.belsatro_pending);
            case "acknowledged":
                return BelsatroSettings.getString(R.string.belsatro_purchase_succeeded);
            case "unspecified":
                return BelsatroSettings.getString(R.string.belsatro_purchase_failed);
            default:
                return status;
        }
    }

    @Override
    protected PurchaseDataVH onCreateHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View rowView = inflater.inflate(R.layout.belsatro_purchase_history_row, parent, false);
        // The row's button reports the holder's item ID back to onItemClick.
        PurchaseDataVH vh = new PurchaseDataVH(rowView,this::onItemClick);
        return vh;
    }

    @Override
    protected void onBindRowHolder(PurchaseDataVH holder, int position, PurchaseDataCombiner data) {
        BelsatroContestParticipant participant = data.getParticipant();
        BelsatroPurchaseData history = data.getPurchaseHistory();

        holder.orderIdValue.setText(history.getOrderID());
        holder.title.setText(participant.getTitle());
        holder.statusValue.setText(getStatusString(history.getStatus()));
        holder.time.setText(BelsatroUtil.time().formatDateAndTime(history.getCreated()));
        holder.voteCountStar.setText(BelsatroUtil.text().formatNumber(history.getVoteCount()));

        // There are three layouts. "unspecified" shows the refund label with no value and no
        // button. Pending or purchased shows the vote count and the complete button on orange. Any
        // other status, such as "acknowledged", shows the star count in green on white.
        boolean isPending = "pending".equals(history.getStatus());
        boolean isPurchased = "purchased".equals(history.getStatus());
        boolean isPendingOrPurchased = isPending || isPurchased;
        boolean unspecified = "unspecified".equals(history.getStatus());
        // INVISIBLE rather than GONE keeps the votes area's space, so rows keep the same height.
        holder.votesLayout.setVisibility(isPendingOrPurchased || unspecified ? View.VISIBLE : View.INVISIBLE);
        holder.votesTitle.setText(unspecified ? BelsatroSettings.getString(R.string.belsatro_automatically_refunded) :
                                BelsatroSettings.getString(R.string.belsatro_votes) + ":");

        int bg = isPendingOrPurchased ?
                BelsatroUtil.color().getColorFromResource(R.color.belsatro_orange) :
                BelsatroUtil.color().getColorFromResource(R.color.belsatro_white);
        BelsatroUtil.view(holder.itemView).setupRipple(bg, Color.BLACK);

        if(unspecified) {
            holder.votesValue.setText("");
            holder.statusValue.setTextColor(BelsatroUtil.color().getColorFromResource(R.color.belsatro_red_dark));
            holder.button.setVisibility(View.GONE);
            holder.voteCountStar.setVisibility(View.GONE);
        } else if (isPendingOrPurchased) {
            holder.votesValue.setText(String.valueOf(history.getVoteCount()));
            holder.voteCountStar.setVisibility(View.GONE);
            holder.statusValue.setTextColor(BelsatroUtil.color().getColorFromResource(R.color.belsatro_red_dark));
            holder.button.setVisibility(View.VISIBLE);
        } else {
            holder.voteCountStar.setVisibility(View.VISIBLE);
            holder.statusValue.setTextColor(BelsatroUtil.color().getColorFromResource(R.color.belsatro_green_dark));
            holder.button.setVisibility(View.GONE);
        }

        // Set loading animation if in queue
        holder.setButtonLoading(isPendingOrPurchased && loadingSet.contains(data.getPurchaseHistory().getOrderID()));
        data.getParticipant().getImageChooser().to(holder.image);
    }


    /**
     * Pending purchases sort before all others, and otherwise newer internal update times come
     * first, since the date comparison is negated. Example: a pending purchase from yesterday
     * precedes an acknowledged one from today, and of two acknowledged purchases the newer comes
     * first. "purchased" counts as non-pending here.
     */
    private final Comparator<PurchaseDataCombiner> comparator = (o1, o2) -> {
        Date o1Date = o1.getPurchaseHistory().getInternalUpdateTime();
        Date o2Date = o2.getPurchaseHistory().getInternalUpdateTime();
        String status1 = o1.getPurchaseHistory().getStatus();
        String status2 = o2.getPurchaseHistory().getStatus();

        if ("pending".equals(status1) && !"pending".equals(status2)) {
            return -1;
        }
        if("pending".equals(status2) && !"pending".equals(status1)) {
            return 1;
        }

        return -o1Date.compareTo(o2Date);
    };



    /**
     * Pairs one order's purchase record with its participant while the two arrive separately.
     */
    static class PurchaseDataCombiner {
        private BelsatroPurchaseData purchaseHistory;
        private BelsatroContestParticipant participant;

        public BelsatroContestParticipant getParticipant() {
            return participant;
        }

        public BelsatroPurchaseData getPurchaseHistory() {
            return purchaseHistory;
        }

        public boolean isAllDataLoaded() {
            return purchaseHistory != null && participant != null;
        }

        public void setParticipant(BelsatroContestParticipant participant) {
            this.participant = participant;
        }

        public void setPurchaseHistory(BelsatroPurchaseData purchaseHistory) {
            this.purchaseHistory = purchaseHistory;
        }
    }


    /**
     * Sets the fixed labels once when the holder is created. A row click toggles the order ID
     * panel, and a button click reports the item ID.
     */
    static class PurchaseDataVH extends RecyclerView.ViewHolder {
        private final AdvancedAbstractAdapter.OnAdvancedAdapterItemClick onItemClick;
        private final TextView title, time, votesTitle, votesValue, statusValue, orderIdValue;
        private final BelsatroImageView image;
        private final View votesLayout, orderIdLayout;
        private final View buttonLoadingSpinner;
        private final Button button;
        private final BelsatroVoteCountStar voteCountStar;

        public PurchaseDataVH(View itemView, final AdvancedAbstractAdapter.OnAdvancedAdapterItemClick onItemClick) {
            super(itemView);
            this.onItemClick = onItemClick;
            itemView.setOnClickListener(this::onRowClick);

            title = itemView.findViewById(R.id.purchase_history_row_title);
            time = itemView.findViewById(R.id.purchase_history_row_time);
            image = itemView.findViewById(R.id.purchase_history_row_image);
            votesTitle = itemView.findViewById(R.id.purchase_history_row_votes_title);
            votesTitle.setText(BelsatroSettings.getString(R.string.belsatro_votes) + ":");
            votesLayout = itemView.findViewById(R.id.purchase_history_row_votes_layout);
            votesValue = itemView.findViewById(R.id.purchase_history_row_votes_value);

            TextView statusTitle = itemView.findViewById(R.id.purchase_history_row_status_title);
            statusTitle.setText(BelsatroSettings.getString(R.string.belsatro_status) + ":");
            statusValue = itemView.findViewById(R.id.purchase_history_row_status_value);

            voteCountStar = itemView.findViewById(R.id.purchase_history_row_vote_count_star);
            buttonLoadingSpinner = itemView.findViewById(R.id.purchase_history_row_button_loading_spinner);
            button = itemView.findViewById(R.id.purchase_history_row_button);
            button.setOnClickListener(this::onClick);

            TextView orderIdTitle = itemView.findViewById(R.id.purchase_history_row_order_id_title);
            orderIdTitle.setText(BelsatroSettings.getString(R.string.belsatro_order_id) + ":");
            orderIdLayout = itemView.findViewById(R.id.purchase_history_row_order_id_layout);
            orderIdValue = itemView.findViewById(R.id.purchase_history_row_order_id_value);
        }

        private void onRowClick(View v) {
            boolean visible = orderIdLayout.getVisibility() == View.VISIBLE;
            orderIdLayout.setVisibility(visible ? View.GONE : View.VISIBLE);
        }

        /**
         * While loading, the button is disabled and blanked so the spinner shows in its place and
         * a second check cannot start.
         */
        private void setButtonLoading(boolean loading) {
            button.setEnabled(!loading);
            buttonLoadingSpinner.setVisibility(loading ? View.VISIBLE : View.GONE);
            if(loading) {
                button.setText("");
            } else {
                button.setText(R.string.belsatro_complete_purchase);
            }
        }

        public void onClick(View v) {
            onItemClick.onItemClick(getItemId());
        }
    }


    /**
     * The ID is the order ID's hashCode set in addToAdapter. The order goes into loadingSet before
     * the check starts, so the notify shows the spinner right away.
     */
    public void onItemClick(final long id) {
        final PurchaseDataCombiner data = getItemForID(id);
        // Add to loading queue
        loadingSet.add(data.getPurchaseHistory().getOrderID());
        this.shopManager.checkPendingPurchase(data.getPurchaseHistory(), this.pendingPurchaseListener);
        notifyDataSetChanged();
    }

    /**
     * Removes the order from the loading set and reloads everything from Realm; the reload
     * rebuilds every row rather than patching this one.
     */
    private void pendingPurchaseResult(final BelsatroPurchaseData purchaseData) {
        // Remove from loading queue
        loadingSet.remove(purchaseData.getOrderID());
        // The acknowledged flag is only logged.
        boolean isPurchased = "acknowledged".equals(purchaseData.getStatus());
        QLog.d(TAG, "PurchaseStatus for[%s] isPurchased[%s]", purchaseData.getOrderID(), isPurchased);
        // Update all content.
        updateContent();
    }

    public void setContestKey(String contestKey) {
        this.contestKey = contestKey;
    }

    public void setParticipantKey(String participantKey) {
        this.participantKey = participantKey;
    }

    public void setShopManager(BelsatroShopManagerInterface shopManager) {
        this.shopManager = shopManager;
    }


    public void updateContent() {
        // Staging is cleared first, so leftovers from an earlier load cannot count toward the new
        // purchaseCount.
        clearTempData();
        BelsatroRealmHelper.<List<BelsatroPurchaseData>>read((realm) -> {
            RealmQuery<BelsatroPurchaseData> query = realm.where(BelsatroPurchaseData.class);
            // The participant key takes precedence over the contest key; with neither, every
            // stored purchase is loaded.
            if(!TextUtils.isEmpty(participantKey)) {
                query.equalTo("participantKey", participantKey);
            } else if(!TextUtils.isEmpty(contestKey)) {
                query.equalTo("contestKey", contestKey);
            } else {
                QLog.w(TAG, "Warning all purchases loaded");
            }
            // copyFromRealm returns detached objects, so the results stay usable after the read
            // ends.
            List<BelsatroPurchaseData> unmanaged = realm.copyFromRealm(query.findAll());
            return unmanaged;
        }).onResult(this::addPurchaseData).runTransactionAsync();
    }
}
