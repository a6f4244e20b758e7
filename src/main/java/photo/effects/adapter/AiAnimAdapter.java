/*
 * Shows a fixed number of preset tiles, each with a bundled thumbnail and a label picked by its
 * position, and passes taps to a listener as a position. setData must run before the list binds,
 * because binding reads the stored Context and getItemCount returns the stored count. The selected
 * position only decides the label colour at bind time. setSelectedPosition stores the value
 * without notifying the adapter, so rows pick up a new colour only when they are next bound.
 */
package photo.effects.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrolio.photo.R;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import app.photo.core.net.glide.GlideApp;

public final class AiAnimAdapter extends RecyclerView.Adapter<AiAnimAdapter.ViewHolder> {
    /**
     * Set only through setData and used by Glide and the string lookups in onBindViewHolder, so it
     * is null until setData has been called.
     */
    private Context context;
    /**
     * Row count reported to RecyclerView, zero until setData. Only positions 0 to 4 match a branch
     * in onBindViewHolder; any higher position gets no image or label from this adapter.
     */
    private int count;

    /**
     * Starts at 0, so the first tile's label is highlighted before setSelectedPosition is ever
     * called.
     */
    private int selectedPosition;

    public int getSelectedPosition() {
        return selectedPosition;
    }

    private OnItemClickListener listener;

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Views are looked up on every bind rather than cached in the ViewHolder.
        ImageView imageView = holder.itemView.findViewById(R.id.iv_video_select_image);
        TextView nameTv = holder.itemView.findViewById(R.id.tv_name);
        // Both outcomes set a colour, so a recycled row never keeps the colour of the row it
        // showed before.
        nameTv.setTextColor(Color.parseColor(selectedPosition == position ? "#065d54" : "#ffffff"));
        // Every branch applies the same transform: CenterCrop fills the view first, then
        // RoundedCorners rounds the cropped bitmap with a 15-pixel radius. Swapping the order
        // would round the image before it is cropped.
        if (position == 0) {
            // 设置ImageView显示的图片地址
            GlideApp.with(context)
                    .asBitmap()
                    .load(R.mipmap.ernie_vilg)
                    .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(15)))
                    .into(imageView);
            nameTv.setText(context.getString(R.string.ernie_anim));
        } else if (position == 1) {
            // 设置ImageView显示的图片地址
            GlideApp.with(context)
                    .asBitmap()
                    .load(R.mipmap.ernie_dongman)
                    .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(15)))
                    .into(imageView);
            nameTv.setText(context.getString(R.string.ernie_dongman));
        } else if (position == 2) {
            // 设置ImageView显示的图片地址
            GlideApp.with(context)
                    .asBitmap()
                    .load(R.mipmap.ernie_saibo)
                    .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(15)))
                    .into(imageView);
            nameTv.setText(context.getString(R.string.ernie_saibo));
        } else if (position == 3) {
            // 设置ImageView显示的图片地址
            GlideApp.with(context)
                    .asBitmap()
                    .load(R.mipmap.ernie_youhua)
                    .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(15)))
                    .into(imageView);
            nameTv.setText(context.getString(R.string.ernie_youhua));
        } else if (position == 4) {
            // 设置ImageView显示的图片地址
            GlideApp.with(context)
                    .asBitmap()
                    .load(R.mipmap.ernie_weilai)
                    .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(15)))
                    .into(imageView);
            nameTv.setText(context.getString(R.string.ernie_weilai));
        }
        // The lambda captures this bind's position and replaces the click listener set by any
        // earlier bind of the holder. Taps are ignored while no listener is set.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(position);
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.anim_ai_item, parent, false));
    }

    /**
     * Stores both references and does not call notifyDataSetChanged.
     */
    public void setData(Context context, int count) {
        this.context = context;
        this.count = count;
    }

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
        // Delegates to RecyclerView.Adapter, which returns RecyclerView.NO_ID here.
        return super.getItemId(position);
    }

    /**
     * Receives the adapter position of the tapped row.
     */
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
