// Stand-in for the unserved store billing SDK: the default (empty) bodies of BillingListener's
// optional callbacks.
package lib.pay.sdk.billing.core.api.callback;

import java.util.List;

import lib.pay.sdk.billing.core.api.model.BillingResult;

public final class BillingListenerDefaults {

    private BillingListenerDefaults() {}

    public static void onSetupFinished(BillingListener listener, BillingResult result) {}

    public static void onProductDetailsQueried(BillingListener listener, BillingResult result, String productType, List details) {}

    public static void onProductsQueried(BillingListener listener, BillingResult result, List products) {}

    public static void onDisconnected(BillingListener listener) {}
}
