/*
 * Shows a list of pictures full screen in a ViewPager. It uses dots below ten pictures and a
 * position text from ten on, and a tap on any picture closes the screen. The start overloads lead
 * to the annotated three-argument start, which hands its arguments and a join point to LogAspect
 * through ImagePreviewOpenInvoker. launchPreviewAt writes the list and index into the Intent, and
 * initData reads them back under the same keys. The activity registers itself as page listener
 * only when the text is used, and it removes itself in onDestroy.
 */
package com.fenrolio.photo.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.base.BaseAdapter;
import app.aop.LogAnnotation;
import app.ui.bridge.ImagePreviewOpenInvoker;
import com.fenrolio.photo.aop.LogAspect;
import com.fenrolio.photo.aop.Rethrow;
import com.photo.app.base.AppActivity;
import photo.effects.adapter.ImagePreviewAdapter;
import com.fenrolio.photo.R;

import com.hjq.base.RecyclerPagerAdapter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

public final class ImagePreviewActivity extends AppActivity
        implements ViewPager.OnPageChangeListener, BaseAdapter.OnItemClickListener {

    // 缓存 List Key
    private static final String IMAGE_LIST_KEY = "imageList";
    // 缓存角标 Key
    private static final String IMAGE_INDEX_KEY = "imageIndex";

    private ViewPager pager;
    private CircleIndicator indicator;
    private TextView indicatorText;

    private ImagePreviewAdapter imageAdapter;

    /**
     * 启动预览
     */
    public static void start(Context context, String url) {
        // A single url becomes a one-element list, and the next overload sets the index to 0.
        ArrayList<String> urls = new ArrayList<>(1);
        urls.add(url);
        start(context, urls);
    }

    /**
     * 启动预览
     */
    public static void start(Context context, List<String> urls) {
        start(context, urls, 0);
    }

    /**
     * 启动预览并指定跳转角标
     */
    @LogAnnotation
    public static void start(Context context, List<String> urls, int index) {
        // Log aspect → ImagePreviewOpenInvoker → launchPreviewAt (the original body).
        JoinPoint joinPoint = Factory.makeJP(START_PART, null, null, new Object[]{context, urls, Conversions.intObject(index)});
        try {
            LogAnnotation annotation = ImagePreviewActivity.class
                    .getDeclaredMethod("start", Context.class, List.class, int.class).getAnnotation(LogAnnotation.class);
            // index is boxed with Conversions.intObject because the invoker and the join point
            // take their arguments as Object arrays.
            LogAspect.aspectOf().aroundJoinPoint(new ImagePreviewOpenInvoker(new Object[]{context, urls, Conversions.intObject(index), joinPoint})
                    .linkClosureAndJoinPoint(65536), annotation);
        } catch (Throwable throwable) {
            throw Rethrow.rethrow(throwable);
        }
    }

    // start 的切入点
    private static final JoinPoint.StaticPart START_PART;

    static {
        Factory factory = new Factory("ImagePreviewActivity.java", ImagePreviewActivity.class);
        START_PART = factory.makeSJP("method-execution", factory.makeMethodSig("9", "start",
                "com.fenrolio.photo.ui.activity.ImagePreviewActivity", "android.content.Context:java.util.List:int",
                "context:urls:index", "", "void"), 65);
    }

    // 经切面放行后执行的 start 原始逻辑
    public static void launchPreviewAt(Context context, List<String> urls, int index, JoinPoint joinPoint) {
        if (urls == null || urls.isEmpty()) {
            return;
        }
        Intent intent = new Intent(context, ImagePreviewActivity.class);
        // Above 2000 urls only the picture at index is kept, so index must lie inside the list or
        // get throws. The index written below then no longer matches the one-element list, and
        // initData never uses it because one picture gets no indicator.
        if (urls.size() > 2000) {
            // 图片过多时只传递当前角标的图片
            urls = Collections.singletonList(urls.get(index));
        }
        // An ArrayList is put as it is; any other List is first copied into one, so the same extra
        // type is always written.
        if (urls instanceof ArrayList) {
            intent.putExtra(IMAGE_LIST_KEY, (ArrayList<String>) urls);
        } else {
            intent.putExtra(IMAGE_LIST_KEY, new ArrayList<>(urls));
        }
        intent.putExtra(IMAGE_INDEX_KEY, index);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 隐藏状态栏和导航栏
     */
    @Override
    @NonNull
    public ImmersionBar createStatusBarConfig() {
        // Both the status bar and the navigation bar are hidden on top of the base configuration.
        return super.createStatusBarConfig().hideBar(BarHide.FLAG_HIDE_BAR);
    }

    @Override
    public int getLayoutId() {
        return R.layout.image_preview_activity;
    }

    @Override
    public void initView() {
        pager = findViewById(R.id.vp_image_preview_pager);
        indicator = findViewById(R.id.ci_image_preview_indicator);
        indicatorText = findViewById(R.id.tv_image_preview_indicator);
    }

    @Override
    public void initData() {
        ArrayList<String> imageList = getStringArrayList(IMAGE_LIST_KEY);
        if (imageList == null || imageList.isEmpty()) {
            finish();
            return;
        }

        imageAdapter = new ImagePreviewAdapter(this);
        imageAdapter.setData(imageList);
        imageAdapter.setOnItemClickListener(this);
        pager.setAdapter(new RecyclerPagerAdapter(imageAdapter));
        // Example: 5 pictures show dots bound to the pager, while 12 pictures show the text
        // instead, which each page change updates.
        if (imageList.size() != 1) {
            // 如果当只有一张图片的情况下不设置角标
            if (imageList.size() < 10) {
                indicator.setVisibility(View.VISIBLE);
                indicator.setViewPager(pager);
            } else {
                indicatorText.setVisibility(View.VISIBLE);
                // 设置图片当前的位置
                pager.addOnPageChangeListener(this);
            }
            int index = getInt(IMAGE_INDEX_KEY);
            // 角标在图片集合范围内才跳转
            if (index < imageList.size()) {
                pager.setCurrentItem(index);
                onPageSelected(index);
            }
        }
    }

    @Override
    public boolean isStatusBarDarkFont() {
        // 不设置深色模式
        return false;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onPageSelected(int position) {
        indicatorText.setText((position + 1) + "/" + imageAdapter.getItemCount());
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        // Tapping any picture closes the preview unless the activity is already finishing or
        // destroyed.
        if (!isFinishing() && !isDestroyed()) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the listener also covers the case where it was never added, as with fewer than
        // ten pictures.
        pager.removeOnPageChangeListener(this);
    }
}
