// Stand-in for Play Billing's SkuDetails (short name l).
package com.android.billingclient.api;

public class l {
    private final String sku;
    private final String price;
    private final String currency;

    /**
     * Unlike Play Billing, which parses a JSON string, this takes three fields directly.
     */
    public l(String sku, String price, String currency) {
        this.sku = sku;
        this.price = price;
        this.currency = currency;
    }

    /** getPriceCurrencyCode */
    public String b() {
        return currency;
    }

    /** getPrice */
    public String c() {
        return price;
    }

    /** getSku */
    public String d() {
        return sku;
    }
}
