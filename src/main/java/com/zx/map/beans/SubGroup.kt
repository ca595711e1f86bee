/*
 * Named, identified group of Map entries.
 */
package com.zx.map.beans

data class SubGroup(
    val groupName: String,
    val id: String,
    val mapList: List<Map>
)
