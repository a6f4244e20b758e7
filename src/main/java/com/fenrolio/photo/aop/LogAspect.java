/*
 * Holds a single instance, which aspectOf hands to woven code. Its advice logs on entry, proceeds,
 * and logs on exit.
 */
package com.fenrolio.photo.aop;

import android.os.SystemClock;

import org.aspectj.lang.ProceedingJoinPoint;

import java.util.Arrays;

import app.aop.LogAnnotation;
import timber.log.Timber;

/**
 * Around advice for @LogAnnotation methods: logs the call with its arguments, then how long it
 * took.
 */
public final class LogAspect {

    private static final LogAspect INSTANCE = new LogAspect();

    public static LogAspect aspectOf() {
        return INSTANCE;
    }

    public Object aroundJoinPoint(ProceedingJoinPoint joinPoint, LogAnnotation log) throws Throwable {
        String name = joinPoint.getSignature().toShortString();
        // Arrays.toString calls each argument's toString, so arguments are rendered even when
        // debug logs are discarded.
        Timber.tag("LogAspect").d("enter %s %s", name, Arrays.toString(joinPoint.getArgs()));
        // elapsedRealtime is monotonic, so clock changes do not distort the measured duration.
        long start = SystemClock.elapsedRealtime();
        // A throw from the method skips the exit log and propagates unchanged.
        Object result = joinPoint.proceed();
        Timber.tag("LogAspect").d("exit %s [%d ms]", name, SystemClock.elapsedRealtime() - start);
        return result;
    }
}
