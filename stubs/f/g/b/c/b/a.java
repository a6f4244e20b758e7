// Stand-in for the unserved Google Mobile Ads SDK: AdError.
package f.g.b.c.b;

public class a {

    private final int code;
    private final String message;

    public a(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return code + ": " + message;
    }
}
