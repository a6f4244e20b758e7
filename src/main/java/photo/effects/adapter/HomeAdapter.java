/*
 * Binds a list of strings, one per row, into the iv_like text view of home_item. Each holder is
 * built through BaseRecyclerAdapter's layout constructor and looks up its views once.
 */
package photo.effects.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.fenrolio.photo.R;

import androidx.annotation.NonNull;

import app.base.BaseRecyclerAdapter;

/**
 *    desc   : 主页列表适配器
 */
public final class HomeAdapter extends BaseRecyclerAdapter<String> {

    public HomeAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public HomeViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new HomeViewHolder();
    }

    public final class HomeViewHolder extends BaseViewHolder  {

        private final AppCompatImageView bgView;
        private final TextView likeView;

        private HomeViewHolder() {
            super(R.layout.home_item);
            // Views are found once per holder and reused on every bind.
            likeView = findViewById(R.id.iv_like);
            bgView = findViewById(R.id.iv_bg);
        }

        @Override
        public void onBindView(int position) {
            // The string at this position becomes the row's text; setText on a recycled holder
            // replaces the previous row's text.
            likeView.setText(getItem(position));
        }
    }
}
