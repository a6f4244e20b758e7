/*
 * Shrinks a list of images into new JPEG files under the cache's compress folder. compress calls
 * the callback's a() on the calling thread, then a new thread sends each item in order through
 * compressOne, which reads the bounds, subsamples, scales and writes one file. Its fields are
 * constants only, so the shared instance keeps no per-call state.
 */
package common.photo.app.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import f.j.b.e.a;
import f.j.b.h.b.c.c_2;

/**
 * Re-encodes picked images as smaller JPEG files. The work runs on a worker thread, so the
 * callback's c(..) and b(..) arrive there.
 */
public final class CompressManager {

    private static final CompressManager INSTANCE = new CompressManager();
    /** Longer side of a compressed image at most. */
    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 60;

    public static CompressManager getInstance() {
        return INSTANCE;
    }

    private CompressManager() {
    }

    public void compress(Activity activity, ArrayList<c_2> list, a callback) {
        callback.a();
        File folder = new File(activity.getCacheDir(), "compress");
        new Thread(() -> {
            try {
                // An existing folder is fine here; if the folder cannot be made, the
                // FileOutputStream below throws and the error goes to b.
                folder.mkdirs();
                ArrayList<c_2> result = new ArrayList<>();
                for (c_2 item : list) {
                    result.add(compressOne(item.a(), folder));
                }
                callback.c(result);
            } catch (Exception e) {
                e.printStackTrace();
                // The first failure ends the loop and reports the whole input list, not the items
                // done so far. The message is the text "null" when the exception has none.
                callback.b(list, String.valueOf(e.getMessage()));
            }
        }).start();
    }

    private static c_2 compressOne(String path, File folder) throws Exception {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles the sample while halving still leaves the longer side at least MAX_SIDE. For a
        // 4000x3000 photo, 4000/2=2000 gives sample 2, then 4000/4=1000 stops the loop.
        while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new IllegalArgumentException("not an image: " + path);
        }
        // Fine-tunes after subsampling: the 2000x1500 decode scales by 1280/2000=0.64 to 1280x960.
        // Images already within MAX_SIDE keep their size.
        float scale = Math.min(1f, (float) MAX_SIDE / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        if (scale < 1f) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
        }
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        // Example: a.png becomes a_<millis>.jpg. A name whose only dot is at index 0 keeps its
        // whole name.
        File file = new File(folder, (dot > 0 ? name.substring(0, dot) : name) + "_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
        }
        return new c_2(file.getName(), file.getPath(), null, 0L, 0, 0, file.length(), 0L, null);
    }
}
