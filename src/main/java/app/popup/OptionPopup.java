/*
 * Builds a popup that shows a list of text rows. The builder creates a RecyclerView with an arrow
 * shadow as its content and owns an adapter whose rows are plain TextViews showing each item's
 * toString. Items can be given as a list, as string resources or as strings. A row tap reaches the
 * builder, which closes the popup first when dismissOnSelect is set and then passes the window,
 * position and item to the registered listener.
 */
package app.popup;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.photo.util.ArrowShadowDrawable;

import com.fenrolio.photo.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hjq.base.BaseAdapter;
import com.hjq.base.BasePopupWindow;
import com.hjq.base.action.AnimAction;

import app.base.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 列表选择弹窗
 */
public final class OptionPopup {

    /**
     * List popup builder. Items are shown as text rows, and a row selection arrives through onItemClick.
     */
    public static final class OptionBuilder
            extends BasePopupWindow.Builder<OptionBuilder>
            implements BaseAdapter.OnItemClickListener {

        /**
         * Created in the constructor with this builder as its click listener, so a tap on any row
         * reaches onItemClick.
         */
        private final OptionAdapter adapter;
        /**
         * Defaults to true, so a selection closes the popup unless setDismissOnSelect(false) is
         * called.
         */
        private boolean dismissOnSelect = true;

        @Nullable
        private OnItemSelectedListener listener;

        public OptionBuilder(Context context) {
            super(context);

            // 外层列表
            RecyclerView recyclerView = new RecyclerView(context);
            // Wrap-content on both axes so the popup takes the size of its rows.
            recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            setContentView(recyclerView);
            adapter = new OptionAdapter(getContext());
            adapter.setOnItemClickListener(this);
            recyclerView.setAdapter(adapter);

            ArrowShadowDrawable.ShadowBuilder sBuilder
                    = new ArrowShadowDrawable.ShadowBuilder(context);
            // The arrow sits on the top edge and is centered; the blur radius comes from dp_10 and
            // the shadow color is white, and all of it is applied to the list view.
            sBuilder.setArrowSide(Gravity.TOP).setArrowAlign(Gravity.CENTER)
                    .setBlurRadius((int) getResources().getDimension(R.dimen.dp_10))
                    .setShadowColor(Color.WHITE).applyTo(recyclerView);
        }

        /**
         * 选择后是否自动关闭弹窗
         */
        public OptionBuilder setDismissOnSelect(boolean select) {
            dismissOnSelect = select;
            return this;
        }

        /**
         * {@link BasePopupWindow.Builder}
         */

        @Override
        public OptionBuilder setGravity(int gravity) {
            // 居中显示时指定动画样式
            if (gravity == Gravity.CENTER_VERTICAL || gravity == Gravity.CENTER) {
                // Only exact CENTER or CENTER_VERTICAL switch to the scale animation. Combined
                // values such as CENTER_VERTICAL|START do not equal either constant and keep the
                // current style.
                setAnimStyle(AnimAction.ANIM_SCALE);
            }
            return super.setGravity(gravity);
        }

        public OptionBuilder setItems(List list) {
            adapter.setData(list);
            return this;
        }

        public OptionBuilder setItemsRes(int... res) {
            // Each resource id is resolved to its string in the given order; with no ids the item
            // list is empty.
            List<String> list = new ArrayList<>(res.length);
            for (int id : res) {
                list.add(getString(id));
            }
            return setItems(list);
        }

        public OptionBuilder setItemsArray(String... contents) {
            // Arrays.asList returns a fixed-size list backed by the given array.
            return setItems(Arrays.asList(contents));
        }


        public OptionBuilder setOnItemSelectedListener(OnItemSelectedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * {@link BaseAdapter.OnItemClickListener}
         */

        @Override
        public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
            // The popup is closed before the listener is called, and the listener still receives
            // the window through getPopupWindow.
            if (dismissOnSelect) {
                dismiss();
            }

            // With no listener, a tap only closes the popup, or does nothing when dismissOnSelect
            // is false.
            if (listener == null) {
                return;
            }
            // The listener field has a raw type, so the item reaches onItemSelected as whatever
            // object the list held, with no type check.
            listener.onItemSelected(getPopupWindow(), position, adapter.getItem(position));
        }
    }

    public interface OnItemSelectedListener<T> {
        void onItemSelected(BasePopupWindow popupWindow,
                            int position, T item);
    }

    public static final class OptionAdapter extends BaseRecyclerAdapter<Object> {

        /**
         * Private, so only the builder in this file creates it.
         */
        private OptionAdapter(Context context) {
            super(context);
        }

        @NonNull
        @Override
        public OptionAdapter.OptionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new OptionAdapter.OptionViewHolder();
        }

        public final class OptionViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {

            private final TextView label;

            public OptionViewHolder() {
                // Each row is a bare TextView built in code. The text size uses pixel units
                // because getDimension already converts sp_16 to pixels.
                super(new TextView(getContext()));
                label = (TextView) getItemView();
                label.setTextColor(getColor(R.color.black50));
                label.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_16));
            }

            @Override
            public void onBindView(int position) {
                // A null item makes toString throw NullPointerException.
                label.setText(getItem(position).toString());
                // Start and end padding is dp_12 and bottom padding is dp_10; only row 0 gets
                // dp_12 top padding. In a three-item list, rows 1 and 2 sit directly below the
                // previous row's bottom padding.
                label.setPaddingRelative((int) getResources().getDimension(R.dimen.dp_12),
                        position == 0 ? (int) getResources().getDimension(R.dimen.dp_12) : 0,
                        (int) getResources().getDimension(R.dimen.dp_12),
                        (int) getResources().getDimension(R.dimen.dp_10));
            }
        }
    }

}
