/*
 * Sets up the game's Cocos2d-x activity: onCreate publishes it in the static instance, then hands
 * it and a FirebaseAnalytics instance to JsInterface, and starts the ad manager and the Google,
 * Facebook, notification and FCM helpers in that order. Later lifecycle calls are passed on:
 * onResume reaches BillingHelper, activity results reach the Google and Facebook helpers, and
 * onDestroy releases the notification helper before the base class tears down.
 */
package org.cocos2dx.javascript;

import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's activity: starts every helper and hands lifecycle events on to them.
 */
public class AppActivity extends Cocos2dxActivity {
    public static AppActivity instance;
    private NotificationHelper notificationHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        JsInterface.setApp(this, FirebaseAnalytics.getInstance(this));
        AppLovinManager.getInstance().init(this);
        GoogleHelper.init(this);
        FacebookHelper.init(this);
        notificationHelper = new NotificationHelper().init(this);
        new FcmHelper().init(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        BillingHelper.onResume();
    }

    @Override
    protected void onDestroy() {
        notificationHelper.release();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        GoogleHelper.onActivityResult(requestCode, resultCode, data);
        FacebookHelper.onActivityResult(requestCode, resultCode, data);
    }
}
