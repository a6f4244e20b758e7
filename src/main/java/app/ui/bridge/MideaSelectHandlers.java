/*
 * Provides a static handle method that takes a select listener and does nothing.
 */
package app.ui.bridge;

import com.fenrolio.photo.ui.activity.MideaSelectActivity;

public final class MideaSelectHandlers {

    public static void handle(MideaSelectActivity.OnSelectListener cb) {
        // 空实现
    }
}
