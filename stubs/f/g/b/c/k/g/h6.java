// Stand-in for an unserved Google Play services measurement internal: h does nothing.
package f.g.b.c.k.g;

import java.util.List;

public final class h6 {

    public static void h(String name, int index, List list) {
    }
}
