/*
 * AnimSelectAdapter item click listener that applies the clicked style to the activity and then
 * moves the adapter's highlight to that position.
 */
package app.ui.bridge;

import com.fenrolio.photo.ui.activity.SelectTranStyleActivity;

import photo.effects.adapter.AnimSelectAdapter;

public final class SelectTranStyleListener implements AnimSelectAdapter.OnItemClickListener {
    public final SelectTranStyleActivity activity;

    @Override
    public final void onItemClick(int position) {
        SelectTranStyleActivity activity = this.activity;
        // The activity applies the style first, and then the adapter records the new index.
        activity.selectStyle(position);
        activity.styleAdapter.setSelectedIndex(position);
        // A full refresh redraws every row, so the old selection loses its highlight and the new
        // one gains it.
        activity.styleAdapter.notifyDataSetChanged();
    }

    public SelectTranStyleListener(SelectTranStyleActivity activity) {
        this.activity = activity;
    }
}
