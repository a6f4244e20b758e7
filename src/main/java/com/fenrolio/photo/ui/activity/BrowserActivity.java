/*
 * start is woven by hand. The static block builds a StaticPart describing start's signature. start
 * builds a JoinPoint from its arguments, reads its own LogAnnotation once by reflection and caches
 * it, then hands LogAspect a BrowserOpenInvoker closure over the arguments and join point. The
 * launch code itself sits in startAroundBody. Any Throwable is rethrown unchanged. After launch,
 * BrowserClient shows the error state on a failed main-frame load, and reload clears it.
 */
package com.fenrolio.photo.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fenrolio.photo.R;
import com.fenrolio.photo.aop.LogAspect;
import com.fenrolio.photo.aop.Rethrow;
import com.fenrolio.photo.widget.BrowserView;
import com.fenrolio.photo.widget.StatusLayout;
import com.photo.app.base.AppActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import app.aop.LogAnnotation;
import app.ui.bridge.BrowserOpenInvoker;
import app.ui.bridge.BrowserRetryListener;

/**
 * In-app browser for one url; a failed page load shows the status layout, whose retry reloads.
 */
public final class BrowserActivity extends AppActivity {

    private static final String INTENT_KEY_URL = "url";

    private static JoinPoint.StaticPart startStaticPart;
    private static LogAnnotation logAnnotation;

    static {
        Factory factory = new Factory("BrowserActivity.java", BrowserActivity.class);
        // "9" is the modifier mask for public static: PUBLIC is 1, STATIC is 8.
        startStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("9", "start",
                "com.fenrolio.photo.ui.activity.BrowserActivity", "android.content.Context:java.lang.String",
                "context:url", "", "void"), 0);
    }

    private BrowserView browserView;
    private StatusLayout statusLayout;

    @LogAnnotation
    public static void start(Context context, String url) {
        try {
            // this and target are null because start is static.
            JoinPoint joinPoint = Factory.makeJP(startStaticPart, null, null, context, url);
            // Reflection runs only on the first call; the annotation found is reused afterwards.
            if (logAnnotation == null) {
                logAnnotation = BrowserActivity.class.getDeclaredMethod("start", Context.class, String.class)
                        .getAnnotation(LogAnnotation.class);
            }
            LogAspect.aspectOf().aroundJoinPoint(
                    new BrowserOpenInvoker(new Object[]{context, url, joinPoint}).linkClosureAndJoinPoint(65536), logAnnotation);
        } catch (Throwable throwable) {
            // rethrow throws by itself; the throw keyword only tells the compiler the method ends
            // here.
            throw Rethrow.rethrow(throwable);
        }
    }

    public static final void startAroundBody(Context context, String url, JoinPoint joinPoint) {
        Intent intent = new Intent(context, BrowserActivity.class);
        intent.putExtra(INTENT_KEY_URL, url);
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Hides the error state and loads the page again. */
    public static void reload(BrowserActivity activity) {
        // Hides the error first, so the page shows while it reloads.
        activity.statusLayout.showComplete();
        activity.browserView.reload();
    }

    @Override
    public int getLayoutId() {
        return R.layout.browser_activity;
    }

    @Override
    public void initView() {
        browserView = findViewById(R.id.wv_browser_view);
        statusLayout = findViewById(R.id.hl_browser_hint);
        // The client holds this activity to reach its status layout when an error arrives.
        browserView.setWebViewClient(new BrowserClient(this));
    }

    @Override
    public void initData() {
        browserView.loadUrl(getString(INTENT_KEY_URL));
    }

    /** Page client: a main-frame load error shows the status layout with a retry. */
    public static final class BrowserClient extends WebViewClient {

        public final BrowserActivity browserActivity;

        public BrowserClient(BrowserActivity browserActivity) {
            this.browserActivity = browserActivity;
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // Only main-frame failures show the error; failed images or scripts leave the page as
            // it is.
            if (request.isForMainFrame()) {
                browserActivity.statusLayout.showError(new BrowserRetryListener(this));
            }
        }
    }
}
