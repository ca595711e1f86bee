/*
 * Builds one MapDetailBean per detail URL of a MapBean on the IO dispatcher, then posts the list
 * to mapDetails on the main thread. Entries with a download record whose file still exists on disk
 * get status 2 and the recorded local path.
 */
package com.zx.map.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zx.map.base.BaseViewModel
import com.zx.map.beans.MapBean
import com.zx.map.beans.MapDetailBean
import com.zx.map.utils.logd
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import download.DownloadManager

class MapDetailViewmodel : BaseViewModel() {
    var mapDetails: MutableLiveData<List<MapDetailBean>> = MutableLiveData()
    private val cache = DownloadManager()
    fun loadData(mapBean: MapBean) {
        viewModelScope.launch {
            val list = withContext(Dispatchers.IO) {
                val result = ArrayList<MapDetailBean>()
                mapBean.detail.forEachIndexed { index, netPath ->
                    val name = if (index == 0) {
                        mapBean.title
                    } else {
                        mapBean.title + "_" + index
                    }
                    name.logd()
                    netPath.logd()
                    val mapDetailBean = MapDetailBean(name, netPath)
                    val mapCacheBean = cache.findByUrl(mapDetailBean.getNetPath())
                    // A cache record is not enough on its own. The entry keeps its default status
                    // unless the file at the recorded path still exists.
                    if (mapCacheBean != null) {
                        val localPath = mapCacheBean.localPath
                        val file = File(localPath)
                        if (file.exists()) {
                            // Local file present: mark as downloaded
                            mapDetailBean.status = 2
                            mapDetailBean.localPath = mapCacheBean.localPath
                        }
                    }
                    result.add(mapDetailBean)
                }
                result
            }
            mapDetails.value = list
        }
    }
}
