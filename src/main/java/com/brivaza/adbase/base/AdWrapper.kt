package com.brivaza.adbase.base

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData

/**
 * Holds one ad of the SDK type T from the moment its load starts. The loader hands it the ad or the
 * error; a display bound with show receives it on the main thread.
 */
abstract class AdWrapper<T> {
    private var ad: T? = null
    private var error: AdError? = null
    private val status = MutableLiveData<AdStatus>()

    /** Frees the SDK ad when the wrapper is destroyed while it still holds it. */
    abstract fun release(data: T)

    fun setAd(data: T) {
        ad = data
        status.value = checkStatus()
    }

    fun setError(adError: AdError) {
        error = adError
        status.value = checkStatus()
    }

    fun close() {
        status.value = AdStatus.CLOSED
    }

    fun peekAd(): T? = ad

    /** Hands the ad over once: a later call gives null. */
    fun takeAd(): T? = ad.also { ad = null }

    fun lastError(): AdError? = error

    open fun isAvailable(): Boolean = checkStatus() == AdStatus.VALID

    open fun checkStatus(): AdStatus = when {
        error != null -> AdStatus.FAILED
        ad != null -> AdStatus.VALID
        else -> AdStatus.LOADING
    }

    /**
     * Binds the display while owner is active: it shows the ad when it is ready, or reports the
     * failure or the close. Returns this wrapper, typed as the display's.
     */
    fun <W : AdWrapper<T>> show(owner: LifecycleOwner, display: AdDisplay<W>): W {
        @Suppress("UNCHECKED_CAST")
        val wrapper = this as W
        status.observe(owner) {
            when (it) {
                AdStatus.VALID -> display.show(wrapper)
                AdStatus.FAILED -> display.onShowFailed(wrapper)
                AdStatus.CLOSED -> display.onClose(wrapper)
                else -> {}
            }
        }
        return wrapper
    }

    fun destroy() {
        takeAd()?.let { release(it) }
    }
}
