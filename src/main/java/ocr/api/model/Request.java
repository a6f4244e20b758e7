/*
 * Public mutable fields; headers starts empty, method and url null.
 */
package ocr.api.model;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求描述：方法、地址和请求头
 */
public class Request {
    public String method;
    public String url;
    public Map<String, String> headers = new HashMap<>();
}
