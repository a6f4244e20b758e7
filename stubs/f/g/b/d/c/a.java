// Stand-in for the unserved Material Components layout that CheckableLayout extends: a plain
// FrameLayout whose q0(boolean, boolean) hook does nothing.
package f.g.b.d.c;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class a extends FrameLayout {

    public a(Context context) {
        super(context);
    }

    public a(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public a(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void q0(boolean check, boolean animate) {
    }
}
