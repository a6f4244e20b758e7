/*
 * The Builder sets up a PlayerView, tied to the context's lifecycle when the context is a
 * LifecycleOwner, and starts playback only once the dialog is shown. Save dismisses the dialog,
 * then copies the stored path on a new thread. Paths starting with "http" are read as URL streams,
 * and others as local files. On Q and later the copy goes to a new MediaStore video row under
 * Movies. Otherwise, or when that insert returns null, it goes to a file in the app's external
 * Movies folder, which is then scanned. A toast reports where it went; failures are only logged.
 */
package app.photo.effects.ui.dialog;

import android.content.ContentValues;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.lifecycle.LifecycleOwner;

import com.fenrolio.photo.R;
import com.fenrolio.photo.widget.PlayerView;
import com.hjq.base.BaseDialog;
import com.hjq.toast.Toaster;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import timber.log.Timber;

/**
 * Plays a video (a file path or a URL) and offers to save it: to the gallery (MediaStore, Q and
 * later) or else to the app's movies folder.
 */
public final class VideoDialog {

    private VideoDialog() {
    }

    public static final class Builder extends BaseDialog.Builder<Builder> {

        private final PlayerView playerView;
        /**
         * Kept for save; it is null until setVideoPath is called.
         */
        private String videoPath;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.video_dialog);
            playerView = findViewById(R.id.pv_video_dialog_player);
            if (context instanceof LifecycleOwner) {
                // Lets the player follow the activity's lifecycle; other contexts leave the player
                // without an owner.
                playerView.setLifecycleOwner((LifecycleOwner) context);
            }
            findViewById(R.id.tv_video_dialog_save).setOnClickListener(view -> {
                dismiss();
                // The application context outlives the dismissed dialog that the background copy
                // would otherwise hold. If setVideoPath was never called, the copy fails inside
                // the thread and is only logged.
                save(getContext().getApplicationContext(), videoPath);
            });
            findViewById(R.id.tv_video_dialog_cancel).setOnClickListener(view -> dismiss());
        }

        public Builder setVideoPath(String path) {
            videoPath = path;
            playerView.setVideoSource(path);
            return this;
        }

        @Override
        public BaseDialog create() {
            BaseDialog dialog = super.create();
            // Starting on show, not in setVideoPath, keeps playback from beginning before the
            // window is visible.
            dialog.setOnShowListener(d -> playerView.start());
            return dialog;
        }

        private static void save(Context context, String path) {
            new Thread(() -> {
                // The millisecond timestamp makes names unique between saves made at different
                // milliseconds.
                String name = "video_" + System.currentTimeMillis() + ".mp4";
                // Any path beginning "http", https included, is read over the network; everything
                // else is opened as a file path.
                try (InputStream in = path.startsWith("http") ? new URL(path).openStream() : new FileInputStream(path)) {
                    Uri uri = null;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Video.Media.DISPLAY_NAME, name);
                        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
                        values.put(MediaStore.Video.Media.RELATIVE_PATH, Environment.DIRECTORY_MOVIES);
                        // insert returns null when the provider refuses the row, which sends the
                        // copy to the file branch below.
                        uri = context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
                    }
                    String savedTo;
                    OutputStream out;
                    File file = null;
                    if (uri != null) {
                        out = context.getContentResolver().openOutputStream(uri);
                        // Reports the relative gallery location, "Movies/" plus the name, since a
                        // MediaStore row has no plain file path.
                        savedTo = Environment.DIRECTORY_MOVIES + "/" + name;
                    } else {
                        file = new File(context.getExternalFilesDir(Environment.DIRECTORY_MOVIES), name);
                        out = new FileOutputStream(file);
                        savedTo = file.getPath();
                    }
                    // The output is closed before the scan and the toast, so both see the complete
                    // file.
                    try (OutputStream output = out) {
                        byte[] buffer = new byte[8192];
                        int count;
                        while ((count = in.read(buffer)) != -1) {
                            output.write(buffer, 0, count);
                        }
                    }
                    if (file != null) {
                        // Only the file branch is scanned; the MediaStore branch wrote through the
                        // store itself.
                        MediaScannerConnection.scanFile(context, new String[]{file.getPath()}, null, null);
                    }
                    Toaster.show(context.getString(R.string.download_sucess) + savedTo);
                } catch (Exception e) {
                    // Any failure, network or disk, ends here; the user gets no message.
                    Timber.e(e, "video not saved: %s", path);
                }
            }).start();
        }
    }
}
