/*
 * Video player view built entirely in code: a VideoView fills a black FrameLayout, with a top bar
 * (back, title) and a bottom bar (play/pause, elapsed time, seek bar, total time) laid over it.
 * The view is its own listener for MediaPlayer prepare, completion and error, and for seek bar,
 * click and lifecycle events, and forwards them to a PlayListener. A posted refreshRunnable
 * updates the seek bar and elapsed time once a second while playing. start and onPrepared remove
 * any pending refresh before posting one, so at most one refresh is queued.
 */
package com.fenrolio.photo.widget;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.fenrolio.photo.R;
import com.photo.app.ui.dialog.MessageDialog;

import java.util.Locale;

import app.player.view.PlayerCompletionListener;

/**
 * Video player view on VideoView (MediaPlayer): a title bar with back, and a controller with
 * play/pause, times and a seek bar. It pauses and releases with its LifecycleOwner.
 */
public final class PlayerView extends FrameLayout implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, SeekBar.OnSeekBarChangeListener,
        LifecycleEventObserver, View.OnClickListener {

    /** Progress refresh period while playing, in milliseconds. */
    private static final int REFRESH_DELAY = 1000;

    private final VideoView videoView;
    private final LinearLayout topLayout;
    private final ImageView backView;
    private final TextView titleView;
    private final LinearLayout bottomLayout;
    private final ImageView playView;
    private final TextView playTimeView;
    private final SeekBar seekBar;
    private final TextView totalTimeView;

    /**
     * Starts as a listener whose methods are all the no-op defaults, so callbacks need no null
     * check until it is replaced.
     */
    private PlayListener listener = new PlayListener() {};
    /**
     * Kept so the observer can be removed from the old owner when a new one is set.
     */
    private LifecycleOwner lifecycleOwner;
    /** Progress is reported only once the source is prepared; before that the position reads 0. */
    private boolean prepared;

    /**
     * Mirrors the position on the seek bar and the elapsed text, then notifies onPlayProgress. It
     * reposts itself only while playing, so the loop ends on its own after a pause or the end of
     * the video.
     */
    private final Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            // Before onPrepared the seek bar max is not yet the duration, so no position is shown.
            if (!prepared) {
                return;
            }
            int position = videoView.getCurrentPosition();
            seekBar.setProgress(position);
            playTimeView.setText(formatTime(position));
            listener.onPlayProgress(PlayerView.this);
            if (videoView.isPlaying()) {
                postDelayed(this, REFRESH_DELAY);
            }
        }
    };

    public PlayerView(Context context) {
        this(context, null);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);

        // Added first so that the two bars, added later, are drawn on top of the video.
        videoView = new VideoView(context);
        videoView.setOnPreparedListener(this);
        videoView.setOnCompletionListener(this);
        videoView.setOnErrorListener(this);
        addView(videoView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
                Gravity.CENTER));

        topLayout = new LinearLayout(context);
        topLayout.setGravity(Gravity.CENTER_VERTICAL);
        backView = new ImageView(context);
        backView.setImageResource(R.drawable.arrows_left_ic);
        backView.setOnClickListener(this);
        // The back and play buttons are 44 dp squares.
        topLayout.addView(backView, new LinearLayout.LayoutParams(dp(44), dp(44)));
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setSingleLine(true);
        // Zero width with weight 1 lets the title take all the space left after the back button.
        topLayout.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        addView(topLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.TOP));

        bottomLayout = new LinearLayout(context);
        bottomLayout.setGravity(Gravity.CENTER_VERTICAL);
        playView = new ImageView(context);
        playView.setImageResource(android.R.drawable.ic_media_play);
        playView.setOnClickListener(this);
        bottomLayout.addView(playView, new LinearLayout.LayoutParams(dp(44), dp(44)));
        playTimeView = new TextView(context);
        playTimeView.setTextColor(Color.WHITE);
        playTimeView.setText(formatTime(0));
        bottomLayout.addView(playTimeView);
        seekBar = new SeekBar(context);
        seekBar.setOnSeekBarChangeListener(this);
        // Zero width with weight 1 lets the seek bar fill the space between the two time labels.
        bottomLayout.addView(seekBar, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        totalTimeView = new TextView(context);
        totalTimeView.setTextColor(Color.WHITE);
        totalTimeView.setText(formatTime(0));
        bottomLayout.addView(totalTimeView);
        addView(bottomLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM));
    }

    /**
     * Converts dp to pixels. For example, 44 dp at density 2.75 gives round(121.0) = 121 px.
     */
    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    /** Pauses when the owner pauses and releases the player when it is destroyed. */
    public void setLifecycleOwner(LifecycleOwner owner) {
        // Unregistering from the previous owner keeps the view from receiving events from two
        // lifecycles.
        if (lifecycleOwner != null) {
            lifecycleOwner.getLifecycle().removeObserver(this);
        }
        lifecycleOwner = owner;
        owner.getLifecycle().addObserver(this);
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        // Only pause and destroy are handled. Nothing restarts playback on resume, so the caller
        // must call start() again.
        if (event == Lifecycle.Event.ON_PAUSE) {
            pause();
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            // On destroy the observer is removed, the refresh loop stops, and stopPlayback
            // releases the MediaPlayer before onPlayerStop is sent.
            source.getLifecycle().removeObserver(this);
            removeCallbacks(refreshRunnable);
            videoView.stopPlayback();
            listener.onPlayerStop(this);
        }
    }

    public void setOnPlayListener(PlayListener listener) {
        this.listener = listener;
    }

    public void setVideoTitle(String title) {
        titleView.setText(title);
    }

    /** A file path or a URL. */
    public void setVideoSource(String source) {
        // Cleared so the refresh loop shows nothing for the new source until its onPrepared sets
        // the flag again.
        prepared = false;
        videoView.setVideoPath(source);
    }

    /** Sets the source (a file path or a URL) and plays it. */
    public void setVideoPath(String path) {
        setVideoSource(path);
        // Calling start() before the source is prepared is fine: the posted refresh returns at
        // once, and onPrepared posts it again.
        start();
    }

    public void setShowController(boolean show) {
        topLayout.setVisibility(show ? VISIBLE : GONE);
        bottomLayout.setVisibility(show ? VISIBLE : GONE);
    }

    public void start() {
        videoView.start();
        playView.setImageResource(android.R.drawable.ic_media_pause);
        // Any pending refresh is removed first, so repeated starts do not run parallel refresh
        // loops.
        removeCallbacks(refreshRunnable);
        post(refreshRunnable);
    }

    public void pause() {
        // Already paused or unprepared players are left alone. This means onPlayerPause fires only
        // on a real transition, and a lifecycle ON_PAUSE while paused does nothing.
        if (!videoView.isPlaying()) {
            return;
        }
        videoView.pause();
        playView.setImageResource(android.R.drawable.ic_media_play);
        removeCallbacks(refreshRunnable);
        listener.onPlayerPause(this);
    }

    /** Seeks to the position in milliseconds. */
    public void setProgress(int progress) {
        // The seek bar max is the duration in milliseconds, so the same value serves as both seek
        // position and bar progress.
        videoView.seekTo(progress);
        seekBar.setProgress(progress);
        playTimeView.setText(formatTime(progress));
    }

    /** The playback position in milliseconds. */
    public int getProgress() {
        return videoView.getCurrentPosition();
    }

    /** Milliseconds as "mm:ss", or "h:mm:ss" from one hour. */
    public static String formatTime(int time) {
        // Integer division truncates to whole seconds. For example, 3725000 ms gives 3725 s and
        // "1:02:05", 65000 ms gives "01:05", and 999 ms gives "00:00". Locale.US keeps ASCII
        // digits.
        int seconds = time / 1000;
        int hours = seconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        prepared = true;
        // The seek bar range is set in milliseconds, matching setProgress and the refresh loop.
        int duration = videoView.getDuration();
        seekBar.setMax(duration);
        totalTimeView.setText(formatTime(duration));
        listener.onPlayStart(this);
        // Runs after VideoView has started a pending start() on its prepare.
        removeCallbacks(refreshRunnable);
        post(refreshRunnable);
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        // The bar and time are forced to the end because the last refresh may have run up to a
        // second earlier.
        removeCallbacks(refreshRunnable);
        playView.setImageResource(android.R.drawable.ic_media_play);
        seekBar.setProgress(seekBar.getMax());
        playTimeView.setText(formatTime(seekBar.getMax()));
        listener.onPlayEnd(this);
    }

    @Override
    public boolean onError(MediaPlayer player, int what, int extra) {
        // Stops the refresh loop and shows a dialog with a fixed message and no cancel button. The
        // dialog's listener is handed both this view and the failed player.
        removeCallbacks(refreshRunnable);
        new MessageDialog.Builder(getContext())
                .setTitle(getContext().getString(R.string.common_tips))
                .setMessage("视频播放失败")
                .setConfirm(getContext().getString(R.string.common_confirm))
                .setCancel(null)
                .setListener(new PlayerCompletionListener(this, player))
                .show();
        // Returning true marks the error as handled. MediaPlayer then does not call onCompletion,
        // and VideoView does not show its own error dialog.
        return true;
    }

    @Override
    public void onClick(View view) {
        // The back button only notifies the listener. The view takes no action of its own.
        if (view == backView) {
            listener.onClickBack(this);
        } else if (view == playView) {
            if (videoView.isPlaying()) {
                pause();
            } else {
                start();
            }
        }
    }

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        // Only user drags update the text here, because setProgress and the refresh loop set it
        // themselves. Dragging does not seek.
        if (fromUser) {
            playTimeView.setText(formatTime(progress));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
        listener.onSeekStart(this);
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
        // The actual seek happens once, when the finger is lifted, at the bar's final value.
        setProgress(bar.getProgress());
        listener.onSeekEnd(this);
    }

    /** Player events; every method is a no-op unless overridden. */
    public interface PlayListener {

        /** The video is prepared and starts. */
        default void onPlayStart(PlayerView view) {
        }

        /** Called about once a second while playing. */
        default void onPlayProgress(PlayerView view) {
        }

        /**
         * Sent from onCompletion, after the bar has been moved to the end.
         */
        default void onPlayEnd(PlayerView view) {
        }

        /**
         * Sent only when a playing video is paused.
         */
        default void onPlayerPause(PlayerView view) {
        }

        /** The player is released. */
        default void onPlayerStop(PlayerView view) {
        }

        /**
         * Sent when the user starts dragging the seek bar. No seek has happened yet.
         */
        default void onSeekStart(PlayerView view) {
        }

        /**
         * Sent after the seek to the released position.
         */
        default void onSeekEnd(PlayerView view) {
        }

        /**
         * Sent when the back arrow in the title bar is tapped.
         */
        default void onClickBack(PlayerView view) {
        }
    }
}
