// Stand-in for the unserved store billing SDK: the store's details of one product.
package lib.pay.sdk.billing.core.api.model;

public class ProductDetails {

    private final String productId;
    private final String productType;

    public ProductDetails(String productId, String productType) {
        this.productId = productId;
        this.productType = productType;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductType() {
        return productType;
    }
}
