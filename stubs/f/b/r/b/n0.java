// Stand-in for the unserved Aliyun videoenhan SDK (generate-video request), under the callers'
// obfuscated name.
package f.b.r.b;

import java.io.InputStream;
import java.util.List;

public class n0 {

    public List<a> fileList;
    public String style;
    public String scene;
    public Integer width;
    public Integer height;

    public n0 G(List<a> fileList) {
        this.fileList = fileList;
        return this;
    }

    public n0 N(String style) {
        this.style = style;
        return this;
    }

    public n0 K(String scene) {
        this.scene = scene;
        return this;
    }

    public n0 O(int width) {
        this.width = width;
        return this;
    }

    public n0 H(int height) {
        this.height = height;
        return this;
    }

    /** One uploaded file. */
    public static class a {
        public InputStream stream;
        public String type;
        public String fileName;

        public a x(InputStream stream) {
            this.stream = stream;
            return this;
        }

        public a y(String type) {
            this.type = type;
            return this;
        }

        public a w(String fileName) {
            this.fileName = fileName;
            return this;
        }
    }
}
