/*
 * Builds a fresh RewardLoader on each call; RewardModel passes it to lazy as the initializer.
 */
package com.zx.map.ad.reward

import core.kit.ad.loader.reward.RewardLoader

object RewardModelLoaderFactory : Function0<RewardLoader> {
    override fun invoke() = RewardLoader()
}
