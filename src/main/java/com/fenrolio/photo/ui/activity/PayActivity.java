/*
 * Lists purchasable products from BillingManager in a two-column grid, tracks which one is picked,
 * and starts a purchase for it. initView builds the adapter and its click handler, and initData
 * starts the product query, whose callback fills productList and selects the first entry. The
 * first-load selection, item clicks and onClickGooglePlay all share selectedProductId and
 * productPrice; onClickGooglePlay passes them to BillingManager.launchBillingFlow. The close
 * button writes a flag to MMKV before leaving.
 */
package com.fenrolio.photo.ui.activity;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.base.BaseAdapter;
import com.photo.app.base.AppActivity;
import app.billing.BillingManager;
import lib.pay.sdk.billing.core.api.model.BillingFlowParams;
import lib.pay.sdk.billing.core.api.model.BillingResult;
import lib.pay.sdk.billing.core.api.model.PayProductBean;
import photo.effects.adapter.PayItemAdapter;
import com.tencent.mmkv.MMKV;
import com.fenrolio.photo.R;

import app.library.base.action.ClickHelper;

import java.util.ArrayList;
import java.util.List;

public final class PayActivity extends AppActivity {

    private MMKV preferences; // MMKV
    public String productPrice;
    /**
     * A purchase uses this starting id if no product list has loaded or the list came back empty.
     */
    public String selectedProductId = "sub_zhy7days_0001";   // 当前订阅选中的产品 Id

    public RecyclerView productRecycler;
    public AppCompatButton monthlyButton;
    public AppCompatButton closeButton;

    public PayItemAdapter productAdapter;
    public List<PayProductBean.PayProduct> productList;

    @Override
    public int getLayoutId() {
        return R.layout.custom_pay_dialog;
    }

    @Override
    public void initData() {
        productList = new ArrayList<>();
        // productList is created before the query starts, so the callback always has a list to
        // fill.
        BillingManager.queryInventoryWithListener((result, products) -> {
            onProductsLoaded(result, products);
        });

    }

    private void onProductsLoaded(BillingResult result, List list) {
        // A failed query leaves the list empty and keeps the default id, with no message to the
        // user.
        if (result.success) {
            // The raw list is cast without a check, and each PayProductBean is copied field by
            // field into a PayProduct for the adapter.
            List<PayProductBean> data = (List<PayProductBean>) list;
            for (PayProductBean productDetailBean : data) {
                PayProductBean.PayProduct payProduct = new PayProductBean.PayProduct();
                payProduct.setTitle(productDetailBean.getTitle());
                payProduct.setDescription(productDetailBean.getDescription());
                payProduct.setName(productDetailBean.getName());
                payProduct.setType(productDetailBean.getType());
                payProduct.setFormattedPrice(productDetailBean.getFormattedPrice());
                payProduct.setOfferToken(productDetailBean.getOfferToken());
                productList.add(payProduct);
            }

            // productAdapter must already exist, and initView creates it. The first entry becomes
            // selected, and its id and price become the current choice.
            productAdapter.setData(productList);
            productAdapter.selectedPosition = 0;
            if (productList != null && !productList.isEmpty()) {
                selectedProductId = productList.get(0).getProductId();
                productPrice = productList.get(0).getPrice();
                productAdapter.notifyDataSetChanged();

            }

        }
    }

    @Override
    public void initView() {
        preferences = MMKV.mmkvWithID("my_id");
        monthlyButton = findViewById(R.id.btn_dialog_custom_ok);
        closeButton = findViewById(R.id.btn_dialog_custom_close);
        productRecycler = findViewById(R.id.pay_rcy);
        setOnClickListener(monthlyButton, closeButton);
        productAdapter = new PayItemAdapter(this);
        productAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
                // position indexes productList, the same list the adapter was given, so a click
                // picks the matching product.
                PayProductBean.PayProduct productDetailBean = productList.get(position);
                productAdapter.selectedPosition = position;
                productAdapter.notifyDataSetChanged();
                selectedProductId = productDetailBean.getProductId();
                productPrice = productDetailBean.getPrice();
            }
        });
        productRecycler.setLayoutManager(new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false));
        productRecycler.setAdapter(productAdapter);
    }

    @Override
    public void onClick(View view) {
        ClickHelper.guard(this, view);
        if (view == monthlyButton) {

            onClickGooglePlay(view);
        } else if (view == closeButton) {
            // Closing stores the string "0" under isPay in the my_id MMKV store opened in
            // initView, then finishes.
            preferences.putString("isPay", "0");
            finish();
        }
    }

    public void onClickGooglePlay(View view) {
        // The price is not a builder option; it is set after build as a public field, next to the
        // selected product id.
        final BillingFlowParams billingFlowParams = new BillingFlowParams.Builder(selectedProductId).build();
        billingFlowParams.price = productPrice;
        BillingManager.launchBillingFlow(this, billingFlowParams);
    }

}
