package com.zx.map.ads

import com.zx.map.AppDriver
import com.zx.map.TestServer
import config.AppConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import prefs.PromptRecorder

/** The reward dialog, and the reward result it rests on. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShownInterstitials::class], instrumentedPackages = ["com.bytedance.sdk.openadsdk"])
class RewardTest {
    @Test fun watchingTheAdGrantsTheStoredReward() = TestServer().use {
        val app = AppDriver().apply { home() }
        app.tap("iv_reward")
        assertTrue(app.text("tv_reward_hint").endsWith("（本次广告可获取3次保存次数）"))
        app.view("tv_reward_rate")
        assertEquals("当前免广告保存次数：2", app.text("tv_reward_free_times"))
        app.tap("tv_reward_watch_ad")
        assertEquals("当前免广告保存次数：5", app.text("tv_reward_free_times"))
        app.back().tap("我的")
        assertEquals("5", app.text("s1"))
        app.tap("n0")
        assertEquals("当前免广告保存次数：5", app.text("tv_reward_free_times"))
    }

    /** The rate entry leads to 我的; back from the app store after 20 s, the rating credit is granted. */
    @Test fun returningFromRatingGrantsTheCredit() = TestServer().use {
        val app = AppDriver().apply { home() }
        app.tap("iv_reward").tap("tv_reward_rate")
        assertEquals("点击给个好评前往应用商店", app.toast())
        assertEquals("2", app.text("s1"))
        app.away(21000)
        assertEquals("免广告保存次数已更新", app.toast())
        assertEquals("5", app.text("s1"))
        assertTrue(PromptRecorder.getBoolean(app.app, AppConfig.ratedKey(), false))
    }

    /** Once rated: no rate entry in the dialog and no interstitial at Main's start. */
    @Test fun ratedHidesTheRateEntryAndTheStartInterstitial() = TestServer().use {
        val app = AppDriver()
        PromptRecorder.putBoolean(app.app, AppConfig.ratedKey(), true)
        app.home()
        assertEquals(listOf<String>(), ShownInterstitials.shown)
        app.tap("iv_reward")
        assertNull(app.find("tv_reward_rate"))
        assertFalse(app.text("tv_reward_hint").contains("好评"))
    }
}
