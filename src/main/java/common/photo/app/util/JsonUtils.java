/*
 * Wraps one shared Gson for JSON text to an object of a given class, and back.
 */
package common.photo.app.util;

import com.google.gson.Gson;

/**
 * JSON 工具（Gson）；格式错误时抛出异常
 */
public final class JsonUtils {

    /**
     * A Gson instance is thread-safe, so one static copy serves all callers.
     */
    private static final Gson GSON = new Gson();

    private JsonUtils() {
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
