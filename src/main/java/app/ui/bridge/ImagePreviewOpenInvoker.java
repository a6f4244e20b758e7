/*
 * AroundClosure that calls ImagePreviewActivity.launchPreviewAt with the context, raw List, int
 * and join point stored in state, then returns null.
 */
package app.ui.bridge;

import android.content.Context;

import com.fenrolio.photo.ui.activity.ImagePreviewActivity;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * 切面闭包：执行被拦截的方法体
 */
public class ImagePreviewOpenInvoker extends AroundClosure {
    public ImagePreviewOpenInvoker(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // There are four arguments by position. Index 2 passes through Conversions.intValue.
        Object[] values = this.state;
        // The args parameter is unused. The raw List cast does not check element types, and a
        // wrong type only shows up later.
        ImagePreviewActivity.launchPreviewAt((Context)values[0], (List) values[1], Conversions.intValue(values[2]), (JoinPoint) values[3]);
        return null;
    }
}
