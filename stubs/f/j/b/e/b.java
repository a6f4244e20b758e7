// Stand-in for the unserved photo picker library: the puzzle result callback (callers' name f.j.b.e.b).
package f.j.b.e;

import f.j.b.h.b.c.c_2;

public abstract class b {

    /** Called on the main thread once the joined image is written to savedPath. */
    public abstract void a(c_2 photo, String savedPath);
}
