/*
 * Named map detail that holds a raw network path, resolved by UrlConst.path on read, plus mutable
 * download state.
 */
package com.zx.map.beans

import com.zx.map.model.UrlConst

data class MapDetailBean(
    val name: String,
    private val netPath: String
) {
    // 返回完整的网络地址
    fun getNetPath(): String = UrlConst.path(netPath)
    /**
     * Properties declared in the class body are left out of the data class equals, hashCode and
     * copy, so download progress and status never affect equality.
     */
    var localPath: String = ""
    var downloadProgress: Int = 0
    var status: Int = 0
}
