/*
 * Holds a single instance. The owner is the advised object, or the first argument for a static
 * method, and must be a Fragment attached to an activity or a FragmentActivity; anything else
 * throws ClassCastException. When every permission is already granted the method runs
 * synchronously. Otherwise a one-off launcher is registered under a fresh key and launched. Its
 * callback unregisters it and runs the method only if every permission is now granted, so a
 * partial grant drops the call. The method's return value is discarded.
 */
package com.fenrolio.photo.aop;

import android.content.pm.PackageManager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.aspectj.lang.ProceedingJoinPoint;

import app.aop.PermissionAnnotation;

/**
 * Around advice for @PermissionAnnotation methods (on a Fragment or an Activity): proceeds once
 * the permissions are held, asking for them otherwise; without them the method does not run.
 */
public final class PermissionsAspect {

    private static final PermissionsAspect INSTANCE = new PermissionsAspect();

    /**
     * Makes each registration key distinct, so overlapping requests do not replace each other's
     * callbacks.
     */
    private int requestCount;

    public static PermissionsAspect aspectOf() {
        return INSTANCE;
    }

    public void aroundJoinPoint(ProceedingJoinPoint joinPoint, PermissionAnnotation permissions) {
        // A static method (a screen's start) has no "this": its first argument is the calling activity.
        Object owner = joinPoint.getThis() != null ? joinPoint.getThis() : joinPoint.getArgs()[0];
        FragmentActivity activity = owner instanceof Fragment ? ((Fragment) owner).requireActivity() : (FragmentActivity) owner;
        String[] wanted = permissions.value();
        // An empty permission list counts as granted, so the method proceeds at once.
        if (isGranted(activity, wanted)) {
            proceed(joinPoint);
            return;
        }
        // A one-element array lets the callback reach the launcher, which exists only after
        // register returns.
        ActivityResultLauncher<?>[] launcher = new ActivityResultLauncher<?>[1];
        // Registering through the registry without a lifecycle owner works at any time but stays
        // registered until unregister is called, hence the first step of the callback.
        ActivityResultLauncher<String[]> request = activity.getActivityResultRegistry().register(
                "PermissionsAspect#" + requestCount++,
                new ActivityResultContracts.RequestMultiplePermissions(),
                result -> {
                    launcher[0].unregister();
                    if (isGranted(activity, wanted)) {
                        proceed(joinPoint);
                    }
                });
        launcher[0] = request;
        request.launch(wanted);
    }

    private static boolean isGranted(FragmentActivity activity, String[] permissions) {
        for (String permission : permissions) {
            // Stops at the first missing permission; the request always asks for the whole list
            // again.
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private static void proceed(ProceedingJoinPoint joinPoint) {
        try {
            joinPoint.proceed();
        } catch (RuntimeException | Error e) {
            // Unchecked throwables pass unchanged; only checked ones are wrapped, because this
            // method declares none.
            throw e;
        } catch (Throwable throwable) {
            throw new IllegalStateException(throwable);
        }
    }
}
