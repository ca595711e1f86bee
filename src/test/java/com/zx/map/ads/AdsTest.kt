/*
 * Robolectric tests drive the whole app against the test server and the instrumented ad SDK. They
 * count ad views by the children of their containers and count interstitials through the shadow's
 * list. One test walks home, a country, the download dialog and the map viewer with ads on. The
 * other edits the audit config before the server starts and expects every container to stay empty.
 */
package com.zx.map.ads

import android.app.Activity
import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.zx.map.AppDriver
import com.zx.map.TestServer
import com.zx.map.ui.activities.DetainmentActivity
import com.zx.map.ui.activities.MainActivity
import config.AppConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowSystemClock
import prefs.PromptRecorder
import java.io.File
import java.time.Duration

/** Test-side record of the interstitials shown: the stand-in's full-screen ad shows nothing to see. */
@Implements(value = TTFullScreenVideoAd::class, isInAndroidSdk = false)
class ShownInterstitials {
    @Implementation
    fun showFullScreenVideoAd(activity: Activity) {
        // Records the activity's simple name instead of showing anything; tests compare the list
        // in order.
        shown += activity.javaClass.simpleName
    }

    companion object {
        /**
         * Shared by every test, so home() clears it first.
         */
        val shown = ArrayList<String>()
    }
}

/** Launches, agrees and waits for home; true when the splash ad was on screen on the way. */
internal fun AppDriver.home(): Boolean {
    ShownInterstitials.shown.clear()
    launch().tap("privacy_agree")
    var splashAd = false
    // Polls up to 40 times at 250 ms, about 10 s, and notes the splash ad's skip label if it
    // appears before MainActivity.
    repeat(40) {
        if (activity !is MainActivity) {
            if (find("广告  跳过") != null) splashAd = true
            idle(250)
        }
    }
    return splashAd
}

/** Every ad caller through the ad SDK stand-in while ads are on, none under review. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShownInterstitials::class], instrumentedPackages = ["com.bytedance.sdk.openadsdk"])
class AdsTest {
    /** Leaves the map viewer, past the rating dialog of its second opening. */
    private fun AppDriver.leaveMap() {
        if (find("app_later") != null) tap("app_later")
        back()
    }

    private fun AppDriver.ads(vararg frames: String) = frames.map { (view(it) as ViewGroup).childCount }

    @Test fun adsShowWhereTheyAreCalled() = TestServer().use {
        val app = AppDriver()
        val splashAd = app.home()
        // The splash ad should be seen exactly when the stored enable-ad flag is true.
        assertEquals(PromptRecorder.getBoolean(app.app, AppConfig.enableAdKey(), false), splashAd)
        assertEquals(listOf("MainActivity"), ShownInterstitials.shown)
        assertEquals(listOf(1, 1, 1), app.ads("frame_fragment_china_ad", "q", "p"))
        app.tap("北京", 1500)
        assertEquals(listOf(1), app.ads("frame_activity_country_container"))
        app.tap("tv_download")
        assertEquals(listOf(1), app.ads("frame_dialog_download"))
        app.tap("tv_confirm", 6000)
        // The reward ad leaves one log line under RewardDisplay; the longer wait on confirm lets
        // it finish.
        assertEquals(1, ShadowLog.getLogsForTag("RewardDisplay").size)
        app.tap("打开", 1500).leaveMap()
        app.tap("打开地图", 1500).leaveMap()
        // Two map openings add only one entry, because the second comes before the interval since
        // the first has passed.
        assertEquals(listOf("MainActivity", "MapActivity"), ShownInterstitials.shown)
        // Advances SystemClock, which AdPacer reads, so the next map opening falls past the
        // interstitial interval.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(60))
        app.tap("打开地图", 1500).leaveMap()
        assertEquals(listOf("MainActivity", "MapActivity", "MapActivity"), ShownInterstitials.shown)
        // Two backs leave home for the detainment screen, which carries its own native ad
        // container.
        app.back().back()
        assertEquals(DetainmentActivity::class.java, app.activity.javaClass)
        assertEquals(listOf(1), app.ads("ad_container_native"))
    }

    @Test fun noAdWhileUnderReview() = TestServer {
        // Rewrites the audit entry's version in the copied data before the server reads it.
        File(it, "config/audit_info.json").apply { writeText(readText().replace("\"version\": 2", "\"version\": 1")) }
    }.use {
        val app = AppDriver()
        assertFalse(app.home())
        // Under review the ad card is not even present, not just empty.
        assertNull(app.find("card_fragment_china_ad") ?: app.find("g"))
        assertEquals(listOf(0), app.ads("p"))
        app.tap("北京", 1500)
        assertEquals(listOf(0), app.ads("frame_activity_country_container"))
        app.tap("tv_download")
        assertEquals(listOf(0), app.ads("frame_dialog_download"))
        app.tap("tv_confirm", 5000).tap("打开", 1500).leaveMap()
        app.back().back()
        assertEquals(listOf(0), app.ads("ad_container_native"))
        assertEquals(listOf<String>(), ShownInterstitials.shown)
        assertEquals(0, ShadowLog.getLogsForTag("RewardDisplay").size)
    }
}
