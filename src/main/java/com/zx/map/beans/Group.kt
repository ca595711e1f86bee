/*
 * Named group with an id, holding an ordered list of SubGroup entries.
 */
package com.zx.map.beans

data class Group(
    val groupName: String,
    val id: String,
    val subGroupList: List<SubGroup>

)
