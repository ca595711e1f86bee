/*
 * Reports a failed interstitial load to the caller, then tells the manager that loading for this
 * id and activity has finished.
 */
package com.zx.map.ad.interstitial

import android.app.Activity
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd
import com.zx.map.model.Rest

class InterstitialGetFailCallback : () -> Unit {
    lateinit var manager: InterstitialManager
    lateinit var callback: (Rest<GMInterstitialFullAd>) -> Unit
    lateinit var interstitialId: String
    lateinit var activity: Activity
    override operator fun invoke() {
        callback.invoke(Rest.fail("广告加载失败"))
        manager.finishLoad(interstitialId, activity)
    }

}
