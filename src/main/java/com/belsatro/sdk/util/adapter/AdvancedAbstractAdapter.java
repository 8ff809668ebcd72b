/*
 * Keeps items in two parallel lists, the values and their stable ids, and builds RecyclerView rows
 * by walking them together with the header list: at each item index the headers placed there come
 * first, in the order added, then the item, and the loading row comes last. Row type, id, creation
 * and binding each recompute their row through rowAt, so no row is cached and each lookup walks
 * items and headers. Subclasses create and bind item rows only; header and loading rows use
 * StaticVH. No method here calls a notify method, so the caller notifies the list after changes.
 */
package com.belsatro.sdk.util.adapter;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * A list adapter of items with stable ids, plus header views placed before an item index (an
 * index past the last item puts the header at the end) and an optional loading row at the end.
 * Positions given to subclasses (getItem, onBindRowHolder) count items only.
 */
public abstract class AdvancedAbstractAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Loading row type; header types count down from -2 (header id 0 gives -2, id 1 gives -3) and
     * item rows use 0, so only viewType 0 reaches onCreateHolder unless getItemViewType is
     * overridden.
     */
    private static final int VIEW_TYPE_LOADING = -1;
    private static final int VIEW_TYPE_HEADER_BASE = -2;

    private final List<T> items = new ArrayList<>();
    /**
     * Same order and size as items: ids.get(i) is the id of items.get(i). Lookups by id are linear
     * scans.
     */
    private final List<Long> ids = new ArrayList<>();
    /**
     * Kept in the order added; Header.index is fixed when the header is added and does not move
     * when items are added or removed.
     */
    private final List<Header> headers = new ArrayList<>();
    /**
     * A view keeps its header id, so its row type stays the same when it is removed and added again.
     */
    private final Map<View, Integer> headerIds = new IdentityHashMap<>();
    /**
     * Auto ids start halfway to the lowest long, away from the loading row id (Long.MIN_VALUE) and
     * header ids (Long.MIN_VALUE + 1 + header id); ids passed to add(long, T) near Long.MIN_VALUE
     * would share ids with those rows.
     */
    private long nextAutoId = Long.MIN_VALUE / 2;
    private boolean isLoading = false;

    public AdvancedAbstractAdapter() {
        setHasStableIds(true);
    }

    protected abstract VH onCreateHolder(ViewGroup parent, int viewType);

    protected abstract void onBindRowHolder(VH holder, int position, T item);

    // -------------------------------------------------------------------------------------------------------------------------------------------------
    // region Items
    // -------------------------------------------------------------------------------------------------------------------------------------------------

    /**
     * An item with an id already present replaces that item.
     */
    public void add(long id, T item) {
        int index = ids.indexOf(id);
        if (index >= 0) {
            items.set(index, item);
        } else {
            ids.add(id);
            items.add(item);
        }
    }

    public void add(T item) {
        add(nextAutoId++, item);
    }

    /**
     * Removes the items; headers stay.
     */
    public void clear() {
        items.clear();
        ids.clear();
    }

    public T getItem(int index) {
        return index >= 0 && index < items.size() ? items.get(index) : null;
    }

    public T getItemForID(long id) {
        int index = ids.indexOf(id);
        return index >= 0 ? items.get(index) : null;
    }

    public int getRealItemCount() {
        return items.size();
    }

    public void setLoading(boolean loading) {
        this.isLoading = loading;
    }

    // endregion
    // -------------------------------------------------------------------------------------------------------------------------------------------------
    // region Headers
    // -------------------------------------------------------------------------------------------------------------------------------------------------

    public void addHeader(View view) {
        addHeader(0, view);
    }

    /**
     * Shows the view before the item at that index.
     */
    public void addHeader(int index, View view) {
        if (view == null) {
            return;
        }
        // A view is shown at one index only: adding it again moves it rather than showing it
        // twice.
        removeHeader(view);
        Integer id = headerIds.get(view);
        if (id == null) {
            // headerIds never shrinks, so its size is an id no view has yet: the first view gets
            // 0, the second 1, and a removed view keeps its id.
            id = headerIds.size();
            headerIds.put(view, id);
        }
        headers.add(new Header(index, id, view));
    }

    public void removeHeader(View view) {
        for (int i = headers.size() - 1; i >= 0; i--) {
            if (headers.get(i).view == view) {
                headers.remove(i);
            }
        }
    }

    // endregion
    // -------------------------------------------------------------------------------------------------------------------------------------------------
    // region RecyclerView.Adapter
    // -------------------------------------------------------------------------------------------------------------------------------------------------

    /**
     * A Header, an Integer item index, or null for the loading row.
     */
    private Object rowAt(int position) {
        int row = 0;
        // Runs to index == items.size() so headers placed at or past the end come after the last
        // item. Example, items A, B, header H at 1, header E at 5: index 0 gives A (row 0), index
        // 1 gives H (row 1) then B (row 2), index 2 gives E (row 3) through min(5, 2) == 2; row 4
        // falls through to null, the loading row.
        for (int index = 0; index <= items.size(); index++) {
            for (Header header : headers) {
                if (Math.min(header.index, items.size()) == index) {
                    if (row++ == position) return header;
                }
            }
            if (index < items.size()) {
                if (row++ == position) return index;
            }
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return items.size() + headers.size() + (isLoading ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        Object row = rowAt(position);
        if (row instanceof Header) {
            return VIEW_TYPE_HEADER_BASE - ((Header) row).id;
        }
        return row == null ? VIEW_TYPE_LOADING : 0;
    }

    @Override
    public long getItemId(int position) {
        Object row = rowAt(position);
        if (row instanceof Header) {
            return Long.MIN_VALUE + 1 + ((Header) row).id;
        }
        return row == null ? Long.MIN_VALUE : ids.get((Integer) row);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_LOADING) {
            FrameLayout frame = new FrameLayout(parent.getContext());
            frame.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            ProgressBar spinner = new ProgressBar(parent.getContext());
            frame.addView(spinner, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            return new StaticVH(frame);
        }
        if (viewType <= VIEW_TYPE_HEADER_BASE) {
            int headerId = VIEW_TYPE_HEADER_BASE - viewType;
            for (Header header : headers) {
                if (header.id == headerId) {
                    // A view can have only one parent, so the header is detached from any earlier
                    // parent before RecyclerView adds it to this holder.
                    ViewParent viewParent = header.view.getParent();
                    if (viewParent instanceof ViewGroup) {
                        ((ViewGroup) viewParent).removeView(header.view);
                    }
                    // A header without layout params gets full width and wrap height, like the
                    // loading row.
                    if (header.view.getLayoutParams() == null) {
                        header.view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    }
                    return new StaticVH(header.view);
                }
            }
            // A removed header whose holder is asked for late: an empty row.
            return new StaticVH(new View(parent.getContext()));
        }
        return onCreateHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Object row = rowAt(position);
        // Headers and the loading row have nothing to bind; the StaticVH check also skips the
        // empty row made for a header removed late.
        if (row instanceof Integer && !(holder instanceof StaticVH)) {
            int index = (Integer) row;
            onBindRowHolder((VH) holder, index, items.get(index));
        }
    }

    // endregion

    private static final class Header {
        final int index;
        final int id;
        final View view;

        Header(int index, int id, View view) {
            this.index = index;
            this.id = id;
            this.view = view;
        }
    }

    private static final class StaticVH extends RecyclerView.ViewHolder {
        StaticVH(@NonNull View itemView) {
            super(itemView);
        }
    }

    public interface OnAdvancedAdapterItemClick {

        void onItemClick(long id);
    }
}
