// Stand-in for Play Billing's BillingFlowParams (short name d_2).
package com.android.billingclient.api;

public class d_2 {
    final l sku;

    private d_2(l sku) {
        this.sku = sku;
    }

    /** newBuilder */
    public static a b() {
        return new a();
    }

    public static class a {
        private l sku;

        /** setSkuDetails */
        public a b(l sku) {
            this.sku = sku;
            return this;
        }

        /** build */
        public d_2 a() {
            return new d_2(sku);
        }
    }
}
