/*
 * Destroys a native ad wrapper when its activity is destroyed, then unregisters itself so it is
 * not called again.
 */
package com.zx.map.ad.nativead

import android.util.Log
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

class NativeLifecycleObserver : LifecycleObserver {
    /**
     * Both fields must be set before the observer is added to a lifecycle.
     */
    lateinit var nativeAd: NativeAdWrapper
    lateinit var activity: FragmentActivity

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        Log.d("gromore", "GMNativeAd onDestroy() called")
        nativeAd.destroy()
        activity.lifecycle.removeObserver(this)
    }

}
