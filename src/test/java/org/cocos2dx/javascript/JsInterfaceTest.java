/*
 * Checks JsInterface's bridges on a created AppActivity: rewarded ads and their failures,
 * analytics events with typed parameters, exception reports, the push token, the version name and
 * the quoting of messages sent to JS. Each result is read from the logs: evalString for JS,
 * FirebaseAnalytics and f.a.a.a for the two analytics outputs.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class JsInterfaceTest {
    /**
     * Flag 1 is the rewarded answer; the guard makes the call do nothing when the JS side has no
     * JavaToJs function.
     */
    private static final String REWARDED = "if(globalThis.JavaToJs){globalThis.JavaToJs(({\"FUNCNAME\":\"JavaToJs\",\"flag\":\"1\"}));}";
    /**
     * The flag is the only quoted 1 in the text, so the replace turns just that into -1.
     */
    private static final String NO_REWARD = REWARDED.replace("\"1\"", "\"-1\"");
    private AppActivity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    @Test
    public void rewardedVideoReachesJs() {
        assertTrue(JsInterface.hasAd());
        JsInterface.showVedioAd();
        // Right after setup an ad is loaded, so showing it ends in flag 1.
        assertEquals(REWARDED, Logs.lastJs());
    }

    @Test
    public void adFailuresGiveMinusOneAndRetryWithBackOff() {
        MaxError error = new MaxError() {
            public int getCode() {
                return 204;
            }

            public String getMessage() {
                return "No fill";
            }

            public String getAdLoadFailureInfo() {
                return "none";
            }
        };
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        JsInterface.showVedioAd();
        // Shown again before the main looper runs, the second call reports no reward.
        JsInterface.showVedioAd();
        assertEquals(NO_REWARD, Logs.lastJs());
        looper.idle();
        // A display failure also answers -1, the third message to JS.
        AppLovinManager.getInstance().onAdDisplayFailed(new MaxAd(), error);
        assertEquals(3, Logs.of("evalString").size());
        assertEquals(NO_REWARD, Logs.lastJs());

        looper.idle();
        AppLovinManager.getInstance().onAdLoadFailed("unit", error);
        // The first load failure retries 2000 ms later on the main looper.
        assertEquals(2000, looper.getNextScheduledTaskTime().toMillis() - SystemClock.uptimeMillis());
        looper.idleFor(Duration.ofSeconds(2));
        BaseAdManager.tryloadAdTimes = 6;
        AppLovinManager.getInstance().onAdLoadFailed("unit", error);
        // With tryloadAdTimes set to 6 the next failure waits 64000 ms, so the retry delay grows
        // in powers of two seconds.
        assertEquals(64000, looper.getNextScheduledTaskTime().toMillis() - SystemClock.uptimeMillis());
    }

    @Test
    public void eventsReachAnalyticsTyped() {
        JsInterface.logEvent("level_end", "{\"level\":\"3\",\"score\":\"2.5\",\"mode\":\"hard\"}");
        String logged = Logs.of("FirebaseAnalytics").get(0);
        // Values are typed by their text: 3 becomes Integer, 2.5 Double and hard String.
        assertTrue(logged, logged.startsWith("level_end ") && logged.contains(" level=3:Integer")
                && logged.contains(" score=2.5:Double") && logged.contains(" mode=hard:String"));
        // level_end reaches only FirebaseAnalytics, while tutorial_begin below is also logged to
        // f.a.a.a with its raw JSON.
        assertTrue(Logs.of("f.a.a.a").isEmpty());

        JsInterface.logEvent("tutorial_begin", "{\"step\":\"1\"}");
        assertEquals("tutorial_begin {\"step\":\"1\"}", Logs.of("f.a.a.a").get(0));
        assertEquals(2, Logs.of("FirebaseAnalytics").size());

        JsInterface.logEvent("session", "{\"ts\":\"1700000000000\",\"ratio\":\"NaN\"}");
        logged = Logs.of("FirebaseAnalytics").get(2);
        // 1700000000000 is beyond the int range, so it becomes the Double 1.7E12; NaN also parses
        // as a Double.
        assertTrue(logged, logged.contains(" ts=1.7E12:Double") && logged.contains(" ratio=NaN:Double"));
    }

    @Test
    public void emptyEventIsOnlyLoggedAndExceptionsAreReported() {
        JsInterface.logEvent("", "{\"a\":\"1\"}");
        // An empty event name logs the parameters under LOGERROR and sends no analytics event.
        assertEquals("{\"a\":\"1\"}", Logs.of("LOGERROR").get(0));
        assertTrue(Logs.of("FirebaseAnalytics").isEmpty());

        JsInterface.reportException("boom", "at x");
        String logged = Logs.of("FirebaseAnalytics").get(0);
        // reportException sends an errorAnd event with msg and stack as strings;
        // reportExceptionAmp sends the same names as JSON to f.a.a.a.
        assertTrue(logged, logged.startsWith("errorAnd ") && logged.contains(" msg=boom:String") && logged.contains(" stack=at x:String"));
        JsInterface.reportExceptionAmp("boom", "at x");
        assertEquals("errorAnd {\"msg\":\"boom\",\"stack\":\"at x\"}", Logs.of("f.a.a.a").get(0));
    }

    @Test
    public void pushTokenReachesLocalStorage() {
        String token = JsInterface.getDeviceToken();
        // The token is the result of the Firebase Messaging token task.
        assertEquals(FirebaseMessaging.f().i().getResult(), token);
        JsInterface.preSetDeviceToken();
        // preSetDeviceToken stores the token in JS local storage under miaocha_device_token.
        assertEquals("cc.sys.localStorage.setItem('miaocha_device_token','" + token + "')", Logs.lastJs());
    }

    @Test
    public void versionNameIsTheManifests() {
        // The version name comes from the package info of the test manifest.
        assertEquals("1.0.0", JsInterface.getVersionName(activity));
    }

    @Test
    public void messagesToJsAreQuoted() {
        JsInterface.callJsMethod("JavaToJs", null);
        // A null parameter map sends nothing.
        assertTrue(Logs.of("evalString").isEmpty());
        JsInterface.callJsMethod("win", Collections.singletonMap("text", "say \"hi\""));
        // FUNCNAME comes first, then the map entries, with quotes inside values escaped.
        assertEquals("if(globalThis.JavaToJs){globalThis.JavaToJs(({\"FUNCNAME\":\"win\",\"text\":\"say \\\"hi\\\"\"}));}",
                Logs.lastJs());
        JsInterface.callJsEvent("win", new String[]{"say \"hi\"", null});
        // Event arguments are quoted and escaped the same way, and a null argument becomes the
        // text null.
        assertEquals("globalThis.EventsMgr.emit(\"win\",\"say \\\"hi\\\"\",\"null\")", Logs.lastJs());
    }
}
