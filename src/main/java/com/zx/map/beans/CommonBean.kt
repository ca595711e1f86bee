/*
 * Generic response wrapper that pairs a numeric code and message with a typed payload.
 */
package com.zx.map.beans

data class CommonBean<T>(val code:Int,val msg:String,val data:T)
