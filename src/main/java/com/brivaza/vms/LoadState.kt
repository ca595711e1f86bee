/*
 * Four load states; only LOADING reports true from loading().
 */
package com.brivaza.vms

enum class LoadState(private val loading: Boolean) {
    FAIL(false),
    IDLE(false),
    SUCCESS(false),
    LOADING(true);

    fun loading() = loading
}
