/*
 * Lays out image paths in a three-column grid. It loads each thumbnail with Glide and ticks the
 * checkbox when the path is in the selection list given to the constructor. The list is held by
 * reference: the caller edits it, and the new state appears once the affected rows are rebound.
 */
package photo.effects.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrolio.photo.R;

import androidx.annotation.NonNull;

import app.base.BaseRecyclerAdapter;
import app.photo.core.net.glide.GlideApp;

import java.util.List;

/**
 *    desc   : 图片选择适配器
 */
public final class ImageSelectAdapter extends BaseRecyclerAdapter<String> {

    /**
     * Shared with the caller, not copied. contains() compares with String.equals, so a row is
     * ticked only if an equal path string is in the list.
     */
    private final List<String> selectedPaths;

    public ImageSelectAdapter(@NonNull Context context, List<String> selectedPaths) {
        super(context);
        this.selectedPaths = selectedPaths;
    }

    @NonNull
    @Override
    public RecyclerView.LayoutManager createLayoutManager(@NonNull Context context) {
        // Three columns in the default vertical orientation.
        return new GridLayoutManager(context, 3);
    }

    @NonNull
    @Override
    public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new ImageViewHolder();
    }

    public final class ImageViewHolder extends BaseViewHolder  {

        private final ImageView imageView;
        private final CheckBox checkBox;

        private ImageViewHolder() {
            super(R.layout.image_select_item);
            imageView = findViewById(R.id.iv_image_select_image);
            checkBox = findViewById(R.id.iv_image_select_check);
        }

        @Override
        public void onBindView(int position) {
            String path = getItem(position);
            // asBitmap makes Glide decode a still bitmap for the thumbnail.
            GlideApp.with(getContext()).asBitmap()
                    .load(path)
                    .into(imageView);
            // Recomputed on every bind, so a recycled holder never keeps another row's check
            // state.
            checkBox.setChecked(selectedPaths.contains(path));
        }
    }
}
