/*
 * Reads a map asset holding encrypted text, decrypts it with CipherHelper's key, and parses the
 * resulting JSON into a MapRegionBean.
 */
package com.zx.map.model

import com.zx.map.base.BaseApplication
import com.zx.map.beans.MapRegionBean
import com.zx.map.utils.GsonUtils
import crypto.CipherHelper

class LoadingModel {
    fun loadingMaps(path:String): MapRegionBean {
        return readDataFromAsset(path).let {
            val json = it.toString(Charsets.UTF_8)
            // Unlike the plain map loader, only the decrypted string reaches Gson, never the raw
            // asset text.
            val decrypt = CipherHelper.decrypt(json, CipherHelper.key())
            GsonUtils.toBean(decrypt,MapRegionBean::class.java)
        }
    }

    private fun readDataFromAsset(path: String): ByteArray {
        val ins = BaseApplication.accessor.context!!.assets.open(path)
        return ByteArray(ins.available()).apply {
            ins.read(this)
            ins.close()
        }
    }
}
