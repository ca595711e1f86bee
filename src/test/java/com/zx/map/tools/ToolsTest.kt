/*
 * Opens the home screen and checks three tools. The compass dial must follow orientation sensor
 * events. The ruler must load an HTML page bundled in assets. The image viewer must decode the
 * same picture at full size whether given an asset name, a file path or a content URI. Sensors and
 * the WebView are driven and read through Robolectric shadows, and each test runs inside a
 * TestServer closed by use.
 */
package com.zx.map.tools

import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.hardware.Sensor
import android.hardware.SensorManager
import android.webkit.WebView
import android.widget.ImageView
import androidx.core.content.FileProvider
import com.zx.map.AppDriver
import com.zx.map.TestServer
import com.zx.map.ui.activities.CompassActivity
import com.zx.map.ui.activities.ImageShowActivity
import com.zx.map.ui.activities.RulerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor
import java.io.File

/** Compass, ruler and large image. */
@RunWith(RobolectricTestRunner::class)
class ToolsTest {
    /**
     * Shared start: agree to the privacy dialog, then wait 3.5 s for home.
     */
    private fun home() = AppDriver().launch().tap("privacy_agree", 3000).idle(3500)

    @Test fun compassDialTurnsWithOrientationReadings() = TestServer().use {
        val app = home()
        val sensors = app.app.getSystemService(SensorManager::class.java)
        // The sensor is added to the shadow manager before the compass screen opens, so
        // getDefaultSensor can find it when that screen starts.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION))
        app.tap("iv_fragment_china_tools").tap("tv_tools_compass")
        assertEquals(CompassActivity::class.java, app.activity.javaClass)
        // values[0] is the azimuth in degrees; the shadow delivers this event to every registered
        // listener.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
            .setSensor(sensors.getDefaultSensor(Sensor.TYPE_ORIENTATION)).setValues(floatArrayOf(135f, 0f, 0f)).build())
        val dial = app.view("compassView")
        // The field is read by reflection with access forced on, and must hold the azimuth
        // unchanged.
        assertEquals(135f, dial.javaClass.getDeclaredField("degrees").apply { isAccessible = true }.get(dial))
    }

    /** A WebView reads file:android_asset/x as file:///android_asset/x: the page must be a bundled asset. */
    @Test fun rulerShowsBundledPage() = TestServer().use {
        val app = home().tap("iv_fragment_china_tools").tap("tv_tools_ruler")
        assertEquals(RulerActivity::class.java, app.activity.javaClass)
        val url = shadowOf(app.view("web_view") as WebView).lastLoadedUrl
        val path = url.removePrefix("file:").trimStart('/')
        assertTrue(url, path.startsWith("android_asset/"))
        // Opening the asset proves it is bundled, and the <html check shows it is a page.
        assertTrue(app.app.assets.open(path.removePrefix("android_asset/")).readBytes().decodeToString().contains("<html"))
    }

    @Test fun largeImageDecodesAssetFileAndContentUri() = TestServer().use {
        val app = home()
        // Copies a bundled JPEG into the files directory so the same picture also exists as a file
        // path.
        val file = File(app.app.filesDir, "big.jpg").apply { writeBytes(app.app.assets.open("china_flag.jpg").readBytes()) }
        // With inJustDecodeBounds only outWidth and outHeight are filled and no pixels are
        // decoded; this is the expected full size.
        val size = BitmapFactory.Options().apply { inJustDecodeBounds = true }.also { BitmapFactory.decodeFile(file.path, it) }
        // The authority must match the app's FileProvider declaration, or getUriForFile throws.
        val uri = FileProvider.getUriForFile(app.app, "com.zx.map.fileprovider", file).toString()
        for (path in listOf("china_flag.jpg", file.path, uri)) {
            app.start(Intent(app.app, ImageShowActivity::class.java).putExtra("path", path))
            val view = app.view("large_image_view") as ImageView
            // Polls in 100 ms steps for up to 10 s, because the drawable may still be null right
            // after the activity starts.
            val end = System.currentTimeMillis() + 10000
            while (view.drawable == null && System.currentTimeMillis() < end) app.idle(100)
            val bitmap = (view.drawable as BitmapDrawable).bitmap
            // The path is the failure message; equal dimensions show the image was not scaled
            // down.
            assertEquals(path, size.outWidth to size.outHeight, bitmap.width to bitmap.height)
            // Closes the viewer so the next path starts a fresh activity.
            app.back()
        }
    }
}
