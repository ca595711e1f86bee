/*
 * Ties an interstitial ad's lifetime to an activity: when the activity is destroyed, the ad is
 * destroyed and the observer unregisters itself.
 */
package com.zx.map.ad.interstitial

import android.util.Log
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd

class InterstitialLifecycleObserver : LifecycleObserver {
    lateinit var interstitialAd: GMInterstitialFullAd
    lateinit var activity: FragmentActivity

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        Log.d("gromore", "GMInterstitialFullAd onDestroy() called")
        interstitialAd.destroy()
        // Unregistering stops the lifecycle from keeping this observer after destruction.
        activity.lifecycle.removeObserver(this)
    }

}
