// Stand-in for the unserved EasyHttp library: the global setup (default server, shared params,
// one OkHttpClient), written from this app's calls.
package com.hjq.http;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.OkHttpClient;

public final class EasyConfig {

    private static final EasyConfig INSTANCE = new EasyConfig();

    private final OkHttpClient client = new OkHttpClient();
    private final Map<String, String> params = new ConcurrentHashMap<>();
    private volatile String server;

    /**
     * Gives a config before any setup; the library throws then.
     */
    public static EasyConfig getInstance() {
        return INSTANCE;
    }

    public EasyConfig setServer(String server) {
        this.server = server;
        return this;
    }

    public String getServer() {
        return server;
    }

    /** The shared params; they are read by the requests themselves, not added to each request. */
    public Map<String, String> getParams() {
        return params;
    }

    /** A null value removes the key. */
    public EasyConfig addParam(String key, String value) {
        if (value != null) {
            params.put(key, value);
        } else {
            params.remove(key);
        }
        return this;
    }

    public OkHttpClient getClient() {
        return client;
    }
}
