/*
 * Bridges a Facebook login to the JS event "FacebookLoginResult". init stores the activity,
 * creates the callback holder with y.a.a() and registers a result listener on x.g(). toLogin
 * passes the activity and a list holding "email" to x.g().l, and onActivityResult hands every
 * activity result to that holder. init must run before the other two methods, which use the fields
 * it sets.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Intent;

import com.facebook.GraphRequest;
import com.facebook.a0;
import com.facebook.c0;
import com.facebook.k0;
import com.facebook.login.x;
import com.facebook.y;

import java.util.Arrays;

import org.json.JSONObject;

public class FacebookHelper {
    private static Activity mainActiviy;
    private static String LOGIN_CALLBACK_EVENT = "FacebookLoginResult";

    private static y callback;

    static void init(Activity activity) {
        mainActiviy = activity;

        callback = y.a.a();
        x.g().s("rerequest");
        x.g().p(callback, new a0<com.facebook.login.y>() {
            @Override
            public void onSuccess(com.facebook.login.y loginResult) {

                DLog.log("Facebook login success ");

                // On success a GraphRequest is built from loginResult.a(). Its callback sends the
                // "id", loginResult.a().m(), and the "email", or the "name" when the response has
                // no email field.
                GraphRequest request = GraphRequest.B(loginResult.a(),
                        new GraphRequest.d_2() {
                            @Override
                            public void a(
                                    JSONObject object,
                                    k0 response) {
                                try {
                                    String id = object.getString("id");
                                    String name = "";
                                    if (object.has("email")) {
                                         name = object.getString("email");
                                    } else {
                                        DLog.log("Facebook response " + object.toString());
                                        name = object.getString("name");
                                    }
                                    DLog.log("Facebook getUser " + id + " " + name);
                                    JsInterface.callJsEvent(LOGIN_CALLBACK_EVENT, new String[]{id, loginResult.a().m(), name});
                                    return;
                                } catch (Exception e) {
                                    DLog.log("parse User error: " + e.getMessage());
                                }
                            }
                        });
                request.k();
            }

            @Override
            public void onCancel() {
                // Cancel sends two values and an error sends two empty strings, while success
                // sends three, so the JS handler must tell them apart by content and length.
                JsInterface.callJsEvent(LOGIN_CALLBACK_EVENT, new String[]{"cancel", ""});
            }

            @Override
            public void a(c0 exception) {
                DLog.log("Facebook login error: " + exception.getMessage());
                JsInterface.callJsEvent(LOGIN_CALLBACK_EVENT, new String[]{"", ""});
            }
        });
    }

    static void onActivityResult(int requestCode, int resultCode, Intent data) {
        callback.onActivityResult(requestCode, resultCode, data);
    }

    static void toLogin() {
        x.g().l(mainActiviy, Arrays.asList("email"));
    }
}
