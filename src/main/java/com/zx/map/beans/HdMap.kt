/*
 * Top-level container wrapping a list of Group entries, each with its own subgroups.
 */
package com.zx.map.beans

data class HdMap(
    val groupList: List<Group>
)
