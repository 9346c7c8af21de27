// Stand-in for Play Billing's BillingResult (short name e_2).
package com.android.billingclient.api;

public class e_2 {
    private final int responseCode;

    e_2(int responseCode) {
        this.responseCode = responseCode;
    }

    /** getResponseCode */
    public int a() {
        return responseCode;
    }
}
