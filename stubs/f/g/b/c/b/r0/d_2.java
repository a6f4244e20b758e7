// Stand-in for the unserved Google Mobile Ads SDK: RewardedAdLoadCallback.
package f.g.b.c.b.r0;

import f.g.b.c.b.o;

public class d_2 {
    /** failed to load */
    public void a(o error) {}

    /** loaded */
    public void b(c_2 ad) {}
}
