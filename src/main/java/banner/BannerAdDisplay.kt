package banner

import android.app.Activity
import android.widget.FrameLayout
import com.brivaza.adbase.base.AdDisplay

/**
 * Shows the banner's view in frame, in place of what it held. A failed load leaves frame as it is.
 */
class BannerAdDisplay(val activity: Activity, private val frame: FrameLayout) : AdDisplay<BannerAd> {

    override fun show(wrapper: BannerAd) {
        val view = wrapper.peekAd()?.expressAdView ?: return
        frame.removeAllViews()
        frame.addView(view)
    }

    override fun onShowFailed(wrapper: BannerAd) {
    }

    override fun onClose(wrapper: BannerAd) {
        frame.removeAllViews()
    }
}
