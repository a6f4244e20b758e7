package com.fenrolio.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.fenrolio.photo.ui.activity.HomeActivity;
import com.fenrolio.photo.ui.activity.SplashActivity;
import com.hjq.http.EasyConfig;

import common.photo.app.util.AppConfig;
import ocr.api.OcrClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void splashFetchesTokenAndOpensHomeWhenAnimationEnds() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.onBackPressed();
        assertFalse("back is blocked on the splash", splash.isFinishing());
        TestSupport.showWindow(splash);
        ShadowActivity shadow = shadowOf(splash);
        View badge = splash.findViewById(R.id.iv_splash_debug);
        assertEquals(AppConfig.isTrialEnabled() ? View.VISIBLE : View.INVISIBLE, badge.getVisibility());
        Intent[] next = new Intent[1];
        assertTrue("home never opened", TestSupport.await(() -> (next[0] = shadow.getNextStartedActivity()) != null));
        assertEquals(HomeActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertTrue(TestSupport.await(() -> EasyConfig.getInstance().getParams().get("access_token") != null));
        assertTrue(EasyConfig.getInstance().getParams().get("access_token").startsWith("24."));
        // The token the stand-in server issued is the one the OCR client holds.
        assertEquals(EasyConfig.getInstance().getParams().get("access_token"),
                OcrClient.getInstance(splash).getAccessToken().getAccessToken());
    }
}
