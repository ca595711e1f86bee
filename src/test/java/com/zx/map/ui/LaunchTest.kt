/*
 * Checks the start of the app. It covers the privacy dialog and stored consent, the values saved
 * from the server's config, and later launches skipping the dialog. It also covers three failure
 * dialogs, for no network, unreachable server and missing config, each with a way to retry.
 * TestServer may take a block that edits its data directory before serving. Failure tests alter
 * that data or the network first, then restore it and retry so the app reaches home.
 */
package com.zx.map.ui

import android.content.Context
import android.net.ConnectivityManager
import android.provider.Settings
import com.zx.map.AppDriver
import com.zx.map.TestServer
import com.zx.map.ui.activities.MainActivity
import config.AdConfig
import config.AppConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import prefs.PromptRecorder
import java.io.File

/** Launch and consent. */
@RunWith(RobolectricTestRunner::class)
class LaunchTest {
    @Test fun agreeRecordsConsentAndReachesHome() = TestServer().use {
        val app = AppDriver().launch()
        app.view("privacy_text")
        app.tap("privacy_agree", 3000)
        // The default false makes this pass only if the consent flag was written.
        assertTrue(PromptRecorder.getBoolean(app.app, AppConfig.privacyAgreedKey(), false))
        app.idle(3000)
        assertEquals(MainActivity::class.java, app.activity.javaClass)
    }

    /**
     * Runs without a TestServer: disagreeing must finish the app straight from the dialog.
     */
    @Test fun disagreeLeaves() {
        val app = AppDriver().launch()
        app.tap("privacy_disagree")
        assertTrue(app.finished)
    }

    @Test fun storesConfigAndLaterLaunchSkipsTheDialog() = TestServer { data ->
        // audit_info names this build (channel zx_default, version 1): ads off, so no splash ad
        File(data, "config/audit_info.json").writeText("""{"audit":[{"channel":["zx_default"],"version":1}],"normalVersion":[]}""")
    }.use { server ->
        val app = AppDriver().launch().tap("privacy_agree", 3000)
        assertEquals(MainActivity::class.java, app.activity.javaClass)
        val ctx = app.app
        // The stored share address is the test server's URL plus files/map.apk.
        assertEquals(server.url + "files/map.apk", PromptRecorder.getString(ctx, AppConfig.getShareAddressKey(), ""))
        // A default of 0 for each key makes a missing value fail the comparison.
        assertEquals(listOf(3, 60, 2), listOf(AppConfig.getRewardSaveCountKey(), AppConfig.getInterstitialIntervalKey(),
            AppConfig.getDailyCountKey()).map { PromptRecorder.getInt(ctx, it, 0) })
        assertTrue(PromptRecorder.getString(ctx, "user_group_info", "").contains("123456789"))
        assertFalse(AdConfig.isAdEnabled())

        // A second launch in the same process reads the stored consent, so no privacy text
        // appears.
        val again = AppDriver().launch()
        assertNull(again.find("privacy_text"))
        again.idle(2000)
        assertEquals(MainActivity::class.java, again.activity.javaClass)
    }

    @Test fun noNetworkShowsNetworkDialogAndChecksAgainOnReturn() {
        val app = AppDriver()
        val connectivity = app.app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Keeps the real network info so it can be restored later.
        val online = connectivity.activeNetworkInfo
        // A null active network makes the device look offline.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        app.launch().tap("privacy_agree")
        app.view("网络异常")
        app.tap("重试")
        // Retry here opens the system wireless settings rather than checking again at once.
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, app.external.last().action)
        shadowOf(connectivity).setActiveNetworkInfo(online)
        TestServer().use {
            // With the network restored and a server up, the app checks again and reaches home
            // within 5 s.
            app.away().idle(5000)
            assertEquals(MainActivity::class.java, app.activity.javaClass)
        }
    }

    @Test fun unreachableServerTimeOffersSettingsAndRetry() {
        // Starts the test with the server unreachable, before launch.
        TestServer.unreachable()
        val app = AppDriver().launch().tap("privacy_agree", 1500)
        app.view("网络不可用")
        app.tap("设置")
        // The settings button opens this app's details page.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, app.external.last().action)
        TestServer().use {
            // Retry succeeds once a server is running.
            app.tap("重试", 5000)
            assertEquals(MainActivity::class.java, app.activity.javaClass)
        }
    }

    /**
     * Moving map_config.json out of config/ leaves the server without it; it is moved back before
     * the retry tap.
     */
    @Test fun failedConfigOffersRetry() = TestServer { File(it, "config/map_config.json").renameTo(File(it, "map_config.json")) }.use { server ->
        val app = AppDriver().launch().tap("privacy_agree", 1500)
        app.view("数据异常")
        File(server.data, "map_config.json").renameTo(File(server.data, "config/map_config.json"))
        app.tap("获取", 5000)
        assertEquals(MainActivity::class.java, app.activity.javaClass)
    }
}
