// Stand-in for the unserved store billing SDK: one purchase (its token, state and products).
package lib.pay.sdk.billing.core.api.model;

import java.util.Collections;
import java.util.List;

public class ImageTask {

    private final String purchaseToken;
    private final boolean purchased;
    private final boolean acknowledged;
    private final List<CaptureRequest> products;

    public ImageTask(String purchaseToken, boolean purchased, boolean acknowledged, List<CaptureRequest> products) {
        this.purchaseToken = purchaseToken;
        this.purchased = purchased;
        this.acknowledged = acknowledged;
        this.products = Collections.unmodifiableList(products);
    }

    public boolean isPurchased() {
        return purchased;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public List<CaptureRequest> getProducts() {
        return products;
    }
}
