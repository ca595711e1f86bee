package config

/**
 * Names of the values kept in prefs.PromptRecorder. A value written under one name and read under
 * another would be lost, so each stored value has exactly one key here.
 */
object AppConfig {
    fun privacyAgreedKey() = "privacy_agreed"

    fun permissionRequestedKey() = "permission_requested"

    fun enableAdKey() = "enable_splash_ad"

    fun getShareAddressKey() = "share_address"

    /** Free saves granted by one reward ad (server config reward_save_count). */
    fun getRewardSaveCountKey() = "reward_save_count"

    /** Seconds between two interstitials (server config interstitial_interval), read by AdPacer. */
    fun getInterstitialIntervalKey() = "interstitial_interval"

    fun getDailyCountKey() = "daily_count"

    fun couponKey() = "coupon"

    /** Set once the thumb-up reward has been granted. */
    fun ratedKey() = "rated"

    fun ratingChoiceKey() = "rating_choice"

    fun ratingTimeKey() = "rating_time"

    fun launchCountKey() = "map_launch_count"

    fun multiTouchTipKey() = "multi_touch_tip"

    fun getOldVersionPromptKey() = "old_version_prompt"

    /** Download progress runs to 90% while receiving, and reaches 100% after at least 3 s. */
    fun isTwoStageProgress() = true
}
