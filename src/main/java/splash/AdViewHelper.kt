package splash

import android.widget.FrameLayout

/** The splash slot and the container its view goes into. */
class SplashParams(val adId: String, val container: FrameLayout)

object AdViewHelper {
    fun createSplashParams(container: FrameLayout) = SplashParams("YOUR_SPLASH_AD_ID", container)
}
