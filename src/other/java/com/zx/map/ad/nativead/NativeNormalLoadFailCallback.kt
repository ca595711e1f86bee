/*
 * Reports a native ad load failure to the assigned callback as a failed result.
 */
package com.zx.map.ad.nativead

import com.zx.map.model.Rest

class NativeNormalLoadFailCallback : () -> Unit {
    lateinit var callback: (Rest<NativeAdWrapper>) -> Unit
    override operator fun invoke() {
        callback.invoke(Rest.fail("广告加载失败"))
    }
}
