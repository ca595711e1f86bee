/*
 * Checks the World tab: its seven continent entries and the banner that opens the bundled world
 * map. It then opens a continent whose header map must be downloaded before it opens as a local
 * file. Inside, a country opens its info page, and the China item sends the user back to home's
 * first tab with a toast.
 */
package com.zx.map.ui

import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.zx.map.AppDriver
import com.zx.map.R
import com.zx.map.TestServer
import com.zx.map.ui.activities.ContinentActivity
import com.zx.map.ui.activities.MainActivity
import com.zx.map.ui.activities.MapActivity
import com.zx.map.ui.activities.MapInfoActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/** The World tab. */
@RunWith(RobolectricTestRunner::class)
class WorldTabTest {
    @Test fun bannerContinentHeaderAndCountries() = TestServer().use {
        val app = AppDriver().launch().tap("privacy_agree", 3000).idle(3000)
        app.tap("世界")
        // The e0 list holds seven entries.
        assertEquals(7, (app.view("e0") as RecyclerView).adapter!!.itemCount)
        assertNotNull((app.view("F") as ImageView).drawable)
        app.tap("l0")
        assertEquals(MapActivity::class.java, app.activity.javaClass)
        // The banner passes a relative asset path, while the downloaded map at the header is an
        // absolute file path.
        assertEquals("hd/World.jpg", app.activity.intent.getStringExtra("path"))
        app.back()

        app.tap("亚洲")
        assertEquals(ContinentActivity::class.java, app.activity.javaClass)
        assertEquals("亚洲", app.text("tv_title"))
        // the header's map is not bundled: download it, then the header opens it (taps 500 ms apart count once)
        app.tap("rl_header", 800).tap("tv_confirm", 7000)
        // After the download, this dialog offers to open the map.
        app.view("当前地图已下载，是否立即打开？")
        // Back dismisses the dialog; the next header tap opens the downloaded map.
        app.back().tap("rl_header")
        assertEquals(MapActivity::class.java, app.activity.javaClass)
        assertTrue(File(app.activity.intent.getStringExtra("path")!!).isFile)
        app.back()

        app.tap("日本")
        assertEquals(MapInfoActivity::class.java, app.activity.javaClass)
        assertEquals("日本", app.text("tv_title"))
        app.back()

        val grid = app.view("recycler_view") as RecyclerView
        // The first cell of the continent grid is China.
        assertEquals("中国", grid.getChildAt(0).findViewById<TextView>(R.id.tv_continent).text)
        app.tap("中国")
        assertEquals("中国地图请前往首页查看", app.toast())
        assertEquals(MainActivity::class.java, app.activity.javaClass)
        // Home's pager is back on its first page.
        assertEquals(0, (app.view("vp_activity_main") as ViewPager).currentItem)
    }
}
