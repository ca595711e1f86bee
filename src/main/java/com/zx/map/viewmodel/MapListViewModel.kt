/*
 * Filters the map catalogue held by DataManager down to the maps of one subgroup name and
 * publishes the outcome as a Rest through maps. The LoadingVm loading state is set before the work
 * and completed after it. collectSubGroups merges the subgroups of the first two groups, and
 * loadMapData scans them for the tag. For the subgroup with one fixed id, each map's
 * relativeMapPath is filled from a region list that is read from assets on first need and kept in
 * sortBean.
 */
package com.zx.map.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zx.map.base.BaseApplication
import com.zx.map.base.LoadingVm
import com.zx.map.beans.Map
import com.zx.map.beans.SortBean
import com.zx.map.beans.SubGroup
import com.zx.map.model.Rest
import com.zx.map.utils.DataManager
import com.zx.map.utils.GsonUtils
import java.io.InputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MapListViewModel : LoadingVm() {
    private val maps = MutableLiveData<Rest<List<Map>>>()

    fun getMapsLiveData(): MutableLiveData<Rest<List<Map>>> {
        return maps
    }

    fun collectSubGroups(): List<SubGroup>? {
        // Returns null when no catalogue is loaded or it has no groups, and loadMapData turns that
        // into a failed Rest.
        val hdMap = DataManager.mapData.value ?: return null
        val groupList = hdMap.groupList
        if (groupList == null || groupList.size == 0) {
            return null
        }
        val arrayList = ArrayList<SubGroup>()
        arrayList.addAll(groupList[0].subGroupList)
        // A catalogue with a single group gives that group's subgroups alone.
        groupList.getOrNull(1)?.let { arrayList.addAll(it.subGroupList) }
        return arrayList
    }

    fun loadMapData(tag: String) {
        viewModelScope.launch {
            setLoading()
            val rest = withContext(Dispatchers.IO) {
                val subGroups = collectSubGroups()
                if (subGroups == null) return@withContext Rest.fail<List<Map>>("数据为空")
                val mapList = ArrayList<Map>()
                subGroups.forEach {
                    // Several subgroups may share the tag, and maps from all of them are appended
                    // in subgroup order.
                    if (it.groupName == tag) {
                        val afterVer = it.id == "deeaf342188a71f1d4683b822808bd23"
                        if (afterVer) {
                            /*此标签先查找map数据，根据title名字在sortBean中找到对应的id
                            将id赋值给relativeMapPath
                            */
                            val mapBeans = it.mapList
                            for (value in mapBeans){
                                if (sortBean==null){
                                    sortBean =readSortBean()
                                }
                                val regions = sortBean!!.data
                                for (bean in regions){
                                    // Every region with a matching title overwrites
                                    // relativeMapPath, so the last match wins. Maps with no match
                                    // keep their existing value.
                                    if (bean.title==value.title){
                                        value.relativeMapPath=bean.id
                                    }
                                }
                                mapList. add(value)
                            }
                        } else {
                            mapList.addAll(it.mapList)
                        }
                    }
                }
                Rest.success<List<Map>>(mapList)
            }
            stateComplete()
            getMapsLiveData().value = rest
        }
    }
    private var sortBean: SortBean?=null
    /**
     * Reads the whole asset as bytes, decodes them as UTF-8 and parses the text into a SortBean.
     */
    fun readSortBean(): SortBean {
        val bytes = readAsset("mapData/region_list.json")
        return GsonUtils.toBean(String(bytes), SortBean::class.java)
    }

    fun readAsset(fileName: String): ByteArray {
        val applicationContext = BaseApplication.accessor.context
        val inputStream: InputStream = applicationContext!!.assets.open(fileName)
        val bytes = ByteArray(inputStream.available())
        inputStream.read(bytes)
        inputStream.close()
        return bytes
    }
}
