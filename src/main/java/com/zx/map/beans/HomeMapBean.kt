/*
 * Map subtype that adds an isTitle flag; transform wraps an existing Map as a non-title entry and
 * copies its disableSave value across.
 */
package com.zx.map.beans

class HomeMapBean(var isTitle: Boolean = false, map: Map) : Map(map) {
    companion object {
        fun transform(map: Map): HomeMapBean {
            val homeMapBean = HomeMapBean(false, map)
            homeMapBean.disableSave = map.disableSave;
            return homeMapBean
        }
    }
}
