package splash

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.TTAdNative

/**
 * Loads and shows the splash ad. adFinished turns true once the ad is over (closed, or failed to
 * load) while the screen is in front; an ad that ends in the background waits for the screen to
 * come back.
 */
class SplashAdViewModel : ViewModel() {
    private val finished = MutableLiveData<Boolean>()
    private var adOver = false
    private var foreground = false
    private var timeSynced = false

    fun adFinished(): LiveData<Boolean> = finished

    fun setForeground(inFront: Boolean) {
        foreground = inFront
        report()
    }

    fun setTimeSynced(synced: Boolean) {
        timeSynced = synced
    }

    /** Without a clock synced with the server no ad is asked for, and the splash is over at once. */
    fun loadSplashAd(activity: Activity, params: SplashParams) {
        if (!timeSynced) {
            end()
            return
        }
        TTAdNative(activity).loadSplashAd(params.adId, object : TTAdNative.LoadListener<CSJSplashAd> {
            override fun onError(code: Int, message: String?) = end()

            override fun onLoad(ad: CSJSplashAd) {
                ad.setSplashAdListener { end() }
                ad.showSplashView(params.container)
            }
        })
    }

    private fun end() {
        adOver = true
        report()
    }

    private fun report() {
        if (adOver && foreground && finished.value != true) {
            finished.value = true
        }
    }
}
