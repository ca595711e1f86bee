// Stands in for the ad SDK's mediation manager (com.bytedance.sdk.openadsdk), which cannot be had:
// an ad is ready until it is destroyed.
package com.bytedance.sdk.openadsdk;

public class MediationBaseManager {
    private boolean destroyed;

    public boolean isReady() {
        return !destroyed;
    }

    public void destroy() {
        destroyed = true;
    }
}
