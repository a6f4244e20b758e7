package ocr.api;

import ocr.api.error.OcrException;

/**
 * Result callback interface for async invocations.
 *
 * @param <T> 返回值类型
 */
public interface Callback<T> {

    /**
     * @param result 返回值
     */
    void onResult(T result);

    /**
     * @param error 错误信息
     */
    void onError(OcrException error);
}
