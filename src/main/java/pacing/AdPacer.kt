package pacing

import android.os.SystemClock
import com.zx.map.base.BaseApplication
import config.AppConfig
import prefs.PromptRecorder

/**
 * Spaces interstitials by the server's interstitial interval (seconds, stored by the splash).
 */
class AdPacer private constructor() {
    private var lastShown: Long? = null

    /** True when no interstitial has shown yet, or the interval has passed since the last one. */
    fun isDue(): Boolean {
        val last = lastShown ?: return true
        val interval = PromptRecorder.getInt(
            BaseApplication.accessor.context, AppConfig.getInterstitialIntervalKey(), 0
        )
        return SystemClock.elapsedRealtime() - last >= interval * 1000L
    }

    /** Starts the interval again; called when an interstitial has been shown. */
    fun reset() {
        lastShown = SystemClock.elapsedRealtime()
    }

    companion object {
        private val instance = AdPacer()

        @JvmStatic
        fun getInstance() = instance
    }
}
