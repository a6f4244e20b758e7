// Stand-in for the unserved Google Mobile Ads SDK: OnUserEarnedRewardListener.
package f.g.b.c.b;

public interface x {
    void g(f.g.b.c.b.r0.b reward);
}
