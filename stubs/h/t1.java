// Stand-in for Kotlin's UByteArray get (its real member has a name Java cannot call).
package h;

public final class t1 {

    public static byte t(byte[] array, int index) {
        return array[index];
    }
}
