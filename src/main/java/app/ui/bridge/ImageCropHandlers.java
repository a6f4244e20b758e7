/*
 * Provides a static handle method that takes a crop listener and does nothing.
 */
package app.ui.bridge;

import com.fenrolio.photo.ui.activity.ImageCropActivity;

public final class ImageCropHandlers {

    public static void handle(ImageCropActivity.OnCropListener cb) {
        // 空实现
    }
}
