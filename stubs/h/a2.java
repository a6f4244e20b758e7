// Stand-in for Kotlin's ULong box (its real members have names Java cannot call): d boxes a long.
package h;

public final class a2 {

    private final long data;

    private a2(long data) {
        this.data = data;
    }

    public static a2 d(long v) {
        return new a2(v);
    }

    @Override
    public String toString() {
        return Long.toUnsignedString(data);
    }
}
