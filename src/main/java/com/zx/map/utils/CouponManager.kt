/*
 * Keeps a per-day count of ad-free uses, both in memory and in preferences as Base64-encoded JSON.
 * init restores the stored bean and rolls it over to today when its date differs. reward and
 * thumbup add uses, consume spends one, and hasTimes checks the balance. Every change goes through
 * saveCouponBean, which updates the couponData LiveData and rewrites the preference, so both
 * copies stay in step. daily_times stays 0 until updateDailyCount reads it, so calling that before
 * init decides the grant for a new day.
 */
package com.zx.map.utils

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.zx.map.base.BaseApplication
import com.zx.map.beans.CouponBean
import java.text.SimpleDateFormat
import java.util.Date
import java.util.UUID
import prefs.PromptRecorder
import config.AppConfig

object CouponManager {

    const val default_reward_times = 3
    /**
     * Keys the bean to the calendar day: two saves on the same day give equal date strings, which
     * init compares.
     */
    private val simpleDateFormat = SimpleDateFormat("yyyy_MM_dd")
    private var daily_times = 0
    val couponData = MutableLiveData<CouponBean>()

    fun addCoupon(couponBean: CouponBean) {
        saveCouponBean(couponBean)
    }

    /**
     * Never drops below zero, and the bean is saved even when nothing was spent.
     */
    fun consume() {
        val bean = getCouponBean()
        if (bean.free_ad_times > 0) {
            bean.free_ad_times -= 1
        }
        saveCouponBean(bean)
    }

    fun getCouponBean(): CouponBean {
        // With no bean in memory, a fresh one holding daily_times is created and persisted, so
        // later reads keep the same device_info.
        return couponData.value ?: createCouponBean(daily_times).apply {
            saveCouponBean(this)
        }
    }

    fun hasTimes(): Boolean {
        val bean = getCouponBean()
        return bean.free_ad_times > 0
    }

    fun init() {
        //从sp里取，优惠券信息
        val value = PromptRecorder.getString(
            BaseApplication.accessor.context, AppConfig.couponKey(),
            ""
        )
        if (!TextUtils.isEmpty(value)) {
            val decode = Base64Utils.decode(value)
            // If the stored text does not parse, nothing is saved here, and the first
            // getCouponBean call builds a fresh bean.
            decode.toGsonObj<CouponBean>()?.let {
                //判断是否是当天的优惠券对象
                if (getCurrentDate() == it.date) {
                    saveCouponBean(it)
                } else {
                    //不是同一天，原有次数如果为0，按照每日的次数给赠送，如果大于0继承原有次数
                    val times = if (it.free_ad_times == 0) {
                        daily_times
                    } else {
                        it.free_ad_times
                    }
                    saveCouponBean(createCouponBean(times))
                }
            }
        } else {
            saveCouponBean(createCouponBean(daily_times))
        }
    }

    /**
     * 激励视频奖励
     */
    fun reward() {
        // The amount comes from preferences and defaults to 1 when no value is stored.
        addFreeTimes(
            PromptRecorder.getInt(
                BaseApplication.accessor.context, AppConfig.getRewardSaveCountKey(),
                1
            )
        )
    }

    /**
     * 点赞奖励
     */
    fun thumbup() {
        addFreeTimes(default_reward_times)
    }

    fun updateDailyCount() {
        daily_times = PromptRecorder.getInt(
            BaseApplication.accessor.context, AppConfig.getDailyCountKey(), 0
        )
    }

    private fun addFreeTimes(freeCount: Int) {
        getCouponBean().apply {
            free_ad_times += freeCount
        }.apply {
            saveCouponBean(this)
        }
    }

    private fun createCouponBean(times: Int): CouponBean {
        return CouponBean(
            device_info = UUID.randomUUID().toString().replace("-", ""),
            free_ad_times = times,
            date = getCurrentDate()
        )
    }

    private fun getCurrentDate(): String {
        return simpleDateFormat.format(Date())
    }

    private fun saveCouponBean(bean: CouponBean) {
        // This is LiveData.setValue, so every caller of saveCouponBean must be on the main thread.
        couponData.value = bean
        Base64Utils.encode(bean.toJsonString()).also {
            PromptRecorder.putString(
                BaseApplication.accessor.context, AppConfig.couponKey(),
                it
            )
        }
    }

}
