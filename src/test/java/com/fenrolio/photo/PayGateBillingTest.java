/*
 * Exercises the use and save gates in AdManager, the pay screen, and BillingManager's queries,
 * automatic consume and acknowledge, and retry limits, with BillingClient and AdStandIn as
 * controllable back ends that are reset before each test. One recorder listener is registered
 * around each test and turns every billing callback into a "name:code:detail" string in events,
 * which the tests compare as exact lists. Gate state lives in the MMKV store "my_id" under isPay
 * and countAd, so each case writes those keys before calling a gate. Use-gate results go to
 * results and save-gate callbacks count up closed.
 */
package com.fenrolio.photo;

import static com.fenrolio.photo.TestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrolio.photo.ui.activity.PayActivity;
import com.fenrolio.photo.ui.activity.SelectCroprossActivity;
import com.tencent.mmkv.MMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.ad.AdManager;
import app.billing.BillingClient;
import app.billing.BillingManager;
import app.billing.executor.ActionTask;
import app.billing.executor.DispatchTask;
import app.billing.executor.NamedThreadFactory;
import f.g.b.c.b.AdStandIn;
import lib.pay.sdk.billing.core.api.callback.BillingListener;
import lib.pay.sdk.billing.core.api.model.BillingFlowParams;
import lib.pay.sdk.billing.core.api.model.BillingResult;
import lib.pay.sdk.billing.core.api.model.CaptureRequest;
import lib.pay.sdk.billing.core.api.model.ImageTask;

/** Pay screen, free-use and save gates, billing API against the store and ads stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class PayGateBillingTest {

    /** Billing listener events as "name:responseCode:detail". */
    private final List<String> events = new CopyOnWriteArrayList<>();
    /**
     * Each callback adds one event; purchase and detail lists contribute only their size, appended
     * to the product type where one is given.
     */
    private final BillingListener recorder = new BillingListener() {
        public void onPurchasesChanged(BillingResult r, String type, List<ImageTask> p) { add("changed", r, type + p.size()); }
        public void onPurchasesQueried(BillingResult r, List<ImageTask> p) { add("queried", r, "" + p.size()); }
        public void onSetupFinished(BillingResult r) { add("setup", r, ""); }
        public void onProductDetailsQueried(BillingResult r, String type, List d) { add("details", r, type + d.size()); }
        public void onProductsQueried(BillingResult r, List p) { add("products", r, "" + p.size()); }
        // The disconnect event carries no result, so it is stored as a bare name.
        public void onDisconnected() { events.add("disconnected"); }
        public void onAcknowledgeFailed(BillingResult r, String token) { add("ackFailed", r, token); }
        public void onConsumeFailed(BillingResult r, String token) { add("consumeFailed", r, token); }
    };
    /**
     * Codes passed to the use gate's callback, in call order.
     */
    private final List<Integer> results = new ArrayList<>();
    /**
     * Number of save-gate and interstitial callbacks that have run.
     */
    private int closed;

    private void add(String name, BillingResult r, String detail) {
        events.add(name + ":" + r.responseCode + ":" + detail);
    }

    @Before
    public void freshStores() {
        // Clears the AdManager singleton so loaded ads and show times from an earlier test do not
        // carry over.
        ReflectionHelpers.setStaticField(AdManager.class, "instance", null);
        AdStandIn.reset();
        BillingClient.resetStore();
        // Automatic consume and acknowledge start off; the tests that need them switch them on.
        BillingManager.setConsumeEnabled(false);
        BillingManager.setAcknowledgeEnabled(false);
        // Registered after the resets, so only this test's events are recorded.
        BillingManager.registerListener(recorder);
    }

    @After
    public void dropRecorder() {
        // The manager's listener registry is static, so without this the recorder of a finished
        // test would keep receiving events.
        BillingManager.unregisterListener(recorder);
    }

    private static MMKV store() {
        return MMKV.mmkvWithID("my_id");
    }

    private void useGate(Activity activity) {
        AdManager.getInstance().tryShowFreeRewardAd(activity, results::add);
    }

    private void saveGate(Activity activity) {
        AdManager.getInstance().checkFreeCountForInterstitial(activity, () -> closed++);
    }

    /**
     * Confirms the gate's dialog and idles so the ad callbacks it triggers can run.
     */
    private static void confirmLatestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_message_confirm).performClick();
        idle();
    }

    private static String rowText(RecyclerView list, int position, int id) {
        TextView view = list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
        return view.getText().toString();
    }

    @Test
    public void payScreenFromSpentUseGateListsProductsAndBuyEndsUnpaid() throws Exception {
        ArrayList<f.j.b.h.b.c.c_2> photos = new ArrayList<>();
        // The path does not exist; only the use button's gate is reached.
        photos.add(new f.j.b.h.b.c.c_2("a.png", "/nonexistent/a.png", null, 0L, 0, 0, 0L, 0L, ""));
        Intent compress = new Intent(RuntimeEnvironment.getApplication(), SelectCroprossActivity.class)
                .putParcelableArrayListExtra("path", photos);
        SelectCroprossActivity screen = Robolectric.buildActivity(SelectCroprossActivity.class, compress).setup().get();
        screen.useButton.performClick();
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), open.getComponent().getClassName());

        PayActivity pay = Robolectric.buildActivity(PayActivity.class, open).setup().get();
        TestSupport.showWindow(pay);
        RecyclerView list = pay.productRecycler;
        // Waits until all three products are loaded and the third row is bound, so rowText can
        // read every row.
        assertTrue(TestSupport.await(() -> pay.productAdapter.getItemCount() == 3
                && list.findViewHolderForAdapterPosition(2) != null));
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        assertEquals("Weekly", rowText(list, 0, R.id.week_day_tips));
        assertEquals(pay.getString(R.string.common_three_day), rowText(list, 0, R.id.week_tips));
        assertEquals("$2.99", rowText(list, 0, R.id.week_money));
        assertEquals("$7.99", rowText(list, 1, R.id.week_money));
        assertEquals(0, pay.productAdapter.selectedPosition);
        // The first product is selected by default.
        assertEquals("sub_zhy7days_0001", pay.selectedProductId);

        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(1, pay.productAdapter.selectedPosition);
        assertEquals("sub_month_0001", pay.selectedProductId);

        // Launches a flow for the selected product, sub_month_0001 since row 1 was clicked.
        pay.monthlyButton.performClick();
        idle();
        List<BillingFlowParams> flows = BillingClient.getLaunchedFlows();
        assertEquals(1, flows.size());
        assertEquals("sub_month_0001", flows.get(0).productId);
        assertEquals("$7.99", flows.get(0).price);
        // The flow ends as not purchased with zero purchases, and isPay stays unset until the
        // screen is closed.
        assertTrue(events.contains("changed:" + BillingResult.ResponseCode.ERROR_NOT_PURCHASED + ":subs0"));
        assertNull(store().getString("isPay", null));

        pay.closeButton.performClick();
        // Closing the pay screen writes isPay "0".
        assertEquals("0", store().getString("isPay", null));
        assertTrue(pay.isFinishing());
    }

    @Test
    public void useGateBranchesAndRewardAd() {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // A fresh store has no tries and no purchase: PayActivity opens and the listener is not called.
        useGate(activity);
        assertEquals(PayActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(results.isEmpty());
        // Counts 1 and 10 use a free try (2, one less); 0 and 11 are spent, and isPay "" opens PayActivity.
        store().putString("isPay", "");
        // For "1" and "10" the callback gets 2, the count drops by one (for example "10" to "9")
        // and nothing is started; for "0" and "11" there is no callback, the count is unchanged
        // and PayActivity opens.
        for (String count : new String[]{"1", "10", "0", "11"}) {
            results.clear();
            store().putString("countAd", count);
            useGate(activity);
            boolean free = count.equals("1") || count.equals("10");
            assertEquals(free ? List.of(2) : List.of(), results);
            assertEquals(free ? "" + (Integer.parseInt(count) - 1) : count, store().getString("countAd", null));
            // getNextStartedActivity also removes the intent, so each round sees only its own
            // launch.
            assertEquals(free, shadowOf(activity).getNextStartedActivity() == null);
        }
        // isPay "0": the first confirm has no ad (1) and loads one; the ad then ends without a
        // reward (1) unless one is earned (2 alone); a failed show gives 1.
        results.clear();
        store().putString("isPay", "0");
        for (int i = 0; i < 4; i++) {
            if (i == 2) AdStandIn.rewardNextShow(1, "coins");
            if (i == 3) AdStandIn.failNextShow();
            useGate(activity);
            confirmLatestDialog();
        }
        assertEquals(List.of(1, 1, 2, 1), results);
        useGate(activity);
        // Cancel on the dialog gives no callback, so the size stays at 4.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_message_cancel).performClick();
        idle();
        assertEquals(4, results.size());
        // Paid: it passes with 2.
        store().putString("isPay", "1");
        useGate(activity);
        assertEquals(List.of(1, 1, 2, 1, 2), results);
    }

    @Test
    public void saveGateBranchesAndInterstitial() {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AdManager ads = AdManager.getInstance();
        store().putString("isPay", "");
        // With isPay "", counts "1" and "10" call back and count down, while "0" and "11" do
        // nothing; the save gate opens no dialog and no pay screen. The last value written, "11",
        // stays as it is.
        for (String count : new String[]{"1", "10", "0", "11"}) {
            store().putString("countAd", count);
            saveGate(activity);
        }
        assertEquals("11", store().getString("countAd", null));
        assertEquals(2, closed);
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(activity).getNextStartedActivity());
        store().putString("isPay", "1");
        // Paid: the callback runs at once.
        saveGate(activity);
        assertEquals(3, closed);

        // isPay "0": confirm with no interstitial loaded does nothing; with one loaded, the
        // callback runs when it is dismissed.
        store().putString("isPay", "0");
        saveGate(activity);
        confirmLatestDialog();
        assertEquals(3, closed);
        // The idle lets the load finish, so the next confirm has an interstitial to show.
        ads.loadInterstitial(activity);
        idle();
        saveGate(activity);
        confirmLatestDialog();
        assertEquals(4, closed);

        // Under a minute since the last show the callback runs at once; later a loaded ad is shown,
        // and with none loaded the callback runs at once too.
        ads.showInterstitialWithInterval(activity, () -> closed++);
        assertEquals(5, closed);
        idle();
        // Drops the ad and moves the last show two minutes back, past the interval; with no ad
        // loaded the callback still runs, giving 6.
        ads.interstitialAd = null;
        ads.lastInterstitialTime -= 2 * 60 * 1000;
        ads.showInterstitialWithInterval(activity, () -> closed++);
        idle();
        assertEquals(6, closed);
        ads.loadInterstitial(activity);
        idle();
        // Past the interval with an ad loaded: it is shown and the callback runs on dismiss,
        // giving 7.
        ads.showInterstitialWithInterval(activity, () -> closed++);
        idle();
        assertEquals(7, closed);

        // A failed load, or a failed show through showInterstitial, before any close callback
        // is stored must not crash; a new load follows.
        ReflectionHelpers.setStaticField(AdManager.class, "instance", null);
        AdStandIn.failNextLoad();
        AdManager.getInstance().loadInterstitial(activity);
        idle();
        // After the failed load another load follows, so an ad is present once idle.
        assertTrue(AdManager.getInstance().interstitialAd != null);
        AdStandIn.failNextShow();
        AdManager.getInstance().showInterstitial(activity);
        idle();
        // A failed show is also followed by a new load.
        assertTrue(AdManager.getInstance().interstitialAd != null);
    }

    @Test
    public void billingQueriesPurchasesAndAutoHandling() {
        List<String> callbacks = new ArrayList<>();
        // Purchase and history queries answer once per product type (inapp then subs), so each
        // adds two entries; the details query reports inapp 0 and subs 3.
        BillingManager.queryAllPurchasesWithListener((r, p) -> callbacks.add("purchases" + p.size()));
        BillingManager.queryAllPurchaseHistoryWithListener((r, p) -> callbacks.add("history" + p.size()));
        BillingManager.queryAllProductDetailsWithListener((r, d) -> callbacks.add("details" + d.size()));
        BillingManager.queryProductInventoryWithListener("subs", (r, p) -> callbacks.add("inventory" + p.size()));
        BillingManager.queryProductDetailsListWithListener("subs", List.of("sub_year_0001"), (r, p) -> callbacks.add("list" + p.size()));
        idle();
        assertEquals(List.of("purchases0", "purchases0", "history0", "history0", "details0", "details3", "inventory3", "list1"), callbacks);
        // Cleared so the next list holds only the listener-only queries.
        events.clear();
        BillingManager.queryAllPurchases();
        BillingManager.queryAllProductDetails();
        BillingManager.queryInventory();
        idle();
        assertEquals(List.of("queried:0:0", "queried:0:0", "details:0:inapp0", "details:0:subs3", "products:0:3"), events);

        // The empty id is still queued as its own request: three here plus one below makes four.
        BillingManager.purchaseProducts("inapp", "coins_1", "", "coins_2");
        CaptureRequest request = new CaptureRequest();
        request.setProductCode("coins_3");
        BillingManager.queryProductDetailsForRequest(request);
        List<CaptureRequest> requests = BillingClient.getPurchaseRequests();
        assertEquals(4, requests.size());
        assertEquals("", requests.get(1).getProductCode());
        assertEquals("coins_3", requests.get(3).getProductCode());

        // Owned purchases are left alone while auto-handling is off, then consumed (inapp) or
        // acknowledged (subs) on the next query; a successful purchase is consumed at once.
        String coins = BillingClient.seedOwnedPurchase("inapp", "coins_1", false);
        String sub = BillingClient.seedOwnedPurchase("subs", "sub_month_0001", false);
        BillingManager.refreshPurchases();
        idle();
        // Nothing is consumed or acknowledged while auto-handling is off.
        assertEquals(2, BillingClient.getOwnedPurchases().size());
        BillingManager.setConsumeEnabled(true);
        BillingManager.setAcknowledgeEnabled(true);
        BillingManager.refreshPurchases();
        idle();
        List<ImageTask> owned = BillingClient.getOwnedPurchases();
        // The inapp purchase was consumed and removed; only the subscription remains, now
        // acknowledged.
        assertEquals(sub, owned.get(0).getPurchaseToken());
        assertTrue(owned.size() == 1 && owned.get(0).isAcknowledged());
        // No failure event mentions the coins token, so its consume succeeded.
        assertFalse(events.toString().contains(coins));
        // The next purchase succeeds and is consumed at once, so the owned count stays at 1.
        BillingClient.succeedNextPurchase();
        BillingManager.purchaseProducts("inapp", "coins_2");
        idle();
        assertEquals(1, BillingClient.getOwnedPurchases().size());
    }

    @Test
    public void retriesStopAtThreeAndNeverOnNotOwnedOrWhenOff() throws Exception {
        BillingResult error = BillingResult.newBuilder().setCode(6).setMessage("error").build();
        BillingResult notOwned = BillingResult.newBuilder().setCode(BillingResult.ResponseCode.ERROR_NOT_OWNED).build();
        // The manager's own listener, built directly so failures can be fed to it without a store
        // round trip.
        BillingListener manager = ReflectionHelpers.callConstructor(BillingManager.DefaultBillingListener.class);
        BillingManager.resetRetryCounts();
        // Round 0: handling off, errors dropped. Round 1: handling on, but not-owned is never
        // retried. Round 2: errors are retried, three at most for each kind, and the store's
        // not-owned replies reach the recorder.
        for (int round = 0; round < 3; round++) {
            if (round == 1) {
                BillingManager.setConsumeEnabled(true);
                BillingManager.setAcknowledgeEnabled(true);
            }
            for (int i = 0; i < 5; i++) {
                manager.onConsumeFailed(round == 1 ? notOwned : error, "lost");
                manager.onAcknowledgeFailed(round == 1 ? notOwned : error, "lost");
            }
            idle();
            // Only round 2 records events.
            assertEquals(round < 2, events.isEmpty());
        }
        // Three retries each; the store answers not-owned to each, which is not retried again.
        assertEquals(3, BillingManager.getConsumeRetryCount());
        assertEquals(3, BillingManager.getAcknowledgeRetryCount());
        // Code 8 is the not-owned reply the store gives to each retry.
        assertEquals(3, events.stream().filter(e -> e.equals("consumeFailed:8:lost")).count());
        assertEquals(3, events.stream().filter(e -> e.equals("ackFailed:8:lost")).count());
        // Three consume and three acknowledge events, nothing else.
        assertEquals(6, events.size());
    }

    @Test
    public void executorTasksRunOnNamedThreadsAndDeliverQueries() throws Exception {
        String token = BillingClient.seedOwnedPurchase("subs", "sub_year_0001", true);
        // The factory's threads are named PlayBillingLibrary-n, as the first seen entry shows.
        ExecutorService executor = Executors.newFixedThreadPool(2, new NamedThreadFactory(new BillingClient()));
        List<String> seen = new CopyOnWriteArrayList<>();
        // Each get waits for its task, which keeps the order of seen fixed.
        executor.submit(new ActionTask(() -> seen.add(Thread.currentThread().getName()))).get();
        // The subs dispatch delivers the purchase seeded above, so its token comes back with
        // success true.
        executor.submit(new DispatchTask(new BillingClient(), "subs", (r, p) ->
                seen.add(r.success + ":" + ((List<ImageTask>) p).get(0).getPurchaseToken()))).get();
        executor.submit(new DispatchTask(new BillingClient(), "inapp", (r, p) -> seen.add("inapp" + ((List) p).size()))).get();
        executor.shutdown();
        assertEquals(List.of("PlayBillingLibrary-1", "true:" + token, "inapp0"), seen);
    }
}
