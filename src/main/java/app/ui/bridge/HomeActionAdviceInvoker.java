package app.ui.bridge;

import com.fenrolio.photo.ui.activity.HomeActivity;

import k.b.b.c_2;
import k.b.c.b.a;

/**
 * 切面闭包：经由切面通知执行被拦截的方法体
 */
public class HomeActionAdviceInvoker extends a {
    public HomeActionAdviceInvoker(Object[] args) {
        super(args);
    }

    @Override
    public Object g(Object[] paramVarArgs) throws NoSuchMethodException {
        // Same unpacking as HomeActionInvoker, but the call goes through the advice variant.
        Object[] values = (Object[]) this.a_5;
        // The method always returns null.
        HomeActivity.actionAroundBodyWithAdvice((HomeActivity)values[0], (c_2) values[1]);
        return null;
    }
}
