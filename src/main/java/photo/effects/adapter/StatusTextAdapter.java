/*
 * A list adapter that shows each String item as one line of text in the status_item layout, with
 * the text set on every bind.
 */
package photo.effects.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrolio.photo.R;

import androidx.annotation.NonNull;

import app.base.BaseRecyclerAdapter;

/**
 *    desc   : 状态适配器
 */
public final class StatusTextAdapter extends BaseRecyclerAdapter<String> {

    public StatusTextAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public StatusHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new StatusHolder();
    }

    public final class StatusHolder extends BaseViewHolder {

        private final TextView statusText;

        private StatusHolder() {
            super(R.layout.status_item);
            statusText = findViewById(R.id.tv_status_text);
        }

        @Override
        public void onBindView(int position) {
            // The item is looked up by position on each bind, so a recycled holder always shows
            // the current item's text.
            statusText.setText(getItem(position));
        }
    }
}
