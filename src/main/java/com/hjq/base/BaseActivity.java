/*
 * Fixes the start-up order for the activities that extend it: onCreate calls initActivity, which
 * sets the content view from getLayoutId() and then runs initView() and initData() in that order.
 * Intent extras are read through getBundle and typed getters that return null or 0 when the intent
 * has no extras at all. A handler on the main looper backs postDelayed, and onDestroy empties its
 * queue before the activity goes away.
 */
package com.hjq.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.hjq.base.action.ClickAction;

import java.util.ArrayList;

/**
 * Generic activity layer: onCreate runs initActivity, which sets the layout from getLayoutId()
 * and then runs initView() and initData(). Intent extras are read through the bundle getters.
 */
public abstract class BaseActivity extends AppCompatActivity implements ClickAction {

    /** Main-looper handler, so postDelayed works from worker threads too. */
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // super.onCreate must finish before the layout is set, so initActivity runs only after it.
        initActivity();
    }

    protected void initActivity() {
        initLayout();
        initView();
        // initData runs last, so it can use the views that initView looked up.
        initData();
    }

    protected void initLayout() {
        setContentView(getLayoutId());
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    @Override
    public void onClick(View view) {
    }

    public Context getContext() {
        return this;
    }

    public Activity getActivity() {
        return this;
    }

    public Bundle getBundle() {
        return getIntent().getExtras();
    }

    public String getString(String name) {
        Bundle bundle = getBundle();
        return bundle == null ? null : bundle.getString(name);
    }

    public int getInt(String name) {
        Bundle bundle = getBundle();
        // With no extras the result is 0, the same value Bundle.getInt gives for a missing key, so
        // callers cannot tell the two cases apart.
        return bundle == null ? 0 : bundle.getInt(name);
    }

    public ArrayList<String> getStringArrayList(String name) {
        Bundle bundle = getBundle();
        return bundle == null ? null : bundle.getStringArrayList(name);
    }

    public <P extends Parcelable> P getParcelable(String name) {
        Bundle bundle = getBundle();
        return bundle == null ? null : bundle.getParcelable(name);
    }

    public boolean postDelayed(Runnable runnable, long delayMillis) {
        return handler.postDelayed(runnable, delayMillis);
    }

    @Override
    protected void onDestroy() {
        // A null token matches every callback and message, so every pending postDelayed runnable
        // is dropped and none runs after destruction.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
