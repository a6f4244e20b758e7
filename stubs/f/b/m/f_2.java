// Stand-in for the unserved Aliyun Tea library (a key/value pair), under the callers' obfuscated
// name.
package f.b.m;

public class f_2 {

    public final String key;
    public final Object value;

    public f_2(String key, Object value) {
        this.key = key;
        this.value = value;
    }
}
