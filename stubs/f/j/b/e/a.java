// Stand-in for the unserved photo picker library: the compress callback (callers' name f.j.b.e.a).
package f.j.b.e;

import f.j.b.h.b.c.c_2;

import java.util.ArrayList;

public abstract class a {

    /** Compression starts. */
    public abstract void a();

    /** Compression failed; list holds the input items. */
    public abstract void b(ArrayList<c_2> list, String message);

    /** Compression succeeded; list holds the new items. */
    public abstract void c(ArrayList<c_2> list);
}
