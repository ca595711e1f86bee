/*
 * Wraps the loader so the caller gets one result type: success with a ready ad, or failure when
 * loading fails or the ad is not ready.
 */
package com.zx.map.ad.interstitial

import android.app.Activity
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd
import com.zx.map.model.Rest

class InterstitialModel {
    private val loader = InterstitialLoader()

    fun load(
        interstitialId: String,
        activity: Activity,
        callback: (Rest<GMInterstitialFullAd>) -> Unit
    ) {
        loader.load(
            interstitialId, activity, { ad ->
                if (ad.isReady) {
                    callback.invoke(Rest.success(ad))
                } else {
                    // The unready ad is destroyed because the caller never receives it.
                    ad.destroy()
                    callback.invoke(Rest.fail("广告加载失败"))
                }
            }, {
                callback.invoke(Rest.fail("广告加载失败"))
            })
    }
}
