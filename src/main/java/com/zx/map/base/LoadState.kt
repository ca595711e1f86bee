/*
 * Load states; IDEL and SUCCESS count as complete, FAIL and LOADING do not.
 */
package com.zx.map.base

enum class LoadState(val loading: Boolean,val complete:Boolean) {
    FAIL(false,false),
    IDEL(false,true),
    SUCCESS(false,true),
    LOADING(true,false);

    fun isComplete() = complete

    fun loading() = loading
}
