/*
 * Wraps an OkHttp response body in a Gson JsonReader, decoding gzip when the Content-Encoding
 * header asks for it. It keeps the response, stream and reader so closeOpenResources can release
 * them after the caller has finished reading.
 */
package com.belsatro.sdk.service.web.ok;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;

import com.belsatro.sdk.util.engine.BelsatroUtil;

import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;

import okhttp3.Response;

import com.google.gson.stream.JsonReader;

public class OkJsonReaderHandler extends OkResponseHandler<JsonReader> {

    private JsonReader reader;
    private Response response;
    private InputStreamReader is;

    public OkJsonReaderHandler() {

    }

    @Override
    @CallSuper
    public void closeOpenResources() {
        BelsatroUtil.file().close(is, reader);
        if (response != null) {
            BelsatroUtil.file().close(response);
        }
        response = null;
    }

    @Override
    public JsonReader handleResponse(@NonNull Response response) {
        try {
            String contentEncoding = response.header("Content-Encoding");
            // The header is compared case-insensitively; any other encoding is read as plain
            // UTF-8.
            if (contentEncoding != null && contentEncoding.equalsIgnoreCase("gzip")) {
                is = new InputStreamReader(new GZIPInputStream(response.body().byteStream()), StandardCharsets.UTF_8);
            } else {
                is = new InputStreamReader(response.body().byteStream(), StandardCharsets.UTF_8);
            }
            reader = new JsonReader(is);
        } catch (IOException e) {
            w(e, "Error getting input stream");
        }

        // The response is kept even when opening the stream fails, so closeOpenResources still
        // closes it.
        this.response = response;

        return reader;
    }
}
