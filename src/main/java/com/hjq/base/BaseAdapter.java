/*
 * Base for RecyclerView adapters whose holders bind themselves: onBindViewHolder passes the
 * position to the holder's bind, which records it and then calls onBindView. Each holder makes
 * itself the click listener of its item view. It forwards clicks to the adapter's single
 * OnItemClickListener with the recorded position and the RecyclerView the adapter is attached to.
 * onAttachedToRecyclerView stores that RecyclerView and installs createLayoutManager() when it has
 * no layout manager; detaching clears the stored view again.
 */
package com.hjq.base;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView adapter base: holders bind through onBindView(int), item clicks go to one
 * OnItemClickListener, and the RecyclerView gets createLayoutManager() when it has none.
 */
public abstract class BaseAdapter<VH extends BaseAdapter<?>.ViewHolder> extends RecyclerView.Adapter<VH> {

    private final Context context;
    @Nullable
    private RecyclerView recyclerView;
    @Nullable
    private OnItemClickListener itemClickListener;

    public BaseAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        // bind records the position before calling onBindView, so a later click reports the
        // position of the most recent bind.
        holder.bind(position);
    }

    public Context getContext() {
        return context;
    }

    public Resources getResources() {
        return context.getResources();
    }

    public String getString(int id) {
        return context.getString(id);
    }

    public int getColor(int id) {
        return ContextCompat.getColor(context, id);
    }

    @Nullable
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setOnItemClickListener(@Nullable OnItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * The layout manager given to a RecyclerView that has none when this adapter is attached.
     */
    @NonNull
    public RecyclerView.LayoutManager createLayoutManager(@NonNull Context context) {
        return new LinearLayoutManager(context);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // A layout manager that was set before attaching is kept; only a missing one is replaced,
        // by a vertical LinearLayoutManager unless createLayoutManager is overridden.
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(createLayoutManager(context));
        }
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        // After this the field is null, and clicks pass null as the RecyclerView.
        this.recyclerView = null;
    }

    public interface OnItemClickListener {
        /** recyclerView is null when the holder lives outside a RecyclerView (RecyclerPagerAdapter). */
        void onItemClick(RecyclerView recyclerView, View itemView, int position);
    }

    /**
     * Keeps its own bound position, because RecyclerPagerAdapter binds holders outside a
     * RecyclerView.
     */
    public abstract class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        /**
         * Starts at 0 before the first bind, and changes only when bind runs again, not when items
         * move without a rebind.
         */
        private int boundPosition;

        public ViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
        }

        final void bind(int position) {
            boundPosition = position;
            onBindView(position);
        }

        public abstract void onBindView(int position);

        public View getItemView() {
            return itemView;
        }

        public <V extends View> V findViewById(int id) {
            return itemView.findViewById(id);
        }

        @Override
        public void onClick(View view) {
            if (itemClickListener != null) {
                // Both the listener and recyclerView are read at click time, so a listener set
                // after binding still receives clicks.
                itemClickListener.onItemClick(recyclerView, itemView, boundPosition);
            }
        }
    }
}
