// Stands in for the ad SDK's full-screen (interstitial) video ad
// (com.bytedance.sdk.openadsdk.TTFullScreenVideoAd), which cannot be had: showing it plays nothing
// and closes at once.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTFullScreenVideoAd {
    private final MediationBaseManager mediationManager = new MediationBaseManager();

    public void showFullScreenVideoAd(Activity activity) {
    }

    public MediationBaseManager getMediationManager() {
        return mediationManager;
    }
}
