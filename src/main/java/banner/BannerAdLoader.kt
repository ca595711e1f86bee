package banner

import adcore.AdLoader

/**
 * Binds the generic loader to banner requests and wrappers and adds no behaviour.
 */
class BannerAdLoader : AdLoader<BannerAdRequest, BannerAd>()
