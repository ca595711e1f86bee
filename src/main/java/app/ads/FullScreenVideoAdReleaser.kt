package app.ads

import android.app.Activity
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.brivaza.adbase.base.AdWrapper

class FullScreenVideoAdReleaser(private val activity: Activity) : AdWrapper<TTFullScreenVideoAd>(){

    /**
     * Shows the held ad in the activity it was loaded for. False when no ad is held (not loaded
     * yet, or shown already).
     */
    fun show(): Boolean {
        val ad = takeAd() ?: return false
        ad.showFullScreenVideoAd(activity)
        return true
    }

    /**
     * Frees the ad through its mediation manager when it is released.
     */
    override fun release(data: TTFullScreenVideoAd) {
        data.mediationManager.destroy()
    }
}
