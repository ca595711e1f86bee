/*
 * Drives coupon redemption end to end and checks the counts CouponManager keeps. Codes are made in
 * AuthorizeActivity, read back from the clipboard and redeemed in CouponActivity. The last two
 * tests call CouponManager directly: they write a Base64 JSON bean under AppConfig.couponKey() and
 * call init to load it. The daily count key has to be written before updateDailyCount reads it.
 */
package com.zx.map.coupon

import android.content.ClipboardManager
import android.content.Intent
import android.view.View
import com.zx.map.AppDriver
import com.zx.map.TestServer
import com.zx.map.base.BaseApplication
import com.zx.map.beans.CouponBean
import com.zx.map.ui.activities.AuthorizeActivity
import com.zx.map.ui.activities.CouponActivity
import com.zx.map.utils.Base64Utils
import com.zx.map.utils.CouponManager
import com.zx.map.utils.toJsonString
import config.AppConfig
import crypto.CipherHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import prefs.PromptRecorder
import java.io.File

/** Coupons (ads off, so 我的 row n0 opens CouponActivity); CouponManager's rules. */
@RunWith(RobolectricTestRunner::class)
class CouponTest {
    /**
     * Takes the first clipboard item as text; the !! fails the test when nothing was copied.
     */
    private fun clip(app: AppDriver) = app.app.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text.toString()

    /** AuthorizeActivity, started by intent, makes a code and copies it. */
    private fun code(app: AppDriver, device: String, count: String, hours: String): String {
        // Opens the authorize screen over CouponActivity, and back returns there so the following
        // redeem types into its field.
        app.start(Intent(app.app, AuthorizeActivity::class.java)).idle()
        app.type("et_device_id", device).type("et_free_ad_times", count).tap(hours).tap("tv_generate")
        assertEquals("已经复制至剪贴板", app.toast())
        return clip(app).also { app.back() }
    }

    /**
     * Returns the toast the exchange shows, or null when none appeared.
     */
    private fun redeem(app: AppDriver, code: String): String? = app.type("et_exchange_code", code).tap("tv_exchange").toast()

    @Test fun redeemCodesMadeByAuthorize() = TestServer {
        // This audit file names the build's channel and version, so ads stay off for the whole
        // run.
        File(it, "config/audit_info.json").writeText("{\"audit\":[{\"channel\":[\"zx_default\"],\"version\":1}]}")
    }.use {
        val app = AppDriver().launch().tap("privacy_agree", 3000).idle(4000).tap("我的")
        assertEquals("兑换码", app.text("r1"))
        // With ads off, the remaining-saves figure in 我的 is hidden.
        assertEquals(View.GONE, app.activity.findViewById<View>(com.zx.map.R.id.s1).visibility)
        app.tap("n0")
        assertEquals(CouponActivity::class.java, app.activity.javaClass)
        val device = CouponManager.getCouponBean().device_info
        assertEquals(device, app.text("tv_device_id"))
        app.tap("tv_copy_device_id")
        assertEquals("已经复制至剪切板" to device, app.toast() to clip(app))

        assertEquals("请输入激活码", redeem(app, ""))
        assertEquals("无效兑换码", redeem(app, "not a code"))
        // A code made for another device id is refused on its device field.
        assertEquals("设备码错误", redeem(app, code(app, "another", "5", "1小时")))
        val expired = CouponBean(device, System.currentTimeMillis() - 1, 5) // made as AuthorizeActivity makes them
        // The bean goes through JSON, then Base64, then CipherHelper keyed with the package name;
        // an expiry one millisecond in the past makes it stale.
        assertEquals("兑换码已过期", redeem(app, CipherHelper.encrypt(Base64Utils.encode(expired.toJsonString()), "com.zx.map")))
        val good = code(app, device, "5", "3小时")
        assertEquals("免广告次数已添加", redeem(app, good))
        assertEquals(2 + 5, CouponManager.getCouponBean().free_ad_times) // the daily 2 and the code's 5
        // Valid time lies 3 hours (10,800,000 ms) ahead, with one minute of slack for the time the
        // taps take.
        assertEquals(3 * 3_600_000.0, (CouponManager.getCouponBean().valid_time - System.currentTimeMillis()).toDouble(), 60_000.0)
        // Redeeming the same code a second time is refused and adds nothing.
        assertEquals("兑换码已使用", redeem(app, good))
        assertEquals(7, CouponManager.getCouponBean().free_ad_times)
    }

    /**
     * The old date makes init treat the next start as a new day.
     */
    private fun store(times: Int, date: String) = PromptRecorder.putString(BaseApplication.accessor.context, AppConfig.couponKey(),
        Base64Utils.encode(CouponBean("device", free_ad_times = times, date = date).toJsonString()))

    @Test fun dailyGrantOnANewDayOnlyWhenNoneAreLeft() {
        PromptRecorder.putInt(BaseApplication.accessor.context, AppConfig.getDailyCountKey(), 4)
        CouponManager.updateDailyCount()
        val grants = listOf(0, 2).map { left ->
            store(left, "2000_01_01")
            CouponManager.init()
            CouponManager.getCouponBean().free_ad_times
        }
        // With 0 left on a new day the daily count of 4 is granted; with 2 left the count stays 2.
        assertEquals(listOf(4, 2), grants)
        // An empty stored string also starts from the daily count.
        PromptRecorder.putString(BaseApplication.accessor.context, AppConfig.couponKey(), "")
        CouponManager.init()
        assertEquals(4, CouponManager.getCouponBean().free_ad_times)
    }

    @Test fun consumeRewardAndThumbUpArePersisted() {
        PromptRecorder.putInt(BaseApplication.accessor.context, AppConfig.getDailyCountKey(), 1)
        CouponManager.updateDailyCount()
        PromptRecorder.putString(BaseApplication.accessor.context, AppConfig.couponKey(), "")
        CouponManager.init()
        val device = CouponManager.getCouponBean().device_info
        CouponManager.consume()
        CouponManager.consume() // never below zero
        assertEquals(0, CouponManager.getCouponBean().free_ad_times)
        CouponManager.reward() // 1 when the server gave no reward_save_count
        PromptRecorder.putInt(BaseApplication.accessor.context, AppConfig.getRewardSaveCountKey(), 3)
        CouponManager.reward()
        CouponManager.thumbup()
        assertTrue(CouponManager.hasTimes())
        CouponManager.couponData.value = CouponBean("other", free_ad_times = 0) // a later start: only the stored copy counts
        CouponManager.init()
        // 1 from the first reward, 3 from the second once reward_save_count is 3, and 3 from
        // thumbup; the device id survives the reload.
        assertEquals(device to 1 + 3 + 3, CouponManager.getCouponBean().let { it.device_info to it.free_ad_times })
    }
}
