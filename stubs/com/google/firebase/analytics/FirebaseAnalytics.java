// Stand-in for Firebase Analytics: each event is logged with its parameters and their types.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class FirebaseAnalytics {
    private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();

    public static FirebaseAnalytics getInstance(Context context) {
        return INSTANCE;
    }

    /** logEvent */
    public void a(String name, Bundle params) {
        StringBuilder sb = new StringBuilder(name);
        // A null bundle throws here, while Firebase Analytics accepts null parameters.
        for (String key : params.keySet()) {
            Object value = params.get(key);
            sb.append(' ').append(key).append('=').append(value).append(':')
                    .append(value == null ? null : value.getClass().getSimpleName());
        }
        Log.d("FirebaseAnalytics", sb.toString());
    }
}
