package app.ui.bridge;

import com.fenrolio.photo.ui.activity.MideaSelectActivity;

import f.i.b.d_2;

import k.b.b.c_2;
import k.b.c.b.a;
import k.b.c.b.e_2;

/**
 * 切面闭包：经由切面通知执行被拦截的方法体
 */
public class MideaSelectStartAdviceInvoker extends a {
    public MideaSelectStartAdviceInvoker(Object[] args) {
        super(args);
    }

    @Override
    public Object g(Object[] paramVarArgs) throws NoSuchMethodException {
        // Same four-argument layout as MideaSelectStartInvoker, but the call goes through the
        // advice variant.
        Object[] values = (Object[]) this.a_5;
        // The method always returns null.
        MideaSelectActivity.startAroundBodyWithAdvice((d_2)values[0], e_2.l(values[1]), (MideaSelectActivity.OnSelectListener) values[2], (c_2) values[3]);
        return null;
    }
}
