package adcore

import android.app.Activity
import androidx.lifecycle.ViewModel
import app.ads.FullScreenVideoAdReleaser
import app.reward.RewardRequest
import app.reward.RewardWrapper
import banner.BannerAd
import banner.BannerAdRequest
import com.brivaza.adbase.base.AdError
import com.brivaza.adbase.base.AdType
import com.brivaza.adbase.base.AdWrapper
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTRewardVideoAd

/**
 * Loads ads of the request's type through the ad SDK. Each load returns its wrapper at once; the
 * ad or the error reaches it when the SDK answers. Wrappers still holding an ad are destroyed with
 * this view model.
 */
open class AdLoader<R : AdRequest, W : AdWrapper<*>> : ViewModel() {
    private val wrappers = ArrayList<AdWrapper<*>>()

    @Suppress("UNCHECKED_CAST")
    fun load(activity: Activity, request: R): W {
        val adNative = TTAdNative(activity)
        val wrapper: AdWrapper<*> = when (request.type) {
            AdType.REWARD -> RewardWrapper(request as RewardRequest).also { loadReward(adNative, it) }
            AdType.INTERSTITIAL -> FullScreenVideoAdReleaser(activity).also {
                adNative.loadFullScreenVideoAd(request.adId, listener(it))
            }
            AdType.BANNER -> BannerAd().also {
                adNative.loadBannerExpressAd(request.adId, (request as BannerAdRequest).width, listener(it))
            }
        }
        wrappers.add(wrapper)
        return wrapper as W
    }

    /**
     * The result is reported when the ad closes: 1 when the reward was earned, 0 when not. An ad
     * that fails to load reports 0.
     */
    private fun loadReward(adNative: TTAdNative, wrapper: RewardWrapper) {
        adNative.loadRewardVideoAd(wrapper.req.adId, object : TTAdNative.LoadListener<TTRewardVideoAd> {
            override fun onError(code: Int, message: String?) {
                wrapper.setError(AdError(message))
                wrapper.setResult(0)
            }

            override fun onLoad(ad: TTRewardVideoAd) {
                ad.setRewardAdInteractionListener(object : TTRewardVideoAd.RewardAdInteractionListener {
                    private var rewarded = false

                    override fun onRewardArrived(isRewardValid: Boolean) {
                        rewarded = isRewardValid
                    }

                    override fun onAdClose() {
                        wrapper.setResult(if (rewarded) 1 else 0)
                        wrapper.close()
                    }
                })
                wrapper.setAd(ad)
            }
        })
    }

    private fun <T> listener(wrapper: AdWrapper<T>) = object : TTAdNative.LoadListener<T> {
        override fun onError(code: Int, message: String?) = wrapper.setError(AdError(message))

        override fun onLoad(ad: T) = wrapper.setAd(ad)
    }

    override fun onCleared() {
        wrappers.forEach { it.destroy() }
    }
}
