// Stand-in for Play Billing's PurchasesResponseListener (short name j).
package com.android.billingclient.api;

import java.util.List;

public interface j {
    /** onQueryPurchasesResponse */
    void a(e_2 billingResult, List<h_2> purchases);
}
