/*
 * Robolectric tests that build popups and custom views in code and drive them the way a user
 * would. Views get a size from exact measure specs and get touches as synthetic MotionEvents whose
 * timestamps come from one shared counter. Popups are shown from an activity whose window has been
 * marked visible, and each UI step is followed by idling the main looper so posted clicks and
 * dismissals run before the asserts. The helper and model tests call static methods or plain
 * objects and compare their results with values worked out by hand or with library calls.
 */
package com.fenrolio.photo;

import static com.fenrolio.photo.TestSupport.idle;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrolio.photo.widget.MoveAndCropRectView;
import com.fenrolio.photo.widget.PasswordView;
import com.hjq.bar.TitleBar;
import com.hjq.base.BasePopupWindow;
import com.hjq.base.action.AnimAction;
import com.hjq.toast.Toaster;
import com.hjq.widget.view.PressAlphaTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.nist.NISTObjectIdentifiers;
import org.bouncycastle.crypto.params.XMSSMTParameters;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.xml.binding.XmlBindingException;

import java.io.IOException;
import java.lang.invoke.MethodHandles;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import app.photo.util.ArrowShadowDrawable;
import app.photo.util.RefreshFooterView;
import app.player.view.CheckableLayout;
import app.player.view.MoveLinearLayout;
import app.popup.CopyPopup;
import app.popup.OptionPopup;
import app.text.helpers.StringHelpers;
import kotlin.sequences.SequencesKt;
import ocr.api.model.CardInfo;
import ocr.api.model.ExtendedOptions;
import ocr.api.model.OcrOptions;
import photo.effects.adapter.TabAdapter;

/** Popups, widgets and the library-like helpers. */
@RunWith(RobolectricTestRunner.class)
public class WidgetsAndHelpersTest {

    /**
     * Shared clock for every synthetic event in a test, starting at the current uptime so the
     * events look recent to the views that receive them.
     */
    private long time = SystemClock.uptimeMillis();

    private boolean touch(View view, int action, float x, float y) {
        // Arguments are evaluated left to right, so the down time takes the old value and the
        // event time takes the value 10 ms later, which the field then keeps. Starting at 1000,
        // the first event is (1000, 1010) and the next is (1010, 1020), so each event comes
        // strictly later than the one before.
        MotionEvent ev = MotionEvent.obtain(time, time += 10, action, x, y, 0);
        try {
            // Returns whether the view or one of its children consumed the event.
            return view.dispatchTouchEvent(ev);
        } finally {
            // Recycling in finally returns the event to the pool even when dispatch throws.
            ev.recycle();
        }
    }

    /** A gesture from (x, y) that moves by (dx, dy) in one step. */
    private void drag(View view, float x, float y, float dx, float dy) {
        // The whole gesture goes to the same view. The move and the up share one point, so lifting
        // adds no extra movement.
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        // The move is a single jump, so any clamping is applied to one large delta rather than to
        // many small ones.
        touch(view, MotionEvent.ACTION_MOVE, x + dx, y + dy);
        touch(view, MotionEvent.ACTION_UP, x + dx, y + dy);
    }

    /**
     * Views built in code have no size until they are measured and laid out. EXACTLY forces the
     * given size, and tests call this again after touches so that changed margins or sizes take
     * effect before the asserts.
     */
    private static void lay(View parent, int w, int h) {
        parent.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        parent.layout(0, 0, w, h);
    }

    /** A 150 x 150 crop frame centred in a screen-sized parent, laid out. */
    private static MoveAndCropRectView centredCropFrame() {
        // The parent takes the size of the default Robolectric display, so the crop frame's screen
        // limits come from these metrics.
        DisplayMetrics m = ctx().getResources().getDisplayMetrics();
        FrameLayout parent = new FrameLayout(ctx());
        MoveAndCropRectView crop = new MoveAndCropRectView(parent.getContext());
        // FrameLayout's Gravity.CENTER places the 150 x 150 frame in the middle of the parent.
        parent.addView(crop, new FrameLayout.LayoutParams(150, 150, Gravity.CENTER));
        lay(parent, m.widthPixels, m.heightPixels);
        return crop;
    }

    /**
     * The application context is enough for views that are measured and drawn without a window.
     */
    private static Context ctx() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Popups need a window that is attached and shown. The content is set after setup, and
     * showWindow then marks the window visible and idles.
     */
    private static Activity shownActivity(View content) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(content);
        TestSupport.showWindow(activity);
        return activity;
    }

    private void tapRow(RecyclerView list, int position) {
        // getChildAt counts laid-out children, so it matches the adapter position only while every
        // row is on screen and the list is not scrolled, which holds for the short lists used
        // here.
        View row = list.getChildAt(position);
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        // Down and up go to the RecyclerView itself, so its normal touch dispatch reaches the row
        // and the click is posted.
        touch(list, MotionEvent.ACTION_DOWN, x, y);
        touch(list, MotionEvent.ACTION_UP, x, y);
        // Runs the click and any dismissal that the tap posted.
        idle();
    }

    @Test
    public void optionPopupHandsTappedItemToListenerAndDismisses_copyPopupShowsItsLayout() {
        FrameLayout root = new FrameLayout(ctx());
        View anchor = new View(root.getContext());
        // The anchor is 100 x 40 at the top-left, giving the drop-down a fixed place to hang from.
        root.addView(anchor, new FrameLayout.LayoutParams(100, 40));
        Activity activity = shownActivity(root);

        List<Object> got = new ArrayList<>();
        OptionPopup.OptionBuilder builder = new OptionPopup.OptionBuilder(activity)
                .setItemsArray("first", "second", "third")
                .setOnItemSelectedListener((OptionPopup.OnItemSelectedListener<String>) (popup, position, item) -> {
                    got.add(popup);
                    got.add(position);
                    got.add(item);
                });
        BasePopupWindow popup = builder.showAsDropDown(anchor);
        idle();
        assertTrue(popup.isShowing());
        RecyclerView list = (RecyclerView) popup.getContentView();
        // All three rows fit, so each row is a laid-out child whose index equals its item
        // position.
        assertEquals(3, list.getChildCount());
        assertEquals("second", ((TextView) list.getChildAt(1)).getText().toString());
        // The arrow shadow is the list's background; its padding holds the blur and the top arrow.
        assertTrue(list.getBackground() instanceof ArrowShadowDrawable);
        // dp_10 is read as a float and truncated to int, so it can be compared exactly with the
        // integer padding.
        int blur = (int) activity.getResources().getDimension(R.dimen.dp_10);
        assertEquals(blur, list.getPaddingBottom());
        // The top padding holds the blur plus the arrow, so it must be strictly larger than the
        // bottom padding, which holds only the blur.
        assertTrue(list.getPaddingTop() > blur);

        tapRow(list, 1);
        // The listener receives the popup, the position and the item, in that order, and the popup
        // is closed after the call.
        assertEquals(Arrays.asList(popup, 1, "second"), got);
        assertFalse(popup.isShowing());

        BasePopupWindow copy = new CopyPopup.CopyPopupBuilder(activity).showAsDropDown(anchor);
        idle();
        assertTrue(copy.isShowing());
        // The copy popup's content view is a single TextView showing the copy string.
        assertEquals(activity.getString(R.string.copy), ((TextView) copy.getContentView()).getText().toString());
    }

    @Test
    public void optionPopupKeepsShowingWithoutDismissOnSelectAndPicksScaleAnimOnlyWhenCentred() {
        FrameLayout root = new FrameLayout(ctx());
        View anchor = new View(root.getContext());
        root.addView(anchor, new FrameLayout.LayoutParams(100, 40));
        Activity activity = shownActivity(root);

        BasePopupWindow kept = new OptionPopup.OptionBuilder(activity).setItemsArray("a", "b")
                .setDismissOnSelect(false).setGravity(Gravity.CENTER).showAsDropDown(anchor);
        idle();
        assertEquals(AnimAction.ANIM_SCALE, kept.getAnimationStyle());
        tapRow((RecyclerView) kept.getContentView(), 0); // no listener: nothing else happens
        assertTrue(kept.isShowing());

        BasePopupWindow bottom = new OptionPopup.OptionBuilder(activity).setItemsArray("a")
                .setGravity(Gravity.BOTTOM).create();
        // Only the inequality is checked, because the exact style chosen for bottom gravity is not
        // part of this test.
        assertTrue(bottom.getAnimationStyle() != AnimAction.ANIM_SCALE);
    }

    @Test
    public void passwordViewMasksAsManyCellsAsDigitsEntered() {
        PasswordView view = new PasswordView(ctx());
        // With UNSPECIFIED specs the view picks its own size: six cells of dp_44 across and dp_41
        // high.
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int cell = (int) view.getResources().getDimension(R.dimen.dp_44);
        int height = (int) view.getResources().getDimension(R.dimen.dp_41);
        assertEquals(6 * cell, view.getMeasuredWidth());
        assertEquals(height, view.getMeasuredHeight());
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

        view.setInputCount(3);
        // The canvas is backed by a bitmap of the view's size, and the shadow canvas records each
        // circle drawn on it.
        Canvas canvas = new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        ShadowCanvas drawn = shadowOf(canvas);
        // Three entered digits give three dots and no more.
        assertEquals(3, drawn.getCirclePaintHistoryCount());
        for (int i = 0; i < 3; i++) {
            // Each dot sits in the middle of its cell. With a 44 px cell the centres are at 22, 66
            // and 110.
            assertEquals(i * cell + cell / 2f, drawn.getDrawnCircle(i).centerX, 0.01f);
            assertEquals(height / 2f, drawn.getDrawnCircle(i).centerY, 0.01f);
        }
    }

    @Test
    public void moveAndCropFrameStopsAtTheEdgeAndReportsItsInnerRect() {
        DisplayMetrics m = ctx().getResources().getDisplayMetrics();
        MoveAndCropRectView crop = centredCropFrame();
        View parent = (View) crop.getParent();

        // Drag from the middle far past the right and bottom edges.
        drag(parent, crop.getLeft() + 75, crop.getTop() + 75, 1000, 1000);
        // The frame may overhang the right of the screen by 25, which is the border between its
        // outer 150 and its inner 100 (150 - 2 * 25 = 100).
        assertEquals(m.widthPixels + 25, crop.getRight());
        // The lower limit is the screen height less 50, plus the same 25 overhang.
        assertEquals(m.heightPixels - 50 + 25, crop.getBottom());
        assertEquals(150, crop.getWidth());
        assertEquals(100, crop.getInnerWidth());
        assertEquals(100, crop.getInnerHeight());
        // The crop position is ordered {top, left} and points at the inner rect, 25 inside the
        // frame on each axis.
        assertArrayEquals(new int[]{crop.getTop() + 25, crop.getLeft() + 25}, crop.getCropPosition());
    }

    @Test
    public void moveAndCropEdgesStopAtTheScreenAndTheMinimumSize() {
        DisplayMetrics m = ctx().getResources().getDisplayMetrics();
        MoveAndCropRectView crop = centredCropFrame();
        View parent = (View) crop.getParent();
        // The right edge is saved so the test can show that a left-edge drag does not move it.
        int right = crop.getRight();

        // Left edge past the screen: stops at -cornerSize, the right edge stays.
        drag(parent, crop.getLeft() + 10, crop.getTop() + 75, -1000, 0);
        assertEquals(-25, crop.getLeft());
        assertEquals(right, crop.getRight());
        // Bottom-right corner past the screen: both edges stop at the screen plus cornerSize.
        drag(parent, crop.getRight() - 10, crop.getBottom() - 10, 1000, 1000);
        assertEquals(m.widthPixels + 25, crop.getRight());
        assertEquals(m.heightPixels - 50 + 25, crop.getBottom());
        // Top-left corner dragged over the far corner: the inner rect keeps 100 x 100.
        drag(parent, crop.getLeft() + 10, crop.getTop() + 10, 2000, 2000);
        assertEquals(100, crop.getInnerWidth());
        assertEquals(100, crop.getInnerHeight());
        assertEquals(m.widthPixels + 25, crop.getRight());
    }

    @Test
    public void moveLinearLayoutResizesMovesWithinBoundsAndDeletesOnce() {
        RelativeLayout parent = new RelativeLayout(ctx());
        MoveLinearLayout box = new MoveLinearLayout(parent.getContext());
        RelativeLayout markers = new RelativeLayout(parent.getContext());
        // There are five marker children. The test checks only index 3 and index 1 while resizing
        // from the right.
        for (int i = 0; i < 5; i++) {
            markers.addView(new View(parent.getContext()));
        }
        box.addView(markers);
        // The box starts 200 x 150 with its top-left at (100, 100) in a 500 x 500 parent.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(200, 150);
        lp.setMargins(100, 100, 0, 0);
        parent.addView(box, lp);
        View deleteArea = new View(parent.getContext());
        box.setDeleteView(deleteArea);
        // The delete target is 100 x 100, and code 7 is the value handed to the listener when a
        // delete fires.
        box.setDeleteSize(100, 100);
        box.setDeleteCode(7);
        List<Integer> deleted = new ArrayList<>();
        box.setOnDeleteListener(deleted::add);
        lay(parent, 500, 500);

        // Right edge dragged far left: the width stops at the minimum 180; the right marker shows.
        touch(box, MotionEvent.ACTION_DOWN, 190, 75);
        // A move of -1000 would make the width negative; instead the width stops at 180, as the
        // later assert shows.
        touch(box, MotionEvent.ACTION_MOVE, -810, 75);
        lay(parent, 500, 500);
        // While the drag is in progress, marker 3 is visible and marker 1 stays hidden.
        assertEquals(View.VISIBLE, markers.getChildAt(3).getVisibility());
        assertEquals(View.INVISIBLE, markers.getChildAt(1).getVisibility());
        touch(box, MotionEvent.ACTION_UP, -810, 75);
        lay(parent, 500, 500);
        assertEquals(180, box.getWidth());
        // After the finger lifts, marker 3 is hidden again.
        assertEquals(View.INVISIBLE, markers.getChildAt(3).getVisibility());

        // Centre drag up and right past the bounds: it stops at the corner and fires delete once.
        touch(box, MotionEvent.ACTION_DOWN, 90, 75);
        touch(box, MotionEvent.ACTION_MOVE, 1090, -925);
        lay(parent, 500, 500); // the next frame lays out the new margins before the next move
        // This second move pushes further into the corner, but the asserts below expect the delete
        // to fire only once.
        touch(box, MotionEvent.ACTION_MOVE, 1190, -1025);
        touch(box, MotionEvent.ACTION_UP, 1190, -1025);
        lay(parent, 500, 500);
        // The left edge stops at 320, which is the 500 parent width less the 180 box width. The
        // top stops at 0, and moving leaves the height unchanged.
        assertEquals(320, box.getLeft());
        assertEquals(0, box.getTop());
        assertEquals(150, box.getHeight());
        assertEquals(Arrays.asList(7), deleted);
        // The delete view is hidden again once the gesture ends.
        assertEquals(View.INVISIBLE, deleteArea.getVisibility());
    }

    @Test
    public void tabSelectionFollowsItsTabWhenTabsAreRemoved() {
        List<String> tabs = new ArrayList<>(Arrays.asList("a", "b", "c", "d", "e", "f", "g", "h"));
        TabAdapter adapter = new TabAdapter(ctx());
        adapter.setData(tabs);
        // Position 7 is "h".
        adapter.setSelectedPosition(7);
        // The test changes the list itself and only notifies the adapter, so the adapter must
        // correct its selection from the notification alone. Here f and g are removed, and h moves
        // to 5.
        tabs.subList(5, 7).clear();
        adapter.notifyItemRangeRemoved(5, 2);
        assertEquals("h", tabs.get(adapter.getSelectedPosition()));
        // Removing a moves h to 4, and the selection has to follow it.
        tabs.remove(0);
        adapter.notifyItemRangeRemoved(0, 1);
        assertEquals("h", tabs.get(adapter.getSelectedPosition()));
        // A removed selection moves to the tab now in its place, or to the last tab.
        adapter.setSelectedPosition(0);
        // The list is now b, c, d, e, h. Removing the selected b leaves the selection at 0, which
        // now holds c.
        tabs.remove(0);
        adapter.notifyItemRangeRemoved(0, 1);
        assertEquals(0, adapter.getSelectedPosition());
        adapter.setSelectedPosition(3);
        // The list is c, d, e, h. Removing the selected last tab leaves three tabs, and the
        // selection goes to 2, the new last tab.
        tabs.remove(3);
        adapter.notifyItemRangeRemoved(3, 1);
        assertEquals(2, adapter.getSelectedPosition());
    }

    @Test
    public void checkableLayoutTellsItsListenerOnlyOnChange() {
        CheckableLayout layout = new CheckableLayout(ctx());
        layout.q0(true, false); // no listener yet
        assertTrue(layout.isChecked());
        List<Boolean> seen = new ArrayList<>();
        // The listener records only the new checked state.
        layout.setOnCheckedChangeListener((c, is) -> seen.add(is));
        layout.q0(true, true);
        layout.q0(false, false);
        layout.q0(false, true);
        // Of the three calls made after the listener was set, the test expects exactly one report,
        // false, and the layout to end unchecked.
        assertEquals(Arrays.asList(false), seen);
        assertFalse(layout.isChecked());
    }

    @Test
    public void applicationInstallsFooterTitleBarStyleAndToastInterceptor() throws Throwable {
        // A shown activity gives the footer and the title bar a real activity context to be built
        // in.
        Activity activity = shownActivity(new FrameLayout(ctx()));
        // The served kernel's SmartRefreshLayout needs the old support library, so the footer is
        // taken from the creator the Application registered, as the layout would.
        DefaultRefreshFooterCreator creator = (DefaultRefreshFooterCreator) MethodHandles
                .privateLookupIn(SmartRefreshLayout.class, MethodHandles.lookup())
                .findStaticGetter(SmartRefreshLayout.class, "sFooterCreator", DefaultRefreshFooterCreator.class).invoke();
        // The registered creator ignores the null layout argument here and still returns the app's
        // footer view.
        assertTrue(creator.createRefreshFooter(activity, null) instanceof RefreshFooterView);

        TitleBar bar = new TitleBar(activity);
        // The title bar's background, left view and title text size come from the style installed
        // at application start.
        assertEquals(ContextCompat.getColor(activity, R.color.common_primary_color),
                ((ColorDrawable) bar.getBackground()).getColor());
        assertTrue(bar.getLeftView() instanceof PressAlphaTextView);
        // Child 1 is the title text, expected at sp_15.
        assertEquals(activity.getResources().getDimension(R.dimen.sp_15), ((TextView) bar.getChildAt(1)).getTextSize(), 0.01f);

        // The interceptor lets the toast through and logs the line that showed it.
        ShadowLog.clear();
        Toaster.show("saved");
        assertEquals("saved", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowLog.getLogsForTag("ToastUtils").size());
        // The logged line is the call site, the file name and line of the Toaster.show call above,
        // followed by the text of the toast.
        assertTrue(ShadowLog.getLogsForTag("ToastUtils").get(0).msg.matches("\\(WidgetsAndHelpersTest\\.java:\\d+\\) saved"));
    }

    @Test
    public void stringHelpersComputeTheirTextAndArithmetic() {
        // Each expected value is written out by hand: here 2 * 3 + 4 + 5 = 15.
        assertEquals(2 * 3 + 4 + 5, StringHelpers.linearLong(2, 3, 4, 5));
        assertEquals(11f, StringHelpers.lerpFloat(5, 1, 2, 3), 0f);
        assertEquals(15, StringHelpers.multiplyAdd(2, 3, 4, 5));
        // With these arguments the result is 6. Passing 0 as the third argument makes an integer
        // division throw, as the next line checks.
        assertEquals(6, StringHelpers.divideAdd(7, 3, 4, 1));
        assertThrows(ArithmeticException.class, () -> StringHelpers.divideAdd(1, 1, 0, 1));
        assertEquals(("ab".hashCode() + 1) * 3, StringHelpers.hashMix("ab", 1, 3));
        // A null string adds four to the result, as "null" would, so the expected value is 4 + 2 =
        // 6.
        assertEquals(6, StringHelpers.lengthPlus(null, 2));
        assertEquals(14, StringHelpers.sumInts(2, 3, 4, 5));
        assertEquals("a1b2", StringHelpers.concatMixed("a", 1, "b", 2));
        // The first int does not appear in the output; only "x" and 7 are joined.
        assertEquals("x7", StringHelpers.formatIntStringInt(50, "x", 7));
        assertEquals("abcd", StringHelpers.newSizedBuilder(99, "a", "b", "c", "d").toString());
        assertEquals("A", StringHelpers.newBuilderChar('A').toString());
        assertEquals("n1m2k", StringHelpers.newBuilderMixed("n", 1, "m", 2, "k").toString());
        // An exception with no message appends the text "null".
        assertEquals("p:null", StringHelpers.appendSecurityMessage(new GeneralSecurityException(), new StringBuilder("p:")));
        assertEquals("p:" + new IOException("x"), StringHelpers.concatIoError("p:", new IOException("x")));
        // The first argument contributes its class name, java.lang.String, between "s" and "!".
        assertEquals("s" + String.class.getName() + "!", StringHelpers.appendClassNameAnd("", new StringBuilder("s"), "!"));

        HashMap<Object, Object> map = new HashMap<>();
        // The key "k" is given twice, so the map ends with three entries, and get("k") returns 3.
        StringHelpers.putFour(1, map, "k", 2, "j", 3, "k", 4, "z");
        assertEquals(Integer.valueOf(3), map.get("k"));
        assertEquals(3, map.size());
        LinkedHashMap<Object, Object> lists = new LinkedHashMap<>();
        lists.put("x", Arrays.asList(1));
        // The existing list under "x" is replaced by a new empty list, and that same list is
        // returned.
        ArrayList fresh = StringHelpers.putNewList(lists, "x");
        assertSame(fresh, lists.get("x"));
        assertTrue(fresh.isEmpty());

        ShadowLog.clear();
        // "n=" and 7 are joined and logged under the tag passed last.
        StringHelpers.logFormatted(64, "n=", 7, "HELPER");
        assertEquals("n=7", ShadowLog.getLogsForTag("HELPER").get(0).msg);
    }

    @Test
    public void stringHelpersWrapBouncyCastleAndKotlinAsWritten() {
        BouncyCastleProvider provider = new BouncyCastleProvider();
        StringBuilder sb = new StringBuilder("Cipher.");
        // The joined text "Cipher.TESTX" is stored as a provider property under "t.test.class",
        // and a new empty builder is returned.
        StringBuilder back = StringHelpers.appendAddAndNewBuilder(sb, "TEST", "X", provider, "t.test.class");
        assertEquals("", back.toString());
        assertEquals("Cipher.TESTX", provider.getProperty("t.test.class"));
        ASN1ObjectIdentifier id = StringHelpers.newInternedId("1.2.3.99");
        // The same dotted string gives back the identical object, not just an equal one.
        assertSame(id, StringHelpers.newInternedId("1.2.3.99"));
        StringHelpers.addAlgorithmConcat("my.", "Impl", provider, "Signature", id);
        // The algorithm is registered under "Signature." plus the identifier, with the joined
        // class name as its value.
        assertEquals("my.Impl", provider.getProperty("Signature.1.2.3.99"));
        assertEquals("id=1.2.3.99;", StringHelpers.concatIdWithSuffix("id=", id, ";"));

        byte[] octets = {1, 2, 3};
        DERSequence seq = new DERSequence(new DEROctetString(octets));
        // Index 0 of the sequence is read as an octet string, and its bytes are returned.
        byte[] read = StringHelpers.encodedBytes(seq, 0);
        assertArrayEquals(octets, read);
        assertEquals("n=1", StringHelpers.appendNodeSize(seq, new StringBuilder("n=")));
        ASN1EncodableVector inner = new ASN1EncodableVector();
        inner.add(id);
        ASN1EncodableVector outer = new ASN1EncodableVector();
        // The inner vector is wrapped as a DERSequence and added to outer, and a new empty vector
        // is returned.
        assertEquals(0, StringHelpers.addChildReturn(inner, outer).size());
        assertEquals(1, outer.size());
        assertEquals(id, ((DERSequence) outer.get(0)).getObjectAt(0));
        HashMap<Object, Object> params = new HashMap<>();
        // Height 20 and 2 layers with SHA-256 are built into XMSS^MT parameters and stored under
        // key 5.
        StringHelpers.putEntry(20, 2, NISTObjectIdentifiers.id_sha256, params, 5);
        assertEquals(20, ((XMSSMTParameters) params.get(5)).getHeight());
        assertEquals(2, ((XMSSMTParameters) params.get(5)).getLayers());

        kotlin.jvm.functions.Function1<Object, Object> upper = ch -> String.valueOf(ch).toUpperCase();
        assertEquals(3, StringHelpers.checkedLength("abc", "text", upper, "fn"));
        // A null text fails the null check and throws NullPointerException.
        assertThrows(NullPointerException.class, () -> StringHelpers.checkedLength(null, "text", upper, "fn"));
        // The function is applied to the character at index 1, so e becomes "E".
        assertEquals("E", StringHelpers.invokeCharAt("hey", 1, upper));
        assertEquals("a", StringHelpers.checkedIterator(Arrays.asList("a"), "it", upper, "fn").next());
        assertEquals("q", StringHelpers.checkedSequenceIterator(SequencesKt.sequenceOf("q"), "s", upper, "fn").next());
    }

    @Test
    public void xmlBindingExceptionKeepsInfoMessageAndCause() {
        Throwable cause = new IllegalStateException("root");
        XmlBindingException onlyMessage = new XmlBindingException("bad node");
        assertEquals("bad node", onlyMessage.getMessage());
        assertNull(onlyMessage.getInfo());
        // With two strings, the first is the info and the second is the message.
        XmlBindingException infoAndMessage = new XmlBindingException("line 3", "bad node");
        assertEquals("bad node", infoAndMessage.getMessage());
        assertEquals("line 3", infoAndMessage.getInfo());
        XmlBindingException all = new XmlBindingException("line 3", "bad node", cause);
        assertEquals("bad node", all.getMessage());
        assertEquals("line 3", all.getInfo());
        assertSame(cause, all.getCause());
        XmlBindingException messageAndCause = new XmlBindingException("bad node", cause);
        assertEquals("bad node", messageAndCause.getMessage());
        assertNull(messageAndCause.getInfo());
        assertSame(cause, messageAndCause.getCause());
        XmlBindingException onlyCause = new XmlBindingException(cause);
        // With only a cause, the message stays null rather than taking the cause's text.
        assertNull(onlyCause.getMessage());
        assertSame(cause, onlyCause.getCause());
    }

    @Test
    public void ocrModelsMapCardIdsAndKeepParametersAsStrings() {
        // Ids 1 and 2 map to Debit and Credit. Any other id, including 0 and negative ids, maps to
        // Unknown.
        assertEquals(CardInfo.CardType.Debit, CardInfo.CardType.FromId(1));
        assertEquals(CardInfo.CardType.Credit, CardInfo.CardType.FromId(2));
        assertEquals(CardInfo.CardType.Unknown, CardInfo.CardType.FromId(0));
        assertEquals(CardInfo.CardType.Unknown, CardInfo.CardType.FromId(-1));

        ExtendedOptions ext = new ExtendedOptions();
        ext.putLong("id", 42);
        ext.putBoolean("flag", false);
        ext.putParam("gone", "x");
        // Putting null removes the earlier value, so "gone" leaves no key at all.
        ext.putParam("gone", null);
        // Numbers and booleans are stored as their string forms.
        assertEquals("42", ext.getParams().get("id"));
        assertEquals("false", ext.getParams().get("flag"));
        assertFalse(ext.getParams().containsKey("gone"));
        // These extended options return no body map.
        assertNull(ext.getBodies(null));

        OcrOptions ocr = new OcrOptions();
        ocr.setDetectDirection(true);
        ocr.setLanguageType(OcrOptions.LANG_ENG);
        // Setting null removes language_type, even though it was set just before.
        ocr.setLanguageType(null);
        assertEquals("true", ocr.getParams().get("detect_direction"));
        assertFalse(ocr.getParams().containsKey("language_type"));
        // The OCR options return their parameter map itself as the body.
        assertSame(ocr.getParams(), ocr.getBodies(null));
    }
}
