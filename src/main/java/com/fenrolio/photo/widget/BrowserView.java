/*
 * WebView subclass that enables JavaScript and, when a page starts a download, shows a confirm
 * dialog with the URL as its message and a BrowserCallback as its listener instead of downloading
 * in the view. Launcher.openBrowser dismisses a given dialog and opens a URL through an
 * ACTION_VIEW intent.
 */
package com.fenrolio.photo.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.fenrolio.photo.R;
import com.hjq.base.BaseDialog;
import com.photo.app.ui.dialog.MessageDialog;

import app.player.view.BrowserCallback;

/**
 * WebView for the in-app browser. A download link asks whether to open it in the system browser.
 */
public final class BrowserView extends WebView {

    public BrowserView(Context context) {
        // Delegates so that code-created and inflated views get the same setup.
        this(context, null);
    }

    public BrowserView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        // The view itself downloads nothing. The only reaction to a download is this dialog, and
        // the URL is handed to the BrowserCallback.
        setDownloadListener((url, userAgent, contentDisposition, mimeType, contentLength) ->
                new MessageDialog.Builder(getContext())
                        .setTitle(getContext().getString(R.string.common_tips))
                        .setMessage(url)
                        .setConfirm(getContext().getString(R.string.common_confirm))
                        .setCancel(getContext().getString(R.string.common_cancel))
                        .setListener(new BrowserCallback(url, getContext()))
                        .show());
    }

    /**
     * Holds only static helpers. The private constructor prevents instances.
     */
    public static final class Launcher {

        private Launcher() {
        }

        /** Closes the dialog and opens url in the system browser. */
        public static void openBrowser(String url, Context context, BaseDialog dialog) {
            // The dialog is dismissed before the browser intent is sent.
            dialog.dismiss();
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // A context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK to start an activity.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }
}
