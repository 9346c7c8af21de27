// Stand-in for Play Billing's ConsumeResponseListener (short name g_2).
package com.android.billingclient.api;

public interface g_2 {
    /** onConsumeResponse */
    void a(e_2 billingResult, String purchaseToken);
}
