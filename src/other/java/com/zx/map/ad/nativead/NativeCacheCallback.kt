/*
 * Wraps each delivered native ad together with its unified ad and appends the wrapper to the
 * manager's cache list.
 */
package com.zx.map.ad.nativead

import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd
import com.bytedance.msdk.api.v2.ad.nativeAd.GMUnifiedNativeAd

class NativeCacheCallback : (GMNativeAd, GMUnifiedNativeAd) -> Unit {
    lateinit var manager: NativeManager

    override fun invoke(nativeAd: GMNativeAd, unifiedNativeAd: GMUnifiedNativeAd) {
        manager.cacheList.add(NativeAdWrapper(nativeAd, unifiedNativeAd))
    }

}
