// Stand-in for the unserved EasyHttp library: downloads a URL into a file or a content Uri,
// reporting progress on the main looper.
package com.hjq.http.request;

import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.EasyConfig;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnDownloadListener;
import com.hjq.http.model.FileContentResolver;
import com.hjq.http.model.HttpMethod;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public final class DownloadRequest {

    private final LifecycleOwner owner;
    private HttpMethod method = HttpMethod.GET;
    private File file;
    private String url;
    private OnDownloadListener listener;

    public DownloadRequest(LifecycleOwner owner) {
        this.owner = owner;
    }

    public DownloadRequest method(HttpMethod method) {
        this.method = method;
        return this;
    }

    public DownloadRequest file(File file) {
        this.file = file;
        return this;
    }

    public DownloadRequest url(String url) {
        this.url = url;
        return this;
    }

    public DownloadRequest listener(OnDownloadListener listener) {
        this.listener = listener;
        return this;
    }

    public DownloadRequest start() {
        EasyHttp.runOnMain(owner, () -> listener.onStart(file));
        // Nothing here ties the call to the owner's lifecycle. Once the owner is destroyed,
        // runOnMain drops the listener callbacks, but the download keeps running and keeps writing
        // the file. EasyHttp itself cancels a request when its owner is destroyed.
        EasyConfig.getInstance().getClient().newCall(new Request.Builder().url(url).method(method.name(), null).build())
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        finish(e);
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        try {
                            if (!response.isSuccessful() || response.body() == null) {
                                throw new IOException("HTTP " + response.code());
                            }
                            long max = response.body().contentLength();
                            long current = 0;
                            try (InputStream in = response.body().byteStream(); OutputStream out = open()) {
                                byte[] buffer = new byte[8192];
                                for (int n; (n = in.read(buffer)) > 0; ) {
                                    out.write(buffer, 0, n);
                                    current += n;
                                    long cur = current;
                                    EasyHttp.runOnMain(owner, () -> listener.onByte(file, cur, max));
                                }
                            }
                            finish(null);
                        } catch (Exception e) {
                            finish(e);
                        }
                    }
                });
        return this;
    }

    private OutputStream open() throws IOException {
        return file instanceof FileContentResolver ? ((FileContentResolver) file).openOutputStream() : new FileOutputStream(file);
    }

    private void finish(Exception error) {
        EasyHttp.runOnMain(owner, () -> {
            if (error != null) {
                listener.onError(file, error);
            } else {
                listener.onComplete(file);
            }
            listener.onEnd(file);
        });
    }
}
