// Stand-in for the unserved photo picker library: media type filters (callers' name f.j.b.f.d_2).
package f.j.b.f;

public final class d_2 {

    /** The MIME filter for videos, given to the picker builder's i(..). */
    public static String d() {
        return "video/*";
    }
}
