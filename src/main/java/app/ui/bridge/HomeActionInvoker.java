package app.ui.bridge;

import com.fenrolio.photo.ui.activity.HomeActivity;

import k.b.b.c_2;
import k.b.c.b.a;

/**
 * 切面闭包：执行被拦截的方法体
 */
public class HomeActionInvoker extends a {
    public HomeActionInvoker(Object[] args) {
        super(args);
    }

    @Override
    public Object g(Object[] paramVarArgs) {
        // Arguments come from a_5 by position. Index 0 must be the HomeActivity.
        Object[] values = (Object[]) this.a_5;
        // The method always returns null.
        HomeActivity.actionAroundBody((HomeActivity)values[0], (c_2) values[1]);
        return null;
    }
}
