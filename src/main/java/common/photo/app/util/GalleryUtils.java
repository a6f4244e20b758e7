/*
 * One static method that stores a picture in one of two ways, chosen by SDK level. Both ways name
 * it IMG_ plus the current milliseconds and encode at quality 95, and an IOException becomes a
 * false result, not a thrown exception.
 */
package common.photo.app.util;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 把图片保存到系统相册
 */
public final class GalleryUtils {

    private GalleryUtils() {
    }

    /**
     * Saves a JPEG through MediaStore (Android Q and later) or into the Pictures folder followed by
     * a media scan; false when there is nothing to save or writing fails.
     */
    public static boolean saveToGallery(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            return false;
        }
        String name = "IMG_" + System.currentTimeMillis() + ".jpg";
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                // RELATIVE_PATH puts the new row under the Pictures directory of shared storage.
                values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
                Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                // insert returns null when the provider refuses the row; nothing is written then.
                if (uri == null) {
                    return false;
                }
                try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
                    // On this path the result is compress's own, and false when the resolver gives
                    // no stream.
                    return out != null && bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
                }
            }
            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            // The mkdirs result is ignored; a missing folder shows up as a FileNotFoundException
            // from the stream, caught below as false.
            dir.mkdirs();
            File file = new File(dir, name);
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
            }
            // The scan runs asynchronously with no callback, so true returns before the picture is
            // indexed.
            MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, new String[]{"image/jpeg"}, null);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
