package com.fenrolio.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.fenrolio.photo.ui.activity.HomeActivity;
import com.fenrolio.photo.ui.activity.SplashActivity;
import com.tencent.mmkv.MMKV;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import ocr.api.OcrClient;
import ocr.api.model.AccessToken;

/** Shared steps for the Robolectric tests. */
public final class TestSupport {

    /**
     * Holds only static steps, so it is never instantiated.
     */
    private TestSupport() {
    }

    /** Tells the activity's window that it is shown, as the window manager does on a device. */
    public static void showWindow(Activity activity) {
        // dispatchAppVisibility is not public API, so it is called by name; a renamed or changed
        // method fails here at run time, not at compile time.
        Object root = activity.getWindow().getDecorView().getViewRootImpl();
        ReflectionHelpers.callInstanceMethod(root, "dispatchAppVisibility", ClassParameter.from(boolean.class, true));
        // Runs the work the visibility change posts before the caller touches views.
        idle();
    }

    /** Runs what is due on the main looper. */
    public static void idle() {
        // Runs only tasks already due; the looper clock does not move.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper on by the given time. */
    public static void idleFor(long millis) {
        // Moves the looper clock on, so delayed posts due within the span run too.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper and lets worker threads go on until the condition holds or about 10 s pass. */
    public static boolean await(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds: 500 x 20 ms is about 10 s of real sleep, while the looper clock
        // moves 500 x 50 ms = 25 s.
        for (int i = 0; i < 500; i++) {
            idleFor(50);
            if (condition.getAsBoolean()) {
                return true;
            }
            // Worker threads are not driven by the looper clock; the real sleep gives them time to
            // finish.
            Thread.sleep(20);
        }
        return false;
    }

    /** The next screen the activity starts, waited for. */
    static Intent nextStarted(Activity activity) throws Exception {
        // A lambda can only capture effectively final locals, so a one-slot array carries the
        // found intent out.
        Intent[] next = new Intent[1];
        // Each poll takes the intent off the queue, so the one found is kept in the slot rather
        // than read again.
        assertTrue("no screen started", await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null));
        return next[0];
    }

    /**
     * Answers the system pick intent that host started, as the system would: one file as the data,
     * several as clip data. The pick intent is returned; it no longer counts as a started screen.
     */
    static Intent answerPick(Activity host, File... files) {
        // This takes the pick off the queue; a second call would see the next request, not this
        // one.
        ShadowActivity.IntentForResult pick = shadowOf(host).getNextStartedActivityForResult();
        assertNotNull("no pick intent", pick);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        Intent data = new Intent();
        // An empty files array fails at files[0] in the branch below.
        if (files.length == 1) {
            data.setData(Uri.fromFile(files[0]));
        } else {
            // The first file goes in the constructor and the rest are appended, so clip order
            // matches argument order.
            ClipData clip = ClipData.newRawUri("picked", Uri.fromFile(files[0]));
            for (int i = 1; i < files.length; i++) {
                clip.addItem(new ClipData.Item(Uri.fromFile(files[i])));
            }
            data.setClipData(clip);
        }
        // Clears the pick and any other queued intents, so nextStarted sees only what the result
        // starts.
        shadowOf(host).clearNextStartedActivities();
        shadowOf(host).receiveResult(pick.intent, Activity.RESULT_OK, data);
        return pick.intent;
    }

    /** Taps a home tile, answers the system picker with the files and returns the screen it starts. */
    static Intent pickFromTile(int tile, File... files) throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        showWindow(home);
        home.findViewById(tile).performClick();
        // Lets the click handler's posted work run, so the pick intent has been started before it
        // is answered.
        idle();
        answerPick(home, files);
        return nextStarted(home);
    }

    /** The token step of the splash screen; a given token replaces the server's. */
    static void signIn(String token) {
        Application app = RuntimeEnvironment.getApplication();
        // A null token makes this fetch one from the server through the splash screen's step.
        OcrClient.getInstance(app).initWithToken(app,
                new AccessToken(token != null ? token : SplashActivity.fetchAccessToken()));
    }

    static void pay() {
        MMKV.mmkvWithID("my_id").putString("isPay", "1");
    }

    /** A 40 x 30 PNG of one colour in the cache folder. */
    static File png(String name, int color) throws Exception {
        // For 40 x 30 the centre read by center() and savedCenter() is pixel (20, 15).
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return png(name, bitmap);
    }

    static File png(String name, Bitmap bitmap) throws Exception {
        // The same name overwrites the earlier file.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless and ignores the quality value, so the colour reads back exactly.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The centre pixel of the bitmap the view shows, 0 while it shows none. */
    static int center(ImageView view) {
        // A null or non-bitmap drawable gives 0, the same value as a transparent black pixel.
        if (!(view.getDrawable() instanceof BitmapDrawable)) {
            return 0;
        }
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /**
     * Alpha is ignored and the bound is inclusive: 0xFF808080 against 0xFF838080 passes with
     * tolerance 3 and fails with 2.
     */
    static boolean near(int color, int want, int tolerance) {
        return Math.abs(Color.red(color) - Color.red(want)) <= tolerance
                && Math.abs(Color.green(color) - Color.green(want)) <= tolerance
                && Math.abs(Color.blue(color) - Color.blue(want)) <= tolerance;
    }

    /** The next gallery inserts (Robolectric numbers them per resolver) write into the returned buffer. */
    static ByteArrayOutputStream expectSave(Activity screen) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // One buffer backs ids 1 to 20, so several saves append to the same bytes, and a 21st
        // insert has no stream.
        for (int id = 1; id <= 20; id++) {
            shadowOf(screen.getContentResolver()).registerOutputStream(
                    Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/" + id), out);
        }
        return out;
    }

    static int savedCenter(ByteArrayOutputStream saved) {
        // An empty or undecodable buffer makes decodeByteArray return null, and getPixel then
        // throws.
        Bitmap bitmap = BitmapFactory.decodeByteArray(saved.toByteArray(), 0, saved.size());
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }
}
