package com.belsatro.sup;

import android.widget.EditText;

import com.belsatro.AppTestBase;
import com.belsatro.sdk.R;
import com.belsatro.sdk.service.settings.BelsatroSettings;

import org.junit.Test;

public class SupTest extends AppTestBase {

    @Test
    public void explore() {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        launch("belsatro://screen/community");
        BelsatroSettings.user().loginProviderEmail("belsatro-demo-provider", "demo@example.com", "demo1234", null);
        waitFor(() -> "user-demo".equals(BelsatroSettings.user().getMyUserID()), 10000);
        settle(1000);
        top().findViewById(R.id.belsatro_sup_feed_post_plus_button).performClick();
        settle(3000);
        System.out.println("XX TOP " + top() + " " + stack.size());
        System.out.println("XX TEXTS " + texts(top()));
        ((EditText) top().findViewById(R.id.belsatro_sup_fragment_edit_text)).setText("Hello from the test");
        BelsatroSettings.image().dispatchImagePicked(7005, "profile-default");
        settle(500);
        System.out.println("XX TEXTS " + texts(top()));
        System.out.println("XX P " + findText("Preview"));
        findText("Preview").performClick();
        settle(2000);
        System.out.println("XX TEXTS " + texts(top()));
        findText("Publish").performClick();
        settle(2000);
        System.out.println("XX TOP " + top() + " " + stack.size());
        System.out.println("XX posts " + server.getStore().supPosts("community"));
    }
}
