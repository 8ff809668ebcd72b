/*
 * Reads a splash screen description (target screen key, image, style and article) from JSON into
 * an unmanaged Realm object. Both readSingleSplashData overloads end in the JsonObject one. That
 * overload inserts the nested objects into Realm as it reads them, so it must run inside a write
 * transaction.
 */
package com.belsatro.sdk.db.realm.model.app;

import com.belsatro.sdk.db.realm.model.BelsatroImageData;
import com.belsatro.sdk.db.realm.model.article.BelsatroArticleData;
import com.belsatro.sdk.db.realm.model.article.BelsatroStyle;
import com.belsatro.sdk.util.engine.BelsatroUtil;

import io.realm.Realm;
import io.realm.RealmObject;

import java.util.Map;

import com.google.gson.JsonObject;
import com.google.gson.JsonElement;

import com.google.gson.stream.JsonReader;

public class BelsatroSplashData extends RealmObject {

	/**
	 * A plain field here, not a primary key; it is only copied from the JSON.
	 */
	private String screen_key;
	private BelsatroImageData image;
	private BelsatroStyle style;
	private BelsatroArticleData article;

	public static BelsatroSplashData readSingleSplashData(Realm realm, JsonReader obj) {
		JsonObject jsonObject = BelsatroUtil.api().readJsonObject(obj);
		return readSingleSplashData(realm, jsonObject);
	}

	public static BelsatroSplashData readSingleSplashData(Realm realm, JsonObject obj) {
		// No key is required here: an empty object still yields a splash with all fields null.
		// Article and image are upserted with copyToRealmOrUpdate, while style is inserted as a
		// new object with copyToRealm.
		if (obj == null) { return null; }
		BelsatroSplashData splash = new BelsatroSplashData();
		for (Map.Entry<String, JsonElement> entry : obj.entrySet()) {
			switch (entry.getKey()) {
				case "screen_key":
					splash.setScreen_key(entry.getValue().getAsString());
					break;
				case "article":
					splash.setArticle(realm.copyToRealmOrUpdate(BelsatroArticleData.readSingleArticle(realm, entry.getValue().getAsJsonObject())));
					break;
				case "image":
					splash.setImage(realm.copyToRealmOrUpdate(BelsatroImageData.readSingleImage(realm, entry.getValue().getAsJsonObject())));
					break;
				case "style":
					splash.setStyle(realm.copyToRealm(BelsatroStyle.readStyle(realm, entry.getValue().getAsJsonObject())));
					break;
			}
		}
		return splash;
	}

	public BelsatroArticleData getArticle() {
		return article;
	}

	public BelsatroImageData getImage() {
		return image;
	}

	public String getScreen_key() {
		return screen_key;
	}

	public BelsatroStyle getStyle() {
		return style;
	}

	public void setArticle(BelsatroArticleData article) {
		this.article = article;
	}

	public void setImage(BelsatroImageData image) {
		this.image = image;
	}

	public void setScreen_key(String screen_key) {
		this.screen_key = screen_key;
	}

	public void setStyle(BelsatroStyle style) {
		this.style = style;
	}
}
