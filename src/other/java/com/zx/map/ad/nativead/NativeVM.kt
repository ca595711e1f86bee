/*
 * Loads a native ad through NativeModel, publishes the outcome as a Rest on liveResult, and wraps
 * each request in LoadingVm's loading state. All four request methods take the same path: launch
 * in viewModelScope, call setLoading, call model.load, then call stateComplete and post the
 * result.
 */
package com.zx.map.ad.nativead

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import core.kit.ad.loader.feed.NativeAd
import com.zx.map.base.LoadingVm
import com.zx.map.model.Rest
import kotlinx.coroutines.launch

class NativeVM : LoadingVm() {

    private val model = NativeModel()
    /**
     * Every request method writes here, so when requests overlap, observers see whichever result
     * arrives last.
     */
    val liveResult = MutableLiveData<Rest<NativeAd>>()

    fun getNative(nativeId: String, width: Int) {
        viewModelScope.launch {
            setLoading()
            model.load(nativeId, width) {
                stateComplete()
                liveResult.value = it
            }
        }
    }

    fun getNormalNative(nativeId: String, width: Int) {
        viewModelScope.launch {
            setLoading()
            model.load(nativeId, width) {
                stateComplete()
                liveResult.value = it
            }
        }
    }

    fun getBannerNative(nativeId: String, width: Int) {
        viewModelScope.launch {
            setLoading()
            model.load(nativeId, width) {
                stateComplete()
                liveResult.value = it
            }
        }
    }

    fun getDetainmentNative(nativeId: String, width: Int) {
        viewModelScope.launch {
            setLoading()
            model.load(nativeId, width) {
                stateComplete()
                liveResult.value = it
            }
        }
    }
}
