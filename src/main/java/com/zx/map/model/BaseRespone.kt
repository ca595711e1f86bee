/*
 * Server reply envelope carrying a ret status, a message and a typed payload.
 */
package com.zx.map.model

data class BaseRespone<T>(
    val ret:String,
    val msg:String,
    val data:T
)
