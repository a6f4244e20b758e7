/*
 * Runs the style-transfer and image-process screens through the TestSupport helpers (pay, signIn,
 * pickFromTile, png, expectSave, savedCenter) and judges every result by the centre pixel of the
 * shown or saved bitmap, within a tolerance. One test starts its own HttpServer to inspect the raw
 * fields that ApiCaller posts and how it turns error replies into text. The pay gate is reached by
 * writing the MMKV values it reads. Each screen is built straight from an intent, so a test can
 * start mid-flow without going through the home screen.
 */
package com.fenrolio.photo;

import static com.fenrolio.photo.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.*;
import android.util.Base64;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrolio.photo.ui.activity.*;
import com.sun.net.httpserver.HttpServer;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.*;

import app.api.client.ApiCaller;
import ocr.api.model.ExtendedOptions;

/** Style transfer and the image-process screens against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageProcessTest {

    /**
     * Source colours for the test PNGs; expected results are exact RGB values compared with a
     * tolerance of 2 on screen and 8 in saved files.
     */
    static final int RED = Color.rgb(200, 60, 40);
    static final int BLUE = Color.rgb(30, 90, 210);

    @Test
    public void styleTransferUploadsTheChosenStyleAndResultScreenShowsAndSavesIt() throws Exception {
        // pay and signIn come before any request; the last test shows that without them "use"
        // opens PayActivity instead of sending anything.
        pay();
        signIn(null);
        Intent start = pickFromTile(R.id.style_scan, png("a.png", RED));
        SelectTranStyleActivity styles = Robolectric.buildActivity(SelectTranStyleActivity.class, start).setup().get();
        TestSupport.showWindow(styles);
        RecyclerView list = styles.findViewById(R.id.rv_select_list);
        assertEquals(9, list.getAdapter().getItemCount());
        // Position 1 is the pencil style, as the next assertion confirms.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertStyle(styles, "pencil", R.string.tranl_pencil);
        // The preview loads asynchronously; it is kept so that after the arrow click a different
        // drawable object proves a new preview replaced it.
        assertTrue(TestSupport.await(() -> styles.tipsView.getDrawable() != null));
        Object preview = styles.tipsView.getDrawable();
        styles.rightView.performClick();
        assertStyle(styles, "color_pencil", R.string.tranl_color_pencil);
        assertTrue(TestSupport.await(() -> styles.tipsView.getDrawable() != preview));
        // The left arrow goes back to pencil before the transfer runs.
        styles.leftView.performClick();
        // Stand-in server's pencil look of 200,60,40: grey 107.
        int pencil = transferAndSave(styles, R.string.tranl_pencil, Color.rgb(107, 107, 107));

        SelectTranStyleActivity other = Robolectric.buildActivity(SelectTranStyleActivity.class,
                new Intent().putExtra("path", png("b.png", BLUE).getPath())).setup().get();
        // The asserted options show the arrows stop at the ends: right at index 8 stays on gothic,
        // left at index 0 stays on cartoon, and two steps right from 0 land on color_pencil.
        other.selectStyle(8);
        other.rightView.performClick();
        assertStyle(other, "gothic", R.string.tranl_gothic);
        other.selectStyle(0);
        other.leftView.performClick();
        assertStyle(other, "cartoon", R.string.tranl_anim);
        other.rightView.performClick();
        other.rightView.performClick();
        assertStyle(other, "color_pencil", R.string.tranl_color_pencil);
        // A different source colour and style must give a different centre pixel from the pencil
        // run.
        assertNotEquals(pencil, transferAndSave(other, R.string.tranl_color_pencil, Color.rgb(49, 103, 211)));
    }

    @Test
    public void processScreensSendTheImageToTheFlagsActionAndSaveTheResult() throws Exception {
        pay();
        signIn(null);
        Intent start = pickFromTile(R.id.in_color_scan, png("c.png", RED));
        // The in_color_scan tile carries flag 5; each later screen reuses this intent with only
        // the flag changed.
        assertEquals(5, start.getIntExtra("flag", 0));
        // Stand-in looks of 200,60,40: color_enhance, stretch_restore, colourize, image_definition_enhance.
        int[] expected = {Color.rgb(255, 31, 0), Color.rgb(227, 45, 19), Color.rgb(158, 122, 82), Color.rgb(251, 20, 0)};
        int[] flags = {5, 6, 7, 9};
        int[] titles = {R.string.color_name, R.string.fruit_name, R.string.black_name, R.string.definition_name};
        for (int i = 0; i < flags.length; i++) {
            ScanResultActivity screen = Robolectric.buildActivity(ScanResultActivity.class,
                    new Intent(start).putExtra("flag", flags[i])).setup().get();
            TestSupport.showWindow(screen);
            assertEquals(screen.getString(titles[i]), screen.getTitleBar().getTitle());
            // Waits for the original image to appear, so the commit acts on a loaded preview.
            assertTrue(TestSupport.await(() -> near(center(screen.oldView), RED, 2)));
            screen.findViewById(R.id.btn_submit_commit).performClick();
            int want = expected[i];
            assertTrue("flag " + flags[i], TestSupport.await(() -> near(center(screen.oldView), want, 2)));
            // Saving is checked only for the first flag; the save path does not depend on the
            // flag.
            if (i == 0) {
                ByteArrayOutputStream saved = expectSave(screen);
                screen.getTitleBar().getRightView().performClick();
                // The saved file is checked with a wider tolerance of 8 than the on-screen check.
                assertTrue(near(savedCenter(saved), want, 8));
            }
        }
    }

    @Test
    public void responseWithoutImageKeepsThePreviewAndTheStyleScreen() throws Exception {
        pay();
        // The assertions below rely on the reply for this token carrying no image.
        signIn("24.refused");
        ScanResultActivity screen = Robolectric.buildActivity(ScanResultActivity.class, new Intent()
                .putExtra("path", png("d.png", BLUE).getPath()).putExtra("flag", 7)).setup().get();
        TestSupport.showWindow(screen);
        assertTrue(TestSupport.await(() -> near(center(screen.oldView), BLUE, 2)));
        screen.findViewById(R.id.btn_submit_commit).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        // The loading dialog closing marks the end of the request.
        assertTrue(TestSupport.await(() -> !loading.isShowing()));
        // A failed reply is not reported as done.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertNull(screen.resultBitmap);
        assertTrue(near(center(screen.oldView), BLUE, 2));
        ByteArrayOutputStream saved = expectSave(screen);
        screen.getTitleBar().getRightView().performClick();
        // With no result bitmap, save writes no bytes.
        assertEquals(0, saved.size());

        File source = png("e.png", RED);
        SelectTranStyleActivity styles = Robolectric.buildActivity(SelectTranStyleActivity.class,
                new Intent().putExtra("path", source.getPath())).setup().get();
        styles.useView.performClick();
        // An image-less reply shows up as a toast that starts with "json:".
        assertTrue(TestSupport.await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("json:")));
        // The picked photo is kept when the reply has no image.
        assertTrue(source.exists());
        assertNull(shadowOf(styles).getNextStartedActivity());
        assertFalse(styles.isFinishing());
    }

    @Test
    public void ocrClientPostsFieldsImageAndTokenAndPassesErrorsAsText() throws Exception {
        List<String> seen = new ArrayList<>();
        // Port 0 lets the system pick a free port, which is read back through getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            String path = ex.getRequestURI().getPath();
            // Query and body are joined with "&", so the later split finds each field whichever
            // part of the request carried it.
            seen.add(ex.getRequestURI().getRawQuery() + "&" + new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            // /ok answers with an image field, /refuse with an error code and message, and any
            // other path with "down"; only /down also gets status 503.
            byte[] out = (path.equals("/ok") ? "{\"image\":\"eA==\"}" : path.equals("/refuse")
                    ? "{\"error_code\":110,\"error_msg\":\"token refused\"}" : "down").getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(path.equals("/down") ? 503 : 200, out.length);
            ex.getResponseBody().write(out);
            ex.close();
        });
        server.start();
        try {
            signIn("24.tok");
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            File image = png("f.png", RED);
            ExtendedOptions options = new ExtendedOptions();
            options.setImage(image);
            options.putParam("option", "wave");
            assertEquals("{\"image\":\"eA==\"}", send(base + "/ok", options));
            List<String> fields = new ArrayList<>();
            // Each pair is URL-decoded, since the Base64 image can contain "+", "/" and "=" in
            // encoded form.
            for (String pair : seen.get(0).split("&")) {
                fields.add(URLDecoder.decode(pair, "UTF-8"));
            }
            assertTrue(fields.contains("access_token=24.tok"));
            assertTrue(fields.contains("option=wave"));
            assertTrue(fields.contains("image=" + Base64.encodeToString(Files.readAllBytes(image.toPath()), Base64.NO_WRAP)));
            // error_code and error_msg come back as "[code] message".
            assertEquals("[110] token refused", send(base + "/refuse", options));
            assertTrue(send(base + "/down", options).endsWith("HTTP 503"));
            options.setImage(new File(image.getParent(), "missing.png"));
            // A missing file is reported by name and never sent, so the server's count stays at 3.
            assertTrue(send(base + "/ok", options).contains("missing.png"));
            assertEquals(3, seen.size());
        } finally {
            // Stopping in finally frees the port even when an assertion fails.
            server.stop(0);
        }
    }

    @Test
    public void useWithoutTriesOpensPayAndSendsNothing() throws Exception {
        // The same MMKV id the gates read; empty isPay with countAd "0" means unpaid with no tries
        // left.
        MMKV store = MMKV.mmkvWithID("my_id");
        // Not paid and no tries left: "use" opens PayActivity and nothing is sent (the gate's own
        // branches are PayGateBillingTest's).
        store.putString("isPay", "");
        store.putString("countAd", "0");
        signIn(null);
        File source = png("g.png", RED);
        SelectTranStyleActivity styles = Robolectric.buildActivity(SelectTranStyleActivity.class,
                new Intent().putExtra("path", source.getPath())).setup().get();
        styles.useView.performClick();
        ScanResultActivity screen = Robolectric.buildActivity(ScanResultActivity.class,
                new Intent().putExtra("path", source.getPath()).putExtra("flag", 5)).setup().get();
        screen.findViewById(R.id.btn_submit_commit).performClick();
        // Idling lets both gates finish before the started activities are read.
        idle();
        assertEquals(PayActivity.class.getName(), shadowOf(styles).getNextStartedActivity().getComponent().getClassName());
        assertEquals(PayActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(source.exists());
        // No request ran, so no result bitmap exists.
        assertNull(screen.resultBitmap);
    }

    // ---- steps ----

    private static int transferAndSave(SelectTranStyleActivity styles, int title, int want) throws Exception {
        // Shared by both transfer runs: start the transfer, follow the handover to the result
        // screen, wait for the expected colour, save, and check the saved file's centre pixel.
        styles.useView.performClick();
        Intent next = nextStarted(styles);
        assertEquals(SelectResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(styles.getString(title), next.getStringExtra("title"));
        // The style screen closes itself once it hands over to the result screen.
        assertTrue(styles.isFinishing());
        SelectResultActivity result = Robolectric.buildActivity(SelectResultActivity.class, next).setup().get();
        TestSupport.showWindow(result);
        assertEquals(styles.getString(title), result.getTitleBar().getTitle());
        assertTrue(TestSupport.await(() -> near(center(result.scanPic), want, 2)));
        ByteArrayOutputStream saved = expectSave(result);
        result.saveButton.performClick();
        assertTrue(near(savedCenter(saved), want, 8));
        // Returns the on-screen centre pixel so the caller can compare two runs.
        return center(result.scanPic);
    }

    private static void assertStyle(SelectTranStyleActivity styles, String option, int title) {
        assertEquals(option, styles.styleOption);
        assertEquals(styles.getString(title), styles.getTitleBar().getTitle());
    }

    private static String send(String url, ExtendedOptions options) throws Exception {
        // One-element holder filled by the callback; String.valueOf turns a null result into
        // "null", so the wait still ends.
        String[] text = {null};
        ApiCaller.send(RuntimeEnvironment.getApplication(), url, options, result -> text[0] = String.valueOf(result));
        assertTrue(TestSupport.await(() -> text[0] != null));
        return text[0];
    }
}
