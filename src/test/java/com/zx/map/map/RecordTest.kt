/*
 * Tests the local maps screen: opening a good record, refusing one whose file is missing, and the
 * edit mode with select-all and delete. The records are written straight into DownloadManager
 * after launch, and the screen is opened from the 我的 row q0. A local polling helper waits for the
 * list and for the asynchronous delete to land.
 */
package com.zx.map.map

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.zx.map.AppDriver
import com.zx.map.TestServer
import com.zx.map.ui.activities.MapActivity
import com.zx.map.ui.activities.RecordActivity
import download.DownloadManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/** Local maps. */
@RunWith(RobolectricTestRunner::class)
class RecordTest {
    /**
     * Idles the app 100 ms per turn and returns false once the deadline passes with the condition
     * still false; the default wait is 10 s.
     */
    private fun AppDriver.until(ms: Long = 10000, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + ms
        while (!done()) if (System.currentTimeMillis() > end) return false else idle(100)
        return true
    }

    @Test fun localMapsOpenDeleteAndLeaveEditMode() = TestServer().use {
        val app = AppDriver().launch().tap("privacy_agree", 3000).idle(3500)
        val good = File(app.app.filesDir, "good.jpg").apply { writeBytes(app.app.assets.open("china_flag.jpg").readBytes()) }
        DownloadManager().saveRecord("好图", "http://h.example/files/good.jpg", good.path)
        // This record's file is never written, so opening it reports a damaged image.
        DownloadManager().saveRecord("坏图", "http://h.example/files/gone.jpg", File(app.app.filesDir, "gone.jpg").path)
        app.tap("q0")
        assertTrue(app.until { app.find("坏图") != null })
        app.tap("坏图")
        assertEquals("图片已损坏", app.toast())
        app.tap("好图", 1000)
        assertEquals(MapActivity::class.java, app.activity.javaClass)
        assertTrue(app.until { (app.view("scale_image_view") as SubsamplingScaleImageView).hasImage() })

        // Deleting with nothing selected is refused, and back then leaves edit mode instead of the
        // screen.
        app.back().tap("tv_edit").tap("iv_delete")
        assertEquals("请选择要删除的记录", app.toast())
        app.back()
        assertEquals(RecordActivity::class.java, app.activity.javaClass)
        assertNull(app.find("rl_edit_bar"))
        assertEquals("编辑", app.text("tv_edit"))

        app.tap("tv_edit").tap("ll_select_all")
        assertEquals("取消全选", app.text("tv_select_all"))
        app.tap("iv_delete")
        // Deleting everything removes every stored record and leaves edit mode; the test polls
        // because removal finishes later.
        assertTrue(app.until { DownloadManager().getCaches().isEmpty() && app.find("rl_edit_bar") == null })
        assertEquals(0, (app.view("recycler_view") as RecyclerView).adapter!!.itemCount)
        // Entering edit mode again starts with nothing selected.
        assertEquals("全选", app.tap("tv_edit").text("tv_select_all"))
    }
}
