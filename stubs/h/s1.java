// Stand-in for Kotlin's UByte box (its real members have names Java cannot call): d boxes a byte.
package h;

public final class s1 {

    private final byte data;

    private s1(byte data) {
        this.data = data;
    }

    public static s1 d(byte v) {
        return new s1(v);
    }

    @Override
    public String toString() {
        return Integer.toString(data & 0xFF);
    }
}
