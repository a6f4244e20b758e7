/*
 * Robolectric tests drive the cartoon-style, video-effect, video-player and media-picker screens
 * through their real views, and check the intents they start and the fields they expose. Server
 * work is checked through its output: the style results and the generated AVI are downloaded from
 * the URLs the screens receive, then decoded. The style and video-effect tests call
 * TestSupport.pay() so the purchase gate lets requests through. The media-picker tests register
 * MediaRows under the MediaStore authority and fill it with insert() before building the picker,
 * which lists what that provider returns. Helpers at the end make filler files, find the VideoView
 * inside a PlayerView and read little-endian AVI fields.
 */
package com.fenrolio.photo;

import static com.fenrolio.photo.TestSupport.idleFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import app.ad.AdManager;
import com.fenrolio.photo.ui.activity.GenerateVideoStyleActivity;
import com.fenrolio.photo.ui.activity.HomeActivity;
import com.fenrolio.photo.ui.activity.MideaSelectActivity;
import com.fenrolio.photo.ui.activity.MideaSelectActivity.MediaItem;
import com.fenrolio.photo.ui.activity.PayActivity;
import com.fenrolio.photo.ui.activity.SelectResultActivity;
import com.fenrolio.photo.ui.activity.SelectStyleActivity;
import com.fenrolio.photo.ui.activity.VideoPlayActivity;
import com.fenrolio.photo.ui.activity.VideoPlayActivity.VideoPlayParams;
import com.fenrolio.photo.widget.PlayerView;
import common.photo.app.util.AppConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Cartoon styles, video effects, the video player and the media picker. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StylesAndVideoTest {

    /**
     * The Robolectric application used for permissions, strings and the content resolver; files
     * made by bytes() and the missing-file paths live in its cache directory.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Granted before every test so screens that read pictures or media don't stop at a
        // permission request; write permission is granted only in the video-effects test, before
        // its home screen starts.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * Runs the style screen twice on the same face image, choosing once by grid click and once by
     * the arrow buttons; results keeps each started intent so the two server images can be
     * compared afterwards.
     */
    @Test
    public void cartoonStylesSendTheImageAndTheResultScreenShowsTheServersImage() throws Exception {
        TestSupport.pay();
        File face = TestSupport.png("face.png", Color.rgb(200, 90, 40));
        Intent[] results = new Intent[2];
        for (int run = 0; run < 2; run++) {
            SelectStyleActivity style = Robolectric.buildActivity(SelectStyleActivity.class,
                    new Intent(app, SelectStyleActivity.class).putExtra("path", face.getPath()).putExtra("flag", 1)).setup().get();
            // Five styles, and "anime" is selected before any click.
            assertEquals(5, style.styleAdapter.getItemCount());
            assertEquals("anime", style.styleName);
            if (run == 0) {
                RecyclerView grid = style.findViewById(R.id.rv_select_list);
                // The holder at position 3 already exists because setup() laid the grid out; that
                // position is sketch.
                grid.findViewHolderForAdapterPosition(3).itemView.performClick();
                assertStyle(style, "sketch", R.string.anim_sketch, R.mipmap.ic_cartoon_introduce4);
            } else {
                // Each arrow press moves one style: one right gives artstyle, three more give
                // handdrawn, then six left presses (more than the five styles) give 3d.
                style.rightView.performClick();
                assertStyle(style, "artstyle", R.string.anim_artstyle, R.mipmap.ic_cartoon_introduce3);
                for (int i = 0; i < 3; i++) {
                    style.rightView.performClick();
                }
                assertStyle(style, "handdrawn", R.string.anim_handdrawn, R.mipmap.ic_cartoon_introduce5);
                for (int i = 0; i < 6; i++) {
                    style.leftView.performClick();
                }
                assertStyle(style, "3d", R.string.anim_3d, R.mipmap.ic_cartoon_introduce1);
            }
            // Sending the image starts the result screen, and the style screen finishes itself.
            style.useButton.performClick();
            Intent next = results[run] = TestSupport.nextStarted(style);
            assertEquals(SelectResultActivity.class.getName(), next.getComponent().getClassName());
            // "flag" went in as the int 1 and arrives as the string "1".
            assertEquals("1", next.getStringExtra("flag"));
            assertEquals(style.getTitleBar().getTitle().toString(), next.getStringExtra("title"));
            assertTrue(next.getStringExtra("path").startsWith(AppConfig.getServerUrl() + "files/"));
            assertTrue(style.isFinishing());
        }
        // The result URLs are read over the network and decoded; differing centre pixels show the
        // chosen style reached the server.
        Bitmap sketch = fetchBitmap(results[0].getStringExtra("path"));
        Bitmap threeD = fetchBitmap(results[1].getStringExtra("path"));
        assertEquals(40, sketch.getWidth());
        assertEquals(30, sketch.getHeight());
        assertNotEquals(sketch.getPixel(20, 15), threeD.getPixel(20, 15));

        // The result screen loads its image asynchronously, so the test waits for a BitmapDrawable
        // before comparing the centre pixel with the downloaded sketch.
        SelectResultActivity result = Robolectric.buildActivity(SelectResultActivity.class, results[0]).setup().get();
        assertTrue("result image never shown", TestSupport.await(() -> result.scanPic.getDrawable() instanceof BitmapDrawable));
        assertEquals(sketch.getPixel(20, 15), TestSupport.center(result.scanPic));
        assertEquals(app.getString(R.string.anim_sketch), result.getTitleBar().getTitle().toString());

        // Save: the server's result is downloaded into one new gallery entry.
        ByteArrayOutputStream saved = TestSupport.expectSave(result);
        result.saveButton.performClick();
        assertTrue("not downloaded", TestSupport.await(() -> String.valueOf(ShadowToast.getTextOfLatestToast())
                .startsWith(app.getString(R.string.download_sucess))));
        // Exactly one gallery insert, and the bytes captured by expectSave decode to the same 40
        // by 30 picture.
        assertEquals(1, shadowOf(result.getContentResolver()).getInsertStatements().size());
        Bitmap entry = BitmapFactory.decodeByteArray(saved.toByteArray(), 0, saved.size());
        assertEquals(40, entry.getWidth());
        assertEquals(30, entry.getHeight());
        assertEquals(sketch.getPixel(20, 15), entry.getPixel(20, 15));
    }

    /**
     * gone.png is never written, so the path names a file that doesn't exist.
     */
    @Test
    public void cartoonStyleStopsAtTheGateAndOnAnUnreadableImage() throws Exception {
        SelectStyleActivity style = Robolectric.buildActivity(SelectStyleActivity.class,
                new Intent(app, SelectStyleActivity.class).putExtra("path", new File(app.getCacheDir(), "gone.png").getPath())).setup().get();
        // Fresh store: no free uses and no purchase, so the gate opens the pay screen and nothing is sent.
        style.useButton.performClick();
        assertEquals(PayActivity.class.getName(), shadowOf(style).getNextStartedActivity().getComponent().getClassName());
        // Paid, but the file is missing: the request fails on its thread and no result screen opens.
        TestSupport.pay();
        // After paying, the click shows a loading dialog; the test waits for it to hide because
        // the request fails on another thread.
        style.useButton.performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        assertTrue("loading not hidden", TestSupport.await(() -> !loading.isShowing()));
        // No result screen is started, and the style screen stays open for another try.
        assertNull(shadowOf(style).getNextStartedActivity());
        assertFalse(style.isFinishing());

        // Saving a result the server doesn't have: the download's error toast, and the loading closes.
        SelectResultActivity missing = Robolectric.buildActivity(SelectResultActivity.class, new Intent(app, SelectResultActivity.class)
                .putExtra("flag", "1").putExtra("path", AppConfig.getServerUrl() + "files/none.png")).setup().get();
        // The server has no such file, so the save ends in the download's error toast, matched by
        // its prefix.
        missing.saveButton.performClick();
        assertTrue(TestSupport.await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("下载出错")));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Walks the whole video-effect flow from the home screen: pick two photos, choose effect,
     * order, music and video, build on the server, then check the AVI's header and first frame.
     */
    @Test
    public void videoEffectsUploadImagesPlayTheResultAndOpenTheSaveDialog() throws Exception {
        TestSupport.pay();
        File bright = TestSupport.png("bright.png", Color.rgb(250, 250, 240));
        File dark = TestSupport.png("dark.png", Color.rgb(20, 30, 60));
        // From the home screen: the entry, the tips dialog's select button, two photos from the picker.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TestSupport.showWindow(home);
        home.findViewById(R.id.video_effect_entry).performClick();
        // The tips dialog's button leads on to the picker, which answerPick answers with bright
        // then dark; that order is what the keeporder check relies on further down.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_custom_close).performClick();
        TestSupport.answerPick(home, bright, dark);
        Intent start = TestSupport.nextStarted(home);
        assertEquals(GenerateVideoStyleActivity.class.getName(), start.getComponent().getClassName());
        assertEquals(2, start.getParcelableArrayListExtra("path").size());
        GenerateVideoStyleActivity video = Robolectric.buildActivity(GenerateVideoStyleActivity.class, start).setup().get();

        // Effect list: 14 names; position 7 is mosaic.
        RecyclerView effects = video.findViewById(R.id.rv_select_list);
        assertEquals(14, effects.getAdapter().getItemCount());
        // Scrolling binds holder 7 only on a later layout pass, hence the wait before clicking it.
        effects.scrollToPosition(7);
        assertTrue(TestSupport.await(() -> effects.findViewHolderForAdapterPosition(7) != null));
        effects.findViewHolderForAdapterPosition(7).itemView.performClick();
        assertEquals("mosaic", video.effectName);
        assertEquals(app.getString(R.string.special_mosaic), video.getTitleBar().getTitle().toString());

        // Order dialog: the third row is keeporder.
        video.styleView.performClick();
        Dialog order = ShadowDialog.getLatestDialog();
        RecyclerView rows = order.findViewById(R.id.rv_list_dialog_list);
        assertTrue(TestSupport.await(() -> rows.findViewHolderForAdapterPosition(2) != null));
        assertEquals(app.getString(R.string.keeporder), ((TextView) rows.findViewHolderForAdapterPosition(2).itemView).getText().toString());
        rows.findViewHolderForAdapterPosition(2).itemView.performClick();
        // The order row sets orderMode and closes the dialog.
        assertEquals("keeporder", video.orderMode);
        assertFalse(order.isShowing());

        // Music: the media screen's first pick becomes the audio.
        File song = bytes("song.wav", 3000);
        video.musicView.performClick();
        IntentForResult media = shadowOf(video).getNextStartedActivityForResult();
        assertEquals(MideaSelectActivity.class.getName(), media.intent.getComponent().getClassName());
        ArrayList<MediaItem> songs = new ArrayList<>(Arrays.asList(new MediaItem(song.getPath(), "song.wav", 2000, 3000)));
        // The result is delivered as if the media screen had returned; the path of its first item
        // becomes audioPath.
        shadowOf(video).receiveResult(media.intent, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("media", songs));
        assertEquals(song.getPath(), video.audioPath);

        // Video: the picker (system document picker) for videos.
        File clip = bytes("clip.mp4", 5000);
        video.videoView.performClick();
        IntentForResult pick = shadowOf(video).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertEquals("video/*", pick.intent.getType());
        // A file Uri comes back from the document picker; selectedVideos is filled asynchronously,
        // so the test waits for its one entry.
        shadowOf(video).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(clip)));
        assertTrue(TestSupport.await(() -> video.selectedVideos.size() == 1));

        // Use: the gate passes (paid), an interstitial is loaded for later, the server builds the video.
        AdManager.getInstance().interstitialAd = null;
        // Because the interstitial was cleared just before, the assertNotNull below shows that
        // this click loaded a new one.
        video.useButton.performClick();
        // Waits for the server job to finish; videoPath is the URL that is fetched below.
        assertTrue("no video", TestSupport.await(() -> video.videoPath != null));
        assertNotNull(AdManager.getInstance().interstitialAd);
        PlayerView player = video.findViewById(R.id.pv_video_play_view);
        ShadowVideoView shown = shadowOf(videoViewOf(player));
        assertEquals(View.VISIBLE, player.getVisibility());
        assertEquals(View.GONE, video.tipsView.getVisibility());
        assertEquals(video.videoPath, shown.getVideoPath());
        // The finished video is playing, and the button is relabelled for saving.
        assertEquals("the result is not played", ShadowVideoView.START, shown.getCurrentVideoState());
        assertEquals(app.getString(R.string.save_tips), video.useButton.getText().toString());

        byte[] avi = fetch(video.videoPath);
        assertEquals("RIFF", new String(avi, 0, 4, StandardCharsets.US_ASCII));
        // With the RIFF header (12 bytes) and the hdrl list header (12) first, the avih chunk's
        // data starts at 32; total frames is its fifth 4-byte field (32 + 16 = 48) and width its
        // ninth (32 + 32 = 64), so 25 frames and 480 pixels.
        assertEquals(2 * 10 + 5, intAt(avi, 48)); // two images of 1 s at 10 fps, five mosaic transition frames
        assertEquals(480, intAt(avi, 64));
        // After the "movi" tag come the first chunk's 4-byte id and 4-byte size, so the frame data
        // starts 12 bytes later and its length is the int just before it.
        int frame = indexOf(avi, "movi") + 12;
        Bitmap first = BitmapFactory.decodeByteArray(avi, frame, intAt(avi, frame - 4));
        // The bright image has red 250 and the dark one 20, so a red above 200 at this point shows
        // the bright image came first.
        assertTrue("keeporder: the bright image comes first", Color.red(first.getPixel(240, 135)) > 200);

        // Afterwards "use" goes through the save gate and opens the dialog with the video.
        video.useButton.performClick();
        // A new dialog, not the order dialog reused, carrying the player for the built video.
        Dialog save = ShadowDialog.getLatestDialog();
        assertNotEquals(order, save);
        assertTrue(save.isShowing());
        assertEquals(video.videoPath, shadowOf(videoViewOf(save.findViewById(R.id.pv_video_dialog_player))).getVideoPath());
    }

    /**
     * A single filler file with a .png name is not a real picture, so the server job fails; the
     * test checks that the activity's background work then stops instead of polling forever.
     */
    @Test
    public void aVideoJobThatFailsOnTheServerEndsItsPolling() throws Exception {
        TestSupport.pay();
        File notes = bytes("notes.png", 300);
        // The picked list is built directly instead of through the picker and passed under "path",
        // the extra the home screen uses.
        ArrayList<f.j.b.h.b.c.c_2> picked = new ArrayList<>(Arrays.asList(
                new f.j.b.h.b.c.c_2("notes.png", notes.getPath(), null, 0L, 0, 0, 0L, 0L, "")));
        GenerateVideoStyleActivity video = Robolectric.buildActivity(GenerateVideoStyleActivity.class,
                new Intent(app, GenerateVideoStyleActivity.class).putParcelableArrayListExtra("path", picked)).setup().get();
        video.useButton.performClick();
        assertTrue("still polling", TestSupport.await(() -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(t -> Arrays.stream(t.getStackTrace())
                        .anyMatch(e -> e.getClassName().startsWith(GenerateVideoStyleActivity.class.getName() + "$")))));
        assertNull(video.videoPath);
        // A failed job records no video and leaves generated at 0.
        assertEquals(0, video.generated);
    }

    @Test
    public void applyEffectMapsEachListPositionToItsEffectAndLabel() {
        GenerateVideoStyleActivity video = Robolectric.buildActivity(GenerateVideoStyleActivity.class).setup().get();
        // Effect names in list order; getSpecialNames gives the labels in the same order.
        String[] effects = {"basic", "slow", "fast", "normal", "ink", "glitch", "shift", "mosaic", "shutter", "zoom",
                "mask", "brush", "wind", "smog"};
        List<String> labels = video.getSpecialNames();
        assertEquals(effects.length, labels.size());
        for (int i = 0; i < effects.length; i++) {
            video.applyEffect(i);
            assertEquals(effects[i], video.effectName);
            assertEquals(labels.get(i), video.getTitleBar().getTitle().toString());
        }
        // 14 and -1 are outside 0..13; effectName keeps "smog" from position 13, so out-of-range
        // positions change nothing.
        video.applyEffect(14);
        video.applyEffect(-1);
        assertEquals("smog", video.effectName);
    }

    @Test
    public void videoPlayerPlaysTracksProgressOpensTheDialogAndFinishesAtTheEnd() throws Exception {
        File clip = bytes("clip.avi", 4000);
        // Orientation 0 selects the Landscape subclass; launched from the application context, the
        // intent needs FLAG_ACTIVITY_NEW_TASK.
        new VideoPlayParams().setFilePath(clip.getPath()).setTitle("Clip").setOrientation(0).launch(app);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(VideoPlayActivity.Landscape.class.getName(), started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        ActivityController<VideoPlayActivity.Landscape> controller =
                Robolectric.buildActivity(VideoPlayActivity.Landscape.class, started).setup();
        VideoPlayActivity activity = controller.get();
        VideoView videoView = videoViewOf(activity.findViewById(R.id.pv_video_play_view));
        ShadowVideoView player = shadowOf(videoView);
        assertEquals(clip.getPath(), player.getVideoPath());
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());

        // The shadow plays nothing, so the duration is set and onPrepared is fired by hand to
        // stand in for the player being ready.
        player.setDuration(3000);
        player.getOnPreparedListener().onPrepared(null);
        videoView.seekTo(1200);
        // idleFor lets the activity's posted progress work run after the seek; the saved
        // parameters then hold 1200 as the start position, so a recreated screen resumes there.
        idleFor(1100);
        Bundle state = new Bundle();
        controller.saveInstanceState(state);
        assertEquals(1200, VideoPlayParams.startPositionOf(state.getParcelable(VideoPlayActivity.PARAMETERS_KEY)));

        // The title bar's right button opens the dialog player on the same file.
        activity.getTitleBar().getRightView().performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(clip.getPath(), shadowOf(videoViewOf(dialog.findViewById(R.id.pv_video_dialog_player))).getVideoPath());
        dialog.dismiss();

        // With default parameters, reaching the end finishes the screen.
        player.getOnCompletionListener().onCompletion(null);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void videoPlayerReplaysResumesOrStaysAsItsParamsSay() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Orientation 1 selects Portrait; launched from an activity, no new-task flag is added.
        new VideoPlayParams().setFilePath("/x.avi").setOrientation(1).setReplayEnabled(true).setStartPosition(800).launch(host);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(VideoPlayActivity.Portrait.class.getName(), started.getComponent().getClassName());
        assertEquals(0, started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        VideoPlayActivity replay = Robolectric.buildActivity(VideoPlayActivity.Portrait.class, started).setup().get();
        VideoView view = videoViewOf(replay.findViewById(R.id.pv_video_play_view));
        ShadowVideoView player = shadowOf(view);
        // On prepare the player seeks to the 800 ms start position.
        player.getOnPreparedListener().onPrepared(null);
        assertEquals(800, view.getCurrentPosition());
        // With replay enabled, completion rewinds to 0 and starts again instead of finishing.
        player.getOnCompletionListener().onCompletion(null);
        assertFalse(replay.isFinishing());
        assertEquals(0, view.getCurrentPosition());
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());

        // No orientation gives the base class; autoStart false leaves the video unstarted, and
        // finishOnComplete false keeps the screen open at the end.
        new VideoPlayParams().setFilePath("/y.avi").setFinishOnComplete(false).setAutoStart(false).launch(host);
        started = shadowOf(host).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), started.getComponent().getClassName());
        VideoPlayActivity stay = Robolectric.buildActivity(VideoPlayActivity.class, started).setup().get();
        ShadowVideoView still = shadowOf(videoViewOf(stay.findViewById(R.id.pv_video_play_view)));
        assertNotEquals(ShadowVideoView.START, still.getCurrentVideoState());
        still.getOnCompletionListener().onCompletion(null);
        assertFalse(stay.isFinishing());

        // Launched through setFile, the title bar's button opens the dialog with this video.
        new VideoPlayParams().setFile(new File("/z/film.avi")).launch(host);
        VideoPlayActivity named = Robolectric.buildActivity(VideoPlayActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        named.getTitleBar().getRightView().performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("/z/film.avi", shadowOf(videoViewOf(dialog.findViewById(R.id.pv_video_dialog_player))).getVideoPath());
    }

    @Test
    public void videoPlayParamsSurviveAParcelRoundTrip() {
        VideoPlayParams params = new VideoPlayParams().setFilePath("/v/a.avi").setTitle("A").setOrientation(1)
                .setStartPosition(4321).setShowController(false).setReplayEnabled(true).setAutoStart(false)
                .setFinishOnComplete(false);
        Parcel parcel = Parcel.obtain();
        params.writeToParcel(parcel, 0);
        // Writing leaves the position at the end, so it is rewound before CREATOR reads the fields
        // back in the order they were written.
        parcel.setDataPosition(0);
        VideoPlayParams copy = VideoPlayParams.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertEquals("/v/a.avi", VideoPlayParams.filePathOf(copy));
        assertEquals("A", VideoPlayParams.titleOf(copy));
        assertEquals(4321, VideoPlayParams.startPositionOf(copy));
        assertFalse(VideoPlayParams.showControllerOf(copy));
        assertTrue(VideoPlayParams.replayEnabledOf(copy));
        assertFalse(copy.isAutoStart());
        assertFalse(VideoPlayParams.finishOnCompleteOf(copy));
        // Orientation 1 survived the round trip, so launching the copy chooses Portrait.
        copy.launch(app);
        assertEquals(VideoPlayActivity.Portrait.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void mediaSelectListsDeviceAudioAndVideoAndReturnsThePicks() throws Exception {
        // The picker queries through the resolver, so a fresh MediaRows is registered for the
        // MediaStore authority before any row is inserted.
        Robolectric.setupContentProvider(MediaRows.class, MediaStore.AUTHORITY);
        File song = bytes("song.mp3", 1500);
        File movie = bytes("movie.mp4", 4096);
        insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, song, 61000);
        insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, movie, 5000);
        // deleted.mp4 is never written (size 0); the grid is expected to show only two items, so
        // that row must be left out.
        insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new File(app.getCacheDir(), "deleted.mp4"), 1000);

        GenerateVideoStyleActivity host = Robolectric.buildActivity(GenerateVideoStyleActivity.class).setup().get();
        List<List<MediaItem>> picks = new ArrayList<>();
        // Limit 2; picks::add receives each confirmed list, which works as a method reference only
        // because onCancel has a default body.
        MideaSelectActivity.start(host, 2, picks::add);
        IntentForResult request = shadowOf(host).getNextStartedActivityForResult();
        MideaSelectActivity select = Robolectric.buildActivity(MideaSelectActivity.class, request.intent).setup().get();
        RecyclerView grid = select.findViewById(R.id.rv_media_select_list);
        assertTrue(TestSupport.await(() -> grid.getAdapter().getItemCount() == 2 && grid.findViewHolderForAdapterPosition(1) != null));
        View first = grid.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("song.mp3", ((TextView) first.findViewById(R.id.tv_video_select_text)).getText().toString());
        // 61000 ms is 61 s, shown as minutes and seconds "01:01"; 1500 bytes show as "1.5 KB".
        assertEquals("01:01", ((TextView) first.findViewById(R.id.tv_video_select_duration)).getText().toString());
        assertEquals("1.5 KB", ((TextView) first.findViewById(R.id.tv_video_select_size)).getText().toString());

        first.performClick();
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        select.findViewById(R.id.btn_media_select_confirm).performClick();
        assertTrue(select.isFinishing());
        // Handing the picker's result back to the host delivers the picks to the listener exactly
        // once.
        shadowOf(host).receiveResult(request.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        assertEquals(1, picks.size());
        assertEquals(Arrays.asList(song.getPath(), movie.getPath()),
                Arrays.asList(picks.get(0).get(0).getPath(), picks.get(0).get(1).getPath()));
        // Duration and size come from the inserted row, 5000 ms and the file's 4096 bytes.
        assertEquals(5000, picks.get(0).get(1).getDuration());
        assertEquals(4096, picks.get(0).get(1).getSize());
    }

    @Test
    public void mediaSelectKeepsToItsLimitTogglesAndCancels() throws Exception {
        Robolectric.setupContentProvider(MediaRows.class, MediaStore.AUTHORITY);
        insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, bytes("a.mp3", 100), 1000);
        insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, bytes("b.mp3", 200), 2000);
        GenerateVideoStyleActivity host = Robolectric.buildActivity(GenerateVideoStyleActivity.class).setup().get();
        boolean[] cancelled = new boolean[1];
        MideaSelectActivity.start(host, 1, new MideaSelectActivity.OnSelectListener() {
            @Override
            public void onSelected(List<MediaItem> data) {
                throw new AssertionError("nothing was confirmed");
            }

            @Override
            public void onCancel() {
                cancelled[0] = true;
            }
        });
        IntentForResult request = shadowOf(host).getNextStartedActivityForResult();
        MideaSelectActivity select = Robolectric.buildActivity(MideaSelectActivity.class, request.intent).setup().get();
        RecyclerView grid = select.findViewById(R.id.rv_media_select_list);
        assertTrue(TestSupport.await(() -> grid.findViewHolderForAdapterPosition(1) != null));
        // With a limit of 1 the second click is refused; idleFor lets the adapter rebind the
        // checkboxes before they are read.
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        idleFor(100);
        assertTrue(checked(grid, 0));
        assertFalse("over the limit", checked(grid, 1));
        // Clicking the checked item again unchecks it, leaving nothing selected.
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        idleFor(100);
        assertFalse(checked(grid, 0));
        select.findViewById(R.id.btn_media_select_confirm).performClick();
        assertFalse("empty confirm", select.isFinishing());
        // Back finishes with a result the host turns into onCancel; onSelected throws so any
        // confirmed list would fail the test.
        select.onBackPressed();
        assertTrue(select.isFinishing());
        shadowOf(host).receiveResult(request.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        assertTrue(cancelled[0]);
    }

    /** The device's media provider here: rows inserted through the resolver, queried back. */
    public static final class MediaRows extends ContentProvider {
        /**
         * Rows are kept per exact URI, so audio and video tables stay apart, in insertion order.
         */
        private final Map<Uri, List<ContentValues>> rows = new HashMap<>();

        @Override public boolean onCreate() { return true; }

        @Override public Uri insert(Uri uri, ContentValues values) {
            rows.computeIfAbsent(uri, u -> new ArrayList<>()).add(values);
            // The returned URI ends with the row count after the insert, e.g. the first audio row
            // gives .../1.
            return Uri.withAppendedPath(uri, String.valueOf(rows.get(uri).size()));
        }

        /**
         * Builds a cursor with exactly the requested columns, copying each row's value for that
         * column, or null if absent; selection, arguments and sort order are ignored, so every row
         * comes back in insertion order.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (ContentValues values : rows.getOrDefault(uri, new ArrayList<>())) {
                Object[] row = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    row[i] = values.get(projection[i]);
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override public String getType(Uri uri) { return null; }

        /**
         * Delete and update change nothing and report zero rows.
         */
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }

        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /**
     * Writes one media row with the path, display name, duration in milliseconds and byte length;
     * a file that doesn't exist gets size 0.
     */
    private void insert(Uri uri, File file, long duration) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, file.getPath());
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        values.put(MediaStore.Video.VideoColumns.DURATION, duration);
        values.put(MediaStore.MediaColumns.SIZE, file.length());
        app.getContentResolver().insert(uri, values);
    }

    /**
     * Reads the checkbox of a bound holder; the position must be laid out, or the lookup returns
     * null.
     */
    private static boolean checked(RecyclerView grid, int position) {
        return ((android.widget.CheckBox) grid.findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.iv_video_select_check)).isChecked();
    }

    /**
     * Drawables are compared by ConstantState because each getDrawable call returns a new object,
     * while drawables from the same resource share their state.
     */
    private void assertStyle(SelectStyleActivity style, String name, int title, int tip) {
        assertEquals(name, style.styleName);
        assertEquals(app.getString(title), style.getTitleBar().getTitle().toString());
        assertSame(app.getDrawable(tip).getConstantState(), style.tipsView.getDrawable().getConstantState());
    }

    /**
     * Takes the first child of the PlayerView as its VideoView.
     */
    private static VideoView videoViewOf(View playerView) {
        return (VideoView) ((PlayerView) playerView).getChildAt(0);
    }

    /**
     * Writes size bytes, each equal to the name's length (8 for "song.wav"); only the path and
     * size matter, and an existing file is overwritten.
     */
    private File bytes(String name, int size) throws Exception {
        File file = new File(app.getCacheDir(), name);
        byte[] data = new byte[size];
        Arrays.fill(data, (byte) name.length());
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
        return file;
    }

    /**
     * Reads the whole response from the URL into memory.
     */
    private static byte[] fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toByteArray();
        }
    }

    /**
     * Returns null if the bytes are not an image BitmapFactory can decode.
     */
    private static Bitmap fetchBitmap(String url) throws Exception {
        byte[] data = fetch(url);
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    /**
     * Little-endian: the bytes 0x19 0 0 0 give 25; masking with 255 stops sign extension of
     * negative bytes.
     */
    private static int intAt(byte[] data, int offset) {
        return (data[offset] & 255) | (data[offset + 1] & 255) << 8 | (data[offset + 2] & 255) << 16 | (data[offset + 3] & 255) << 24;
    }

    /**
     * ISO-8859-1 maps each byte to one char, so the string index equals the byte offset; -1 if the
     * tag is absent.
     */
    private static int indexOf(byte[] data, String tag) {
        return new String(data, StandardCharsets.ISO_8859_1).indexOf(tag);
    }
}
