/*
 * Checks how ConfigStore.update turns audit JSON into the audit flag and the ad switch, and that
 * the interstitial interval stored at splash is the one AdPacer reads. The first test works on the
 * shared ConfigStore singleton directly and puts it back to an empty config when it ends. The
 * second drives the app through privacy consent and then moves the Robolectric clock by hand.
 */
package com.zx.map.config

import android.os.SystemClock
import com.zx.map.AppDriver
import com.zx.map.TestServer
import config.AdConfig
import config.ConfigStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowSystemClock
import pacing.AdPacer
import java.time.Duration

/** ConfigStore's audit decision; values the splash stores, read under the same keys. */
@RunWith(RobolectricTestRunner::class)
class ConfigRulesTest {
    @Test fun auditDecidesAdsForThisChannelAndVersion() {
        val store = ConfigStore.getInstance()
        // Each call replaces the whole stored config and reads both flags right after it; in every
        // case shown, ads are on exactly when the store is not in audit.
        fun audit(json: String?): Pair<Boolean, Boolean> = store.update(json).let { store.isAudit() to AdConfig.isAdEnabled() }
        try {
            // Audit holds only when this build's channel is in the list and the version matches;
            // the next cases show that a version mismatch, a missing channel, unparsable text or
            // null each clear it.
            assertEquals(true to false, audit("{\"audit\":[{\"channel\":[\"zx_huawei\",\"zx_default\"],\"version\":1}]}"))
            assertEquals(false to true, audit("{\"audit\":[{\"channel\":[\"zx_default\"],\"version\":2}]}"))
            assertEquals(false to true, audit("{\"audit\":[{\"channel\":[\"zx_huawei\"],\"version\":1}]}"))
            assertEquals(false to true, audit("not json"))
            assertEquals(false to true, audit(null))
            store.update("{\"normalVersion\":[\"2\",\"1\"]}")
            assertTrue(store.isProfessional())
            store.update("{\"normalVersion\":[\"11\"]}")
            assertFalse(store.isEnabled())
        } finally {
            // Clearing the singleton keeps this audit config from leaking into later tests in the
            // same process.
            store.update(null)
        }
    }

    @Test fun splashConfigIsReadUnderItsKeys() = TestServer().use {
        AppDriver().launch().tap("privacy_agree", 3000).idle(4000)
        val pacer = AdPacer.getInstance()
        // reset starts the interval from the current clock, so isDue is still false after 59 s and
        // turns true at 60 s.
        pacer.reset()
        ShadowSystemClock.advanceBy(Duration.ofSeconds(59))
        assertFalse(pacer.isDue())
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1)) // interstitial_interval 60
        assertTrue(pacer.isDue())
    }
}
