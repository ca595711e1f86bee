package com.brivaza.adbase.base

/** An error the ad SDK reported for a load. */
class AdError(private val message: String?) {
    fun message(): String? = message
}
