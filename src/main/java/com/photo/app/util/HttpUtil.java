package com.photo.app.util;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 同步 HTTP 请求
 */
public final class HttpUtil {

    /**
     * One shared client, so every call reuses its connection pool.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private HttpUtil() {
    }

    /**
     * Synchronous POST of a UTF-8 body to url?access_token=token; returns the body text whatever
     * the status, throws on I/O failure.
     */
    public static String post(String url, String accessToken, String contentType, String body) throws Exception {
        // The token is appended as it is: after & when url already has a query, else after ?.
        String fullUrl = url + (url.contains("?") ? "&" : "?") + "access_token=" + accessToken;
        MediaType type = MediaType.get(contentType + "; charset=utf-8");
        Request request = new Request.Builder().url(fullUrl).post(RequestBody.create(type, body)).build();
        // Closing the response releases its connection, even when reading the body throws.
        try (Response response = CLIENT.newCall(request).execute()) {
            return response.body() != null ? response.body().string() : "";
        }
    }
}
