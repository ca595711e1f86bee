/*
 * Reads the map asset at the given path and parses its plain UTF-8 JSON into a MapRegionBean.
 */
package com.zx.map.model

import com.zx.map.base.BaseApplication
import com.zx.map.beans.MapRegionBean
import com.zx.map.utils.GsonUtils

class HomeModel {
    fun loadingMaps(path:String): MapRegionBean {
        return readDataFromAsset(path).let {
            GsonUtils.toBean(it.toString(Charsets.UTF_8),MapRegionBean::class.java)
        }
    }

    private fun readDataFromAsset(path: String): ByteArray {
        // Requires BaseApplication.accessor to already hold a context, otherwise the !! throws.
        val ins = BaseApplication.accessor.context!!.assets.open(path)
        return ByteArray(ins.available()).apply {
            ins.read(this)
            ins.close()
        }
    }
}
