/*
 * Contract for objects that supply request headers, parameters, files and body fields as maps.
 */
package ocr.api.model;

import java.io.File;
import java.util.Map;

/**
 * 参数容器
 */
public interface ParameterSource {

    Map<String, String> getHeaders(Request request);

    Map<String, String> getParams();

    Map<String, File> getFiles();

    Map<String, String> getBodies(RequestBody body);

}
