/*
 * Plays one video file in a PlayerView, configured by a VideoPlayParams parcel that the caller
 * builds and sends through launch. initData reads the parcel from the intent and applies the
 * title, source, controller visibility and auto-start. The player callbacks then use the same
 * object to seek to a start position, replay or finish on completion, and record progress. That
 * progress lives in params, which is saved to and restored from the instance-state bundle. launch
 * picks this class or its Landscape or Portrait subclass from the orientation value.
 */
package com.fenrolio.photo.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import com.fenrolio.photo.R;
import com.fenrolio.photo.widget.PlayerView;

import androidx.annotation.NonNull;

import com.photo.app.base.AppActivity;
import app.player.view.PlayerEvents;
import app.photo.effects.ui.dialog.VideoDialog;

import java.io.File;

public class VideoPlayActivity extends AppActivity implements PlayerView.PlayListener {

    public static final String PARAMETERS_KEY = "parameters";

    /**
     * Static, so it is shared by every instance; only setFilePath writes it, and it stores the
     * path rather than a title.
     */
    public static String videoTitle;

    private PlayerView playerView;

    private VideoPlayParams params;

    @Override
    public void initData() {
        // A missing parcel is treated as a caller error and stops startup with an exception.
        params = getParcelable(PARAMETERS_KEY);
        if (params == null) {
            throw new IllegalArgumentException("are you ok?");
        }

        playerView.setVideoTitle(VideoPlayParams.titleOf(params));
        playerView.setVideoSource(VideoPlayParams.filePathOf(params));
        playerView.setShowController(VideoPlayParams.showControllerOf(params));

        // With auto-start off, nothing here starts playback.
        if (params.isAutoStart()) {
            playerView.start();
        }


        // The title bar's right view opens a non-cancelable VideoDialog for the same file path.
        getTitleBar().getRightView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new VideoDialog.Builder(VideoPlayActivity.this)
                        .setCancelable(false)
                        .setVideoPath(VideoPlayParams.filePathOf(params))
                        .show();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.video_play_activity;
    }

    @Override
    public void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Replaces params with the saved copy, including the start position last recorded by
        // onPlayProgress.
        params = savedInstanceState.getParcelable(PARAMETERS_KEY);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving params keeps its latest startPosition, because onPlayProgress writes into this
        // same object.
        outState.putParcelable(PARAMETERS_KEY, params);
    }

    @Override
    public void initView() {
        playerView = findViewById(R.id.pv_video_play_view);
        playerView.setLifecycleOwner(this);
        playerView.setOnPlayListener(this);
    }

    @Override
    public void onPlayStart(PlayerView v) {
        // A position of 0, the default, means play from the beginning, so no seek is made.
        int startPosition = VideoPlayParams.startPositionOf(params);
        if (startPosition > 0) {
            playerView.setProgress(startPosition);
        }
    }

    @Override
    public void onPlayEnd(PlayerView v) {
        // Replay takes precedence over finishOnComplete. With both true, the video restarts at 0
        // and the activity stays open; with both false, playback simply stops at the end.
        if (VideoPlayParams.replayEnabledOf(params)) {
            playerView.setProgress(0);
            playerView.start();
        } else if (VideoPlayParams.finishOnCompleteOf(params)) {
            finish();
        }
    }

    @Override
    public void onPlayerStop(PlayerView v) {
        PlayerEvents.onStop(this, v);
    }

    @Override
    public void onPlayerPause(PlayerView v) {
        PlayerEvents.onPause(this, v);
    }

    @Override
    public void onClickBack(PlayerView v) {
        onBackPressed();
    }

    @Override
    public void onPlayProgress(PlayerView v) {
        // Overwrites the start position on every progress update, so a saved state or a later
        // onPlayStart resumes from here.
        params.setStartPosition(v.getProgress());
    }

    /**
     * Builder-style launch options: setters return this for chaining, and launch puts the object
     * itself into the intent as the parcel extra.
     */
    public static final class VideoPlayParams implements Parcelable {

        public static final Creator<VideoPlayParams> CREATOR = new Creator<VideoPlayParams>() {
            @Override
            public VideoPlayParams createFromParcel(Parcel in) {
                return new VideoPlayParams(in);
            }

            @Override
            public VideoPlayParams[] newArray(int size) {
                return new VideoPlayParams[size];
            }
        };

        private String title;
        private String filePath;
        private int startPosition;
        /**
         * Defaults: controls shown, no replay, auto-start, close when the video ends, start at
         * position 0.
         */
        private boolean showController = true;
        private boolean replayEnabled = false;
        private boolean autoStart = true;
        private boolean finishOnComplete = true;

        // 0 = landscape, 1 = portrait, anything else uses the default activity
        private int orientation = -1;

        public VideoPlayParams() {
        }

        /**
         * Reads fields in exactly the order writeToParcel writes them; changing the order in only
         * one place scrambles every field after the change.
         */
        public VideoPlayParams(Parcel in) {
            this.filePath = in.readString();
            this.title = in.readString();
            this.orientation = in.readInt();
            this.startPosition = in.readInt();
            this.showController = in.readByte() != 0;
            this.replayEnabled = in.readByte() != 0;
            this.autoStart = in.readByte() != 0;
            this.finishOnComplete = in.readByte() != 0;
        }

        /**
         * These static wrappers expose the private getters to the activity; each one dereferences
         * params, so a null argument throws.
         */
        public static int startPositionOf(VideoPlayParams params) {
            return params.getStartPosition();
        }

        public static String titleOf(VideoPlayParams params) {
            return params.getTitle();
        }

        public static boolean finishOnCompleteOf(VideoPlayParams params) {
            return params.isFinishOnComplete();
        }

        public static boolean showControllerOf(VideoPlayParams params) {
            return params.isShowController();
        }

        public static boolean replayEnabledOf(VideoPlayParams params) {
            return params.isReplayEnabled();
        }

        public static String filePathOf(VideoPlayParams params) {
            return params.getFilePath();
        }

        private int getStartPosition() {
            return startPosition;
        }

        private String getFilePath() {
            return filePath;
        }

        private String getTitle() {
            return title;
        }

        public VideoPlayParams setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * Takes the file's path and, only if no title was set earlier, its name as the title; call
         * setTitle first to keep a custom one.
         */
        public VideoPlayParams setFile(File file) {
            this.filePath = file.getPath();
            if (title == null) {
                title = file.getName();
            }
            return this;
        }

        /**
         * Unlike setFile, this leaves title unchanged and also writes the path into the static
         * videoTitle.
         */
        public VideoPlayParams setFilePath(String filePath) {
            this.filePath = filePath;
            videoTitle = filePath;
            return this;
        }

        public VideoPlayParams setStartPosition(int startPosition) {
            this.startPosition = startPosition;
            return this;
        }

        private boolean isFinishOnComplete() {
            return finishOnComplete;
        }

        private boolean isShowController() {
            return showController;
        }

        private boolean isReplayEnabled() {
            return replayEnabled;
        }

        public boolean isAutoStart() {
            return autoStart;
        }

        /**
         * Example: orientation 1 starts Portrait, while the default -1 or any value other than 0
         * or 1 starts VideoPlayActivity itself. A non-Activity context has no task to join, so
         * FLAG_ACTIVITY_NEW_TASK is needed there to start the activity.
         */
        public void launch(Context context) {
            Intent intent = new Intent();
            Class<?> cls = null;
            switch (orientation) {
                case 0:
                    cls = Landscape.class;
                    break;
                case 1:
                    cls = Portrait.class;
                    break;
                default:
                    cls = VideoPlayActivity.class;
                    break;
            }
            intent.setClass(context, cls);
            intent.putExtra(PARAMETERS_KEY, this);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }

        public VideoPlayParams setOrientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        public VideoPlayParams setFinishOnComplete(boolean finishOnComplete) {
            this.finishOnComplete = finishOnComplete;
            return this;
        }

        public VideoPlayParams setShowController(boolean showController) {
            this.showController = showController;
            return this;
        }

        public VideoPlayParams setReplayEnabled(boolean replayEnabled) {
            this.replayEnabled = replayEnabled;
            return this;
        }

        public VideoPlayParams setAutoStart(boolean autoStart) {
            this.autoStart = autoStart;
            return this;
        }

        /**
         * Returns 0 because the parcel holds no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.filePath);
            dest.writeString(this.title);
            dest.writeInt(this.orientation);
            dest.writeInt(this.startPosition);
            dest.writeByte(this.showController ? (byte) 1 : (byte) 0);
            dest.writeByte(this.replayEnabled ? (byte) 1 : (byte) 0);
            dest.writeByte(this.autoStart ? (byte) 1 : (byte) 0);
            dest.writeByte(this.finishOnComplete ? (byte) 1 : (byte) 0);
        }
    }

    /**
     * Empty subclasses that give launch separate activity classes to target for orientations 0 and
     * 1.
     */
    public static final class Landscape extends VideoPlayActivity {
    }

    public static final class Portrait extends VideoPlayActivity {
    }
}
