// Stand-in for Play Billing's PurchasesUpdatedListener (short name k).
package com.android.billingclient.api;

import java.util.List;

public interface k {
    /** onPurchasesUpdated */
    void a(e_2 billingResult, List<h_2> purchases);
}
