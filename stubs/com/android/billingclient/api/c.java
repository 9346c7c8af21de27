// Stand-in for Play Billing's BillingClientStateListener (short name c).
package com.android.billingclient.api;

public interface c {
    /** onBillingSetupFinished */
    void a(e_2 billingResult);

    void onBillingServiceDisconnected();
}
