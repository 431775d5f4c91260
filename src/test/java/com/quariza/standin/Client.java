// Test helper of the stand-in tests: an OkHttp client with a bearer token and JSON/form calls.
package com.quariza.standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** Test client: a plain OkHttpClient built after StandInHosts.install(), as the app builds its own; the calls name the real *.example URLs. */
final class Client {
    final OkHttpClient http = new OkHttpClient.Builder().readTimeout(10, TimeUnit.SECONDS).build();
    String token = "";
    int status;

    JsonObject call(String method, String url, RequestBody body) throws Exception {
        Request.Builder b = new Request.Builder().url(url).header("Authorization", "Bearer " + token);
        b.method(method, body == null && (method.equals("POST") || method.equals("PUT")) ? RequestBody.create(new byte[0]) : body);
        try (Response r = http.newCall(b.build()).execute()) {
            status = r.code();
            String text = r.body().string();
            return text.startsWith("{") ? JsonParser.parseString(text).getAsJsonObject() : new JsonObject();
        }
    }

    JsonObject form(String method, String url, String... kv) throws Exception {
        FormBody.Builder f = new FormBody.Builder();
        for (int i = 0; i < kv.length; i += 2) f.add(kv[i], kv[i + 1]);
        return call(method, url, f.build());
    }

    JsonObject json(String method, String url, JsonObject body) throws Exception {
        return call(method, url, RequestBody.create(body.toString(), MediaType.get("application/json")));
    }
}
