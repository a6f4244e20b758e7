// Stand-in for an unidentified BouncyCastle field element: a value modulo a prime, where p()
// squares it and a(other) adds.
package k.c.n.b;

import java.math.BigInteger;

public class g_2 {

    private final BigInteger value;
    private final BigInteger modulus;

    public g_2(BigInteger value, BigInteger modulus) {
        this.value = value.mod(modulus);
        this.modulus = modulus;
    }

    public g_2 p() {
        return new g_2(value.multiply(value), modulus);
    }

    public g_2 a(g_2 other) {
        return new g_2(value.add(other.value), modulus);
    }

    @Override
    public String toString() {
        return value.toString();
    }
}
