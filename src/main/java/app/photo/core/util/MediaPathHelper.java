package app.photo.core.util;

import android.os.Environment;

import java.io.File;

/**
 * Where the app keeps its media files.
 */
public final class MediaPathHelper {

    private MediaPathHelper() {
    }

    /** The app's folder under the shared Pictures folder. */
    public static String getPath() {
        // This only builds the path; the PhotoEffects folder is not created here.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "PhotoEffects").getPath();
    }
}
