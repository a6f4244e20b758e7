// Stand-in for Kotlin's UIntArray get (its real member has a name Java cannot call).
package h;

public final class x1 {

    public static int t(int[] array, int index) {
        return array[index];
    }
}
