/*
 * Wraps a loaded reward video ad and reports its reward result through LiveData. setResult posts a
 * result, and observeResult hands it once to a callback, then removes that owner's observers.
 * Destroying the mediation manager releases an ad.
 */
package app.reward

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.brivaza.adbase.base.AdStatus
import com.brivaza.adbase.base.AdWrapper

/**
 * 激励视频广告包装类
 */
class RewardWrapper(val req: RewardRequest) : AdWrapper<TTRewardVideoAd>() {
    /**
     * -1 means no result yet, so the initial value never fires the callback.
     */
    private val resultLiveData: MutableLiveData<Int> = MutableLiveData(-1)

    fun setResult(result: Int) {
       resultLiveData.postValue(result)
    }
    fun observeResult(owner: LifecycleOwner, callback: (result: Boolean) -> Unit){
        resultLiveData.observe(owner) {
            callback.dispatchResult(this,owner, it)
        }
    }
    companion object{
        fun   ((result: Boolean) -> Unit).dispatchResult(wrapper:RewardWrapper,
                                                         owner: LifecycleOwner, result: Int?){
            // Any value other than -1 fires once. A 1 gives true, and 0 or null give false.
            if (result != -1) {
                invoke(result == 1)
                wrapper.resultLiveData.removeObservers(owner)
            }
        }
    }

    override fun isAvailable(): Boolean {
        return super.isAvailable()
    }

    override fun release(data: TTRewardVideoAd) {
        data.mediationManager.destroy()
    }

    /**
     * A VALID base status becomes LOADING until the mediation manager reports ready. Other
     * statuses pass through.
     */
    override fun checkStatus(): AdStatus {
        val status = super.checkStatus()
        if (status == AdStatus.VALID) {
            val ad = peekAd()
            val mediationManager = ad?.mediationManager
            val ready = ad != null && mediationManager != null && mediationManager.isReady
            return if (ready) status else AdStatus.LOADING
        }
        return super.checkStatus()

    }
}
