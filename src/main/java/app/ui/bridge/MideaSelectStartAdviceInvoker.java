/*
 * AroundClosure that calls MideaSelectActivity.startAroundBodyWithAdvice with the activity, an
 * int, the select listener and the join point stored in state.
 */
package app.ui.bridge;

import com.fenrolio.photo.ui.activity.MideaSelectActivity;

import com.hjq.base.BaseActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * 切面闭包：经由切面通知执行被拦截的方法体
 */
public class MideaSelectStartAdviceInvoker extends AroundClosure {
    public MideaSelectStartAdviceInvoker(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) throws NoSuchMethodException {
        Object[] values = this.state;
        // Index 1 is unboxed by Conversions.intValue. The args parameter is ignored and null is
        // returned.
        MideaSelectActivity.startAroundBodyWithAdvice((BaseActivity)values[0], Conversions.intValue(values[1]), (MideaSelectActivity.OnSelectListener) values[2], (JoinPoint) values[3]);
        return null;
    }
}
