/*
 * Starts a Google or Facebook login from a created AppActivity and answers the screen it launched
 * with a result code and extras; the answer travels through AppActivity.onActivityResult to the
 * helper, which emits GoogleLoginResult or FacebookLoginResult to JS. Each test checks the emitted
 * arguments for success, cancel and failure.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private ShadowActivity activity;

    @Before
    public void start() {
        activity = shadowOf(Robolectric.buildActivity(AppActivity.class).setup().get());
    }

    /** Answers the screen that the login started, as that screen would. */
    private String answer(int resultCode, Intent data) {
        // receiveResult delivers the answer through onActivityResult with the started intent's
        // request code; it throws if no login screen was started.
        activity.receiveResult(activity.getNextStartedActivityForResult().intent, resultCode, data);
        return Logs.lastJs();
    }

    private static Intent facebookUser() {
        return new Intent().putExtra("access_token", "fbToken").putExtra("user_id", "f1").putExtra("name", "Ann");
    }

    @Test
    public void googleLoginReachesJs() {
        GoogleHelper.toLogin();
        Intent account = new Intent().putExtra("id", "g1").putExtra("idToken", "gToken").putExtra("email", "ann@example.com");
        assertEquals("globalThis.EventsMgr.emit(\"GoogleLoginResult\",\"g1\",\"gToken\",\"ann@example.com\")",
                answer(Activity.RESULT_OK, account));
    }

    @Test
    public void googleLoginCancelAndFailure() {
        GoogleHelper.toLogin();
        // Cancel gives cancel and an empty second argument; an OK answer that carries a status
        // code gives two empty strings.
        assertEquals("globalThis.EventsMgr.emit(\"GoogleLoginResult\",\"cancel\",\"\")", answer(Activity.RESULT_CANCELED, null));
        GoogleHelper.toLogin();
        assertEquals("globalThis.EventsMgr.emit(\"GoogleLoginResult\",\"\",\"\")",
                answer(Activity.RESULT_OK, new Intent().putExtra("statusCode", 7)));
    }

    @Test
    public void facebookLoginReachesJs() {
        FacebookHelper.toLogin();
        assertEquals("globalThis.EventsMgr.emit(\"FacebookLoginResult\",\"f1\",\"fbToken\",\"ann@example.com\")",
                answer(Activity.RESULT_OK, facebookUser().putExtra("email", "ann@example.com")));
    }

    @Test
    public void facebookLoginWithoutEmailCancelAndError() {
        FacebookHelper.toLogin();
        assertEquals("globalThis.EventsMgr.emit(\"FacebookLoginResult\",\"f1\",\"fbToken\",\"Ann\")",
                answer(Activity.RESULT_OK, facebookUser()));
        FacebookHelper.toLogin();
        assertEquals("globalThis.EventsMgr.emit(\"FacebookLoginResult\",\"cancel\",\"\")", answer(Activity.RESULT_CANCELED, null));
        FacebookHelper.toLogin();
        assertEquals("globalThis.EventsMgr.emit(\"FacebookLoginResult\",\"\",\"\")",
                answer(Activity.RESULT_OK, new Intent().putExtra("error", "network")));
    }
}
