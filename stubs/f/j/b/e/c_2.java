// Stand-in for the unserved photo picker library: the pick result callback (callers' name f.j.b.e.c_2).
package f.j.b.e;

import java.util.ArrayList;

public abstract class c_2 {

    /** Called on the main thread with the picked items and their file paths. */
    public abstract void a(ArrayList<f.j.b.h.b.c.c_2> photos, ArrayList<String> paths, boolean original);
}
