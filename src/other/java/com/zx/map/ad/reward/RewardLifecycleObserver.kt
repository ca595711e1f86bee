/*
 * Releases a reward ad when the activity it observes is destroyed.
 */
package com.zx.map.ad.reward

import android.util.Log
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd

// Releases the reward ad once the hosting activity is destroyed.
class RewardLifecycleObserver() : LifecycleObserver{
    
    lateinit var ad: GMRewardAd
    lateinit var activity: FragmentActivity
    
    /**
     * Both ad and activity must be set before ON_DESTROY fires, or onDestroy throws on the
     * uninitialized property.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy(){
        Log.d("gromore","GMRewardAd onDestroy() called")
        ad.destroy()
        // Unregisters only after releasing the ad, so the lifecycle drops its reference to this
        // observer once the destroy event has run.
        activity.lifecycle.removeObserver(this)
    }
}
