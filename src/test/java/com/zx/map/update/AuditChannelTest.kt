package com.zx.map.update

import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.zx.map.AppDriver
import com.zx.map.R
import com.zx.map.TestServer
import com.zx.map.ui.activities.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

/**
 * Home, update and the China tab on the audit channel zx_huawei. The home tabs (homeNaviList) are fixed by the channel
 * the first time they are read in a process, so this class has its own sandbox (a config of its own).
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.zx.map.beans"])
class AuditChannelTest {
    @Test fun twoTabsAndTheProfessionalUpgrade() = TestServer {
        File(it, "config/audit_info.json").writeText("{\"audit\":[],\"normalVersion\":[]}") // not professional
    }.use {
        shadowOf(RuntimeEnvironment.getApplication().packageManager).getInternalMutablePackageInfo("com.zx.map")
            .applicationInfo!!.metaData.putString("CHANNEL", "zx_huawei")
        val app = AppDriver().launch().tap("privacy_agree", 3000).idle(4000)
        app.view("地图"); app.view("我的")
        assertNull(app.find("世界"))
        assertEquals(2, app.activity.findViewById<ViewPager>(R.id.vp_activity_main).adapter!!.count)
        assertEquals("免费升级到专业版", app.text("update_tip_text")) // shown although the server's version is this one
        app.back()
        assertNull(app.find("update_tip_text"))
        val tabs = app.view("tab_fragment_china") as TabLayout // the first two groups are dropped
        assertEquals(listOf("交通地图", "历史地图"),
            (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.customView!!.findViewById<TextView>(R.id.tv_tab_name).text })
        app.tap("iv_fragment_china_professional", 1500)
        assertEquals("免费升级到专业版", app.text("update_tip_text"))
        app.tap("update_cancel")
        assertNull(app.find("update_tip_text"))
        assertEquals(MainActivity::class.java, app.activity.javaClass)
    }
}
