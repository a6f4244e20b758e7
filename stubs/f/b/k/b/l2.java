// Stand-in for an unserved Aliyun SDK model, under the callers' obfuscated name: a map of values.
package f.b.k.b;

import java.util.LinkedHashMap;
import java.util.Map;

public class l2 extends LinkedHashMap<String, Object> {

    @SuppressWarnings("unchecked")
    public static l2 s(Map map) {
        l2 model = new l2();
        model.putAll(map);
        return model;
    }

    /** Nested builder type; only constructed. */
    public static class a {
    }
}
