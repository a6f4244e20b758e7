// Stand-in for the unserved Aliyun facebody SDK (anime-style request), under the callers'
// obfuscated name.
package f.b.f.b;

import java.io.InputStream;

public class i4 {

    public InputStream imageStream;
    public String algoType;

    public i4 w(InputStream imageStream) {
        this.imageStream = imageStream;
        return this;
    }

    public i4 v(String algoType) {
        this.algoType = algoType;
        return this;
    }
}
