// Stand-in for Play Billing's SkuDetailsResponseListener (short name n).
package com.android.billingclient.api;

import java.util.List;

public interface n {
    /** onSkuDetailsResponse */
    void a(e_2 billingResult, List<l> skuDetailsList);
}
