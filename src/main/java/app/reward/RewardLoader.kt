/*
 * Binds the generic AdLoader to RewardRequest inputs and RewardWrapper outputs.
 */
package app.reward

import adcore.AdLoader

class RewardLoader : AdLoader<RewardRequest, RewardWrapper>()
