/*
 * Handles Google sign-in for the JS event "GoogleLoginResult" and checks whether the Play Store is
 * installed. init stores the activity and builds the sign-in client with WEB_CLIENT_ID. toLogin
 * starts the intent from the client's r() under RC_SIGN_IN. The result comes back through
 * onActivityResult, which sends the account's p(), t() and m(), or a failure pair. init must run
 * before toLogin, which uses the client it creates.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.utils.Logger;

import java.util.List;

public class GoogleHelper {
    private static final String GooglePlayStorePackageNameNew = "com.android.vending";
    private static Activity mainActiviy;
    /**
     * Request code that ties toLogin to onActivityResult, and results with any other code are
     * ignored there.
     */
    private static int RC_SIGN_IN = 354813244;
    private static GoogleSignInClient mGoogleSignInClient;
    private static String WEB_CLIENT_ID = "YOUR_WEB_CLIENT_ID.apps.googleusercontent.com";
    private static String LOGIN_CALLBACK_EVENT = "GoogleLoginResult";

    /**
     * Returns true before init has stored an activity, so callers such as
     * BillingHelper.initBilling report no error then. Otherwise it scans installed packages for
     * "com.android.vending", and MATCH_UNINSTALLED_PACKAGES also lists packages that were
     * uninstalled but kept their data.
     */
    public static Boolean checkGooglePlay() {
        if (mainActiviy == null) {
            return true;
        }
        final List<PackageInfo> applications = mainActiviy.getApplication().getPackageManager().getInstalledPackages(PackageManager.MATCH_UNINSTALLED_PACKAGES);
        for (int i = 0; i < applications.size(); i++) {
            PackageInfo packageInfo = applications.get(i);
            if (packageInfo.packageName.equals(GooglePlayStorePackageNameNew)) {
                DLog.log("GooglePlay finded");
                return true;
            }
        }
        DLog.log("GooglePlay not found!!!!");
        return false;
    }

    static void init(Activity activity) {
        mainActiviy = activity;

        GoogleSignInOptions.Builder gsoBuilder = new GoogleSignInOptions.Builder(GoogleSignInOptions.l);
        gsoBuilder.d(WEB_CLIENT_ID);
        gsoBuilder.c();
        gsoBuilder.b();
        GoogleSignInOptions gso = gsoBuilder.a();
        mGoogleSignInClient = GoogleSignIn.a(activity, gso);
        GoogleSignInAccount account = GoogleSignIn.c(mainActiviy);
        if (account != null) {
            // Already signed in.
            mGoogleSignInClient.t();
        }
    }

    static void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RC_SIGN_IN) {
            Task<GoogleSignInAccount> task = GoogleSignIn.d(data);
            try {
                // getResult throws the task's ApiException on failure. On success the account's
                // p(), t() and m() go to JS, and then mGoogleSignInClient.t() is called.
                GoogleSignInAccount account = task.getResult(ApiException.class);
                DLog.log("account get");
                DLog.log("Email " + account.m());
                DLog.log("ID " + account.p());
                JsInterface.callJsEvent(LOGIN_CALLBACK_EVENT, new String[]{account.p(), account.t(), account.m()});
                mGoogleSignInClient.t();
            } catch (ApiException e) {
                DLog.log("Google signInResult:failed code=" + e.c());
                // Code 12501 from e.c() is sent as "cancel", and any other code sends two empty
                // strings.
                if (e.c() == 12501) {
                    JsInterface.callJsEvent(LOGIN_CALLBACK_EVENT, new String[]{"cancel", ""});
                } else {
                    JsInterface.callJsEvent(LOGIN_CALLBACK_EVENT, new String[]{"", ""});
                }
            }
        }
    }

    static void toLogin() {
        Intent signInIntent = mGoogleSignInClient.r();
        safedk_Activity_startActivityForResult_206f42f0b65887e835d87ee52d14d221(mainActiviy, signInIntent, RC_SIGN_IN);
    }

    /**
     * Logs the call, then does nothing for a null intent, so no result and no JS event follow.
     * Otherwise it passes the intent and "org.coco2dx" to BrandSafetyUtils.detectAdClick before
     * starting the intent with the given request code.
     */
    public static void safedk_Activity_startActivityForResult_206f42f0b65887e835d87ee52d14d221(Activity activity, Intent intent,
            int requestCode) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null) {
            return;
        }
        BrandSafetyUtils.detectAdClick(intent, "org.coco2dx");
        activity.startActivityForResult(intent, requestCode);
    }
}
