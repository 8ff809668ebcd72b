package com.belsatro;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.belsatro.sdk.BelsatroSdkHelper;
import com.belsatro.sdk.db.realm.BelsatroRealm;
import com.belsatro.studio.splash.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import server.BackendServer;

/**
 * Runs the app under Robolectric against the backend replacement (stubs/server) on this machine.
 * Acts as the activity manager: each started intent becomes a created, resumed activity on a stack,
 * and finished activities leave it. Time on the main looper follows real time, so network answers
 * and the app's delays interleave as on a device.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class AppTestBase {

    protected static final long STEP_MS = 20;

    protected BackendServer server;
    protected final List<ActivityController<? extends Activity>> stack = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = new BackendServer().start();
        // Android creates the manifest's providers as the process starts; Robolectric does not.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class, "com.belsatro.studio.android.lifecycle-process");
    }

    @After
    public void stopAll() throws Exception {
        for (ActivityController<? extends Activity> controller : stack) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already gone
            }
        }
        stack.clear();
        // ProcessLifecycleOwner is process-wide: let its delayed pause and stop reach it, so the next
        // test's process starts from a stopped app.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        if (server != null) {
            server.stop();
        }
        // Robolectric builds a new Application for each test in the same class loader; the app's
        // process-wide stores start empty again as in a new process.
        clearProcessStores();
    }

    /** Drops the in-memory Realm, which a new process would not have. */
    protected static void clearProcessStores() throws Exception {
        Field realm = BelsatroRealm.class.getDeclaredField("instance");
        realm.setAccessible(true);
        realm.set(null, null);
        Field stores = Class.forName("io.realm.RealmStore").getDeclaredField("STORES");
        stores.setAccessible(true);
        ((Map<?, ?>) stores.get(null)).clear();
    }

    /** load() of a getter, waited for; fails on onError. */
    protected <T> T load(BelsatroSdkHelper<T> helper) {
        AtomicReference<T> data = new AtomicReference<>();
        AtomicReference<String> error = new AtomicReference<>();
        AtomicBoolean done = new AtomicBoolean();
        helper.onData(d -> {
            data.set(d);
            done.set(true);
        }).onError((code, message) -> {
            error.set(code + " " + message);
            done.set(true);
        }).load();
        waitFor(done::get, 15000);
        assertNull(error.get());
        return data.get();
    }

    protected Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Launches the app as the launcher does, with an optional internal_url extra. */
    protected Activity launch(String internalUrl) {
        Intent intent = new Intent(app(), SplashActivity.class);
        intent.setAction(Intent.ACTION_MAIN);
        if (internalUrl != null) {
            intent.putExtra("internal_url", internalUrl);
        }
        start(intent);
        waitFor(() -> !(top() instanceof SplashActivity), 20000);
        return top();
    }

    /** Creates and resumes the activity an intent names, on top of the stack. */
    protected Activity start(Intent intent) {
        Class<? extends Activity> clazz;
        try {
            clazz = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(clazz, intent).setup();
        stack.add(controller);
        return controller.get();
    }

    protected Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** One step: starts what the app started, drops what it finished, runs the main looper. */
    protected void step() {
        try {
            Thread.sleep(STEP_MS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP_MS));
        // Robolectric hands started intents back last first; startActivities needs them in order.
        List<Intent> started = new ArrayList<>();
        Intent next;
        while ((next = shadowOf(app()).getNextStartedActivity()) != null) {
            started.add(0, next);
        }
        for (Intent intent : started) {
            next = intent;
            if (next.getComponent() != null && next.getComponent().getPackageName().equals(app().getPackageName())) {
                start(next);
            } else {
                external.add(next);
            }
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = stack.get(i);
            if (controller.get().isFinishing()) {
                stack.remove(i);
                controller.pause().stop().destroy();
                if (i > 0 && i == stack.size()
                        && !((LifecycleOwner) stack.get(i - 1).get()).getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                    stack.get(i - 1).resume();
                }
            }
        }
    }

    /** Intents the app sent outside itself (browser, share sheet). */
    protected final List<Intent> external = new ArrayList<>();

    protected void waitFor(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out; top " + top() + ", texts " + texts(top()));
            }
            step();
        }
    }

    protected void settle(long ms) {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            step();
        }
    }

    protected boolean showsText(String text) {
        return texts(top()).stream().anyMatch(t -> t.contains(text));
    }

    protected void waitForText(String text) {
        waitFor(() -> showsText(text), 15000);
    }

    /** The texts of the shown TextViews of an activity, in layout order. */
    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        if (activity != null) {
            collect(activity.getWindow().getDecorView(), out);
        }
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** The first shown view whose text contains the given text. */
    protected View findText(String text) {
        return find(top().getWindow().getDecorView(), text);
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
