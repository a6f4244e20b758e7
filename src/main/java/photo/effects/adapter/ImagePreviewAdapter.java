/*
 * Shows a list of image sources, one item each, loading every entry with Glide into the root view
 * of image_preview_item.
 */
package photo.effects.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fenrolio.photo.R;

import androidx.annotation.NonNull;

import app.base.BaseRecyclerAdapter;
import app.photo.core.net.glide.GlideApp;

/**
 *    desc   : 图片预览适配器
 */
public final class ImagePreviewAdapter extends BaseRecyclerAdapter<String> {

    public ImagePreviewAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new ImageViewHolder();
    }

    public final class ImageViewHolder extends BaseViewHolder {

        private final ImageView imageView;

        private ImageViewHolder() {
            super(R.layout.image_preview_item);
            // Requires the root of image_preview_item to be an ImageView; any other root makes the
            // cast throw ClassCastException.
            imageView = (ImageView) getItemView();
        }

        @Override
        public void onBindView(int position) {
            // A new into() on the same ImageView cancels that view's earlier Glide request, so a
            // recycled holder does not show the previous item's image.
            GlideApp.with(getContext()).load(getItem(position)).into(imageView);
        }
    }
}
