package ocr.api.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 图片工具
 */
public final class ImageUtil {

    private ImageUtil() {
    }

    /**
     * Writes srcPath to dstPath as a JPEG scaled down (aspect kept) to fit maxWidth x maxHeight;
     * smaller pictures keep their size.
     */
    public static void resize(String srcPath, String dstPath, int maxWidth, int maxHeight) throws IOException {
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath);
        if (bitmap == null) {
            throw new IOException("cannot decode " + srcPath);
        }
        // The tighter of the two ratios makes both sides fit. For example, 4000x3000 into
        // 1000x1000: min(0.25, 0.333) = 0.25, giving 1000x750.
        float scale = Math.min(1f, Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight()));
        if (scale < 1f) {
            // max(1, ..) keeps a very thin image from rounding a side to 0, which
            // createScaledBitmap rejects.
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        }
        try (OutputStream out = new FileOutputStream(dstPath)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }
}
