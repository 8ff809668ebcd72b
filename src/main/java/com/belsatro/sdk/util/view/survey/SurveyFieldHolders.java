/*
 * Gathers a family of field holders under a private constructor, plus two private helpers. Each
 * holder's constructor reads the field's id and required flag through the base class, finds its
 * widgets by id, fills in the texts and any stored answer, and wires its listeners; getValue later
 * reads only the widgets. The shared helpers put the title and description in place and turn a
 * stored answer's string list into plain Strings. The images holder also registers with the image
 * service while its view is attached.
 */
package com.belsatro.sdk.util.view.survey;

import android.app.Activity;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.belsatro.sdk.R;
import com.belsatro.sdk.activity.content.OnBelsatroContentClick;
import com.belsatro.sdk.db.realm.model.BelsatroRealmString;
import com.belsatro.sdk.db.realm.model.survey.SurveyFieldAnswer;
import com.belsatro.sdk.db.realm.model.survey.SurveyFieldData;
import com.belsatro.sdk.db.realm.model.survey.SurveyFieldValueData;
import com.belsatro.sdk.service.BelsatroWorkService;
import com.belsatro.sdk.service.image.PickImageListener;
import com.belsatro.sdk.service.log.QLog;
import com.belsatro.sdk.service.settings.BelsatroSettings;
import com.belsatro.sdk.util.engine.BelsatroUtil;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The result holders of BelsatroSurveyView: one per survey field, built on the field's inflated
 * view. Each fills its view from the field (a stored answer included) and reads the user's value
 * back. A holder copies what it needs from the field, so it does not keep the Realm object.
 */
public class SurveyFieldHolders {

    private static final String TAG = "SurveyFieldHolders";

    private SurveyFieldHolders() {
    }

    /**
     * Title and description of a field layout without binding. An empty description is hidden.
     */
    private static void setFieldTexts(View view, SurveyFieldData field) {
        // Each text view is optional: a layout without the title or description id simply skips
        // it.
        TextView title = view.findViewById(R.id.survey_field_title);
        if (title != null) {
            title.setText(field.getTitle());
        }
        TextView description = view.findViewById(R.id.survey_field_description);
        if (description != null) {
            description.setText(field.getDescription());
            // GONE for null or empty text, so an absent description takes no space.
            description.setVisibility(TextUtils.isEmpty(field.getDescription()) ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * The stored answer's list values, or an empty list.
     */
    private static List<String> getAnswerValues(SurveyFieldData field) {
        // Builds a new list on each call, with values in the answer's order.
        List<String> values = new ArrayList<>();
        SurveyFieldAnswer answer = field.getAnswer();
        if (answer != null && answer.getValues() != null) {
            for (BelsatroRealmString value : answer.getValues()) {
                values.add(value.getValue());
            }
        }
        return values;
    }

    /**
     * getValue() returns null while the field has no answer; BelsatroSurveyView then refuses to
     * submit when isRequired is set.
     */
    public abstract static class SurveyFieldResultHolder {

        public final boolean isRequired;
        private final String fieldID;

        protected SurveyFieldResultHolder(SurveyFieldData field) {
            this.fieldID = field.getField_id();
            this.isRequired = field.isIs_required();
        }

        public String getFieldID() {
            return fieldID;
        }

        /**
         * A String, Boolean, Number or Collection of Strings, or null when not answered.
         */
        public abstract Object getValue();
    }

    /**
     * Toggle and checkbox fields (view survey_field_toggle or survey_field_checkbox). The value is
     * a Boolean. A required one counts as answered only when checked.
     */
    public static class SurveyBooleanResultHolder extends SurveyFieldResultHolder {

        private final CompoundButton button;

        public SurveyBooleanResultHolder(View view, SurveyFieldData field) {
            super(field);
            // The toggle id is tried first, and the checkbox id only when the toggle is absent.
            // One of the two ids must be present in the view.
            CompoundButton toggle = view.findViewById(R.id.survey_field_toggle);
            button = toggle != null ? toggle : view.findViewById(R.id.survey_field_checkbox);
        }

        @Override
        public Object getValue() {
            if (button.isChecked()) {
                return Boolean.TRUE;
            }
            // Unchecked gives FALSE for an optional field but null for a required one, so a
            // required box must be checked before the survey can be submitted.
            return isRequired ? null : Boolean.FALSE;
        }
    }

    /**
     * A select_multiple field allowing one choice (view survey_field_multi_select): one radio
     * button per value. The value is the chosen value_id.
     */
    public static class SurveySelectOneResultHolder extends SurveyFieldResultHolder {

        private final RadioGroup group;

        public SurveySelectOneResultHolder(View view, SurveyFieldData field) {
            super(field);
            setFieldTexts(view, field);
            group = view.findViewById(R.id.survey_field_multi_select_group);
            SurveyFieldAnswer answer = field.getAnswer();
            // The stored answer's single string, compared below with each value_id to pre-check
            // the matching button.
            String chosen = answer != null ? answer.getValueString() : null;
            // With null values the group stays empty after the texts are set, and getValue then
            // returns null.
            if (field.getValues() == null) {
                return;
            }
            for (SurveyFieldValueData value : field.getValues()) {
                RadioButton radioButton = new RadioButton(view.getContext());
                // RadioGroup tracks its choice by view id, so each button gets a unique generated
                // id before it is added.
                radioButton.setId(View.generateViewId());
                radioButton.setText(value.getTitle());
                // The tag carries the value_id that getValue returns; the title is for display
                // only.
                radioButton.setTag(value.getValue_id());
                group.addView(radioButton, new RadioGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                if (chosen != null && chosen.equals(value.getValue_id())) {
                    group.check(radioButton.getId());
                }
            }
        }

        @Override
        public Object getValue() {
            int checkedId = group.getCheckedRadioButtonId();
            // NO_ID means nothing is chosen, which gives null.
            if (checkedId == View.NO_ID) {
                return null;
            }
            View checked = group.findViewById(checkedId);
            return checked != null ? (String) checked.getTag() : null;
        }
    }

    /**
     * A select_multiple field (view survey_field_select_multiple): one checkbox per value, at most
     * max_value of them checked when max_value > 0. The value is the list of chosen value_ids.
     */
    public static class SurveySelectMultipleFieldResultHolder extends SurveyFieldResultHolder {

        private final List<CheckBox> checkBoxes = new ArrayList<>();
        /**
         * Zero or less means there is no limit.
         */
        private final int maxChoices;

        public SurveySelectMultipleFieldResultHolder(Activity activity, View view, SurveyFieldData field) {
            super(field);
            setFieldTexts(view, field);
            maxChoices = field.getMax_value();
            LinearLayout layout = view.findViewById(R.id.survey_field_select_multiple_layout);
            // The stored value_ids; a box starts checked when its value_id is among them.
            List<String> chosen = getAnswerValues(field);
            if (field.getValues() == null) {
                return;
            }
            for (SurveyFieldValueData value : field.getValues()) {
                CheckBox checkBox = new CheckBox(activity);
                checkBox.setText(value.getTitle());
                checkBox.setTag(value.getValue_id());
                // setChecked runs before the change listener is attached, so pre-checking does not
                // call updateEnabled once per box. The single call after the loop covers all of
                // them.
                checkBox.setChecked(chosen.contains(value.getValue_id()));
                // Every check or uncheck re-evaluates the limit across all boxes.
                checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> updateEnabled());
                layout.addView(checkBox);
                checkBoxes.add(checkBox);
            }
            updateEnabled();
        }

        /**
         * With max_value choices made, the unchecked boxes are disabled.
         */
        private void updateEnabled() {
            // For example, with max_value 2 and two boxes checked, every unchecked box is
            // disabled, and unchecking one re-enables them all. Checked boxes stay enabled so they
            // can still be unchecked.
            boolean full = maxChoices > 0 && getCheckedCount() >= maxChoices;
            for (CheckBox checkBox : checkBoxes) {
                checkBox.setEnabled(!full || checkBox.isChecked());
            }
        }

        private int getCheckedCount() {
            int count = 0;
            for (CheckBox checkBox : checkBoxes) {
                if (checkBox.isChecked()) {
                    count++;
                }
            }
            return count;
        }

        @Override
        public Object getValue() {
            List<String> values = new ArrayList<>();
            for (CheckBox checkBox : checkBoxes) {
                if (checkBox.isChecked()) {
                    values.add((String) checkBox.getTag());
                }
            }
            // No checked box gives null rather than an empty list, which is how an unanswered
            // field is reported.
            return values.isEmpty() ? null : values;
        }
    }

    /**
     * Text and number fields (view survey_field_edit_text). A text field gives the trimmed String,
     * a number field a Double; empty (or not a number) gives null.
     */
    public static class SurveyTextFieldResultHolder extends SurveyFieldResultHolder {

        private final EditText editText;
        private final boolean isNumber;

        public SurveyTextFieldResultHolder(View view, SurveyFieldData field) {
            super(field);
            setFieldTexts(view, field);
            editText = view.findViewById(R.id.survey_field_edit_text);
            // Only the exact string number selects numeric input; any other or null input type
            // gives text.
            isNumber = "number".equals(field.getInput_type());
            // The decimal and signed flags let the keyboard enter values such as -2.5.
            editText.setInputType(isNumber
                    ? InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED
                    : InputType.TYPE_CLASS_TEXT);
            SurveyFieldAnswer answer = field.getAnswer();
            if (answer != null) {
                // A numeric field prefers the stored number. If it has none, or the field is text,
                // the stored string is used.
                if (isNumber && answer.getValueNumber() != null) {
                    double number = answer.getValueNumber();
                    // Whole numbers drop the fraction, so 4.0 is shown as 4 while 4.5 stays 4.5.
                    editText.setText(number == Math.rint(number) ? String.valueOf((long) number) : String.valueOf(number));
                } else if (answer.getValueString() != null) {
                    editText.setText(answer.getValueString());
                }
            }
        }

        @Override
        public Object getValue() {
            // The text is trimmed first, so input of only spaces counts as empty.
            String text = editText.getText() != null ? editText.getText().toString().trim() : "";
            if (text.isEmpty()) {
                return null;
            }
            if (!isNumber) {
                return text;
            }
            try {
                // Accepts anything Double.valueOf parses, for example 3, -2.5 or 1e3. Anything
                // else is logged and treated as unanswered.
                return Double.valueOf(text);
            } catch (NumberFormatException e) {
                QLog.w(TAG, "Field[%s] is not a number: %s", getFieldID(), text);
                return null;
            }
        }
    }

    /**
     * A slider field (view survey_field_slider) from min_value to max_value, starting at the stored
     * answer or min_value. The value is the chosen Integer, shown beside the bar.
     */
    public static class SurveySliderFieldResultHolder extends SurveyFieldResultHolder {

        private final SeekBar seekBar;
        /**
         * SeekBar progress starts at 0, so this offset maps progress onto the field's range.
         */
        private final int minValue;

        public SurveySliderFieldResultHolder(View view, SurveyFieldData field) {
            super(field);
            setFieldTexts(view, field);
            minValue = field.getMin_value();
            seekBar = view.findViewById(R.id.survey_field_slider_seek_bar);
            TextView valueText = view.findViewById(R.id.survey_field_slider_value);
            // The bar spans max_value minus min_value, so 1 to 10 gives a max of 9. A max below
            // the min clamps to 0.
            seekBar.setMax(Math.max(0, field.getMax_value() - minValue));
            SurveyFieldAnswer answer = field.getAnswer();
            if (answer != null && answer.getValueNumber() != null) {
                // A stored 7 with min 1 gives progress 6. SeekBar clamps any result outside 0 to
                // max.
                seekBar.setProgress((int) Math.round(answer.getValueNumber()) - minValue);
            } else {
                // Without a stored number, the bar starts at min_value.
                seekBar.setProgress(0);
            }
            // The label is read from the bar after clamping, so it shows the value getValue will
            // return.
            valueText.setText(String.valueOf(seekBar.getProgress() + minValue));
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                    // Fires for user drags and for changes made in code alike, which keeps the
                    // label in step with the bar.
                    valueText.setText(String.valueOf(progress + minValue));
                }

                @Override
                public void onStartTrackingTouch(SeekBar bar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar bar) {
                }
            });
        }

        @Override
        public Object getValue() {
            // Never null: a slider always has a value, so a required slider always counts as
            // answered.
            return seekBar.getProgress() + minValue;
        }
    }

    /**
     * An images field (view survey_field_images): its button opens the app's image selection
     * (select_image, several at once unless max_value is 1) and each picked image id is shown as
     * a thumbnail, up to max_value when max_value > 0. The pick listener is registered under a
     * request id of its own while the view is attached. The value is the list of image ids.
     */
    public static class SurveyImagesFieldResultHolder extends SurveyFieldResultHolder {

        /**
         * A shared counter that gives each holder its own request id, starting at 8100. It is
         * atomic, so the ids stay distinct across threads.
         */
        private static final AtomicInteger NEXT_REQUEST_ID = new AtomicInteger(8100);

        private final int requestID = NEXT_REQUEST_ID.getAndIncrement();
        /**
         * A linked set ignores duplicates and keeps the pick order for getValue.
         */
        private final Set<String> imageIDs = new LinkedHashSet<>();
        private final LinearLayout imageLayout;
        private final Button addButton;
        private final int maxImages;

        private final PickImageListener pickImageListener = new PickImageListener() {
            @Override
            public void onImagePicked(String imageID) {
                // addImage changes views, so it is posted to the UI thread through
                // BelsatroWorkService.
                BelsatroWorkService.runOnUiThread(() -> addImage(imageID));
            }

            @Override
            public void onMultipleImagesPicked(String[] imageIDs) {
                // The whole batch runs in one UI task. addImage stops adding once the limit is
                // reached, so any extra picks are dropped.
                BelsatroWorkService.runOnUiThread(() -> {
                    for (String imageID : imageIDs) {
                        addImage(imageID);
                    }
                });
            }

            @Override
            public void onImagePickCanceled() {
            }

            @Override
            public void onImageUploadStarted() {
            }

            @Override
            public void onImageUploadFailed() {
                QLog.w(TAG, "Image upload failed for field[%s]", getFieldID());
            }
        };

        public SurveyImagesFieldResultHolder(Activity activity, View view, SurveyFieldData field) {
            super(field);
            setFieldTexts(view, field);
            maxImages = field.getMax_value();
            imageLayout = view.findViewById(R.id.survey_field_images_layout);
            addButton = view.findViewById(R.id.survey_field_images_add_button);
            // Multi-select is allowed for any max_value other than 1, including 0, which means no
            // limit.
            addButton.setOnClickListener(new OnBelsatroContentClick()
                    .setActivity(activity)
                    .setImageRequestID(requestID)
                    .setMultiSelectAllowed(maxImages != 1));

            // Registers on attach and unregisters on detach, so the image service holds the
            // listener only while the view is attached.
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    BelsatroSettings.image().addImagePickListener(requestID, pickImageListener);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    BelsatroSettings.image().removeImagePickListener(requestID, pickImageListener);
                }
            });
            // The attach callback does not fire for a view that is already attached, so the
            // listener is also registered here in that case.
            if (view.isAttachedToWindow()) {
                BelsatroSettings.image().addImagePickListener(requestID, pickImageListener);
            }

            // Stored answers go through addImage, so they obey the same rules for duplicates and
            // the limit.
            for (String imageID : getAnswerValues(field)) {
                addImage(imageID);
            }
        }

        private void addImage(String imageID) {
            // Empty ids, duplicates and picks beyond max_value are ignored. A max_value of 0 or
            // less means no limit.
            if (TextUtils.isEmpty(imageID) || imageIDs.contains(imageID)
                    || (maxImages > 0 && imageIDs.size() >= maxImages)) {
                return;
            }
            imageIDs.add(imageID);
            int size = imageLayout.getResources().getDimensionPixelSize(R.dimen.survey_field_image_size);
            ImageView imageView = new ImageView(imageLayout.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMarginEnd(imageLayout.getResources().getDimensionPixelSize(R.dimen.margin_half));
            imageView.setLayoutParams(params);
            BelsatroUtil.image().getImageChooserForId(imageID).to(imageView);
            imageLayout.addView(imageView);
            // The add button is disabled once the limit is reached; for example, with max_value 3
            // it turns off after the third image.
            addButton.setEnabled(maxImages <= 0 || imageIDs.size() < maxImages);
        }

        @Override
        public Object getValue() {
            // Returns a copy in pick order, or null when no image was added.
            return imageIDs.isEmpty() ? null : new ArrayList<>(imageIDs);
        }
    }
}
