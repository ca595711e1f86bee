/*
 * Delivers a reward load result to viewModel, which must be assigned first, and clears the loading
 * indicator before publishing to rewardResult.
 */
package com.zx.map.ad.reward

import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd
import com.zx.map.model.Rest

class RewardResultCallback : Function1<Rest<GMRewardAd>, Unit> {

    lateinit var viewModel : RewardVM

    override fun invoke(result: Rest<GMRewardAd>) {
        viewModel.hideLoading()
        viewModel.rewardResult.value = result
    }
}
