package app.ui.bridge;

import com.fenrolio.photo.ui.activity.MideaSelectActivity;

import f.i.b.d_2;

import k.b.b.c_2;
import k.b.c.b.a;
import k.b.c.b.e_2;

/**
 * 切面闭包：执行被拦截的方法体
 */
public class MideaSelectStartInvoker extends a {
    public MideaSelectStartInvoker(Object[] args) {
        super(args);
    }

    @Override
    public Object g(Object[] paramVarArgs) {
        // There are four arguments by position. Index 1 passes through e_2.l.
        Object[] values = (Object[]) this.a_5;
        // The method always returns null.
        MideaSelectActivity.startAroundBody((d_2)values[0], e_2.l(values[1]), (MideaSelectActivity.OnSelectListener) values[2], (c_2) values[3]);
        return null;
    }
}
