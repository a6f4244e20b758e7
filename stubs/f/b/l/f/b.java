// Stand-in for an unserved Aliyun SDK registry, under the callers' obfuscated name: named values.
package f.b.l.f;

import java.util.LinkedHashMap;

public class b extends LinkedHashMap<String, Object> {
}
