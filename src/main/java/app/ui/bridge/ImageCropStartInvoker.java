package app.ui.bridge;

import com.fenrolio.photo.ui.activity.ImageCropActivity;

import f.i.b.d_2;

import java.io.File;

import k.b.b.c_2;
import k.b.c.b.a;
import k.b.c.b.e_2;

/**
 * 切面闭包：执行被拦截的方法体
 */
public class ImageCropStartInvoker extends a {
    public ImageCropStartInvoker(Object[] args) {
        super(args);
    }

    @Override
    public Object g(Object[] paramVarArgs) {
        // There are six arguments by position. Indices 2 and 3 pass through e_2.l before the call.
        Object[] values = (Object[]) this.a_5;
        // The method always returns null.
        ImageCropActivity.startAroundBody((d_2)values[0], (File) values[1], e_2.l(values[2]), e_2.l(values[3]), (ImageCropActivity.OnCropListener) values[4], (c_2) values[5]);
        return null;
    }
}
