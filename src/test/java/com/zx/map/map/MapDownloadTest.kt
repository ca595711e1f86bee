/*
 * Tests the map info screen, region map details, and downloading through DownloadViewModel and
 * DownloadManager. The UI tests start from the home screen after privacy consent and follow the
 * path extra each viewer receives, to tell a bundled asset from a downloaded file. The view model
 * test watches its status stream for progress, completion and failure. The last test calls
 * DataManager's local-path lookup directly, which prefers a bundled asset and otherwise uses a
 * download record only while its file exists.
 */
package com.zx.map.map

import android.webkit.WebView
import android.widget.ImageView
import android.widget.ProgressBar
import com.zx.map.AppDriver
import com.zx.map.TestServer
import com.zx.map.base.BaseApplication
import com.zx.map.beans.DownloadStatusBean
import com.zx.map.ui.activities.MapActivity
import com.zx.map.ui.activities.MapDetailActivity
import com.zx.map.ui.activities.MapIntroActivity
import com.zx.map.ui.activities.MapListActivity
import com.zx.map.utils.DataManager
import com.zx.map.viewmodel.DownloadViewModel
import download.DownloadManager
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Map info and download, region maps; the download view model and the local-path lookup. */
@RunWith(RobolectricTestRunner::class)
class MapDownloadTest {
    /**
     * Launches the app, accepts privacy and waits for the home screen to settle.
     */
    private fun home() = AppDriver().launch().tap("privacy_agree", 3000).idle(3500)

    /**
     * The viewer gets its image through the path extra, so reading it shows which source was
     * opened.
     */
    private fun path(app: AppDriver) = app.activity.intent.getStringExtra("path")

    @Test fun mapInfoOpensBundledShowsIntroAndDownloads() = TestServer().use { server ->
        val app = home().tap("世界地图", 1000)
        assertEquals("世界地图简介", app.text("tv_summary_title"))
        app.tap("tv_intro", 1000)
        assertEquals(MapIntroActivity::class.java, app.activity.javaClass)
        assertEquals("https://baike.baidu.com/item/世界地图", shadowOf(app.view("web_view") as WebView).lastLoadedUrl)
        app.back().tap("打开地图", 1000)
        // The world map is bundled, so the viewer gets its asset path instead of a URL.
        assertEquals("hd/World.jpg", path(app))
        app.back().back().tap("中国地形图", 1000)
        assertEquals("以分层设色表现中国的地势三级阶梯与主要山脉。", app.text("tv_summary"))
        // A map without an intro page has no intro entry.
        assertNull(app.find("tv_intro"))
        assertTrue(app.until { (app.view("iv_thumbnail") as ImageView).drawable != null })
        app.tap("下载地图").tap("下载")
        // The bar reaches 90 before completion, the same value as the first status the view model
        // reports in the later test.
        assertTrue(app.until { (app.find("progress_bar") as? ProgressBar)?.progress == 90 })
        assertTrue(app.until { app.find("打开") != null })
        // The record stored under the download URL points at a file byte for byte equal to the
        // server's.
        val record = DownloadManager().findByUrl(server.url + "files/china_terrain.jpg")!!
        assertArrayEquals(File(server.data, "files/china_terrain.jpg").readBytes(), File(record.localPath).readBytes())
        app.tap("tv_cancel").tap("打开地图", 1000)
        // Once a map is downloaded, opening it passes the local file path.
        assertEquals(record.localPath, path(app))
    }

    @Test fun regionMapsDownloadOpenAndCancel() = TestServer().use {
        val app = home().tap("北京", 1000).tap("card_map_list", 1000)
        assertEquals(MapListActivity::class.java, app.activity.javaClass)
        app.view("北京地铁线路图")
        app.tap("北京城区地图", 1000)
        assertEquals(MapDetailActivity::class.java, app.activity.javaClass)
        assertTrue(app.until { (app.view("iv_background") as ImageView).drawable != null })
        assertTrue(app.until { (app.view("iv_preview") as ImageView).drawable != null })
        app.tap("下载高清图1").tap("下载")
        assertTrue(app.until { app.find("打开") != null })
        app.tap("tv_cancel").tap("打开图1", 1000)
        assertEquals(MapActivity::class.java, app.activity.javaClass)
        assertTrue(File(path(app)!!).exists())
        app.back().tap("下载高清图2").tap("下载").tap("tv_cancel")
        // Dismissing the dialog leaves the second image's entry showing the failure label.
        assertNotNull(app.find("下载失败"))
    }

    @Test fun downloadReportsProgressThenDoneAndFailureAllowsRetry() = TestServer().use { server ->
        val app = AppDriver()
        val vm = DownloadViewModel()
        val seen = ArrayList<String>()
        var last: DownloadStatusBean? = null
        // Each status is logged as status:progress; the test reads 2:100 as done and a leading 3
        // as failure.
        vm.statusLiveData.observeForever { seen += "${it.status}:${it.progress}"; last = it }
        val url = server.url + "files/asia.jpg"
        vm.download("亚洲", url)
        // A second request for a URL already downloading is dropped, so only one entry is tracked.
        vm.download("亚洲", url)
        assertEquals(1, vm.downloadUrls.size)
        assertTrue(app.until { seen.lastOrNull() == "2:100" })
        assertEquals("1:90", seen.first())
        assertArrayEquals(File(server.data, "files/asia.jpg").readBytes(), File(last!!.localPath!!).readBytes())

        val missing = server.url + "files/none.jpg"
        vm.download("无", missing)
        // Failure carries the message 下载失败 and removes the URL from downloadUrls, so the same URL
        // can be requested again.
        assertTrue(app.until { seen.last().startsWith("3:") })
        assertEquals("下载失败", last!!.msg)
        assertFalse(vm.downloadUrls.contains(missing))
    }

    @Test fun localPathPrefersBundledThenRecordWhileItsFileExists() {
        // No activity is started here, so the privacy-agreed hook is called before DataManager is
        // used.
        BaseApplication.onPrivacyAgreed()
        // A URL whose file name matches a bundled asset maps to that asset whatever the host is;
        // isDownload matches by name even without the files segment.
        assertEquals("hd/World.jpg", DataManager.getLocalPath("http://any.example/files/World.jpg"))
        assertTrue(DataManager.isDownload("http://any.example/World.jpg"))
        // nanoTime gives a URL that no earlier run can have recorded.
        val url = "http://any.example/files/rec_" + System.nanoTime() + ".jpg"
        assertNull(DataManager.getLocalPath(url))
        assertFalse(DataManager.isDownload(url))
        val file = File(BaseApplication.context.filesDir, "rec.jpg").apply { writeText("x") }
        DownloadManager().saveRecord("rec", url, file.path)
        assertEquals(file.path, DataManager.getLocalPath(url))
        assertTrue(DataManager.isDownload(url))
        file.delete()
        // isDownload also checks that the recorded file exists, so deleting the file turns it
        // false.
        assertFalse(DataManager.isDownload(url))
    }
}
