/*
 * Stores each delivered interstitial ad in the manager's cache, stamped with its arrival time.
 */
package com.zx.map.ad.interstitial

import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd

class InterstitialCacheCallback : (GMInterstitialFullAd) -> Unit {
    /**
     * Must be assigned before the first invoke.
     */
    lateinit var manager: InterstitialManager
    override operator fun invoke(ad: GMInterstitialFullAd) {
        manager.cacheList.add(CachedAd(ad, System.currentTimeMillis()))
    }

}
