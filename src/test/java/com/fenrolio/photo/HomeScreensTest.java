/*
 * Drives the guide pager, the home tiles and the home screen's permission and intro gating under
 * Robolectric, with native graphics so drawables and animations are real objects. Tiles are
 * clicked on HomeFragment, TestSupport answers the gallery pick, and the started screen's intent
 * is checked for its flag and path extras. Storage permission is answered by handing a result back
 * to the request intent the activity started, and intro steps are found by scanning the window's
 * decor view for a MaterialIntroView. The intro test relies on the shown-once state lasting across
 * three activity instances within one test.
 */
package com.fenrolio.photo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.fenrolio.photo.ui.activity.AiPaintActivity;
import com.fenrolio.photo.ui.activity.AiPetPaintActivity;
import com.fenrolio.photo.ui.activity.GuideActivity;
import com.fenrolio.photo.ui.activity.HomeActivity;
import com.fenrolio.photo.ui.activity.PuzzActivity;
import com.fenrolio.photo.ui.activity.ScanResultActivity;
import com.fenrolio.photo.ui.activity.SelectCroprossActivity;
import com.fenrolio.photo.ui.activity.SelectStyleActivity;
import com.fenrolio.photo.ui.activity.SelectTranStyleActivity;
import com.hjq.base.BaseDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.home.HomeFragment;
import co.mobiwise.materialintro.view.MaterialIntroView;
import f.j.b.h.b.c.c_2;

/** Guide to home, the home tiles and their picker results, the permission and intro gating. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeScreensTest {

    /**
     * Order matters: answerStorage compares the requested names with assertArrayEquals, so the
     * screen must ask for write before read.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * Granting permissions on this application's shadow makes every activity built afterwards see
     * them as held.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void guidePagesEndWithPulsingButtonThatOpensHome() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        TestSupport.showWindow(guide);
        ViewPager2 pager = guide.findViewById(R.id.vp_guide_pager);
        ViewGroup indicator = guide.findViewById(R.id.cv_guide_indicator);
        View complete = guide.findViewById(R.id.btn_guide_complete);
        assertEquals(3, pager.getAdapter().getItemCount());
        assertEquals("one dot per page", 3, indicator.getChildCount());
        assertEquals(View.INVISIBLE, complete.getVisibility());

        // Jumping to the last page and then idling lets the pager settle and its page-change
        // callbacks run before the checks.
        pager.setCurrentItem(2);
        TestSupport.idleFor(1000);
        // The first child of the ViewPager2 is its internal RecyclerView; the holder at position 2
        // exists only once the idle above has laid it out.
        ImageView lastPage = (ImageView) ((RecyclerView) pager.getChildAt(0)).findViewHolderForAdapterPosition(2).itemView;
        assertEquals(R.mipmap.guide_3_bg, shadowOf(lastPage.getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, complete.getVisibility());
        assertEquals(View.INVISIBLE, indicator.getVisibility());
        Animation pulse = complete.getAnimation();
        assertNotNull("the complete button pulses", pulse);
        assertEquals(Animation.INFINITE, pulse.getRepeatCount());

        // Dragging away from the last page hides the button and stops the pulse at once.
        pager.beginFakeDrag();
        pager.fakeDragBy(100);
        assertEquals(View.INVISIBLE, complete.getVisibility());
        assertEquals(View.VISIBLE, indicator.getVisibility());
        assertNull(complete.getAnimation());
        pager.endFakeDrag();
        // The drag ends away from the last page, so the pager is sent back to page 2 to bring the
        // button back before clicking it.
        pager.setCurrentItem(2);
        TestSupport.idleFor(1000);
        complete.performClick();
        assertEquals(HomeActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }

    @Test
    public void eachTileRoutesItsPickedImagesByScanType() throws Exception {
        // Granted up front so each tile click goes straight to the picker instead of starting a
        // permission request.
        shadowOf(app).grantPermissions(STORAGE);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TestSupport.showWindow(home);
        HomeFragment fragment = (HomeFragment) home.getSupportFragmentManager().findFragmentById(R.id.home_fragment_container);
        ShadowActivity shadow = shadowOf(home);
        // All three files use colour 0; only their paths are compared.
        File[] pngs = {TestSupport.png("a.png", 0), TestSupport.png("b.png", 0), TestSupport.png("c.png", 0)};

        // These two tiles open their screens directly, with no pick step, so the next started
        // activity can be read right away.
        fragment.getView().findViewById(R.id.crop_btn).performClick();
        assertEquals(AiPetPaintActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        fragment.getView().findViewById(R.id.ai_view).performClick();
        assertEquals(AiPaintActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        // tile, scanType, screen, whole list
        Object[][] tiles = {
                {R.id.style_scan, 0, SelectTranStyleActivity.class, false},
                {R.id.anim_scan, 1, SelectStyleActivity.class, false},
                {R.id.in_color_scan, 5, ScanResultActivity.class, false},
                {R.id.stretch_restore, 6, ScanResultActivity.class, false},
                {R.id.in_black_scan, 7, ScanResultActivity.class, false},
                {R.id.image_definition_enhance, 9, ScanResultActivity.class, false},
                {R.id.cro_btn, 2, SelectCroprossActivity.class, true},
                {R.id.inpainting, 8, PuzzActivity.class, true},
        };
        // Per row: click the tile, check the fragment's scanType, answer the pick with one file or
        // all three, then check the screen that was started. Multi-pick tiles pass a parcelable
        // list under "path"; single-pick tiles pass a plain path string.
        for (Object[] tile : tiles) {
            int scanType = (int) tile[1];
            boolean many = (boolean) tile[3];
            fragment.getView().findViewById((int) tile[0]).performClick();
            assertEquals(scanType, fragment.scanType);
            // answerPick returns the picker intent, whose EXTRA_ALLOW_MULTIPLE must match the
            // row's mode.
            Intent pick = TestSupport.answerPick(home, many ? pngs : new File[]{pngs[0]});
            assertEquals(many, pick.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
            Intent screen = TestSupport.nextStarted(home);
            // The intent's toString is the failure message, so a wrong target shows the full
            // intent.
            assertEquals(screen.toString(), new ComponentName(app, (Class<?>) tile[2]), screen.getComponent());
            // The -1 default keeps a missing flag apart from scanType 0 of the style tile.
            assertEquals(scanType, screen.getIntExtra("flag", -1));
            if (many) {
                List<String> paths = new ArrayList<>();
                for (c_2 photo : screen.<c_2>getParcelableArrayListExtra("path")) {
                    paths.add(photo.p);
                }
                // The list must keep the pick order a, b, c.
                assertEquals(List.of(pngs[0].getPath(), pngs[1].getPath(), pngs[2].getPath()), paths);
            } else {
                assertEquals(pngs[0].getPath(), screen.getStringExtra("path"));
            }
        }
    }

    @Test
    public void initDataIsLoggedThenWaitsForStorageThenShowsIntroOnce() {
        // Permissions refused: initData was logged but stops at the permission request.
        HomeActivity refused = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TestSupport.showWindow(refused);
        // The LogAspect entry shows initData ran even though the permission was later refused.
        assertTrue(ShadowLog.getLogsForTag("LogAspect").stream().anyMatch(l -> l.msg.contains("initData")));
        // Denied in both slots, and the app itself never receives the grant.
        answerStorage(refused, PackageManager.PERMISSION_DENIED);
        TestSupport.idleFor(1000);
        assertNull(introText(refused));

        // Granted on request: the three intro steps, the next one on each tap.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TestSupport.showWindow(home);
        TestSupport.idleFor(1000);
        // The request is still unanswered here, so no intro overlay may be attached yet.
        assertNull("no intro before the permissions are held", introText(home));
        // Granted on the application as well as in the result, so the held state matches the
        // answer.
        shadowOf(app).grantPermissions(STORAGE);
        answerStorage(home, PackageManager.PERMISSION_GRANTED);
        // The steps must appear in this order; a tap on the overlay moves on to the next step once
        // the idle lets it attach.
        for (int text : new int[]{R.string.tap_here_to_style, R.string.tap_here_to_anim, R.string.tap_here_to_ai}) {
            TestSupport.idleFor(1000);
            assertEquals(home.getString(text), introText(home));
            intro(home).performClick();
        }
        TestSupport.idleFor(1000);
        assertNull(introText(home));

        // Already granted: no request; every step was shown once, so none again.
        HomeActivity again = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TestSupport.showWindow(again);
        TestSupport.idleFor(1000);
        // With permissions already held no request intent is started, so the last requested
        // permission stays null.
        assertNull(shadowOf(again).getLastRequestedPermission());
        assertNull(introText(again));
    }

    @Test
    public void videoEntryAsksForStorageThenShowsTipsWhoseCloseButtonOnlyCloses() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TestSupport.showWindow(home);
        // Consumes the screen's own startup request first, so the next answerStorage call reads
        // the request started by the video entry.
        answerStorage(home, PackageManager.PERMISSION_DENIED); // the home screen's own request at start
        home.findViewById(R.id.video_effect_entry).performClick();
        // getLatestDialog stays null only if no dialog has been created since the test began.
        assertNull("no tips before the permissions are held", ShadowDialog.getLatestDialog());
        shadowOf(app).grantPermissions(STORAGE);
        answerStorage(home, PackageManager.PERMISSION_GRANTED);

        BaseDialog tips = (BaseDialog) ShadowDialog.getLatestDialog();
        assertTrue(tips.isShowing());
        // The text is read from the close button's view, which shows the pick prompt.
        assertEquals(home.getString(R.string.video_effect_pick),
                ((TextView) tips.findViewById(R.id.btn_dialog_custom_close)).getText().toString());
        tips.findViewById(R.id.btn_dialog_custom_ok).performClick();
        assertFalse(tips.isShowing());
        // The ok button only dismisses; nothing is started for a result.
        assertNull(shadowOf(home).getNextStartedActivityForResult());
    }

    /** Answers the storage request the screen started, as the system's permission screen does. */
    private static void answerStorage(Activity screen, int result) {
        // Takes and removes the next started-for-result intent; with none queued, reading
        // ask.intent throws.
        ShadowActivity.IntentForResult ask = shadowOf(screen).getNextStartedActivityForResult();
        assertArrayEquals(STORAGE, ask.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES));
        // One result per name, two in all, matching the length of STORAGE.
        shadowOf(screen).receiveResult(ask.intent, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, STORAGE)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{result, result}));
    }

    /**
     * Returns the first MaterialIntroView among the decor view's direct children, or null; nested
     * views are not searched.
     */
    private static MaterialIntroView intro(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof MaterialIntroView) {
                return (MaterialIntroView) decor.getChildAt(i);
            }
        }
        return null;
    }

    private static String introText(Activity activity) {
        MaterialIntroView intro = intro(activity);
        // Relies on the overlay's first child being the TextView that holds the step text.
        return intro == null ? null : ((TextView) intro.getChildAt(0)).getText().toString();
    }
}
