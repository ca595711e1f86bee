/*
 * Creates a new interstitial loader on every call.
 */
package com.zx.map.ad.interstitial

object InterstitialLoaderFactory : () -> InterstitialLoader {
    override fun invoke(): InterstitialLoader {
        return InterstitialLoader()
    }
}
