// Stand-in for the unserved Google Mobile Ads SDK: AdRequest and its Builder.
package f.g.b.c.b;

public class g_2 {

    public static class a {
        public g_2 d() {
            return new g_2();
        }
    }
}
