/*
 * Reward ad request: an ad id tagged AdType.REWARD, an optional scene and reward name, and
 * autoplay on by default.
 */
package app.reward

import adcore.AdRequest
import com.brivaza.adbase.base.AdType

/*** 激励视频广告请求参数*/
class RewardRequest(
    adId: String,
    val scene: String? = null,
    val rewardName: String? = null,
    val autoPlay: Boolean = true
) : AdRequest(adId, AdType.REWARD) {
    var code: Int? = null

    var message: String? = null

}
