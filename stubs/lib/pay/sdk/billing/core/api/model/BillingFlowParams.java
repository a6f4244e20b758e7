// Stand-in for the unserved store billing SDK: the parameters of one purchase flow.
package lib.pay.sdk.billing.core.api.model;

public class BillingFlowParams {

    public final String productId;
    public String price;

    private BillingFlowParams(String productId) {
        this.productId = productId;
    }

    public static final class Builder {
        private final String productId;

        public Builder(String productId) {
            this.productId = productId;
        }

        public BillingFlowParams build() {
            return new BillingFlowParams(productId);
        }
    }
}
