// Stand-in for the unserved Google Mobile Ads SDK: AppOpenAd; a show displays nothing and posts
// showed then dismissed (see AdStandIn).
package f.g.b.c.b.f0;

import android.app.Activity;

import f.g.b.c.b.AdStandIn;
import f.g.b.c.b.n;

public class a {

    private n callback;

    public void g(n callback) {
        this.callback = callback;
    }

    public void j(Activity activity) {
        AdStandIn.show(callback, null);
    }

    /** AppOpenAdLoadCallback (only the type is used). */
    public static class a_2 {
    }
}
