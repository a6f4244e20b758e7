/*
 * Parameter source that supplies only image files: headers, params and bodies all return null, and
 * the public files map holds each file keyed by name.
 */
package ocr.api.model;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 图片文件容器
 */
public class ImageFiles implements ParameterSource {

    public Map<String, File> files = new HashMap<>();

    @Override
    public Map<String, String> getHeaders(Request request) {
        return null;
    }

    @Override
    public Map<String, String> getParams() {
        return null;
    }

    @Override
    public Map<String, File> getFiles() {
        return files;
    }

    @Override
    public Map<String, String> getBodies(RequestBody body) {
        return null;
    }

    /**
     * 设置图片输入的文件
     *
     * @param file 图片输入文件。
     */
    public void setImage(File file) {
        // The fixed "image" key means a second call replaces the first file.
        files.put("image", file);
    }

    public File getImage() {
        return files.get("image");
    }
}
