/*
 * Shows a list of drawable resource ids, one image per item. The items are held by
 * BaseRecyclerAdapter. Each holder inflates guide_item and uses its root view as the ImageView.
 */
package photo.effects.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fenrolio.photo.R;

import androidx.annotation.NonNull;

import app.base.BaseRecyclerAdapter;

public final class GuideAdapter extends BaseRecyclerAdapter<Integer> {
    public GuideAdapter(@NonNull Context context) {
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
            super(R.layout.guide_item);
            // The cast requires the root of guide_item to be an ImageView; any other root throws
            // ClassCastException when the holder is built.
            imageView = (ImageView) getItemView();
        }

        @Override
        public void onBindView(int position) {
            // Each item is an Integer resource id that is unboxed here, so a null entry would
            // throw NullPointerException.
            imageView.setImageResource(getItem(position));
        }
    }
}
