package app.ui.bridge;

import android.content.Context;

import com.fenrolio.photo.ui.activity.BrowserActivity;

import k.b.b.c_2;
import k.b.c.b.a;

/**
 * 切面闭包：执行被拦截的方法体
 */
public class BrowserOpenInvoker extends a {
    public BrowserOpenInvoker(Object[] args) {
        super(args);
    }

    @Override
    public Object g(Object[] paramVarArgs) {
        // Arguments are read from a_5 and paramVarArgs is ignored. The indices must match the
        // order the arguments were packed in.
        Object[] values = (Object[]) this.a_5;
        // The method always returns null.
        BrowserActivity.startAroundBody((Context)values[0], (String) values[1], (c_2) values[2]);
        return null;
    }
}
