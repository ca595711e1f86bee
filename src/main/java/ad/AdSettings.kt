package ad

import app.reward.RewardRequest

object AdSettings {
    /** The reward video that grants free saves. */
    fun rewardOptions() = RewardRequest("YOUR_REWARD_AD_ID")
}
