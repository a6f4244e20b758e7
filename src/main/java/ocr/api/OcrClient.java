/*
 * Keeps one client per process that sends form POSTs to image-processing endpoints. initWithToken
 * stores the token and registers it with EasyConfig. request builds a form from the options'
 * strings and base64 file contents, appends the stored token to the URL and enqueues the call on
 * OkHttp. It then turns the reply into a ResponseResult or an OcrException, and both are posted to
 * the main looper.
 */
package ocr.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.hjq.http.EasyConfig;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import ocr.api.error.OcrException;
import ocr.api.error.ServiceException;
import ocr.api.model.AccessToken;
import ocr.api.model.ExtendedOptions;
import ocr.api.model.ResponseResult;
import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 图像处理接口的客户端：保存 access token，并把图片和参数以表单 POST 到给定地址
 */
public class OcrClient {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built client.
     */
    private static volatile OcrClient instance;

    private final Context context;
    private final OkHttpClient httpClient = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile AccessToken accessToken;

    private OcrClient(Context context) {
        // Keeps the application context, so the singleton does not hold the Activity that created
        // it.
        this.context = context.getApplicationContext();
    }

    /**
     * The first caller's context is kept; later contexts are ignored once the instance exists.
     */
    public static OcrClient getInstance(Context context) {
        if (instance == null) {
            synchronized (OcrClient.class) {
                if (instance == null) {
                    instance = new OcrClient(context);
                }
            }
        }
        return instance;
    }

    /**
     * Stores the token (its string may be null) and shares it with the EasyHttp requests as the
     * "access_token" param.
     */
    public void initWithToken(Context context, AccessToken token) {
        // token itself must not be null, since its string is read next for EasyConfig.
        accessToken = token;
        EasyConfig.getInstance().addParam("access_token", token.getAccessToken());
    }

    /**
     * Never null: an empty token when none was set.
     */
    public AccessToken getAccessToken() {
        AccessToken token = accessToken;
        return token != null ? token : new AccessToken();
    }

    /**
     * POSTs the string params and the files (base64, no line breaks) as a form to url plus the
     * access_token query; the callback runs on the main looper.
     */
    public void request(ExtendedOptions params, Callback<ResponseResult> callback, String url) {
        FormBody.Builder form = new FormBody.Builder();
        try {
            for (Map.Entry<String, String> entry : params.getParams().entrySet()) {
                form.add(entry.getKey(), entry.getValue());
            }
            for (Map.Entry<String, File> entry : params.getFiles().entrySet()) {
                // Each file is read whole into memory and sent as one base64 text field under its
                // key.
                form.add(entry.getKey(), Base64.encodeToString(readFile(entry.getValue()), Base64.NO_WRAP));
            }
        } catch (IOException e) {
            // A file read failure sends no request and reports the IOException message with the
            // default error code.
            deliverError(callback, new OcrException(OcrException.ErrorConstants.DEFAULT_ERROR_CODE, e.getMessage(), e));
            return;
        }
        // Example: a URL ending in /inpainting gets ?access_token=T, while one already holding
        // ?a=1 gets &access_token=T.
        String fullUrl = url + (url.contains("?") ? "&" : "?") + "access_token=" + getAccessToken().getAccessToken();
        Request request = new Request.Builder().url(fullUrl).post(form.build()).build();
        httpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverError(callback, new OcrException(OcrException.ErrorConstants.DEFAULT_ERROR_CODE, e.getMessage(), e));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body() != null ? response.body().string() : "";
                OcrException error = null;
                try {
                    JSONObject json = new JSONObject(body);
                    // An error_code in the body wins over the HTTP status, so a 200 reply carrying
                    // error_code still fails as a ServiceException.
                    if (json.has("error_code")) {
                        error = new ServiceException(json.optInt("error_code"), json.optString("error_msg"));
                    }
                } catch (Exception e) {
                    // Not a JSON object: decided by the status below.
                }
                // The status decides only when the body gave no error, so a plain 500 reply
                // becomes the message "HTTP 500".
                if (error == null && !response.isSuccessful()) {
                    error = new OcrException(OcrException.ErrorConstants.DEFAULT_ERROR_CODE, "HTTP " + response.code());
                }
                if (error != null) {
                    deliverError(callback, error);
                } else {
                    // Success keeps the raw body text for the caller to parse.
                    mainHandler.post(() -> callback.onResult(new ResponseResult(body)));
                }
            }
        });
    }

    private void deliverError(Callback<ResponseResult> callback, OcrException error) {
        mainHandler.post(() -> callback.onError(error));
    }

    private static byte[] readFile(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // read returns -1 at end of stream, which ends the loop.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
