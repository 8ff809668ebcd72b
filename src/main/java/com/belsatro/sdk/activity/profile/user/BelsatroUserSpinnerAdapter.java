package com.belsatro.sdk.activity.profile.user;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.annotation.Nullable;

import com.belsatro.sdk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Spinner adapter over a fixed list of profile values. With deselection enabled the first entry
 * is null, the "nothing chosen" row. The spinner's selected view and the drop-down rows each have
 * their own text colour.
 */
public abstract class BelsatroUserSpinnerAdapter<T> extends BaseAdapter {

    protected final Context context;
    private final List<T> items = new ArrayList<>();
    private boolean isDeselectionEnabled = false;
    private int selectedTextGravity = Gravity.START | Gravity.CENTER_VERTICAL;
    private int selectedTextColor = Color.BLACK;
    private int dropDownTextColor = Color.BLACK;

    protected BelsatroUserSpinnerAdapter(Context context) {
        this.context = context;
        updateItems();
    }

    /**
     * The values the user picks from, in order.
     */
    protected abstract List<T> makeItems();

    /**
     * The row text of a value; item is never null.
     */
    protected abstract String getText(T item);

    public void setSelectedTextGravity(int gravity) {
        this.selectedTextGravity = gravity;
        notifyDataSetChanged();
    }

    public void setTextColors(int selectedTextColor, int dropDownTextColor) {
        this.selectedTextColor = selectedTextColor;
        this.dropDownTextColor = dropDownTextColor;
        notifyDataSetChanged();
    }

    public void setDeselectionEnabled(boolean deselectionEnabled) {
        if (this.isDeselectionEnabled == deselectionEnabled) {
            return;
        }
        this.isDeselectionEnabled = deselectionEnabled;
        updateItems();
        notifyDataSetChanged();
    }

    private void updateItems() {
        items.clear();
        if (isDeselectionEnabled) {
            items.add(null);
        }
        items.addAll(makeItems());
    }

    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * Null for the deselection row and for a position outside the list (e.g. -1, no selection).
     */
    @Nullable
    @Override
    public T getItem(int position) {
        if (position < 0 || position >= items.size()) {
            return null;
        }
        return items.get(position);
    }

    /**
     * The position of a value; null is the deselection row. A value not in the list gives the
     * first row.
     */
    public int getPosition(@Nullable T item) {
        int position = items.indexOf(item);
        return position >= 0 ? position : 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = bindRow(position, convertView, parent, selectedTextColor);
        ((UserViewHolder) row.getTag()).text.setGravity(selectedTextGravity);
        return row;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View row = bindRow(position, convertView, parent, dropDownTextColor);
        ((UserViewHolder) row.getTag()).text.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        return row;
    }

    private View bindRow(int position, View convertView, ViewGroup parent, int textColor) {
        View row = convertView;
        if (row == null || !(row.getTag() instanceof UserViewHolder)) {
            row = LayoutInflater.from(context).inflate(R.layout.belsatro_user_spinner_row, parent, false);
            row.setTag(new UserViewHolder(row));
        }
        UserViewHolder holder = (UserViewHolder) row.getTag();
        T item = getItem(position);
        holder.text.setText(item != null ? getText(item) : "");
        holder.text.setTextColor(textColor);
        return row;
    }
}
