/*
 * Holds fixed package-name, debug-key and debug-flag constants; the flag parses to true.
 */
package ocr.api;

/**
 * 开发者配置参数
 */
public final class Config {

    public static final String PACKAGE_NAME = "com.baidu.ocr.sdk";
    public static final String DEBUG_KEY = "debug";
    public static final boolean DEBUG_ENABLED = Boolean.parseBoolean("true");

}
