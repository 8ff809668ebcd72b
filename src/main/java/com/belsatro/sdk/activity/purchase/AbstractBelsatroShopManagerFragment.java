package com.belsatro.sdk.activity.purchase;

import android.content.Context;

import androidx.annotation.NonNull;

import com.belsatro.sdk.activity.content.BelsatroContentFragment;
import com.belsatro.sdk.service.purchase.BelsatroShopManagerInterface;
import com.belsatro.sdk.service.purchase.ShopManagerStatusListener;
import com.belsatro.sdk.service.settings.BelsatroSettings;

/**
 * Content that works with the app's shop manager: shopManager is the one in
 * BelsatroSettings.config() (null when the app set none), and the store connection is held
 * while the fragment is started.
 */
public abstract class AbstractBelsatroShopManagerFragment extends BelsatroContentFragment implements ShopManagerStatusListener {

    protected BelsatroShopManagerInterface shopManager;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        shopManager = BelsatroSettings.config().getShopManager();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (shopManager != null) {
            shopManager.startConnection(requireContext(), this);
        }
    }

    @Override
    public void onStop() {
        if (shopManager != null) {
            shopManager.endConnection(this);
        }
        super.onStop();
    }

    /**
     * Called with false when the store cannot be reached (no store on the device) or the
     * connection closes.
     */
    @Override
    public void onShopManagerStatusUpdate(boolean isReady) {
        d("Shop manager ready[%s]", isReady);
    }
}
