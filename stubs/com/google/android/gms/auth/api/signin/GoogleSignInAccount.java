// Stand-in for a Google Sign-In account.
package com.google.android.gms.auth.api.signin;

/**
 * Keeps only the id, ID token and email, while the Play services account also holds more.
 */
public class GoogleSignInAccount {
    private final String id;
    private final String idToken;
    private final String email;

    GoogleSignInAccount(String id, String idToken, String email) {
        this.id = id;
        this.idToken = idToken;
        this.email = email;
    }

    /** getEmail */
    public String m() {
        return email;
    }

    /** getId */
    public String p() {
        return id;
    }

    /** getIdToken */
    public String t() {
        return idToken;
    }
}
