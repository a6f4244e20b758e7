/*
 * Exercises four screens under Robolectric with native graphics: inpainting after
 * TestSupport.signIn, the paged image preview, the in-app browser, and image cropping reported
 * through a listener. Test pictures come from png(), a blue canvas with an optional red square, so
 * a check can sample one point and expect red or blue within assertNear's tolerance. Screens are
 * opened through their static start methods, the started intent is taken with started() and then
 * built and set up, and TestSupport.showWindow is used where layout or touches matter. For
 * inpainting, shownAt and pixelAt convert between picture pixels and view coordinates, and drag
 * feeds synthetic touch sequences to the crop frame.
 */
package com.fenrolio.photo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.fenrolio.photo.ui.activity.BrowserActivity;
import com.fenrolio.photo.ui.activity.ImageCropActivity;
import com.fenrolio.photo.ui.activity.ImageInpaintingPreviewActivity;
import com.fenrolio.photo.ui.activity.ImagePreviewActivity;
import com.fenrolio.photo.widget.BrowserView;
import com.fenrolio.photo.widget.MoveAndCropRectView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;


/** Inpainting, image preview, in-app browser and image crop screens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreensTest {

    /**
     * Opaque blue far from red in every channel, so assertNear can tell the two apart.
     */
    private static final int BLUE = 0xFF2050C0;

    /**
     * The application whose queue of started activities started() reads.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    // ---- helpers ----

    private static File png(String name, int w, int h, int squareLeft, int squareTop, int squareSize) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(BLUE);
        Paint red = new Paint();
        red.setColor(Color.RED);
        // A squareSize of 0 draws an empty rectangle, leaving a plain blue picture.
        canvas.drawRect(squareLeft, squareTop, squareLeft + squareSize, squareTop + squareSize, red);
        return TestSupport.png(name, bitmap);
    }

    private Intent started() {
        // Each call consumes one started intent, so calls must follow the starts in the same
        // order.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        return intent;
    }

    private static void assertNear(int expected, int actual) {
        // On failure, both colours are printed as eight hex digits.
        assertTrue(String.format("colour %08x, expected about %08x", actual, expected), TestSupport.near(actual, expected, 23));
    }

    private static void drag(View view, float fromX, float fromY, float dx, float dy) {
        // Every event in the sequence uses this one time as both down time and event time.
        long t = SystemClock.uptimeMillis();
        int[] at = new int[2];
        // The view's screen origin, needed because the events are built from screen coordinates.
        view.getLocationOnScreen(at);
        // getX/getY are view-local, getRawX/getRawY screen ones, as the platform delivers them.
        MotionEvent[] events = {
                raw(t, MotionEvent.ACTION_DOWN, at[0] + fromX, at[1] + fromY, -at[0], -at[1]),
                raw(t, MotionEvent.ACTION_MOVE, at[0] + fromX + dx / 2, at[1] + fromY + dy / 2, -at[0], -at[1]),
                raw(t, MotionEvent.ACTION_MOVE, at[0] + fromX + dx, at[1] + fromY + dy, -at[0], -at[1]),
                raw(t, MotionEvent.ACTION_UP, at[0] + fromX + dx, at[1] + fromY + dy, -at[0], -at[1])};
        for (MotionEvent e : events) {
            // Dispatched straight to the view, so the frame's own touch handling sees down, two
            // moves and up.
            view.dispatchTouchEvent(e);
        }
    }

    private static MotionEvent raw(long t, int action, float rawX, float rawY, float offX, float offY) {
        // obtain places the event at screen coordinates; offsetLocation then subtracts the view's
        // origin from the local ones, e.g. a view at (0, 100) touched at local (50, 50) gives raw
        // (50, 150) and local (50, 50).
        MotionEvent e = MotionEvent.obtain(t, t, action, rawX, rawY, 0);
        e.offsetLocation(offX, offY);
        return e;
    }

    private ImageInpaintingPreviewActivity openInpainting(String token, File image) throws Exception {
        // null or a token; the second test passes a token to get an error reply.
        TestSupport.signIn(token);
        ImageInpaintingPreviewActivity.start(app, image.getPath());
        // start goes through the application, so the intent is read back with started() and built
        // into the activity.
        ImageInpaintingPreviewActivity activity = Robolectric.buildActivity(ImageInpaintingPreviewActivity.class, started())
                .setup().get();
        TestSupport.showWindow(activity);
        // The picture is in view (Glide done) before the user touches the frame.
        assertTrue(TestSupport.await(() -> ((ImageView) activity.findViewById(R.id.paint_view)).getDrawable() != null));
        return activity;
    }

    // ---- job 1: inpainting ----

    /** Where picture pixel (x, y) of a picture pictureWidth wide is shown in the picture area, by the view's matrix. */
    private static float[] shownAt(ImageView picture, float x, float y, int pictureWidth) {
        // k converts picture pixels to the drawable's units, since the drawable may differ in size
        // from the file; a drawable 160 wide for a 320 picture gives k = 0.5, then the image
        // matrix maps into view coordinates.
        float k = (float) picture.getDrawable().getIntrinsicWidth() / pictureWidth;
        float[] p = {x * k, y * k};
        picture.getImageMatrix().mapPoints(p);
        return p;
    }

    /** The picture pixel shown at (x, y) of the picture area: shownAt backwards. */
    private static int[] pixelAt(ImageView picture, float x, float y, int pictureWidth) {
        Matrix back = new Matrix();
        // The inverse display mapping; dividing by shownAt's k again and rounding gives whole
        // picture pixels.
        picture.getImageMatrix().invert(back);
        float[] p = {x, y};
        back.mapPoints(p);
        float k = (float) pictureWidth / picture.getDrawable().getIntrinsicWidth();
        return new int[]{Math.round(p[0] * k), Math.round(p[1] * k)};
    }

    @Test
    public void inpaintingFillsTheFramedSquareWithItsSurroundingsAndSaves() throws Exception {
        // A 40 px red square at (140, 50) on blue, shown scaled down; the user drags the frame so
        // that its inner rectangle starts where picture pixel (130, 45) is shown, and widens it.
        // The rectangle sent is in picture pixels, so the server refills the whole square.
        File image = png("marked.png", 320, 480, 140, 50, 40);
        ImageInpaintingPreviewActivity activity = openInpainting(null, image);
        // The tips dialog opens with the screen and is dismissed before the frame is touched.
        assertTrue("tips dialog", ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        MoveAndCropRectView frame = activity.findViewById(R.id.dragview);
        // The view position of picture pixel (130, 45), 10 px left of and 5 px above the square's
        // corner at (140, 50).
        float[] corner = shownAt(activity.findViewById(R.id.paint_view), 130, 45, 320);
        // getCropPosition is read as {top, left}: index 1 is the x offset and index 0 the y
        // offset, in both the drag and the later assertion.
        int[] pos = frame.getCropPosition();
        // The first drag starts at the frame's centre and moves the whole frame by the gap between
        // the target corner and its current position.
        drag(frame, frame.getWidth() / 2f, frame.getHeight() / 2f, Math.round(corner[0]) - pos[1], Math.round(corner[1]) - pos[0]);
        // The second drag starts 5 px inside the bottom-right corner and resizes by 20 in each
        // direction.
        drag(frame, frame.getWidth() - 5, frame.getHeight() - 5, 20, 20);
        // The frame's position now equals the rounded corner, in {y, x} order.
        assertArrayEquals(new int[]{Math.round(corner[1]), Math.round(corner[0])}, frame.getCropPosition());
        assertEquals(120, frame.getInnerWidth());
        assertEquals(120, frame.getInnerHeight());

        TextView submit = activity.findViewById(R.id.btn_submit_commit);
        submit.performClick();
        assertTrue("no result", TestSupport.await(() -> activity.resultBitmap != null));
        // The submit button shows the tick after a successful reply.
        assertEquals("✓", submit.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.paint_views).getVisibility());
        Bitmap result = activity.resultBitmap;
        assertEquals(320, result.getWidth());
        // Points on the red square's diagonal (x 140..180, y 50..90): near its top-left, its
        // centre and near its bottom-right, all expected blue now.
        for (int[] p : new int[][]{{142, 52}, {160, 70}, {178, 88}}) {
            assertNear(BLUE, result.getPixel(p[0], p[1]));
        }
        // The source file itself keeps its red square.
        assertNear(Color.RED, BitmapFactory.decodeFile(image.getPath()).getPixel(160, 70));

        // The title bar's right view saves; exactly one media insert with a JPEG MIME type is
        // expected.
        activity.getTitleBar().getRightView().performClick();
        List<ShadowContentResolver.InsertStatement> inserts = shadowOf(activity.getContentResolver()).getInsertStatements();
        assertEquals(1, inserts.size());
        assertEquals("image/jpeg", inserts.get(0).getContentValues().getAsString(MediaStore.Images.Media.MIME_TYPE));
    }

    @Test
    public void inpaintingErrorMarksFailureAndHttpLibraryPathSendsPicturePixels() throws Exception {
        // A square size of 0 gives a plain blue picture.
        File image = png("marked2.png", 320, 480, 0, 0, 0);
        // A token the server never issued: the reply has no image, the button shows the error mark.
        ImageInpaintingPreviewActivity activity = openInpainting("24.unknown", image);
        TextView submit = activity.findViewById(R.id.btn_submit_commit);
        CharSequence normal = submit.getText();
        submit.performClick();
        // The reply arrives asynchronously, so the error mark is awaited.
        assertTrue(TestSupport.await(() -> "✕".contentEquals(submit.getText())));
        assertNull(activity.resultBitmap);
        // Save does nothing without a result.
        activity.getTitleBar().getRightView().performClick();
        // No media insert is recorded when the save view is pressed without a result.
        assertTrue(shadowOf(activity.getContentResolver()).getInsertStatements().isEmpty());
        // After the error mark, the button goes back to its original text.
        assertTrue(TestSupport.await(() -> normal.toString().contentEquals(submit.getText())));

        // uploadAndInpaint sends the frame's inner rectangle in picture pixels too.
        TestSupport.signIn(null);
        MoveAndCropRectView frame = activity.findViewById(R.id.dragview);
        int[] pos = frame.getCropPosition();
        // The frame's top-left view position, mapped back to picture pixels.
        int[] at = pixelAt(activity.findViewById(R.id.paint_view), pos[1], pos[0], 320);
        // A 40 px red square placed 10 px inside the frame's corner, so the whole square lies
        // within the frame.
        File marked = png("marked3.png", 320, 480, at[0] + 10, at[1] + 10, 40);
        // Called directly with null as the first argument and the marked file's path.
        activity.uploadAndInpaint(null, marked.getPath());
        assertTrue("no result", TestSupport.await(() -> activity.resultBitmap != null));
        // (at + 30, at + 30) is the square's centre and (at + 12, at + 48) lies near its
        // bottom-left corner.
        assertNear(BLUE, activity.resultBitmap.getPixel(at[0] + 30, at[1] + 30));
        assertNear(BLUE, activity.resultBitmap.getPixel(at[0] + 12, at[1] + 48));
    }

    // ---- job 2: image preview ----

    private ImagePreviewActivity openPreview(int count, int index) throws Exception {
        // Square size 10 + i makes every file different.
        ArrayList<String> urls = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            urls.add(png("p" + i + ".png", 40, 30, 0, 0, 10 + i).getPath());
        }
        ImagePreviewActivity.start(app, urls, index);
        ImagePreviewActivity activity = Robolectric.buildActivity(ImagePreviewActivity.class, started()).setup().get();
        TestSupport.showWindow(activity);
        return activity;
    }

    @Test
    public void previewOfTwelveShowsCounterAndTapCloses() throws Exception {
        ImagePreviewActivity activity = openPreview(12, 0);
        ViewPager pager = activity.findViewById(R.id.vp_image_preview_pager);
        TextView counter = activity.findViewById(R.id.tv_image_preview_indicator);
        // One page per URL.
        assertEquals(12, pager.getAdapter().getCount());
        assertEquals(View.VISIBLE, counter.getVisibility());
        // The counter is one-based: "current index + 1 / count".
        assertEquals("1/12", counter.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.ci_image_preview_indicator).getVisibility());
        pager.setCurrentItem(3);
        // Moving to index 3 updates the counter to "4/12".
        assertEquals("4/12", counter.getText().toString());
        assertTrue(pager.getChildCount() > 0);
        // A click on a page view finishes the screen.
        pager.getChildAt(0).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void previewIndexAndIndicatorBranches() throws Exception {
        // Under ten: the circle indicator, opened at the given index.
        ImagePreviewActivity three = openPreview(3, 2);
        // With three images, the requested index 2 is honoured.
        assertEquals(2, ((ViewPager) three.findViewById(R.id.vp_image_preview_pager)).getCurrentItem());
        assertEquals(View.VISIBLE, three.findViewById(R.id.ci_image_preview_indicator).getVisibility());
        assertEquals(View.GONE, three.findViewById(R.id.tv_image_preview_indicator).getVisibility());
        // Ten or more at an index: the counter shows that page.
        ImagePreviewActivity ten = openPreview(10, 9);
        assertEquals(9, ((ViewPager) ten.findViewById(R.id.vp_image_preview_pager)).getCurrentItem());
        // Opened at index 9 of ten, the counter shows the last page.
        assertEquals("10/10", ((TextView) ten.findViewById(R.id.tv_image_preview_indicator)).getText().toString());
        // An index past the end stays on the first page.
        ImagePreviewActivity past = openPreview(3, 5);
        // Index 5 is beyond three images, so the pager falls back to 0.
        assertEquals(0, ((ViewPager) past.findViewById(R.id.vp_image_preview_pager)).getCurrentItem());
        // One image: neither indicator.
        ImagePreviewActivity one = openPreview(1, 0);
        assertEquals(View.GONE, one.findViewById(R.id.ci_image_preview_indicator).getVisibility());
        assertEquals(View.GONE, one.findViewById(R.id.tv_image_preview_indicator).getVisibility());
        // No images: nothing starts.
        ImagePreviewActivity.start(app, Collections.emptyList(), 0);
        // An empty list starts no activity at all.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    // ---- job 3: in-app browser ----

    private static WebResourceRequest request(String url, boolean mainFrame) {
        // Minimal request for onReceivedError; only the URL and the main-frame flag vary between
        // calls.
        return new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(url); }
            @Override public boolean isForMainFrame() { return mainFrame; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return false; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    @Test
    public void browserShowsPageAndRetryLayoutOnLoadError() throws Exception {
        // A small page in the cache directory gives a file URL that can be loaded.
        File page = new File(app.getCacheDir(), "page.html");
        try (OutputStream out = new FileOutputStream(page)) {
            out.write("<html><body>hello</body></html>".getBytes("UTF-8"));
        }
        String url = Uri.fromFile(page).toString();
        BrowserActivity.start(app, url);
        BrowserActivity activity = Robolectric.buildActivity(BrowserActivity.class, started()).setup().get();
        BrowserView web = activity.findViewById(R.id.wv_browser_view);
        ShadowWebView shadow = shadowOf(web);
        // The shadow records the URL passed to loadUrl.
        assertEquals(url, shadow.getLastLoadedUrl());
        // The retry view is not in the hierarchy until an error occurs.
        assertNull("no status view while the page loads", activity.findViewById(R.id.tv_status_retry));

        // A missing file: the WebView reports the error for the main frame (a sub-frame error is ignored).
        String missing = Uri.fromFile(new File(app.getCacheDir(), "missing.html")).toString();
        WebViewClient client = shadow.getWebViewClient();
        // A sub-frame error with a "#frame" suffix must still leave no retry view.
        client.onReceivedError(web, request(missing + "#frame", false), null);
        assertNull(activity.findViewById(R.id.tv_status_retry));
        // A main-frame error brings in the retry view, shown.
        client.onReceivedError(web, request(missing, true), null);
        View retry = activity.findViewById(R.id.tv_status_retry);
        assertNotNull(retry);
        assertTrue(retry.isShown());
        // Nothing has reloaded before the retry view is clicked.
        assertEquals(0, shadow.getReloadInvocations());
        retry.performClick();
        // The click reloads exactly once and hides the retry view.
        assertEquals(1, shadow.getReloadInvocations());
        assertFalse(retry.isShown());
    }

    // ---- job 4: image crop ----

    @Test
    public void cropMakesSquareKeepsRatioAndReportsUndecodableFile() throws Exception {
        // Storage permissions are granted up front for the crop screen.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        BrowserActivity.start(app, "about:blank");
        // A browser on about:blank serves as an activity that can start the crop screen for a
        // result.
        BrowserActivity caller = Robolectric.buildActivity(BrowserActivity.class, started()).setup().get();
        // One-element arrays let the anonymous listener store values the test reads later.
        File[] cropped = new File[1];
        String[] error = new String[1];
        ImageCropActivity.OnCropListener listener = new ImageCropActivity.OnCropListener() {
            @Override public void onSucceed(File file) { cropped[0] = file; }
            @Override public void onError(String details) { error[0] = details; }
        };
        ShadowActivity shadowCaller = shadowOf(caller);

        File wide = png("wide.png", 200, 100, 90, 40, 20);
        ImageCropActivity.start(caller, wide, 1, 1, listener);
        // The crop request the caller started for a result.
        Intent request = shadowCaller.getNextStartedActivityForResult().intent;
        Activity crop = Robolectric.buildActivity(ImageCropActivity.class, request).setup().get();
        crop.findViewById(R.id.btn_crop_confirm).performClick();
        assertTrue(crop.isFinishing());
        // Hands the crop screen's result code and data back to the caller, after which the
        // listener is expected to have been called.
        shadowCaller.receiveResult(request, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        assertNotNull(cropped[0]);
        // 200x100 at 1:1 keeps 100x100; a centred cut starts at x = (200 - 100) / 2 = 50, moving
        // the red square from x 90..110 to 40..60, which the two samples check.
        Bitmap square = BitmapFactory.decodeFile(cropped[0].getPath());
        assertEquals(100, square.getWidth());
        assertEquals(100, square.getHeight());
        assertNear(Color.RED, square.getPixel(50, 50));
        assertNear(BLUE, square.getPixel(5, 5));

        // A tall picture at 3:2 loses height instead: 60x200 gives 60x40.
        ImageCropActivity.start(caller, png("tall.png", 60, 200, 0, 0, 0), 3, 2, listener);
        // At 3:2, 60x200 keeps its width of 60 and gets a height of 60 * 2 / 3 = 40.
        request = shadowCaller.getNextStartedActivityForResult().intent;
        Activity tall = Robolectric.buildActivity(ImageCropActivity.class, request).setup().get();
        tall.findViewById(R.id.btn_crop_confirm).performClick();
        shadowCaller.receiveResult(request, shadowOf(tall).getResultCode(), shadowOf(tall).getResultIntent());
        // The listener has replaced cropped[0] with the new file.
        Bitmap flat = BitmapFactory.decodeFile(cropped[0].getPath());
        assertEquals(60, flat.getWidth());
        assertEquals(40, flat.getHeight());

        // A file that is no image: the screen closes with an error and the listener gets it.
        ImageCropActivity.start(caller, new File(app.getCacheDir(), "missing.png"), 1, 1, listener);
        request = shadowCaller.getNextStartedActivityForResult().intent;
        Activity bad = Robolectric.buildActivity(ImageCropActivity.class, request).setup().get();
        // A file that cannot be decoded makes the screen finish during setup.
        assertTrue(bad.isFinishing());
        shadowCaller.receiveResult(request, shadowOf(bad).getResultCode(), shadowOf(bad).getResultIntent());
        assertNotNull(error[0]);
        // The error details name the missing file.
        assertTrue(error[0].contains("missing.png"));
        // cropped[0] still holds the earlier tall result, since no new success was reported.
        assertFalse(cropped[0].getPath().contains("missing"));
    }
}
