// Stand-in for the unserved Google Mobile Ads SDK: AdSize (only one constant is read).
package f.g.b.c.b;

public class h_2 {
    public static final h_2 l = new h_2();
}
