/*
 * Tab descriptor pairing a display title with an integer id.
 */
package com.zx.map.beans

data class TabsBean(
    val title: String,
    val id: Int
)
