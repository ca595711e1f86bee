/*
 * Appends each loaded reward ad, wrapped in CachedRewardAd, to cache.cachedAds. Assign cache
 * before invoke; repeated loads add separate entries.
 */
package com.zx.map.ad.reward

import core.kit.ad.loader.reward.CachedRewardAd
import core.kit.ad.loader.reward.RewardCache
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd

class RewardCacheCallback : Function1<GMRewardAd, Unit> {
    lateinit var cache : RewardCache
    override fun invoke(ad: GMRewardAd) {
        cache.cachedAds.add(CachedRewardAd(ad))
    }
}
