/*
 * Parses the bundled region list asset, read whole into memory, from UTF-8 JSON into a SortBean.
 */
package com.zx.map.model

import com.zx.map.base.BaseApplication
import com.zx.map.beans.SortBean
import com.zx.map.utils.GsonUtils

class AreaModel {
    fun getSortBean(): SortBean {
        return readDataFromAsset("mapData/region_list.json").let {
            GsonUtils.toBean(it.toString(Charsets.UTF_8),SortBean::class.java)
        }
    }

    private fun readDataFromAsset(path: String): ByteArray {
        // BaseApplication.accessor must hold a context before the first call, or the !! throws.
        val ins = BaseApplication.accessor.context!!.assets.open(path)
        return ByteArray(ins.available()).apply {
            ins.read(this)
            ins.close()
        }
    }
}
