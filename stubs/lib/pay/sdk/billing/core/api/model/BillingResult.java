// Stand-in for the unserved store billing SDK: the outcome of a billing call (code, message and
// whether it succeeded or came from a query).
package lib.pay.sdk.billing.core.api.model;

public class BillingResult {

    public static final class ResponseCode {
        public static final int OK = 0;
        public static final int ERROR_NOT_PURCHASED = 1;
        public static final int ERROR_NOT_OWNED = 8;
    }

    public boolean success;
    public boolean fromQuery;
    public int responseCode;
    public String message;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private int code;
        private String message;

        public Builder setCode(int code) {
            this.code = code;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public BillingResult build() {
            BillingResult result = new BillingResult();
            result.responseCode = code;
            result.message = message;
            result.success = code == ResponseCode.OK;
            return result;
        }
    }
}
