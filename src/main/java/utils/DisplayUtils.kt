/*
 * Pixel helpers that read the context's display metrics.
 */
package utils

import android.content.Context

object DisplayUtils {

    /**
     * Adding 0.5 rounds the result: 10 dp at density 2.75 gives 28.
     */
    @JvmStatic
    fun dp2px(context: Context, dp: Int): Int =
        (dp * context.resources.displayMetrics.density + 0.5f).toInt()

    /** The screen width in pixels. */
    @JvmStatic
    fun screenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels
}
