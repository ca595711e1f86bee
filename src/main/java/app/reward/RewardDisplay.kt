/*
 * Shows a reward video ad from its wrapper on the given activity, and toasts the wrapper's last
 * error when showing fails. Closing needs no action.
 */
package app.reward

import android.app.Activity
import com.brivaza.adbase.base.AdDisplay
import com.brivaza.base.utils.formatDate
import android.util.Log
import com.zx.map.utils.showToast

open class RewardDisplay(val activity: Activity) : AdDisplay<RewardWrapper> {


    override fun onShowFailed(wrapper: RewardWrapper) {
        val error = wrapper.lastError() ?: return
        activity.showToast( error.message() ?: "展示失败")
    }

    override fun show(wrapper: RewardWrapper) {
        // With no ad in the wrapper this returns without showing. After showing, it logs the
        // mediation info and the ad's formatted expiry time.
        val ad = wrapper.takeAd() ?: return//显示广告
       ad.showRewardVideoAd(activity)
        AdDisplay.printMediationInfo(ad.mediationManager)
        Log.d("RewardDisplay",ad.expirationTimestamp.formatDate())
    }

    override fun onClose(wrapper: RewardWrapper) {
    }



}
