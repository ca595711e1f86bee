package config

import com.zx.map.base.BaseApplication

/**
 * Ads, and the save limits that reward ads lift, are on only when the stored server config says
 * this build is not under review.
 */
object AdConfig {
    private var serverTime = 0L

    @JvmStatic
    fun isAdEnabled(): Boolean = !ConfigStore.getInstance().isAudit()

    /**
     * The width of a banner or native ad in dp: the screen width less a 40dp margin.
     */
    @JvmStatic
    fun getWidth(): Int {
        val metrics = BaseApplication.accessor.context.resources.displayMetrics
        return (metrics.widthPixels / metrics.density).toInt() - 40
    }

    /**
     * The server's time (ms) at the last sync.
     */
    @JvmStatic
    fun updateTime(time: Long) {
        serverTime = time
    }
}
