/*
 * AroundClosure that calls MideaSelectActivity.startAroundBody directly with the activity, int,
 * select listener and join point stored in state.
 */
package app.ui.bridge;

import com.fenrolio.photo.ui.activity.MideaSelectActivity;

import com.hjq.base.BaseActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * 切面闭包：执行被拦截的方法体
 */
public class MideaSelectStartInvoker extends AroundClosure {
    public MideaSelectStartInvoker(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // There are four arguments by position. Index 1 passes through Conversions.intValue.
        Object[] values = this.state;
        // The args parameter is unused. A state array with fewer than four entries fails with
        // ArrayIndexOutOfBoundsException.
        MideaSelectActivity.startAroundBody((BaseActivity)values[0], Conversions.intValue(values[1]), (MideaSelectActivity.OnSelectListener) values[2], (JoinPoint) values[3]);
        return null;
    }
}
