/*
 * Produces a new RewardLoader on each invocation, so it can serve as a lazy initializer.
 */
package com.zx.map.ad.reward

import core.kit.ad.loader.reward.RewardLoader

object RewardManagerLoaderFactory : Function0<RewardLoader> {
    override fun invoke() = RewardLoader()
}
