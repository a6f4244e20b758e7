// Stand-in for the unserved Aliyun OpenAPI SDK (call params), under the callers' obfuscated name:
// a map of the params.
package f.b.n.b;

import java.util.LinkedHashMap;
import java.util.Map;

public class d_2 extends LinkedHashMap<String, Object> {

    @SuppressWarnings("unchecked")
    public static d_2 s(Map map) {
        d_2 params = new d_2();
        params.putAll(map);
        return params;
    }
}
