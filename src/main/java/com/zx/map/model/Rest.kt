/*
 * Result holder with state code, message and payload; a Rest built without arguments starts in the
 * loading state.
 */
package com.zx.map.model

/**
 * 统一管理返回值
 */
data class Rest<T>(val code: Int = RestState.LOADING.code, val msg: String? = null, var data: T? = null) {
    /**
     * Loading and failed results both read false here.
     */
    val isSuccess:Boolean get() { return code == RestState.SUCCESS.code }

    companion object {
        fun<T> success(data: T?) = Rest<T>(RestState.SUCCESS.code,data = data)

        fun<T> fail(msg: String) = Rest<T>(RestState.FAIL.code,msg = msg)
    }
}
