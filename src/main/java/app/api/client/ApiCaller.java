/*
 * Sends a request through the shared OcrClient and hands both outcomes to one string callback: the
 * response JSON text on success, the exception message on failure. The listener cannot tell the
 * two apart from the argument alone. Any JSONException the listener throws is caught and printed
 * here, so it never reaches the caller of send.
 */
package app.api.client;

import android.content.Context;

import ocr.api.Callback;
import ocr.api.OcrClient;
import ocr.api.error.OcrException;
import ocr.api.model.ExtendedOptions;
import ocr.api.model.ResponseResult;

import org.json.JSONException;

/**
 * API 调用辅助类
 */
public class ApiCaller {

    /**
     * 发送 API 请求，成功和失败都把文本交给同一个回调
     *
     * @param context 上下文
     * @param url 请求地址
     * @param options 请求参数
     * @param onResultListener 结果监听器
     */
    public static void send(Context context, String url,
            ExtendedOptions options, ResultCallback onResultListener) {

        // The same OcrClient instance, looked up from the context, serves every call; the url is
        // passed after the options and the anonymous callback.
        OcrClient.getInstance(context).request(options, new Callback<ResponseResult>() {
            @Override
            public void onResult(ResponseResult result) {
                try {
                    // getJsonRes is handed over as raw text, so parsing it is left to the
                    // listener, which may throw JSONException while doing so.
                    onResultListener.onResult(result.getJsonRes());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(OcrException e) {
                try {
                    // Throwable.getMessage can return null, in which case the listener receives
                    // null instead of text.
                    onResultListener.onResult(e.getMessage());
                } catch (JSONException jsonError) {
                    jsonError.printStackTrace();
                }
            }
        }, url);
    }

    /**
     * API 请求结果回调接口
     */
    public interface ResultCallback {
        /**
         * 请求结果回调
         *
         * @param result 请求结果
         * @throws JSONException JSON异常
         */
        void onResult(String result) throws JSONException;
    }
}
