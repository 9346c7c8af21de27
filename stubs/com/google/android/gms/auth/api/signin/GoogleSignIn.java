// Stand-in for Google Sign-In. The sign-in screen's result Intent carries the account as the extras
// "id", "idToken" and "email", or a failure as "statusCode"; no account and no status is a cancel (12501).
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public class GoogleSignIn {
    /** getClient */
    public static GoogleSignInClient a(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    /** getLastSignedInAccount: no account is kept on this device. */
    public static GoogleSignInAccount c(Context context) {
        return null;
    }

    /** getSignedInAccountFromIntent */
    public static Task<GoogleSignInAccount> d(Intent data) {
        if (data != null && data.hasExtra("id")) {
            return new Task<>(new GoogleSignInAccount(data.getStringExtra("id"), data.getStringExtra("idToken"),
                    data.getStringExtra("email")), null);
        }
        return new Task<>(null, new ApiException(data == null ? 12501 : data.getIntExtra("statusCode", 12501)));
    }
}
