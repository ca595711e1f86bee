package com.zx.map.ui

import com.zx.map.AppDriver
import com.zx.map.TestServer
import com.zx.map.ui.activities.MainActivity
import config.AppConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import prefs.PromptRecorder

/** J1: launch and consent. */
@RunWith(RobolectricTestRunner::class)
class LaunchTest {
    @Test fun agreeRecordsConsentAndReachesHome() = TestServer().use {
        val app = AppDriver().launch()
        app.view("privacy_text")
        app.tap("privacy_agree", 3000)
        assertTrue(PromptRecorder.getBoolean(app.app, AppConfig.privacyAgreedKey(), false))
        app.idle(3000)
        assertEquals(MainActivity::class.java, app.activity.javaClass)
    }

    @Test fun disagreeLeaves() {
        val app = AppDriver().launch()
        app.tap("privacy_disagree")
        assertTrue(app.finished)
    }
}
