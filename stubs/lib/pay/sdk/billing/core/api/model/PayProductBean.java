// Stand-in for the unserved store billing SDK: one inventory item, and the PayProduct row built
// from it by the pay screen.
package lib.pay.sdk.billing.core.api.model;

public class PayProductBean {

    private final String productId;
    private final String name;
    private final String title;
    private final String description;
    private final String type;
    private final String formattedPrice;
    private final String price;
    private final String offerToken;
    private final int trialDays;

    public PayProductBean(String productId, String name, String title, String description, String type,
                          String formattedPrice, String price, String offerToken, int trialDays) {
        this.productId = productId;
        this.name = name;
        this.title = title;
        this.description = description;
        this.type = type;
        this.formattedPrice = formattedPrice;
        this.price = price;
        this.offerToken = offerToken;
        this.trialDays = trialDays;
    }

    public String getProductId() { return productId; }

    public String getName() { return name; }

    public String getTitle() { return title; }

    public String getDescription() { return description; }

    public String getType() { return type; }

    public String getFormattedPrice() { return formattedPrice; }

    public String getPrice() { return price; }

    public String getOfferToken() { return offerToken; }

    public int getTrialDays() { return trialDays; }

    /**
     * The pay screen's row. It keeps the six values the screen copies; the store's offer token names
     * the product to buy, and the formatted price is the price shown and sent.
     */
    public static class PayProduct {
        private String name;
        private String title;
        private String description;
        private String type;
        private String formattedPrice;
        private String offerToken;
        private int trialDays;

        public String getProductId() { return offerToken; }

        public String getName() { return name; }

        public void setName(String name) { this.name = name; }

        public void setTitle(String title) { this.title = title; }

        public void setDescription(String description) { this.description = description; }

        public void setType(String type) { this.type = type; }

        public void setFormattedPrice(String formattedPrice) { this.formattedPrice = formattedPrice; }

        public String getPrice() { return formattedPrice; }

        public void setOfferToken(String offerToken) { this.offerToken = offerToken; }

        public int getTrialDays() { return trialDays; }
    }
}
