// Stand-in for the Play Billing client (short name a). The store holds no products and no purchases,
// so every purchase flow ends unpaid (USER_CANCELED), until a test's own call adds to products or
// purchases. Connecting needs the Play Store package (com.android.vending) installed.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class a {
    public static final List<l> products = new ArrayList<>();
    public static final List<h_2> purchases = new ArrayList<>();
    /** The response code that the store gives to SKU queries. */
    public static int skuQueryResponse = 0;

    private final Context context;
    private final k listener;

    private a(Context context, k listener) {
        this.context = context;
        this.listener = listener;
    }

    /** newBuilder */
    public static a_2 c(Context context) {
        return new a_2(context);
    }

    public static class a_2 {
        private final Context context;
        private k listener;

        a_2(Context context) {
            this.context = context;
        }

        /** setListener */
        public a_2 c(k listener) {
            this.listener = listener;
            return this;
        }

        /** enablePendingPurchases */
        public a_2 b() {
            return this;
        }

        /** build */
        public a a() {
            return new a(context, listener);
        }
    }

    /** startConnection: OK (0), or BILLING_UNAVAILABLE (3) without the Play Store. */
    public void f(c stateListener) {
        boolean playStore = true;
        try {
            context.getPackageManager().getPackageInfo("com.android.vending", 0);
        } catch (Exception e) {
            playStore = false;
        }
        // Answers at once on the calling thread, unlike Play Billing's startConnection, which
        // reports setup asynchronously.
        stateListener.a(new e_2(playStore ? 0 : 3));
    }

    /** querySkuDetailsAsync */
    public void e(m params, n responseListener) {
        List<l> found = new ArrayList<>();
        for (l product : products) {
            if (params.skus.contains(product.d())) {
                found.add(product);
            }
        }
        responseListener.a(new e_2(skuQueryResponse), found);
    }

    /** queryPurchasesAsync */
    public void d(String type, j responseListener) {
        // The type argument is ignored here, while Play Billing returns only purchases of the
        // requested product type.
        responseListener.a(new e_2(0), new ArrayList<>(purchases));
    }

    /** launchBillingFlow: the flow ends with the paid purchases of the SKU, or USER_CANCELED (1). */
    public e_2 b(Activity activity, d_2 params) {
        List<h_2> paid = new ArrayList<>();
        for (h_2 purchase : purchases) {
            if (purchase.f().contains(params.sku.d())) {
                paid.add(purchase);
            }
        }
        // Calls the purchases listener at once, unlike Play Billing, which first shows the Play
        // Store purchase screen.
        listener.a(new e_2(paid.isEmpty() ? 1 : 0), paid.isEmpty() ? null : paid);
        return new e_2(0);
    }

    /** consumeAsync: OK (0), or ITEM_NOT_OWNED (8) when no purchase has the token. */
    public void a(f_2 params, g_2 responseListener) {
        boolean owned = false;
        for (h_2 purchase : new ArrayList<>(purchases)) {
            if (purchase.d().equals(params.token)) {
                owned = purchases.remove(purchase);
            }
        }
        responseListener.a(new e_2(owned ? 0 : 8), params.token);
    }
}
