package com.belsatro.sdk.util.engine;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;

import java.util.Map;

/**
 * JSON and url helpers for server data.
 */
public class ApiUtilEngine {

    ApiUtilEngine() {
    }

    /**
     * Reads exactly the next value from the reader. Null for a null reader or when that value is
     * not an object (e.g. JSON null).
     */
    @Nullable
    public JsonObject readJsonObject(@Nullable JsonReader reader) {
        if (reader == null) {
            return null;
        }
        JsonElement element = JsonParser.parseReader(reader);
        return element.isJsonObject() ? element.getAsJsonObject() : null;
    }

    /**
     * Appends the parameters (encoded) to the url's query.
     */
    public String addUrlParams(String url, @Nullable Map<String, String> params) {
        Uri.Builder builder = Uri.parse(url).buildUpon();
        appendParams(builder, params);
        return builder.build().toString();
    }

    /**
     * scheme://host/path?params, each part encoded.
     */
    public String makeUrl(String scheme, String host, String path, @Nullable Map<String, String> params) {
        Uri.Builder builder = new Uri.Builder()
                .scheme(scheme)
                .authority(host)
                .path(path);
        appendParams(builder, params);
        return builder.build().toString();
    }

    private static void appendParams(Uri.Builder builder, @Nullable Map<String, String> params) {
        if (params == null) {
            return;
        }
        for (Map.Entry<String, String> param : params.entrySet()) {
            builder.appendQueryParameter(param.getKey(), param.getValue());
        }
    }
}
