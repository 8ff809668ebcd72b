/*
 * Renders a vertical list of result groups, each inflated with a title and a row of tappable sub
 * group choices, and tracks one chosen sub group across all of them. A choice is linked to its
 * group only through view tags: the choices container carries the group key and each choice
 * carries its sub group id. The two selected keys are the only state. Every click and every added
 * group repaints all choices against those keys. clear removes the views but not the keys.
 */
package com.belsatro.sdk.util.view.contest.result;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.belsatro.sdk.R;
import com.belsatro.sdk.db.realm.model.contest.ContestResultGroup;
import com.belsatro.sdk.db.realm.model.contest.SubResultGroup;

/**
 * The result groups of a contest (for example age), each with its sub groups as choices. One sub
 * group can be chosen at a time; a tap on the chosen one clears the choice. The choice stays
 * when the groups are added again.
 */
public class ContestResultsView extends LinearLayout {

    @Nullable
    private ResultFilterListener resultFilterListener;
    @Nullable
    private String selectedGroupKey;
    @Nullable
    private String selectedSubGroupKey;

    public ContestResultsView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public void setResultFilterListener(@Nullable ResultFilterListener resultFilterListener) {
        this.resultFilterListener = resultFilterListener;
    }

    public void clear() {
        removeAllViews();
    }

    public void addGroup(ContestResultGroup group) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        ViewGroup groupView = (ViewGroup) inflater.inflate(R.layout.contest_result_group, this, false);
        TextView title = groupView.findViewById(R.id.contest_result_group_title);
        ViewGroup choices = groupView.findViewById(R.id.contest_result_group_choices);
        title.setText(group.getTitle());
        // The group key lives on the container so updateChoices can match a choice to its group
        // from the view tree alone, with no separate map of views.
        choices.setTag(group.getResult_group_key());

        if (group.getSub_groups() != null) {
            for (SubResultGroup subGroup : group.getSub_groups()) {
                TextView choice = (TextView) inflater.inflate(R.layout.contest_result_sub_group, choices, false);
                choice.setText(subGroup.getTitle());
                // updateChoices reads this tag back and compares it with equals against the
                // selected sub group key.
                choice.setTag(subGroup.getSub_group_id());
                choice.setOnClickListener(v -> onSubGroupClick(group.getResult_group_key(), subGroup.getSub_group_id()));
                choices.addView(choice);
            }
        }
        addView(groupView);
        // Repaints every group, not just this one, so a choice kept from before a clear is shown
        // as chosen once its group is added back.
        updateChoices();
    }

    private void onSubGroupClick(String groupKey, String subGroupKey) {
        // False only when both keys match the current choice, which turns a second tap into a
        // deselect. With "age"/"a" chosen, tapping "age"/"a" gives false and clears both keys,
        // while tapping "age"/"b" gives true and replaces the choice.
        boolean selected = !(TextUtils.equals(groupKey, selectedGroupKey) && TextUtils.equals(subGroupKey, selectedSubGroupKey));
        selectedGroupKey = selected ? groupKey : null;
        selectedSubGroupKey = selected ? subGroupKey : null;
        updateChoices();
        if (resultFilterListener != null) {
            // On a deselect the listener still gets the tapped keys, but with selected false.
            resultFilterListener.onSubGroupSelected(groupKey, subGroupKey, selected);
        }
    }

    private void updateChoices() {
        int selectedColor = ContextCompat.getColor(getContext(), R.color.belsatro_primary);
        int color = ContextCompat.getColor(getContext(), R.color.belsatro_light_gray);
        int selectedText = ContextCompat.getColor(getContext(), R.color.belsatro_white);
        int text = ContextCompat.getColor(getContext(), R.color.belsatro_black);
        for (int i = 0; i < getChildCount(); i++) {
            ViewGroup choices = getChildAt(i).findViewById(R.id.contest_result_group_choices);
            // Skips any child that has no choices container.
            if (choices == null) {
                continue;
            }
            for (int j = 0; j < choices.getChildCount(); j++) {
                TextView choice = (TextView) choices.getChildAt(j);
                // Both the sub group tag and the container's group tag must match, so the same sub
                // group id under two groups is only chosen in the group that was tapped.
                boolean selected = selectedSubGroupKey != null && selectedSubGroupKey.equals(choice.getTag())
                        && TextUtils.equals(selectedGroupKey, (CharSequence) choices.getTag());
                choice.setBackgroundColor(selected ? selectedColor : color);
                choice.setTextColor(selected ? selectedText : text);
                // Sets the view's selected state alongside the colours.
                choice.setSelected(selected);
            }
        }
    }

    public interface ResultFilterListener {
        void onSubGroupSelected(String resultGroupKey, String subGroupKey, boolean selected);
    }
}
