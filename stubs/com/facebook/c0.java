// Stand-in for the Facebook SDK's FacebookException (short name c0).
package com.facebook;

public class c0 extends RuntimeException {
    public c0(String message) {
        super(message);
    }
}
