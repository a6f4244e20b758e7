package app.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.hjq.base.BaseAdapter;

import java.util.List;

/**
 * List adapter over a List of items; holders inflate their layout through BaseViewHolder.
 */
public abstract class BaseRecyclerAdapter<T> extends BaseAdapter<BaseAdapter<?>.ViewHolder> {

    private List<T> data;

    public BaseRecyclerAdapter(Context context) {
        super(context);
    }

    public void setData(List<T> data) {
        // The list is kept by reference; later changes to it need another setData or notify call.
        this.data = data;
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        // Throws if setData has not supplied a list, or if the position is out of range.
        return data.get(position);
    }

    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public int getItemCount() {
        return getCount();
    }

    /**
     * One column per item, at least one, so a grid lays every item out in one row.
     */
    public int getSpanCount() {
        // For example, 0 items give 1 span and 5 items give 5.
        return Math.max(1, getCount());
    }

    public abstract class BaseViewHolder extends ViewHolder {

        /**
         * Inflates the layout with the RecyclerView (or a stand-in parent outside one) as parent,
         * so the root gets layout params.
         */
        public BaseViewHolder(int layoutRes) {
            // attachToRoot is false because the RecyclerView adds the holder view itself.
            super(LayoutInflater.from(BaseRecyclerAdapter.this.getContext()).inflate(layoutRes,
                    BaseRecyclerAdapter.this.getRecyclerView() != null ? BaseRecyclerAdapter.this.getRecyclerView()
                            : new FrameLayout(BaseRecyclerAdapter.this.getContext()), false));
        }
    }
}
