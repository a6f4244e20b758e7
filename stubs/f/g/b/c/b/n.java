// Stand-in for the unserved Google Mobile Ads SDK: FullScreenContentCallback (all no-ops).
package f.g.b.c.b;

public class n {
    /** clicked */
    public void a() {}

    /** dismissed */
    public void b() {}

    /** failed to show */
    public void c(a error) {}

    /** impression */
    public void d() {}

    /** showed */
    public void e() {}
}
