/*
 * Exposes one shared BillingClient through static methods, so callers can query purchases,
 * history, product details and inventory, start purchases, and consume or acknowledge tokens
 * without holding a client themselves. The static initializer creates that client and registers a
 * DefaultBillingListener before any static method can run. That listener reacts to purchase-change
 * and purchase-query callbacks by consuming consumable products and acknowledging the others, but
 * only while the matching enabled flag is on. Failed consume or acknowledge calls are retried
 * through the same static methods, capped by two shared counters that are reset at the start of
 * each processing pass.
 */
package app.billing;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import lib.pay.sdk.billing.core.api.annotation.ImageSource;
import lib.pay.sdk.billing.core.api.callback.BillingListener;
import lib.pay.sdk.billing.core.api.callback.BillingListenerDefaults;
import lib.pay.sdk.billing.core.api.callback.DataCallback;
import lib.pay.sdk.billing.core.api.model.BillingFlowParams;
import lib.pay.sdk.billing.core.api.model.BillingResult;
import lib.pay.sdk.billing.core.api.model.CaptureRequest;
import lib.pay.sdk.billing.core.api.model.ImageTask;
import lib.pay.sdk.billing.core.api.model.PayProductBean;
import lib.pay.sdk.billing.core.api.model.ProductDetails;
import lib.pay.sdk.billing.core.api.util.BillingLogger;

import java.util.List;

/**
 * 支付管理器
 */
public class BillingManager {

    // 内部的BillingClient
    private static final BillingClient billingClient;
    // 支付监听器
    public static class DefaultBillingListener implements BillingListener {

        /**
         * Private, so only BillingManager can create one; the static initializer creates the
         * single instance registered with the client, and no reference to it is kept, so
         * unregisterListener cannot remove it.
         */
        private DefaultBillingListener() {}

        /**
         * Change and query callbacks feed the same processing, so purchases found by a later query
         * are handled like newly made ones; productType is not used.
         */
        @Override
        public void onPurchasesChanged(@NonNull BillingResult result, @NonNull String productType, @NonNull List<ImageTask> imageTask) {
            processPurchases(result, imageTask);
        }

        @Override
        public void onPurchasesQueried(@NonNull BillingResult result, @NonNull List<ImageTask> imageTask) {
            processPurchases(result, imageTask);
        }

        /**
         * Returns nothing; its effect is the consumePurchase and acknowledgePurchase calls it
         * makes for each qualifying token, whose reported failures are retried in onConsumeFailed
         * and onAcknowledgeFailed.
         */
        private void processPurchases(BillingResult pResult, List<ImageTask> imageTask) {
            // With both automatic actions off it returns before resetting the retry counters, so
            // they keep their values.
            if (!consumeEnabled && !acknowledgeEnabled) return;
            // A failed result is still processed when it came from a query; only failed change
            // notifications are dropped, e.g. success false with fromQuery true passes.
            if (!pResult.success && !pResult.fromQuery) return;
            // 重置重试次数
            resetRetryCounts();
            // 遍历支付项目
            for (ImageTask taskItem : imageTask) {
                // Tasks whose isPurchased is false get neither a consume nor an acknowledge call.
                if (!taskItem.isPurchased()) continue;
                for (CaptureRequest item : taskItem.getProducts()) {
                    // The choice is made per product: consumable products are consumed whatever
                    // the acknowledgement state, and the others are acknowledged only if the task
                    // is not yet acknowledged; both use the task's purchase token.
                    if (item.isConsumable()) {
                        // 如果是消耗型商品且允许自动消耗
                        if (consumeEnabled) consumePurchase(taskItem.getPurchaseToken());
                    } else {
                        // 如果未确认且允许自动确认
                        if (!taskItem.isAcknowledged() && acknowledgeEnabled) acknowledgePurchase(taskItem.getPurchaseToken());
                    }
                }
            }
        }

        // 以下回调使用接口的默认实现
        @Override
        public void onSetupFinished(BillingResult result) {
            BillingListenerDefaults.onSetupFinished(this, result);
        }

        @Override
        public void onProductDetailsQueried(BillingResult result, String productType, List list) {
            BillingListenerDefaults.onProductDetailsQueried(this, result, productType, list);
        }

        @Override
        public void onProductsQueried(BillingResult result, List list) {
            BillingListenerDefaults.onProductsQueried(this, result, list);
        }

        @Override
        public void onDisconnected() {
            BillingListenerDefaults.onDisconnected(this);
        }
        @Override
        public void onAcknowledgeFailed(@NonNull BillingResult pBillingResult, @NonNull String pToken) {
            // No retry on success, on ERROR_NOT_OWNED, when acknowledging is off, or once the
            // counter reaches MAX_ACKNOWLEDGE_RETRIES. With a limit of 3, failures seen at counts
            // 0, 1 and 2 retry and the one at 3 stops, so at most three retries happen between
            // resets. The counter is shared by every token, so failures on different tokens draw
            // on the same budget.
            if (pBillingResult.success ||
                    pBillingResult.responseCode == BillingResult.ResponseCode.ERROR_NOT_OWNED ||
                    !acknowledgeEnabled || getAcknowledgeRetryCount() >= MAX_ACKNOWLEDGE_RETRIES) return;
            // 尝试重新确认
            nextAcknowledgeRetry();
            // Retries through the public method with a null callback, the same call
            // processPurchases makes for the first attempt; the value nextAcknowledgeRetry returns
            // (the count before incrementing) is ignored.
            acknowledgePurchase(pToken);
        }
        @Override
        public void onConsumeFailed(@NonNull BillingResult pBillingResult, @NonNull String pToken) {
            // Same rule as for acknowledging, using consumeEnabled, consumeRetryCount and
            // MAX_CONSUME_RETRIES; a not-owned response is never retried.
            if (pBillingResult.success ||
                    pBillingResult.responseCode == BillingResult.ResponseCode.ERROR_NOT_OWNED ||
                    !consumeEnabled || getConsumeRetryCount() >= MAX_CONSUME_RETRIES) return;
            // 尝试重新消耗
            nextConsumeRetry();
            consumePurchase(pToken);
        }
    }

    // 静态代码块
    static {
        // Created once during class initialization; because the field is final, every static
        // method here talks to this one instance and its listeners.
        billingClient = new BillingClient();
        // 注册默认监听器
        billingClient.addListener(new DefaultBillingListener());
    }

    // 最大消费重试次数和确认重试次数
    private static final int MAX_CONSUME_RETRIES = 3;
    /**
     * These limits count repeat calls after a failure, not total attempts, and apply to everything
     * since the last counter reset.
     */
    private static final int MAX_ACKNOWLEDGE_RETRIES = 3;
    // 默认确认消耗状态
    public static boolean consumeEnabled = false;
    /**
     * Both start false, so the default listener does nothing until a setter or a direct assignment
     * to these public fields turns one on.
     */
    public static boolean acknowledgeEnabled = false;

    // 消费重试次数
    private static int consumeRetryCount = 0;
    /**
     * Shared by all tokens; cleared at the start of each processing pass and by resetRetryCounts.
     */
    private static int acknowledgeRetryCount = 0;

    // 查询所有支付历史
    public static void queryAllPurchaseHistory() {
        // One history query per type returned by BillingClient.getProductTypes(), each with no
        // callback.
        for (String type : BillingClient.getProductTypes()) {
            billingClient.queryPurchaseHistory(type, null);
        }
    }

    // 查询所有支付历史
    public static void queryAllPurchaseHistoryWithListener(@Nullable DataCallback<List<ImageTask>> l) {
        for (String type : BillingClient.getProductTypes()) {
            // The same callback is passed to every per-type query, so this method builds no
            // combined list across types.
            billingClient.queryPurchaseHistory(type, l);
        }
    }

    // 查询支付历史
    public static void queryPurchaseHistory(@ImageSource @NonNull String productType) {
        billingClient.queryPurchaseHistory(productType, null);
    }

    // 查询支付历史
    public static void queryPurchaseHistoryWithListener(@ImageSource @NonNull String productType, @Nullable DataCallback<List<ImageTask>> l) {
        billingClient.queryPurchaseHistory(productType, l);
    }

    // 查询所有商品详情
    public static void queryAllProductDetails() {
        for (String type : BillingClient.getProductTypes()) {
            billingClient.queryProductDetails(type, null);
        }
    }

    // 查询所有商品详情
    public static void queryAllProductDetailsWithListener(@Nullable DataCallback<List<ProductDetails>> l) {
        for (String type : BillingClient.getProductTypes()) {
            billingClient.queryProductDetails(type, l);
        }
    }

    // 查询商品详情
    public static void queryProductDetails(@ImageSource @NonNull String productType) {
        billingClient.queryProductDetails(productType, null);
    }

    // 查询商品详情
    public static void queryProductDetailsWithListener(@ImageSource @NonNull String productType, @Nullable DataCallback<List<ProductDetails>> l) {
        billingClient.queryProductDetails(productType, l);
    }

    // 查询所有支付项目
    public static void queryAllPurchases() {
        for (String type : BillingClient.getProductTypes()) {
            billingClient.queryPurchases(type, null);
        }
    }

    // 查询所有支付项目 监听器
    public static void queryAllPurchasesWithListener(@Nullable DataCallback<List<ImageTask>> l) {
        for (String type : BillingClient.getProductTypes()) {
            billingClient.queryPurchases(type, l);
        }
    }

    // 查询支付项目
    public static void queryPurchases(@ImageSource @NonNull String productType) {
        billingClient.queryPurchases(productType, null);
    }

    // 查询支付项目 监听器
    public static void queryPurchasesWithListener(@ImageSource @NonNull String productType, @Nullable DataCallback<List<ImageTask>> l) {
        billingClient.queryPurchases(productType, l);
    }

    // 查询库存信息
    public static void queryInventory() {
        // Unlike the per-type queries, queryInventory takes no product type.
        billingClient.queryInventory(null);
    }

    // 查询库存信息 监听器
    public static void queryInventoryWithListener(DataCallback<List<PayProductBean>> l) {
        billingClient.queryInventory(l);
    }

    // 查询特定产品库存信息
    public static void queryProductInventory(@ImageSource String productType) {
        billingClient.queryProductInventory(productType, null);
    }

    // 查询特定产品库存信息 监听器
    public static void queryProductInventoryWithListener(@ImageSource String productType, @Nullable DataCallback<List<PayProductBean>> l) {
        billingClient.queryProductInventory(productType, l);
    }

    // 查询产品详情列表
    public static void queryProductDetailsList(@ImageSource String pProductType, List<String> pProductIdList) {
        billingClient.queryProductDetailsList(pProductType, pProductIdList, null);
    }

    // 查询产品详情列表 监听器
    public static void queryProductDetailsListWithListener(@ImageSource String pProductType, List<String> pProductIdList, @Nullable DataCallback<List<PayProductBean>> l) {
        billingClient.queryProductDetailsList(pProductType, pProductIdList, l);
    }

    // 注销支付监听器
    public static void unregisterListener(BillingListener pListener) {
        // Removes only listeners that callers registered; the default listener stays attached.
        billingClient.removeListener(pListener);
    }

    // 清除重试次数
    private static void clearRetryCounts() {
        consumeRetryCount = 0;
        acknowledgeRetryCount = 0;
    }

    // 获取消费重试次数
    public static int getConsumeRetryCount() { return consumeRetryCount; }

    // 获取确认重试次数
    public static int getAcknowledgeRetryCount() { return acknowledgeRetryCount; }

    // 进行下一次消费
    public static int nextConsumeRetry() { return consumeRetryCount++; }

    // 进行下一次确认
    public static int nextAcknowledgeRetry() { return  acknowledgeRetryCount++; }

    // 重置重试次数
    public static void resetRetryCounts() { clearRetryCounts(); }

    // 设置日志可用状态
    public static void setLogEnabled(boolean pValue) {
        // The flag is held by BillingLogger, so it affects all logging through that class, not
        // just this manager's.
        BillingLogger.setEnabled(pValue);
    }

    // 设置确认可用状态
    public static void setAcknowledgeEnabled(boolean pValue) {
        // Only assigns the flag; purchases already reported are not processed again until another
        // change or query callback arrives, e.g. after queryAllPurchases.
        acknowledgeEnabled = pValue;
    }

    // 设置消费可用状态
    public static void setConsumeEnabled(boolean pValue) {
        consumeEnabled = pValue;
    }

    // 确认支付
    public static void acknowledgePurchase(@NonNull String pToken) {
        billingClient.acknowledgePurchase(pToken, null);
    }

    // 确认支付 监听器
    public static void acknowledgePurchaseWithListener(@NonNull String pToken, @Nullable DataCallback<String> l) {
        billingClient.acknowledgePurchase(pToken, l);
    }

    // 注册支付监听器
    public static void registerListener(BillingListener pListener) {
        // Added alongside the default listener, which still does its automatic consume and
        // acknowledge work.
        billingClient.addListener(pListener);
    }

    // 查询商品详情
    public static void queryProductDetailsForRequest(CaptureRequest pCaptureRequest) {
        // An empty product code is only logged: the exception is caught at once, and the request
        // is still passed to purchase.
        if (pCaptureRequest.getProductCode().isEmpty()) {
            try {
                throw new Exception("productCode不能为空");
            } catch (Exception e) {
                e.printStackTrace();
                BillingLogger.error(e.getMessage());
            }
        }
        // Starts a purchase for the given request; no details query is made here.
        billingClient.purchase(pCaptureRequest);
    }

    // 购买商品
    public static void purchaseProducts(@ImageSource @NonNull String productType, @NonNull String... productCodes) {
        // Each code gets its own CaptureRequest and its own purchase call, in the order given; an
        // empty array makes no calls. An empty code is logged the same way as above, and its
        // request is still sent.
        for (String code : productCodes) {
            if (code.isEmpty()) {
                try {
                    throw new Exception("productCode不能为空");
                } catch (Exception e) {
                    e.printStackTrace();
                    BillingLogger.error(e.getMessage());
                }
            }
            // 创建购买请求
            CaptureRequest captureRequest = new CaptureRequest();
            captureRequest.setProductCode(code);
            captureRequest.setProductType(productType);
            billingClient.purchase(captureRequest);
        }
    }

    // 刷新购买状态
    public static void refreshPurchases() {
        billingClient.refreshPurchases();
    }

    // 消费购买
    public static void consumePurchase(@NonNull String pToken) {
        // A null callback leaves failure handling to the listeners, which is how the default
        // listener's retries reach this method.
        billingClient.consumePurchase(pToken, null);
    }

    // 消费购买 监听器
    public static void consumePurchaseWithListener(@NonNull String pToken, @Nullable DataCallback<String> l) {
        billingClient.consumePurchase(pToken, l);
    }

    // 开始连接
    public static void startConnection(Activity pActivity) {
        billingClient.startConnection(pActivity);
    }

    // 检查订阅支持
    public static void checkSubscriptionSupport(Activity pActivity, DataCallback<Boolean> pListener) {
        // Passes the Activity and callback straight to the client; the Boolean answer arrives
        // through the callback, not as a return value.
        billingClient.checkSubscriptionSupport(pActivity, pListener);
    }

    // 处理活动结果
    public static void handleActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Forwards the three values unchanged to the client's onActivityResult.
        billingClient.onActivityResult(requestCode, resultCode, data);
    }

    // 启动记费
    public static void launchBillingFlow(@NonNull Activity pActivity, @NonNull BillingFlowParams pBillingFlowParams) {
        billingClient.launchBillingFlow(pActivity, pBillingFlowParams);
    }

    // 启动记账
    public static void launchBillingFlowForProduct(@NonNull Activity pActivity, @NonNull String pProductId) {
        // Builds params from the product id alone, leaving every other setting at the builder's
        // default.
        BillingFlowParams params = new BillingFlowParams.Builder(pProductId).build();
        billingClient.launchBillingFlow(pActivity, params);
    }
}
