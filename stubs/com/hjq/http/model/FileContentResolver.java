// Stand-in for the unserved EasyHttp library: a download target that is a content Uri.
package com.hjq.http.model;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

public class FileContentResolver extends File {

    private final Context context;
    private final Uri uri;

    /** The path is the Uri's text (the Uri may be null); writes go through the ContentResolver. */
    public FileContentResolver(Context context, Uri uri) {
        super(String.valueOf(uri));
        this.context = context;
        this.uri = uri;
    }

    public OutputStream openOutputStream() throws IOException {
        if (uri == null) {
            throw new IOException("no content uri");
        }
        return context.getContentResolver().openOutputStream(uri);
    }
}
