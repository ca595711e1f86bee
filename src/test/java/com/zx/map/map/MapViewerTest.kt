/*
 * Tests the map viewer: decoding a bundled image, sharing, saving against free save counts, and
 * when the rating prompt shows. It also checks each rating dialog choice on its own, and
 * XorModel's decode-once cache. The viewer tests start from the home screen after privacy consent,
 * and they count saves through CouponManager's bean.
 */
package com.zx.map.map

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageView
import app.dialog.RatingDialog
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.zx.map.AppDriver
import com.zx.map.R
import com.zx.map.TestServer
import com.zx.map.model.XorModel
import com.zx.map.ui.activities.CustomServiceActivity
import com.zx.map.ui.activities.FeedbackActivity
import com.zx.map.ui.activities.MainActivity
import com.zx.map.ui.activities.MapActivity
import com.zx.map.utils.CouponManager
import com.zx.map.utils.FileUtils
import config.AppConfig
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pacing.AdPacer
import prefs.PromptRecorder
import java.io.File

/** The map viewer; the rating dialog's choices and XorModel's decoding and cache. */
@RunWith(RobolectricTestRunner::class)
class MapViewerTest {
    private fun home() = AppDriver().launch().tap("privacy_agree", 3000).idle(3500)

    /**
     * Polls until a toast appears and returns it, or null if the wait runs out.
     */
    private fun AppDriver.awaitToast(): String? {
        var shown: String? = null
        until { toast().also { shown = it } != null }
        return shown
    }

    private fun saves() = CouponManager.getCouponBean().free_ad_times

    @Test fun viewerPromptsSharesAndSaves() = TestServer().use {
        val app = home().tap("世界地图", 1000).tap("打开地图", 1500)
        // A bundled map is shown from a decoded copy written under the xor folder with the asset's
        // file name.
        val decoded = File(FileUtils.getFilePath(app.app, "xor"), "World.jpg")
        assertTrue(app.until { (app.view("scale_image_view") as SubsamplingScaleImageView).hasImage() })
        assertEquals(0xFF, decoded.readBytes()[0].toInt() and 0xFF)
        app.view("双指操作可调整图片大小")
        // Opening the viewer does not make the interstitial due.
        assertFalse(AdPacer.getInstance().isDue())

        app.tap("tv_share")
        val send = app.external.last().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // Sharing goes through a chooser whose wrapped intent carries a URI from the app's file
        // provider.
        assertEquals("com.zx.map.fileprovider", send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!.authority)

        assertEquals(2, saves())
        // The first save goes through a chain of prompts and uses one of the two daily free saves.
        app.tap("tv_save").tap("继续").tap("确定")
        assertEquals("保存成功", app.awaitToast())
        assertEquals(1, saves())
        app.tap("tv_save")
        assertEquals("保存成功", app.awaitToast())
        app.tap("tv_save").tap("tv_save_confirm")
        assertEquals("保存成功", app.awaitToast())
        // Written as 3 - 1: after the three saves the count stands at 2.
        assertEquals(3 - 1, saves())

        app.back().tap("打开地图", 1500).tap("以后再说")
        // 以后再说 stores choice 3 under the rating choice key.
        assertEquals(3, PromptRecorder.getInt(app.app, AppConfig.ratingChoiceKey(), 0))
        repeat(2) { app.back().tap("打开地图", 1000) }
        // The next two openings show no rating rules; the third opening shows the prompt again.
        assertNull(app.find("好评规则"))
        app.back().tap("打开地图", 1000).tap("去好评", 1000)
        // 去好评 leaves the viewer and returns to MainActivity.
        assertEquals(MainActivity::class.java, app.activity.javaClass)
        app.tap("中国").tap("世界地图", 1000).tap("打开地图", 1000)
        assertNull(app.find("双指操作可调整图片大小"))
    }

    @Test fun viewerShowsHttpImage() = TestServer().use {
        val app = home()
        app.start(Intent(app.app, MapActivity::class.java).putExtra("path", it.url + "files/europe.jpg"))
        val photo = app.view("photo_view") as ImageView
        assertEquals(View.VISIBLE, photo.visibility)
        assertTrue(app.until { photo.drawable != null })
        app.tap("tv_share")
        // Sharing an image loaded from an http URL reports 数据异常.
        assertEquals("数据异常", app.awaitToast())
    }

    @Test fun ratingChoicesOpenTheirTargetAndAreRecorded() {
        val app = RuntimeEnvironment.getApplication()
        // Each choice gets a fresh activity, so nextStartedActivity sees only that choice's
        // launch: 1 opens the store page and 2 opens feedback.
        for ((id, choice) in listOf(R.id.app_market to 1, R.id.app_feedback to 2)) {
            val activity = Robolectric.setupActivity(CustomServiceActivity::class.java)
            val dialog = RatingDialog(activity).apply { show() }
            dialog.findViewById<View>(id).performClick()
            assertFalse(dialog.isShowing)
            assertEquals(choice, PromptRecorder.getInt(app, AppConfig.ratingChoiceKey(), 0))
            val started = shadowOf(activity).nextStartedActivity
            if (choice == 1) assertEquals("market://details?id=com.zx.map", started.dataString)
            else assertEquals(FeedbackActivity::class.java.name, started.component!!.className)
        }
    }

    @Test fun xorDecodesAssetOnceThenReusesTheCache() {
        val context = RuntimeEnvironment.getApplication()
        val asset = context.assets.open("hd/World.jpg").readBytes()
        val path = XorModel().xor(context, "hd/World.jpg")
        // The decoded file holds each asset byte XORed with 9.
        assertArrayEquals(ByteArray(asset.size) { (asset[it].toInt() xor 9).toByte() }, File(path).readBytes())
        // Overwriting the output shows that the second call returns the existing file instead of
        // decoding again.
        File(path).writeText("cached")
        assertEquals(path, XorModel().xor(context, "hd/World.jpg"))
        assertEquals("cached", File(path).readText())
    }
}
