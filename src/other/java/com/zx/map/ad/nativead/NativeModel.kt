/*
 * Loads native ads for a slot id and count, and reports each delivered ad to the caller as a
 * success or failure result.
 */
package com.zx.map.ad.nativead

import com.zx.map.model.Rest

class NativeModel {
    private val loader = NativeLoader()

    fun load(
        nativeId: String,
        adCount: Int,
        callback: (Rest<NativeAdWrapper>) -> Unit
    ) {
        loader.load(
            nativeId,
            adCount,
            { ad, unifiedNativeAd ->
                val wrapper = NativeAdWrapper(ad, unifiedNativeAd)
                if (ad.isReady) {
                    callback.invoke(Rest.success(wrapper))
                } else {
                    // The unready wrapper is destroyed because the caller never receives it.
                    wrapper.destroy()
                    callback.invoke(Rest.fail("广告加载失败"))
                }
            },
            { callback.invoke(Rest.fail("广告加载失败")) })
    }
}
