// Stand-in for the Facebook SDK's FacebookCallback (short name a0).
package com.facebook;

public interface a0<T> {
    void onSuccess(T result);

    void onCancel();

    /** onError */
    void a(c0 error);
}
