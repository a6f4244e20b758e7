/*
 * Static helpers that turn a Bitmap into text and storage. Encoding to JPEG base64 happens here,
 * while decoding and saving pass straight to ImageUtils.decodeImage and
 * GalleryUtils.saveToGallery.
 */
package com.photo.app.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

import common.photo.app.util.GalleryUtils;
import common.photo.app.util.ImageUtils;

/**
 * Bitmap 与 base64 的转换和保存
 */
public final class BitmapUtil {

    private BitmapUtil() {
    }

    /**
     * JPEG, base64 without line breaks; null in gives null out.
     */
    public static String toBase64(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality 90 of 100. JPEG has no alpha channel, so transparent pixels lose their
        // transparency.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    public static Bitmap fromBase64(String base64) {
        return ImageUtils.decodeImage(base64);
    }

    public static boolean save(Activity activity, Bitmap bitmap) {
        return GalleryUtils.saveToGallery(activity, bitmap);
    }
}
