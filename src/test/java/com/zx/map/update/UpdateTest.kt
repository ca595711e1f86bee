/*
 * Checks the update flow against this build's versionCode 1. A mandatory update must download with
 * progress and close the app when cancelled. An optional update is dismissed on home and offered
 * again from the settings row until the server reports no newer version. A failed check must leave
 * home open. An update channel must ask to uninstall an older package. serve rewrites update.json
 * in the server's data so each test picks the latest and minimum versions, and it can run while
 * the server is up.
 */
package com.zx.map.update

import android.content.Intent
import android.content.pm.PackageInfo
import android.widget.ProgressBar
import com.zx.map.AppDriver
import com.zx.map.TestServer
import com.zx.map.base.BaseApplication
import com.zx.map.ui.activities.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Update (this build is versionCode 1, channel zx_default). */
@RunWith(RobolectricTestRunner::class)
class UpdateTest {
    /**
     * Only the number after "versionCode": or "sincevsCode": and exactly one space is replaced;
     * any other spacing would leave update.json unchanged.
     */
    private fun serve(data: File, latest: Int, since: Int) = File(data, "update.json").let {
        it.writeText(it.readText().replace(Regex("\"versionCode\": \\d+"), "\"versionCode\": $latest")
            .replace(Regex("\"sincevsCode\": \\d+"), "\"sincevsCode\": $since"))
    }

    private fun home() = AppDriver().launch().tap("privacy_agree", 3000).idle(4000)

    /**
     * Latest 3 with minimum 2, above this build's 1, gives a mandatory update.
     */
    @Test fun mandatoryUpdateDownloadsWithProgressAndCancelCloses() = TestServer { serve(it, 3, 2) }.use { server ->
        val app = home()
        assertEquals("v1.0", app.text("version_text"))
        app.tap("update_download", 3000)
        // Within the 3 s wait the download reaches 100 percent.
        assertEquals(100, (app.view("pb_update") as ProgressBar).progress)
        // The downloaded file must match the served APK in length.
        assertEquals(File(server.data, "files/map.apk").length(), File(BaseApplication.accessor.getDownloadDir(), "map.apk").length())
        app.back() // Back can't skip a mandatory update
        // Cancelling a mandatory update finishes the app.
        app.tap("update_cancel")
        assertTrue(app.finished)
    }

    /**
     * Latest 2 with minimum 1 gives an optional update, which can be dismissed.
     */
    @Test fun optionalUpdateAndUpToDate() = TestServer { serve(it, 2, 1) }.use { server ->
        val app = home()
        app.tap("update_cancel")
        assertNull(app.find("update_cancel"))
        assertEquals(MainActivity::class.java, app.activity.javaClass)
        // The settings row u0 runs the check again and shows the dialog once more.
        app.tap("我的").tap("u0", 1500)
        app.tap("update_cancel")
        // The server now reports version 1, equal to this build, so the next check finds nothing
        // newer.
        serve(server.data, 1, 1)
        app.tap("u0", 1500)
        assertEquals("已经是最新版本了", app.toast())
        assertNull(app.find("update_cancel"))
    }

    @Test fun aFailedCheckLeavesHomeOpen() = TestServer {
        File(it, "update.json").delete() // the server answers the update request with an error
        File(it, "config/audit_info.json").writeText("{\"audit\":[],\"normalVersion\":[]}") // not professional
    }.use {
        val app = home()
        assertEquals(MainActivity::class.java, app.activity.javaClass)
        assertFalse(app.finished)
        // The home tabs are fixed above, on zx_default, so the zx_huawei launch leaves other tests' tabs alone.
        shadowOf(RuntimeEnvironment.getApplication().packageManager).getInternalMutablePackageInfo("com.zx.map")
            .applicationInfo!!.metaData.putString("CHANNEL", "zx_huawei")
        // The later launch taps the professional entry; with the failed update check, no upgrade
        // dialog appears and the app stays open.
        val huawei = AppDriver().launch().idle(4000).tap("iv_fragment_china_professional", 1500)
        assertEquals(MainActivity::class.java, huawei.activity.javaClass)
        assertFalse(huawei.finished)
        assertNull(huawei.find("update_tip_text"))
    }

    @Test fun updateChannelAsksTwiceToUninstallTheOldApp() = TestServer().use {
        val pm = shadowOf(RuntimeEnvironment.getApplication().packageManager)
        // With the zx_update channel and the older package installed, home asks to uninstall that
        // package.
        pm.getInternalMutablePackageInfo("com.zx.map").applicationInfo!!.metaData.putString("CHANNEL", "zx_update")
        pm.installPackage(PackageInfo().apply { packageName = "com.ysj.map" })
        val first = home()
        first.tap("卸载")
        assertEquals(Intent.ACTION_DELETE, first.external.last().action)
        // The delete intent targets the older package.
        assertEquals("package:com.ysj.map", first.external.last().dataString)
        // The second launch asks again and is cancelled; the third launch no longer asks.
        AppDriver().launch().idle(4000).tap("取消")
        val third = AppDriver().launch().idle(4000)
        assertEquals(MainActivity::class.java, third.activity.javaClass)
        assertNull(third.find("卸载"))
    }
}
