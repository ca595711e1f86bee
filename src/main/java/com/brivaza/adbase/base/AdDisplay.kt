package com.brivaza.adbase.base

import android.util.Log
import com.bytedance.sdk.openadsdk.MediationBaseManager

/**
 * Puts a wrapped ad on screen. AdWrapper.show calls show once the ad is ready, onShowFailed when
 * it failed to load, and onClose when the ad has been closed.
 */
interface AdDisplay<W : AdWrapper<*>> {
    fun show(wrapper: W)

    fun onShowFailed(wrapper: W)

    fun onClose(wrapper: W)

    companion object {
        fun printMediationInfo(manager: MediationBaseManager) {
            Log.d("AdDisplay", "mediation ready: ${manager.isReady}")
        }
    }
}
