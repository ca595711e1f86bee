/*
 * Tests the 我的 screen with ads on: every row opens its screen, feedback input is checked and
 * posted, and the user group screen follows the stored config. Each test launches the app, accepts
 * privacy and switches to 我的. Shares and external links are read from the driver's list of
 * external intents, and what the test server receives is read from its data folder.
 */
package com.zx.map.mine

import android.content.ClipboardManager
import android.content.Intent
import android.view.ViewGroup
import android.webkit.WebView
import com.zx.map.AppDriver
import com.zx.map.R
import com.zx.map.TestServer
import com.zx.map.model.UrlConst
import com.zx.map.ui.activities.CustomServiceActivity
import com.zx.map.ui.activities.FeedbackActivity
import com.zx.map.ui.activities.MainActivity
import com.zx.map.ui.activities.RecordActivity
import com.zx.map.ui.activities.SettingActivity
import com.zx.map.ui.activities.UserGroupActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** 我的 (with customer service), feedback and user group; ads on. */
@RunWith(RobolectricTestRunner::class)
class MineTest {
    /**
     * Launches the app, accepts privacy and opens 我的.
     */
    private fun mine() = AppDriver().launch().tap("privacy_agree", 3000).idle(4000).tap("我的")

    @Test fun everyRowOpensItsScreen() = TestServer().use { server ->
        val app = mine()
        assertEquals("剩余保存次数", app.text("r1"))
        assertEquals("2", app.text("s1")) // the server's daily_count
        assertTrue(app.activity.findViewById<ViewGroup>(R.id.p).childCount > 0) // banner
        app.tap("s0")
        val share = app.external.last().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The share text ends with the app link from the test server, after the fixed phrase.
        assertEquals(server.url + "files/map.apk", share.getStringExtra(Intent.EXTRA_TEXT)!!.substringAfter("快来下载吧！"))
        // Each agreement row opens a WebView loading the URL that UrlConst gives.
        for ((row, url) in listOf("m0" to UrlConst.userAgree(), "p0" to UrlConst.privacy(), "t0" to UrlConst.teenager())) {
            app.tap(row)
            assertEquals(url, shadowOf(app.activity.findViewById<WebView>(R.id.webview)).lastLoadedUrl)
            app.back()
        }
        for ((row, screen) in listOf("o0" to FeedbackActivity::class.java,
                "q0" to RecordActivity::class.java, "r0" to SettingActivity::class.java,
                "v0" to UserGroupActivity::class.java, "E" to CustomServiceActivity::class.java)) {
            app.tap(row)
            assertEquals(row, screen, app.activity.javaClass)
            // The customer service screen stays open, because the email copy comes next.
            if (row != "E") app.back()
        }
        app.tap("tv_email") // customer service
        // Copying the email confirms with a toast and puts the address on the clipboard.
        assertEquals("已经复制至剪切板", app.toast())
        assertEquals("service@support.example",
            app.app.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text)
        app.back().tap("n0")
        app.view("tv_reward_watch_ad") // the reward dialog
        assertEquals(MainActivity::class.java, app.activity.javaClass)
    }

    @Test fun feedbackIsCheckedAndPosted() = TestServer().use { server ->
        val app = mine().tap("o0")
        app.type("et_content", "地图很清楚")
        // The counter shows the characters typed out of 300.
        assertEquals("5/300", app.text("tv_count"))
        app.type("et_content", "").tap("tv_submit")
        assertEquals("请填写反馈内容", app.toast())
        app.type("et_content", "地图很清楚").tap("tv_submit")
        assertEquals("请填写电话", app.toast())
        app.type("et_phone", "1380013800").tap("tv_submit")
        // A ten-digit phone is refused; the eleven-digit one is accepted.
        assertEquals("电话格式有误", app.toast())
        app.type("et_phone", "13800138000").tap("tv_submit", 2000)
        assertEquals("反馈成功", app.toast())
        // The server appends each posted feedback to a JSONL file, and the phone is sent in the
        // email field.
        val stored = File(server.data, "feedback/feedback.jsonl").readText()
        assertTrue(stored, stored.contains("\"email\":\"13800138000\",\"content\":\"地图很清楚\""))
    }

    @Test fun userGroupFromTheStoredConfig() = TestServer().use {
        val app = mine().tap("v0")
        assertEquals("高清地图交流群", app.text("N0"))
        assertEquals("123456789", app.text("O0"))
        app.tap("P0")
        // The join link ends with the group key from the stored config, URL-encoded.
        assertTrue(app.external.last().dataString!!.endsWith("%26k%3Dk7Qm2Xr9LpVt4Wc8"))
        shadowOf(app.app).checkActivities(true) // no app can open the link
        app.tap("P0")
        // With no app to handle the link, the second tap shows the not-installed message.
        assertNotNull(app.find("未安装手Q或安装的版本不支持"))
    }
}
