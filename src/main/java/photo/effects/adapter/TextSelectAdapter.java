/*
 * Shows a list of strings in special_select_item rows. The background of the row at selectedIndex
 * is filled with the highlight colour and every other row with the other colour. selectedIndex is
 * a public field starting at -1, so no row is highlighted until the caller sets it and rebinds.
 */
package photo.effects.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;

import com.hjq.shape.view.ShapeTextView;
import com.fenrolio.photo.R;

import androidx.annotation.NonNull;

import app.base.BaseRecyclerAdapter;

public final class TextSelectAdapter extends BaseRecyclerAdapter<String> {
    /**
     * -1 matches no position. The caller writes this field directly and must notify the adapter
     * itself.
     */
    public int selectedIndex = -1;
    public TextSelectAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public TextViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new TextViewHolder();
    }

    public final class TextViewHolder extends BaseViewHolder {

        private final ShapeTextView textView;

        private TextViewHolder() {
            super(R.layout.special_select_item);
            textView = findViewById(R.id.iv_special_text);
        }

        @Override
        public void onBindView(int position) {
            textView.setText(getItem(position));
            // Both branches rebuild the background, so a recycled row drops a highlight left from
            // its previous item.
            if (selectedIndex == position) {
                textView.getShapeDrawableBuilder().setSolidColor(Color.parseColor("#065d54")).intoBackground();
            } else {
                textView.getShapeDrawableBuilder().setSolidColor(Color.parseColor("#B3000000")).intoBackground();
            }
        }
    }
}
