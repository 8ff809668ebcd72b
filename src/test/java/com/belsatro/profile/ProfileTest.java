/*
 * Drives the profile screen through its views. It opens the profile deep link, fills the sign-in
 * or register form, clicks, and waits for texts that mark each state: the sign-up prompt before
 * login and the log-out button after it. Results are checked on screen and in the server's store,
 * whose user profile is found through the user ID held in local settings. The city tests read
 * AutoCompleteTextView's private drop-down by reflection to see and click the rows a user would
 * get.
 */
package com.belsatro.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.belsatro.AppTestBase;
import com.belsatro.sdk.BelsatroSDK;
import com.belsatro.sdk.service.settings.BelsatroSettings;
import com.belsatro.sdk.util.location.CitySearchView;
import com.belsatro.studio.android.R;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Sign-in, registration and the profile screen, opened by belsatro://studio/profile.
 * Seeded account: demo@example.com / demo1234 (stubs/server/data/users.json).
 */
public class ProfileTest extends AppTestBase {

    private static final String PROFILE = "belsatro://studio/profile";

    /**
     * Waiting for the sign-up prompt makes sure the form is on screen before it is filled.
     */
    private void signIn(String email, String password) {
        launch(PROFILE);
        waitForText("No account yet?");
        submit(email, password);
    }

    /**
     * The same submit button signs in or registers depending on the form's mode, so callers switch
     * the mode before calling this.
     */
    private void submit(String email, String password) {
        ((EditText) top().findViewById(R.id.studio_sign_up_input_email_edit_text)).setText(email);
        ((EditText) top().findViewById(R.id.studio_sign_up_input_password_edit_text)).setText(password);
        top().findViewById(R.id.studio_sign_up_submit_button).performClick();
    }

    /**
     * The ID comes from local settings, so this only names the right server profile after a
     * sign-in or registration has stored it.
     */
    private JsonObject myServerProfile() {
        return server.getStore().userProfile(BelsatroSettings.user().getMyUserID());
    }

    @Test
    public void registeringCreatesTheUserOnTheServerAndLogsIn() {
        launch(PROFILE);
        waitForText("No account yet?");
        // Clicking the prompt switches the form to register. The wait on the button label makes
        // sure the switch has taken effect before submitting.
        findText("No account yet?").performClick();
        TextView button = top().findViewById(R.id.studio_sign_up_submit_button);
        waitFor(() -> button.getText().toString().equals("Register"), 5000);
        submit("new.user@example.com", "secret99");
        waitForText("Log out");
        assertTrue(BelsatroSDK.isLoggedIn());
        // The new account was stored under the ID that settings now hold.
        assertEquals("new.user@example.com", myServerProfile().get("email").getAsString());
    }

    @Test
    public void wrongPasswordIsRefusedWithTheServersError() {
        signIn("demo@example.com", "wrong-password");
        waitForText("the password is wrong");
        // After the refusal, the demo account's ID must not have been stored locally.
        assertNotEquals("user-demo", BelsatroSettings.user().getMyUserID());
        assertFalse(showsText("Log out"));
    }

    @Test
    public void profileShowsStoredNameGenderAgeCityAndEmail() {
        signIn("demo@example.com", "demo1234");
        waitForText("Log out");
        // Collects every non-empty text in the activity, so each expected value only has to appear
        // somewhere on screen.
        List<String> texts = texts(top());
        for (String shown : new String[]{"Demo User", "Female", "1990", "Helsinki", "demo@example.com"}) {
            assertTrue(shown + " in " + texts, texts.contains(shown));
        }
    }

    @Test
    public void typingPartOfACityListsServerMatchesAndPickingOneSelectsIt() throws Exception {
        signIn("demo@example.com", "demo1234");
        waitForText("Log out");
        // Without this the drop-down would not open and the wait below could never succeed.
        showWindow();
        CitySearchView cityView = top().findViewById(R.id.studio_profile_city_picker_view);
        AutoCompleteTextView city = cityView.getAutoCompleteText();
        city.requestFocus();
        city.setText("ber");
        // mPopup is AutoCompleteTextView's private ListPopupWindow; reflection gives the test its
        // list view.
        Field popupField = AutoCompleteTextView.class.getDeclaredField("mPopup");
        popupField.setAccessible(true);
        ListPopupWindow popup = (ListPopupWindow) popupField.get(city);
        waitFor(() -> popup.isShowing() && texts(popup.getListView()).contains("Berlin"), 5000);
        ListView rows = popup.getListView();
        // Each row shows two texts, the city name and then its region line, so four entries make
        // two rows, and Berlin is in row index 1.
        assertEquals(List.of("Bergen", "NO, Vestland", "Berlin", "DE, Berlin"), texts(rows));
        // The click goes to the row's root view from the SDK layout.
        rows.getChildAt(1).findViewById(com.belsatro.sdk.R.id.search_city_row_root).performClick();
        step();
        assertEquals("Berlin", city.getText().toString());
        assertEquals("Berlin", cityView.getSelectedCity().getName());
    }

    @Test
    public void citySearchSelectsASingleHitOrAClearBestMatchAndDropsAnEditedCity() {
        signIn("demo@example.com", "demo1234");
        waitForText("Log out");
        CitySearchView cityView = top().findViewById(R.id.studio_profile_city_picker_view);
        AutoCompleteTextView city = cityView.getAutoCompleteText();
        // A single match for the partial text is completed and selected without a click.
        city.setText("tamp");
        waitFor(() -> "Tampere".equals(city.getText().toString()), 5000);
        assertEquals("Tampere", cityView.getSelectedCity().getName());

        // Editing the text drops the previous selection at once, before any search answer arrives.
        city.setText("Sprin");
        assertNull(cityView.getSelectedCity());
        // Two results with no clear best one leave nothing selected, even after both have arrived;
        // the getItem(1) check waits until the second result is in.
        waitFor(() -> city.getAdapter().getCount() == 2 && city.getAdapter().getItem(1) != null, 5000);
        assertNull(cityView.getSelectedCity());

        // The full name makes that city the clear best match, so it is selected.
        city.setText("Springfield");
        waitFor(() -> cityView.getSelectedCity() != null, 5000);
        assertEquals("Springfield", city.getText().toString());
    }

    @Test
    public void saveSendsTheChangesAndTheServerHoldsThem() {
        signIn("demo@example.com", "demo1234");
        waitForText("Log out");
        ((EditText) top().findViewById(R.id.studio_profile_input_name_edit_text)).setText("Dana Demo");
        Spinner gender = top().findViewById(R.id.studio_profile_input_gender_spinner);
        gender.setSelection(findPosition(gender, "Male"));
        Spinner year = top().findViewById(R.id.studio_profile_input_age_spinner);
        year.setSelection(findPosition(year, "1985"));
        top().findViewById(R.id.studio_sign_up_ok_button).performClick();
        // The wait polls the server rather than the screen, since the save reaches the store only
        // when the request is done.
        waitFor(() -> "Dana Demo".equals(myServerProfile().get("full_name").getAsString()), 10000);
        JsonObject profile = myServerProfile();
        // The spinner's "Male" is stored in lower case.
        assertEquals("male", profile.get("gender").getAsString());
        // Only the year is chosen on screen, so only the year prefix of birth_day is compared.
        assertTrue(profile.get("birth_day").getAsString().startsWith("1985-"));
        assertEquals("Helsinki", profile.getAsJsonObject("city").get("name").getAsString());
        assertEquals("demo@example.com", profile.get("email").getAsString());
    }

    @Test
    public void logoutReturnsToSignInAndLogsOut() {
        signIn("demo@example.com", "demo1234");
        waitForText("Log out");
        findText("Log out").performClick();
        waitForText("No account yet?");
        assertFalse(showsText("Log out"));
        assertFalse(BelsatroSDK.isLoggedIn());
    }

    @Test
    public void logoutInTheDrawersProfileKeepsTheStartingScreen() {
        // launch(null) opens the starting screen rather than a deep link.
        Activity screen = launch(null);
        ViewGroup menu = screen.findViewById(R.id.belsatro_toolbar_layout_menu_layout);
        // Clicks each drawer entry whose label reads Profile; entries without that label view are
        // passed over.
        for (int i = 0; i < menu.getChildCount(); i++) {
            TextView label = menu.getChildAt(i).findViewById(R.id.belsatro_navigation_view_text);
            if (label != null && "Profile".contentEquals(label.getText())) {
                menu.getChildAt(i).performClick();
            }
        }
        waitForText("No account yet?");
        submit("demo@example.com", "demo1234");
        waitForText("Log out");
        findText("Log out").performClick();
        waitForText("No account yet?");
        // Logging out swapped the content inside the same activity, which is still on top.
        assertSame(screen, top());
        // Back has to return to the starting screen's content instead of finishing the activity.
        screen.onBackPressed();
        waitForText("Follow a topic");
        assertFalse(screen.isFinishing());
    }

    /**
     * As on a device, the top window is visible and has focus. Robolectric reports its windows as
     * GONE, and AutoCompleteTextView opens no drop-down in a window that is not visible.
     */
    private void showWindow() throws Exception {
        // mAttachInfo and its mWindowVisibility are private framework fields, so they are reached
        // by reflection on the decor view.
        Field attachInfo = View.class.getDeclaredField("mAttachInfo");
        attachInfo.setAccessible(true);
        Object info = attachInfo.get(top().getWindow().getDecorView());
        Field visibility = info.getClass().getDeclaredField("mWindowVisibility");
        visibility.setAccessible(true);
        visibility.setInt(info, View.VISIBLE);
        // Focus is given through the top controller, the last one on the stack.
        stack.get(stack.size() - 1).windowFocusChanged(true);
    }

    /**
     * Compares String.valueOf of each item while ignoring case, so "Male" matches an item reading
     * "male". Null items are skipped, and an AssertionError fails the test when nothing matches.
     */
    private static int findPosition(Spinner spinner, String text) {
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            Object item = spinner.getAdapter().getItem(i);
            if (item != null && String.valueOf(item).equalsIgnoreCase(text)) {
                return i;
            }
        }
        throw new AssertionError("no " + text);
    }

    /** The texts of a view tree outside the activity's window (the drop-down's list). */
    private static List<String> texts(View view) {
        // Depth-first, with a parent before its children, so a row's texts come in layout order;
        // TextViews with empty text are left out.
        List<String> out = new ArrayList<>();
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
