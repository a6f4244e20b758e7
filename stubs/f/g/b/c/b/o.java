// Stand-in for the unserved Google Mobile Ads SDK: LoadAdError.
package f.g.b.c.b;

public class o extends a {

    public o(int code, String message) {
        super(code, message);
    }
}
