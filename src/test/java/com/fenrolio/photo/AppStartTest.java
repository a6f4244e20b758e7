/*
 * Runs the app's launch path under Robolectric: it resolves the launcher intent, builds the splash
 * screen, waits for the splash to start the home screen and for an access token to appear in the
 * shared HTTP params, then builds the home screen from the captured intent and counts its visible
 * tiles. The token check ties two shared holders together, the EasyConfig params and the OcrClient
 * singleton, which must hold the same value. A progress line goes to standard output as each
 * screen is reached.
 */
package com.fenrolio.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.fenrolio.photo.ui.activity.HomeActivity;
import com.fenrolio.photo.ui.activity.SplashActivity;
import com.hjq.http.EasyConfig;

import common.photo.app.util.AppConfig;
import ocr.api.OcrClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * Ten tile ids the home fragment must show; the final count is compared with this array's
     * length, so any id added here must also be visible on the home screen.
     */
    private static final int[] TILES = {R.id.anim_scan, R.id.style_scan, R.id.cro_btn, R.id.crop_btn, R.id.ai_view,
            R.id.in_color_scan, R.id.stretch_restore, R.id.in_black_scan, R.id.inpainting, R.id.image_definition_enhance};

    /**
     * Starts the app as the launcher does: the manifest's launcher activity, then the screen it hands
     * over to. It prints the screens it reaches (the README's start command runs this test).
     */
    @Test
    public void launcherSplashFetchesTokenAndHandsOverToHome() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        System.out.println("screen: " + splash.getClass().getSimpleName() + " (animation playing)");
        // Back is pressed before the window is shown; isFinishing must stay false, so the splash
        // ignores back during its animation.
        splash.onBackPressed();
        assertFalse("back is blocked on the splash", splash.isFinishing());
        TestSupport.showWindow(splash);
        ShadowActivity shadow = shadowOf(splash);
        View badge = splash.findViewById(R.id.iv_splash_debug);
        // The badge follows the build's debug flag: VISIBLE in debug builds, INVISIBLE (not GONE)
        // otherwise.
        assertEquals(AppConfig.isDebug() ? View.VISIBLE : View.INVISIBLE, badge.getVisibility());
        // One-element array so the lambda can keep the intent it polled; getNextStartedActivity
        // removes it from the shadow's queue, so it cannot be read a second time.
        Intent[] next = new Intent[1];
        assertTrue("home never opened", TestSupport.await(() -> (next[0] = shadow.getNextStartedActivity()) != null));
        assertEquals(HomeActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(splash.isFinishing());
        System.out.println("screen: " + splash.getClass().getSimpleName() + " animation ended, finishing");
        // The token is awaited separately because it can arrive after the handover to home has
        // already happened.
        assertTrue(TestSupport.await(() -> EasyConfig.getInstance().getParams().get("access_token") != null));
        // Only the "24." prefix is checked, not the full token.
        assertTrue(EasyConfig.getInstance().getParams().get("access_token").startsWith("24."));
        // The token the stand-in server issued is the one the OCR client holds.
        assertEquals(EasyConfig.getInstance().getParams().get("access_token"),
                OcrClient.getInstance(splash).getAccessToken().getAccessToken());
        System.out.println("token from the server: " + EasyConfig.getInstance().getParams().get("access_token"));

        // Building from the captured intent gives the home screen the same extras the splash sent.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next[0]).setup().get();
        int shown = 0;
        for (int tile : TILES) {
            View view = home.findViewById(tile);
            // The null check covers ids missing from the inflated layout; isShown also needs every
            // ancestor to be visible, so a hidden container counts against the total.
            if (view != null && view.isShown()) {
                shown++;
            }
        }
        assertEquals(TILES.length, shown);
        System.out.println("screen: " + home.getClass().getSimpleName() + " with HomeFragment showing " + shown + " tiles");
    }
}
