// Stand-in for Kotlin's UShort box (its real members have names Java cannot call): d boxes a short.
package h;

public final class g2 {

    private final short data;

    private g2(short data) {
        this.data = data;
    }

    public static g2 d(short v) {
        return new g2(v);
    }

    @Override
    public String toString() {
        return Integer.toString(data & 0xFFFF);
    }
}
