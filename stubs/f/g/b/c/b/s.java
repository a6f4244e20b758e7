// Stand-in for the unserved Google Mobile Ads SDK: MobileAds; initialize reports completion.
package f.g.b.c.b;

import android.app.Activity;

public class s {

    public static void g(Activity activity, f.g.b.c.b.k0.c_2 listener) {
        AdStandIn.post(() -> listener.a(new f.g.b.c.b.k0.b()));
    }
}
