package banner

import com.brivaza.adbase.base.AdWrapper
import com.bytedance.sdk.openadsdk.TTNativeExpressAd

class BannerAd : AdWrapper<TTNativeExpressAd>() {

    override fun release(data: TTNativeExpressAd) {
        data.destroy()
    }
}
