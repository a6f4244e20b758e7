/*
 * Extends the image-file container with a string parameter map that getParams returns in place of
 * the parent's null; putParam removes a key when given null, and putLong and putBoolean store
 * text, e.g. 42 as "42".
 */
package ocr.api.model;

import java.util.HashMap;
import java.util.Map;

/**
 * 通用扩展容器
 */
public class ExtendedOptions extends ImageFiles implements ParameterSource {

    private Map<String, String> stringParams = new HashMap<>();

    @Override
    public Map<String, String> getParams() {
        return stringParams;
    }

    public void putLong(String key, long value) {
        putParam(key, String.valueOf(value));
    }

    public void putParam(String key, String value) {
        if (value != null) {
            stringParams.put(key, value);
        } else {
            stringParams.remove(key);
        }
    }

    public void putBoolean(String key, boolean value) {
        putParam(key, value ? "true" : "false");
    }

}
