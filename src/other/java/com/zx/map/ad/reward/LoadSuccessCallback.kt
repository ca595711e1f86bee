/*
 * Wraps each loaded reward ad in a successful Rest and passes it to callback, which must be
 * assigned before invoke.
 */
package com.zx.map.ad.reward

import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd
import com.zx.map.model.Rest

class LoadSuccessCallback : Function1<GMRewardAd, Unit> {
    lateinit var callback : (Rest<GMRewardAd>) -> Unit
    override fun invoke(ad: GMRewardAd) {
        callback.invoke(Rest.success(ad))
    }
}
