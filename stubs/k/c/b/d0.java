// Stand-in for an unidentified BouncyCastle ASN.1 string type: j() gives its text.
package k.c.b;

public class d0 {

    private final String text;

    public d0(String text) {
        this.text = text;
    }

    public String j() {
        return text;
    }
}
