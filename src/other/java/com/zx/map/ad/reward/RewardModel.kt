/*
 * Loads a reward ad through a RewardLoader that is created on first use, and reports a single Rest
 * to the caller.
 */
package com.zx.map.ad.reward

import android.content.Context
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd
import com.zx.map.model.Rest

class RewardModel {

    private val rewardLoader by lazy(RewardModelLoaderFactory)

    fun load(ctx: Context, id: String, userId: String, callback: (Rest<GMRewardAd>) -> Unit) {
        // Both adapters share the caller's callback, so success and failure arrive through the
        // same function.
        rewardLoader(ctx, id, userId, LoadSuccessCallback().apply {
            this.callback = callback
        }, LoadFailCallback().apply {
            this.callback = callback
        })
    }
}
