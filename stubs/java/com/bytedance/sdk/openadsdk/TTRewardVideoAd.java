// Stands in for the ad SDK's reward video ad (com.bytedance.sdk.openadsdk.TTRewardVideoAd), which
// cannot be had: showing it plays nothing, reports that the reward was earned, and closes.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTRewardVideoAd {

    public interface RewardAdInteractionListener {
        void onRewardArrived(boolean isRewardValid);

        void onAdClose();
    }

    /** A loaded ad may be shown within an hour. */
    private final long expirationTimestamp = System.currentTimeMillis() + 60 * 60 * 1000L;
    private final MediationBaseManager mediationManager = new MediationBaseManager();
    private RewardAdInteractionListener listener;

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        if (listener != null) {
            listener.onRewardArrived(true);
            listener.onAdClose();
        }
    }

    public MediationBaseManager getMediationManager() {
        return mediationManager;
    }

    public long getExpirationTimestamp() {
        return expirationTimestamp;
    }
}
