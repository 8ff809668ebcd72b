/*
 * Holds the texts, identifiers, analytics tags and images used to share the app, read from one
 * JSON object into Realm. readData lets the expose-aware Gson parser fill the string fields. It
 * then walks the same JSON for the icon and image, upserts them into Realm and attaches them to
 * the unmanaged settings object it returns.
 */
package com.belsatro.sdk.db.realm.model.app;

import com.belsatro.sdk.db.realm.BelsatroRealm;
import com.belsatro.sdk.db.realm.model.BelsatroImageData;

import io.realm.Realm;
import io.realm.RealmObject;

import java.util.Map;

import com.google.gson.JsonObject;
import com.google.gson.JsonElement;

import com.google.gson.annotations.Expose;

public class BelsatroShareSettings extends RealmObject {

	@Expose private String share_button_text;
	@Expose private String title;
	@Expose private String description;
	@Expose private String web_url;

	@Expose private String dynamic_link_host;
	@Expose private String ios_store_id, ios_app_id, android_app_id;

	@Expose private String analytics_source, analytics_medium, analytics_campaign;

	private BelsatroImageData image, icon;

	/**
	 * Returns null for a null object. Any other object yields settings even if none of its keys
	 * match, and the unmatched fields stay null.
	 */
	public static BelsatroShareSettings readData(Realm realm, JsonObject obj) {
		if (obj == null) { return null; }
		// The parser fills only the @Expose members. The loop below works on the object it
		// returns.
		BelsatroShareSettings settings = BelsatroRealm.getExposeGsonParser().fromJson(obj, BelsatroShareSettings.class);
		// Images are not exposed fields and are read separately
		for (Map.Entry<String, JsonElement> entry : obj.entrySet()) {
			// Only icon and image are handled here; the parser already filled the string members,
			// so their keys fall through. Each image is stored with copyToRealmOrUpdate, which
			// needs an open write transaction and replaces an image already stored under the same
			// primary key.
			switch (entry.getKey()) {
				case "icon":
					settings.setIcon(realm.copyToRealmOrUpdate(BelsatroImageData.readSingleImage(realm, entry.getValue().getAsJsonObject())));
					break;
				case "image":
					settings.setImage(realm.copyToRealmOrUpdate(BelsatroImageData.readSingleImage(realm, entry.getValue().getAsJsonObject())));
					break;
			}
		}
		// The result is unmanaged; only the two images are already in Realm.
		return settings;
	}

	public String getAnalytics_campaign() {
		return analytics_campaign;
	}
	public String getAnalytics_medium() {
		return analytics_medium;
	}
	public String getAnalytics_source() {
		return analytics_source;
	}

	public String getAndroid_app_id() {
		return android_app_id;
	}

	public String getDescription() {
		return description;
	}

	public String getDynamic_link_host() {
		return dynamic_link_host;
	}

	public BelsatroImageData getIcon() {
		return icon;
	}

	public BelsatroImageData getImage() {
		return image;
	}

	public String getIos_app_id() {
		return ios_app_id;
	}

	public String getIos_store_id() {
		return ios_store_id;
	}

	public String getShare_button_text() {
		return share_button_text;
	}

	public String getTitle() {
		return title;
	}

	public String getWeb_url() {
		return web_url;
	}

	public void setAnalytics_campaign(String analytics_campaign) {
		this.analytics_campaign = analytics_campaign;
	}

	public void setAnalytics_medium(String analytics_medium) {
		this.analytics_medium = analytics_medium;
	}

	public void setAnalytics_source(String analytics_source) {
		this.analytics_source = analytics_source;
	}

	public void setAndroid_app_id(String android_app_id) {
		this.android_app_id = android_app_id;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setDynamic_link_host(String dynamic_link_host) {
		this.dynamic_link_host = dynamic_link_host;
	}

	public void setIcon(BelsatroImageData icon) {
		this.icon = icon;
	}

	public void setImage(BelsatroImageData image) {
		this.image = image;
	}

	public void setIos_app_id(String ios_app_id) {
		this.ios_app_id = ios_app_id;
	}

	public void setIos_store_id(String ios_store_id) {
		this.ios_store_id = ios_store_id;
	}

	public void setShare_button_text(String share_button_text) {
		this.share_button_text = share_button_text;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setWeb_url(String web_url) {
		this.web_url = web_url;
	}
}
