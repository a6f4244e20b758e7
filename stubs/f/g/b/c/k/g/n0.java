// Stand-in for an unserved Google Play services measurement enum (only name() is read).
package f.g.b.c.k.g;

public enum n0 {
    DEFAULT
}
