/*
 * Lists purchasable products in pay_item rows, showing each product's name, price and a tips line.
 * The row at selectedPosition gets the highlight stroke and text colour; every other row gets the
 * neutral one. selectedPosition is a public field that starts at -1, and the caller must notify
 * the adapter for a change to be drawn.
 */
package photo.effects.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hjq.shape.layout.ShapeLinearLayout;
import com.fenrolio.photo.R;

import androidx.annotation.NonNull;

import app.base.BaseRecyclerAdapter;
import lib.pay.sdk.billing.core.api.model.PayProductBean;

public final class PayItemAdapter extends BaseRecyclerAdapter<PayProductBean.PayProduct> {

    /**
     * -1 matches no adapter position, so every row is drawn unselected until the caller assigns an
     * index and rebinds.
     */
    public int selectedPosition = -1;

    public PayItemAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public PayViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new PayViewHolder();
    }

    public final class PayViewHolder extends BaseViewHolder  {

        /**
         * Public, so code holding a PayViewHolder can reach the row's container.
         */
        public ShapeLinearLayout subsOneView;
        private final TextView weekMoney;
        private final TextView weekDayTips;
        private final TextView weekTips;

        private PayViewHolder() {
            super(R.layout.pay_item);
            subsOneView = findViewById(R.id.subs_one_view);
            weekTips = findViewById(R.id.week_tips);
            weekDayTips = findViewById(R.id.week_day_tips);
            weekMoney = findViewById(R.id.week_money);
        }

        @Override
        public void onBindView(int position) {
            PayProductBean.PayProduct item = getItem(position);
            weekDayTips.setText(item.getName());
            // The tips text is set only for products with zero trial days; for others this bind
            // leaves it unchanged.
            if (item.getTrialDays() == 0) {
                weekTips.setText(getString(R.string.common_three_day));
            }
            weekMoney.setText(item.getPrice());

            // Both branches rebuild the background with the same white fill and stroke width 3,
            // differing only in stroke and text colour. This way a recycled row always shows its
            // own selection state.
            if (selectedPosition == position) {
                subsOneView.getShapeDrawableBuilder()
                        .setSolidColor(Color.parseColor("#FFFFFF"))
                        .setStrokeColor(Color.parseColor("#FF0000"))
                        .setStrokeWidth(3)
                        .intoBackground();
                weekTips.setTextColor(Color.parseColor("#FF0000"));
                weekDayTips.setTextColor(Color.parseColor("#FF0000"));
                weekMoney.setTextColor(Color.parseColor("#FF0000"));
            } else {
                subsOneView.getShapeDrawableBuilder()
                        .setSolidColor(Color.parseColor("#FFFFFF"))
                        .setStrokeColor(Color.parseColor("#FF808080"))
                        .setStrokeWidth(3)
                        .intoBackground();
                weekTips.setTextColor(Color.parseColor("#FF808080"));
                weekDayTips.setTextColor(Color.parseColor("#FF808080"));
                weekMoney.setTextColor(Color.parseColor("#FF808080"));
            }
        }
    }
}
