/*
 * Static image helpers. They keep a recent-paths list as one newline-joined string in private
 * SharedPreferences, decode base64 to a Bitmap, load files, and save by handing off to
 * GalleryUtils.saveToGallery.
 */
package common.photo.app.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 图片工具：最近使用的图片记录、base64 解码、读取与保存
 */
public final class ImageUtils {

    private static final String PREFS = "recent_images";
    private static final String KEY_PATHS = "paths";
    private static final int MAX_RECENT = 50;

    private ImageUtils() {
    }

    /**
     * Puts path first in the recent list (no duplicates, at most MAX_RECENT entries).
     */
    public static synchronized void recordImage(Activity activity, String path) {
        // A null or empty path leaves the stored list untouched.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        // Synchronization on the class keeps two calls in one process from losing each other's
        // entries in this read-modify-write.
        SharedPreferences prefs = activity.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String stored = prefs.getString(KEY_PATHS, "");
        // Arrays.asList is fixed-size, so it is copied into an ArrayList before any removal.
        List<String> paths = new ArrayList<>(stored.isEmpty() ? new ArrayList<>() : Arrays.asList(stored.split("\n")));
        paths.remove(path);
        // Example: with "a\nb" stored, recording "b" removes it and inserts it first, giving
        // "b\na".
        paths.add(0, path);
        // Trims from the end, so the oldest entries drop once the list passes MAX_RECENT.
        while (paths.size() > MAX_RECENT) {
            paths.remove(paths.size() - 1);
        }
        prefs.edit().putString(KEY_PATHS, TextUtils.join("\n", paths)).apply();
    }

    /**
     * Null or undecodable input gives null.
     */
    public static Bitmap decodeImage(String base64) {
        if (base64 == null) {
            return null;
        }
        try {
            // Malformed base64 throws IllegalArgumentException, caught below. Valid base64 that is
            // not an image makes decodeByteArray return null.
            byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public static boolean saveBitmap(Activity activity, Bitmap bitmap) {
        return GalleryUtils.saveToGallery(activity, bitmap);
    }

    public static Bitmap loadBitmap(String path) {
        return BitmapFactory.decodeFile(path);
    }
}
