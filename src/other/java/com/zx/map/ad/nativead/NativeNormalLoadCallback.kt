/*
 * Turns a delivered native ad into a result for the callback: success with the wrapped ad if it is
 * ready, otherwise failure after the wrapper is destroyed.
 */
package com.zx.map.ad.nativead

import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd
import com.bytedance.msdk.api.v2.ad.nativeAd.GMUnifiedNativeAd
import com.zx.map.model.Rest

class NativeNormalLoadCallback : (GMNativeAd, GMUnifiedNativeAd) -> Unit {
    /**
     * Must be assigned before the loader invokes this object.
     */
    lateinit var callback: (Rest<NativeAdWrapper>) -> Unit
    override operator fun invoke(nativeAd: GMNativeAd, unifiedNativeAd: GMUnifiedNativeAd) {
        val wrapper = NativeAdWrapper(nativeAd, unifiedNativeAd)
        if (nativeAd.isReady) {
            callback.invoke(Rest.success(wrapper))
        } else {
            wrapper.destroy()
            callback.invoke(Rest.fail("广告加载失败"))
        }
    }

}
