/*
 * Binds a caller-supplied list to thumbnail tiles, loading each tile with Glide from the value
 * returned by its a(). The tile at the selected position is enlarged. setData supplies both the
 * Context and the list and must come first, because getItemCount calls items.size() and binding
 * uses the Context. Taps go to the listener as positions, and a selection changed through
 * setSelectedPosition shows once rows rebind.
 */
package photo.effects.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrolio.photo.R;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import app.photo.core.net.glide.GlideApp;

import java.util.ArrayList;

public final class AnimListAdapter extends RecyclerView.Adapter<AnimListAdapter.ViewHolder> {
    private Context context;
    /**
     * Public and held by reference, so changes the caller makes to this list are seen on the next
     * bind or count query. It is null until setData runs.
     */
    public ArrayList<f.j.b.h.b.c.c_2> items;
    private boolean editable;

    /**
     * Defaults to 0, so the first tile is enlarged until another index is stored.
     */
    private int selectedPosition;

    public int getSelectedPosition() {
        return selectedPosition;
    }

    private OnItemClickListener listener;

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ImageView imageView = holder.itemView.findViewById(R.id.iv_video_select_image);
        // The position must lie within the list. items.get throws IndexOutOfBoundsException if the
        // list shrinks without the adapter being notified.
        f.j.b.h.b.c.c_2 videoItem = items.get(position);
        // 设置ImageView显示的图片地址
        GlideApp.with(context)
                .asBitmap()
                .load(videoItem.a())
                .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(15)))
                .into(imageView);
        // The selected tile's speed_view is scaled by 1.3 on both axes. Every other row is reset
        // to 1.0, which undoes the enlargement when a holder is recycled.
        if (getSelectedPosition() == position) {
            holder.itemView.findViewById(R.id.speed_view).setScaleX(1.3f);
            holder.itemView.findViewById(R.id.speed_view).setScaleY(1.3f);
        } else {
            holder.itemView.findViewById(R.id.speed_view).setScaleX(1.0f);
            holder.itemView.findViewById(R.id.speed_view).setScaleY(1.0f);
        }
        // Captures this bind's position. Taps are dropped while no listener is set.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(position);
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.anim_select_item, parent, false));
    }

    /**
     * Only stores the references; the caller must notify the adapter for rows to reflect the new
     * list.
     */
    public void setData(Context context, ArrayList<f.j.b.h.b.c.c_2> items) {
        this.context = context;
        this.items = items;
    }

    /** Kept for the caller; nothing reads it yet. */
    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    /**
     * Only stores the index; the scale changes when rows are rebound.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    public interface OnItemClickListener {
        // 声明点击条目的接口抽象方法，并定义一个item点击条目的方法
        public void onItemClick(int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
