// Stand-in for an AppLovin MAX error, as the ad network reports it.
package com.applovin.mediation;

public interface MaxError {
    int getCode();

    String getMessage();

    String getAdLoadFailureInfo();
}
