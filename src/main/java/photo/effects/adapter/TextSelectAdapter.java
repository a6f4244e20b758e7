package photo.effects.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;

import com.hjq.shape.view.ShapeTextView;
import com.fenrolio.photo.R;

import d.b.o0;

import f.photo.app.base.BaseRecyclerAdapter;

/**
 * List of text options. selectedIndex starts at -1, so nothing is highlighted until the caller
 * sets it and refreshes.
 */
public final class TextSelectAdapter extends BaseRecyclerAdapter<String> {
    public int selectedIndex = -1;
    public TextSelectAdapter(@o0 Context context) {
        super(context);
    }

    @o0
    @Override
    public TextViewHolder onCreateViewHolder(@o0 ViewGroup viewGroup, int viewType) {
        return new TextViewHolder();
    }

    public final class TextViewHolder extends BaseViewHolder {

        private final ShapeTextView textView;

        private TextViewHolder() {
            super(R.layout.special_select_item);
            textView = findViewById(R.id.iv_special_text);
        }

        @Override
        public void onBindViewHolder(int position) {
            textView.setText(getItem(position));
            // Both branches set a colour on the shape view, because recycled holders would
            // otherwise keep the highlight from an earlier row.
            if (selectedIndex == position) {
                textView.G().m0(Color.parseColor("#065d54")).N();
            } else {
                textView.G().m0(Color.parseColor("#B3000000")).N();
            }
        }
    }
}
