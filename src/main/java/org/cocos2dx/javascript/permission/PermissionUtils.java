/*
 * Holds permission request codes shared by the request and its result handling.
 */
package org.cocos2dx.javascript.permission;

public class PermissionUtils {
    /** Request code of the notification permission request. */
    public static final int ResultCode1 = 1;
}
