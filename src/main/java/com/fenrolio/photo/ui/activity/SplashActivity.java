/*
 * Full-screen launch screen that plays an animation and, when it ends, opens HomeActivity and
 * closes itself. In parallel, a background thread requests an access token over HTTP and hands it
 * to OcrClient, so token setup does not hold up the animation or the UI thread. The back key does
 * nothing, and a duplicate instance started from the launcher finishes at once.
 */
package com.fenrolio.photo.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.hjq.widget.view.SlantedTextView;
import com.fenrolio.photo.R;

import androidx.annotation.NonNull;

import com.photo.app.base.AppActivity;
import app.api.request.BackupTokenRequest;
import common.photo.app.util.AppConfig;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import ocr.api.OcrClient;
import ocr.api.model.AccessToken;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public final class SplashActivity extends AppActivity {

    private LottieAnimationView lottieView;
    private SlantedTextView debugBadge;

    @Override
    public int getLayoutId() {
        return R.layout.splash_activity;
    }

    @Override
    public void initView() {
        lottieView = findViewById(R.id.lav_splash_lottie);
        debugBadge = findViewById(R.id.iv_splash_debug);
        lottieView.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Removed first so a repeated end event cannot open HomeActivity a second time.
                lottieView.removeAnimatorListener(this);
                HomeActivity.start(getContext());
                finish();
            }
        });
    }

    @Override
    public void initData() {
        // The badge always gets the upper-cased build type text but is visible only in debug
        // builds; INVISIBLE keeps its layout space.
        debugBadge.setText(AppConfig.getBuildType().toUpperCase());
        debugBadge.setVisibility(AppConfig.isDebug() ? View.VISIBLE : View.INVISIBLE);
        // The token request does network I/O, which Android does not allow on the main thread, so
        // it runs on this thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Gives this thread a message queue. loop() then runs until quitSafely, so the thread stays
                // to handle messages posted to it.
                Looper.prepare();
                // A failed fetch returns null, and that null is still set on the token passed to
                // initWithToken.
                String accessTokenStr = SplashActivity.fetchAccessToken();
                AccessToken token = new AccessToken();
                token.setAccessToken(accessTokenStr);
                OcrClient.getInstance(SplashActivity.this.getApplicationContext()).initWithToken(SplashActivity.this.getContext(), token);
                // Because quitSafely comes before loop, loop handles only messages already due and
                // then returns, letting the thread end.
                Looper.myLooper().quitSafely();
                Looper.loop();
            }
        }).start();

    }

    public static String fetchAccessToken() {
        // Builds a client-credentials GET query on the configured server URL, reads the whole body
        // and returns its "access_token" field.
        String authHost = AppConfig.getServerUrl() + "oauth/2.0/token?";
        String getAccessTokenUrl = new StringBuilder(authHost).append("grant_type=client_credentials&client_id=")
                .append(new BackupTokenRequest().getClientId()).append("&client_secret=").append(new BackupTokenRequest().getClientSecret())
                .toString();
        try {
            URL realUrl = new URL(getAccessTokenUrl);
            //打开和URL之间的连接
            HttpURLConnection connection = (HttpURLConnection) realUrl.openConnection();
            connection.setRequestMethod("GET");
            connection.connect();
            //获取所有响应头字段
            Map<String, List<String>> map = connection.getHeaderFields();
            //打印响应头字段
            for (String key : map.keySet()) {
                // Headers are only logged to stderr and do not affect the result.
                System.err.println(key + "--->" + map.get(key));
            }
            //定义BufferedReader输入流来读取URL的响应
            BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            String result = "";
            String line;
            while ((line = in.readLine()) != null) {
                // Lines are joined without separators; for JSON this is harmless because newlines
                // are only whitespace.
                result += line;
            }
            in.close();
            connection.disconnect();
            JSONObject jsonObject = new JSONObject(result);
            // getString throws if the field is missing, so a network, HTTP-error or parse failure
            // all end in the catch, and the method returns null.
            return jsonObject.getString("access_token");
        } catch (Exception e) {
            System.err.printf("获取token失败！");
            e.printStackTrace(System.err);
        }
        return null;
    }
    
    @Override
    public void initActivity() {
        // 如果不是根 Activity，并且该页面是从桌面点进来的，则关闭自己
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            if (intent != null && intent.hasCategory(Intent.CATEGORY_LAUNCHER) &&
                    Intent.ACTION_MAIN.equals(intent.getAction())) {
                finish();
                return;
            }
        }
        super.initActivity();
    }

    /**
     * With no super call the back key is ignored, leaving the animation end listener as the way
     * out.
     */
    @Override
    public void onBackPressed() {
        // 屏蔽返回键
    }

    @Override
    @Deprecated
    public void onDestroy() {
        super.onDestroy();
    }

    @NonNull
    @Override
    public ImmersionBar createStatusBarConfig() {
        // FLAG_HIDE_BAR hides both the status bar and the navigation bar while the splash shows.
        return super.createStatusBarConfig().hideBar(BarHide.FLAG_HIDE_BAR);
    }
}
