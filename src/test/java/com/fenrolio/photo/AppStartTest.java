package com.fenrolio.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.fenrolio.photo.ui.activity.HomeActivity;
import com.fenrolio.photo.ui.activity.SplashActivity;
import com.hjq.http.EasyConfig;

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
        TestSupport.showWindow(splash);
        ShadowActivity shadow = shadowOf(splash);
        Intent[] next = new Intent[1];
        assertTrue("home never opened", TestSupport.await(() -> (next[0] = shadow.getNextStartedActivity()) != null));
        assertEquals(HomeActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertTrue(TestSupport.await(() -> EasyConfig.getInstance().getParams().get("access_token") != null));
        assertTrue(EasyConfig.getInstance().getParams().get("access_token").startsWith("24."));
    }
}
