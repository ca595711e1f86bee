/*
 * Drives the app into its settings screen to check the teen-mode switch, its password dialogs and
 * toasts, the system-settings row, and the night-time block on home. It also checks TeenUtils'
 * hour window directly. The private at helper replaces the default time zone so the local clock
 * reads a chosen time, runs a block, then restores the zone. switchTo taps the switch, checks the
 * dialog title and submits a password. Calls within a test depend on their order: the first call
 * sets the password and later calls must match it.
 */
package com.zx.map.settings

import android.content.Intent
import android.provider.Settings
import android.widget.Switch
import com.zx.map.AppDriver
import com.zx.map.TestServer
import com.zx.map.ui.activities.MainActivity
import com.zx.map.ui.activities.SettingActivity
import com.zx.map.utils.TeenUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.SimpleTimeZone
import java.util.TimeZone

/** Settings and teen mode; TeenUtils' hours. */
@RunWith(RobolectricTestRunner::class)
class TeenModeTest {
    /** Runs [block] with the local clock at [hour]:[minute]:30 today (through the default time zone). */
    private fun <T> at(hour: Int, minute: Int, block: () -> T): T {
        // One day in milliseconds.
        val day = 86_400_000L
        // System.currentTimeMillis() % day is the UTC time of day, so this offset is the target
        // time minus it, wrapped into [0, day) by floorMod. For example, a target of 23:00:30 is
        // 82,830,000 ms; with UTC at 10:00:00 (36,000,000) the offset is 46,830,000 (+13:00:30).
        var offset = Math.floorMod((hour * 60 + minute) * 60_000L + 30_000 - System.currentTimeMillis() % day, day)
        // Offsets of half a day or more become negative, keeping them within ±12 h with the same
        // time of day. In the example, 46,830,000 becomes −39,570,000 (−10:59:30). The extra 30 s
        // leaves the block time before the minute turns.
        if (offset >= day / 2) offset -= day
        val default = TimeZone.getDefault()
        // SimpleTimeZone with only a raw offset has no daylight-saving rules, so the clock stays
        // at the chosen time.
        TimeZone.setDefault(SimpleTimeZone(offset.toInt(), "test"))
        // The finally restores the zone even when the block throws, so later tests see the real
        // clock.
        try { return block() } finally { TimeZone.setDefault(default) }
    }

    /**
     * The expected title tells the first-time setting dialog apart from the later password check.
     */
    private fun switchTo(app: AppDriver, password: String, title: String) {
        app.tap("s_teenMode")
        assertEquals(title, app.text("tv_teen_psw_title"))
        app.type("et_teen_psw", password).tap("tv_teen_psw_confirm")
    }

    /**
     * The order is fixed: 1234 sets the password and turns the mode on, 9999 fails and leaves it
     * on, and 1234 again turns it off. Each step checks both the switch and TeenUtils.teenModel.
     */
    @Test fun switchAsksThePasswordAndSettingsRowOpensSystemSettings() = TestServer().use {
        val app = AppDriver().launch().tap("privacy_agree", 3000).idle(4000).tap("我的").tap("r0")
        val switch = app.view("s_teenMode") as Switch
        switchTo(app, "1234", "设置青少年模式密码")
        assertEquals("已打开青少年模式", app.toast())
        assertTrue(switch.isChecked && TeenUtils.teenModel)
        switchTo(app, "9999", "请输入青少年模式密码")
        assertEquals("密码验证失败", app.toast())
        assertTrue(switch.isChecked && TeenUtils.teenModel)
        switchTo(app, "1234", "请输入青少年模式密码")
        assertEquals("已关闭青少年模式", app.toast())
        assertFalse(switch.isChecked || TeenUtils.teenModel)
        app.tap("tv_to_setting")
        // app.external holds the intents sent outside the app; the last one came from the tap just
        // above.
        val settings: Intent = app.external.last()
        // Comparing pairs checks the action and the data URI in one assertion.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS to "package:com.zx.map", settings.action to settings.dataString)
    }

    @Test fun teenModeAtNightBlocksHomeUntilTurnedOff() = TestServer().use {
        val app = AppDriver().launch().tap("privacy_agree", 3000).idle(4000).tap("我的").tap("r0")
        // 23:00 lies inside the window checked by teenHoursRunFrom22To6, so turning the mode on
        // here makes home show the block.
        at(23, 0) {
            switchTo(app, "1234", "设置青少年模式密码")
            app.back()
            assertEquals(MainActivity::class.java, app.activity.javaClass)
            app.view("退出APP") // the other way out, which ends the process
            // This button leads back to the settings screen instead of ending the process.
            app.tap("前往关闭")
            assertEquals(SettingActivity::class.java, app.activity.javaClass)
            switchTo(app, "1234", "请输入青少年模式密码")
            app.back()
            assertEquals(MainActivity::class.java, app.activity.javaClass)
            // With the mode off, going back to home no longer shows the block.
            assertNull(app.find("前往关闭"))
        }
    }

    @Test fun teenHoursRunFrom22To6() {
        // These four times pin the edges: 22:00 is inside and 6:00 is outside, so the window
        // starts inclusive and ends exclusive, at minute precision.
        assertEquals(listOf(false, true, true, false), listOf(21 to 59, 22 to 0, 5 to 59, 6 to 0).map { (h, m) ->
            at(h, m) { TeenUtils.isBetweenTenPM2SixAM() }
        })
    }
}
