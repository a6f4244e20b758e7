package app.photo.util;

import android.app.Activity;
import android.media.MediaScannerConnection;

import java.io.File;

/**
 * 媒体文件工具
 */
public final class MediaUtils {

    private MediaUtils() {
    }

    /**
     * Deletes the file, then scans its path so the media store drops the entry.
     */
    public static void deleteMediaAndScan(Activity activity, String path) {
        // The scan runs whether or not the delete succeeded, and it finishes asynchronously after
        // this returns.
        new File(path).delete();
        MediaScannerConnection.scanFile(activity, new String[]{path}, null, null);
    }
}
