// Stand-in for the unserved EasyHttp library: entry points for POST and download requests.
package com.hjq.http;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.request.DownloadRequest;
import com.hjq.http.request.PostRequest;

public final class EasyHttp {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private EasyHttp() {
    }

    public static PostRequest post(LifecycleOwner owner) {
        return new PostRequest(owner);
    }

    public static DownloadRequest download(LifecycleOwner owner) {
        return new DownloadRequest(owner);
    }

    /** Runs the action on the main looper (now, when already there) unless the owner is destroyed. */
    public static void runOnMain(LifecycleOwner owner, Runnable action) {
        Runnable guarded = () -> {
            if (owner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED) {
                action.run();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            guarded.run();
        } else {
            HANDLER.post(guarded);
        }
    }
}
