/*
 * Connects interstitial loading to the UI: it shows a loading state, loads through the model, then
 * hides loading and publishes the result through LiveData.
 */
package com.zx.map.ad.interstitial

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd
import com.zx.map.base.LoadingVm
import com.zx.map.model.Rest
import kotlinx.coroutines.launch

class InterstitialVM : LoadingVm() {
    private val model = InterstitialModel()
    val result = MutableLiveData<Rest<GMInterstitialFullAd>>()

    fun getInterstitial(interstitialId: String, activity: Activity) {
        viewModelScope.launch {
            showLoading()
            model.load(interstitialId, activity) {
                finishLoading()
                // This assigns value rather than calling postValue, so the callback has to run on
                // the main thread.
                result.value = it
            }
        }
    }
}
