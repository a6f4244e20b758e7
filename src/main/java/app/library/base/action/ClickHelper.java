package app.library.base.action;

import android.view.View;

import com.hjq.base.action.ClickAction;

/**
 * Hook that every onClick runs first. It guards nothing: each click goes through.
 */
public final class ClickHelper {

    private ClickHelper() {
    }

    /**
     * owner and view are not read; the call returns at once.
     */
    public static void guard(ClickAction owner, View view) {
    }
}
