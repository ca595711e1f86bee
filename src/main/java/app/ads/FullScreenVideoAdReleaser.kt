package app.ads

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.brivaza.adbase.base.BaseAd

class FullScreenVideoAdReleaser : BaseAd<TTFullScreenVideoAd>(){

    /**
     * Frees the ad through its mediation manager when it is released.
     */
    override fun release(data: TTFullScreenVideoAd) {
        data.mediationManager.destroy()
    }
}
