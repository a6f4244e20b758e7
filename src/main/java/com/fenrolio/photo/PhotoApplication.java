/*
 * Runs once per process before any component. MMKV is initialised first, so later reads find it
 * ready.
 */
package com.fenrolio.photo;

import android.app.Application;

import com.hjq.bar.TitleBar;
import com.hjq.http.EasyConfig;
import com.hjq.toast.Toaster;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.mmkv.MMKV;

import app.photo.util.TitleBarStyle;
import app.photo.util.RefreshFooterView;
import app.photo.util.ToastLogger;
import common.photo.app.util.AppConfig;
import timber.log.Timber;

/**
 * 应用入口：一次性初始化存储、网络、Toast、标题栏、刷新底部视图和日志
 */
public final class PhotoApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        MMKV.initialize(this);
        // Requests then resolve relative to the server URL with the image-process path appended.
        EasyConfig.getInstance().setServer(AppConfig.getServerUrl() + "rest/2.0/image-process/");
        Toaster.init(this);
        // The interceptor sees each toast shown through Toaster.
        Toaster.setInterceptor(new ToastLogger());
        TitleBar.setDefaultStyle(new TitleBarStyle());
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new RefreshFooterView(context));
        // Plants a DebugTree only when no tree is planted yet, so logs are never duplicated.
        if (Timber.treeCount() == 0) {
            Timber.plant(new Timber.DebugTree());
        }
    }
}
