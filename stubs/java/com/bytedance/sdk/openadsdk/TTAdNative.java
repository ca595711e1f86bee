// Stands in for the ad SDK's loader (com.bytedance.sdk.openadsdk.TTAdNative), which cannot be had:
// every load answers at once, on the calling thread, with a new ad object.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdNative {

    /** Receives the result of one load. */
    public interface LoadListener<A> {
        void onError(int code, String message);

        void onLoad(A ad);
    }

    private final Context context;

    public TTAdNative(Context context) {
        this.context = context;
    }

    public void loadRewardVideoAd(String codeId, LoadListener<TTRewardVideoAd> listener) {
        listener.onLoad(new TTRewardVideoAd());
    }

    public void loadFullScreenVideoAd(String codeId, LoadListener<TTFullScreenVideoAd> listener) {
        listener.onLoad(new TTFullScreenVideoAd());
    }

    /** width is the accepted width of the banner, in dp. */
    public void loadBannerExpressAd(String codeId, int width, LoadListener<TTNativeExpressAd> listener) {
        listener.onLoad(new TTNativeExpressAd(context, width));
    }

    public void loadSplashAd(String codeId, LoadListener<CSJSplashAd> listener) {
        listener.onLoad(new CSJSplashAd());
    }
}
