// Stand-in for an unidentified BouncyCastle type (only the type is used).
package k.c.f;

public class j_2 {
}
