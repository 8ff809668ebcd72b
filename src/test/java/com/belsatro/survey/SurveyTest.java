package com.belsatro.survey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.belsatro.AppTestBase;
import com.belsatro.sdk.R;
import com.belsatro.sdk.service.settings.BelsatroSettings;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

/**
 * The survey opened by belsatro://survey/demo-survey (seed stubs/server/data/surveys.json).
 */
public class SurveyTest extends AppTestBase {

    private static final String SURVEY = "belsatro://survey/demo-survey";

    private Activity openSurvey() {
        launch(SURVEY);
        waitForText("Tell us what you think");
        // Until login the user id is not set, and serverAnswers would look up the wrong user.
        waitFor(() -> BelsatroSettings.user().isLoggedIn(), 10000);
        return top();
    }

    /** The field row that shows the given title. */
    private View row(String title) {
        ViewGroup fields = top().findViewById(R.id.survey_field_layout);
        for (int i = 0; i < fields.getChildCount(); i++) {
            View row = fields.getChildAt(i);
            // The first row that contains a view with exactly this title is returned. No match
            // throws an AssertionError.
            if (find(row, title, View.class) != null) {
                return row;
            }
        }
        throw new AssertionError("no row " + title);
    }

    /** The first view of the type in the tree, with the given text unless text is null. */
    private static <T extends View> T find(View view, String text, Class<T> type) {
        // A text given only matches a TextView with exactly equal text. With type View and text
        // "Add image", any TextView with that text matches, such as a button.
        if (type.isInstance(view) && (text == null
                || (view instanceof TextView && ((TextView) view).getText().toString().equals(text)))) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), text, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void click(int id) {
        top().findViewById(id).performClick();
    }

    private void fillRequired() {
        find(row("Your name"), null, EditText.class).setText("Ann");
        // The terms row is tapped as a whole, so checking the box depends on the row passing the
        // click on.
        row("I accept the terms").performClick();
    }

    private JsonObject serverAnswers() {
        return server.getStore().surveyAnswers("demo-survey", BelsatroSettings.user().getMyUserID());
    }

    @Test
    public void linkShowsTitleAndOneRowPerFieldOfEachKind() {
        openSurvey();
        // There are eight rows, one per field kind checked below.
        assertEquals(8, ((ViewGroup) top().findViewById(R.id.survey_field_layout)).getChildCount());
        assertTrue(find(row("Your name"), null, EditText.class) != null);
        assertTrue(find(row("Send me the newsletter"), null, CompoundButton.class) != null);
        assertTrue(find(row("I accept the terms"), null, CheckBox.class) != null);
        assertTrue(find(row("Topics you follow"), "Food", CheckBox.class) != null);
        assertTrue(find(row("Your favourite section"), "Contests", RadioButton.class) != null);
        assertTrue(find(row("How likely would you recommend us?"), null, SeekBar.class) != null);
        assertTrue(find(row("Your age"), null, EditText.class) != null);
        assertTrue(find(row("Add a photo"), "Add image", View.class) != null);
    }

    @Test
    public void submitWithRequiredFieldEmptyShowsMessageAndSendsNothing() {
        Activity survey = openSurvey();
        find(row("Your name"), null, EditText.class).setText("Ann");
        click(R.id.survey_fragment_submit_button);
        waitForText("Please fill in all required fields.");
        // The second of settling checks that no delayed submit or close follows the message: the
        // same activity stays on top and the store holds no answers.
        settle(1000);
        assertEquals(survey, top());
        assertNull(serverAnswers());
    }

    @Test
    public void filledSurveyIsStoredSentAndHeldByServer() {
        Activity survey = openSurvey();
        fillRequired();
        row("Send me the newsletter").findViewById(R.id.survey_field_toggle).performClick();
        find(row("Topics you follow"), "Music", CheckBox.class).performClick();
        find(row("Your favourite section"), "Contests", RadioButton.class).performClick();
        find(row("How likely would you recommend us?"), null, SeekBar.class).setProgress(7);
        find(row("Your age"), null, EditText.class).setText("33");
        find(row("Add a photo"), "Add image", View.class).performClick();
        // "Add image" opens another activity. Its "intent_popup_bundle" extra carries the request
        // id under which the picked image must be delivered.
        waitFor(() -> top() != survey, 5000);
        // The picker screen hands the uploaded image id to the field, as the image picker would.
        int requestId = top().getIntent().getBundleExtra("intent_popup_bundle").getInt("intent_image_request_id");
        BelsatroSettings.image().dispatchImagePicked(requestId, "hero-news");
        top().finish();
        waitFor(() -> top() == survey, 5000);
        click(R.id.survey_fragment_submit_button);
        waitFor(() -> serverAnswers() != null, 10000);

        Map<String, JsonElement> sent = new HashMap<>();
        // Each answer has "fieldID" plus value entries, and every non-fieldID entry is stored
        // under the fieldID. An answer with fieldID "score" and one other entry of 7 gives score →
        // 7; with several entries, the last one put wins.
        for (JsonElement answer : serverAnswers().getAsJsonArray("answers")) {
            JsonObject a = answer.getAsJsonObject();
            a.entrySet().stream().filter(e -> !e.getKey().equals("fieldID"))
                    .forEach(e -> sent.put(a.get("fieldID").getAsString(), e.getValue()));
        }
        assertEquals("Ann", sent.get("name").getAsString());
        assertTrue(sent.get("newsletter").getAsBoolean());
        assertTrue(sent.get("terms").getAsBoolean());
        // Multi-choice answers are sent as JSON arrays of option ids, which are lower case
        // ("Music" is sent as "music").
        assertEquals("[\"music\"]", sent.get("topics").toString());
        assertEquals("contests", sent.get("favourite").getAsString());
        assertEquals(7, sent.get("score").getAsInt());
        assertEquals(33, sent.get("age").getAsInt());
        assertEquals("[\"hero-news\"]", sent.get("photos").toString());
        // After a successful submit the survey screen closes.
        waitFor(() -> top() != survey, 5000);
    }

    @Test
    public void reopenedSurveyShowsItAsAnswered() {
        openSurvey();
        fillRequired();
        click(R.id.survey_fragment_submit_button);
        waitFor(() -> serverAnswers() != null, 10000);
        // Opening the same link again shows the answered note and the stored name.
        launch(SURVEY);
        waitForText("You answered this survey on");
        assertEquals("Ann", find(row("Your name"), null, EditText.class).getText().toString());
    }

    @Test
    public void unknownSurveyClosesItsScreen() {
        Activity survey = launch("belsatro://survey/no-such-survey");
        // The survey screen is built first, then closes itself once the survey turns out to be
        // unknown.
        assertTrue(survey.findViewById(R.id.survey_field_layout) != null);
        waitFor(() -> top() != survey, 10000);
        assertTrue(survey.isFinishing() || survey.isDestroyed());
    }

    @Test
    public void cancelClosesTheSurvey() {
        Activity survey = openSurvey();
        click(R.id.survey_fragment_cancel_button);
        waitFor(() -> top() != survey, 5000);
        assertFalse(showsText("Tell us what you think"));
        assertNull(serverAnswers());
    }
}
