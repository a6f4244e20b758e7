package com.photo.app.base;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.fenrolio.photo.R;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.TitleBar;
import com.hjq.base.BaseActivity;
import com.hjq.base.BaseDialog;

/**
 * The app's base activity: title bar (its back button finishes), status bar, and the wait
 * dialog behind showLoading()/hideLoading().
 */
public abstract class AppActivity extends BaseActivity {

    private TitleBar titleBar;
    private BaseDialog waitDialog;

    @Override
    protected void initLayout() {
        // The title bar is searched only after super has set the content view.
        super.initLayout();
        TitleBar bar = getTitleBar();
        ImmersionBar immersionBar = createStatusBarConfig();
        if (bar != null) {
            // Replaces any click listener the layout gave the left view.
            bar.getLeftView().setOnClickListener(view -> finish());
            // Lets ImmersionBar keep the title bar clear of the status bar.
            immersionBar.titleBar(bar);
        }
        immersionBar.init();
    }

    /**
     * The TitleBar in the content view, or null if the layout has none.
     */
    public TitleBar getTitleBar() {
        if (titleBar == null) {
            // Depth-first search, the first TitleBar found wins; the result is cached only once it
            // is non-null.
            titleBar = findTitleBar(findViewById(android.R.id.content));
        }
        return titleBar;
    }

    private static TitleBar findTitleBar(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TitleBar) {
                return (TitleBar) child;
            }
            if (child instanceof ViewGroup) {
                TitleBar bar = findTitleBar((ViewGroup) child);
                if (bar != null) {
                    return bar;
                }
            }
        }
        return null;
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        TitleBar bar = getTitleBar();
        if (bar != null) {
            bar.setTitle(title);
        }
    }

    /**
     * The status bar for this activity, with dark font per isStatusBarDarkFont(); applied after
     * the layout is set.
     */
    @NonNull
    public ImmersionBar createStatusBarConfig() {
        return ImmersionBar.with(this).statusBarDarkFont(isStatusBarDarkFont());
    }

    public boolean isStatusBarDarkFont() {
        return true;
    }

    /**
     * Shows the wait dialog, once however often it is called; safe from any thread.
     */
    public void showLoading() {
        runOnUiThread(() -> {
            // No dialog is shown for a finishing or destroyed activity.
            if (isFinishing() || isDestroyed()) {
                return;
            }
            if (waitDialog == null) {
                waitDialog = new BaseDialog.Builder<>(this)
                        .setContentView(R.layout.wait_dialog)
                        .setCancelable(false)
                        .create();
            }
            // Repeated calls leave a single showing dialog.
            if (!waitDialog.isShowing()) {
                waitDialog.show();
            }
        });
    }

    /**
     * Hides the wait dialog if it shows; safe from any thread.
     */
    public void hideLoading() {
        runOnUiThread(() -> {
            if (waitDialog != null && waitDialog.isShowing()) {
                waitDialog.dismiss();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // On the main thread runOnUiThread runs at once, so the dialog is dismissed before
        // super.onDestroy.
        hideLoading();
        super.onDestroy();
    }
}
