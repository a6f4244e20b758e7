// Stand-in for Kotlin's UInt (its real members have names Java cannot call): d boxes, j builds the
// stored value, i0 unboxes.
package h;

public final class w1 {

    private final int data;

    private w1(int data) {
        this.data = data;
    }

    public static w1 d(int v) {
        return new w1(v);
    }

    public static int j(int v) {
        return v;
    }

    public int i0() {
        return data;
    }

    @Override
    public String toString() {
        return Integer.toUnsignedString(data);
    }
}
