// Stand-in for the unserved photo picker / puzzle library (callers' name f.j.b.b): entry points of the
// pick builder and the puzzle, which joins photos into one image.
package f.j.b;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import f.j.b.d.ImageEngine;
import f.j.b.h.b.c.c_2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public final class b {

    private static final int PUZZLE_CELL = 512;

    public static PickerBuilder e(Fragment fragment, boolean flag, ImageEngine engine) {
        return new PickerBuilder(fragment.requireActivity(), fragment, null);
    }

    public static PickerBuilder f(Activity activity, boolean flag, ImageEngine engine) {
        return new PickerBuilder(activity, null, null);
    }

    /** folder receives the copies of the picked content. */
    public static PickerBuilder f(Activity activity, boolean flag, String folder) {
        return new PickerBuilder(activity, null, folder);
    }

    /**
     * Draws the photos into one grid image, writes it as a PNG into app storage and gives the
     * first photo and the file's path to the callback on the main thread.
     */
    public static void A(Activity activity, ArrayList<c_2> photos, boolean flag, ImageEngine engine,
                         f.j.b.e.b callback) {
        Context context = activity.getApplicationContext();
        new Thread(() -> {
            try {
                int columns = (int) Math.ceil(Math.sqrt(photos.size()));
                int rows = (photos.size() + columns - 1) / columns;
                Bitmap puzzle = Bitmap.createBitmap(columns * PUZZLE_CELL, rows * PUZZLE_CELL, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(puzzle);
                canvas.drawColor(Color.WHITE);
                for (int i = 0; i < photos.size(); i++) {
                    Bitmap bitmap = engine.loadBitmap(context, photos.get(i).a(), PUZZLE_CELL, PUZZLE_CELL);
                    // Centre crop to a square cell.
                    int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
                    int left = (bitmap.getWidth() - side) / 2;
                    int top = (bitmap.getHeight() - side) / 2;
                    int x = (i % columns) * PUZZLE_CELL;
                    int y = (i / columns) * PUZZLE_CELL;
                    canvas.drawBitmap(bitmap, new Rect(left, top, left + side, top + side),
                            new Rect(x, y, x + PUZZLE_CELL, y + PUZZLE_CELL), null);
                }
                File folder = new File(context.getFilesDir(), "puzzle");
                folder.mkdirs();
                File file = new File(folder, "puzzle_" + System.currentTimeMillis() + ".png");
                try (OutputStream out = new FileOutputStream(file)) {
                    puzzle.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                new Handler(Looper.getMainLooper()).post(() -> callback.a(photos.get(0), file.getPath()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }
}
