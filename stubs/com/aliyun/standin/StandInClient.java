// Stand-in base of the Aliyun facebody and videoenhan clients, which cannot run here (their upload
// calls need Aliyun's open platform and OSS): each call is POSTed as JSON to the configured
// endpoint (the local server) + "/" + its action.
package com.aliyun.standin;

import android.util.Base64;

import com.aliyun.teaopenapi.models.Config;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public abstract class StandInClient {

    private static final Gson GSON = new Gson();
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    protected final Config config;

    protected StandInClient(Config config) {
        this.config = config;
    }

    /** POSTs body as JSON to endpoint + "/" + action; returns the text, throws on a non-2xx status. */
    protected String post(String action, Object body) throws IOException {
        // config.protocol is not read, so an endpoint without a scheme always gets https.
        String endpoint = config.endpoint.contains("://") ? config.endpoint : "https://" + config.endpoint;
        Request request = new Request.Builder().url(endpoint + "/" + action)
                .post(RequestBody.create(JSON, GSON.toJson(body))).build();
        try (Response response = CLIENT.newCall(request).execute()) {
            String text = response.body() != null ? response.body().string() : "";
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + ": " + text);
            }
            return text;
        }
    }

    /** Reads the stream fully, closes it, and returns its base64 (no line breaks). */
    protected static String base64(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = input.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        }
    }

    protected static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }
}
