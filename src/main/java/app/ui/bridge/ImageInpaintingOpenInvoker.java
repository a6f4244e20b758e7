package app.ui.bridge;

import android.content.Context;

import com.fenrolio.photo.ui.activity.ImageInpaintingPreviewActivity;

import k.b.b.c_2;
import k.b.c.b.a;

/**
 * 切面闭包：执行被拦截的方法体
 */
public class ImageInpaintingOpenInvoker extends a {
    public ImageInpaintingOpenInvoker(Object[] args) {
        super(args);
    }

    @Override
    public Object g(Object[] paramVarArgs) {
        // Arguments come from a_5 by position: context, string, then c_2.
        Object[] values = (Object[]) this.a_5;
        // The method always returns null.
        ImageInpaintingPreviewActivity.launchPreview((Context)values[0], (String) values[1], (c_2) values[2]);
        return null;
    }
}
