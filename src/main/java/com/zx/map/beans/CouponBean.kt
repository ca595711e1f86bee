/*
 * Coupon record whose valid_time and requestTime default to construction time in epoch
 * milliseconds.
 */
package com.zx.map.beans

class CouponBean(val device_info: String,val valid_time:Long = System.currentTimeMillis(),var free_ad_times: Int,var requestTime: Long = System.currentTimeMillis(),var date:String?=null)
