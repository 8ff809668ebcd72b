// Stand-in for Firebase Performance Monitoring's OkHttp wrapper
// (com.google.firebase.perf.network.FirebasePerfOkHttpClient). No performance service exists here,
// so execute hands the call on to OkHttp without tracing it.
package com.google.firebase.perf.network;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public class FirebasePerfOkHttpClient {

    private FirebasePerfOkHttpClient() {}

    public static Response execute(Call call) throws IOException {
        return call.execute();
    }
}
