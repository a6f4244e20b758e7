// Stand-in for Kotlin's UShortArray get (its real member has a name Java cannot call).
package h;

public final class h2 {

    public static short t(short[] array, int index) {
        return array[index];
    }
}
