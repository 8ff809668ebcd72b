/*
 * A compound view for typing a city name and picking a match from a drop-down list. Each edit
 * cancels any pending search and, unless the text equals the selected city's name, shows a loading
 * row and schedules a search 600 ms later on the main thread. The search sends a SearchCityRequest
 * through BelsatroApi. When the request finishes, the view queries the local Realm for cities
 * whose name contains the text, fills the adapter, and picks a city automatically when one result
 * is found or one scores close enough. The selection lives in one field, and every call that sets
 * it is reported to the listener, including a set to null.
 */
package com.belsatro.sdk.util.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.belsatro.sdk.R;
import com.belsatro.sdk.db.realm.BelsatroRealmHelper;
import com.belsatro.sdk.db.realm.model.location.BelsatroCityData;
import com.belsatro.sdk.service.log.QLog;
import com.belsatro.sdk.service.web.ok.BelsatroApi;
import com.belsatro.sdk.service.web.request.location.SearchCityRequest;
import com.belsatro.sdk.util.engine.BelsatroUtil;
import com.belsatro.sdk.util.view.InstantAutoComplete;

import io.realm.Case;

import java.util.List;

public class CitySearchView extends FrameLayout {

    private static final String TAG = "CitySearchView";

    private InstantAutoComplete autoCompleteText;
    private SearchCityDropDownAdapter cityAdapter;
    /**
     * Null means no city is chosen. The text watcher clears it as soon as the text stops equalling
     * the city's name.
     */
    private BelsatroCityData selectedCity;
    private String searchString = null;
    private onCitySelectedListener selectCityListener;
    /**
     * Bound to the main looper, so the debounced search runs on the UI thread and removeCallbacks
     * can cancel it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public CitySearchView(Context context) {
        super(context);
        init(context);
    }

    public CitySearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CitySearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private TextWatcher cityTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Cancelling first means only the last edit in a burst of typing within 600 ms starts
            // a request.
            handler.removeCallbacks(search);

            if (TextUtils.isEmpty(s)) {
                // With a null city nothing in the UI changes, so the only effect is that the
                // listener is told the selection is gone.
                setSelectedCity(null);
            } else if (selectedCity != null && !s.toString().equals(selectedCity.getName())) {
                // Text edited away from the selected city's name drops that city.
                setSelectedCity(null, false);
            }

            // The selection may have just been cleared above. Text equal to the selected name,
            // such as text written by setSelectedCity, does not trigger a new search.
            if (s.length() > 0 && (selectedCity == null || !s.toString().equals(selectedCity.getName()))) {
                cityAdapter.setLoading(true);
                cityAdapter.notifyDataSetChanged();
                // Debounce typing before starting a search
                handler.postDelayed(search, 600);
            } else {
                // Reached for empty text or text matching the selection. This drops both the
                // result rows and the loading placeholder.
                cityAdapter.clear();
                cityAdapter.setLoading(false);
                cityAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Keeps the item with the largest stringDistance score and returns it only if that score is
     * above 0.85. The comparison is strict, so ties keep the earlier item and items scoring 0 are
     * never picked. Example: scores 0.6, 0.9, 0.9 return the second item. A single score of 0.8
     * returns null and logs a warning.
     */
    private BelsatroCityData getBestMatchingCity(String searchString, List<BelsatroCityData> list) {
        double bestMatch = 0;
        BelsatroCityData bestItem = null;

        for (BelsatroCityData item : list) {
            final double stringDistance = BelsatroUtil.text().stringDistance(searchString, item.getName());
            if (stringDistance > bestMatch) {
                bestMatch = stringDistance;
                bestItem = item;
            }
        }
        // Only accept a match that is similar enough to the search string
        if (bestItem != null && bestMatch > 0.85) {
            QLog.d(TAG, "bestMatch[%.2f]: %s", bestMatch, bestItem.getName());
            return bestItem;
        }
        if (bestItem != null) {
            QLog.w(TAG, "not good enough distance[%.2f]: %s", bestMatch, bestItem.getName());
        }
        return null;
    }

    private void init(Context context) {
        // Attaching to this view makes the layout's children children of this FrameLayout, which
        // must happen before findViewById.
        LayoutInflater.from(getContext()).inflate(R.layout.location_select_layout, this, true);
        autoCompleteText = findViewById(R.id.autocomplete_text);
        autoCompleteText.setFilterEnabled(false);
        autoCompleteText.addTextChangedListener(cityTextWatcher);
        cityAdapter = new SearchCityDropDownAdapter(getContext());
        // The field initializers for this listener and the text watcher have already run when init
        // is called from a constructor, so neither is null here.
        cityAdapter.setClickListener(onCitySelectedListener);
        autoCompleteText.setAdapter(cityAdapter);
    }

    public InstantAutoComplete getAutoCompleteText() {
        return autoCompleteText;
    }

    public BelsatroCityData getSelectedCity() {
        return selectedCity;
    }

    /**
     * Setting the text fires the watcher, which starts a debounced search. Passing null clears the
     * text and therefore the selection.
     */
    public void guessCity(String text) {
        if (text != null) {
            this.autoCompleteText.setText(text);
        } else {
            this.autoCompleteText.setText("");
        }
    }

    public void setSelectCityListener(onCitySelectedListener selectCityListener) {
        this.selectCityListener = selectCityListener;
    }

    public void setSelectedCity(BelsatroCityData selectedCity) {
        setSelectedCity(selectedCity, true);
    }

    /**
     * Clicks reach this listener through the adapter's row click handler, which ignores them while
     * the adapter is loading.
     */
    private AdapterView.OnItemClickListener onCitySelectedListener = (parent, view, position, id) -> setSelectedCity(cityAdapter.getItem(position));

    public interface onCitySelectedListener{
        void onCitySelected(BelsatroCityData data);
    }

    /**
     * The field is assigned before setText on purpose. When setText re-fires the watcher, the text
     * already equals the selected name, so the watcher clears the list instead of searching again.
     * Callers pass updateUi false when the typed text should stay as it is.
     */
    private void setSelectedCity(BelsatroCityData selectedCity, boolean updateUi) {
        this.selectedCity = selectedCity;
        if (selectedCity != null && updateUi) {
            autoCompleteText.setText(selectedCity.getName());
            // Puts the cursor after the inserted name.
            autoCompleteText.setSelection(selectedCity.getName().length());
            cityAdapter.clear();
        }
        if (selectCityListener != null) {
            selectCityListener.onCitySelected(this.selectedCity);
        }
    }

    private void updateContent() {
        // Uses the text at the moment the request finishes, not the text that started the search.
        final String searchString = this.autoCompleteText.getText().toString();
        BelsatroRealmHelper.transaction(realm -> {
            // copyFromRealm gives unmanaged copies, so the adapter holds plain objects rather than
            // live Realm results.
            List<BelsatroCityData> cityDatas = realm.copyFromRealm(realm.where(BelsatroCityData.class)
                    .contains("name",searchString, Case.INSENSITIVE)
                    .findAll());
            cityAdapter.clear();
            cityAdapter.setLoading(false);
            cityAdapter.addAll(cityDatas);
            autoCompleteText.setAdapter(cityAdapter);
            cityAdapter.notifyDataSetChanged();
            // One result is selected and its name replaces the text. With several results, the
            // best match or null is set without touching the text. With zero results, the
            // selection stays as it was.
            if (cityDatas.size() == 1) {
                setSelectedCity(cityDatas.get(0));
            } else if (cityDatas.size() > 0) {
                setSelectedCity(getBestMatchingCity(searchString, cityDatas), false);
            }
        }).runOnUiThread();
    }

    private Runnable search = new Runnable() {
        @Override
        public void run() {
            searchString = autoCompleteText.getText().toString();
            // Skips the request if the text was cleared or a city was selected during the delay.
            if (!TextUtils.isEmpty(searchString) && selectedCity == null) {
                BelsatroApi.getInstance().runCommand(new SearchCityRequest(searchString) {
                    @Override
                    public void onAfterRequest(boolean success) {
                        super.onAfterRequest(success);
                        // Runs whether or not the request succeeded, so local data is still shown.
                        CitySearchView.this.updateContent();
                    }
                });
            }
        }
    };

}
