/*
 * Shows a given number of preview tiles whose images are bundled resources picked by position. It
 * enlarges the selected tile and passes taps to a listener as a position. The count comes from
 * setData, and getItemCount is 0 until then. setSelectedPosition stores the index without
 * notifying the adapter, so the scale updates on the next bind.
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

public final class CartoonSelectAdapter extends RecyclerView.Adapter<CartoonSelectAdapter.ViewHolder> {
    private Context context;
    /**
     * Row count reported to RecyclerView.
     */
    private int count;

    /**
     * Defaults to 0, so the first tile starts enlarged.
     */
    private int selectedPosition;
    private boolean checkable;

    public int getSelectedPosition() {
        return selectedPosition;
    }

    private OnItemClickListener listener;

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ImageView imageView = holder.itemView.findViewById(R.id.iv_video_select_image);
        // Only positions 0 to 4 map to an image. For any other position the ImageView is left as
        // it was.
        if (position == 0) {
            imageView.setImageResource(R.mipmap.ic_cartoon_introduce_small1);
        } else if (position == 1) {
            imageView.setImageResource(R.mipmap.ic_cartoon_introduce_small2);
        } else if (position == 2) {
            imageView.setImageResource(R.mipmap.ic_cartoon_introduce_small3);
        } else if (position == 3) {
            imageView.setImageResource(R.mipmap.ic_cartoon_introduce_small4);
        } else if (position == 4) {
            imageView.setImageResource(R.mipmap.ic_cartoon_introduce_small5);
        }
        // The selected tile is scaled by 1.3 and all others are reset to 1.0, so a recycled holder
        // drops an earlier enlargement.
        if (getSelectedPosition() == position) {
            holder.itemView.findViewById(R.id.speed_view).setScaleX(1.3f);
            holder.itemView.findViewById(R.id.speed_view).setScaleY(1.3f);
        } else {
            holder.itemView.findViewById(R.id.speed_view).setScaleX(1.0f);
            holder.itemView.findViewById(R.id.speed_view).setScaleY(1.0f);
        }
        // Captures the bound position. Taps are ignored while no listener is set.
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
     * Stores both values without notifying the adapter.
     */
    public void setData(Context context, int count) {
        this.context = context;
        this.count = count;
    }

    /**
     * Takes effect on rebind only.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    /** Kept for the caller; nothing reads it yet. */
    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return count;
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
