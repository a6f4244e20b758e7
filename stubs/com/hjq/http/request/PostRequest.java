// Stand-in for the unserved EasyHttp library: a POST built from an IRequestApi, sent on okhttp3,
// with the result parsed by Gson into the listener's generic type.
package com.hjq.http.request;

import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.hjq.http.EasyConfig;
import com.hjq.http.EasyHttp;
import com.hjq.http.body.JsonBody;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestServer;
import com.hjq.http.listener.OnHttpListener;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class PostRequest {

    private static final Gson GSON = new Gson();

    private final LifecycleOwner owner;
    private IRequestApi api;
    private Map<String, String> json;
    private RequestBody body;

    public PostRequest(LifecycleOwner owner) {
        this.owner = owner;
    }

    public PostRequest api(IRequestApi api) {
        this.api = api;
        return this;
    }

    public PostRequest json(Map<String, String> map) {
        this.json = map;
        return this;
    }

    public PostRequest body(RequestBody body) {
        this.body = body;
        return this;
    }

    /**
     * Sends the request: onStart, then onSucceed or onFail, then onEnd, all on the main looper.
     */
    public <T> void request(OnHttpListener<T> listener) {
        String host = api instanceof IRequestServer ? ((IRequestServer) api).getHost() : EasyConfig.getInstance().getServer();
        Call call = EasyConfig.getInstance().getClient().newCall(
                new Request.Builder().url(host + api.getApi()).post(buildBody()).build());
        Type type = resultType(listener.getClass());
        EasyHttp.runOnMain(owner, () -> listener.onStart(call));
        // The call is not cancelled when the owner is destroyed; only the callbacks are dropped.
        // EasyHttp itself cancels a request when its owner is destroyed.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                finish(e, null);
            }

            @Override
            public void onResponse(Call c, Response response) {
                try {
                    String text = response.body() != null ? response.body().string() : "";
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code() + ": " + text);
                    }
                    @SuppressWarnings("unchecked")
                    T result = type == String.class ? (T) text : GSON.fromJson(text, type);
                    finish(null, result);
                } catch (Exception e) {
                    finish(e, null);
                }
            }

            private void finish(Exception error, T result) {
                EasyHttp.runOnMain(owner, () -> {
                    if (error != null) {
                        listener.onFail(error);
                    } else {
                        listener.onSucceed(result);
                    }
                    listener.onEnd(call);
                });
            }
        });
    }

    private RequestBody buildBody() {
        if (body != null) {
            return body;
        }
        if (json != null) {
            return new JsonBody(GSON.toJson(json));
        }
        // The api object is always sent as a JSON body. EasyHttp chooses form or JSON from
        // IRequestType and sends a form body by default.
        return new JsonBody(GSON.toJson(api));
    }

    /** The generic argument of the listener's class (an anonymous subclass); String otherwise. */
    private static Type resultType(Class<?> cls) {
        Type superType = cls.getGenericSuperclass();
        return superType instanceof ParameterizedType ? ((ParameterizedType) superType).getActualTypeArguments()[0] : String.class;
    }
}
