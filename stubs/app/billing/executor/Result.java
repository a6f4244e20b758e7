// Stand-in for the unserved store billing SDK: a query's result and the purchases it returned.
package app.billing.executor;

import java.util.List;

import lib.pay.sdk.billing.core.api.model.BillingResult;
import lib.pay.sdk.billing.core.api.model.ImageTask;

public final class Result {

    private final BillingResult response;
    private final List<ImageTask> payload;

    public Result(BillingResult response, List<ImageTask> payload) {
        this.response = response;
        this.payload = payload;
    }

    public BillingResult response() {
        return response;
    }

    public List<ImageTask> payload() {
        return payload;
    }
}
