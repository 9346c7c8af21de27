// Stand-in for SafeDK's brand safety: there are no ads here whose clicks it could detect.
package com.safedk.android.analytics.brandsafety;

import android.content.Intent;

public class BrandSafetyUtils {
    public static void detectAdClick(Intent intent, String packageName) {
    }
}
