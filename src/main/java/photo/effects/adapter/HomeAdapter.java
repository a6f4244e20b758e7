package photo.effects.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.fenrolio.photo.R;

import d.b.o0;

import f.photo.app.base.BaseRecyclerAdapter;

/**
 *    desc   : 主页列表适配器
 */
public final class HomeAdapter extends BaseRecyclerAdapter<String> {

    public HomeAdapter(@o0 Context context) {
        super(context);
    }

    @o0
    @Override
    public HomeViewHolder onCreateViewHolder(@o0 ViewGroup viewGroup, int viewType) {
        return new HomeViewHolder();
    }

    /**
     * Only the text is bound. bgView is looked up but never set, so it shows whatever the layout
     * defines.
     */
    public final class HomeViewHolder extends BaseViewHolder  {

        private final AppCompatImageView bgView;
        private final TextView likeView;

        private HomeViewHolder() {
            super(R.layout.home_item);
            likeView = findViewById(R.id.iv_like);
            bgView = findViewById(R.id.iv_bg);
        }

        @Override
        public void onBindViewHolder(int position) {
            // The item string is shown in the like view.
            likeView.setText(getItem(position));
        }
    }
}
