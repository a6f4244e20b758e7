// Stand-in for the unserved store billing SDK: the events a registered billing listener receives.
package lib.pay.sdk.billing.core.api.callback;

import java.util.List;

import lib.pay.sdk.billing.core.api.model.BillingResult;
import lib.pay.sdk.billing.core.api.model.ImageTask;
import lib.pay.sdk.billing.core.api.model.PayProductBean;
import lib.pay.sdk.billing.core.api.model.ProductDetails;

public interface BillingListener {

    void onPurchasesChanged(BillingResult result, String productType, List<ImageTask> purchases);

    void onPurchasesQueried(BillingResult result, List<ImageTask> purchases);

    void onSetupFinished(BillingResult result);

    void onProductDetailsQueried(BillingResult result, String productType, List<ProductDetails> details);

    void onProductsQueried(BillingResult result, List<PayProductBean> products);

    void onDisconnected();

    void onAcknowledgeFailed(BillingResult result, String token);

    void onConsumeFailed(BillingResult result, String token);
}
