// Stand-in for an unserved Aliyun SDK helper, under the callers' obfuscated name: registers the
// runtime options.
package f.b.i;

public class a {

    public static void d(f.b.p.d.a runtime, f.b.l.f.b registry) throws Exception {
        registry.put("runtime", runtime);
    }
}
