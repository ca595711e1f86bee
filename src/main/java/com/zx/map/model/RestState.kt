package com.zx.map.model

/**
 * The state codes that Rest carries.
 */
enum class RestState(val code: Int) {
    LOADING(0),
    SUCCESS(1),
    FAIL(2)
}
