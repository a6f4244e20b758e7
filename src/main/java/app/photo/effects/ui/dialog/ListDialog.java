/*
 * The Builder puts an ItemAdapter into the dialog's RecyclerView when it is constructed. setItems
 * fills that adapter, and setListener stores one listener. Both the row click and the cancel
 * button dismiss first and then call that listener. Items are held as Objects, so the listener's
 * type parameter is not checked: a listener typed for another item class fails with
 * ClassCastException inside onSelected.
 */
package app.photo.effects.ui.dialog;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrolio.photo.R;
import com.hjq.base.BaseDialog;

import java.util.List;

import app.base.BaseRecyclerAdapter;

/**
 * List dialog: one row per item (its text); picking a row or cancel dismisses the dialog, then
 * tells the listener.
 */
public final class ListDialog {

    private ListDialog() {
    }

    public interface OnItemSelectListener<T> {

        void onSelected(BaseDialog dialog, int position, T item);

        default void onCancel(BaseDialog dialog) {
        }
    }

    public static final class Builder extends BaseDialog.Builder<Builder> {

        private final ItemAdapter adapter;
        /**
         * Raw, so a listener of any item type can be stored and called with the adapter's Object
         * item.
         */
        @SuppressWarnings("rawtypes")
        private OnItemSelectListener listener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.list_dialog);
            adapter = new ItemAdapter(context);
            RecyclerView listView = findViewById(R.id.rv_list_dialog_list);
            listView.setAdapter(adapter);
            adapter.setOnItemClickListener(this::onItemClick);
            // Cancel only dismisses when no listener is set; onCancel has an empty default, so a
            // listener may ignore it.
            findViewById(R.id.tv_list_dialog_cancel).setOnClickListener(view -> {
                dismiss();
                if (listener != null) {
                    listener.onCancel(getDialog());
                }
            });
        }

        @SuppressWarnings("unchecked")
        private void onItemClick(RecyclerView recyclerView, android.view.View itemView, int position) {
            // Dismissing before the callback lets the listener open another dialog without this
            // one still showing.
            dismiss();
            if (listener != null) {
                // position indexes the list last passed to setItems; getItem reads that same list.
                listener.onSelected(getDialog(), position, adapter.getItem(position));
            }
        }

        @SuppressWarnings("unchecked")
        public Builder setItems(List<?> items) {
            // The caller's list is stored without copying, and the adapter refreshes at once;
            // later edits to it show only after another refresh.
            adapter.setData((List<Object>) items);
            return this;
        }

        public Builder setListener(OnItemSelectListener<?> listener) {
            // Replaces any earlier listener; null leaves both buttons only dismissing the dialog.
            this.listener = listener;
            return this;
        }
    }

    private static final class ItemAdapter extends BaseRecyclerAdapter<Object> {

        ItemAdapter(Context context) {
            super(context);
        }

        @NonNull
        @Override
        public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ItemHolder();
        }

        private final class ItemHolder extends BaseViewHolder {

            ItemHolder() {
                super(R.layout.list_dialog_item);
            }

            /**
             * The row layout's root must be a TextView. Each item shows its toString(), and a null
             * item shows the text "null".
             */
            @Override
            public void onBindView(int position) {
                ((TextView) getItemView()).setText(String.valueOf(getItem(position)));
            }
        }
    }
}
