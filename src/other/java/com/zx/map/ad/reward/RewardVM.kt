/*
 * Holds the latest reward ad result in rewardResult, where RewardResultCallback writes it,
 * alongside LoadingVm's loading state.
 */
package com.zx.map.ad.reward

import androidx.lifecycle.MutableLiveData
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd
import com.zx.map.base.LoadingVm
import com.zx.map.model.Rest

class RewardVM : LoadingVm() {

    private val model = RewardModel()

    val rewardResult = MutableLiveData<Rest<GMRewardAd>>()

}
