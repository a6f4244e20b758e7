// Stand-in for the unserved Google Mobile Ads SDK: InitializationStatus (only the type is used).
package f.g.b.c.b.k0;

public class b {
}
