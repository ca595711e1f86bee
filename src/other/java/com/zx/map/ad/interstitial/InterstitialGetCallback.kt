/*
 * Passes a loaded interstitial ad to the caller as a success or failure result, then tells the
 * manager that loading for this id and activity has finished.
 */
package com.zx.map.ad.interstitial

import android.app.Activity
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd
import com.zx.map.model.Rest

class InterstitialGetCallback : (GMInterstitialFullAd) -> Unit {
    lateinit var manager: InterstitialManager
    lateinit var callback: (Rest<GMInterstitialFullAd>) -> Unit
    lateinit var interstitialId: String
    lateinit var activity: Activity
    override fun invoke(interstitialFullAd: GMInterstitialFullAd) {
        if (interstitialFullAd.isReady) {
            callback.invoke(Rest.success(interstitialFullAd))
        } else {
            // An ad that is not ready is destroyed before failure is reported, since the caller
            // never receives it.
            interstitialFullAd.destroy()
            callback.invoke(Rest.fail("广告加载失败"))
        }
        manager.finishLoad(interstitialId, activity)
    }
}
