/*
 * Turns a no-argument load-failure signal into a failed Rest passed to callback, which must be
 * assigned first.
 */
package com.zx.map.ad.reward

import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd
import com.zx.map.model.Rest

class LoadFailCallback : Function0<Unit> {
    lateinit var callback : (Rest<GMRewardAd>) -> Unit
    override fun invoke() {
        callback.invoke(Rest.fail("广告加载失败"))
    }
}
