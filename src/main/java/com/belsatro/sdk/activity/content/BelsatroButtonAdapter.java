/*
 * A RecyclerView adapter that shows a list of button configs, one horizontal
 * BelsatroNavigationView per row, in the order they were added. add skips duplicate ids, clear
 * empties the list and refreshes the view, and every row shares one click listener.
 */
package com.belsatro.sdk.activity.content;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belsatro.sdk.util.view.navigation.BelsatroButtonConfig;
import com.belsatro.sdk.util.view.navigation.BelsatroNavigationView;

import java.util.ArrayList;
import java.util.List;

/**
 * The buttons of the top-right dropdown, one navigation view per button config.
 */
public class BelsatroButtonAdapter extends RecyclerView.Adapter<BelsatroButtonAdapter.ButtonVH> {

    private final List<BelsatroButtonConfig> configs = new ArrayList<>();
    private View.OnClickListener onItemClick;

    /**
     * False when the config is null or a config with the same id is already in.
     */
    public boolean add(BelsatroButtonConfig config) {
        // A config with a null id is never treated as a duplicate, so any number of them can be
        // added.
        if (config == null) {
            return false;
        }
        for (BelsatroButtonConfig existing : configs) {
            if (existing.getId() != null && existing.getId().equals(config.getId())) {
                return false;
            }
        }
        // add does not notify the RecyclerView. A caller that adds after the list is shown must
        // refresh it.
        configs.add(config);
        return true;
    }

    public void clear() {
        configs.clear();
        // This notify redraws everything, so every row disappears at once.
        notifyDataSetChanged();
    }

    public BelsatroButtonConfig getItem(int position) {
        return configs.get(position);
    }

    public int getRealItemCount() {
        return configs.size();
    }

    /**
     * Called on every button tap, before the button navigates.
     */
    public void setOnItemClick(View.OnClickListener onItemClick) {
        this.onItemClick = onItemClick;
    }

    @Override
    public int getItemCount() {
        return configs.size();
    }

    @NonNull
    @Override
    public ButtonVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view is built in code rather than from a layout. Each row fills the list's width,
        // and its height wraps its content.
        BelsatroNavigationView view = new BelsatroNavigationView(parent.getContext());
        view.setOrientation(LinearLayout.HORIZONTAL);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ButtonVH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ButtonVH holder, int position) {
        holder.navigationView.setButtonConfig(configs.get(position));
        // The same listener goes on every row and may be null. A recycled row gets both its config
        // and the listener again each time it is bound.
        holder.navigationView.setOnClickListener(onItemClick);
    }

    static class ButtonVH extends RecyclerView.ViewHolder {
        final BelsatroNavigationView navigationView;

        ButtonVH(@NonNull BelsatroNavigationView itemView) {
            super(itemView);
            navigationView = itemView;
        }
    }
}
