/*
 * Serializable map entry that stores its original and thumbnail URLs as given and only resolves
 * them through UrlConst.path when they are read. The secondary constructor passes every field of
 * another Map to the primary constructor to build a copy.
 */
package com.zx.map.beans

import com.zx.map.model.UrlConst
import java.io.Serializable

open class Map(
    var disableSave: Boolean,
    var orderInGroup: Int,
    private val originalUrl: String,
    var price: Int,
    var size: Int,
    var summary: String,
    private val thumbnailUrl: String,
    var title: String,
    var updateDate: String,
    var webUrl: String?,
    var relativeMapPath: String? = null,
    var hasBdIntro: Boolean = true
) : Serializable {

    // 获取完整的路径
    fun path(): String {
        // originalUrl is private, so callers only ever see the resolved form.
        return UrlConst.path(originalUrl)
    }

    // 获取缩略图路径
    fun thumbnail(): String {
        return UrlConst.path(thumbnailUrl)
    }

    // 通过Map构造Map，复制Map
    constructor(map: Map) : this(
        map.disableSave,
        map.orderInGroup,
        map.originalUrl,
        map.price,
        map.size,
        map.summary,
        map.thumbnailUrl,
        map.title,
        map.updateDate,
        map.webUrl,
        map.relativeMapPath,
        map.hasBdIntro
    )

}
