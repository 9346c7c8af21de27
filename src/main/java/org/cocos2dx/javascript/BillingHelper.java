/*
 * Drives in-app billing entirely through static state. initBilling builds one client with
 * purchasesUpdatedListener and calls connect. A zero connection result leads to initSkuList, which
 * passes the comma-separated ids to billingClient.e, stores the returned list in skuList, then
 * runs initComplete to hand purchasesResponseListener to the client. Failed connections and failed
 * list queries are retried every 30 seconds on one Timer. toCharge picks a stored entry by key and
 * passes it with AppActivity.instance to billingClient.b. Items arriving through either listener
 * are reported to JS by afterCharge as a "charge_check_googleplay" event.
 */
package org.cocos2dx.javascript;

import com.android.billingclient.api.c;
import com.android.billingclient.api.d_2;
import com.android.billingclient.api.e_2;
import com.android.billingclient.api.f_2;
import com.android.billingclient.api.g_2;
import com.android.billingclient.api.h_2;
import com.android.billingclient.api.j;
import com.android.billingclient.api.k;
import com.android.billingclient.api.l;
import com.android.billingclient.api.m;
import com.android.billingclient.api.n;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class BillingHelper {

    /**
     * Registered on the builder in initBilling. If a() is 0 and the list is non-null, every item
     * goes to afterCharge, and if a() is 1 it is only logged as cancelled. Anything else is logged
     * with its code, including 0 with a null list, which logs "Purchases response error: 0".
     */
    private static k purchasesUpdatedListener = new k() {
        @Override
        public void a(e_2 billingResult, List<h_2> purchases) {
            if (billingResult.a() == 0 && purchases != null) {
                for (h_2 purchase : purchases) {
                    afterCharge(purchase);
                }
            } else if (billingResult.a() == 1) {
                DLog.log("Purchases CANCELED");
            } else {
                DLog.log("Purchases response error: " + billingResult.a());
            }
        }
    };
    /**
     * Handles results the same way, but it is passed on every initComplete, which runs after
     * initBilling, onResume and the list load. So the same item can reach afterCharge and JS many
     * times.
     */
    private static j purchasesResponseListener = new j() {
        @Override
        public void a(e_2 billingResult, List<h_2> purchases) {
            if (billingResult.a() == 0 && purchases != null) {
                for (h_2 purchase : purchases) {
                    afterCharge(purchase);
                }
            } else if (billingResult.a() == 1) {
                DLog.log("Purchases CANCELED");
            } else {
                DLog.log("Purchases response error: " + billingResult.a());
            }
        }
    };
    private static int chargeStatus = 0;
    /**
     * One Timer serves both the connect and the initSkuList retries, and its tasks run on the
     * Timer's own background thread, not the UI thread.
     */
    private static Timer reconnectTimer = new Timer();
    private static long RECONNECT_INTERNAL = 30000;   // 30 seconds
    /**
     * Stays null until the first initBilling, and once set, later initBilling calls only run
     * initComplete.
     */
    private static com.android.billingclient.api.a billingClient = null;
    private static String chargeKey = null;
    private static Map<String, h_2> purchaseCacheMap = new HashMap<>();
    /**
     * Kept from the first initBilling call only; later arguments are ignored because billingClient
     * is already set.
     */
    private static String skuKeyString;
    private static l curSku;
    private static List<l> skuList;

    /**
     * The retry task calls this again after every disconnect, so a reconnect is tried every 30
     * seconds for as long as the connection keeps dropping. A non-zero setup code is reported as
     * error_id 'google_<code>' (code 3 gives 'google_3') and is not retried.
     */
    private static void connect() {
        billingClient.f(new c() {
            @Override
            public void a(e_2 billingResult) {
                DLog.log("initBilling response" + billingResult.a());
                if (billingResult.a() == 0) {
                    initSkuList();
                } else {
                    DLog.log("Google connect error: " + billingResult.a());
                    JsInterface.logEvent("error_report", "{'other':'google_init','error_id':'google_" + billingResult.a() + "'}");
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                DLog.log("initBilling ServiceDisconnected");
                reconnectTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        connect();
                    }
                }, RECONNECT_INTERNAL);
            }
        });
    }

    private static void initComplete() {
        billingClient.d("inapp", purchasesResponseListener);
    }

    public static void initBilling(String skuKeyString) {
        if (billingClient != null) {
            initComplete();
        } else {
            DLog.log("initBilling");
            BillingHelper.skuKeyString = skuKeyString;

            // Needs AppActivity.instance to exist, so initBilling must run after that activity is
            // created.
            com.android.billingclient.api.a.a_2 builder = com.android.billingclient.api.a.c(AppActivity.instance);
            builder.c(purchasesUpdatedListener);
            builder.b();
            billingClient = builder.a();
            connect();

            // Runs right after connect starts. checkGooglePlay returns true while
            // GoogleHelper.init has not yet run, so no error is sent in that case.
            if (!GoogleHelper.checkGooglePlay()) {
                JsInterface.callJsEvent("native_error", new String[]{"GOOGLEPLAY_NOT_FOUND"});
            }
        }
    }

    /**
     * Has no effect before initBilling; after it, each resume hands purchasesResponseListener to
     * the client again.
     */
    public static void onResume() {
        if (billingClient != null) {
            initComplete();
        }
    }

    private static void initSkuList() {
        // A reconnect after the list was loaded skips the query and goes straight to initComplete.
        if (BillingHelper.skuList != null) {
            initComplete();
            return;
        }

        DLog.log("initSkuList " + skuKeyString);

        List<String> skuIds = new ArrayList<>();
        // The ids are split on commas with no trimming, so "a, b" yields "a" and " b".
        String[] keys = skuKeyString.split(",");
        for (int i = 0; i < keys.length; i++) {
            skuIds.add(keys[i]);
        }

        m.a builder = m.c();
        builder.b(skuIds);
        builder.c("inapp");
        billingClient.e(builder.a(), new n() {
            @Override
            public void a(e_2 billingResult, List<l> skuDetailsList) {
                // Process the result.
                if (billingResult.a() == 0) {
                    // From here on toCharge and getPriceString use this list. It is never
                    // reloaded, because later calls return early above.
                    BillingHelper.skuList = skuDetailsList;
                    DLog.log("initSkuList SUCCESS " + skuDetailsList.size());
                    for (l skuDetails : BillingHelper.skuList) {
                        DLog.log("id: " + skuDetails.d());
                        DLog.log("money" + skuDetails.c() + " " + skuDetails.b());
                    }
                    initComplete();
                } else {
                    DLog.log("initSkuList Error " + billingResult.a());
                    JsInterface.logEvent("error_report", "{'other':'google_goodslist','error_id':'google_" + billingResult.a() + "'}");
                    // Failed queries retry every 30 seconds with no limit.
                    reconnectTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            initSkuList();
                        }
                    }, RECONNECT_INTERNAL);
                }
            }
        });
    }

    private static void afterCharge(h_2 purchase) {
        // The event carries the first product, the orderId, c() as text and d(), in that order.
        ArrayList<String> products = purchase.f();
        String orderId = purchase.a();
        String product = products.get(0);

        DLog.log("Purchase state: " + purchase.c());

        if (purchase.c() == 1) {
            // Only entries whose c() is 1 are cached, keyed by orderId.
            purchaseCacheMap.put(orderId, purchase);
            JsInterface.callJsEvent("charge_check_googleplay",
                    new String[]{product, orderId, purchase.c() + "", purchase.d()});
        } else {
            JsInterface.callJsEvent("charge_check_googleplay",
                    new String[]{product, orderId, purchase.c() + "", purchase.d()});
        }
    }

    private static void onCheckComplete(String code, String orderId) {
        DLog.log("onCheck response: " + code);
        if (code == null) {
            h_2 purchase = purchaseCacheMap.get(orderId);
            if (purchase == null) {
                DLog.log("onCheck orderId cannot find purchase: " + orderId);
                return;
            }
            f_2.a builder = f_2.b();
            builder.b(purchase.d());

            f_2 consumeParams = builder.a();

            g_2 listener = new g_2() {

                @Override

                public void a(e_2 billingResult, String str) {

                    if (billingResult.a() == 0) {
                        DLog.log("consumeAsync resut: " + billingResult.a());
                    } else {
                        JsInterface.logEvent("error_report", "{'other':'google_consume','error_id':'google_" + billingResult.a() + "'}");
                    }
                }
            };

            billingClient.a(consumeParams, listener);
            curSku = null;
            chargeKey = null;
            chargeStatus = 0;
            purchaseCacheMap.remove(orderId);
        }
    }

    /**
     * Each stored entry adds d(), c() and b(), each followed by '|'. Two entries give
     * "d1|c1|b1|d2|c2|b2|", ending in a separator, and before the list loads the result is empty.
     */
    public static String getPriceString() {
        StringBuilder sb = new StringBuilder();
        if (skuList != null) {
            for (l skuDets : skuList) {
                sb.append(skuDets.d());
                sb.append('|');
                sb.append(skuDets.c());
                sb.append('|');
                sb.append(skuDets.b());
                sb.append('|');
            }
        }
        return sb.toString();
    }

    public static void toCharge(String key) {
        DLog.log("to charge: " + key);

        // If the list has not loaded, JS gets "native_error" with "BILLING_NOT_INIT" and no flow
        // starts.
        if (skuList == null || skuList.size() == 0) {
            JsInterface.callJsEvent("native_error", new String[]{"BILLING_NOT_INIT"});
            return;
        }
        chargeKey = key;

        curSku = null;
        for (l skuDetails : skuList) {
            // Exact, case-sensitive match on d(), and the first matching entry wins.
            if (skuDetails.d().equals(key)) {
                curSku = skuDetails;
                break;
            }
        }

        // An unknown key is only logged, so JS receives no event, though chargeKey still holds the
        // key.
        if (curSku == null) {
            DLog.log("can not find SkuDetail by key: " + key);
            return;
        }

        chargeStatus = 1;
        d_2.a builder = d_2.b();
        builder.b(curSku);
        d_2 flowParams = builder.a();
        int responseCode = billingClient.b(AppActivity.instance, flowParams).a();
        // A non-zero code is logged and reported to JS as error_report with 'google_startbilling'
        // and the code.
        if (responseCode != 0) {
            DLog.log("launchBillingFlow Error: " + responseCode);
            JsInterface.logEvent("error_report", "{'other':'google_startbilling','error_id':'google_" + responseCode + "'}");
        }
    }
}
