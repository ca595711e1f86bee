/*
 * Serializable map item whose preview image path is private and is exposed only after
 * UrlConst.path resolves it.
 */
package com.zx.map.beans

import com.zx.map.model.UrlConst
import java.io.Serializable

data class MapBean(
    val detail: List<String>,
    val id: String,
    private val pre_img: String,
    val region_id: String,
    val title: String
) : Serializable {

    // 获取完整网络地址
    fun prePath(): String {
        return UrlConst.path(pre_img)
    }
}
