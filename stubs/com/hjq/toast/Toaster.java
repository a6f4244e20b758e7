// Stand-in for the unserved Toaster library: shows an Android Toast after asking the interceptor;
// own code written from the app's calls.
package com.hjq.toast;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.hjq.toast.config.IToastInterceptor;

public final class Toaster {

    private static Application application;
    private static IToastInterceptor interceptor;

    private Toaster() {
    }

    public static void init(Application app) {
        application = app;
    }

    public static void setInterceptor(IToastInterceptor toastInterceptor) {
        interceptor = toastInterceptor;
    }

    /** Shows the text as a short toast; callable from any thread. */
    public static void show(CharSequence text) {
        if (interceptor != null && interceptor.intercept(text)) {
            return;
        }
        Runnable toast = () -> Toast.makeText(application, text, Toast.LENGTH_SHORT).show();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            toast.run();
        } else {
            new Handler(Looper.getMainLooper()).post(toast);
        }
    }
}
