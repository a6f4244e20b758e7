package app.ui.bridge;

import android.content.Context;

import com.fenrolio.photo.ui.activity.ImagePreviewActivity;

import java.util.List;

import k.b.b.c_2;
import k.b.c.b.a;
import k.b.c.b.e_2;

/**
 * 切面闭包：执行被拦截的方法体
 */
public class ImagePreviewOpenInvoker extends a {
    public ImagePreviewOpenInvoker(Object[] args) {
        super(args);
    }

    @Override
    public Object g(Object[] paramVarArgs) {
        // There are four arguments by position. Index 2 passes through e_2.l.
        Object[] values = (Object[]) this.a_5;
        // The method always returns null.
        ImagePreviewActivity.launchPreviewAt((Context)values[0], (List) values[1], e_2.l(values[2]), (c_2) values[3]);
        return null;
    }
}
