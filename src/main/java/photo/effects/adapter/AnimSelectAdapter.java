/*
 * A RecyclerView adapter for a fixed strip of up to nine icon tiles, where the tile at
 * selectedIndex is drawn enlarged. setup supplies the item count, and clicks are forwarded by
 * position to an optional OnItemClickListener. Changing the selection does not redraw anything by
 * itself, so the caller must notify the adapter after setSelectedIndex.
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

public final class AnimSelectAdapter extends RecyclerView.Adapter<AnimSelectAdapter.AnimHolder> {
    /**
     * Set only through setup. Until setup is called it is 0, and the list stays empty.
     */
    private int itemCount;
    private Context context;

    /**
     * Defaults to 0, so the first tile is drawn enlarged until another index is set.
     */
    private int selectedIndex;
    private OnItemClickListener clickListener;

    public class AnimHolder extends RecyclerView.ViewHolder {
        public AnimHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int index);
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }


    @NonNull
    @Override
    public AnimHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AnimHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.anim_select_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AnimHolder holder, final int pos) {
        ImageView iv = holder.itemView.findViewById(R.id.iv_video_select_image);
        // Positions 0 to 8 map to fixed icons. A position past 8 sets no image, so a recycled view
        // keeps whatever icon it last showed.
        if (pos == 0) iv.setImageResource(R.mipmap.ic_kt);
        else if (pos == 1) iv.setImageResource(R.mipmap.ic_qb);
        else if (pos == 2) iv.setImageResource(R.mipmap.ic_color_pb);
        else if (pos == 3) iv.setImageResource(R.mipmap.ic_th);
        else if (pos == 4) iv.setImageResource(R.mipmap.ic_snc);
        else if (pos == 5) iv.setImageResource(R.mipmap.ic_xyc);
        else if (pos == 6) iv.setImageResource(R.mipmap.ic_qy);
        else if (pos == 7) iv.setImageResource(R.mipmap.ic_nh);
        else if (pos == 8) iv.setImageResource(R.mipmap.ic_gt);
        // The scale is reset to 1.0 on the other branch because recycled holders may still carry
        // the enlarged 1.3 scale from an earlier bind.
        if (getSelectedIndex() == pos) {
            holder.itemView.findViewById(R.id.speed_view).setScaleX(1.3f);
            holder.itemView.findViewById(R.id.speed_view).setScaleY(1.3f);
        } else {
            holder.itemView.findViewById(R.id.speed_view).setScaleX(1.0f);
            holder.itemView.findViewById(R.id.speed_view).setScaleY(1.0f);
        }
        // The click reports the position captured at bind time. A null listener makes clicks do
        // nothing.
        holder.itemView.setOnClickListener(v -> {
            if (clickListener != null) clickListener.onItemClick(pos);
        });
    }

    public void setup(Context ctx, int count) {
        this.context = ctx;
        this.itemCount = count;
    }

    /**
     * Only stores the index and does not call notify, so the tiles keep their old scale until they
     * are rebound.
     */
    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    @Override
    public long getItemId(int pos) {
        return super.getItemId(pos);
    }


}
