/*
 * Titled group holding a list of Data entries.
 */
package com.zx.map.beans

data class SortBean(
    val data: List<Data>,
    val title: String
)
