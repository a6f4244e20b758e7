package app.ui.bridge;

import android.content.Context;

import com.fenrolio.photo.ui.activity.BrowserActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * 切面闭包：执行被拦截的方法体
 */
public class BrowserOpenInvoker extends AroundClosure {
    public BrowserOpenInvoker(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // Arguments are read from state and args is ignored. The indices must match the
        // order the arguments were packed in.
        Object[] values = this.state;
        // The method always returns null.
        BrowserActivity.startAroundBody((Context)values[0], (String) values[1], (JoinPoint) values[2]);
        return null;
    }
}
