/*
 * Creates AppActivity under Robolectric and checks what onCreate leaves behind: the static
 * instance pointing at it, a rewarded ad that JsInterface reports as ready, exactly one registered
 * receiver for TIMER_ACTION broadcasts and a non-empty push token.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    @Test
    public void startsWithItsHelpersLive() {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();

        assertSame(activity, AppActivity.instance);
        assertTrue(JsInterface.hasAd());
        List<BroadcastReceiver> receivers = shadowOf(RuntimeEnvironment.getApplication())
                .getReceiversForIntent(new Intent("TIMER_ACTION"));
        // Exactly one, so each TIMER_ACTION broadcast reaches a single receiver.
        assertEquals(1, receivers.size());
        assertFalse(JsInterface.getDeviceToken().isEmpty());
    }
}
