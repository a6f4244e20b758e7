// Stand-in for the unserved store billing SDK: receives the result of one billing call and its data.
package lib.pay.sdk.billing.core.api.callback;

import lib.pay.sdk.billing.core.api.model.BillingResult;

public interface DataCallback<T> {
    void onResult(BillingResult result, T data);
}
