/*
 * Shows effect labels, each taken from a string resource by its position from 0 to 13. It enlarges
 * the selected item's speed_view and passes taps to a listener as a position. setData must supply
 * the Context and count before binding, because labels are read through the stored Context and
 * getItemCount returns the stored count. setSelectedPosition only stores the index, so rows show
 * the new scale when they are next bound.
 */
package photo.effects.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.hjq.shape.view.ShapeTextView;
import com.fenrolio.photo.R;

import androidx.annotation.NonNull;

public final class SpecialSelectAdapter extends RecyclerView.Adapter<SpecialSelectAdapter.ViewHolder> {
    /**
     * Null until setData; onBindViewHolder calls getString on it.
     */
    private Context context;
    /**
     * Row count. Positions from 14 up match no label branch.
     */
    private int count;

    /**
     * Starts at 0, so the first label is enlarged by default.
     */
    private int selectedPosition;

    public int getSelectedPosition() {
        return selectedPosition;
    }

    private OnItemClickListener listener;

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Looked up on every bind instead of being cached in the holder.
        ShapeTextView textView = holder.itemView.findViewById(R.id.iv_special_text);
        // Maps position to a label string, for example position 3 shows special_normal and 13
        // shows special_smog. A position above 13 keeps whatever text the view already had.
        if (position == 0) {
            textView.setText(context.getString(R.string.special_none));
        } else if (position == 1) {
            textView.setText(context.getString(R.string.special_slow));
        } else if (position == 2) {
            textView.setText(context.getString(R.string.special_fast));
        } else if (position == 3) {
            textView.setText(context.getString(R.string.special_normal));
        } else if (position == 4) {
            textView.setText(context.getString(R.string.special_ink));
        } else if (position == 5) {
            textView.setText(context.getString(R.string.special_glitch));
        } else if (position == 6) {
            textView.setText(context.getString(R.string.special_shift));
        } else if (position == 7) {
            textView.setText(context.getString(R.string.special_mosaic));
        } else if (position == 8) {
            textView.setText(context.getString(R.string.special_shutter));
        } else if (position == 9) {
            textView.setText(context.getString(R.string.special_zoom));
        } else if (position == 10) {
            textView.setText(context.getString(R.string.special_mask));
        } else if (position == 11) {
            textView.setText(context.getString(R.string.special_brush));
        } else if (position == 12) {
            textView.setText(context.getString(R.string.special_wind));
        } else if (position == 13) {
            textView.setText(context.getString(R.string.special_smog));
        }
        // The selected item is scaled by 1.3 and all others are reset to 1.0, so recycled holders
        // lose an earlier enlargement.
        if (getSelectedPosition() == position) {
            holder.itemView.findViewById(R.id.speed_view).setScaleX(1.3f);
            holder.itemView.findViewById(R.id.speed_view).setScaleY(1.3f);
        } else {
            holder.itemView.findViewById(R.id.speed_view).setScaleX(1.0f);
            holder.itemView.findViewById(R.id.speed_view).setScaleY(1.0f);
        }
        // Captures this bind's position. Taps are ignored while no listener is set.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(position);
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.special_select_item, parent, false));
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
