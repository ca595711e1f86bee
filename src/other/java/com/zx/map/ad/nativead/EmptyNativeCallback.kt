/*
 * Supplies a do-nothing callback for native ad call sites that need one.
 */
package com.zx.map.ad.nativead

object EmptyNativeCallback : () -> Unit {
    override operator fun invoke() {}
}
