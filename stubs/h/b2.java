// Stand-in for Kotlin's ULongArray get (its real member has a name Java cannot call).
package h;

public final class b2 {

    public static long t(long[] array, int index) {
        return array[index];
    }
}
