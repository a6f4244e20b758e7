/*
 * AroundClosure whose state holds the HomeActivity and then the JoinPoint. run() ignores its args,
 * passes those two to HomeActivity.actionAroundBodyWithAdvice and returns null.
 */
package app.ui.bridge;

import com.fenrolio.photo.ui.activity.HomeActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * 切面闭包：经由切面通知执行被拦截的方法体
 */
public class HomeActionAdviceInvoker extends AroundClosure {
    public HomeActionAdviceInvoker(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) throws NoSuchMethodException {
        Object[] values = this.state;
        HomeActivity.actionAroundBodyWithAdvice((HomeActivity)values[0], (JoinPoint) values[1]);
        return null;
    }
}
