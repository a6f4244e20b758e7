/*
 * Shows a swipeable intro of three full-screen images with a page indicator. A page-change
 * callback switches between the indicator and a pulsing complete button depending on whether the
 * last page is showing. Tapping the button opens the home screen and closes this one. The callback
 * is registered in initData after the adapter exists and is removed in onDestroy.
 */
package com.fenrolio.photo.ui.activity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import androidx.viewpager2.widget.ViewPager2;

import com.fenrolio.photo.R;

import androidx.annotation.NonNull;

import app.photo.effects.aop.SingleClick;
import com.gyf.immersionbar.ImmersionBar;
import com.photo.app.base.AppActivity;
import photo.effects.adapter.GuideAdapter;

import java.util.Arrays;

import me.relex.circleindicator.CircleIndicator3;

/**
 *    desc   : 引导页界面
 */
public final class GuideActivity extends AppActivity {

    private ViewPager2 viewPager;
    private CircleIndicator3 indicator;
    private View completeButton;

    private GuideAdapter guideAdapter;

    /**
     * Reads guideAdapter's item count, so it must not be registered before the adapter is set;
     * initData keeps that order.
     */
    private final ViewPager2.OnPageChangeCallback pageChangeListener = new ViewPager2.OnPageChangeCallback() {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // 在最后一页继续滑动时，显示指示器并隐藏按钮
            if (viewPager.getCurrentItem() == guideAdapter.getItemCount() - 1 && positionOffsetPixels > 0) {
                indicator.setVisibility(View.VISIBLE);
                completeButton.setVisibility(View.INVISIBLE);
                completeButton.clearAnimation();
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            switch (state) {
                case ViewPager2.SCROLL_STATE_IDLE:
                    // 判断是否滚动到最后一页了
                    boolean lastPage = viewPager.getCurrentItem() == guideAdapter.getItemCount() - 1;
                    indicator.setVisibility(lastPage ? View.INVISIBLE : View.VISIBLE);
                    completeButton.setVisibility(lastPage ? View.VISIBLE : View.INVISIBLE);
                    if (lastPage) {
                        // 开始缩放动画
                        ScaleAnimation animation = new ScaleAnimation(1, 1.1f, 1, 1.1f,
                                ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                                ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
                        animation.setDuration(350);
                        animation.setRepeatMode(Animation.REVERSE);
                        animation.setRepeatCount(Animation.INFINITE);
                        completeButton.startAnimation(animation);
                    }
                    break;
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.guide_activity;
    }

    @Override
    public void initView() {
        viewPager = findViewById(R.id.vp_guide_pager);
        indicator = findViewById(R.id.cv_guide_indicator);
        completeButton = findViewById(R.id.btn_guide_complete);

        setOnClickListener(completeButton);
    }

    @Override
    public void initData() {
        guideAdapter = new GuideAdapter(this);
        // The number of images here sets the item count, and so which index counts as the last
        // page.
        guideAdapter.setData(Arrays.asList(R.mipmap.guide_1_bg, R.mipmap.guide_2_bg, R.mipmap.guide_3_bg));

        viewPager.setAdapter(guideAdapter);
        viewPager.registerOnPageChangeCallback(pageChangeListener);


        indicator.setViewPager(viewPager);
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        if (view == completeButton) {
            HomeActivity.start(getContext());
            // Finishing removes the guide from the back stack, so Back from home does not return
            // here.
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the callback registered in initData.
        viewPager.unregisterOnPageChangeCallback(pageChangeListener);
    }

    @Override
    @NonNull
    public ImmersionBar createStatusBarConfig() {
        // Keeps the base status bar settings and only sets a white navigation bar.
        return super.createStatusBarConfig()
                .navigationBarColor(R.color.white);
    }
}
