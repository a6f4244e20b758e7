// Stand-in for the unserved EasyHttp library: a listener that forwards to its parent when the
// parent is itself an OnHttpListener; callers subclass it anonymously.
package com.hjq.http.listener;

import okhttp3.Call;

public class HttpCallback<T> implements OnHttpListener<T> {

    private final Object parent;

    public HttpCallback(Object parent) {
        this.parent = parent;
    }

    @Override
    public void onStart(Call call) {
        if (parent instanceof OnHttpListener) {
            ((OnHttpListener<?>) parent).onStart(call);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSucceed(T result) {
        if (parent instanceof OnHttpListener) {
            ((OnHttpListener<T>) parent).onSucceed(result);
        }
    }

    @Override
    public void onFail(Exception e) {
        if (parent instanceof OnHttpListener) {
            ((OnHttpListener<?>) parent).onFail(e);
        }
    }

    @Override
    public void onEnd(Call call) {
        if (parent instanceof OnHttpListener) {
            ((OnHttpListener<?>) parent).onEnd(call);
        }
    }
}
