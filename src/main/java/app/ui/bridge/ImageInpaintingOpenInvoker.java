package app.ui.bridge;

import android.content.Context;

import com.fenrolio.photo.ui.activity.ImageInpaintingPreviewActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * 切面闭包：执行被拦截的方法体
 */
public class ImageInpaintingOpenInvoker extends AroundClosure {
    public ImageInpaintingOpenInvoker(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // Arguments come from state by position: context, string, then the join point.
        Object[] values = this.state;
        // The method always returns null.
        ImageInpaintingPreviewActivity.launchPreview((Context)values[0], (String) values[1], (JoinPoint) values[2]);
        return null;
    }
}
