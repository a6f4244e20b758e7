// Stand-in for the unserved Aliyun Tea util (runtime options), under the callers' obfuscated
// name; its contents are not used.
package f.b.p.d;

public class a {
}
