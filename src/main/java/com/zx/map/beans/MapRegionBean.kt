/*
 * Titled region grouping a list of MapBean items.
 */
package com.zx.map.beans

data class MapRegionBean(
    val data: List<MapBean>,
    val title: String
)
