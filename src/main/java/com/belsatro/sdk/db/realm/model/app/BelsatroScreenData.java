/*
 * Maps one app screen's layout settings, keyed by screen_key, between the server's JSON and Realm.
 * readScreenData turns a JSON object into a new unmanaged screen and copies each nested
 * navigation, toolbar, style and ad object into Realm as it goes. Realm requires an open write
 * transaction for those copy calls, and the caller still has to store the returned screen itself.
 * getScreen later looks up a stored screen by key, and the getters expose its parts, with
 * custom_data reparsed on every read.
 */
package com.belsatro.sdk.db.realm.model.app;

import com.belsatro.sdk.db.realm.model.DataUpdateInterface;
import com.belsatro.sdk.db.realm.model.ActiveDataHelper;
import com.belsatro.sdk.db.realm.model.article.BelsatroAdData;
import com.belsatro.sdk.db.realm.model.article.BelsatroStyle;
import com.belsatro.sdk.service.log.QLog;
import com.belsatro.sdk.util.engine.BelsatroUtil;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmQuery;
import io.realm.annotations.PrimaryKey;

import java.util.Date;
import java.util.Map;

import com.google.gson.JsonObject;
import com.google.gson.JsonElement;

import org.json.JSONException;
import org.json.JSONObject;

import com.google.gson.stream.JsonReader;

public class BelsatroScreenData extends RealmObject
		implements DataUpdateInterface {

	private static final String TAG = "BelsatroScreenData";

	/**
	 * Primary key: at most one stored screen per key, which is why getScreen can take the first
	 * match.
	 */
	@PrimaryKey
	private String screen_key;

	/**
	 * readScreenData upserts the ads with copyToRealmOrUpdate, while it inserts the other nested
	 * objects below as new ones with copyToRealm.
	 */
	private BelsatroAdData ad_top, ad_over, ad_bottom;
	private BelsatroNavigationData default_nav_item;
	private BelsatroNavigationData top_left_button, top_right_button;
	private BelsatroNavigationBlockData bottom_nav, top_nav, menu_nav;
	private BelsatroToolbarData toolbar;

	private BelsatroStyle style;

	// Stored as JSON text, parsed on read
	private String custom_data;

	private String title;
	private boolean full_screen, swipe_to_close;
	/**
	 * Set by readScreenData to the time of parsing and returned through DataUpdateInterface.
	 */
	private Date internalUpdateTime;

	/**
	 * Returns the stored screen whose primary key equals screen_key, or null when none is stored,
	 * since findFirst yields null when nothing matches.
	 */
	public static BelsatroScreenData getScreen(Realm realm, String screen_key) {
		RealmQuery<BelsatroScreenData> query = realm.where(BelsatroScreenData.class)
				.equalTo("screen_key", screen_key);
		return query.findFirst();
	}

	/**
	 * Parses the raw JSON and delegates, so its null handling comes from the JsonObject
	 * overload.
	 */
	public static BelsatroScreenData readScreenData(Realm realm, JsonReader obj) {
		JsonObject jsonObject = BelsatroUtil.api().readJsonObject(obj);
		return readScreenData(realm, jsonObject);
	}

	public static BelsatroScreenData readScreenData(Realm realm, JsonObject obj) {
		if (obj == null) { return null; }

		// Store the key
		JsonElement key = obj.get("screen_key");
		// obj.get gives null only when the member is absent, so a JSON object without a screen_key
		// yields no screen and null is returned.
		if (key == null) { return null; }
		String screenKey = key.getAsString();

		// Standard init
		BelsatroScreenData screen = new BelsatroScreenData();
		screen.setScreen_key(screenKey);
		// Stamps the moment of this parse, not any time sent by the server.
		screen.setInternalUpdateTime(new Date());

		// Read all fields
		for (Map.Entry<String, JsonElement> entry : obj.entrySet()) {
			// Each known key sets one field. Unknown keys are skipped, and absent keys leave the
			// field at its default of null or false. A value of the wrong JSON type makes the Gson
			// getAs call throw, which ends the whole read.
			switch (entry.getKey()) {
				case "top_left_button":
					// The parsed navigation object is inserted as a new Realm object, and the
					// managed copy that copyToRealm returns is what the screen keeps.
					screen.setTop_left_button(realm.copyToRealm(BelsatroNavigationData.readNavigation(realm, entry.getValue().getAsJsonObject())));
					break;
				case "custom_data":
					// Only a JSON object is accepted here, and its serialized text becomes the
					// stored value.
					screen.setCustom_data(entry.getValue().getAsJsonObject().toString());
					break;
				case "bottom_nav":
					screen.setBottom_nav(realm.copyToRealm(BelsatroNavigationBlockData.readNavigationBlock(realm, entry.getValue().getAsJsonObject())));
					break;
				case "ad_top":
					// copyToRealmOrUpdate replaces an ad already stored under the same primary key
					// instead of adding a second copy.
					screen.setAd_top(realm.copyToRealmOrUpdate(BelsatroAdData.readAdData(realm, entry.getValue().getAsJsonObject())));
					break;
				case "swipe_to_close":
					screen.setSwipe_to_close(entry.getValue().getAsBoolean());
					break;
				case "ad_over":
					screen.setAd_over(realm.copyToRealmOrUpdate(BelsatroAdData.readAdData(realm, entry.getValue().getAsJsonObject())));
					break;
				case "toolbar":
					screen.setToolbar(realm.copyToRealm(BelsatroToolbarData.readToolbarData(realm, entry.getValue().getAsJsonObject())));
					break;
				case "top_nav":
					screen.setTop_nav(realm.copyToRealm(BelsatroNavigationBlockData.readNavigationBlock(realm, entry.getValue().getAsJsonObject())));
					break;
				case "full_screen":
					screen.setFull_screen(entry.getValue().getAsBoolean());
					break;
				case "menu_nav":
					screen.setMenu_nav(realm.copyToRealm(BelsatroNavigationBlockData.readNavigationBlock(realm, entry.getValue().getAsJsonObject())));
					break;
				case "top_right_button":
					screen.setTop_right_button(realm.copyToRealm(BelsatroNavigationData.readNavigation(realm, entry.getValue().getAsJsonObject())));
					break;
				case "style":
					screen.setStyle(realm.copyToRealm(BelsatroStyle.readStyle(realm, entry.getValue().getAsJsonObject())));
					break;
				case "title":
					screen.setTitle(entry.getValue().getAsString());
					break;
				case "ad_bottom":
					screen.setAd_bottom(realm.copyToRealmOrUpdate(BelsatroAdData.readAdData(realm, entry.getValue().getAsJsonObject())));
					break;
				case "default_nav_item":
					screen.setDefault_nav_item(realm.copyToRealm(BelsatroNavigationData.readNavigation(realm, entry.getValue().getAsJsonObject())));
					break;
			}
		}
		// The screen itself is still unmanaged; only its nested objects are already in Realm.
		return screen;
	}

	public BelsatroAdData getAd_bottom() {
		return ad_bottom;
	}

	public BelsatroAdData getAd_over() {
		return ad_over;
	}

	public BelsatroAdData getAd_top() {
		return ad_top;
	}


	public BelsatroNavigationBlockData getBottom_nav() {
		return bottom_nav;
	}

	/**
	 * Builds a new org.json JSONObject from the stored text on each call, so edits to the result
	 * are not saved. Returns null when no custom data was set or when the text fails to parse, and
	 * logs a warning in the latter case.
	 */
	public JSONObject getCustom_data() {
		try {
			if (custom_data == null) { return null; }
			return new JSONObject(custom_data);
		} catch (JSONException e) {
			QLog.w(TAG, "Unable to make custom data JSON");
		}
		return null;
	}

	/**
	 * With default_nav_item null and bottom_nav listing A then B, A is returned. A set default
	 * always wins, and a missing or empty bottom_nav leaves the result null.
	 */
	public BelsatroNavigationData getDefault_nav_item() {
		// Fall back to the first bottom navigation item
		if (default_nav_item == null && ( bottom_nav != null && !bottom_nav.getNav_list().isEmpty()) ) {
			return bottom_nav.getNav_list().get(0);
		}

		return default_nav_item;
	}

	@Override
	public Date getInternalUpdateTime() {
		return internalUpdateTime;
	}

	/**
	 * ActiveDataHelper computes both active-data answers from this screen; neither is stored in
	 * it.
	 */
	@Override
	public Date getInternalActiveUpdateTime() {
		return ActiveDataHelper.getInternalActiveUpdateTime(this);
	}

	@Override
	public boolean hasActiveData() {
		return ActiveDataHelper.hasActiveData(this);
	}

	public BelsatroNavigationBlockData getMenu_nav() {
		return menu_nav;
	}

	public String getScreen_key() {
		return screen_key;
	}

	public BelsatroStyle getStyle() {
		return style;
	}

	public String getTitle() {
		return title;
	}

	public BelsatroToolbarData getToolbar() {
		return toolbar;
	}

	public BelsatroNavigationData getTop_left_button() {
		return top_left_button;
	}

	public BelsatroNavigationBlockData getTop_nav() {
		return top_nav;
	}

	public BelsatroNavigationData getTop_right_button() {
		return top_right_button;
	}

	public boolean isFull_screen() {
		return full_screen;
	}

	public boolean isSwipe_to_close() {
		return swipe_to_close;
	}

	public void setAd_bottom(BelsatroAdData ad_bottom) {
		this.ad_bottom = ad_bottom;
	}

	public void setAd_over(BelsatroAdData ad_over) {
		this.ad_over = ad_over;
	}

	public void setAd_top(BelsatroAdData ad_top) {
		this.ad_top = ad_top;
	}

	public void setBottom_nav(BelsatroNavigationBlockData bottom_nav) {
		this.bottom_nav = bottom_nav;
	}

	public void setCustom_data(String custom_data) {
		this.custom_data = custom_data;
	}

	public void setDefault_nav_item(BelsatroNavigationData default_nav_item) {
		this.default_nav_item = default_nav_item;
	}

	public void setFull_screen(boolean full_screen) {
		this.full_screen = full_screen;
	}

	@Override
	public void setInternalUpdateTime(Date date) {
		this.internalUpdateTime = date;
	}

	public void setMenu_nav(BelsatroNavigationBlockData menu_nav) {
		this.menu_nav = menu_nav;
	}

	public void setScreen_key(String screen_key) {
		this.screen_key = screen_key;
	}

	public void setStyle(BelsatroStyle style) {
		this.style = style;
	}

	public void setSwipe_to_close(boolean swipe_to_close) {
		this.swipe_to_close = swipe_to_close;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setToolbar(BelsatroToolbarData toolbar) {
		this.toolbar = toolbar;
	}

	public void setTop_left_button(BelsatroNavigationData top_left_button) {
		this.top_left_button = top_left_button;
	}

	public void setTop_nav(BelsatroNavigationBlockData top_nav) {
		this.top_nav = top_nav;
	}

	public void setTop_right_button(BelsatroNavigationData top_right_button) {
		this.top_right_button = top_right_button;
	}
}
