// Stand-in for an unserved Aliyun SDK class, under the callers' obfuscated name; only constructed.
package f.b.g.c;

public class a {
}
