/*
 * Drives a grid of navigation entries, each an icon with a title, and keeps one selected index
 * that marks the matching views as selected. The adapter registers itself as its own item click
 * listener, so taps arrive in onItemClick. That method may consult an optional
 * OnNavigationSelectListener before moving the selection. Every accepted change triggers
 * notifyDataSetChanged, and binding reads selectedPosition to set the selected state on both
 * views.
 */
package photo.effects.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrolio.photo.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hjq.base.BaseAdapter;
import app.base.BaseRecyclerAdapter;

/**
 *    desc   : 导航栏适配器
 */
public final class HomeNavigationAdapter extends BaseRecyclerAdapter<HomeNavigationAdapter.NavigationItem>
        implements BaseAdapter.OnItemClickListener {

    /** 导航栏选中监听 */
    public interface OnNavigationSelectListener {

        /**
         * 是否允许选中菜单
         */
        boolean onSelect(int position);
    }
    /**
     * Index of the highlighted entry. It starts at 0, so the first entry is marked before any tap.
     */
    private  int selectedPosition = 0;
    @Nullable
    private OnNavigationSelectListener selectListener;

    public HomeNavigationAdapter(@NonNull Context context) {
        super(context);
        // Registering the adapter itself here routes every tap to onItemClick below.
        setOnItemClickListener(this);
    }

    @NonNull
    @Override
    public RecyclerView.LayoutManager createLayoutManager(@NonNull Context context) {
        // Vertical, non-reversed grid whose column count comes from the base adapter's
        // getSpanCount().
        return new GridLayoutManager(context, getSpanCount(), RecyclerView.VERTICAL, false);
    }

    @Override
    public void onItemClick(@NonNull RecyclerView recyclerView, @NonNull View itemView, int position) {
        // Tapping the entry that is already selected does nothing, and the listener is not asked.
        if (selectedPosition == position) {
            return;
        }

        // Without a listener, every tap on a different entry is accepted.
        if (selectListener == null) {
            selectedPosition = position;
            notifyDataSetChanged();
            return;
        }

        // Returning false from the listener vetoes the tap: the old selection stays and nothing is
        // refreshed.
        if (selectListener.onSelect(position)) {
            selectedPosition = position;
            notifyDataSetChanged();
        }
    }

    /**
     * Programmatic selection bypasses the listener and always refreshes the whole list, even when
     * the index is unchanged.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @NonNull
    @Override
    public NavigationViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new NavigationViewHolder();
    }

    public final class NavigationViewHolder extends BaseViewHolder  {

        private final ImageView iconView;
        private final TextView titleView;

        private NavigationViewHolder() {
            super(R.layout.home_navigation_item);
            iconView = findViewById(R.id.iv_home_navigation_icon);
            titleView = findViewById(R.id.tv_home_navigation_title);
        }

        @Override
        public void onBindView(int position) {
            NavigationItem item = getItem(position);
            iconView.setImageDrawable(item.getIcon());
            titleView.setText(item.getTitle());
            // Both views get the same flag, so state-based drawables or colours in the layout
            // switch together.
            iconView.setSelected(selectedPosition == position);
            titleView.setSelected(selectedPosition == position);
        }
    }

    /**
     * Immutable title and icon pair bound by NavigationViewHolder.
     */
    public static class NavigationItem {

        private final Drawable icon;
        private final String title;

        public NavigationItem(String title, Drawable icon) {
            this.title = title;
            this.icon = icon;
        }

        public Drawable getIcon() {
            return icon;
        }

        public String getTitle() {
            return title;
        }
    }

    /**
     * Passing null makes every tap on a new entry accepted.
     */
    public void setSelectListener(@Nullable OnNavigationSelectListener listener) {
        selectListener = listener;
    }
}
