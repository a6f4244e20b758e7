/*
 * Public form fields map, starting empty and changed directly by callers.
 */
package ocr.api.model;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求体：表单字段
 */
public class RequestBody {
    public Map<String, String> fields = new HashMap<>();
}
