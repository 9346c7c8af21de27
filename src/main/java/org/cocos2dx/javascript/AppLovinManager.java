/*
 * Lazily created singleton that runs one rewarded ad for the JS side. init stores the activity and
 * starts the SDK, and only once the SDK reports ready does it create the rewarded ad, listen to it
 * and load it. showRewardedVideo plays a ready ad or reports "-1", and a granted reward reports
 * "1", both through BaseAdManager.adCallBack. Failed loads retry with a growing delay, and every
 * hide or display failure starts the next load, so an ad is normally waiting.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;

import java.util.concurrent.TimeUnit;

public class AppLovinManager extends BaseAdManager implements MaxRewardedAdListener {

    private static AppLovinManager _ad;

    private MaxRewardedAd rewardedAd;

    private final static String AD_UNIT_ID = "YOUR_AD_UNIT_ID";
    private final static String TAG = "AppLovinManager";

    public static AppLovinManager getInstance() {
        if(_ad == null) {
            _ad = new AppLovinManager();
        }
        return _ad;
    }

    @Override
    public void init(final Activity activity) {
        super.init(activity);
        AppLovinSdk.getInstance(activity).setMediationProvider("max");
        AppLovinSdk.initializeSdk(activity, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
                createRewardedAd();
            }
        });
    }

    /**
     * Runs only from the SDK-ready callback, so rewardedAd stays null until then and hasAd reports
     * false.
     */
    void createRewardedAd() {
        rewardedAd = MaxRewardedAd.getInstance(AD_UNIT_ID, _activity);
        rewardedAd.setListener(this);
        // Load the first ad
        rewardedAd.loadAd();
    }


    @Override
    public boolean hasAd() {
        if (rewardedAd == null) {
            return false;
        }
        return rewardedAd.isReady();
    }

    @Override
    public void loadRewardedAd() {
        rewardedAd.loadAd();
    }

    @Override
    public void showRewardedVideo() {
        if(hasAd()) {
            rewardedAd.showAd();
        } else {
            getInstance().adCallBack("-1");
        }
	}

    @Override
    public void onUserRewarded(final MaxAd ad, final MaxReward reward) {
        getInstance().adCallBack("1");
    }

    @Override
    public void onAdLoaded(final MaxAd ad) {
        tryloadAdTimes = 0;
    }

    @Override
    public void onAdLoadFailed(final String adUnitId, final MaxError error) {
        // The counter is the static one in BaseAdManager, shared by every subclass, and onAdLoaded
        // resets it to 0. After the increment, the first failure waits 2^1 = 2 s and the sixth
        // waits 2^6 = 64 s. The tenth also waits 64 s because the exponent is capped at 6.
        tryloadAdTimes++;

        // Using an exponential backoff, retry the request after 2^n seconds, where n is the number of previous attempts,
        // with the delay capped at 64 seconds.
        long delayMs = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, tryloadAdTimes)));

        // new Handler() posts to the looper of the thread delivering this callback. The retry
        // reloads the same rewardedAd, and a further failure lands here again.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
               rewardedAd.loadAd();
            }
        }, delayMs);
    }

    @Override
    public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {
        // Rewarded ad failed to display; report the failure and load the next ad.
        Log.d(TAG, String.format("error code:%d,error Message:%s,error info %s",
                error.getCode(),error.getMessage(),error.getAdLoadFailureInfo().toString()));
        getInstance().adCallBack("-1");
        rewardedAd.loadAd();
    }

    @Override
    public void onAdHidden(final MaxAd ad) {
        // Reloads as soon as an ad closes so the next showRewardedVideo finds hasAd true.
        rewardedAd.loadAd();
    }

    /**
     * Display, click and video start or end events need no action, because rewards are reported
     * only from onUserRewarded.
     */
    @Override
    public void onAdDisplayed(MaxAd maxAd) {

    }

    @Override
    public void onAdClicked(MaxAd maxAd) {

    }

    @Override
    public void onRewardedVideoStarted(MaxAd maxAd) {

    }

    @Override
    public void onRewardedVideoCompleted(MaxAd maxAd) {

    }
}
