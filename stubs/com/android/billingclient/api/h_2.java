// Stand-in for Play Billing's Purchase (short name h_2).
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.Collections;

public class h_2 {
    private final String product;
    private final String orderId;
    private final int state;
    private final String token;

    /**
     * Takes fields directly; Play Billing's Purchase is built from order JSON and a signature.
     */
    public h_2(String product, String orderId, int state, String token) {
        this.product = product;
        this.orderId = orderId;
        this.state = state;
        this.token = token;
    }

    /** getProducts */
    public ArrayList<String> f() {
        return new ArrayList<>(Collections.singletonList(product));
    }

    /** getOrderId */
    public String a() {
        return orderId;
    }

    /** getPurchaseState: 1 purchased, 2 pending */
    public int c() {
        return state;
    }

    /** getPurchaseToken */
    public String d() {
        return token;
    }
}
