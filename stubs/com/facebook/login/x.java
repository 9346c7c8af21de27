// Stand-in for the Facebook SDK's LoginManager (short name login.x). The login screen's result Intent
// carries "access_token", "user_id", "name" and optionally "email", or "error"; anything else is a cancel.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.a0;
import com.facebook.c0;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collection;

public class x {
    private static final int LOGIN_REQUEST_CODE = 64206;
    private static final x INSTANCE = new x();

    /** getInstance */
    public static x g() {
        return INSTANCE;
    }

    /** setAuthType */
    public x s(String authType) {
        // The auth type is ignored here; the Facebook SDK uses it for the login request.
        return this;
    }

    /** registerCallback */
    public void p(com.facebook.y callbackManager, final a0<y> callback) {
        ((com.facebook.y.a) callbackManager).handlers.put(LOGIN_REQUEST_CODE, new com.facebook.y() {
            @Override
            public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                if (data != null && data.hasExtra("error")) {
                    callback.a(new c0(data.getStringExtra("error")));
                } else if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra("access_token")) {
                    try {
                        JSONObject user = new JSONObject().put("id", data.getStringExtra("user_id"))
                                .put("name", data.getStringExtra("name")).putOpt("email", data.getStringExtra("email"));
                        callback.onSuccess(new y(new AccessToken(data.getStringExtra("access_token"), user)));
                    } catch (JSONException e) {
                        callback.a(new c0(e.getMessage()));
                    }
                } else {
                    callback.onCancel();
                }
                return true;
            }
        });
    }

    /** logIn */
    public void l(Activity activity, Collection<String> permissions) {
        Intent intent = new Intent("com.facebook.LOGIN");
        intent.putStringArrayListExtra("permissions", new ArrayList<>(permissions));
        activity.startActivityForResult(intent, LOGIN_REQUEST_CODE);
    }
}
