/*
 * Collects general OCR request parameters as strings and the input image as a file, exposing them
 * through ParameterSource. getHeaders, getParams and getBodies all return the same params map,
 * ignoring their arguments, so every setter's entry appears in all three and a change made through
 * one is seen by the others. Files sit in a separate map under the "image" key.
 */
package ocr.api.model;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 通用OCR的输入参数选项
 */
public class OcrOptions implements ParameterSource {

    public static final String LANG_CHN_ENG = "CHN_ENG"; // 中英文混合
    public static final String LANG_ENG = "ENG"; // 英文
    public static final String LANG_POR = "POR"; // 葡萄牙语
    public static final String LANG_FRE = "FRE"; // 法语
    public static final String LANG_GER = "GER"; // 德语
    public static final String LANG_ITA = "ITA"; // 意大利语
    public static final String LANG_SPA = "SPA"; // 西班牙语
    public static final String LANG_RUS = "RUS"; // 俄语
    public static final String LANG_JAP = "JAP"; // 日语

    /**
     * Shared by all string-returning ParameterSource methods; it is handed out directly, so
     * callers receive the live map rather than a snapshot.
     */
    private Map<String, String> params = new HashMap<>();
    private Map<String, File> files = new HashMap<>();

    @Override
    public Map<String, String> getHeaders(Request request) {
        return params;
    }

    @Override
    public Map<String, String> getParams() {
        return params;
    }

    @Override
    public Map<String, File> getFiles() {
        return files;
    }

    @Override
    public Map<String, String> getBodies(RequestBody body) {
        return params;
    }

    public File getImage() {
        return files.get("image");
    }

    /**
     * A null value deletes the key instead of storing null, so an option is cleared by passing
     * null, e.g. setLanguageType(null).
     */
    public void putParam(String key, String value) {
        if (value != null) {
            params.put(key, value);
        } else {
            params.remove(key);
        }
    }

    public void putBoolean(String key, boolean value) {
        putParam(key, value ? "true" : "false");
    }

    /**
     * @param detectDirection 是否检测图像朝向。<br/>
     *                        - true：检测朝向；<br/>
     *                        - false：不检测朝向。<br/>
     */
    public void setDetectDirection(boolean detectDirection) {
        // Writes the same "true" or "false" text that putBoolean would produce.
        putParam("detect_direction", detectDirection ? "true" : "false");
    }

    /**
     * @param detect 是否开启识别语言
     */
    public void setDetectLanguage(boolean detect) {
        putBoolean("detect_language", detect);
    }

    /**
     * @param image 输入图片文件<br/>
     */
    public void setImage(File image) {
        // Replaces any earlier image, since the key is fixed.
        files.put("image", image);
    }

    /**
     * @param languageType 识别语言类型。可选值包括：<br/>
     *                     - CHN_ENG：中英文混合；<br/>
     *                     - ENG：英文;<br/>
     *                     - POR：葡萄牙语;<br/>
     *                     - FRE：法语;<br/>
     *                     - GER：德语;<br/>
     *                     - ITA：意大利语;<br/>
     *                     - SPA：西班牙语;<br/>
     *                     - RUS：俄语;<br/>
     *                     - JAP：日语;<br/>
     */
    public void setLanguageType(String languageType) {
        putParam("language_type", languageType);
    }

}
