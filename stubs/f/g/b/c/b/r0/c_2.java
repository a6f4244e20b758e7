// Stand-in for the unserved Google Mobile Ads SDK: RewardedAd. A load posts a stand-in ad; a show
// displays nothing and earns no reward unless a test asked for one (see AdStandIn).
package f.g.b.c.b.r0;

import android.app.Activity;

import f.g.b.c.b.AdStandIn;
import f.g.b.c.b.g_2;
import f.g.b.c.b.n;
import f.g.b.c.b.x;

public class c_2 {

    private n callback;

    public static void h(Activity activity, String unitId, g_2 request, d_2 loadCallback) {
        AdStandIn.load(new c_2(), loadCallback::b, loadCallback::a);
    }

    public void j(n callback) {
        this.callback = callback;
    }

    public void o(Activity activity, x rewardListener) {
        AdStandIn.show(callback, rewardListener);
    }
}
