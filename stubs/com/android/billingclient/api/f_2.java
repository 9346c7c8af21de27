// Stand-in for Play Billing's ConsumeParams (short name f_2).
package com.android.billingclient.api;

public class f_2 {
    final String token;

    private f_2(String token) {
        this.token = token;
    }

    /** newBuilder */
    public static a b() {
        return new a();
    }

    public static class a {
        private String token;

        /** setPurchaseToken */
        public a b(String token) {
            this.token = token;
            return this;
        }

        /** build */
        public f_2 a() {
            return new f_2(token);
        }
    }
}
