// Stand-in for the unserved Google Mobile Ads SDK: the banner view (only the type is used).
package f.g.b.c.b.g0;

public class i_2 {
}
