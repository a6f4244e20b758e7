/*
 * Robolectric tests with native graphics that drive the AI painting screen, the pet portrait
 * screen and their result screen, from taps to server replies. Each test prepares state with
 * TestSupport steps such as pay and signIn, opens a screen, then checks fields the activities
 * expose, such as style, resolution and prompt. The private steps at the end submit and wait for
 * images, type at the cursor, read card outline colours by reflection and sample one pixel.
 */
package com.fenrolio.photo;

import static com.fenrolio.photo.ImageProcessTest.RED;
import static com.fenrolio.photo.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.*;
import android.graphics.drawable.*;
import android.view.View;
import android.view.ViewGroup;
import android.widget.*;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrolio.photo.ui.activity.*;
import com.hjq.http.EasyConfig;
import com.tencent.mmkv.MMKV;
import photo.effects.adapter.AiAnimAdapter;
import common.photo.app.util.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** AI painting, pet portrait and the result screen against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AiPaintTest {

    /**
     * Outline colour of the selected card; OFF is the grey outline of every other card, as read by
     * strokes.
     */
    private static final int ON = Color.parseColor("#065d54");
    private static final int OFF = Color.parseColor("#FF808080");

    @Test
    public void paintingSendsPromptStyleAndSizeAndResultShowsImagesOfThatShape() throws Exception {
        pay();
        signIn(null);
        // The intent started by the home tile is reused to build the painting screen, as a real
        // launch would.
        Intent start = openTile(R.id.ai_view);
        assertEquals(AiPaintActivity.class.getName(), start.getComponent().getClassName());
        AiPaintActivity paint = Robolectric.buildActivity(AiPaintActivity.class, start).setup().get();
        TestSupport.showWindow(paint);
        assertEquals("0/64", paint.textLength.getText().toString());
        type(paint.editText, "a red fox in snow");
        // Half-width characters count half, so the 17 characters typed make 8.5, shown as 9.
        assertEquals("9/64", paint.textLength.getText().toString());
        paint.twoView.performClick();
        // The second size button picks the landscape size, and only its card gets the ON outline.
        assertEquals("1526*1024", paint.resolution);
        assertArrayEquals(new int[]{OFF, ON, OFF}, strokes(paint.oneView, paint.twoView, paint.threeView));
        RecyclerView grid = paint.findViewById(R.id.rv_select_list);
        assertEquals(5, grid.getAdapter().getItemCount());
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals("赛博朋克", paint.style);
        paint.tipsView.performClick();
        Dialog tips = ShadowDialog.getLatestDialog();
        assertTrue(tips.isShowing());
        tips.findViewById(R.id.btn_dialog_custom_ok).performClick();
        assertFalse(tips.isShowing());
        Drawable[] wide = submitAndShow(paint);
        // 1526/1024 is about 1.49, so the 1.4 bound allows small rounding in the decoded image.
        assertTrue(wide[0].getIntrinsicWidth() > wide[0].getIntrinsicHeight() * 1.4);

        AiPaintActivity second = Robolectric.buildActivity(AiPaintActivity.class, start).setup().get();
        TestSupport.showWindow(second);
        // Nine full-width characters count one each, giving the same 9/64 as the 17 ASCII ones.
        type(second.editText, "雪地里的一只红狐狸");
        assertEquals("9/64", second.textLength.getText().toString());
        second.threeView.performClick();
        assertEquals("1024*1526", second.resolution);
        assertArrayEquals(new int[]{OFF, OFF, ON}, strokes(second.oneView, second.twoView, second.threeView));
        second.styleMore.performClick();
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.rv_list_dialog_list);
        assertEquals(10, list.getAdapter().getItemCount());
        // RecyclerView creates view holders only during layout, and this dialog's list has not had
        // one yet, so it is measured and laid out at 300x1000 by hand.
        list.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 300, 1000);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("水彩画", second.style);
        Drawable[] tall = submitAndShow(second);
        assertTrue(tall[0].getIntrinsicHeight() > tall[0].getIntrinsicWidth() * 1.4);
        // Pixels at one third of each image must differ between the two tasks and between the two
        // images of one task, so repeated output fails.
        assertNotEquals(pixel(wide[0]), pixel(tall[0]));
        assertNotEquals(pixel(wide[0]), pixel(wide[1]));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void onAPhoneScreenEveryStyleCardCanBeTappedAfterScrollingAndTheLastIsSent() throws Exception {
        pay();
        signIn(null);
        AiPaintActivity paint = Robolectric.buildActivity(AiPaintActivity.class).setup().get();
        TestSupport.showWindow(paint);
        type(paint.editText, "a lighthouse at dusk");
        idle();
        RecyclerView grid = paint.findViewById(R.id.rv_select_list);
        // The prompt box's grandparent is taken as the scrolling page. Scrolling by its first
        // child's height moves toward the end so the grid comes into view.
        ViewGroup page = (ViewGroup) paint.findViewById(R.id.et_tv).getParent().getParent();
        page.scrollTo(0, page.getChildAt(0).getHeight());
        idle();
        String[] styles = {"古风", "卡通", "赛博朋克", "油画", "未来主义"};
        Rect shown = new Rect();
        for (int i = 0; i < styles.length; i++) {
            idle();
            RecyclerView.ViewHolder holder = grid.findViewHolderForAdapterPosition(i);
            assertNotNull(styles[i] + " has no card", holder);
            View card = holder.itemView;
            // The visible rect must be as tall as the card, so a card only partly on screen fails.
            assertTrue(styles[i] + " is off screen", card.getGlobalVisibleRect(shown) && shown.height() == card.getHeight());
            card.performClick();
            assertEquals(styles[i], paint.style);
        }
        paint.useView.performClick();
        int taskId = nextStarted(paint).getIntExtra("taskId", 0);
        // Asks the task endpoint directly, with the same access_token EasyConfig sends, for the
        // stored task as JSON.
        HttpURLConnection task = (HttpURLConnection) new URL(AppConfig.getServerUrl() + "rpc/2.0/ernievilg/v1/getImg?access_token="
                + EasyConfig.getInstance().getParams().get("access_token")).openConnection();
        task.setDoOutput(true);
        task.setRequestProperty("Content-Type", "application/json");
        task.getOutputStream().write(("{\"taskId\":" + taskId + "}").getBytes(StandardCharsets.UTF_8));
        String reply = new String(task.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // The stored task must hold the last tapped style and the typed text, proving the final
        // tap is what use sends.
        assertTrue(reply, reply.contains("\"style\":\"未来主义\"") && reply.contains("\"text\":\"a lighthouse at dusk\""));
    }

    @Test
    public void petPortraitShowsThePickedImageHighlightsTheCardAndSubmits() throws Exception {
        pay();
        signIn(null);
        AiPetPaintActivity pet = Robolectric.buildActivity(AiPetPaintActivity.class, openTile(R.id.crop_btn)).setup().get();
        TestSupport.showWindow(pet);
        pet.addImage.performClick();
        // The picker is answered with one red PNG, and its intent must not allow several images.
        assertFalse(answerPick(pet, png("pet.png", RED)).hasExtra(Intent.EXTRA_ALLOW_MULTIPLE));
        assertTrue(TestSupport.await(() -> near(center(pet.scanPic), RED, 2)));
        View[] cards = {pet.oneView, pet.twoView, pet.threeView, pet.fourView, pet.fiveView, pet.sixView};
        // Each tap must leave exactly that card outlined and the other five grey.
        for (int i = 0; i < cards.length; i++) {
            cards[i].performClick();
            int[] want = {OFF, OFF, OFF, OFF, OFF, OFF};
            want[i] = ON;
            assertArrayEquals(want, strokes(cards));
        }
        // The sixth card, tapped last, sets this style name.
        assertEquals("巫师帽", pet.styleName);
        pet.useView.performClick();
        Intent next = nextStarted(pet);
        assertEquals(AiImageResultActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getIntExtra("taskId", 0) > 0);
    }

    @Test
    public void promptBoxKeepsAtMost64WeightedUnits() throws Exception {
        AiPaintActivity paint = Robolectric.buildActivity(AiPaintActivity.class).setup().get();
        EditText box = paint.editText;
        // 130 ASCII characters are cut to 128, the most that fits in 64 units at a half each.
        type(box, "x".repeat(130));
        assertEquals(128, box.length());
        assertEquals("64/64", paint.textLength.getText().toString());
        paint.clearText.performClick();
        assertEquals("0/64", paint.textLength.getText().toString());
        // Full-width characters count one each, so 70 become 64.
        type(box, "画".repeat(70));
        assertEquals("画".repeat(64), box.getText().toString());
        paint.clearText.performClick();
        type(box, "ab");
        // "ab" takes one unit, leaving room for 63 of the 100 typed.
        type(box, "画".repeat(100));
        assertEquals("ab" + "画".repeat(63), box.getText().toString());
        paint.clearText.performClick();
        // A paste in the middle loses its own tail; 11 ASCII (5.5) + 58 others rounds to 64.
        type(box, "hello world");
        box.setSelection(5);
        type(box, "猫".repeat(80));
        assertEquals("hello" + "猫".repeat(58) + " world", box.getText().toString());
        // The cursor ends after the inserted run: 5 + 58 = 63.
        assertEquals(63, box.getSelectionStart());
        assertEquals("64/64", paint.textLength.getText().toString());
    }

    @Test
    public void useSendsTheHintForAnEmptyBoxAndOpensPayWithoutTries() throws Exception {
        signIn(null);
        AiPaintActivity paint = Robolectric.buildActivity(AiPaintActivity.class).setup().get();
        AiPetPaintActivity pet = Robolectric.buildActivity(AiPetPaintActivity.class).setup().get();
        // Untapped, the highlighted second card is the style sent.
        assertEquals(1, ((AiAnimAdapter) ((RecyclerView) paint.findViewById(R.id.rv_select_list)).getAdapter()).getSelectedPosition());
        assertEquals("卡通", paint.style);
        // Signed in but not paid, both use buttons open PayActivity instead of submitting.
        paint.useView.performClick();
        pet.useView.performClick();
        assertEquals(PayActivity.class.getName(), shadowOf(paint).getNextStartedActivity().getComponent().getClassName());
        assertEquals(PayActivity.class.getName(), shadowOf(pet).getNextStartedActivity().getComponent().getClassName());

        // With countAd at "1" in the my_id store, use submits once and leaves "0".
        MMKV.mmkvWithID("my_id").putString("countAd", "1");
        paint.useView.performClick();
        Intent next = nextStarted(paint);
        // The empty box sends the hint text as the prompt.
        assertEquals(paint.getString(R.string.ai_paint_hint), paint.prompt);
        assertEquals(AiImageResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("0", MMKV.mmkvWithID("my_id").getString("countAd", null));

        // Without a taskId the result screen finishes at once.
        assertTrue(Robolectric.buildActivity(AiImageResultActivity.class).setup().get().isFinishing());
        AiImageResultActivity unknown = Robolectric.buildActivity(AiImageResultActivity.class,
                new Intent().putExtra("taskId", 987654321)).setup().get();
        // Forty rounds of idleFor(100) plus a real 30 ms sleep give background work time to answer
        // before the waiting state is checked.
        for (int i = 0; i < 40; i++) {
            idleFor(100);
            Thread.sleep(30);
        }
        TextView status = unknown.findViewById(R.id.tv_ai_image_status);
        // An unknown task id must leave the waiting text and an empty image list.
        assertEquals(unknown.getString(R.string.ai_image_waiting), status.getText().toString());
        assertEquals(0, ((RecyclerView) unknown.findViewById(R.id.rv_ai_image_list)).getAdapter().getItemCount());
    }

    // ---- steps ----

    /** "use" on a ready screen, then the result screen it opens until both images are shown. */
    private static Drawable[] submitAndShow(AiPaintActivity paint) throws Exception {
        // Cleared so nextStarted sees only what this tap starts.
        shadowOf(paint).clearNextStartedActivities();
        paint.useView.performClick();
        Intent next = nextStarted(paint);
        assertEquals(AiImageResultActivity.class.getName(), next.getComponent().getClassName());
        AiImageResultActivity result = Robolectric.buildActivity(AiImageResultActivity.class, next).setup().get();
        TestSupport.showWindow(result);
        TextView status = result.findViewById(R.id.tv_ai_image_status);
        // Waits for the status "1s", then for two image rows with drawables. The lambda stores the
        // drawables in shown, an array because a lambda can only capture effectively final
        // variables.
        assertTrue(TestSupport.await(() -> "1s".contentEquals(status.getText())));
        RecyclerView list = result.findViewById(R.id.rv_ai_image_list);
        Drawable[] shown = new Drawable[2];
        assertTrue(TestSupport.await(() -> list.getChildCount() == 2
                && (shown[0] = ((ImageView) list.getChildAt(0)).getDrawable()) != null
                && (shown[1] = ((ImageView) list.getChildAt(1)).getDrawable()) != null));
        assertEquals(View.GONE, status.getVisibility());
        return shown;
    }

    private static Intent openTile(int tile) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Cleared so the returned intent is the one this tap starts.
        shadowOf(home).clearNextStartedActivities();
        home.findViewById(tile).performClick();
        idle();
        return shadowOf(home).getNextStartedActivity();
    }

    /** Text entered at the cursor, as typing or a paste does. */
    private static void type(EditText box, String text) {
        // Replacing the selection runs the box's input filters, so the length rules apply as they
        // would to real typing; an empty selection inserts at the cursor.
        box.getText().replace(box.getSelectionStart(), box.getSelectionEnd(), text);
    }

    private static int[] strokes(View... cards) {
        int[] colors = new int[cards.length];
        for (int i = 0; i < cards.length; i++) {
            // Reads the private mStrokePaint field by reflection, so each background must be a
            // drawable with that field, as GradientDrawable has.
            colors[i] = ((Paint) ReflectionHelpers.getField(cards[i].getBackground(), "mStrokePaint")).getColor();
        }
        return colors;
    }

    private static int pixel(Drawable drawable) {
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        // Samples at one third of width and height; the drawable must be a BitmapDrawable or the
        // cast fails.
        return bitmap.getPixel(bitmap.getWidth() / 3, bitmap.getHeight() / 3);
    }
}
