// Stand-in for the unserved Aliyun Tea util, under the callers' obfuscated name: JSON text of a
// response, and the shared JSON POST of the stand-in clients to the configured endpoint.
package f.b.p;

import android.util.Base64;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class a {

    private static final Gson GSON = new Gson();
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    /** The stand-in clients already answer JSON text, so it comes back unchanged. */
    public static String E(String value) {
        return value;
    }

    /** POSTs body as JSON to endpoint + "/" + action; returns the text, throws on a non-2xx status. */
    public static String post(f.b.n.b.a config, String action, Object body) throws IOException {
        String endpoint = config.m.contains("://") ? config.m : "https://" + config.m;
        Request request = new Request.Builder().url(endpoint + "/" + action)
                .post(RequestBody.create(JSON, GSON.toJson(body))).build();
        try (Response response = CLIENT.newCall(request).execute()) {
            String text = response.body() != null ? response.body().string() : "";
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + ": " + text);
            }
            return text;
        }
    }

    /** Reads the stream fully, closes it, and returns its base64 (no line breaks). */
    public static String base64(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = input.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        }
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }
}
