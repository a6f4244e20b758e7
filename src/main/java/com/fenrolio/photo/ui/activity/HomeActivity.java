/*
 * Home screen activity that places a HomeFragment in its container and, when the video effects
 * entry is tapped, sends action() through the logging and storage permission aspects before it
 * shows a tips dialog. The dialog's select button writes scanType on the shared HomeFragment and
 * opens its multi picker, so initView must have set homeFragment before any click can reach
 * onSelectClicked. The join point and annotation fields are static, so every instance shares them.
 */
package com.fenrolio.photo.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.fenrolio.photo.R;
import com.fenrolio.photo.aop.LogAspect;
import com.fenrolio.photo.aop.Rethrow;
import com.fenrolio.photo.aop.PermissionsAspect;
import com.hjq.base.BaseDialog;
import com.hjq.base.action.AnimAction;
import app.library.base.action.ClickHelper;
import com.photo.app.base.AppActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import app.aop.LogAnnotation;
import app.aop.PermissionAnnotation;
import app.home.HomeFragment;
import app.ui.bridge.HomeActionAdviceInvoker;
import app.ui.bridge.HomeActionInvoker;
import app.ui.bridge.HomeDisplayListener;
import app.ui.bridge.HomeSelectListener;

/**
 * Home screen: hosts HomeFragment.
 */
public final class HomeActivity extends AppActivity {

    /**
     * Describes the execution of action(). It is built once in the static block and reused for
     * every join point made in action().
     */
    private static JoinPoint.StaticPart actionStaticPart;
    /**
     * Filled lazily by reflection on the first call to action(), then reused.
     */
    private static LogAnnotation logAnnotation;
    /**
     * Filled lazily in actionAroundBodyWithAdvice on its first run, then reused.
     */
    private static PermissionAnnotation permissionAnnotation;

    static {
        // The Factory and its signature strings describe a public void action() with no
        // parameters, and the static part is made from them.
        Factory factory = new Factory("HomeActivity.java", HomeActivity.class);
        actionStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "action",
                "com.fenrolio.photo.ui.activity.HomeActivity", "", "", "", "void"), 0);
    }

    private HomeFragment homeFragment;

    /**
     * Starting an activity from a context that is not an Activity requires FLAG_ACTIVITY_NEW_TASK,
     * so the flag is added only in that case.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, HomeActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_activity;
    }

    @Override
    public void initView() {
        // The fragment is looked up first so that a recreated activity reuses the one the
        // FragmentManager restored instead of adding a second copy into the container.
        homeFragment = (HomeFragment) getSupportFragmentManager().findFragmentById(R.id.home_fragment_container);
        if (homeFragment == null) {
            homeFragment = HomeFragment.newInstance();
            getSupportFragmentManager().beginTransaction().add(R.id.home_fragment_container, homeFragment).commit();
        }
        setOnClickListener(findViewById(R.id.video_effect_entry));
    }

    /** The video effects entry runs action(). */
    @Override
    public void onClick(View view) {
        ClickHelper.guard(this, view);
        if (view.getId() == R.id.video_effect_entry) {
            action();
        }
    }

    @Override
    public void initData() {
    }

    /**
     * Shows the video effects tips dialog: its confirm button closes it (onDisplayClicked), its
     * close-id button picks the photos for the video (onSelectClicked). Woven: log aspect, then the
     * storage permission aspect, then the body.
     */
    @LogAnnotation
    @PermissionAnnotation({"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"})
    public void action() {
        // Any Throwable from the advice chain, including the checked NoSuchMethodException from
        // the annotation lookup, is handed to Rethrow.rethrow and whatever it returns is thrown,
        // so action() declares no checked exceptions.
        try {
            JoinPoint joinPoint = Factory.makeJP(actionStaticPart, this, this);
            if (logAnnotation == null) {
                // Reads the annotation from the declared, parameterless action() method.
                logAnnotation = HomeActivity.class.getDeclaredMethod("action").getAnnotation(LogAnnotation.class);
            }
            LogAspect.aspectOf().aroundJoinPoint(
                    new HomeActionAdviceInvoker(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648), logAnnotation);
        } catch (Throwable throwable) {
            throw Rethrow.rethrow(throwable);
        }
    }

    /**
     * Second stage of the chain: it caches action()'s PermissionAnnotation, which lists both
     * storage permissions, and passes it with a HomeActionInvoker closure to PermissionsAspect.
     */
    public static final void actionAroundBodyWithAdvice(HomeActivity activity, JoinPoint joinPoint) throws NoSuchMethodException {
        if (permissionAnnotation == null) {
            permissionAnnotation = HomeActivity.class.getDeclaredMethod("action").getAnnotation(PermissionAnnotation.class);
        }
        PermissionsAspect.aspectOf().aroundJoinPoint(
                new HomeActionInvoker(new Object[]{activity, joinPoint}).linkClosureAndJoinPoint(69648), permissionAnnotation);
    }

    /**
     * Each call builds and shows a new dialog without keeping a reference to it, so the click
     * listeners receive the dialog as a parameter in order to dismiss it.
     */
    public static final void actionAroundBody(HomeActivity activity, JoinPoint joinPoint) {
        new BaseDialog.Builder<>(activity)
                .setContentView(R.layout.custom_tips_dialog)
                .setAnimStyle(AnimAction.ANIM_SCALE)
                .setText(R.id.tv_tips_message, activity.getString(R.string.video_effect_tips))
                .setText(R.id.btn_dialog_custom_close, activity.getString(R.string.video_effect_pick))
                .setText(R.id.btn_dialog_custom_ok, activity.getString(R.string.pay_close))
                .setOnClickListener(R.id.btn_dialog_custom_ok, new HomeDisplayListener(activity))
                .setOnClickListener(R.id.btn_dialog_custom_close, new HomeSelectListener(activity))
                .show();
    }

    /** The tip has been seen: close it. */
    public void onDisplayClicked(BaseDialog dialog) {
        dialog.dismiss();
    }

    /** Close the tip and pick the images for a video. */
    public void onSelectClicked(BaseDialog dialog) {
        dialog.dismiss();
        // scanType is written before openMultiPicker is called on the same fragment, so anything
        // the picker reads during its start already sees 3.
        homeFragment.scanType = 3;
        homeFragment.openMultiPicker();
    }
}
