/*
 * Immutable configuration record; daily_count falls back to 0 when a caller omits it.
 */
package com.zx.map.beans

data class ConfigBean(val shareAddress:String,val userGroupInfo:UserGroupInfo,val reward_save_count:Int,val interstitial_interval:Int,val daily_count:Int=0)
