/*
 * Base for the ad managers: it stores the activity from init and gives no-ad defaults, and
 * adCallBack sends {"flag": value} to the JS method "JavaToJs" through JsInterface.callJsMethod.
 */
package org.cocos2dx.javascript;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class BaseAdManager {
    /**
     * Static, so one retry count is shared by every subclass instance.
     */
    protected static int tryloadAdTimes = 0;
    protected  Activity _activity;

    protected int loadtimes = 0;

    public void init(final Activity activity) {
        _activity = activity;
    }

    public void loadRewardedAd() {
    }

    public void showRewardedVideo() {


    }

    public boolean hasAd() {
        return false;
    }

    public void adCallBack(final String flag) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("flag", flag);
        JsInterface.callJsMethod("JavaToJs", map);
    }

}
