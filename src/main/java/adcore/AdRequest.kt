package adcore

import com.brivaza.adbase.base.AdType

/** One ad to load: the SDK's slot id and the kind of ad. */
open class AdRequest(val adId: String, val type: AdType)
