/*
 * The base init does nothing, so a subclass that does not override it gets no setup.
 */
package org.cocos2dx.javascript.service;

import android.content.Context;

/**
 * Base of the SDK helpers that the activity starts; each does its work in init.
 */
public class SDKClass {
    public void init(Context context) {
    }
}
