/*
 * Drives the compress and puzzle features end to end under Robolectric with native graphics.
 * inputs() writes three seeded noisy PNGs, and TestSupport.pickFromTile picks them from a home
 * tile and returns the intent that builds the target screen. The compress tests check the adapter
 * contents, the show-then-hide sequence of the loading dialog, that every output file is smaller,
 * the size labels that report() predicts, and the error toast. The puzzle test follows the pick
 * through to the joined 1024 by 1024 image and the result screen that shows it. Tests that press
 * the use button first set the MMKV "countAd" value to "3", and the compress test expects "2"
 * afterwards.
 */
package com.fenrolio.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrolio.photo.ui.activity.PuzzActivity;
import com.fenrolio.photo.ui.activity.SelectCroprossActivity;
import com.fenrolio.photo.ui.activity.SelectResultActivity;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;

/** Compress and puzzle, from the home tiles through the picker stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoPickJobsTest {

    /**
     * Entry n is the base colour of input n; the puzzle test also samples cell i of the joined
     * image against COLORS[i].
     */
    private static final int[] COLORS = {Color.RED, Color.GREEN, Color.BLUE};
    /**
     * Width-height pairs, one per input; only the last exceeds 1280 on its longer side, which the
     * size check in the second test relies on.
     */
    private static final int[][] SIZES = {{240, 160}, {480, 360}, {1300, 900}};

    /** Three noisy PNGs of different sizes around one base colour each. */
    private static File[] inputs() throws Exception {
        // A fixed seed makes the noise, and so the file sizes, identical on every run.
        Random random = new Random(6);
        File[] files = new File[3];
        for (int n = 0; n < 3; n++) {
            int w = SIZES[n][0], h = SIZES[n][1];
            // One int per pixel, up to 1300 * 900 = 1,170,000 for the largest input.
            int[] pixels = new int[w * h];
            for (int i = 0; i < pixels.length; i++) {
                // Each channel is jittered on its own around the base colour, so the PNG holds
                // real detail rather than one flat colour.
                pixels[i] = Color.rgb(noisy(Color.red(COLORS[n]), random), noisy(Color.green(COLORS[n]), random),
                        noisy(Color.blue(COLORS[n]), random));
            }
            files[n] = TestSupport.png("input" + n + ".png", Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888));
        }
        return files;
    }

    private static int noisy(int base, Random random) {
        // nextInt(41) yields 0..40, so the offset is -20..+20; the clamp keeps channels in 0..255,
        // e.g. base 255 with +13 stays 255 and base 0 with -7 stays 0.
        return Math.max(0, Math.min(255, base + random.nextInt(41) - 20));
    }

    private static void tap(RecyclerView list, int position) throws Exception {
        // The list lays out its rows later, so the holder is awaited; without this the next line
        // could dereference null.
        assertTrue(TestSupport.await(() -> list.findViewHolderForAdapterPosition(position) != null));
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static String report(String label, File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the header is read: decodeFile returns no bitmap here and fills outWidth and
        // outHeight in options instead.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        // Expected text of a size label: label, full-width colon, width*height, then the size in
        // whole kilobytes by shifting right 10, e.g. 5000 bytes gives 4k.
        return String.format(Locale.CHINA, "%s：%d*%d, %dk", label, options.outWidth, options.outHeight, file.length() >> 10);
    }

    @Test
    public void compressTilePicksAndCompressesEveryImage() throws Exception {
        File[] files = inputs();
        // Returns the intent started after the tile tap and pick; the next line checks which
        // screen it targets.
        Intent intent = TestSupport.pickFromTile(R.id.cro_btn, files);
        assertEquals(SelectCroprossActivity.class.getName(), intent.getComponent().getClassName());
        SelectCroprossActivity screen = Robolectric.buildActivity(SelectCroprossActivity.class, intent).setup().get();
        TestSupport.showWindow(screen);
        // All three picks reach the adapter, in pick order, as the comparison of the third entry
        // with files[2]'s path checks.
        assertEquals(3, screen.cropAdapter.getItemCount());
        assertEquals(files[2].getPath(), screen.imageList.get(2).a());
        // The preview is loaded asynchronously, so it is awaited rather than asserted at once.
        assertTrue("first image not previewed", TestSupport.await(() -> screen.previewView.getDrawable() != null));

        // Seeded so that the decrement checked at the end shows as "2".
        MMKV.mmkvWithID("my_id").putString("countAd", "3");
        screen.useButton.performClick();
        // The loading dialog must already be showing straight after the click, before compression
        // finishes.
        assertTrue("no loading shown", ShadowDialog.getLatestDialog().isShowing());
        // Both conditions are awaited together: all three results exist and the compressed-results
        // list has been made visible.
        assertTrue(TestSupport.await(() -> screen.compressedList.size() == 3
                && screen.findViewById(R.id.rv_cro_list).getVisibility() == View.VISIBLE));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Once done, the selection list is hidden in favour of the results list.
        assertEquals(View.GONE, screen.findViewById(R.id.rv_select_list).getVisibility());
        for (int i = 0; i < 3; i++) {
            File compressed = new File(screen.compressedList.get(i).a());
            // Length above zero rules out an empty output; each result must be smaller than its
            // own source.
            assertTrue(compressed + " not smaller", compressed.length() > 0 && compressed.length() < files[i].length());
        }
        // After compressing, the labels describe the first image.
        assertEquals(report("原图参数", files[0]), screen.oldDesc.getText().toString());
        assertEquals(report("压缩后参数", new File(screen.compressedList.get(0).a())), screen.newDesc.getText().toString());
        assertEquals("2", MMKV.mmkvWithID("my_id").getString("countAd", null));
    }

    @Test
    public void sizeReportOnTapIsEmptyBeforeAndMatchesFilesAfterCompressing() throws Exception {
        File[] files = inputs();
        // The list is built directly, without the tile, so a row can be tapped before anything has
        // been compressed.
        ArrayList<f.j.b.h.b.c.c_2> photos = new ArrayList<>();
        for (File file : files) {
            photos.add(new f.j.b.h.b.c.c_2(file.getName(), file.getPath(), null, 0L, 0, 0, file.length(), 0L, "image/png"));
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectCroprossActivity.class)
                .putParcelableArrayListExtra("path", photos);
        SelectCroprossActivity screen = Robolectric.buildActivity(SelectCroprossActivity.class, intent).setup().get();
        TestSupport.showWindow(screen);
        RecyclerView selectList = screen.findViewById(R.id.rv_select_list);
        // Tapping a picked row before compressing must leave both labels empty.
        tap(selectList, 1);
        assertEquals("", screen.oldDesc.getText().toString());
        assertEquals("", screen.newDesc.getText().toString());

        // Called directly instead of through the use button; the three results are then awaited.
        screen.compressAll();
        assertTrue(TestSupport.await(() -> screen.compressedList.size() == 3));
        // Tapping a compressed row fills both labels for that row's index.
        tap(screen.findViewById(R.id.rv_cro_list), 2);
        File compressed = new File(screen.compressedList.get(2).a());
        assertEquals(report("原图参数", files[2]), screen.oldDesc.getText().toString());
        // The scaled height is 900 * 1280 / 1300, about 886.2, hence 886 in the check that
        // follows.
        assertEquals(report("压缩后参数", compressed), screen.newDesc.getText().toString());
        // The 1300*900 source is scaled down to at most 1280 on its longer side.
        assertTrue(screen.newDesc.getText().toString().startsWith("压缩后参数：1280*886,"));

        // A picture that can't be read: the failure hides loading and says so.
        screen.imageList.add(new f.j.b.h.b.c.c_2("gone.png", "/nonexistent/gone.png", null, 0L, 0, 0, 0L, 0L, ""));
        // imageList now holds four entries, the last unreadable, and the run is expected to end in
        // an error toast.
        screen.compressAll();
        // Taken right after the call, then the same dialog instance is awaited to close.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        assertTrue("loading not hidden", TestSupport.await(() -> !loading.isShowing()));
        // String.valueOf turns a missing toast text into "null", so the check fails instead of
        // throwing.
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("压缩出错"));
    }

    @Test
    public void puzzleTileJoinsPickedPhotosIntoOneImageShownAsResult() throws Exception {
        File[] files = inputs();
        // This tile leads to PuzzActivity, as the next line asserts.
        Intent intent = TestSupport.pickFromTile(R.id.inpainting, files);
        assertEquals(PuzzActivity.class.getName(), intent.getComponent().getClassName());
        PuzzActivity puzz = Robolectric.buildActivity(PuzzActivity.class, intent).setup().get();
        TestSupport.showWindow(puzz);
        assertEquals(3, puzz.photoAdapter.getItemCount());
        // The first photo's preview appears asynchronously in tipsImage.
        assertTrue("first photo not previewed", TestSupport.await(() -> puzz.tipsImage.getDrawable() != null));

        MMKV.mmkvWithID("my_id").putString("countAd", "3");
        puzz.useButton.performClick();
        // answerPick answers the picker opened by the use button with the same files and returns
        // the picker intent, which must allow multiple selection.
        assertTrue(TestSupport.answerPick(puzz, files).getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
        // The next screen started is the result screen, with flag "8" and the repair title, and
        // the puzzle screen finishes.
        Intent shown = TestSupport.nextStarted(puzz);
        assertEquals(SelectResultActivity.class.getName(), shown.getComponent().getClassName());
        assertEquals("8", shown.getStringExtra("flag"));
        assertEquals(puzz.getString(R.string.repair_name), shown.getStringExtra("title"));
        assertTrue(puzz.isFinishing());

        // 2 x 2 cells of 512 for three photos: each cell holds its photo's colour, the fourth is white.
        Bitmap joined = BitmapFactory.decodeFile(shown.getStringExtra("path"));
        // Three photos take a 2 x 2 grid of 512 px cells, giving 1024 on each side.
        assertEquals(1024, joined.getWidth());
        assertEquals(1024, joined.getHeight());
        for (int i = 0; i < 3; i++) {
            // Cell centres for i = 0, 1, 2 are (256, 256), (768, 256) and (256, 768); i % 2 picks
            // the column and i / 2 the row.
            int pixel = joined.getPixel((i % 2) * 512 + 256, (i / 2) * 512 + 256);
            for (int c = 0; c < 3; c++) {
                // Shifts 16, 8 and 0 select red, green and blue from the ARGB int.
                int shift = 16 - 8 * c;
                // A tolerance of 30 covers the ±20 noise plus what scaling and encoding change.
                assertTrue("cell " + i + " " + Integer.toHexString(pixel),
                        Math.abs(((pixel >> shift) & 0xff) - ((COLORS[i] >> shift) & 0xff)) <= 30);
            }
        }
        // (768, 768) is the centre of the empty fourth cell.
        assertEquals(Color.WHITE, joined.getPixel(768, 768));

        // The intent the puzzle screen started is reused to open the result screen.
        SelectResultActivity result = Robolectric.buildActivity(SelectResultActivity.class, shown).setup().get();
        TestSupport.showWindow(result);
        // The result screen must hold the full 1024-wide picture, show it in scanPic and carry the
        // title through.
        assertNotNull("puzzle image not shown", result.bitmap);
        assertEquals(1024, result.bitmap.getWidth());
        assertTrue(TestSupport.await(() -> result.scanPic.getDrawable() != null));
        assertEquals(puzz.getString(R.string.repair_name), result.getTitleBar().getTitle().toString());
    }
}
