/*
 * Builds a market: intent for this package and starts it, showing a toast when no store app can
 * handle it.
 */
package util

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.zx.map.utils.showToast

object MarketLauncher {

    /** Opens this app's page in the app store. */
    @JvmStatic
    fun launch(context: Context) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.packageName))
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // Thrown when no installed app handles market: URIs.
            context.showToast("未找到应用市场")
        }
    }
}
