// Stand-in for an unserved Aliyun SDK writer, under the callers' obfuscated name: writes a model's
// values into a registry.
package f.b.k;

public class a {

    public void W(f.b.k.b.l2 model, f.b.l.f.b registry) throws Exception {
        registry.putAll(model);
    }
}
