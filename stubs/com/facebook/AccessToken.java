// Stand-in for the Facebook SDK's AccessToken: the token and the user that the login screen returned.
package com.facebook;

import org.json.JSONObject;

public class AccessToken {
    final JSONObject user;
    private final String token;

    public AccessToken(String token, JSONObject user) {
        this.token = token;
        this.user = user;
    }

    /** getToken */
    public String m() {
        return token;
    }
}
