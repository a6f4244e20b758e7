package common.photo.app.util;

/**
 * 应用配置：唯一的服务器地址设置，以及由它派生的接口地址和构建信息
 */
public final class AppConfig {

    /**
     * This build is a development build: the splash shows its debug badge, and toasts log their
     * call site.
     */
    private static final boolean DEBUG = true;

    /**
     * No leading slash. It follows getServerUrl(), whose value must end with a slash because the
     * parts are joined directly.
     */
    private static final String IMAGE_PROCESS = "rest/2.0/image-process/v1/";

    /**
     * The last style-transfer result as a base64 image, shown by the result screen.
     */
    public static String samplePath;

    private AppConfig() {
    }

    /**
     * The server base URL with a trailing slash: the system property photo.server.url, else this
     * machine on port 18080.
     */
    public static String getServerUrl() {
        // Read on every call, so setting the property at runtime changes every URL built after it.
        return System.getProperty("photo.server.url", "http://127.0.0.1:18080/");
    }

    /**
     * Base URL, then IMAGE_PROCESS, then the endpoint name, with no separator added between them.
     */
    public static String getColorEnhanceUrl() {
        return getServerUrl() + IMAGE_PROCESS + "color_enhance";
    }

    public static String getStretchRestoreUrl() {
        return getServerUrl() + IMAGE_PROCESS + "stretch_restore";
    }

    public static String getColourizeUrl() {
        return getServerUrl() + IMAGE_PROCESS + "colourize";
    }

    public static String getInpaintingUrl() {
        return getServerUrl() + IMAGE_PROCESS + "inpainting";
    }

    public static String getDefinitionEnhanceUrl() {
        return getServerUrl() + IMAGE_PROCESS + "image_definition_enhance";
    }

    public static String getStyleTransUrl() {
        return getServerUrl() + IMAGE_PROCESS + "style_trans";
    }

    public static String getAccessKeyId() {
        return "YOUR_ACCESS_KEY_ID";
    }

    public static String getAccessKeySecret() {
        return "YOUR_ACCESS_KEY_SECRET";
    }

    public static String getApiKey() {
        return "YOUR_API_KEY";
    }

    public static String getSecretKey() {
        return "YOUR_SECRET_KEY";
    }

    public static String getBuildType() {
        return DEBUG ? "debug" : "release";
    }

    public static boolean isDebug() {
        return DEBUG;
    }

    public static boolean isLogEnabled() {
        return DEBUG;
    }
}
