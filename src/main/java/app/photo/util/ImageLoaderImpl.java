/*
 * Single ImageEngine instance for the picker library. loadBitmap blocks the calling thread until
 * GlideApp has decoded the image at the requested size. Glide rejects such a blocking get() on the
 * main thread, and a failed load surfaces as the ExecutionException it throws.
 */
package app.photo.util;

import android.content.Context;
import android.graphics.Bitmap;

import app.photo.core.net.glide.GlideApp;
import f.j.b.d.ImageEngine;

/**
 * The image engine given to the picker library; it loads through GlideApp.
 */
public final class ImageLoaderImpl implements ImageEngine {

    private static final ImageLoaderImpl INSTANCE = new ImageLoaderImpl();

    public static ImageLoaderImpl getInstance() {
        return INSTANCE;
    }

    private ImageLoaderImpl() {
    }

    @Override
    public Bitmap loadBitmap(Context context, String path, int width, int height) throws Exception {
        return GlideApp.with(context).asBitmap().load(path).submit(width, height).get();
    }
}
