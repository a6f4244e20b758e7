// Stand-in for the unserved Google Mobile Ads SDK: OnInitializationCompleteListener.
package f.g.b.c.b.k0;

public interface c_2 {
    void a(b status);
}
