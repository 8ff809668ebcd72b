/*
 * Shows a purchase history list in a RecyclerView driven by PurchaseHistoryAdapter, with an
 * optional contest header above the rows. onCreateView hands the shop manager to the adapter,
 * enters the loading phase and calls updateContent. updateContent reads the contest key from the
 * bundle, starts the asynchronous header load and has the adapter query its rows for that key.
 * Each path through loadHeader ends in startContentPhase, so the loading phase ends whether the
 * header is added, skipped, missing or failed.
 */
package com.belsatro.sdk.service.purchase.history;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belsatro.sdk.BelsatroSDK;
import com.belsatro.sdk.R;
import com.belsatro.sdk.activity.content.BelsatroScreenActivity;
import com.belsatro.sdk.activity.purchase.AbstractBelsatroShopManagerFragment;
import com.belsatro.sdk.db.realm.model.contest.BelsatroContestData;
import com.belsatro.sdk.service.settings.BelsatroSettings;
import com.belsatro.sdk.util.view.image.BelsatroParallaxImageView;

public class BelsatroPurchaseHistoryFragment extends AbstractBelsatroShopManagerFragment {

    private BelsatroParallaxImageView headerImage;
    private View headerLayout;
    private TextView headerTitle;
    private RecyclerView recyclerView;
    private final PurchaseHistoryAdapter adapter;

    public BelsatroPurchaseHistoryFragment() {
        this.adapter = new PurchaseHistoryAdapter();
        setLogTag("PurchaseHistoryFragment");
    }

    /**
     * Skips the fetch when no key is given or when a header was already inflated on an earlier
     * update, so repeated updates never add a second header.
     */
    private void loadHeader(final String contestKey) {
        if(TextUtils.isEmpty(contestKey) || headerLayout != null) {
            w("Not loading contest header");
            startContentPhase();
            return;
        }
        BelsatroSDK.getContest(contestKey).onData(belsatroContestData -> {
            if(belsatroContestData == null) {
                w("Contest data is null");
                startContentPhase();
                return;
            }

            LayoutInflater layoutInflater = LayoutInflater.from(getContext());
            // Inflated against the RecyclerView without attaching, because the adapter, not the
            // parent, places it as a row.
            headerLayout = layoutInflater.inflate(R.layout.purchase_history_contest_header, recyclerView, false);
            headerImage = headerLayout.findViewById(R.id.belsatro_purchase_history_header_image);
            Resources resources = BelsatroSettings.getContext().getResources();
            headerImage.setParallaxTopOffset(resources.getDimensionPixelSize(R.dimen.belsatro_toolbar_height));
            // Parallax travel is half the header image height, offset by the toolbar height so the
            // effect starts below the toolbar.
            headerImage.setParallax(resources.getDimensionPixelSize(R.dimen.belsatro_purchase_history_contest_header_image_height) / 2);

            headerTitle = headerLayout.findViewById(R.id.belsatro_purchase_history_header_title);
            headerTitle.setText(belsatroContestData.getTitle());
            belsatroContestData.getImageChooser().to(headerImage);
            // The header goes in at position 0, so it sits above every purchase row.
            adapter.addHeader(0, headerLayout);
            adapter.notifyDataSetChanged();
            startContentPhase();
            d("Contest header added");
        }).onError((code, msg) -> {
            // The list still shows, without a header.
            w("Contest header load failed[%d]: %s", code, msg);
            startContentPhase();
        }).load();
    }


    @Override
    public boolean handleMessage(Message msg) {
        // Message code 51 reloads the rows; every message, handled or not, still goes on to the
        // superclass.
        if(msg.what == 51) {
            adapter.updateContent();
        }
        return super.handleMessage(msg);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layoutView = inflater.inflate(R.layout.belsatro_purchase_history_fragment, container, false);
        // The adapter gets the shop manager before the null check; when it is null the fragment
        // finishes and returns the inflated view without starting any load.
        adapter.setShopManager(shopManager);
        recyclerView = (RecyclerView) findViewById(R.id.belsatro_pending_purchase_fragment_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        recyclerView.setAdapter(adapter);
        if(shopManager == null) {
            e("Unable to open shop, ShopManager is null");
            finish();
            return layoutView;
        }
        startLoadingPhase();
        // The adapter stays in its loading state until its own load publishes rows or finds none.
        adapter.setLoading(true);
        updateContent();
        return layoutView;
    }

    @Override
    protected void updateContent(BelsatroScreenActivity activity, Bundle bundle) {
        // A missing or empty key makes loadHeader skip the header, and the adapter then queries by
        // participant key or falls back to all purchases.
        String contestKey = bundle.getString("intent_contest_key");
        // Load ContestData
        loadHeader(contestKey);
        adapter.setContestKey(contestKey);
        adapter.updateContent();
    }
}
