/*
 * Activity that lists audio and video files from MediaStore and lets the user check up to
 * maxSelect of them, together with a static start() that launches it and reports to an
 * OnSelectListener. start() passes through the logging and read-storage permission aspects, then
 * startAroundBody registers a one-shot result launcher. initData queries both media tables on a
 * background thread and hands the rows to the adapter on the UI thread. The selected list is
 * shared with the adapter; confirm returns it as Parcelable MediaItems in the result intent.
 */
package com.fenrolio.photo.ui.activity;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrolio.photo.R;
import com.fenrolio.photo.aop.LogAspect;
import com.fenrolio.photo.aop.Rethrow;
import com.fenrolio.photo.aop.PermissionsAspect;
import com.hjq.base.BaseActivity;
import com.photo.app.base.AppActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

import app.aop.LogAnnotation;
import app.aop.PermissionAnnotation;
import app.ui.bridge.MideaSelectHandlers;
import app.ui.bridge.MideaSelectStartAdviceInvoker;
import app.ui.bridge.MideaSelectStartInvoker;
import photo.effects.adapter.MediaSelectAdapter;

/**
 * Lists the device's audio and video files in a grid; confirm returns the checked ones (at most
 * maxSelect), back cancels.
 */
public final class MideaSelectActivity extends AppActivity {

    /**
     * Carries the selection limit into the activity.
     */
    private static final String INTENT_KEY_MAX_SELECT = "maxSelect";
    /**
     * Carries the chosen MediaItems back in the result intent.
     */
    private static final String INTENT_KEY_MEDIA = "media";

    /**
     * Describes the public static start method with its three typed, named parameters. It is built
     * once and reused.
     */
    private static JoinPoint.StaticPart startStaticPart;
    private static LogAnnotation logAnnotation;
    private static PermissionAnnotation permissionAnnotation;

    static {
        Factory factory = new Factory("MideaSelectActivity.java", MideaSelectActivity.class);
        startStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("9", "start",
                "com.fenrolio.photo.ui.activity.MideaSelectActivity",
                "com.hjq.base.BaseActivity:int:com.fenrolio.photo.ui.activity.MideaSelectActivity$OnSelectListener",
                "activity:maxSelect:listener", "", "void"), 0);
    }

    private RecyclerView recyclerView;
    private View confirmView;
    private MediaSelectAdapter adapter;
    /**
     * The same list instance is handed to the adapter, so both see the same checked set. Items
     * keep the order in which they were tapped, and this list is what confirm returns.
     */
    private final ArrayList<MediaItem> selected = new ArrayList<>();
    /**
     * Stays 0 until initData reads the extra. While it is 0 or negative, no item can be checked.
     */
    private int maxSelect;

    @LogAnnotation
    @PermissionAnnotation({"android.permission.READ_EXTERNAL_STORAGE"})
    public static void start(BaseActivity activity, int maxSelect, OnSelectListener listener) {
        try {
            // maxSelect is boxed into args[1], and the same box is passed on to the closure.
            Object[] args = {activity, Conversions.intObject(maxSelect), listener};
            JoinPoint joinPoint = Factory.makeJP(startStaticPart, null, null, args);
            if (logAnnotation == null) {
                logAnnotation = startMethod().getAnnotation(LogAnnotation.class);
            }
            LogAspect.aspectOf().aroundJoinPoint(new MideaSelectStartAdviceInvoker(new Object[]{activity, args[1],
                    listener, joinPoint}).linkClosureAndJoinPoint(65536), logAnnotation);
        } catch (Throwable throwable) {
            throw Rethrow.rethrow(throwable);
        }
    }

    /**
     * Second stage of the chain: it caches start's PermissionAnnotation and passes it with a
     * MideaSelectStartInvoker closure to PermissionsAspect.
     */
    public static final void startAroundBodyWithAdvice(BaseActivity activity, int maxSelect, OnSelectListener listener,
                                                       JoinPoint joinPoint) throws NoSuchMethodException {
        if (permissionAnnotation == null) {
            permissionAnnotation = startMethod().getAnnotation(PermissionAnnotation.class);
        }
        PermissionsAspect.aspectOf().aroundJoinPoint(new MideaSelectStartInvoker(new Object[]{activity,
                Conversions.intObject(maxSelect), listener, joinPoint}).linkClosureAndJoinPoint(65536), permissionAnnotation);
    }

    public static final void startAroundBody(BaseActivity activity, int maxSelect, OnSelectListener listener,
                                             JoinPoint joinPoint) {
        Intent intent = new Intent(activity, MideaSelectActivity.class);
        intent.putExtra(INTENT_KEY_MAX_SELECT, maxSelect);
        // Lets the callback reach the launcher that register() returns after the lambda has been
        // created.
        AtomicReference<ActivityResultLauncher<Intent>> launcher = new AtomicReference<>();
        // This overload is not tied to a lifecycle, so the callback unregisters itself on the
        // first result. The nanoTime suffix gives each call its own key.
        launcher.set(activity.getActivityResultRegistry().register("midea_select_" + System.nanoTime(),
                new ActivityResultContracts.StartActivityForResult(), result -> {
                    launcher.get().unregister();
                    Intent data = result.getData();
                    // Only RESULT_OK with a data intent delivers items. A back press or any other
                    // result goes to onCancel.
                    if (result.getResultCode() == RESULT_OK && data != null) {
                        List<MediaItem> items = data.getParcelableArrayListExtra(INTENT_KEY_MEDIA);
                        listener.onSelected(items);
                    } else {
                        listener.onCancel();
                    }
                }));
        launcher.get().launch(intent);
    }

    /**
     * Looks up the exact three-parameter start overload. Both annotation caches are read from it.
     */
    private static java.lang.reflect.Method startMethod() throws NoSuchMethodException {
        return MideaSelectActivity.class.getDeclaredMethod("start", BaseActivity.class, int.class, OnSelectListener.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.midea_select_activity;
    }

    @Override
    public void initView() {
        recyclerView = findViewById(R.id.rv_media_select_list);
        confirmView = findViewById(R.id.btn_media_select_confirm);
        adapter = new MediaSelectAdapter(this, selected);
        // Tapping a checked item unchecks it. An unchecked item is added only while fewer than
        // maxSelect are checked. For example, with maxSelect 2 and two already checked, a third
        // tap changes nothing but still refreshes that row. contains and remove rely on
        // MediaItem.equals.
        adapter.setOnItemClickListener((recycler, itemView, position) -> {
            MediaItem item = adapter.getItem(position);
            if (selected.contains(item)) {
                selected.remove(item);
            } else if (selected.size() < maxSelect) {
                selected.add(item);
            }
            adapter.notifyItemChanged(position);
        });
        recyclerView.setAdapter(adapter);
        setOnClickListener(confirmView);
    }

    @Override
    public void initData() {
        maxSelect = getInt(INTENT_KEY_MAX_SELECT);
        // The queries run off the main thread. Audio rows come first, then video rows, each block
        // newest first. The adapter is updated only through runOnUiThread.
        new Thread(() -> {
            List<MediaItem> items = new ArrayList<>();
            queryMedia(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, items);
            queryMedia(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, items);
            runOnUiThread(() -> adapter.setData(items));
        }).start();
    }

    private void queryMedia(Uri uri, List<MediaItem> items) {
        // Columns are read by position below, so this order fixes the indexes: 0 path, 1 name, 2
        // duration, 3 size.
        String[] projection = {MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME,
                MediaStore.Video.VideoColumns.DURATION, MediaStore.MediaColumns.SIZE};
        try (Cursor cursor = getContentResolver().query(uri, projection, null, null,
                MediaStore.MediaColumns.DATE_MODIFIED + " DESC")) {
            // query may return a null cursor. try-with-resources skips closing a null resource,
            // and this check skips the loop.
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                // Rows with no path, or whose file no longer exists on disk, are left out.
                if (path != null && new File(path).isFile()) {
                    items.add(new MediaItem(path, cursor.getString(1), cursor.getLong(2), cursor.getLong(3)));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        // Confirm does nothing while no item is checked, so a RESULT_OK intent always carries at
        // least one item.
        if (view == confirmView && !selected.isEmpty()) {
            setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(INTENT_KEY_MEDIA, selected));
            finish();
        }
    }

    /**
     * Callback for start(). onCancel defaults to MideaSelectHandlers.handle(this), so implementers
     * need to override only onSelected.
     */
    public interface OnSelectListener {

        void onSelected(List<MediaItem> data);

        default void onCancel() {
            MideaSelectHandlers.handle(this);
        }
    }

    /** One audio or video file. */
    public static final class MediaItem implements Parcelable {

        private final String path;
        private final String name;
        /** Milliseconds. */
        private final long duration;
        /** Bytes. */
        private final long size;

        public MediaItem(String path, String name, long duration, long size) {
            this.path = path;
            this.name = name;
            this.duration = duration;
            this.size = size;
        }

        public String getPath() {
            return path;
        }

        public String getName() {
            return name;
        }

        public long getDuration() {
            return duration;
        }

        public long getSize() {
            return size;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof MediaItem)) {
                return false;
            }
            MediaItem item = (MediaItem) o;
            return duration == item.duration && size == item.size && Objects.equals(path, item.path)
                    && Objects.equals(name, item.name);
        }

        @Override
        public int hashCode() {
            // Hashes the same four fields that equals compares, which keeps hash-based collections
            // consistent with equals.
            return Objects.hash(path, name, duration, size);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order must match the read order in createFromParcel: path, name, duration,
            // size.
            dest.writeString(path);
            dest.writeString(name);
            dest.writeLong(duration);
            dest.writeLong(size);
        }

        /**
         * Parcelable requires this static CREATOR to rebuild items from the result intent.
         */
        public static final Creator<MediaItem> CREATOR = new Creator<MediaItem>() {
            @Override
            public MediaItem createFromParcel(Parcel in) {
                // Java evaluates arguments left to right, so the reads follow the write order and
                // fill the constructor in the same order.
                return new MediaItem(in.readString(), in.readString(), in.readLong(), in.readLong());
            }

            @Override
            public MediaItem[] newArray(int size) {
                return new MediaItem[size];
            }
        };
    }
}
