/*
 * Loads two remote config entries at startup, map_config first and then audit_info, and reports
 * through configResult whether both succeeded. Each fetch wraps the ApiService response in a Rest,
 * and treats a thrown exception or a ret other than "0" as a failure. The common config is parsed
 * into ConfigBean, its values are written to PromptRecorder, and then CouponManager is refreshed.
 * The audit config's raw val goes to ConfigStore. loadConfig runs the two in order and skips the
 * audit request if the common one fails.
 */
package com.zx.map.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zx.map.base.BaseApplication
import com.zx.map.base.BaseViewModel
import com.zx.map.beans.CommonConfigBean
import com.zx.map.beans.ConfigBean
import com.zx.map.model.Rest
import com.zx.map.model.SplashModel
import com.zx.map.utils.CouponManager
import com.zx.map.utils.GsonUtils
import com.zx.map.utils.logd
import com.zx.map.utils.toJsonString
import config.AppConfig
import kotlinx.coroutines.launch
import network.ApiService
import network.RetrofitManager
import prefs.PromptRecorder
import config.ConfigStore

class SplashViewmodel : BaseViewModel() {
    private val splashModel = SplashModel()
    val configResult = MutableLiveData<Boolean>()

    /**
     * Returns true only when audit_info comes back successful with non-null data; the val string
     * is handed to ConfigStore without parsing.
     */
    private suspend fun fetchAuditConfig(): Boolean {
        val result: Rest<CommonConfigBean> = try {
            val response = RetrofitManager.retrofitProvider.create(ApiService::class.java)
                .getConfig("audit_info").await()
            // ret 为 "0" 表示请求成功
            if (response.ret == "0") {
                Rest.success(response.data)
            } else {
                Rest.fail("\u7f51\u7edc\u8bf7\u6c42\u5931\u8d25 code:${response.ret}")
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Rest.fail("\u7f51\u7edc\u8bf7\u6c42\u5931\u8d25")
        }
        if (!result.isSuccess) return false
        val data = result.data ?: return false
        ConfigStore.getInstance().update(data.`val`)
        return true
    }

    /**
     * Returns false on a request failure or null data; otherwise it stores each ConfigBean field
     * under its own key so that later reads use the server values.
     */
    private suspend fun fetchCommonConfig(): Boolean {
        val result: Rest<CommonConfigBean> = try {
            val response = RetrofitManager.retrofitProvider.create(ApiService::class.java)
                .getConfig("map_config").await()
            // ret 为 "0" 表示请求成功
            if (response.ret == "0") {
                Rest.success(response.data)
            } else {
                Rest.fail("\u7f51\u7edc\u8bf7\u6c42\u5931\u8d25 code:${response.ret}")
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Rest.fail("\u7f51\u7edc\u8bf7\u6c42\u5931\u8d25")
        }
        if (!result.isSuccess) return false
        val data = result.data
        // Logging happens before the null check, so a null payload is logged as "null".
        data.toString().logd()
        if (data == null) return false
        val config = GsonUtils.toBean(data.`val`, ConfigBean::class.java)
        PromptRecorder.putString(
            BaseApplication.accessor.context,
            AppConfig.getShareAddressKey(),
            config.shareAddress
        )
        val userGroup = config.userGroupInfo.toJsonString()
        PromptRecorder.putString(BaseApplication.accessor.context, "user_group_info", userGroup)
        PromptRecorder.putInt(
            BaseApplication.accessor.context,
            AppConfig.getRewardSaveCountKey(),
            config.reward_save_count
        )
        PromptRecorder.putInt(
            BaseApplication.accessor.context,
            AppConfig.getInterstitialIntervalKey(),
            config.interstitial_interval
        )
        val dailyCount = config.daily_count
        PromptRecorder.putInt(
            BaseApplication.accessor.context,
            AppConfig.getDailyCountKey(),
            dailyCount
        )
        // These calls run only after every value has been written to PromptRecorder, and
        // updateDailyCount comes before init.
        CouponManager.updateDailyCount()
        CouponManager.init()
        return true
    }

    fun loadConfig() {
        viewModelScope.launch {
            val commonOk = fetchCommonConfig()
            if (!commonOk) {
                configResult.value = false
                return@launch
            }
            // This is reached only when the common config succeeded, so true here means both
            // fetches passed.
            val auditOk = fetchAuditConfig()
            configResult.value = auditOk
        }
    }
}
