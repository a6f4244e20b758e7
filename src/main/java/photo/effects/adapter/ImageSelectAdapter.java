package photo.effects.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrolio.photo.R;

import d.b.o0;

import f.photo.app.base.BaseRecyclerAdapter;
import f.photo.app.image.loader.ImageLoader;

import java.util.List;

/**
 *    desc   : 图片选择适配器
 */
public final class ImageSelectAdapter extends BaseRecyclerAdapter<String> {

    private final List<String> selectedPaths;

    /**
     * The list is held by reference, so the caller's additions and removals decide the checkmarks.
     * Rows refresh only on rebind.
     */
    public ImageSelectAdapter(@o0 Context context, List<String> selectedPaths) {
        super(context);
        this.selectedPaths = selectedPaths;
    }

    @o0
    @Override
    public RecyclerView.LayoutManager createLayoutManager(@o0 Context context) {
        return new GridLayoutManager(context, 3);
    }

    @o0
    @Override
    public ImageViewHolder onCreateViewHolder(@o0 ViewGroup viewGroup, int viewType) {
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
        public void onBindViewHolder(int position) {
            String path = getItem(position);
            ImageLoader.with(getContext()).asBitmap()
                    .load(path)
                    .into(imageView);
            // This checks membership by String equality. Duplicate paths in the data all appear
            // checked together.
            checkBox.setChecked(selectedPaths.contains(path));
        }
    }
}
