/*
 * Walks the home screen. It checks the three tab labels, that taps and swipes keep the pager and
 * the tab strip in step, and that Back on a later tab returns to the first. It checks two in-app
 * routes that switch tabs: the reward dialog's rate entry and a continent's China item. Finally it
 * checks the exit screen, whose cancel returns home and whose confirm finishes the app.
 */
package com.zx.map.ui

import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.zx.map.AppDriver
import com.zx.map.R
import com.zx.map.TestServer
import com.zx.map.ui.activities.DetainmentActivity
import com.zx.map.ui.activities.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Home and exit. */
@RunWith(RobolectricTestRunner::class)
class HomeTest {
    @Test fun tabsPagerBackIntentsAndExit() = TestServer().use {
        val app = AppDriver().launch().tap("privacy_agree", 3000).idle(4000)
        val pager = app.activity.findViewById<ViewPager>(R.id.vp_activity_main)
        val tabs = app.activity.findViewById<TabLayout>(R.id.tab_activity_main)
        assertEquals(listOf("中国", "世界", "我的"),
            (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.customView!!.findViewById<TextView>(R.id.tv_tab_title).text })
        app.tap("世界")
        assertEquals(1, pager.currentItem)
        pager.currentItem = 2 // a swipe
        // Idling lets the pager's page-change listener update the tab strip before the check.
        app.idle()
        assertEquals(2, tabs.selectedTabPosition)
        app.back()
        // Back on a later tab returns to tab 0 instead of leaving home.
        assertEquals(0 to 0, pager.currentItem to tabs.selectedTabPosition)

        app.tap("iv_reward").tap("tv_reward_rate") // the reward dialog's rate entry: type 110
        assertEquals("点击给个好评前往应用商店", app.toast())
        // After the rate entry, both the pager and the tab strip sit at index 2.
        assertEquals(2 to 2, pager.currentItem to tabs.selectedTabPosition)
        app.tap("世界").tap("亚洲", 2000).tap("中国") // the continent's 中国: type 120
        assertEquals(MainActivity::class.java, app.activity.javaClass)
        assertEquals(0 to 0, pager.currentItem to tabs.selectedTabPosition)

        app.back()
        // Back on the first tab opens the exit screen instead of closing the app.
        assertEquals(DetainmentActivity::class.java, app.activity.javaClass)
        assertTrue((app.activity as DetainmentActivity).adContainer.childCount > 0) // its native ad
        app.tap("tv_cancel")
        assertEquals(MainActivity::class.java, app.activity.javaClass)
        // Back opens the exit screen again; confirming there finishes the app.
        app.back().tap("tv_confirm")
        assertTrue(app.finished)
    }
}
