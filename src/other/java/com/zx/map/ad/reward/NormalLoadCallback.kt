/*
 * Reports a loaded reward ad to callback as a success only when isReady is true, so a loaded but
 * unready ad becomes a failed Rest.
 */
package com.zx.map.ad.reward

import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd
import com.zx.map.model.Rest

class NormalLoadCallback : Function1<GMRewardAd, Unit> {
    lateinit var callback : (Rest<GMRewardAd>) -> Unit
    override fun invoke(ad: GMRewardAd) {
        val rest = if(ad.isReady) Rest.success(ad) else Rest.fail("广告加载失败")
        callback.invoke(rest)
    }
}
