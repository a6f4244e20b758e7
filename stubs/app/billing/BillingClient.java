// Stand-in for the unserved store billing client: no store is reached and nothing is bought.
// Inventory and product queries answer from a small fixed catalog, purchase queries answer with the
// purchases the store holds (none unless a test seeds them), and a purchase flow answers "not
// purchased" unless a test asked for the next one to succeed. Every answer goes to the call's
// callback (if any) and to every registered listener, posted on the main looper.
package app.billing;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import app.billing.executor.Result;
import lib.pay.sdk.billing.core.api.callback.BillingListener;
import lib.pay.sdk.billing.core.api.callback.DataCallback;
import lib.pay.sdk.billing.core.api.model.BillingFlowParams;
import lib.pay.sdk.billing.core.api.model.BillingResult;
import lib.pay.sdk.billing.core.api.model.CaptureRequest;
import lib.pay.sdk.billing.core.api.model.ImageTask;
import lib.pay.sdk.billing.core.api.model.PayProductBean;
import lib.pay.sdk.billing.core.api.model.ProductDetails;

public class BillingClient {

    private static final String INAPP = "inapp";
    private static final String SUBS = "subs";

    // One offer per product, so each offer token is its product id.
    private static final List<PayProductBean> CATALOG = Collections.unmodifiableList(List.of(
            new PayProductBean("sub_zhy7days_0001", "Weekly", "Weekly subscription",
                    "Full access, renewed every week", SUBS, "$2.99", "$2.99", "sub_zhy7days_0001", 0),
            new PayProductBean("sub_month_0001", "Monthly", "Monthly subscription",
                    "Full access, renewed every month", SUBS, "$7.99", "$7.99", "sub_month_0001", 3),
            new PayProductBean("sub_year_0001", "Yearly", "Yearly subscription",
                    "Full access, renewed every year", SUBS, "$39.99", "$39.99", "sub_year_0001", 7)));

    // The store's state is shared by all clients, like the account on a device.
    private static final List<ImageTask> owned = new ArrayList<>();
    private static final List<BillingFlowParams> launchedFlows = new ArrayList<>();
    private static final List<CaptureRequest> purchaseRequests = new ArrayList<>();
    private static boolean nextPurchaseSucceeds;
    private static int tokenCount;

    private final List<BillingListener> listeners = new CopyOnWriteArrayList<>();

    public BillingClient() {
    }

    public static String[] getProductTypes() {
        return new String[]{INAPP, SUBS};
    }

    public void addListener(BillingListener listener) {
        listeners.add(listener);
    }

    public void removeListener(BillingListener listener) {
        listeners.remove(listener);
    }

    // ---- purchases ----

    public static Result query(BillingClient client, String productType) {
        return new Result(result(BillingResult.ResponseCode.OK, "OK", true), ownedOfType(productType));
    }

    public void queryPurchases(String productType, DataCallback<List<ImageTask>> callback) {
        Result r = query(this, productType);
        deliver(callback, r.response(), r.payload(), l -> l.onPurchasesQueried(r.response(), r.payload()));
    }

    public void queryPurchaseHistory(String productType, DataCallback<List<ImageTask>> callback) {
        queryPurchases(productType, callback);
    }

    public void refreshPurchases() {
        for (String type : getProductTypes()) queryPurchases(type, null);
    }

    // ---- products ----

    public void queryProductDetails(String productType, DataCallback<List<ProductDetails>> callback) {
        List<ProductDetails> details = new ArrayList<>();
        for (PayProductBean bean : CATALOG) {
            if (bean.getType().equals(productType)) details.add(new ProductDetails(bean.getProductId(), bean.getType()));
        }
        BillingResult r = result(BillingResult.ResponseCode.OK, "OK", true);
        deliver(callback, r, details, l -> l.onProductDetailsQueried(r, productType, details));
    }

    public void queryInventory(DataCallback<List<PayProductBean>> callback) {
        deliverProducts(new ArrayList<>(CATALOG), callback);
    }

    public void queryProductInventory(String productType, DataCallback<List<PayProductBean>> callback) {
        List<PayProductBean> products = new ArrayList<>();
        for (PayProductBean bean : CATALOG) {
            if (bean.getType().equals(productType)) products.add(bean);
        }
        deliverProducts(products, callback);
    }

    public void queryProductDetailsList(String productType, List<String> productIds, DataCallback<List<PayProductBean>> callback) {
        List<PayProductBean> products = new ArrayList<>();
        for (PayProductBean bean : CATALOG) {
            if (bean.getType().equals(productType) && productIds.contains(bean.getProductId())) products.add(bean);
        }
        deliverProducts(products, callback);
    }

    private void deliverProducts(List<PayProductBean> products, DataCallback<List<PayProductBean>> callback) {
        BillingResult r = result(BillingResult.ResponseCode.OK, "OK", true);
        deliver(callback, r, products, l -> l.onProductsQueried(r, products));
    }

    // ---- owned purchases ----

    public void acknowledgePurchase(String token, DataCallback<String> callback) {
        boolean done;
        synchronized (BillingClient.class) {
            int i = indexOfToken(token);
            done = i >= 0;
            if (done) {
                ImageTask task = owned.get(i);
                owned.set(i, new ImageTask(token, true, true, task.getProducts()));
            }
        }
        BillingResult r = done ? result(BillingResult.ResponseCode.OK, "OK", false)
                : result(BillingResult.ResponseCode.ERROR_NOT_OWNED, "not owned", false);
        deliver(callback, r, token, done ? null : l -> l.onAcknowledgeFailed(r, token));
    }

    public void consumePurchase(String token, DataCallback<String> callback) {
        boolean done;
        synchronized (BillingClient.class) {
            int i = indexOfToken(token);
            done = i >= 0;
            if (done) owned.remove(i);
        }
        BillingResult r = done ? result(BillingResult.ResponseCode.OK, "OK", false)
                : result(BillingResult.ResponseCode.ERROR_NOT_OWNED, "not owned", false);
        deliver(callback, r, token, done ? null : l -> l.onConsumeFailed(r, token));
    }

    // ---- buying ----

    public void purchase(CaptureRequest request) {
        synchronized (BillingClient.class) {
            purchaseRequests.add(request);
        }
        buy(request.getProductCode(), request.getProductType());
    }

    public void launchBillingFlow(Activity activity, BillingFlowParams params) {
        synchronized (BillingClient.class) {
            launchedFlows.add(params);
        }
        String type = SUBS;
        for (PayProductBean bean : CATALOG) {
            if (bean.getProductId().equals(params.productId)) type = bean.getType();
        }
        buy(params.productId, type);
    }

    private void buy(String productCode, String productType) {
        List<ImageTask> bought = new ArrayList<>();
        BillingResult r;
        synchronized (BillingClient.class) {
            if (nextPurchaseSucceeds) {
                nextPurchaseSucceeds = false;
                CaptureRequest product = new CaptureRequest();
                product.setProductCode(productCode);
                product.setProductType(productType);
                ImageTask task = new ImageTask(newToken(), true, false, List.of(product));
                owned.add(task);
                bought.add(task);
                r = result(BillingResult.ResponseCode.OK, "OK", false);
            } else {
                r = result(BillingResult.ResponseCode.ERROR_NOT_PURCHASED, "not purchased", false);
            }
        }
        deliver(null, r, null, l -> l.onPurchasesChanged(r, productType, bought));
    }

    // ---- other ----

    public void startConnection(Activity activity) {
        BillingResult r = result(BillingResult.ResponseCode.OK, "OK", false);
        deliver(null, r, null, l -> l.onSetupFinished(r));
    }

    public void checkSubscriptionSupport(Activity activity, DataCallback<Boolean> callback) {
        deliver(callback, result(BillingResult.ResponseCode.OK, "OK", false), Boolean.TRUE, null);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    // ---- test-only calls ----

    /** Test only: the store now holds a purchased product of this type; returns its token. */
    public static synchronized String seedOwnedPurchase(String productType, String productCode, boolean acknowledged) {
        CaptureRequest product = new CaptureRequest();
        product.setProductCode(productCode);
        product.setProductType(productType);
        String token = newToken();
        owned.add(new ImageTask(token, true, acknowledged, List.of(product)));
        return token;
    }

    /** Test only: the next purchase or billing flow succeeds (purchased, not yet acknowledged). */
    public static synchronized void succeedNextPurchase() {
        nextPurchaseSucceeds = true;
    }

    /** Test only: the billing flows launched so far, in order. */
    public static synchronized List<BillingFlowParams> getLaunchedFlows() {
        return new ArrayList<>(launchedFlows);
    }

    /** Test only: the purchase requests made so far, in order. */
    public static synchronized List<CaptureRequest> getPurchaseRequests() {
        return new ArrayList<>(purchaseRequests);
    }

    /** Test only: the purchases the store holds now, of every type. */
    public static synchronized List<ImageTask> getOwnedPurchases() {
        return new ArrayList<>(owned);
    }

    /** Test only: forgets owned purchases, recorded requests and the armed purchase. */
    public static synchronized void resetStore() {
        owned.clear();
        launchedFlows.clear();
        purchaseRequests.clear();
        nextPurchaseSucceeds = false;
    }

    // ---- helpers ----

    private static BillingResult result(int code, String message, boolean fromQuery) {
        BillingResult r = BillingResult.newBuilder().setCode(code).setMessage(message).build();
        r.fromQuery = fromQuery;
        return r;
    }

    private static synchronized List<ImageTask> ownedOfType(String productType) {
        List<ImageTask> list = new ArrayList<>();
        for (ImageTask task : owned) {
            if (productType.equals(task.getProducts().get(0).getProductType())) list.add(task);
        }
        return list;
    }

    private static int indexOfToken(String token) {
        for (int i = 0; i < owned.size(); i++) {
            if (owned.get(i).getPurchaseToken().equals(token)) return i;
        }
        return -1;
    }

    private static String newToken() {
        return "token-" + (++tokenCount);
    }

    private <T> void deliver(DataCallback<T> callback, BillingResult r, T data, Consumer<BillingListener> toListeners) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback != null) callback.onResult(r, data);
            if (toListeners != null) {
                for (BillingListener l : listeners) toListeners.accept(l);
            }
        });
    }
}
