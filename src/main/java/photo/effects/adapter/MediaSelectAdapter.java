/*
 * Shows media items in a two-column grid. Each cell has a Glide thumbnail, a checkbox, the item's
 * name, a formatted duration and a formatted size. The selection list passed to the constructor is
 * held by reference and read on every bind. The caller adds or removes items there, then rebinds
 * rows to update the checkboxes.
 */
package photo.effects.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrolio.photo.R;
import com.fenrolio.photo.ui.activity.MideaSelectActivity;
import com.fenrolio.photo.widget.PlayerView;

import androidx.annotation.NonNull;

import app.base.BaseRecyclerAdapter;
import com.photo.app.util.FormatUtil;
import app.photo.core.net.glide.GlideApp;

import java.util.List;

/**
 *    desc   : 视频选择适配器
 */
public final class MediaSelectAdapter extends BaseRecyclerAdapter<MideaSelectActivity.MediaItem> {

    /**
     * Selection owned by the caller. Membership is decided by List.contains, that is by
     * MediaSelectActivity.MediaItem's equals.
     */
    private final List<MideaSelectActivity.MediaItem> mediaList;

    public MediaSelectAdapter(@NonNull Context context, List<MideaSelectActivity.MediaItem> mediaList) {
        super(context);
        this.mediaList = mediaList;
    }

    @NonNull
    @Override
    public RecyclerView.LayoutManager createLayoutManager(@NonNull Context context) {
        // Two columns in the default vertical orientation.
        return new GridLayoutManager(context, 2);
    }

    @NonNull
    @Override
    public MediaViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new MediaViewHolder();
    }

    public final class MediaViewHolder extends BaseViewHolder  {

        private final ImageView imageView;
        private final CheckBox checkBox;
        private final TextView titleView;
        private final TextView durationView;
        private final TextView sizeView;

        private MediaViewHolder() {
            super(R.layout.media_select_item);
            imageView = findViewById(R.id.iv_video_select_image);
            checkBox = findViewById(R.id.iv_video_select_check);
            titleView = findViewById(R.id.tv_video_select_text);
            durationView = findViewById(R.id.tv_video_select_duration);
            sizeView = findViewById(R.id.tv_video_select_size);
        }

        @Override
        public void onBindView(int position) {
            MideaSelectActivity.MediaItem item = getItem(position);
            // The placeholder shows until the load completes.
            GlideApp.with(getContext())
                    .load(item.getPath())
                    .placeholder(R.mipmap.ic_music_bg)
                    .into(imageView);
            // The checkbox is set on every bind, so recycled cells reflect only their current
            // item.
            checkBox.setChecked(mediaList.contains(getItem(position)));
            titleView.setText(item.getName());
            // The plain int cast keeps only the low 32 bits of the duration before formatting.
            durationView.setText(PlayerView.formatTime((int)item.getDuration()));
            sizeView.setText(FormatUtil.formatSize(item.getSize()));
        }
    }
}
