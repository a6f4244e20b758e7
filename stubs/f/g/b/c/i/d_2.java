// Stand-in for the unserved Google Play services IObjectWrapper: a. T0 wraps a binder.
package f.g.b.c.i;

import android.os.IBinder;
import android.os.IInterface;

public interface d_2 extends IInterface {

    final class a {
        private a() {}

        public static d_2 T0(IBinder binder) {
            if (binder == null) return null;
            return () -> binder;
        }
    }
}
