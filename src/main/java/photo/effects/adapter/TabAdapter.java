/*
 * A tab-bar adapter that draws each String as a tab in one of two styles and tracks a single
 * selected position. A click goes through the optional TabSelectListener, which can veto the
 * change, and an accepted click rebinds every tab so only the selected one shows its highlight
 * line. In grid mode the layout manager is a vertical grid whose span count equals the tab count,
 * and the data observer rebuilds it whenever items are inserted, removed or fully changed. The
 * sliding style also animates the title text size between two dimension values as a tab gains or
 * loses the selection.
 */
package photo.effects.adapter;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrolio.photo.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hjq.base.BaseAdapter;
import app.base.BaseRecyclerAdapter;

/**
 *    desc   : 导航栏
 */
public final class TabAdapter extends BaseRecyclerAdapter<String> implements BaseAdapter.OnItemClickListener {

    /** 设计类型 */
    public static final int TYPE_DESIGN = 1;
    /** 滑动类型 */
    public static final int TYPE_SLIDING = 2;

    /** 当前的选中位置 */
    private int selectedPosition = 0;

    /**
     * One view type for the whole adapter, fixed at construction. getItemViewType returns it for
     * every position.
     */
    private final int viewType;

    /**
     * When true, all tabs share a single grid row and fill their spans. When false, they scroll in
     * a horizontal list at their own width.
     */
    private final boolean gridMode;

    public TabAdapter(Context context) {
        // The default is the design style in grid mode.
        this(context, TYPE_DESIGN, true);
    }

    public TabAdapter(Context context, int viewType, boolean gridMode) {
        super(context);
        this.viewType = viewType;
        this.gridMode = gridMode;
        setOnItemClickListener(this);
        // The adapter observes its own data so that grid mode can rebuild its span count when the
        // item count changes.
        registerAdapterDataObserver(new TabDataObserver());
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager(Context context) {
        if (gridMode) {
            // One span per tab puts all tabs in a single row. An empty adapter is raised to 1
            // because GridLayoutManager rejects a span count below 1.
            int spanCount = getCount();
            if (spanCount < 1) {
                spanCount = 1;
            }
            return new GridLayoutManager(context, spanCount, RecyclerView.VERTICAL, false);
        }
        return new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
    }

    @Override
    @NonNull
    public BaseAdapter<?>.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_DESIGN) {
            return new DesignTabHolder();
        } else if (viewType == TYPE_SLIDING) {
            return new SlidingTabHolder();
        } else {
            // Since the view type comes from the constructor, any value other than 1 or 2 fails
            // here on the first view creation.
            throw new IllegalArgumentException("are you ok?");
        }
    }

    @Override
    public int getItemViewType(int position) {
        return viewType;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Without an item animator, selection changes redraw without RecyclerView's default change
        // animation.
        recyclerView.setItemAnimator(null);
    }

    /**
     * desc   : 点击监听
     */
    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        if (selectedPosition == position) {
            // 禁止重复点击
            return;
        }

        TabSelectListener selectListener = this.tabSelectListener;
        // Without a listener, every click on a different tab is accepted.
        if (selectListener == null) {
            selectedPosition = position;
            // In grid mode, notifyDataSetChanged also reaches TabDataObserver.onChanged, which
            // installs a new layout manager on every accepted click.
            notifyDataSetChanged();
            return;
        }

        // The listener returns true to accept the change. On false the selection and the views
        // stay as they are.
        if (selectListener.interceptSelect(recyclerView, position)) {
            selectedPosition = position;
            notifyDataSetChanged();
        }
    }

    @Nullable
    private TabSelectListener tabSelectListener;

    /**
     * 设置点击事件监听器
     *
     * @nullable null：取消点击事件监听
     */
    public void setOnTabSelectListener(@Nullable TabSelectListener listener) {
        tabSelectListener = listener;
    }

    public interface TabSelectListener {

        /**
         *         描述   : 点击事件拦截
         *
         * @return true: 允许更换selectedPosition
         * false: 不更换
         */
        boolean interceptSelect(RecyclerView recyclerView, int position);
    }

    public final class TabDataObserver extends RecyclerView.AdapterDataObserver {

        /**
         * Replaces the layout manager so the grid's span count follows the current item count. It
         * is skipped in linear mode or when the adapter is not attached.
         */
        private void relayout() {
            if (!gridMode) {
                return;
            }
            RecyclerView recyclerView = getRecyclerView();
            if (recyclerView == null) {
                return;
            }
            recyclerView.setLayoutManager(createLayoutManager(getContext()));
        }

        @Override
        public void onChanged() {
            relayout();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {

        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {

        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            relayout();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {

        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            relayout();

            // Pulls the selection back after removal. For example, positionStart 5 and itemCount 2
            // move a selection of 7 to 5, and one of 5 or 6 to the tab now at 5 (or the last tab).
            int lastPosition = selectedPosition >= positionStart + itemCount ? selectedPosition - itemCount
                    : Math.max(0, Math.min(positionStart, getCount() - 1));
            // A selection before positionStart is untouched, since removing later items does not
            // shift it.
            if (selectedPosition >= positionStart) {
                setSelectedPosition(lastPosition);
            }
        }
    }

    /**
     * desc   : 设计类型
     */
    public final class DesignTabHolder extends BaseViewHolder {
        private final TextView titleView;
        private final View lineView;

        private DesignTabHolder() {
            super(R.layout.tab_item_design);
            titleView = findViewById(R.id.tv_tab_design_title);
            lineView = findViewById(R.id.v_tab_design_line);
            // In grid mode the root view is stretched to MATCH_PARENT so each tab fills its span.
            // Linear mode keeps the width the layout sets.
            if (!gridMode) {
                return;
            }
            View rootView = getItemView();
            ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            rootView.setLayoutParams(layoutParams);
        }

        @Override
        public void onBindView(int position) {
            titleView.setText(getItem(position));
            // The title's selected state and the line's visibility both follow selectedPosition.
            // INVISIBLE keeps the line's space reserved, so tab heights stay the same.
            titleView.setSelected(getSelectedPosition() == position);
            lineView.setVisibility(getSelectedPosition() == position ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * desc   : 滑动类型
     */
    public final class SlidingTabHolder extends BaseViewHolder implements ValueAnimator.AnimatorUpdateListener {

        private final TextView titleView;
        private final View lineView;
        /**
         * Both sizes are read in pixels from the dimension resources and truncated to int, so they
         * can be compared directly with the truncated current text size.
         */
        private final int normalTextSize;
        private final int selectedTextSize;

        private SlidingTabHolder() {
            super(R.layout.tab_item_sliding);
            titleView = findViewById(R.id.tv_tab_sliding_title);
            lineView = findViewById(R.id.v_tab_sliding_line);
            normalTextSize = (int) getResources().getDimension(R.dimen.sp_14);
            selectedTextSize = (int) getResources().getDimension(R.dimen.sp_15);
            // Every holder starts at the normal size. Binding a selected tab then animates it up
            // to the selected size.
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize);
            if (!gridMode) {
                return;
            }
            View rootView = getItemView();
            ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            rootView.setLayoutParams(layoutParams);
        }

        /**
         * Runs a 100 ms integer animation from the first size to the second. Each frame applies
         * the value through onAnimationUpdate.
         */
        private void animateTextSize(int normalTextSize, int selectedTextSize) {
            ValueAnimator valueAnimator = ValueAnimator.ofInt(normalTextSize, selectedTextSize);
            valueAnimator.addUpdateListener(this);
            valueAnimator.setDuration(100);
            valueAnimator.start();
        }

        @Override
        public void onBindView(int position) {
            titleView.setText(getItem(position));
            titleView.setSelected(getSelectedPosition() == position);
            lineView.setVisibility(getSelectedPosition() == position ? View.VISIBLE : View.INVISIBLE);
            // The current size is compared with the target, so rebinding a tab that already has
            // the right size starts no animation. For example, a selected tab already at the
            // selected size is left as is.
            int textSize = (int) titleView.getTextSize();
            if (getSelectedPosition() == position) {
                if (textSize != selectedTextSize) {
                    animateTextSize(normalTextSize, selectedTextSize);
                }
            } else {
                if (textSize != normalTextSize) {
                    animateTextSize(selectedTextSize, normalTextSize);
                }
            }
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // The animated value is applied in pixels, matching the pixel sizes read from the
            // dimension resources.
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) animation.getAnimatedValue());
        }
    }

    /**
     * 选中指定的位置
     */
    public void setSelectedPosition(int position) {
        // Selecting the current position does nothing. notifyItemChanged is called with the old position before
        // the field changes, and with the new one after.
        if (selectedPosition == position) {
            return;
        }
        notifyItemChanged(selectedPosition);
        selectedPosition = position;
        notifyItemChanged(position);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }
}
