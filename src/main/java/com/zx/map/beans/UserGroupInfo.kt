/*
 * User group record holding a key, a name and a number, all kept as strings.
 */
package com.zx.map.beans

data class UserGroupInfo(
    val groupKey: String,
    val groupName: String,
    val groupNumber: String
)
