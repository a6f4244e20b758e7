// Stand-in for the unserved Google Mobile Ads SDK: InterstitialAd. A load posts a stand-in ad; a
// show displays nothing and posts showed then dismissed (see AdStandIn).
package f.g.b.c.b.m0;

import android.app.Activity;
import android.content.Context;

import f.g.b.c.b.AdStandIn;
import f.g.b.c.b.g_2;
import f.g.b.c.b.n;

public class a {

    private n callback;

    public static void e(Context context, String unitId, g_2 request, b loadCallback) {
        AdStandIn.load(new a(), loadCallback::b, loadCallback::a);
    }

    public void f(n callback) {
        this.callback = callback;
    }

    public void i(Activity activity) {
        AdStandIn.show(callback, null);
    }
}
