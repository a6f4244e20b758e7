// Stand-in for the unserved Aliyun Tea library (converter), under the callers' obfuscated name.
package f.b.m;

import java.util.LinkedHashMap;
import java.util.Map;

public class c_2 {

    /** A map of the pairs, in order; a later pair replaces an earlier one with the same key. */
    public static Map<String, Object> a(f_2[] pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (f_2 pair : pairs) {
            map.put(pair.key, pair.value);
        }
        return map;
    }
}
