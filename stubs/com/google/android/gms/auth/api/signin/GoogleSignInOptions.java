// Stand-in for Google Sign-In options: nothing here depends on them.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions {
    /** DEFAULT_SIGN_IN */
    public static final GoogleSignInOptions l = new GoogleSignInOptions();

    public static class Builder {
        public Builder(GoogleSignInOptions options) {
        }

        /** requestIdToken */
        public Builder d(String serverClientId) {
            return this;
        }

        /** requestEmail */
        public Builder c() {
            return this;
        }

        /** requestProfile */
        public Builder b() {
            return this;
        }

        /** build */
        public GoogleSignInOptions a() {
            return new GoogleSignInOptions();
        }
    }
}
