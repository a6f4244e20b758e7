// Stand-in for the unserved Aliyun OpenAPI SDK (client config), under the callers' obfuscated
// name: the access key pair and the endpoint m.
package f.b.n.b;

public class a {

    public String accessKeyId;
    public String accessKeySecret;
    /** Endpoint: a host, or a URL with scheme; requests go to m + "/<Action>". */
    public String m;

    public a S(String accessKeyId) {
        this.accessKeyId = accessKeyId;
        return this;
    }

    public a T(String accessKeySecret) {
        this.accessKeySecret = accessKeySecret;
        return this;
    }
}
