/*
 * Hooks into the Toaster library as an interceptor that sees each toast's text. When logging is
 * enabled it captures the current stack, skips frames belonging to Toaster and ToastHelper, and
 * logs the first remaining frame with a line number, for example "(MainActivity.java:42) Saved",
 * under the tag ToastUtils via Timber.
 */
package app.photo.util;

import com.hjq.toast.Toaster;
import com.hjq.toast.config.IToastInterceptor;

import app.photo.common.helper.ToastHelper;
import common.photo.app.util.AppConfig;
import timber.log.Timber;

/**
 * 跳过 Toast 框架自身的调用栈，打印实际弹出 Toast 的代码位置
 */
public final class ToastLogger implements IToastInterceptor {
    @Override
    public boolean intercept(CharSequence text) {
        // Logs only when AppConfig.isLogEnabled() is true. Otherwise nothing is logged.
        if (AppConfig.isLogEnabled()) {
            // A new Throwable records the call stack at this point without being thrown.
            StackTraceElement[] elements = new Throwable().getStackTrace();
            if (elements.length > 2) {
                // Starts at index 2, skipping this method and its direct caller.
                for (int i = 2; i < elements.length; i++) {
                    int lineNumber = elements[i].getLineNumber();
                    String className = elements[i].getClassName();
                    // startsWith also excludes nested classes such as Toaster$1. Frames without a
                    // positive line number are skipped.
                    if (lineNumber > 0 && !className.startsWith(Toaster.class.getName()) && !className.startsWith(ToastHelper.class.getName())) {
                        StringBuilder sb = new StringBuilder();
                        sb.append("(").append(elements[i].getFileName()).append(":").append(lineNumber).append(") ").append(text.toString());
                        // Timber.tag applies only to the very next log call, so it must come just
                        // before Timber.i.
                        Timber.tag("ToastUtils");
                        Timber.i(sb.toString());
                        break;
                    }
                }
            }
            // false lets the toast show; this interceptor only logs.
            return false;
        }

        return false;
    }
}
