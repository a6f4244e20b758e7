package app.ui.bridge;

import com.fenrolio.photo.ui.activity.HomeActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * 切面闭包：执行被拦截的方法体
 */
public class HomeActionInvoker extends AroundClosure {
    public HomeActionInvoker(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // Arguments come from state by position. Index 0 must be the HomeActivity.
        Object[] values = this.state;
        // The method always returns null.
        HomeActivity.actionAroundBody((HomeActivity)values[0], (JoinPoint) values[1]);
        return null;
    }
}
