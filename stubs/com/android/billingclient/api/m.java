// Stand-in for Play Billing's SkuDetailsParams (short name m).
package com.android.billingclient.api;

import java.util.List;

public class m {
    final List<String> skus;

    private m(List<String> skus) {
        this.skus = skus;
    }

    /** newBuilder */
    public static a c() {
        return new a();
    }

    public static class a {
        private List<String> skus;

        /** setSkusList */
        public a b(List<String> skus) {
            this.skus = skus;
            return this;
        }

        /** setType */
        public a c(String type) {
            // The type is ignored here; Play Billing keeps it in the params.
            return this;
        }

        /** build */
        public m a() {
            return new m(skus);
        }
    }
}
