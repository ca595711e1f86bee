/*
 * Supplies a do-nothing callback for call sites that require one.
 */
package com.zx.map.ad.interstitial

object EmptyInterstitialCallback : () -> Unit {
    override operator fun invoke() {}
}
