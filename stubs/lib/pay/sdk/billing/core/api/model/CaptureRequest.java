// Stand-in for the unserved store billing SDK: one product of a purchase, or a purchase request.
package lib.pay.sdk.billing.core.api.model;

public class CaptureRequest {

    private String productCode;
    private String productType;

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    // One-time ("inapp") products are consumed; subscriptions are acknowledged.
    public boolean isConsumable() {
        return "inapp".equals(productType);
    }
}
