// Stand-in for the unserved Google Mobile Ads SDK: InterstitialAdLoadCallback.
package f.g.b.c.b.m0;

import f.g.b.c.b.o;

public class b {
    /** failed to load */
    public void a(o error) {}

    /** loaded */
    public void b(a ad) {}
}
