package com.brivaza.adbase.base

/** The kinds of ad that adcore.AdLoader can load. */
enum class AdType {
    REWARD,
    INTERSTITIAL,
    BANNER
}
