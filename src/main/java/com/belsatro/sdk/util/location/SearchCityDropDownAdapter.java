/*
 * An ArrayAdapter for the city drop-down that copies every add and clear into its own items list.
 * A pass-through filter returns that list unchanged, so the auto-complete widget never narrows the
 * rows itself. In the loading state, the content is replaced by a single null placeholder row that
 * shows only a progress bar. Row clicks are caught on each row's root view and forwarded, with the
 * row position, to one OnItemClickListener, and they are dropped while loading.
 */
package com.belsatro.sdk.util.location;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belsatro.sdk.R;
import com.belsatro.sdk.db.realm.model.location.BelsatroCityData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class SearchCityDropDownAdapter extends ArrayAdapter<BelsatroCityData> {

    private boolean isLoading = false;
    private Filter filter = new NoFilter();
    /**
     * Kept in step with the base list by the clear, add and addAll overrides below, since the
     * filter hands this list out.
     */
    private List<BelsatroCityData> items = new ArrayList<>();
    private AdapterView.OnItemClickListener onItemClickListener;

    public SearchCityDropDownAdapter(Context context) {
        super(context, R.layout.search_city_row);
    }

    // Filter that keeps all items as they are
    private class NoFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults result = new FilterResults();
            // The constraint is ignored, so every item stays.
            result.values = items;
            result.count = items.size();
            return result;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Only refreshes the views. The data is left as it is.
            notifyDataSetChanged();
        }
    }

    @Override
    public void clear() {
        items.clear();
        super.clear();
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // The drop-down rows use the same layout and binding as the normal rows.
        return getView(position, convertView, parent);
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    @Override
    public View getView(int i, View v, ViewGroup vg) {
        View rowView;
        DropDownViewHolder viewHolder;
        // A new row is inflated and given a holder. A recycled row reuses the holder stored in its
        // tag.
        if (v == null) {
            rowView = LayoutInflater.from(vg.getContext()).inflate(R.layout.search_city_row, vg, false);
            viewHolder = new DropDownViewHolder(rowView);
            rowView.setTag(viewHolder);
        }else {
            rowView = v;
            viewHolder = (DropDownViewHolder) rowView.getTag();
        }
        // Refreshed on every bind, so a recycled row reports its current position when clicked.
        viewHolder.position = i;
        viewHolder.mainText.setVisibility(isLoading ? View.GONE : View.VISIBLE);
        viewHolder.bottomText.setVisibility(isLoading ? View.GONE : View.VISIBLE);
        viewHolder.progressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        viewHolder.divider.setVisibility(isLoading ? View.GONE : View.VISIBLE);
        if (!isLoading) {
            BelsatroCityData cityData = getItem(i);
            // The null check covers the placeholder row that setLoading adds.
            if (cityData != null) {
                viewHolder.mainText.setText(cityData.getName());
                // Shows, for example, the country code and the state's full name joined by a comma
                // and a space.
                viewHolder.bottomText.setText(String.format("%s, %s",
                        cityData.getCountryCode(), cityData.getState_full_name()));
            }
        }
        return rowView;
    }

    public void setClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Turning loading on clears the list and adds one null row so the progress bar has a row to
     * appear in. Turning it off leaves the rows as they are, so callers clear first to remove the
     * placeholder.
     */
    public void setLoading(boolean loading) {
        if (loading) {
            // A single placeholder row shows the progress bar
            this.clear();
            this.add(null);
        }
        isLoading = loading;
    }

    @Override
    public void add(BelsatroCityData object) {
        items.add(object);
        super.add(object);
    }

    @Override
    public void addAll(BelsatroCityData ... items) {
        this.items.addAll(Arrays.asList(items));
        super.addAll(items);
    }

    @Override
    public void addAll(Collection<? extends BelsatroCityData> collection) {
        this.items.addAll(collection);
        super.addAll(collection);
    }

    protected class DropDownViewHolder {

        protected TextView mainText;
        protected TextView bottomText;
        protected View divider;
        protected ProgressBar progressBar;
        protected int position = 0;

        private DropDownViewHolder(View view) {
            // The click is handled on the row's root view rather than by the list. It goes through
            // the holder, so it uses the stored position.
            view.findViewById(R.id.search_city_row_root).setOnClickListener(onClickListener);
            mainText = view.findViewById(R.id.search_city_row_main_text);
            bottomText = view.findViewById(R.id.search_city_row_bottom_text);
            divider = view.findViewById(R.id.search_city_row_divider);
            progressBar = view.findViewById(R.id.search_city_row_progressbar);
        }

        private View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isLoading && onItemClickListener != null) {
                    // The parent argument is null and the id is the same as the position, so the
                    // receiving listener can rely only on the position.
                    onItemClickListener.onItemClick(null, v, position, position);
                }
            }
        };
    }
}
