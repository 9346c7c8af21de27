// Stand-in for the Facebook SDK's GraphRequest: no Graph server here, so the "me" request answers
// with the user that came with the access token.
package com.facebook;

import org.json.JSONObject;

public class GraphRequest {
    private final AccessToken token;
    private final d_2 callback;

    /** GraphJSONObjectCallback */
    public interface d_2 {
        void a(JSONObject object, k0 response);
    }

    private GraphRequest(AccessToken token, d_2 callback) {
        this.token = token;
        this.callback = callback;
    }

    /** newMeRequest */
    public static GraphRequest B(AccessToken token, d_2 callback) {
        return new GraphRequest(token, callback);
    }

    /** executeAsync */
    public void k() {
        // Answers synchronously with an empty response; the Facebook SDK answers in the
        // background.
        callback.a(token.user, new k0());
    }
}
