/*
 * AroundClosure that calls ImageCropActivity.startAroundBody directly with the activity, file, two
 * ints, crop listener and join point stored in state, then returns null.
 */
package app.ui.bridge;

import com.fenrolio.photo.ui.activity.ImageCropActivity;

import com.hjq.base.BaseActivity;

import java.io.File;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * 切面闭包：执行被拦截的方法体
 */
public class ImageCropStartInvoker extends AroundClosure {
    public ImageCropStartInvoker(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // There are six arguments by position. Indices 2 and 3 pass through Conversions.intValue before the call.
        Object[] values = this.state;
        // The args parameter is unused. A state array with fewer than six entries fails with
        // ArrayIndexOutOfBoundsException.
        ImageCropActivity.startAroundBody((BaseActivity)values[0], (File) values[1], Conversions.intValue(values[2]), Conversions.intValue(values[3]), (ImageCropActivity.OnCropListener) values[4], (JoinPoint) values[5]);
        return null;
    }
}
