package com.belsatro.sdk.service;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * App-wide events (e.g. what=51, obj=orderID: a purchase was acknowledged). Each dispatched
 * message goes to every registered listener on the UI thread, in registration order.
 */
public final class BelsatroEventService {

    private static final BelsatroEventService instance = new BelsatroEventService();

    private final Set<Handler.Callback> listeners = new LinkedHashSet<>();

    private BelsatroEventService() {}

    public static BelsatroEventService getInstance() {
        return instance;
    }

    public void addListener(Handler.Callback listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    public void removeListener(Handler.Callback listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    /**
     * Posted to the UI thread. Only listeners still registered when the message is delivered
     * receive it.
     */
    public void dispatchEvent(Message message) {
        BelsatroWorkService.runOnUiThread(() -> {
            List<Handler.Callback> current;
            synchronized (listeners) {
                current = new ArrayList<>(listeners);
            }
            for (Handler.Callback listener : current) {
                // A listener removed by an earlier one in this loop is skipped.
                boolean registered;
                synchronized (listeners) {
                    registered = listeners.contains(listener);
                }
                if (registered) {
                    listener.handleMessage(message);
                }
            }
        });
    }
}
