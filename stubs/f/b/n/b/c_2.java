// Stand-in for the unserved Aliyun OpenAPI SDK (API request), under the callers' obfuscated name;
// only its type is used.
package f.b.n.b;

public class c_2 {
}
