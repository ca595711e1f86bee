/*
 * Checks the China tab on home: the names of its four groups, the adapter and column count of each
 * group's grid, and the banner that opens a decoded map. It also checks that a province item opens
 * its info page and that the tools icon shows the tools. home() agrees to the privacy dialog,
 * waits, and asserts MainActivity before handing back the driver.
 */
package com.zx.map.ui

import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentPagerAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.zx.map.AppDriver
import com.zx.map.R
import com.zx.map.TestServer
import com.zx.map.ui.activities.MainActivity
import com.zx.map.ui.activities.MapActivity
import com.zx.map.ui.activities.MapInfoActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/** The China tab. */
@RunWith(RobolectricTestRunner::class)
class ChinaTabTest {
    private fun home() = AppDriver().launch().tap("privacy_agree", 3000).idle(3000)
        .also { assertEquals(MainActivity::class.java, it.activity.javaClass) }

    /**
     * Reads each tab's label from its custom view; the !! fails the test if a tab has no custom
     * view.
     */
    private fun tabNames(app: AppDriver) = (app.view("tab_fragment_china") as TabLayout).let { tabs ->
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.customView!!.findViewById<TextView>(R.id.tv_tab_name).text.toString() }
    }

    @Test fun bannerGroupsMapAndTools() = TestServer().use {
        val app = home()
        assertEquals(listOf("常用地图", "各省地图", "交通地图", "历史地图"), tabNames(app))
        val pager = app.view("vp_fragment_china") as ViewPager
        // requireView throws unless the fragment returned for each page already has a view.
        val grids = (0 until 4).map { (pager.adapter as FragmentPagerAdapter).getItem(it).requireView().findViewById<RecyclerView>(R.id.map_list) }
        // The history group lays out five columns and the others three.
        assertEquals(listOf("MapNormalAdapter" to 3, "ProvinceAdapter" to 3, "TrafficAdapter" to 3, "HistoryMapAdapter" to 5),
            grids.map { it.adapter!!.javaClass.simpleName to (it.layoutManager as GridLayoutManager).spanCount })

        assertNotNull((app.view("iv_fragment_china_map") as ImageView).drawable)
        app.tap("rl_fragment_china_map")
        assertEquals(MapActivity::class.java, app.activity.javaClass)
        // the banner's image is the XOR-decoded copy of the asset: a JPEG
        val path = app.activity.intent.getStringExtra("path")!!
        // JPEG data starts with FF D8; masking with 0xFF turns Kotlin's signed bytes into 0..255
        // before comparing.
        assertEquals(listOf(0xFF, 0xD8), File(path).readBytes().take(2).map { it.toInt() and 0xFF })
        app.back()

        app.tap("各省地图")
        // Tapping the second group's name moves the pager to index 1.
        assertEquals(1, pager.currentItem)
        app.tap("北京")
        assertEquals(MapInfoActivity::class.java, app.activity.javaClass)
        assertEquals("北京", app.text("tv_title"))
        app.back()

        app.tap("iv_fragment_china_tools")
        assertEquals("指南针", app.text("tv_tools_compass"))
    }

}
