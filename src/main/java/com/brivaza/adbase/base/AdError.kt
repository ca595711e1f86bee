package com.brivaza.adbase.base

/** An error the ad SDK reported for a load. */
class AdError(val code: Int, private val message: String?) {
    fun message(): String? = message
}
