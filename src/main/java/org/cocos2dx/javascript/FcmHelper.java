/*
 * On init, after SDKClass's own init, waits on the task from FirebaseMessaging.f().i(). A
 * successful String result is logged and passed to JsInterface.setDeviceToken.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import org.cocos2dx.javascript.service.SDKClass;

public class FcmHelper extends SDKClass {
    private static final String TAG = "FcmHelper";

    @Override
    public void init(Context context) {
        super.init(context);

        FirebaseMessaging.f().i()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(Task<String> task) {
                        // The listener runs once the task ends. On failure only a warning is
                        // logged, JS never gets a token, and no retry is made here.
                        if (!task.isSuccessful()) {
                            Log.w(TAG, "Fetching FCM registration token failed", task.getException());
                            return;
                        }

                        // Get new FCM registration token
                        String token = task.getResult();

                        // Log the token
                        Log.d(TAG, token);
                        JsInterface.setDeviceToken(token);
                    }
                });
    }
}
