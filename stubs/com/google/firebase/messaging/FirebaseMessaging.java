// Stand-in for Firebase Cloud Messaging: the registration token is generated on this device.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;

import java.util.UUID;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();
    /**
     * A new token on every process start; an FCM token persists across restarts.
     */
    private final String token = UUID.randomUUID().toString();

    /** getInstance */
    public static FirebaseMessaging f() {
        return INSTANCE;
    }

    /** getToken */
    public Task<String> i() {
        return new Task<>(token, null);
    }
}
