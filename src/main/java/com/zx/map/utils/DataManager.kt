/*
 * Resolves map files either from bundled assets under hd or from records kept by DownloadManager,
 * and loads the map catalogue. init reads the encrypted Map asset on an IO coroutine, decrypts it
 * with CipherHelper and posts the parsed HdMap to mapData. getLocalPath and isDownload both check
 * the bundled asset first, so a bundled copy wins over a downloaded one.
 */
package com.zx.map.utils

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.zx.map.base.BaseApplication
import com.zx.map.beans.HdMap
import java.io.File
import java.nio.charset.Charset
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import crypto.CipherHelper
import util.IoUtils
import download.DownloadManager

object DataManager {
    val mapData = MutableLiveData<HdMap?>()
    private val mapDao: DownloadManager = DownloadManager()

    /**
     * 根据assets的路径获取真实的assets文件。解决path匹配问题
     */
    private fun getAssetPath(filePath: String): String? {
        // Only the last path segment is compared: a/b/foo.png maps to hd/foo.png when assets/hd
        // contains foo.png.
        val segments = filePath.split("/")
        val list = BaseApplication.accessor.context.assets.list("hd")
        list?.forEach {
            if (segments[segments.size - 1] == it) {
                return "hd/$it"
            }
        }
        return null
    }

    fun getLocalPath(netPath: String): String? {
        val assetPath = getAssetPath(netPath)
        if (!TextUtils.isEmpty(assetPath)) {
            return assetPath
        }
        // Null when there is neither a bundled asset nor a download record for this URL.
        return mapDao.findByUrl(netPath)?.localPath
    }

    fun init() {
        GlobalScope.launch(Dispatchers.IO) {
            val inputStream = BaseApplication.accessor.context.assets.open("Map")
            val available = inputStream.available()
            LogUtils.e("available:$available")
            val byteArray = ByteArray(available)
            inputStream.read(byteArray)
            val json = String(byteArray, Charset.forName("UTF-8"))
            LogUtils.d("json:$json")
            val decrypt = CipherHelper.decrypt(json, CipherHelper.key())
            LogUtils.d("decode:$decrypt")
            // postValue is used because this runs off the main thread; null is posted when
            // decryption or parsing fails.
            mapData.postValue(decrypt?.toGsonObj<HdMap>())
            IoUtils.close(inputStream)
        }
    }

    fun isDownload(netPath: String): Boolean {
        if (!TextUtils.isEmpty(getAssetPath(netPath))) {
            return true
        }
        val localBean = mapDao.findByUrl(netPath) ?: return false
        // A record whose file has since been deleted counts as not downloaded.
        if (!File(localBean.localPath).exists()) {
            return false
        }
        return true
    }
}
