// Stand-in for the Facebook SDK's LoginResult (short name login.y).
package com.facebook.login;

import com.facebook.AccessToken;

public class y {
    private final AccessToken token;

    y(AccessToken token) {
        this.token = token;
    }

    /** getAccessToken */
    public AccessToken a() {
        return token;
    }
}
