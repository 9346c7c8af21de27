/*
 * Drives BillingHelper through the billing client class a, whose static product and purchase lists
 * and SKU query response code each test sets, and reads the results from the logs: evalString for
 * what reaches JS, DLog for diagnostics and FirebaseAnalytics for error events. BillingHelper
 * keeps its state in private static fields that outlive a test, so start clears them by reflection
 * before each one.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;

import com.android.billingclient.api.a;
import com.android.billingclient.api.h_2;
import com.android.billingclient.api.l;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Timer;

@RunWith(RobolectricTestRunner.class)
public class BillingHelperTest {
    private ActivityController<AppActivity> controller;

    @Before
    public void start() throws Exception {
        set("billingClient", null);
        set("skuList", null);
        a.products.clear();
        a.purchases.clear();
        a.skuQueryResponse = 0;
        controller = Robolectric.buildActivity(AppActivity.class).setup();
    }

    /**
     * Swaps a private static field of BillingHelper and returns its old value, which lets the
     * caller dispose of what it replaced.
     */
    private static Object set(String name, Object value) throws Exception {
        Field field = BillingHelper.class.getDeclaredField(name);
        field.setAccessible(true);
        Object old = field.get(null);
        field.set(null, value);
        return old;
    }

    /**
     * Class a answers a connection with OK only when this package is installed, and with code 3
     * otherwise.
     */
    private static void installPlayStore() {
        PackageInfo playStore = new PackageInfo();
        playStore.packageName = "com.android.vending";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(playStore);
    }

    @Test
    public void paidPurchaseReachesJsAndIsConsumed() throws Exception {
        installPlayStore();
        a.products.add(new l("gems_100", "$0.99", "USD"));
        a.products.add(new l("gems_500", "$4.99", "USD"));
        BillingHelper.initBilling("gems_100,gems_500");
        // One id|price|currency| group per SKU in list order, each ended by a bar, so two SKUs
        // give six fields and a trailing bar.
        assertEquals("gems_100|$0.99|USD|gems_500|$4.99|USD|", BillingHelper.getPriceString());

        // With no purchase for the SKU the flow ends as USER_CANCELED, which is only logged, so
        // nothing reaches JS.
        BillingHelper.toCharge("gems_100");
        assertTrue(Logs.of("DLog").contains("Purchases CANCELED"));
        assertTrue(Logs.of("evalString").isEmpty());

        // State 1 marks the purchase as paid.
        a.purchases.add(new h_2("gems_100", "GPA.1", 1, "token1"));
        BillingHelper.toCharge("gems_100");
        String charged = "globalThis.EventsMgr.emit(\"charge_check_googleplay\",\"gems_100\",\"GPA.1\",\"1\",\"token1\")";
        assertEquals(charged, Logs.lastJs());
        // Resuming queries purchases again and, since GPA.1 is still unconsumed, sends the same
        // charge event a second time.
        controller.pause().resume();
        assertEquals(2, Logs.of("evalString").size());

        Method onCheckComplete = BillingHelper.class.getDeclaredMethod("onCheckComplete", String.class, String.class);
        onCheckComplete.setAccessible(true);
        // Calling the private onCheckComplete with null and the order id consumes the purchase,
        // which removes it from a's list by its token.
        onCheckComplete.invoke(null, null, "GPA.1");
        assertTrue(a.purchases.isEmpty());
        // With nothing left to report, this resume adds no JS message and the count stays 2.
        controller.pause().resume();
        assertEquals(2, Logs.of("evalString").size());
    }

    @Test
    public void billingErrorsReachJs() throws Exception {
        // Before initBilling there is no client, so charging reports BILLING_NOT_INIT.
        BillingHelper.toCharge("gems_100");
        assertEquals("globalThis.EventsMgr.emit(\"native_error\",\"BILLING_NOT_INIT\")", Logs.lastJs());

        BillingHelper.initBilling("gems_100");
        // Without the Play Store the connection answers 3, which reaches JS as
        // GOOGLEPLAY_NOT_FOUND and analytics as error_id google_3.
        assertEquals("globalThis.EventsMgr.emit(\"native_error\",\"GOOGLEPLAY_NOT_FOUND\")", Logs.lastJs());
        assertTrue(Logs.of("FirebaseAnalytics").get(0).contains("error_id=google_3:String"));

        set("billingClient", null);
        // From here on the connection answers OK.
        installPlayStore();
        a.products.add(new l("gems_100", "$0.99", "USD"));
        BillingHelper.initBilling("gems_100");
        // An id that the SKU query did not return is only logged; the evalString count stays at
        // the two errors above.
        BillingHelper.toCharge("gems_999");
        assertTrue(Logs.of("DLog").contains("can not find SkuDetail by key: gems_999"));
        assertEquals(2, Logs.of("evalString").size());

        set("billingClient", null);
        set("skuList", null);
        a.skuQueryResponse = 6;
        // This failed query leaves reconnectTimer scheduled; the next line swaps in a fresh Timer
        // and cancels the returned one so its task cannot run after the test.
        BillingHelper.initBilling("gems_100");
        ((Timer) set("reconnectTimer", new Timer())).cancel();
        // Response code 6 reaches analytics as google_6, and nothing new reaches JS.
        assertTrue(Logs.of("FirebaseAnalytics").get(1).contains("error_id=google_6:String"));
        assertEquals(2, Logs.of("evalString").size());
    }
}
