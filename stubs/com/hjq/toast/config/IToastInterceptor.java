// Stand-in for the unserved Toaster library: the hook asked before each toast; own code written
// from the app's implementer (app/photo/util/ToastLogger).
package com.hjq.toast.config;

public interface IToastInterceptor {

    /** true: the toast is not shown. */
    boolean intercept(CharSequence text);
}
