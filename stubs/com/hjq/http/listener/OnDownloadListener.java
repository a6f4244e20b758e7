// Stand-in for the unserved EasyHttp library: the download listener.
package com.hjq.http.listener;

import java.io.File;

public interface OnDownloadListener {

    void onStart(File file);

    /** Turns the byte counts into a percentage for onProgress (unknown length gives 0). */
    default void onByte(File file, long current, long max) {
        onProgress(file, max > 0 ? (int) (current * 100 / max) : 0);
    }

    void onProgress(File file, int progress);

    void onComplete(File file);

    void onError(File file, Exception e);

    void onEnd(File file);
}
