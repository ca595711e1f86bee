package banner

import adcore.AdRequest
import com.brivaza.adbase.base.AdType

/** A banner slot and the width it is shown at, in dp. */
class BannerAdRequest(adId: String, val width: Int) : AdRequest(adId, AdType.BANNER)
